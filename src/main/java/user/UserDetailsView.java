package user;

import mvp.BaseView;

import pl.milerio.connection.model.UserDetailModel;

/**
 * The presenter calls showLoading and showUserDetails through this type.
 */
public interface UserDetailsView extends BaseView {

    void showUserDetails(UserDetailModel model);
}
