/*
 * Ties the credits view to the base presenter and adds no behaviour of its own.
 */
package presenter;

import mvp.BasePresenter;

/**
 * Presenter of the credits screen. The names come from resources, so there is nothing to load.
 */
public class CreditsPresenter extends BasePresenter<CreditsView> {

    public CreditsPresenter(CreditsView view) {
        super(view);
    }
}
