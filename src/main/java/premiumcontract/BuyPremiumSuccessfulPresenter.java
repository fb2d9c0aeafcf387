/*
 * Loads the profile through UserProfileTask when loadProfile is called, and passes the result or
 * the error to the view. The task is kept so onDestroy can cancel it. Callbacks that still arrive
 * afterwards find no view and do nothing.
 */
package premiumcontract;

import app.ui.DataCallback;

import mvp.BasePresenter;

import pl.milerio.connection.model.UserProfileModel;

import profile.UserProfileTask;

/**
 * Loads the user's profile, so the success screen can greet the user by name and avatar.
 */
public class BuyPremiumSuccessfulPresenter extends BasePresenter<BuyPremiumSuccessfulView> {

    /**
     * Null until loadProfile runs; a second call replaces it, and only the latest task is
     * cancelled on destroy.
     */
    private UserProfileTask profileTask;

    public BuyPremiumSuccessfulPresenter(BuyPremiumSuccessfulView view) {
        super(view);
    }

    public void loadProfile() {
        profileTask = new UserProfileTask(new DataCallback<UserProfileModel>() {
            @Override
            public void onData(UserProfileModel userProfile) {
                // The view is gone once the fragment is destroyed.
                if (getView() != null) {
                    getView().showProfile(userProfile);
                }
            }

            @Override
            public void onError(Exception e) {
                if (getView() != null) {
                    getView().onError(e);
                }
            }

            @Override
            public void onStart() {
            }
        });
        profileTask.startLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (profileTask != null) {
            profileTask.cancelTask();
        }
    }
}
