package events;

/**
 * A course was edited.
 */
public class CourseEditedEvent {
}
