/*
 * Holds one private final int lesson id set by the constructor.
 */
package events;

/**
 * The lesson with this id was deleted.
 */
public class LessonDeletedEvent {

    private final int lessonId;

    public LessonDeletedEvent(int lessonId) {
        this.lessonId = lessonId;
    }
}
