package events;

/**
 * A folder was created or the folder list otherwise changed.
 */
public class FolderCreatedEvent {
}
