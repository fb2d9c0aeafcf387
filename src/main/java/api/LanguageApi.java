package api;

import F9.t_2;

import java.util.List;
import java.util.Map;

import pl.milerio.connection.model.ArticleColorModel;
import pl.milerio.connection.model.DefaultLanguagesModel;
import pl.milerio.connection.model.LanguageModel;

public interface LanguageApi {
  @F9.f_2("api/extra/langAndLevel")
  D9.b_2<Map<String, String>> getLangAndLevel();

  @F9.f_2("api/extra/articleColor")
  D9.b_2<ArticleColorModel> getArticleColor();

  @F9.f_2("api/data/langs")
  D9.b_2<List<LanguageModel>> getLanguages(@t_2("imageSize") String imageSize);

  @F9.f_2("api/sets/langs")
  D9.b_2<DefaultLanguagesModel> getDefaultLanguages();

  /**
   * Same path as getLanguages, with the "No-Authentication: true" header added.
   */
  @F9.f_2("api/data/langs")
  @F9.k_2({"No-Authentication: true"})
  D9.b_2<List<LanguageModel>> getLanguagesNoAuth(@t_2("imageSize") String imageSize);

  /**
   * Posts to the path getLangAndLevel reads and sends the whole map in one call.
   */
  @F9.e
  @F9.o_2("api/extra/langAndLevel")
  D9.b_2<Void> updateLangAndLevel(@F9.d_2 Map<String, String> langAndLevel);

  /**
   * The keys f, m and n carry feminineColor, masculineColor and neuterColor in that order.
   */
  @F9.e
  @F9.o_2("api/extra/articleColor/put")
  D9.b_2<Void> updateArticleColor(@F9.c_2("f") String feminineColor, @F9.c_2("m") String masculineColor, @F9.c_2("n") String neuterColor);
}
