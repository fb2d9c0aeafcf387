package api;

import F9.s_2;
import F9.t_2;

import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.connection.model.ListContainerModel;

public interface LessonApi {
  @F9.f_2("api/sets/{setId}/all")
  D9.b_2<ListContainerModel<FlashcardModel>> getAllFlashcards(@s_2("setId") long setId, @t_2("imageSize") String imageSize);

  @F9.f_2("api/sets/{setId}/hard")
  D9.b_2<ListContainerModel<FlashcardModel>> getHardFlashcards(@s_2("setId") long setId, @t_2("imageSize") String imageSize);

  @F9.f_2("api/sets/{setId}/new")
  D9.b_2<ListContainerModel<FlashcardModel>> getNewFlashcards(@s_2("setId") long setId, @t_2("imageSize") String imageSize);

  @F9.b_2("api/sets/{setId}")
  D9.b_2<Void> deleteLesson(@s_2("setId") long setId);

  /**
   * Same path as getLesson, but without the header.
   */
  @F9.f_2("api/sets/{setId}")
  D9.b_2<LessonModel> fetchLesson(@s_2("setId") long setId, @t_2("imageSize") String imageSize);

  /**
   * Same path, header and parameters as getLessonNoAuth.
   */
  @F9.f_2("api/sets/{setId}")
  @F9.k_2({"No-Authentication: true"})
  D9.b_2<LessonModel> getLesson(@s_2("setId") long setId, @t_2("imageSize") String imageSize);

  /**
   * Identical in request to getLesson.
   */
  @F9.f_2("api/sets/{setId}")
  @F9.k_2({"No-Authentication: true"})
  D9.b_2<LessonModel> getLessonNoAuth(@s_2("setId") long setId, @t_2("imageSize") String imageSize);

  /**
   * Shares the "api/sets" root, with the query and imageSize sent as parameters.
   */
  @F9.f_2("api/sets")
  D9.b_2<ListContainerModel<LessonModel>> searchLessons(@t_2("query") String query, @t_2("imageSize") String imageSize);
}
