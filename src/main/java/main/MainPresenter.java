/*
 * createFolder keeps the returned Call so onDestroy can cancel it; on success a FolderCreatedEvent
 * goes to the default EventBus and the view, if still attached, is told.
 */
package main;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import api.FolderApi;

import events.FolderCreatedEvent;

import mvp.BasePresenter;

import network.ApiCallback;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.IdModel;

/**
 * Creates the folders named on the main screen.
 */
public class MainPresenter extends BasePresenter<MainView> {

    private Call subscription;

    public MainPresenter(MainView view) {
        super(view);
    }

    public void createFolder(String name) {
        subscription = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<FolderApi, IdModel>() {
            @Override
            public Call<IdModel> createCall(FolderApi api) {
                return api.createFolder(name);
            }

            @Override
            public void onSuccess(IdModel result) {
                // Posted before the view check, so subscribers hear of the folder even after this
                // screen is destroyed.
                EventBus.getDefault().post(new FolderCreatedEvent());
                if (getView() != null) {
                    getView().onRefreshed();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Exception e) {
                if (getView() != null) {
                    getView().showError();
                }
            }
        }, FolderApi.class);
    }

    @Override
    public void onDestroy() {
        // Null when createFolder was never called.
        if (subscription != null) {
            subscription.cancel();
        }
        // Cancel runs before super.onDestroy clears the view.
        super.onDestroy();
    }
}
