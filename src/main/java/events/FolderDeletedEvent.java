package events;

/**
 * A folder was deleted.
 */
public class FolderDeletedEvent {
}
