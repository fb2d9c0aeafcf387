/*
 * Holds only the view passed to BasePresenter, with no calls or state of its own.
 */
package userlessons;

import mvp.BasePresenter;

/**
 * Presenter of the user's lessons page. It loads nothing itself: the lessons arrive with the user
 * that UserDetailsPresenter loads.
 */
public class UserLessonsPresenter extends BasePresenter<UserLessonsView> {

    public UserLessonsPresenter(UserLessonsView view) {
        super(view);
    }
}
