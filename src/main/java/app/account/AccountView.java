package app.account;

import mvp.BaseView;

public interface AccountView extends BaseView {
    void showDialog(String title, String message);

    void setLoading(boolean isLoading);

    void hideContent();
}
