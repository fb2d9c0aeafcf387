/*
 * Adds nothing to BasePresenter, so it holds the view until onDestroy and tracks a screen only if
 * setScreenName is called.
 */
package offer;

import mvp.BasePresenter;

/**
 * Presenter of the unlock screen. The ad is loaded and shown by the fragment, so this one only
 * follows the fragment's lifecycle.
 */
public class UnlockProPresenter extends BasePresenter<UnlockProView> {

    public UnlockProPresenter(UnlockProView view) {
        super(view);
    }
}
