/*
 * Retrofit call adapter factory that turns each call of a method returning ListRequest into a
 * ListRequest bound to one shared cache.
 */
package cache;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Lets api methods return ListRequest<T>: the call for T is wrapped in a ListRequest that shares
 * one ResponseCache. Every other return type is left to Retrofit's own adapters.
 */
public class CacheCallAdapterFactory extends CallAdapter.Factory {

    private final ResponseCache responseCache;

    public CacheCallAdapterFactory(ResponseCache responseCache) {
        this.responseCache = responseCache;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null makes Retrofit try its next factory, so Call and other return types are
        // unaffected.
        if (getRawType(returnType) != ListRequest.class) {
            return null;
        }
        // The body type is ListRequest's type argument; for example, ListRequest<CourseModel>
        // makes Retrofit convert the body to CourseModel.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, ListRequest<Object>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public ListRequest<Object> adapt(Call<Object> call) {
                // Each call gets its own ListRequest but shares the cache; Retrofit's callback
                // executor may be null here.
                return new ListRequest<>(call, responseCache, retrofit.callbackExecutor());
            }
        };
    }
}
