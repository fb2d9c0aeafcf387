/*
 * Lazily created, process-wide singleton map that hands one object from put to a later take. take
 * removes the entry, so a second take for the same key returns null, and put overwrites any
 * earlier value. Nothing is synchronized.
 */
package pl.milerio.utils;

import java.util.HashMap;
import java.util.Map;

public class ValueStash {

    private static ValueStash instance;
    private Map values = new HashMap();

    private ValueStash(){}

    public static ValueStash getInstance() {
        if (instance == null) {
            instance = new ValueStash();
        }

        return instance;
    }

    public Object take(String key) {
        Object object = values.get(key);
        values.remove(key);

        return object;
    }

    public void put(String key, Object object) {
        values.put(key, object);
    }
}
