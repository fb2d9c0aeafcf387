package network;

import C7.D_2;
import C7.w_2;

import java.io.IOException;

public class CacheInterceptor implements w_2 {

  @Override
  public D_2 a(w_2.a_2 chain) throws IOException {
    String noCache = chain
      .f()
      .d("Cache-Control");
    D_2 originalResponse = chain.a(chain.f());
    // Unless the request asked for no-cache, the response is marked publicly cacheable for one
    // second.
    if (noCache == null || !noCache.contains("no-cache")) {
      return originalResponse.l0()
        .s("Pragma")
        .k("Cache-Control", "public, max-age=1")
        .c();
    }
    return originalResponse;
  }

}
