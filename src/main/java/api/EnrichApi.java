/*
 * Retrofit declarations for enrichment work: example lookup, flashcard or set creation from a
 * photo, language detection, code checks and error reports. Each method only builds a Call, which
 * sends nothing until it is executed or enqueued; the form methods send their arguments as
 * URL-encoded body fields.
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

import java.util.List;

import pl.milerio.connection.model.CodesModel;
import pl.milerio.connection.model.Example;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.IdModel;

public interface EnrichApi {
  /**
   * Retrofit leaves any of the four query values out of the URL when it is null.
   */
  @GET("api/enrich/examples")
  Call<List<Example>> findExamples(@Query("q_text") String questionText, @Query("q_lang") String questionLang, @Query("a_text") String answerText, @Query("a_lang") String answerLang);

  /**
   * The photo travels as the text field content, with its format named in a separate field.
   */
  @FormUrlEncoded
  @POST("api/enrich/flashcardFromPhoto")
  Call<FlashcardModel> createFlashcardFromPhoto(@Field("content") String content, @Field("format") String format, @Field("q_lang") String questionLang, @Field("a_lang") String answerLang);

  @FormUrlEncoded
  @POST("api/enrich/photo")
  Call<IdModel> createPhotoEnrichment(@Field("content") String content, @Field("format") String format, @Field("q_lang") String questionLang, @Field("a_lang") String answerLang, @Field("name") String name, @Field("desc") String description, @Field("private") Boolean isPrivate);

  @FormUrlEncoded
  @POST("api/codes")
  Call<CodesModel> checkCodes(@Field("code") String code);

  @FormUrlEncoded
  @POST("api/errors")
  Call<IdModel> reportError(@Field("text") String text, @Field("type") String type, @Field("technical") String technical);

  /**
   * Call<String> needs a Retrofit converter that can turn the response body into a String.
   */
  @GET("api/enrich/lang")
  Call<String> detectLanguage(@Query("text") String text);

  /**
   * Same path and form fields as reportError; only the No-Authentication header differs.
   */
  @FormUrlEncoded
  @Headers({"No-Authentication: true"})
  @POST("api/errors")
  Call<IdModel> reportErrorNoAuth(@Field("text") String text, @Field("type") String type, @Field("technical") String technical);

  @FormUrlEncoded
  @POST("api/flashcards/{id}/errors")
  Call<IdModel> reportFlashcardError(@Path("id") long id, @Field("text") String text, @Field("technical") String technical);
}
