/*
 * Lets a request set its own connect, read and write timeouts in milliseconds through the
 * ConnectTimeout, ReadTimeout and WriteTimeout headers, falling back to the client's values.
 */
package network;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class TimeoutInterceptor implements Interceptor {

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    int connectTimeout = chain.connectTimeoutMillis();
    int readTimeout = chain.readTimeoutMillis();
    int writeTimeout = chain.writeTimeoutMillis();
    String connectNew = request.header("ConnectTimeout");
    String readNew = request.header("ReadTimeout");
    String writeNew = request.header("WriteTimeout");
    // A non-numeric header value makes Integer.valueOf throw NumberFormatException; "5000" sets
    // five seconds.
    if (!TextUtils.isEmpty(connectNew)) {
      connectTimeout = Integer.valueOf(connectNew);
    }
    if (!TextUtils.isEmpty(readNew)) {
      readTimeout = Integer.valueOf(readNew);
    }
    if (!TextUtils.isEmpty(writeNew)) {
      writeTimeout = Integer.valueOf(writeNew);
    }
    // The adjusted chain applies the timeouts only to this call; the headers themselves are still
    // sent.
    return chain.withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
      .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
      .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
      .proceed(request);
  }
}
