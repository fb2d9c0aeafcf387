package app.ui;

import air.biz.krokodyl.Milerio.AppEntry;

import mvp.BasePresenter2;
import mvp.BasePresenterFragment;

public abstract class PresenterFragment<P extends BasePresenter2> extends BasePresenterFragment<P> {

    public void openAppEntry() {
        startActivity(new AppEntry.LaunchIntent(getActivity()));
        getActivity().finish();
    }
}
