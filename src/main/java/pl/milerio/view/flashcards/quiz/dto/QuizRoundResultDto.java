/*
 * Plain holder of one quiz round's failed and total flashcard counts.
 * QuizRoundResultDto$$Parcelable copies it through the getters and rebuilds it through the no-arg
 * constructor and the setters.
 */
package pl.milerio.view.flashcards.quiz.dto;

import org.parceler.Parcel;

@Parcel
public class QuizRoundResultDto {

    private int failedFlashcards;
    private int totalFlashcards;

    public int getFailedFlashcards() {
        return failedFlashcards;
    }

    public int getTotalFlashcards() {
        return totalFlashcards;
    }

    public void setFailedFlashcards(int failedFlashcards) {
        this.failedFlashcards = failedFlashcards;
    }

    public void setTotalFlashcards(int totalFlashcards) {
        this.totalFlashcards = totalFlashcards;
    }
}
