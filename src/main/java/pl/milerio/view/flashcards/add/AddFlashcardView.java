package pl.milerio.view.flashcards.add;

import mvp.BaseView;

import java.util.List;

/**
 * View contract for the add screen. showLessons receives the raw list of lessons loaded on start.
 */
interface AddFlashcardView extends BaseView {
    void prepareRedirect();

    void showLessons(List data);

    void showCreatedAndContinue(int lessonId, String questionText, String answerText, boolean isAnotherContinue);
    void showCreatedFlashcard(int lessonId, String question, String answer, String questionLanguage, String answerLanguage);

    void showLanguagesUnavailable();
}
