package app.ui;

import android.widget.Toast;

import air.biz.krokodyl.Milerio.AppEntry;

import pl.milerio.R;

public abstract class PresenterFragment<P> extends BaseFragment<P> {

    public void openAppEntry() {
        startActivity(new AppEntry.LaunchIntent(getActivity()));
        getActivity().finish();
    }

    /**
     * For an action that needs a signed-in user: says so, then opens the app entry to sign in.
     */
    public void showLoginRequired() {
        Toast.makeText(getContext(), R.string.log_in_required, Toast.LENGTH_SHORT).show();
        openAppEntry();
    }
}
