/*
 * Presents the user's folders to a FolderView and runs the three network actions: listing folders,
 * creating a folder through FolderRepository, and adding the lesson to a folder. Creating a folder
 * triggers a fresh list load; when that load finishes, the new folder is either selected or given
 * the lesson, depending on a flag set before the create starts. Event-bus events tell other
 * screens about new folders and assignments. The list and assign requests are kept so onDestroy
 * can cancel them.
 */
package pl.milerio.dialogs.assignLesson;

import org.greenrobot.eventbus.EventBus;

import folder.FolderRepository;

import app.ui.DataCallback;

import mvp.BasePresenter;

import retrofit2.Call;

import network.ApiCallback;

import api.FolderApi;

import app.view.FolderView;
import events.AddLessonToFolderEvent;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.IdModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.ListContainerModel;

import events.FolderCreatedEvent;

public class AssignLessonToFolderPresenter extends BasePresenter<FolderView> {

    /**
     * Request handles kept only so onDestroy can cancel the calls still running.
     */
    private Call loadRequest;
    private Call assignRequest;

    private final int lessonId;

    /**
     * Holds the new folder's name and runs the create request; results come back through
     * folderCallback.
     */
    private final FolderRepository folderSelector;
    private FolderCallback folderCallback;

    public AssignLessonToFolderPresenter(FolderView view, int lessonId) {
        super(view);

        this.lessonId = lessonId;

        folderCallback = new FolderCallback();
        folderSelector = new FolderRepository(folderCallback);

        // Starts the first folder load from the constructor, so the view must already be able to
        // show progress at that point.
        loadFolders(null);
    }

    /**
     * The flag must be set before startLoading, because the callback reads it only after the
     * create succeeds.
     */
    void createFolder(String title) {
        folderCallback.setAssignAfterCreate(false);
        folderSelector.setName(title);
        folderSelector.startLoading();
    }

    public void createFolderAndAssign(String title) {
        folderCallback.setAssignAfterCreate(true);
        folderSelector.setName(title);
        folderSelector.startLoading();
    }

    private class FolderCallback implements DataCallback<IdModel> {

        /**
         * Chooses between assigning the lesson and only selecting the folder once the created
         * folder appears in the reloaded list.
         */
        private boolean assignAfterCreate = false;

        @Override
        public void onStart() {
            getView().hideProgress();
        }

        @Override
        public void onError(Exception ex) {
            // On a failed create, the controls come back with no error message shown.
            getView().showLoading();
        }

        @Override
        public void onData(IdModel folderId) {
            onFolderCreated(folderId);
        }

        /**
         * Builds a local model from the returned id and the name given to the repository, so
         * showFolder can match it by id.
         */
        public void onFolderCreated(IdModel folderId) {
            getView().showLoading();
            FolderModel folder = new FolderModel();
            folder.setId(folderId.getId());
            folder.setName(folderSelector.getName());

            EventBus.getDefault().post(new FolderCreatedEvent());

            FolderCallback callback = this;
            // reload the folder list, then select or assign the new folder
            loadFolders(() -> callback.handleFolder(folderId, folder));
        }

        private void handleFolder(IdModel folderId, FolderModel folder) {
            if (assignAfterCreate) {
                assignToFolder(folderId.getId(), lessonId);
            } else {
                getView().showFolder(folder);
            }
        }

        public void setAssignAfterCreate(boolean value) {
            this.assignAfterCreate = value;
        }
    }

    /**
     * Shows progress, then on success fills the view, runs onLoaded, and restores the controls.
     * onLoaded runs after showFolders, so it sees the freshly built adapter.
     */
    public void loadFolders(Runnable onLoaded) {
        getView().hideProgress();

        loadRequest = MilerioApplication.getInstance()
                .getEventBus()
                .createCallbackService(new ApiCallback<FolderApi, ListContainerModel<FolderModel>>() {
                    @Override
                    public Call createCall(FolderApi service) {
                        return service.getMyFolders(ImageSizesModel.SIZE_256);
                    }

                    @Override
                    public void onSuccess(ListContainerModel<FolderModel> result) {
                        handleFolders(result);
                    }

                    public void handleFolders(ListContainerModel<FolderModel> result) {
                        getView().showFolders(result.getItems());

                        if (onLoaded != null) {
                            onLoaded.run();
                        }

                        getView().showLoading();
                    }

                    @Override
                    public void onError(Exception ex) {
                        // A failed load shows the error and closes the whole dialog.
                        getView().showError(ex);
                        getView().dismiss();
                    }

                    @Override
                    public void onCancel() {

                    }
                }, FolderApi.class);
    }

    @Override
    public void onDestroy() {
        // Either request may still be null if it never started.
        if (loadRequest != null)
            loadRequest.cancel();

        if (assignRequest != null)
            assignRequest.cancel();

        super.onDestroy();
    }

    /**
     * On success the view's showEmptyState shows the confirmation and closes the dialog. Two
     * events are then posted, the second carrying the folder id narrowed to int.
     */
    public void assignToFolder(final long folderId, int lessonId) {
        getView().hideProgress();

        assignRequest = MilerioApplication.getInstance()
                .getEventBus()
                .createCallbackService(new ApiCallback<FolderApi, IdModel>() {
                    @Override
                    public Call createCall(FolderApi service) {
                        return service.addSetToFolder(folderId, lessonId);
                    }

                    @Override
                    public void onSuccess(IdModel result) {
                        handleResult(result);
                    }

                    public void handleResult(IdModel result) {
                        getView().showEmptyState();

                        getView().showLoading();

                        EventBus.getDefault().post(new FolderCreatedEvent());
                        EventBus.getDefault().post(new AddLessonToFolderEvent((int) folderId));
                    }

                    @Override
                    public void onError(Exception ex) {
                        // On failure the error is shown and the controls come back, so the user
                        // can try again.
                        getView().showError(ex);

                        getView().showLoading();
                    }

                    @Override
                    public void onCancel() {

                    }
                }, FolderApi.class);
    }
}
