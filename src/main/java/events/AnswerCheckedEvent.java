/*
 * Immutable event that holds one flag, true when the checked answer was right.
 */
package events;

/**
 * The answer of the current card was checked; correct says how it went.
 */
public class AnswerCheckedEvent {

    private final boolean correct;

    public AnswerCheckedEvent(boolean correct) {
        this.correct = correct;
    }

    public boolean isCorrect() {
        return correct;
    }
}
