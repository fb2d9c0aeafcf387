/*
 * Adds an Accept header to each outgoing request naming a vendor JSON media type built from fixed
 * API and app version strings and an optional key name.
 */
package network;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import pl.milerio.BuildConfig;

import java.io.IOException;
import java.util.Locale;

public class AcceptHeaderInterceptor implements Interceptor {

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    String header = buildAcceptHeader();
    Request request = chain.request().newBuilder().addHeader("Accept", header).build();
    return chain.proceed(request);
  }

  private static String buildAcceptHeader() {
    String keyName = BuildConfig.KEY_NAME;
    // A key name such as "en" yields "-lang.en" just before "+json"; a null key name adds nothing.
    String keyNameInfix = keyName != null ? "-lang." + keyName : "";
    String acceptHeader = String.format(
      Locale.getDefault(),
      "application/vnd.%s.api-v%s-app%s%s+json",
      "exampleapp",
      "1.24",
      "5.0.80",
      keyNameInfix
    );
    return acceptHeader;
  }

}
