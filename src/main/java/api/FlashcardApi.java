/*
 * Retrofit declarations for flashcard work: text completions and translation suggestions,
 * fetching, searching, creating, editing, reordering and deleting cards, status updates and answer
 * submission. Form methods send URL-encoded fields, path methods place ids into the URL, and
 * fetchByUrl reads an arbitrary URL as a raw body.
 */
package api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import java.util.List;

import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.FlashcardQASuggestionModel;
import pl.milerio.connection.model.IdModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.connection.model.TranslationModel;

public interface FlashcardApi {
  @GET("api/enrich/complete")
  Call<List<FlashcardQASuggestionModel>> getCompletions(@Query("text") String text, @Query("lang") String lang, @Query("limit") int limit);

  @GET
  Call<ResponseBody> fetchByUrl(@Url String url);

  /**
   * The Cache-Control: no-cache header makes HTTP caches revalidate with the server, so these
   * suggestions are not reused from a stored response.
   */
  @GET("api/sets/{lessonId}/flashcards/suggest")
  @Headers({"Cache-Control: no-cache"})
  Call<List<FlashcardModel>> getSuggestedFlashcards(@Path("lessonId") long lessonId, @Query("limit") int limit);

  @GET("api/enrich/translate")
  Call<List<FlashcardQASuggestionModel>> getTranslationSuggestions(@Query("text") String text, @Query("lang") String lang, @Query("to_lang") String toLang, @Query("limit") int limit);

  @DELETE("api/flashcards/{id}")
  Call<Void> deleteFlashcard(@Path("id") long id);

  @GET("api/flashcards/{id}")
  Call<FlashcardModel> getFlashcard(@Path("id") long id);

  @GET("api/flashcards/search")
  Call<ListContainerModel<FlashcardModel>> searchFlashcards(@Query("query") String query);

  /**
   * encoded = true makes Retrofit send answers without encoding it a second time, so the caller
   * must pass a string that is already URL-encoded.
   */
  @FormUrlEncoded
  @POST("api/flashcards/answers")
  Call<List<Integer>> submitAnswers(@Field(encoded = true, value = "answers") String answers, @Field("timestamp") long timestamp);

  /**
   * Any of the eight text fields passed as null is left out of the form body.
   */
  @FormUrlEncoded
  @POST("api/flashcards/{id}/put")
  Call<Void> updateFlashcard(@Path("id") long id, @Field("q_text") String questionText, @Field("a_text") String answerText, @Field("q_example") String questionExample, @Field("a_example") String answerExample, @Field("q_hint") String questionHint, @Field("a_hint") String answerHint, @Field("q_image") String questionImage, @Field("a_image") String answerImage);

  @FormUrlEncoded
  @POST("api/flashcards/order/put")
  Call<Void> reorderFlashcards(@Field("order") String order);

  @FormUrlEncoded
  @POST("api/flashcards/{id}/status/put")
  Call<Void> updateStatus(@Path("id") long id, @Field("status") int status);

  /**
   * Takes the same eight text fields as updateFlashcard, but posts them to a set id and gets back
   * an IdModel.
   */
  @FormUrlEncoded
  @POST("api/sets/{id}/flashcards")
  Call<IdModel> createFlashcard(@Path("id") long id, @Field("q_text") String questionText, @Field("a_text") String answerText, @Field("q_example") String questionExample, @Field("a_example") String answerExample, @Field("q_hint") String questionHint, @Field("a_hint") String answerHint, @Field("q_image") String questionImage, @Field("a_image") String answerImage);

  @GET("api/enrich/translate")
  Call<List<TranslationModel>> translateText(@Query("text") String text, @Query("lang") String lang, @Query("to_lang") String toLang);
}
