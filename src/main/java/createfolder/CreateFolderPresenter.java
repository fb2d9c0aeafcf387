/*
 * Creates a folder. createFolder stores the name on the repository and starts it. The inner
 * callback posts FolderCreatedEvent on the default EventBus and then tells the view of success, or
 * passes a failure on. onDestroy cancels the request and detaches the callback, so no result
 * reaches a destroyed view.
 */
package createfolder;

import org.greenrobot.eventbus.EventBus;

import app.ui.DataCallback;

import events.FolderCreatedEvent;

import folder.FolderRepository;

import mvp.BasePresenter;

import pl.milerio.connection.model.IdModel;

/**
 * Creates a folder with the name the dialog gives; FolderCreatedEvent makes the lists reload.
 */
public class CreateFolderPresenter extends BasePresenter<CreateFolderView> {

    /**
     * One repository per presenter, built with the inner callback, so every result comes back
     * through CreateCallback.
     */
    private final FolderRepository folderRepository = new FolderRepository(new CreateCallback());

    public CreateFolderPresenter(CreateFolderView view) {
        super(view);
    }

    public void createFolder(String name) {
        folderRepository.setName(name);
        folderRepository.startLoading();
    }

    @Override
    public void onDestroy() {
        // Cancels first and then detaches, so a reply that arrives late finds no callback.
        folderRepository.cancelTask();
        folderRepository.detachCallback();
        super.onDestroy();
    }

    private class CreateCallback implements DataCallback<IdModel> {

        @Override
        public void onData(IdModel data) {
            // Posted before the view check, so listeners learn of the folder even when the view is
            // already gone.
            EventBus.getDefault().post(new FolderCreatedEvent());
            if (getView() != null) {
                getView().onSuccess();
            }
        }

        @Override
        public void onError(Exception exception) {
            if (getView() != null) {
                getView().onFailure(exception);
            }
        }

        @Override
        public void onStart() {
        }
    }
}
