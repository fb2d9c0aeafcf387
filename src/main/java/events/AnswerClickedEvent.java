/*
 * Holds one answer as two flags fixed at construction; the one-argument constructor delegates with
 * next set to true, so new AnswerClickedEvent(false) is an unknown card and a move forward.
 */
package events;

/**
 * The user answered the current card; known says whether they knew it, next whether the quiz
 * moves on to the next card (false goes back one).
 */
public class AnswerClickedEvent {

    private final boolean known;
    private final boolean next;

    public AnswerClickedEvent(boolean known) {
        this(known, true);
    }

    public AnswerClickedEvent(boolean known, boolean next) {
        this.known = known;
        this.next = next;
    }

    public boolean isKnown() {
        return known;
    }

    public boolean isNext() {
        return next;
    }
}
