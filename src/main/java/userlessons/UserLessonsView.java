package userlessons;

import userdetail.UserDetailListener;

/**
 * The user's lessons page; the lessons come with the user handed over by the tabs.
 */
public interface UserLessonsView extends UserDetailListener {
}
