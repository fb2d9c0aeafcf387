/*
 * Retrofit declarations for folders: listing courses, reading a folder and its sets, flashcard
 * lists by category, creating and deleting folders, linking sets, and editing settings. Six update
 * methods share the POST path api/folders/{folderId}/put, and each sends only its own form field,
 * so every setting changes in a separate request. Two list methods return ListRequest instead of
 * Call.
 */
package api;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import cache.ListRequest;

import pl.milerio.connection.model.CoursesContainerModel;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.IdModel;
import pl.milerio.connection.model.LessonsContainerModel;
import pl.milerio.connection.model.ListContainerModel;

public interface FolderApi {
  /**
   * Returning ListRequest relies on a Retrofit call adapter for that type. Because hidden is a
   * String, its text goes into the query exactly as passed.
   */
  @GET("api/folders")
  ListRequest<CoursesContainerModel> getCoursesByType(@Query("imageType") String imageType, @Query("imageSize") String imageSize, @Query("hidden") String hidden);

  @DELETE("api/folders/{id}")
  Call<Void> deleteFolder(@Path("id") long id);

  @GET("api/folders/{id}")
  Call<FolderModel> getFolder(@Path("id") long id);

  @GET("api/folders/{id}/sets")
  Call<LessonsContainerModel> getFolderSets(@Path("id") long id, @Query("imageSize") String imageSize);

  @GET("api/folders/my")
  Call<ListContainerModel<FolderModel>> getMyFolders(@Query("imageSize") String imageSize);

  @GET("api/folders/{id}/repetitions")
  Call<ListContainerModel<FlashcardModel>> getRepetitions(@Path("id") long id, @Query("imageSize") String imageSize);

  @FormUrlEncoded
  @POST("api/folders")
  Call<IdModel> createFolder(@Field("name") String name);

  @FormUrlEncoded
  @POST("api/folders/{folderId}/sets")
  Call<IdModel> addSetToFolder(@Path("folderId") long folderId, @Field("id") long setId);

  /**
   * Retrofit sends boolean fields as the text true or false.
   */
  @FormUrlEncoded
  @POST("api/folders/{folderId}/put")
  Call<Void> updateHidden(@Path("folderId") long folderId, @Field("hidden") boolean hidden);

  @FormUrlEncoded
  @POST("api/folders/{folderId}/put")
  Call<Void> updateMotivation(@Path("folderId") long folderId, @Field("motivation") String motivation);

  @FormUrlEncoded
  @POST("api/folders/{folderId}/put")
  Call<Void> updateName(@Path("folderId") long folderId, @Field("name") String name);

  /**
   * The form field is named new, taken from the annotation and not from the Java parameter.
   */
  @FormUrlEncoded
  @POST("api/folders/{folderId}/put")
  Call<Void> updateNewCount(@Path("folderId") long folderId, @Field("new") int newCount);

  @FormUrlEncoded
  @POST("api/folders/{folderId}/put")
  Call<Void> updatePin(@Path("folderId") long folderId, @Field("pin") boolean pinned);

  @FormUrlEncoded
  @POST("api/folders/{folderId}/put")
  Call<Void> updateRandom(@Path("folderId") long folderId, @Field("rand") boolean random);

  /**
   * This POST is not form-encoded and has no fields; only the folder id in the path is sent.
   */
  @POST("api/folders/{folderId}/reset")
  Call<Void> resetFolder(@Path("folderId") long folderId);

  /**
   * Both ids are path segments, and setId fills {id}.
   */
  @DELETE("api/folders/{folderId}/sets/{id}")
  Call<Void> removeSetFromFolder(@Path("folderId") long folderId, @Path("id") long setId);

  @GET("api/folders/{id}/all")
  Call<ListContainerModel<FlashcardModel>> getAllFlashcards(@Path("id") long id, @Query("imageSize") String imageSize);

  @GET("api/folders/{id}/hard")
  Call<ListContainerModel<FlashcardModel>> getHardFlashcards(@Path("id") long id, @Query("imageSize") String imageSize);

  @GET("api/folders/{id}/new")
  Call<ListContainerModel<FlashcardModel>> getNewFlashcards(@Path("id") long id, @Query("imageSize") String imageSize);

  @GET("api/folders/{id}/remainingToday")
  Call<ListContainerModel<FlashcardModel>> getRemainingToday(@Path("id") long id, @Query("imageSize") String imageSize);

  /**
   * Unlike getCoursesByType, this sends no imageType and adds the No-Authentication header.
   */
  @GET("api/folders")
  @Headers({"No-Authentication: true"})
  ListRequest<CoursesContainerModel> getCourses(@Query("imageSize") String imageSize, @Query("hidden") String hidden);
}
