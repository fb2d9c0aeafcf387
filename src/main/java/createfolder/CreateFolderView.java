package createfolder;

/**
 * The create-folder dialog as CreateFolderPresenter sees it.
 */
public interface CreateFolderView {

    void onCreateError(int errorCode);

    void onSuccess();

    void onFailure(Exception exception);
}
