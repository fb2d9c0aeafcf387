/*
 * Retrofit service for the widget: one GET whose imageSize, limit and token become query
 * parameters, returning a container of flashcards.
 */
package api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.WidgetListContainerModel;

public interface WidgetApi {
  /**
   * Up to limit flashcards due now, with the widget extras; a null token is left out.
   */
  @GET("api/widget/flashcards")
  Call<WidgetListContainerModel<FlashcardModel>> getWidgetFlashcards(@Query("imageSize") String imageSize, @Query("limit") int limit, @Query("token") String token);
}
