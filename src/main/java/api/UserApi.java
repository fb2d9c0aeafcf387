/*
 * Retrofit service for accounts, where each method maps to one endpoint path and returns a Call
 * that has not started. Methods marked with the literal No-Authentication header are the logins,
 * guest creation, registration, username suggestion and password reset. The fromGuest and my paths
 * carry no such header and act on the account already signed in.
 */
package api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import pl.milerio.connection.model.DropsModel;
import pl.milerio.connection.model.IdModel;
import pl.milerio.connection.model.TokenModel;
import pl.milerio.connection.model.UserDetailModel;
import pl.milerio.connection.model.UserGuestModel;
import pl.milerio.connection.model.UserProfileModel;
import pl.milerio.connection.model.UsernameModel;

public interface UserApi {
  /**
   * Logs in with a username or e-mail and password and returns a token; the path is the one
   * AuthInterceptor replays on 401.
   */
  @FormUrlEncoded
  @Headers({"No-Authentication: true"})
  @POST("api/auth/tokens")
  Call<TokenModel> register(@Field("login") String login, @Field("password") String password, @Field("hashed") boolean hashed, @Field("firebase") String firebaseToken);

  /**
   * Same fields as the token login, sent with the current guest's token.
   */
  @FormUrlEncoded
  @POST("api/auth/tokens/fromGuest")
  Call<TokenModel> registerGuest(@Field("login") String login, @Field("password") String password, @Field("hashed") boolean hashed, @Field("firebase") String firebaseToken);

  /**
   * Signs in with a Facebook access token; hashed, referrer and firebase go as form fields, and
   * Retrofit leaves out any whose value is null.
   */
  @FormUrlEncoded
  @Headers({"No-Authentication: true"})
  @POST("api/auth/facebook")
  Call<TokenModel> loginFacebook(@Field("accessToken") String accessToken, @Field("hashed") boolean hashed, @Field("referrer") String referrer, @Field("firebase") String firebaseToken);

  /**
   * Links Facebook to the current guest account.
   */
  @FormUrlEncoded
  @POST("api/auth/facebook/fromGuest")
  Call<TokenModel> linkFacebook(@Field("accessToken") String accessToken, @Field("hashed") boolean hashed, @Field("referrer") String referrer, @Field("firebase") String firebaseToken);

  /**
   * Google counterpart of loginFacebook, with the same four form fields and the same
   * No-Authentication header.
   */
  @FormUrlEncoded
  @Headers({"No-Authentication: true"})
  @POST("api/auth/google")
  Call<TokenModel> loginGoogle(@Field("accessToken") String accessToken, @Field("hashed") boolean hashed, @Field("referrer") String referrer, @Field("firebase") String firebaseToken);

  /**
   * Links Google to the current guest account.
   */
  @FormUrlEncoded
  @POST("api/auth/google/fromGuest")
  Call<TokenModel> linkGoogle(@Field("accessToken") String accessToken, @Field("hashed") boolean hashed, @Field("referrer") String referrer, @Field("firebase") String firebaseToken);

  /**
   * Sends no fields; the reply holds the new guest's username and password.
   */
  @Headers({"No-Authentication: true"})
  @POST("api/users/guest")
  Call<UserGuestModel> createGuest();

  /**
   * Creates an account; unlike the four-argument register, this is the registration form.
   */
  @FormUrlEncoded
  @Headers({"No-Authentication: true"})
  @POST("api/users")
  Call<IdModel> register(@Field("username") String username, @Field("email") String email, @Field("password") String password, @Field("terms") boolean terms, @Field("newsletter") boolean newsletter, @Field("source") String source, @Field("referrer") String referrer);

  /**
   * Same fields as the registration form; turns the calling temporary account into a full one.
   */
  @FormUrlEncoded
  @POST("api/users/my/upgrade")
  Call<IdModel> upgradeTemporaryAccount(@Field("username") String username, @Field("email") String email, @Field("password") String password, @Field("terms") boolean terms, @Field("newsletter") boolean newsletter, @Field("source") String source, @Field("referrer") String referrer);

  /**
   * A GET that sends the candidate name as the username query parameter and needs no token.
   */
  @GET("api/users/username")
  @Headers({"No-Authentication: true"})
  Call<UsernameModel> suggestUsername(@Query("username") String username);

  /**
   * Sends only the e-mail as a form field; success carries no body, hence Void.
   */
  @FormUrlEncoded
  @Headers({"No-Authentication: true"})
  @POST("api/users/password/reset")
  Call<Void> resetPassword(@Field("email") String email);

  /**
   * Takes no id, because the my path names the caller, unlike getUser.
   */
  @GET("api/users/my")
  Call<UserProfileModel> getUserProfile();

  /**
   * editProfile, updateTitle and updateLanguages post to this one path; null fields are left out.
   */
  @FormUrlEncoded
  @POST("api/users/my/put")
  Call<Void> editProfile(@Field("image") String image, @Field("name") String name, @Field("desc") String desc);

  /**
   * Posts only the motivation field to the shared put path.
   */
  @FormUrlEncoded
  @POST("api/users/my/put")
  Call<Void> updateTitle(@Field("motivation") String motivation);

  /**
   * The form field is named interface, which is a Java keyword, so the parameter carries another
   * name.
   */
  @FormUrlEncoded
  @POST("api/users/my/put")
  Call<Void> updateLanguages(@Field("language") String language, @Field("interface") String interfaceLanguage);

  /**
   * A GET with no parameters that returns the caller's drops.
   */
  @GET("api/users/my/drops")
  Call<DropsModel> getDrops();

  /**
   * Sends this device's Firebase token as the only form field to the caller's push path.
   */
  @FormUrlEncoded
  @POST("api/users/my/push")
  Call<Void> registerPushToken(@Field("firebase") String firebaseToken);

  /**
   * id fills the {id} path segment; for example, 42 gives api/users/42.
   */
  @GET("api/users/{id}")
  Call<UserDetailModel> getUser(@Path("id") int id);

  /**
   * Deletes the calling account; reason is the text the user gave, possibly empty.
   */
  @FormUrlEncoded
  @POST("api/users/my/delete")
  Call<Void> updateUser(@Field("reason") String reason);
}
