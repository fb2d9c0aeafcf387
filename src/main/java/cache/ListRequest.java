package cache;

import network.ETagCallback;

/**
 * A request whose response may come from the ETag cache; made by CacheCallAdapterFactory for the
 * service methods that return it.
 */
public interface ListRequest<T> {

    /**
     * With withCache true a cached response may answer first; the callback gets the ETag either
     * way.
     */
    void enqueue(ETagCallback<?, T> callback, boolean withCache);

    void cancel();
}
