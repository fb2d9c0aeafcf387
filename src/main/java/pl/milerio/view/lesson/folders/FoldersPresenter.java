/*
 * Loads the user's folders for the folder picker and routes the picked folder to the fragment that
 * opened the picker. onCreate first resolves that target fragment as a FolderSelectionListener,
 * then starts the request. Success prepends an all-folders entry and hands the list to the view;
 * failure logs, shows the error and closes the dialog. onDestroy cancels the request if one was
 * started.
 */
package pl.milerio.view.lesson.folders;

import android.os.Bundle;
import android.util.Log;

import retrofit2.Call;

import mvp.BasePresenter2;

import listeners.FolderSelectionListener;

import java.util.List;

import network.ApiCallback;

import api.FolderApi;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.ListContainerModel;

class FoldersPresenter extends BasePresenter2 {

    private static final String TAG = "a";

    private final FoldersView view;
    private FolderSelectionListener listener;
    /**
     * Set by subscribeToFolders and read only by cancelSubscription; it stays null if onCreate
     * never reached the request.
     */
    private Call subscription;


    FoldersPresenter(FoldersView view) {
        this.view = view;
    }

    // Extra first entry, recognised by its id -1 in onFolderSelected
    private FolderModel createAllFoldersItem() {
        FolderModel allFolders = new FolderModel();
        allFolders.setId(-1);
        allFolders.setName(view.getString(2131951699));
        return allFolders;
    }

    private void subscribeToFolders() {
        subscription =
                MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback() {
                    @Override
                    public Call createCall(Object api) {
                        return ((FolderApi) api).getMyFolders(ImageSizesModel.SIZE_256);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        view.showLoading(false);
                        List items = ((ListContainerModel) result).getItems();
                        // The entry is inserted into the list taken from the response, at index 0,
                        // so it is always the first row.
                        items.add(0, createAllFoldersItem());
                        view.showItems(items);
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.v(TAG, "Download folders failed", e);
                        view.showLoading(false);
                        view.showError(e);
                        // On failure the picker does not stay open with an empty list; it shows
                        // the error and closes.
                        view.closeDialog();
                    }

                    @Override
                    public void onCancel() {
                    }

                }, FolderApi.class);
    }

    void onFolderSelected(FolderModel folder) {
        if (folder != null) {
            // -1 marks the entry built by createAllFoldersItem and routes it to
            // onAllFoldersSelected instead of onFolderSelected.
            if (folder.getId() == -1) {
                listener.onAllFoldersSelected();
            } else {
                listener.onFolderSelected(folder);
            }
        }
        // The dialog closes whether or not a folder was chosen.
        view.closeDialog();
    }

    private void cancelSubscription() {
        if (subscription != null) {
            subscription.cancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            listener = (FolderSelectionListener) view.getTargetFragment();
        } catch (ClassCastException e) {
            // A target fragment of the wrong type is rethrown with a message naming the required
            // interface.
            throw new ClassCastException("Target fragment should implement " +
                    FolderSelectionListener.class.getSimpleName());
        }
        // The request starts only after the listener check, so a wrong target fails before any
        // network call.
        subscribeToFolders();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelSubscription();
    }
}
