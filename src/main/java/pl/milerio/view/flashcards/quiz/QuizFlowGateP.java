/*
 * Empty abstract class with no fields, methods or constructors declared.
 */
package pl.milerio.view.flashcards.quiz;

public abstract class QuizFlowGateP {
}
