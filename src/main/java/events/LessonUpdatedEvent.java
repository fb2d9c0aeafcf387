package events;

/**
 * A lesson was updated.
 */
public class LessonUpdatedEvent {
}
