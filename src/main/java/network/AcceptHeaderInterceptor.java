package network;

import C7.B_2;
import C7.D_2;
import C7.w_2;

import config.BuildConfig;

import java.io.IOException;
import java.util.Locale;

public class AcceptHeaderInterceptor implements w_2 {

  @Override
  public D_2 a(w_2.a_2 chain) throws IOException {
    String header = buildAcceptHeader();
    B_2 request = chain.f().i().a("Accept", header).b();
    return chain.a(request);
  }

  private static String buildAcceptHeader() {
    String keyName = BuildConfig.KEY_NAME;
    // With KEY_NAME null the infix is empty, giving
    // application/vnd.exampleapp.api-v1.24-app5.0.80+json.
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
