package events;

/**
 * The widget card was swiped to this level.
 */
public class SwipeEvent {

    private final int level;

    public SwipeEvent(int level) {
        this.level = level;
    }
}
