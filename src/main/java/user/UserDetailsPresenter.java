/*
 * Presenter that loads one user's details when created and passes them to its view. loadUser turns
 * on the loading indicator and starts an API call through the application's event bus, keeping the
 * returned Call so onDestroy can cancel it. The callback turns the indicator off on success, error
 * or cancel, and on success also shows the loaded details.
 */
package user;

import android.os.Bundle;

import api.UserApi;
import mvp.BasePresenter;
import network.ApiCallback;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.UserDetailModel;
import retrofit2.Call;

public class UserDetailsPresenter extends BasePresenter {

    private int userId;

    /**
     * Set only in loadUser, which onCreate calls; onDestroy needs it to be set.
     */
    private Call subscription; // load user


    public UserDetailsPresenter(UserDetailsView view, int userId) {
        super(view);

        this.userId = userId;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUser();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending load, which leads to the callback's onCancel.
        subscription.cancel();
    }

    /**
     * Load user data.
     */
    public void loadUser() {

        // set loading indicator
        ((UserDetailsView) getView()).showLoading(true);

        // perform api call
        subscription = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback() {
            @Override
            public Call createCall(Object api) {
                return requestUser((UserApi) api);
            }


            @Override
            public void onSuccess(Object data) {
                onUserLoaded((UserDetailModel) data);
            }


            // An error only hides the indicator; the view is given nothing else.
            @Override
            public void onError(Exception throwable) {
                ((UserDetailsView) UserDetailsPresenter.this.getView()).showLoading(false);
            }


            @Override
            public void onCancel() {
                // Only the cancel path checks that the view is still present before using it.
                if (UserDetailsPresenter.this.getView() != null) {
                    ((UserDetailsView) UserDetailsPresenter.this.getView()).showLoading(false);
                }
            }

            public Call requestUser(UserApi api) {
                // Uses the userId given to the constructor.
                return api.getUser(userId);
            }


            // The indicator is hidden before the details are shown.
            public void onUserLoaded(UserDetailModel user) {

                // hide loading indicator
                ((UserDetailsView) UserDetailsPresenter.this.getView()).showLoading(false);

                // show user
                ((UserDetailsView) UserDetailsPresenter.this.getView()).showUserDetails(user);
            }
        }, UserApi.class);
    }

}
