/*
 * Display operations for folders: a list or one FolderModel, loading, empty and error states,
 * hiding progress, dismissal.
 */
package app.view;

import java.util.List;

import pl.milerio.connection.model.FolderModel;

public interface FolderView {
    void showFolders(List folders);

    void showEmptyState();

    void showError(Exception ex);

    void dismiss();

    void hideProgress();

    void showFolder(FolderModel folderModel);

    void showLoading();
}
