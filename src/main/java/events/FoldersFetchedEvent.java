/*
 * Keeps the passed list itself rather than a copy, so getFolders returns the same list object the
 * poster built.
 */
package events;

import java.util.List;
import pl.milerio.connection.model.FolderModel;

/**
 * The folder list was fetched.
 */
public class FoldersFetchedEvent {

    private final List<FolderModel> folders;

    public FoldersFetchedEvent(List<FolderModel> folders) {
        this.folders = folders;
    }

    public List<FolderModel> getFolders() {
        return folders;
    }
}
