package events;

/**
 * A folder was reset.
 */
public class FolderResetEvent {
}
