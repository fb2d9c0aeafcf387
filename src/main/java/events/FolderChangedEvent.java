package events;

/**
 * The settings of a folder changed.
 */
public class FolderChangedEvent {
}
