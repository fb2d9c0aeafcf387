/*
 * Callbacks the presenter uses to render round, failed-round and final summaries, the count of new
 * cards left today, and a purchased course.
 */
package pl.milerio.view.flashcards.quiz;

import java.util.List;

import pl.milerio.view.flashcards.quiz.dto.QuizRoundResultDto;

public interface QuizView {
    void showNewTodayCount(int newTodayCount);

    void showNoNewCardsLeft();

    void showFailedRoundSummary(QuizRoundResultDto roundResult, int roundNumber);

    void showRoundSummary(QuizRoundResultDto roundResult, int roundNumber);

    void showCourseBought(Integer courseId);

    void showFinalSummary(List<QuizRoundResultDto> rounds);
}
