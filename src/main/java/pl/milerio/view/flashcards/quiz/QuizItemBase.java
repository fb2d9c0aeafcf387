/*
 * Declares an empty abstract class that has no fields or methods.
 */
package pl.milerio.view.flashcards.quiz;

public abstract class QuizItemBase {
}
