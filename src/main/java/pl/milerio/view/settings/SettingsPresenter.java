/*
 * Runs the settings screen's account-related background work and reports the outcome to a
 * SettingsView. Three methods pass an anonymous ApiCallback plus an API interface class to the
 * application's createCallbackService. The callback builds the Retrofit Call in createCall from
 * the service instance it is handed, then receives onSuccess, onError or onCancel. loadCodes and
 * updateUser show progress before the request, while loadPremium runs without it. loadLists goes
 * through ListContainerTask and a data callback instead.
 */
package pl.milerio.view.settings;

import org.greenrobot.eventbus.EventBus;

import android.text.TextUtils;

import mvp.BasePresenter;

import app.account.ListContainerTask;

import api.EnrichApi;
import api.PremiumApi;
import api.UserApi;

import app.ui.EmptyDataCallback;

import network.ApiCallback;

import retrofit2.Call;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.CodesModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.connection.model.PremiumModel;

import settings.SettingsView;

import events.BuyPremiumEvent;
import events.FolderCreatedEvent;

public class SettingsPresenter extends BasePresenter {

    public SettingsPresenter(SettingsView view) {
        super(view);
    }

    /**
     * Sends code to EnrichApi.checkCodes. On success the view gets the response text, and two
     * events go to the default EventBus so subscribers elsewhere learn of the change.
     */
    public void loadCodes(final String code) {
        ((SettingsView) getView()).showProgress();

        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback() {
            @Override
            public Call createCall(Object service) {
                return requestCodes((EnrichApi) service);
            }

            private Call requestCodes(EnrichApi service) {
                return service.checkCodes(code);
            }

            @Override
            public void onSuccess(Object response) {
                handleCodes((CodesModel) response);
            }

            private void handleCodes(CodesModel response) {
                if (getView() != null)
                    ((SettingsView) getView()).onCodeResponse(response.getText());

                // These posts sit outside the null check, so they fire even when no view is
                // attached.
                EventBus.getDefault().post(new BuyPremiumEvent());
                EventBus.getDefault().post(new FolderCreatedEvent());
            }

            // Only error and cancel call dismissProgress here; success only calls onCodeResponse.
            @Override
            public void onError(Exception error) {
                ((SettingsView) getView()).dismissProgress();
            }

            @Override
            public void onCancel() {
                ((SettingsView) getView()).dismissProgress();
            }
        }, EnrichApi.class);
    }

    public void updateUser(String nick) {
        ((SettingsView) getView()).showProgress();
        // Null and empty input both become "", so the API always receives a non-null nick; for
        // example, updateUser(null) sends "".
        final String nickName = !TextUtils.isEmpty(nick) ? nick : "";

        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback() {
            @Override
            public Call createCall(Object service) {
                return callUpdateUser((UserApi) service);
            }

            private Call callUpdateUser(UserApi service) {
                return service.updateUser(nickName);
            }

            @Override
            public void onSuccess(Object result) {
                // The call carries no body, so the result is cast to Void and only the
                // notification to the view matters.
                onUserUpdated((Void) result);
            }

            private void onUserUpdated(Void result) {
                if (getView() != null)
                    ((SettingsView) getView()).onUserUpdated();
            }

            @Override
            public void onError(Exception error) {
                ((SettingsView) getView()).dismissProgress();
            }

            @Override
            public void onCancel() {
                ((SettingsView) getView()).dismissProgress();
            }
        }, UserApi.class);
    }

    /**
     * Fetches a PremiumModel without showing progress. Errors and cancellation end silently, and
     * nothing is stored in either case.
     */
    protected void loadPremium() {
        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback() {
            @Override
            public Call createCall(Object service) {
                return callPremium((PremiumApi) service);
            }

            private Call callPremium(PremiumApi service) {
                return service.getPremium();
            }

            @Override
            public void onSuccess(Object response) {
                storePremium((PremiumModel) response);
            }

            private void storePremium(PremiumModel model) {
                // The model is stored before the view is notified, so onPremiumLoaded can read the
                // new state from user settings.
                MilerioApplication.getInstance().getUserSettings().setUserPremium(model);
                if (getView() != null)
                    ((SettingsView) getView()).onPremiumLoaded();
            }

            @Override
            public void onError(Exception error) {
            }

            @Override
            public void onCancel() {
            }
        }, PremiumApi.class);
    }

    /**
     * Loads list containers through ListContainerTask. startLoading begins the work, and onData
     * later receives the loaded value.
     */
    protected void loadLists() {
        new ListContainerTask(new EmptyDataCallback() {
            @Override
            public void onError(Exception error) {
                super.onError(error);
            }

            @Override
            public void onData(Object value) {
                // The super call lets EmptyDataCallback do its own handling before the presenter
                // reacts.
                super.onData(value);
                handleListContainer((ListContainerModel) value);
            }

            // The model's contents are not read; its arrival alone tells the view that account
            // data changed.
            private void handleListContainer(ListContainerModel value) {
                if (getView() != null)
                    ((SettingsView) getView()).onAccountChanged();
            }
        }).startLoading();
    }
}
