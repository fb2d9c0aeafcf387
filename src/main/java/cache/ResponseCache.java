/*
 * Two maps keyed by the same request URL. All access is synchronized on the instance, so network
 * threads and the caller can use one cache together.
 */
package cache;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the last body and ETag delivered for each request URL, so a ListRequest can hand the
 * stored copy to its callback before the network answers. Held in memory for the life of the
 * process.
 */
public class ResponseCache {

    private final Map<String, Object> bodies = new HashMap<>();
    private final Map<String, String> eTags = new HashMap<>();

    private ResponseCache() {
    }

    /**
     * Each call returns a new, empty cache; the context is not used.
     */
    public static ResponseCache create(Context context) {
        return new ResponseCache();
    }

    /**
     * The body stored for key, or null when nothing was stored.
     */
    public synchronized Object getBody(String key) {
        return bodies.get(key);
    }

    /**
     * The ETag stored with the body for key; null when there was none.
     */
    public synchronized String getETag(String key) {
        return eTags.get(key);
    }

    /**
     * Overwrites both entries together, so a later reply without an ETag clears the old tag. A
     * null body is stored as well, and getBody then reports nothing stored.
     */
    public synchronized void put(String key, Object body, String eTag) {
        bodies.put(key, body);
        eTags.put(key, eTag);
    }
}
