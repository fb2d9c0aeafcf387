/*
 * Holds the folder by reference and the recursive flag, both final and set only in the
 * constructor.
 */
package events;

import pl.milerio.connection.model.FolderModel;

/**
 * A folder was hidden or shown.
 */
public class FolderVisibilityEvent {

    private final FolderModel folder;
    private final boolean recursive;

    public FolderVisibilityEvent(FolderModel folder, boolean recursive) {
        this.folder = folder;
        this.recursive = recursive;
    }
}
