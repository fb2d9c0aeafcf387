package events;

/**
 * A quiz was opened.
 */
public class QuizOpenEvent {
}
