package events;

/**
 * The widget was enabled.
 */
public class WidgetEnabledEvent {
}
