package profile;

import userdetail.UserDetailListener;

/**
 * The user details page; the details come with the user handed over by the tabs.
 */
public interface UserProfileView extends UserDetailListener {
}
