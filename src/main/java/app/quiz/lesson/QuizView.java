/*
 * Declares the display callbacks a quiz screen implements: showing progress, a card, the finished
 * state, an error, loading and a lesson, plus hiding progress.
 */
package app.quiz.lesson;

import pl.milerio.connection.model.LessonModel;
import pl.milerio.view.flashcards.quiz.QuizActivity;

public interface QuizView {
    void showProgress(int progress);
    void showCard(QuizActivity.LaunchSource launchSource);
    void showFinished();
    void hideProgress();
    void showError(Exception e);
    void showLoading();
    void showLesson(LessonModel result);
}
