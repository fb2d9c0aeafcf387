/*
 * Retrofit declarations for a single set: its flashcards in the all, hard or new category, the set
 * itself, deletion, and set search. Three methods use the same GET path, api/sets/{setId}.
 */
package api;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.connection.model.ListContainerModel;

public interface LessonApi {
  @GET("api/sets/{setId}/all")
  Call<ListContainerModel<FlashcardModel>> getAllFlashcards(@Path("setId") long setId, @Query("imageSize") String imageSize);

  @GET("api/sets/{setId}/hard")
  Call<ListContainerModel<FlashcardModel>> getHardFlashcards(@Path("setId") long setId, @Query("imageSize") String imageSize);

  @GET("api/sets/{setId}/new")
  Call<ListContainerModel<FlashcardModel>> getNewFlashcards(@Path("setId") long setId, @Query("imageSize") String imageSize);

  @DELETE("api/sets/{setId}")
  Call<Void> deleteLesson(@Path("setId") long setId);

  /**
   * Of the three methods on this path, only this one sends no No-Authentication header.
   */
  @GET("api/sets/{setId}")
  Call<LessonModel> fetchLesson(@Path("setId") long setId, @Query("imageSize") String imageSize);

  /**
   * getLesson and getLessonNoAuth build identical requests.
   */
  @GET("api/sets/{setId}")
  @Headers({"No-Authentication: true"})
  Call<LessonModel> getLesson(@Path("setId") long setId, @Query("imageSize") String imageSize);

  @GET("api/sets/{setId}")
  @Headers({"No-Authentication: true"})
  Call<LessonModel> getLessonNoAuth(@Path("setId") long setId, @Query("imageSize") String imageSize);

  /**
   * Search uses the list path api/sets with query and imageSize as parameters, and Retrofit drops
   * either one when it is null.
   */
  @GET("api/sets")
  Call<ListContainerModel<LessonModel>> searchLessons(@Query("query") String query, @Query("imageSize") String imageSize);
}
