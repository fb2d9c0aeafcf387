/*
 * Shows progress, then hands the event bus a callback that builds the report request, picks the
 * endpoint from whether a user token exists, and reports success or failure back to the view.
 */
package feedback;

import android.text.TextUtils;

import api.EnrichApi;

import mvp.BasePresenter;

import network.ApiCallback;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.IdModel;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.dontlikeapp.DontLikeAppFragment;

import retrofit2.Call;

/**
 * Sends the "don't like the app" feedback as a user report tagged "#DontLikeApp".
 */
public class FeedbackPresenter extends BasePresenter<FeedbackView> {

    public FeedbackPresenter(FeedbackView view) {
        super(view);
    }

    /**
     * Without a user token the report goes through the unauthenticated endpoint, with the e-mail
     * (when given) in front of the text: e-mail "e" and description "d" send "e - d#DontLikeApp".
     */
    public void sendFeedback(final String description, final String email) {
        getView().showProgress();
        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<EnrichApi, IdModel>() {
            @Override
            public Call<IdModel> createCall(EnrichApi api) {
                // The debug info is tagged with the feedback fragment's class name, not this
                // presenter's.
                String info = ViewUtils.buildDebugInfo(DontLikeAppFragment.class.getSimpleName());
                // The token is read when the call is created, not when sendFeedback starts.
                if (TextUtils.isEmpty(MilerioApplication.getInstance().getUserSettings().getUserToken())) {
                    String prefix = TextUtils.isEmpty(email) ? "" : email + " - ";
                    return api.reportErrorNoAuth(prefix + description + "#DontLikeApp", "user", info);
                }
                // With a token the email argument is not sent; only the description and the tag go
                // out.
                return api.reportError(description + "#DontLikeApp", "user", info);
            }

            @Override
            public void onSuccess(IdModel idModel) {
                // The view is null after onDestroy, so a reply arriving late is dropped.
                if (getView() != null) {
                    getView().onFeedbackSent();
                }
            }

            // A cancelled request triggers no view callback.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Exception e) {
                if (getView() != null) {
                    getView().onFeedbackError();
                }
            }
        }, EnrichApi.class);
    }
}
