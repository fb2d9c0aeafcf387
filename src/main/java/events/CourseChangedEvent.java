package events;

/**
 * A course changed on the server.
 */
public class CourseChangedEvent {
}
