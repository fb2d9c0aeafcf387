/*
 * Retrofit declarations for creating, renaming and updating sets, listing the user's own sets, and
 * OCR. uploadOcr sends a photo together with set settings and returns a StatusOCRModel, while
 * getOcrStatus reads the same model type by id.
 */
package api;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import pl.milerio.connection.model.IdModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.connection.model.StatusOCRModel;

public interface LessonEditApi {
  @GET("api/enrich/ocr/{id}")
  Call<StatusOCRModel> getOcrStatus(@Path("id") long id);

  /**
   * isPrivate is a primitive boolean, so it is always sent, while string fields passed as null are
   * omitted.
   */
  @FormUrlEncoded
  @POST("api/sets")
  Call<IdModel> createLesson(@Field("name") String name, @Field("private") boolean isPrivate, @Field("q_lang") String questionLang, @Field("a_lang") String answerLang, @Field("questions") String questions, @Field("text") String text);

  /**
   * renameLesson and updateLesson share one path; renameLesson sends only name, so the other
   * settings are not part of its request.
   */
  @FormUrlEncoded
  @POST("api/sets/{id}/put")
  Call<Void> renameLesson(@Path("id") long id, @Field("name") String name);

  @FormUrlEncoded
  @POST("api/sets/{id}/put")
  Call<Void> updateLesson(@Path("id") long id, @Field("name") String name, @Field("private") boolean isPrivate, @Field("q_lang") String questionLang, @Field("a_lang") String answerLang);

  /**
   * Only the image part is unnamed; the other five parts are named and typed RequestBody.
   */
  @Multipart
  @POST("api/enrich/ocr")
  Call<StatusOCRModel> uploadOcr(@Part MultipartBody.Part image, @Part("format") RequestBody format, @Part("name") RequestBody name, @Part("private") RequestBody isPrivate, @Part("q_lang") RequestBody questionLang, @Part("a_lang") RequestBody answerLang);

  /**
   * Takes no parameters, so no imageSize is sent, unlike the set reads in LessonApi.
   */
  @GET("api/sets/my")
  Call<ListContainerModel<LessonModel>> getMyLessons();
}
