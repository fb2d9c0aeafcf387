/*
 * Progress is shown first; sent or error follows on the matching request outcome.
 */
package feedback;

/**
 * The "don't like the app" form, driven by FeedbackPresenter.
 */
public interface FeedbackView {

    void showProgress();

    void onFeedbackSent();

    void onFeedbackError();
}
