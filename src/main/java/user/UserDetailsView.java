package user;

import mvp.BaseView;

/**
 * The presenter calls setLoading and showUser through this type; it declares nothing itself.
 */
public interface UserDetailsView extends BaseView {

}
