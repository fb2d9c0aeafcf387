/*
 * Screen contract the presenter drives: opening the manual, photo or text-photo editor or a
 * created lesson, showing and clearing the two languages, progress and messages, and handing a new
 * lesson's id back to the caller.
 */
package pl.milerio.view.lesson.create.newl;

import lessons.LessonView;

import android.net.Uri;

import pl.milerio.connection.model.LanguageModel;

interface NewLessonView extends LessonView {

    void openManualEditor(int id, String name, String dirName, String question, String answer);

    void openPhotoEditor(Uri photoUri, String name, boolean isPrivate, String question, String answer);

    void openTextPhoto(Uri photoUri, String name, boolean isPrivate, String question, String answer);

    void refreshFolder();

    void updateProgress(int progress, String title);

    void hideProgress();

    void showQuestionLanguage(LanguageModel question);

    void showAnswerLanguage(LanguageModel answer);

    void clearQuestionLanguage();

    void clearAnswerLanguage();

    void openLesson(int id, String name, String dirName);

    void showVoiceInput(String languageCode);

    void showErrorMessage(int message);

    void showHintMessage(int message);

    void returnLessonId(int id);
}
