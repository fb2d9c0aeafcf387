/*
 * Holds one int folder id, set in the constructor and final.
 */
package events;

/**
 * The progress of the folder with this id was reset.
 */
public class FolderProgressResetEvent {

    private final int folderId;

    public FolderProgressResetEvent(int folderId) {
        this.folderId = folderId;
    }
}
