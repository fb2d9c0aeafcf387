/*
 * Retrofit declarations for reading and updating language settings: language-and-level pairs,
 * article colours, the language list and the default set languages.
 */
package api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;
import java.util.Map;

import pl.milerio.connection.model.ArticleColorModel;
import pl.milerio.connection.model.DefaultLanguagesModel;
import pl.milerio.connection.model.LanguageModel;

public interface LanguageApi {
  @GET("api/extra/langAndLevel")
  Call<Map<String, String>> getLangAndLevel();

  @GET("api/extra/articleColor")
  Call<ArticleColorModel> getArticleColor();

  @GET("api/data/langs")
  Call<List<LanguageModel>> getLanguages(@Query("imageSize") String imageSize);

  @GET("api/sets/langs")
  Call<DefaultLanguagesModel> getDefaultLanguages();

  /**
   * Same request as getLanguages apart from the No-Authentication header.
   */
  @GET("api/data/langs")
  @Headers({"No-Authentication: true"})
  Call<List<LanguageModel>> getLanguagesNoAuth(@Query("imageSize") String imageSize);

  /**
   * Each map entry becomes one form field, and Retrofit throws when the request is built if any
   * key or value is null.
   */
  @FormUrlEncoded
  @POST("api/extra/langAndLevel")
  Call<Void> updateLangAndLevel(@FieldMap Map<String, String> langAndLevel);

  /**
   * The three genders are sent under the one-letter fields f, m and n.
   */
  @FormUrlEncoded
  @POST("api/extra/articleColor/put")
  Call<Void> updateArticleColor(@Field("f") String feminineColor, @Field("m") String masculineColor, @Field("n") String neuterColor);
}
