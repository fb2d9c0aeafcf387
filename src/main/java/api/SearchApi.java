/*
 * Retrofit interface that returns search suggestions for a query as strings.
 */
package api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.List;

public interface SearchApi {
  @GET("api/search/suggest")
  Call<List<String>> suggestSearch(@Query("query") String query);
}
