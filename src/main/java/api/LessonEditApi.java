package api;

import C7.C_2;
import C7.y_2;

import F9.s_2;

import pl.milerio.connection.model.IdModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.connection.model.StatusOCRModel;

public interface LessonEditApi {
  /**
   * Returns the same model as uploadOcr, looked up by id.
   */
  @F9.f_2("api/enrich/ocr/{id}")
  D9.b_2<StatusOCRModel> getOcrStatus(@s_2("id") long id);

  @F9.e
  @F9.o_2("api/sets")
  D9.b_2<IdModel> createLesson(@F9.c_2("name") String name, @F9.c_2("private") boolean isPrivate, @F9.c_2("q_lang") String questionLang, @F9.c_2("a_lang") String answerLang, @F9.c_2("questions") String questions, @F9.c_2("text") String text);

  /**
   * Same path as updateLesson, but this sends only name.
   */
  @F9.e
  @F9.o_2("api/sets/{id}/put")
  D9.b_2<Void> renameLesson(@s_2("id") long id, @F9.c_2("name") String name);

  /**
   * Sends name, private and both languages together on the path renameLesson uses.
   */
  @F9.e
  @F9.o_2("api/sets/{id}/put")
  D9.b_2<Void> updateLesson(@s_2("id") long id, @F9.c_2("name") String name, @F9.c_2("private") boolean isPrivate, @F9.c_2("q_lang") String questionLang, @F9.c_2("a_lang") String answerLang);

  /**
   * Only the image part is unnamed; the other five parts are named and typed C_2.
   */
  @F9.l_2
  @F9.o_2("api/enrich/ocr")
  D9.b_2<StatusOCRModel> uploadOcr(@F9.q_2 y_2.c_2 image, @F9.q_2("format") C_2 format, @F9.q_2("name") C_2 name, @F9.q_2("private") C_2 isPrivate, @F9.q_2("q_lang") C_2 questionLang, @F9.q_2("a_lang") C_2 answerLang);

  @F9.f_2("api/sets/my")
  D9.b_2<ListContainerModel<LessonModel>> getMyLessons();
}
