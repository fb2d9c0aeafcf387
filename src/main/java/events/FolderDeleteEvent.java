/*
 * Pairs the FolderModel the deletion was for with a success flag; both are final, so a handler
 * branches on isSuccess and still gets the folder on failure.
 */
package events;

import pl.milerio.connection.model.FolderModel;

/**
 * The result of deleting a folder.
 */
public class FolderDeleteEvent {

    private final FolderModel folder;
    private final boolean success;

    public FolderDeleteEvent(FolderModel folder, boolean success) {
        this.folder = folder;
        this.success = success;
    }

    public FolderModel getFolder() {
        return folder;
    }

    public boolean isSuccess() {
        return success;
    }
}
