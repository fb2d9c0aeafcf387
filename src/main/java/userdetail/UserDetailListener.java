/*
 * showUserDetails gets the whole UserDetailModel, not a slice of it.
 */
package userdetail;

import pl.milerio.connection.model.UserDetailModel;

/**
 * A page of the user screen that shows part of the loaded user.
 */
public interface UserDetailListener {

    void showUserDetails(UserDetailModel userDetailModel);
}
