/*
 * Requests the profile through UserApi for DataLoader. onSuccess sends the response through
 * applyProfile, which saves it in UserSettings and then hands it on to DataLoader's own onSuccess.
 */
package profile;

import api.UserApi;

import app.ui.DataCallback;
import app.ui.DataLoader;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.UserProfileModel;

import retrofit2.Call;

/**
 * Loads the user's profile and stores it in UserSettings before the callback hears of it.
 */
public class UserProfileTask extends DataLoader {

    public UserProfileTask(DataCallback callback) {
        super(callback);
    }

    @Override
    public Call createCall(Object target) {
        return loadProfile((UserApi) target);
    }

    @Override
    public void onSuccess(Object response) {
        applyProfile((UserProfileModel) response);
    }

    @Override
    protected Class getTargetClass() {
        return UserApi.class;
    }

    public Call loadProfile(UserApi api) {
        return api.getUserProfile();
    }

    public void applyProfile(UserProfileModel response) {
        MilerioApplication.getInstance().getUserSettings().saveProfile(response);
        // Called last, so by the time the callback is told, UserSettings already holds the new
        // profile.
        super.onSuccess(response);
    }
}
