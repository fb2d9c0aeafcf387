package network;

import C7.B_2;
import C7.D_2;
import C7.w_2;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class TimeoutInterceptor implements w_2 {

  @Override
  public D_2 a(w_2.a_2 chain) throws IOException {
    B_2 request = chain.f();
    // Defaults are the chain's current values; only headers that are present and non-empty
    // override them.
    int connectTimeout = chain.i();
    int readTimeout = chain.c();
    int writeTimeout = chain.d();
    // Overrides are read in milliseconds, e.g. "ReadTimeout: 30000" means 30 s; a non-numeric
    // value makes Integer.valueOf throw.
    String connectNew = request.d("ConnectTimeout");
    String readNew = request.d("ReadTimeout");
    String writeNew = request.d("WriteTimeout");
    if (!TextUtils.isEmpty(connectNew)) {
      connectTimeout = Integer.valueOf(connectNew);
    }
    if (!TextUtils.isEmpty(readNew)) {
      readTimeout = Integer.valueOf(readNew);
    }
    if (!TextUtils.isEmpty(writeNew)) {
      writeTimeout = Integer.valueOf(writeNew);
    }
    return chain.e(connectTimeout, TimeUnit.MILLISECONDS)
      .h(readTimeout, TimeUnit.MILLISECONDS)
      .b(writeTimeout, TimeUnit.MILLISECONDS)
      .a(request);
  }
}
