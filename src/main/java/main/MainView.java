/*
 * Two outcomes of folder creation: onRefreshed on success, showError on failure.
 */
package main;

/**
 * The main screen as MainPresenter sees it.
 */
public interface MainView {

    /**
     * A folder was created; the lists reload through FolderCreatedEvent.
     */
    void onRefreshed();

    void showError();
}
