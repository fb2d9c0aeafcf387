/*
 * Adds to BasePresenter2's hooks a view field and a screen name; onResume and onDestroy extend the
 * base hooks rather than replace them.
 */
package mvp;

import pl.milerio.utils.AnalyticsTracker;

/**
 * Presenter that holds its view from construction until onDestroy; after that getView() returns
 * null, so late callbacks must check it.
 */
public abstract class BasePresenter<V> extends BasePresenter2 {

    private V view;
    private String screenName;

    public BasePresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    /**
     * The name is sent as a screen view on every resume.
     */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no name set, resume tracks nothing.
        if (screenName != null) {
            AnalyticsTracker.trackScreenView(screenName);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so the base hook still runs with the view set.
        view = null;
    }
}
