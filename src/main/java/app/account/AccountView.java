/*
 * Screen contract for the account flow, adding dialogs, loading state and content hiding.
 */
package app.account;

import mvp.BaseView;

public interface AccountView extends SessionView {
    void showDialog(String title, String message);

    void showLoading(boolean isLoading);

    void hideContent();
}
