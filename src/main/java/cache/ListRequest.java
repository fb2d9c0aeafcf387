/*
 * Wraps one Retrofit call with a response cache keyed by URL. enqueue may first hand the stored
 * body to the callback's onSuccess, then runs the call. A successful network reply is stored
 * before onResponse runs on the callback executor. Failures are passed on unchanged.
 */
package cache;

import java.util.concurrent.Executor;

import network.ETagCallback;

import retrofit2.Call;

/**
 * A request whose response may come from the ETag cache; made by CacheCallAdapterFactory for the
 * service methods that return it.
 */
public class ListRequest<T> {

    private final Call<T> call;
    private final ResponseCache cache;
    private final Executor callbackExecutor;

    /** The callback runs on callbackExecutor (Retrofit's, the main thread on Android) where one is given. */
    public ListRequest(Call<T> call, ResponseCache cache, Executor callbackExecutor) {
        this.call = call;
        this.cache = cache;
        // Without an executor, callbacks run on whichever thread delivers the response.
        this.callbackExecutor = callbackExecutor != null ? callbackExecutor : Runnable::run;
    }

    /**
     * With withCache true a stored response answers first; the network answer is stored and
     * handed on with its ETag either way.
     */
    @SuppressWarnings("unchecked")
    public void enqueue(final ETagCallback<?, T> callback, boolean withCache) {
        // The full URL, query included, is the cache key, so requests that differ only in a
        // parameter are cached apart.
        final String key = call.request().url().toString();
        // This cached answer is delivered at once on the calling thread, before the network call
        // is enqueued.
        if (withCache && cache.getBody(key) != null) {
            callback.onSuccess((T) cache.getBody(key), cache.getETag(key));
        }
        call.enqueue(new retrofit2.Callback<T>() {
            @Override
            public void onResponse(Call<T> c, retrofit2.Response<T> response) {
                // Only successful replies are cached. An error reply leaves the previous entry in
                // place, and a missing ETag header stores null.
                if (response.isSuccessful()) {
                    cache.put(key, response.body(), response.headers().get("ETag"));
                }
                callbackExecutor.execute(() -> callback.onResponse(c, response));
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                callbackExecutor.execute(() -> callback.onFailure(c, t));
            }
        });
    }

    /**
     * Cancels only the underlying call; a cached answer already handed over stays delivered.
     */
    public void cancel() {
        call.cancel();
    }
}
