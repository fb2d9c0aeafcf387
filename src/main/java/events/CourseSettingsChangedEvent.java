package events;

/**
 * The settings of a course changed.
 */
public class CourseSettingsChangedEvent {
}
