/*
 * Retrofit interface with one GET that reads the ranking.
 */
package api;

import retrofit2.Call;
import retrofit2.http.GET;

import pl.milerio.connection.model.RankingModel;

public interface RankingApi {
  @GET("api/days/ranking")
  Call<RankingModel> getRanking();
}
