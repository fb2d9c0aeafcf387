/*
 * Two constructors fill the same three final fields: the id-only one leaves folder null and
 * recursive false, so new FolderUpdatedEvent(5) carries id 5 and nothing else.
 */
package events;

import pl.milerio.connection.model.FolderModel;

/**
 * A folder changed: posted with its id, or with the folder and whether the change went to its
 * content too.
 */
public class FolderUpdatedEvent {

    private final int folderId;
    private final FolderModel folder;
    private final boolean recursive;

    public FolderUpdatedEvent(int folderId) {
        this.folderId = folderId;
        this.folder = null;
        this.recursive = false;
    }

    public FolderUpdatedEvent(FolderModel folder, boolean recursive) {
        // The id is read from the folder, so passing null here throws NullPointerException.
        this.folderId = folder.getId();
        this.folder = folder;
        this.recursive = recursive;
    }
}
