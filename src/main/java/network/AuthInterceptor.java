package network;

import C7.B_2;
import C7.C_2;
import C7.D_2;
import C7.s_2;
import C7.w_2;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.TokenModel;
import pl.milerio.utils.UserSettings;

public class AuthInterceptor implements w_2 {

  private static final String TAG = "c";
  private final UserSettings userSettings;
  private final Gson gson;

  public AuthInterceptor() {
    userSettings = MilerioApplication.getInstance().getUserSettings();
    gson = new Gson();
  }

  /**
   * Without stored credentials the Authorization header falls back to the auth suffix instead of
   * failing.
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
  public D_2 a(w_2.a_2 chain) throws IOException {
    B_2 oldRequest = chain.f();
    // Requests marked No-Authentication get only the auth suffix as Authorization and are never
    // re-authenticated on 401.
    if (oldRequest.d("No-Authentication") != null) {
      String newValue = userSettings.getAuthSuffix();
      B_2 newRequest = oldRequest.i()
        .a("Authorization", newValue)
        .b();
      return chain.a(newRequest);
    }
    B_2 newRequest;
    try {
      String newValue = userSettings.getAuthorizationToken();
      newRequest = oldRequest.i()
        .a("Authorization", newValue)
        .b();
    } catch (UserSettings.MissingCredentialsException e) {
      // The interceptor method may only throw IOException, so the missing-credentials error is
      // wrapped in one.
      Log.e(TAG, "We have no credentials at this point.", e);
      throw new IOException("We have no credentials at this point.", e);
    }
    D_2 response = chain.a(newRequest);
    // Only an unsuccessful 401 triggers one re-login and retry; the retried response is returned
    // as is, even if it fails again.
    if (!response.b0() && response.p() == 401) {
      return reauthenticate(chain, newRequest);
    }
    return response;
  }

  private D_2 reauthenticate(w_2.a_2 chain, B_2 originRequest) throws IOException {
    AuthMethod authMethod = userSettings.getUserLoginMethod();
    // With no stored login method the credentials cannot be replayed, so re-authentication stops
    // here.
    if (authMethod == null) {
      throw new IOException("Re-authentication failed, because authentication method is not known");
    }
    String url = authMethod.getEndpoint();
    C_2 requestBody = authMethod.buildCredentials(userSettings);
    B_2 request = new B_2.a_2().r(url).i(requestBody).b();
    D_2 response = chain.a(request);
    if (!response.b0()) {
      String errorLog = "Re-authentication failed: " + response.p();
      Log.e(TAG, errorLog);
      // The status code is only logged; the thrown exception does not carry it.
      throw new IOException("Failed to authenticate");
    }
    String responseString = response
      .b()
      .R();
    TokenModel tokenModel = gson.fromJson(responseString, TokenModel.class);
    Log.d(TAG, "Re-authentication successful");
    // The token is saved before the retry, so it is kept even if the retried request fails.
    userSettings.saveToken(tokenModel);
    // Token, then "+g", then the generated UUID: token "abc" with UUID "u1" gives "abc+gu1".
    String newValue = tokenModel.getToken() + "+g" + userSettings.getGeneratedUuid();
    B_2 newRequest = originRequest.i()
      .j("Authorization")
      .a("Authorization", newValue)
      .b();
    return chain.a(newRequest);
  }

  public enum AuthMethod {
    AUTH_METHOD_EMAIL {
      @Override
      public String getEndpoint() {
        return "https://service.example/api/auth/tokens";
      }

      @Override
      public C_2 buildCredentials(UserSettings userSettings) {
        s_2.a_2 builder = new s_2.a_2()
          .a("login", userSettings.getUserEmailOrName())
          .a("password", userSettings.getUserPassword());
        // The firebase field is sent only when a Firebase token is stored.
        if (userSettings.getFirebaseToken() != null) {
          builder.a("firebase", userSettings.getFirebaseToken());
        }
        return builder.c();
      }
    },
    AUTH_METHOD_FACEBOOK {
      @Override
      public String getEndpoint() {
        return "https://service.example/api/auth/facebook";
      }

      @Override
      public C_2 buildCredentials(UserSettings userSettings) {
        s_2.a_2 builder = new s_2.a_2()
          .a("accessToken", userSettings.getUserSignInToken());
        if (userSettings.getFirebaseToken() != null) {
          builder.a("firebase", userSettings.getFirebaseToken());
        }
        return builder.c();
      }
    },
    AUTH_METHOD_GOOGLE {
      @Override
      public String getEndpoint() {
        return "https://service.example/api/auth/google";
      }

      @Override
      public C_2 buildCredentials(UserSettings userSettings) {
        s_2.a_2 builder = new s_2.a_2()
          .a("accessToken", userSettings.getUserSignInToken());
        if (userSettings.getFirebaseToken() != null) {
          builder.a("firebase", userSettings.getFirebaseToken());
        }
        return builder.c();
      }
    };

    /**
     * Returns null for unknown names and for null, because valueOf's exceptions are caught.
     */
    public static AuthMethod fromName(String name) {
      try {
        return valueOf(name);
      } catch (Exception e) {
        return null;
      }
    }

    public abstract String getEndpoint();

    public abstract C_2 buildCredentials(UserSettings userSettings);

  }
}
