/*
 * Implemented by the folder picker: a list of folders, a marked one, the chosen one, and a loading
 * state around loads.
 */
package selectfolder;

import java.util.List;

import pl.milerio.connection.model.FolderModel;

/**
 * View side of FolderSelectPresenter: the folder list, the loading state and the folder chosen
 * for a lesson.
 */
public interface FolderSelectView {

    void showFolders(List<FolderModel> folders);

    void selectFolder(FolderModel folderModel);

    void onLessonFolderChosen(FolderModel folderModel);

    void showLoading();

    void hideLoading();
}
