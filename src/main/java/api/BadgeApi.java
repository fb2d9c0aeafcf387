/*
 * Retrofit interface with one GET for the current user's badges.
 */
package api;

import retrofit2.Call;
import retrofit2.http.GET;

import pl.milerio.connection.model.BadgeContainerModel;

public interface BadgeApi {
  @GET("api/users/my/badges")
  Call<BadgeContainerModel> getBadges();
}
