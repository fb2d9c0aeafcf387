/*
 * Exposes the id as a public final int field, with no getter.
 */
package events;

/**
 * The lesson with this id was created or changed.
 */
public class LessonChangedEvent {

    public final int lessonId;

    public LessonChangedEvent(int lessonId) {
        this.lessonId = lessonId;
    }
}
