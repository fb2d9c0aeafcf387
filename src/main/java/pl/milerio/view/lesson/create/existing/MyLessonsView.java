/*
 * The screen contract MyLessonsPresenter drives: loading and error feedback, the lesson list,
 * deletion results, lesson details, and the study and edit screens.
 */
package pl.milerio.view.lesson.create.existing;

import java.util.List;

import pl.milerio.connection.model.LessonModel;

interface MyLessonsView {
    void showLoading(boolean isLoading);
    void showError(Exception exception);
    void showLessons(List<LessonModel> lessons);
    void onLessonDeleted();
    void displayLessonDetails(int lessonId, String lessonName, String qLang, String aLang);
    void showStudyScreen(LessonModel lessonModel);
    void showEditScreen(LessonModel lessonModel);
}
