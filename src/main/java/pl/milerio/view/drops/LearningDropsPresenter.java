/*
 * Loads the user's drops for the learning drops screen. onCreate first shows the values cached in
 * user settings, then loadDrops asks the server and replaces them through showDropsModel. The
 * pending call is kept in subscription so that onDestroy can cancel it.
 */
package pl.milerio.view.drops;

import android.os.Bundle;

import network.ApiCallback;

import api.UserApi;

import mvp.BasePresenter;

import retrofit2.Call;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.DropsModel;
import pl.milerio.connection.model.PremiumModel;

class LearningDropsPresenter extends BasePresenter {

    private Call subscription;

    LearningDropsPresenter(LearningDropsView view) {
        super(view);
        setScreenName("Learning Drops");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // subscription is null if loadDrops never ran.
        if (subscription != null) {
            subscription.cancel();
        }
    }

    @Override
    public void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        PremiumModel premiumModel = MilerioApplication.getInstance().getUserSettings().getUserPremium();
        ((LearningDropsView) getView()).showDrops(premiumModel.getDrops(), premiumModel.isDropsOk());
        loadDrops();
    }

    public void loadDrops() {
        // A new call replaces the stored subscription each time loadDrops runs.
        subscription = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<UserApi, DropsModel>() {

            @Override
            public Call createCall(UserApi service) {
                return service.getDrops();
            }

            @Override
            public void onSuccess(DropsModel model) {
                ((LearningDropsView) getView()).showDropsModel(model);
            }

            @Override
            public void onCancel() {
            }

            // Errors and cancellations leave the cached values from onCreate on screen.
            @Override
            public void onError(Exception error) {
            }
        }, UserApi.class);
    }
}
