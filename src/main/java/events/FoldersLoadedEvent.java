/*
 * Same shape as FoldersFetchedEvent: the list is stored and returned as the same object, with no
 * copy or null check.
 */
package events;

import java.util.List;
import pl.milerio.connection.model.FolderModel;

/**
 * The folder list was loaded.
 */
public class FoldersLoadedEvent {

    private final List<FolderModel> folders;

    public FoldersLoadedEvent(List<FolderModel> folders) {
        this.folders = folders;
    }

    public List<FolderModel> getFolders() {
        return folders;
    }
}
