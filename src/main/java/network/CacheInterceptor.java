/*
 * Network interceptor that rewrites response cache headers so OkHttp's cache may store them.
 */
package network;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

public class CacheInterceptor implements Interceptor {

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    String noCache = chain
      .request()
      .header("Cache-Control");
    Response originalResponse = chain.proceed(chain.request());
    if (noCache == null || !noCache.contains("no-cache")) {
      return originalResponse.newBuilder()
        .removeHeader("Pragma")
        .header("Cache-Control", "public, max-age=1")
        .build();
    }
    return originalResponse;
  }

}
