/*
 * Ties the user details view to the base presenter and starts no request of its own.
 */
package profile;

import mvp.BasePresenter;

/**
 * Presenter of the user details page. It loads nothing itself: the details arrive with the user
 * that UserDetailsPresenter loads.
 */
public class UserProfilePresenter extends BasePresenter<UserProfileView> {

    public UserProfilePresenter(UserProfileView view) {
        super(view);
    }
}
