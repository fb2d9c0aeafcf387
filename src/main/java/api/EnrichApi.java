package api;

import F9.s_2;
import F9.t_2;

import java.util.List;

import pl.milerio.connection.model.CodesModel;
import pl.milerio.connection.model.Example;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.IdModel;

public interface EnrichApi {
  @F9.f_2("api/enrich/examples")
  D9.b_2<List<Example>> findExamples(@t_2("q_text") String questionText, @t_2("q_lang") String questionLang, @t_2("a_text") String answerText, @t_2("a_lang") String answerLang);

  /**
   * This shares its first four fields with createPhotoEnrichment, which adds name, desc and
   * private.
   */
  @F9.e
  @F9.o_2("api/enrich/flashcardFromPhoto")
  D9.b_2<FlashcardModel> createFlashcardFromPhoto(@F9.c_2("content") String content, @F9.c_2("format") String format, @F9.c_2("q_lang") String questionLang, @F9.c_2("a_lang") String answerLang);

  /**
   * isPrivate is a boxed Boolean here, unlike the primitive boolean used by createLesson.
   */
  @F9.e
  @F9.o_2("api/enrich/photo")
  D9.b_2<IdModel> createPhotoEnrichment(@F9.c_2("content") String content, @F9.c_2("format") String format, @F9.c_2("q_lang") String questionLang, @F9.c_2("a_lang") String answerLang, @F9.c_2("name") String name, @F9.c_2("desc") String description, @F9.c_2("private") Boolean isPrivate);

  @F9.e
  @F9.o_2("api/codes")
  D9.b_2<CodesModel> checkCodes(@F9.c_2("code") String code);

  /**
   * Same path as reportErrorNoAuth; the two differ only by the header.
   */
  @F9.e
  @F9.o_2("api/errors")
  D9.b_2<IdModel> reportError(@F9.c_2("text") String text, @F9.c_2("type") String type, @F9.c_2("technical") String technical);

  @F9.f_2("api/enrich/lang")
  D9.b_2<String> detectLanguage(@t_2("text") String text);

  /**
   * Carries the "No-Authentication: true" header and is otherwise identical to reportError.
   */
  @F9.e
  @F9.k_2({"No-Authentication: true"})
  @F9.o_2("api/errors")
  D9.b_2<IdModel> reportErrorNoAuth(@F9.c_2("text") String text, @F9.c_2("type") String type, @F9.c_2("technical") String technical);

  /**
   * Unlike reportError, this sends no type field, and the flashcard id goes in the path.
   */
  @F9.e
  @F9.o_2("api/flashcards/{id}/errors")
  D9.b_2<IdModel> reportFlashcardError(@s_2("id") long id, @F9.c_2("text") String text, @F9.c_2("technical") String technical);
}
