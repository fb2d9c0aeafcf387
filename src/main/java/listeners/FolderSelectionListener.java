/*
 * A pick arrives either as onFolderSelected with the chosen FolderModel or as
 * onAllFoldersSelected, which carries no folder.
 */
package listeners;

import pl.milerio.connection.model.FolderModel;

/**
 * Implemented by the fragment that opens FoldersDialogFragment, to hear which folder was picked.
 */
public interface FolderSelectionListener {

    void onFolderSelected(FolderModel folder);

    /**
     * The "all folders" entry was picked instead of a single folder.
     */
    void onAllFoldersSelected();
}
