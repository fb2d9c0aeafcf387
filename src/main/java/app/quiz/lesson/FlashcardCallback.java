/*
 * Declares two callbacks: one takes and returns a boolean, and the other reports whether work is
 * finished.
 */
package app.quiz.lesson;

public interface FlashcardCallback {
    boolean onAnswer(boolean info);
    boolean isFinished();
}
