/*
 * Application interceptor that attaches an Authorization header to each request and, on a 401,
 * logs in again once with the stored login method, saves the new token and retries the original
 * request. Requests carrying a No-Authentication header get the stored auth suffix instead of a
 * token and are never retried. User settings come from the application singleton at construction.
 */
package network;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.TokenModel;
import pl.milerio.utils.UserSettings;

public class AuthInterceptor implements Interceptor {

  private static final String TAG = "c";
  private final UserSettings userSettings;
  private final Gson gson;

  public AuthInterceptor() {
    userSettings = MilerioApplication.getInstance().getUserSettings();
    gson = new Gson();
  }

  /**
   * Builds the same Authorization value outside the interceptor: the token, or the auth suffix
   * when no credentials are stored.
   */
  public static Map buildAuthHeaders(UserSettings userSettings) {
    Map headers = new HashMap();
    try {
      headers.put("Authorization", userSettings.getAuthorizationToken());
    } catch (UserSettings.MissingCredentialsException e) {
      headers.put("Authorization", userSettings.getAuthSuffix());
    }
    return headers;
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Request oldRequest = chain.request();
    // The No-Authentication marker is left on the request; only its presence matters here.
    if (oldRequest.header("No-Authentication") != null) {
      String newValue = userSettings.getAuthSuffix();
      Request newRequest = oldRequest.newBuilder()
        .addHeader("Authorization", newValue)
        .build();
      return chain.proceed(newRequest);
    }
    Request newRequest;
    try {
      String newValue = userSettings.getAuthorizationToken();
      newRequest = oldRequest.newBuilder()
        .addHeader("Authorization", newValue)
        .build();
    } catch (UserSettings.MissingCredentialsException e) {
      Log.e(TAG, "We have no credentials at this point.", e);
      // Throwing IOException makes OkHttp report the missing credentials to the caller's failure
      // callback instead of sending an unauthenticated request.
      throw new IOException("We have no credentials at this point.", e);
    }
    Response response = chain.proceed(newRequest);
    // Only 401 triggers re-authentication; other error codes are returned for the callbacks to
    // handle.
    if (!response.isSuccessful() && response.code() == 401) {
      // The rejected response's body is closed before the new requests so its connection is
      // released.
      response.body().close();
      return reauthenticate(chain, newRequest);
    }
    return response;
  }

  /**
   * Runs at most once per request: the retry goes straight to chain.proceed, so a second 401 is
   * returned as is.
   */
  private Response reauthenticate(Interceptor.Chain chain, Request originRequest) throws IOException {
    AuthMethod authMethod = userSettings.getUserLoginMethod();
    if (authMethod == null) {
      throw new IOException("Re-authentication failed, because authentication method is not known");
    }
    String url = authMethod.getEndpoint();
    RequestBody requestBody = authMethod.buildCredentials(userSettings);
    // The login request goes through chain.proceed, so it passes the interceptors after this one
    // rather than this interceptor itself.
    Request request = new Request.Builder().url(url).post(requestBody).build();
    Response response = chain.proceed(request);
    if (!response.isSuccessful()) {
      String errorLog = "Re-authentication failed: " + response.code();
      Log.e(TAG, errorLog);
      response.close();
      throw new IOException("Failed to authenticate");
    }
    String responseString = response
      .body()
      .string();
    TokenModel tokenModel = gson.fromJson(responseString, TokenModel.class);
    Log.d(TAG, "Re-authentication successful");
    // The token is saved before the retry, so later requests use it directly.
    userSettings.saveToken(tokenModel);
    // The retry header joins the new token and the generated UUID with "+g"; removing the old
    // header first leaves a single Authorization header.
    String newValue = tokenModel.getToken() + "+g" + userSettings.getGeneratedUuid();
    Request newRequest = originRequest.newBuilder()
      .removeHeader("Authorization")
      .addHeader("Authorization", newValue)
      .build();
    return chain.proceed(newRequest);
  }

  /**
   * Each login method knows its endpoint under the base URL and how to encode stored credentials
   * as a form body.
   */
  public enum AuthMethod {
    AUTH_METHOD_EMAIL {
      @Override
      public String getEndpoint() {
        return ApiFactory.getBaseUrl() + "api/auth/tokens";
      }

      @Override
      public RequestBody buildCredentials(UserSettings userSettings) {
        FormBody.Builder builder = new FormBody.Builder()
          .add("login", userSettings.getUserEmailOrName())
          .add("password", userSettings.getUserPassword());
        // The firebase field is sent only when a token is stored.
        if (userSettings.getFirebaseToken() != null) {
          builder.add("firebase", userSettings.getFirebaseToken());
        }
        return builder.build();
      }
    },
    AUTH_METHOD_FACEBOOK {
      @Override
      public String getEndpoint() {
        return ApiFactory.getBaseUrl() + "api/auth/facebook";
      }

      @Override
      public RequestBody buildCredentials(UserSettings userSettings) {
        FormBody.Builder builder = new FormBody.Builder()
          .add("accessToken", userSettings.getUserSignInToken());
        if (userSettings.getFirebaseToken() != null) {
          builder.add("firebase", userSettings.getFirebaseToken());
        }
        return builder.build();
      }
    },
    AUTH_METHOD_GOOGLE {
      @Override
      public String getEndpoint() {
        return ApiFactory.getBaseUrl() + "api/auth/google";
      }

      @Override
      public RequestBody buildCredentials(UserSettings userSettings) {
        FormBody.Builder builder = new FormBody.Builder()
          .add("accessToken", userSettings.getUserSignInToken());
        if (userSettings.getFirebaseToken() != null) {
          builder.add("firebase", userSettings.getFirebaseToken());
        }
        return builder.build();
      }
    };

    /**
     * Returns null for null or unknown names, since valueOf throws for both.
     */
    public static AuthMethod fromName(String name) {
      try {
        return valueOf(name);
      } catch (Exception e) {
        return null;
      }
    }

    public abstract String getEndpoint();

    public abstract RequestBody buildCredentials(UserSettings userSettings);

  }
}
