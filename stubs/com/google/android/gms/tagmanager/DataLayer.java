// Stand-in for the Tag Manager data layer (not served here): keeps the pushed values in memory.
package com.google.android.gms.tagmanager;

import java.util.HashMap;
import java.util.Map;

public class DataLayer {
    private final Map<String, Object> values = new HashMap<>();

    DataLayer() {
    }

    public synchronized void push(String key, Object value) {
        values.put(key, value);
    }

    /**
     * A plain key lookup in this stub; the real data layer also resolves dotted keys such as a.b
     * into nested maps.
     */
    public synchronized Object get(String key) {
        return values.get(key);
    }
}
