package api;

import C7.E_2;

import F9.s_2;
import F9.t_2;
import F9.y_2;

import java.util.List;

import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.FlashcardQASuggestionModel;
import pl.milerio.connection.model.IdModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.connection.model.TranslationModel;

public interface FlashcardApi {
  @F9.f_2("api/enrich/complete")
  D9.b_2<List<FlashcardQASuggestionModel>> getCompletions(@t_2("text") String text, @t_2("lang") String lang, @t_2("limit") int limit);

  /**
   * The annotation gives no path, and url is the only argument, so url supplies the request
   * target.
   */
  @F9.f_2
  D9.b_2<E_2> fetchByUrl(@y_2 String url);

  /**
   * This is the only request here with "Cache-Control: no-cache", so a cached response is not
   * reused.
   */
  @F9.f_2("api/sets/{lessonId}/flashcards/suggest")
  @F9.k_2({"Cache-Control: no-cache"})
  D9.b_2<List<FlashcardModel>> getSuggestedFlashcards(@s_2("lessonId") long lessonId, @t_2("limit") int limit);

  /**
   * Same path as translateText; this one adds limit and returns suggestion models instead.
   */
  @F9.f_2("api/enrich/translate")
  D9.b_2<List<FlashcardQASuggestionModel>> getTranslationSuggestions(@t_2("text") String text, @t_2("lang") String lang, @t_2("to_lang") String toLang, @t_2("limit") int limit);

  @F9.b_2("api/flashcards/{id}")
  D9.b_2<Void> deleteFlashcard(@s_2("id") long id);

  @F9.f_2("api/flashcards/{id}")
  D9.b_2<FlashcardModel> getFlashcard(@s_2("id") long id);

  @F9.f_2("api/flashcards/search")
  D9.b_2<ListContainerModel<FlashcardModel>> searchFlashcards(@t_2("query") String query);

  /**
   * Only answers is flagged encoded = true; every other field leaves that flag unset.
   */
  @F9.e
  @F9.o_2("api/flashcards/answers")
  D9.b_2<List<Integer>> submitAnswers(@F9.c_2(encoded = true, value = "answers") String answers, @F9.c_2("timestamp") long timestamp);

  /**
   * Sends the same eight fields as createFlashcard, so keep the key names in step.
   */
  @F9.e
  @F9.o_2("api/flashcards/{id}/put")
  D9.b_2<Void> updateFlashcard(@s_2("id") long id, @F9.c_2("q_text") String questionText, @F9.c_2("a_text") String answerText, @F9.c_2("q_example") String questionExample, @F9.c_2("a_example") String answerExample, @F9.c_2("q_hint") String questionHint, @F9.c_2("a_hint") String answerHint, @F9.c_2("q_image") String questionImage, @F9.c_2("a_image") String answerImage);

  /**
   * The whole new order travels as one string field.
   */
  @F9.e
  @F9.o_2("api/flashcards/order/put")
  D9.b_2<Void> reorderFlashcards(@F9.c_2("order") String order);

  @F9.e
  @F9.o_2("api/flashcards/{id}/status/put")
  D9.b_2<Void> updateStatus(@s_2("id") long id, @F9.c_2("status") int status);

  /**
   * Here id is the set that receives the card, taken from api/sets/{id}/flashcards.
   */
  @F9.e
  @F9.o_2("api/sets/{id}/flashcards")
  D9.b_2<IdModel> createFlashcard(@s_2("id") long id, @F9.c_2("q_text") String questionText, @F9.c_2("a_text") String answerText, @F9.c_2("q_example") String questionExample, @F9.c_2("a_example") String answerExample, @F9.c_2("q_hint") String questionHint, @F9.c_2("a_hint") String answerHint, @F9.c_2("q_image") String questionImage, @F9.c_2("a_image") String answerImage);

  /**
   * Shares its path with getTranslationSuggestions but sends no limit.
   */
  @F9.f_2("api/enrich/translate")
  D9.b_2<List<TranslationModel>> translateText(@t_2("text") String text, @t_2("lang") String lang, @t_2("to_lang") String toLang);
}
