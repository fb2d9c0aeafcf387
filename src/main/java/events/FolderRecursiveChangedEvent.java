/*
 * Pairs the affected FolderModel, held by reference, with a flag for whether the change reached
 * its content; both are fixed at construction.
 */
package events;

import pl.milerio.connection.model.FolderModel;

/**
 * A folder was hidden or shown together with its content.
 */
public class FolderRecursiveChangedEvent {

    private final FolderModel folder;
    private final boolean recursive;

    public FolderRecursiveChangedEvent(FolderModel folder, boolean recursive) {
        this.folder = folder;
        this.recursive = recursive;
    }
}
