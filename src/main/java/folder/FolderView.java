/*
 * Display operations for a folder screen: progress and refresh indicators, messages, toasts and
 * errors, empty and retry states, button enabling, the folder itself, a title, closing and going
 * back.
 */
package folder;

import pl.milerio.connection.model.FolderModel;

public interface FolderView {

    void showProgress();

    void hideProgress();

    void showMessage(String message);

    void showToast(String message);

    void showEmpty();

    void setButtonsEnabled(boolean enabled);

    void refreshList();

    void showRetry();

    void setRefreshing(boolean refreshing);

    void showFolder(FolderModel folder);

    void showError(Exception error);

    void setTitle2(int titleRes);

    void close();

    void navigateBack();
}
