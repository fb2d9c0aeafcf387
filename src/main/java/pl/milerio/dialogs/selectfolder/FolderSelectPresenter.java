/*
 * Loads the user's folders from FolderApi and creates new folders through a FolderRepository,
 * driving the view's loading state and list. Constructing the presenter starts the first load.
 * After a create succeeds, FolderCreationHandler posts a FolderCreatedEvent and reloads the list.
 * Only once the new list is shown does it either select the new folder or hand it back for the
 * lesson, depending on a flag set by whichever create method was called. That flag lives in one
 * shared handler, so the latest create call decides the mode.
 */
package pl.milerio.dialogs.selectfolder;

import retrofit2.Call;
import org.greenrobot.eventbus.EventBus;

import mvp.BasePresenter;
import events.FolderCreatedEvent;
import folder.FolderRepository;
import selectfolder.FolderSelectView;
import app.ui.DataCallback;
import network.ApiCallback;
import api.FolderApi;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.IdModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.ListContainerModel;

public class FolderSelectPresenter extends BasePresenter {

    /**
     * This field must stay above folderRepository: field initializers run in textual order, so
     * swapping them would pass null to the repository.
     */
    private FolderCreationHandler callback = new FolderCreationHandler();
    private final FolderRepository folderRepository = new FolderRepository(callback);

    public FolderSelectPresenter(FolderSelectView view) {
        super(view);
        loadFolders(null);
    }

    public void loadFolders(Runnable onLoaded) {
        ((FolderSelectView) getView()).showLoading();
        // The call is built through createCall with the 256 image size, and a successful response
        // goes through handleFolders.
        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<FolderApi, ListContainerModel<FolderModel>>() {
            @Override
            public Call createCall(FolderApi api) {
                return api.getMyFolders(ImageSizesModel.SIZE_256);
            }

            @Override
            public void onSuccess(ListContainerModel<FolderModel> p) {
                handleFolders(p);
            }

            // On error or cancel the current list stays as it is; only the loading state is
            // cleared.
            @Override
            public void onError(Exception e) {
                ((FolderSelectView) getView()).hideLoading();
            }

            @Override
            public void onCancel() {
                ((FolderSelectView) getView()).hideLoading();
            }

            // onLoaded runs after showFolders and before hideLoading, so any follow-up selection
            // works against the freshly built adapter.
            public void handleFolders(ListContainerModel<FolderModel> response) {
                ((FolderSelectView) getView()).showFolders(response.getItems());
                if (onLoaded != null) {
                    onLoaded.run();
                }
                ((FolderSelectView) getView()).hideLoading();
            }
        }, FolderApi.class);
    }

    void createFolder(String name) {
        // The flag is set before startLoading so the handler already has the right mode when the
        // result arrives.
        callback.setSelectForLesson(false);
        folderRepository.setName(name);
        folderRepository.startLoading();
    }

    public void createFolderForLesson(String name) {
        callback.setSelectForLesson(true);
        folderRepository.setName(name);
        folderRepository.startLoading();
    }

    private class FolderCreationHandler implements DataCallback<IdModel> {
        private boolean selectForLesson = false;


        @Override
        public void onError(Exception e) {
            ((FolderSelectView) getView()).hideLoading();
        }

        @Override
        public void onStart() {
            ((FolderSelectView) getView()).showLoading();
        }

        @Override
        public void onData(IdModel newFolder) {
            onFolderCreated(newFolder);
        }

        public void onFolderCreated(IdModel newFolder) {
            ((FolderSelectView) getView()).hideLoading();
            // The model combines the id from the response with the name stored in the repository
            // by the create call.
            final FolderModel folderModel = new FolderModel();
            folderModel.setId(newFolder.getId());
            folderModel.setName(folderRepository.getName());
            EventBus.getDefault().post(new FolderCreatedEvent());
            // Selection waits until the reload finishes, because the old adapter would not contain
            // the new folder's id and selectFolder would fall back to position 1.
            loadFolders(() -> dispatchSelection(folderModel));
        }

        private void dispatchSelection(FolderModel folderModel) {
            if (selectForLesson) {
                ((FolderSelectView) getView()).onLessonFolderChosen(folderModel);
            } else {
                ((FolderSelectView) getView()).selectFolder(folderModel);
            }
        }

        public void setSelectForLesson(boolean selectForLesson) {
            this.selectForLesson = selectForLesson;
        }
    }
}
