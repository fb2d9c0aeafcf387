/*
 * Drives sign-up as a chain of asynchronous requests, each started from the success callback of
 * the one before. The order is: register or guest-register for a token, fetch the premium model,
 * settle the interface language, load the language list, fetch learning languages and levels,
 * optionally load default languages, load premium lists, wait for remote config, then report
 * success to the view. Any failing step hides the loading indicator and shows the error, which
 * ends the chain. Each request or task handle is kept in a field so onDestroy can cancel whatever
 * is in flight. The install referrer is looked up once at construction and kept for
 * buildReferrerJson.
 */
package app.account;

import retrofit2.Call;

import app.ui.EmptyDataCallback;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import mvp.BasePresenter2;
import mvp.BaseView;

import java.util.List;
import java.util.Map;

import network.ApiCallback;

import api.LanguageApi;
import api.PremiumApi;
import api.UserApi;

import defaults.DefaultLanguagesTask;
import languages.LanguageListTask;
import widget.WidgetUpdater;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.DefaultLanguagesModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.connection.model.ReferrerModel;
import pl.milerio.connection.model.TokenModel;
import pl.milerio.utils.FirebaseUtils;
import pl.milerio.utils.LanguagesAssistant;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.UserSettings;

/**
 * Abstract: subclasses start the chain through requestToken and can build the referrer payload
 * with buildReferrerJson.
 */
public abstract class AccountSession extends BasePresenter2 {

    private final SessionView view;
    private final String extraReferrer;
    private final UserSettings settings;

    /**
     * Each handle holds only the most recently started call or task of its kind, and onDestroy
     * cancels each one that is non-null.
     */
    private Call tokenRequest;
    private Call premiumRequest;
    private LanguageListTask preloadCall;
    private Call languageRequest;
    private Call settingsRequest;
    private DefaultLanguagesTask languagesTask;
    private ListContainerTask listsTask;

    /**
     * Stays null until the install-referrer service connects and answers OK; it is written from
     * that listener callback.
     */
    private ReferrerModel referrer;

    public AccountSession(SessionView view, String extraReferrer, Context context) {
        this.view = view;
        this.extraReferrer = extraReferrer;
        this.settings = MilerioApplication.getInstance().getUserSettings();
        // The lookup finishes asynchronously, so referrer may still be null when a subclass first
        // reads it.
        fetchInstallReferrer(context);
    }

    private void cancelTokenRequest() {
        if (tokenRequest != null) {
            tokenRequest.cancel();
        }
    }

    private void cancelPremiumRequest() {
        if (premiumRequest != null) {
            premiumRequest.cancel();
        }
    }

    private void fetchInstallReferrer(Context context) {
        try {
            final InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
            client.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                        try {
                            // Only an OK setup response reads the referrer; any other response
                            // code leaves the field null, and a RemoteException is only printed.
                            referrer = new ReferrerModel(client.getInstallReferrer());
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // A disconnect is ignored, and any referrer already read is kept.
                @Override
                public void onInstallReferrerServiceDisconnected() {
                }
            });
        } catch (Exception e) {
            // Any failure while building or connecting the client is logged to analytics, and the
            // session goes on without a referrer.
            AnalyticsTracker.logException(e);
        }
    }

    /**
     * Last step of the chain: passes the sign-up result and the learning-language map to the view,
     * and is skipped when there is no view.
     */
    private void reportEvent(boolean isNewUser, String email, String password, Map json) {
        if (view != null) {
            view.onLoginSuccess(isNewUser, email, password, json);
        }
    }

    /**
     * Runs once the interface language is settled: it loads the language list and then moves on to
     * fetchSettingsMap.
     */
    private void fetchWithPreload(boolean isNewUser, String email, String password) {
        preloadCall = new LanguageListTask(new EmptyDataCallback() {
            @Override
            public void onData(Object responseBody) {
                super.onData((List) responseBody);
                fetchSettingsMap(isNewUser, email, password);
            }

            @Override
            public void onError(Exception e) {
                view.showLoading(false);
                view.showError(e);
            }
        });
        preloadCall.startLoading();
    }

    /**
     * Used when the assistant has no languages yet, so the list is present before syncLanguage
     * runs. Because syncLanguage then calls fetchWithPreload, this path loads the list twice, and
     * preloadCall ends up holding the second load.
     */
    private void loadThenSyncLanguage(boolean isNewUser, String email, String password) {
        preloadCall = new LanguageListTask(new EmptyDataCallback() {
            @Override
            public void onData(Object responseBody) {
                super.onData((List) responseBody);
                syncLanguage(isNewUser, email, password);
            }

            @Override
            public void onError(Exception e) {
                view.showLoading(false);
                view.showError(e);
            }
        });
        preloadCall.startLoading();
    }

    /**
     * Fetches learning languages and levels as a map; that same map is carried through the
     * remaining steps and finally given to the view.
     */
    private void fetchSettingsMap(boolean isNewUser, String email, String password) {
        settingsRequest = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<LanguageApi, Object>() {
            @Override
            public Call createCall(LanguageApi api) {
                return api.getLangAndLevel();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess(Object responseBody) {
                handleLanguages((Map) responseBody);
            }

            @Override
            public void onError(Exception e) {
                view.showLoading(false);
                view.showError(e);
            }

            void handleLanguages(Map data) {
                MilerioApplication.getInstance().getLanguagesAssistant().setLearningLanguages(data);
                AnalyticsTracker.trackLearningLanguages(data);
                AnalyticsTracker.trackPremiumNativeLanguage();
                // needsDefaultLanguages decides whether DefaultLanguagesTask runs before the
                // lists; either way fetchLists receives the same map.
                if (settings.needsDefaultLanguages()) {
                    loadDefaultLanguages(isNewUser, email, password, data);
                } else {
                    fetchLists(isNewUser, email, password, data);
                }
            }
        }, LanguageApi.class);
    }

    private void loadDefaultLanguages(boolean isNewUser, String email, String password, Map data) {
        languagesTask = new DefaultLanguagesTask(new EmptyDataCallback() {
            @Override
            public void onData(Object responseBody) {
                // The base callback's onData runs before the chain continues.
                super.onData((DefaultLanguagesModel) responseBody);
                fetchLists(isNewUser, email, password, data);
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                view.showLoading(false);
                view.showError(e);
            }
        });
        languagesTask.startLoading();
    }

    /**
     * Success is reported only from the remote-config callback, so the view is told after that
     * fetch finishes.
     */
    private void reportOnFirebase(final boolean isNewUser, final String email, final String password, final Map data) {
        FirebaseUtils.getInstance().fetchRemoteConfig(() -> reportEvent(isNewUser, email, password, data));
    }

    /**
     * ListContainerTask stores the first list in user settings before it passes the response on to
     * this callback.
     */
    private void fetchLists(boolean isNewUser, String email, String password, Map data) {
        listsTask = new ListContainerTask(new EmptyDataCallback() {
            @Override
            public void onData(Object responseBody) {
                super.onData((ListContainerModel) responseBody);
                reportOnFirebase(isNewUser, email, password, data);
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                view.showLoading(false);
                view.showError(e);
            }
        });
        listsTask.startLoading();
    }

    /**
     * Fetches the premium model and stores it together with the username, then chooses how to
     * settle the interface language. The native language is set only when isGuest is false.
     */
    protected void loadPremiumModel(final boolean isGuest, final String email, final String password) {
        premiumRequest = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<PremiumApi, Object>() {
            @Override
            public Call createCall(PremiumApi api) {
                return api.getPremium();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess(Object responseBody) {
                handlePremiumModel((PremiumModel) responseBody);
            }

            @Override
            public void onError(Exception e) {
                view.showLoading(false);
                view.showError(e);
            }

            void handlePremiumModel(PremiumModel premiumModel) {
                AnalyticsTracker.trackUserUuid();
                settings.setUserPremium(premiumModel);
                settings.setUserEmailOrName(premiumModel.getUsername());
                if (!isGuest) {
                    MilerioApplication.getInstance().getLanguagesAssistant().setNativeLanguage(premiumModel.getLanguage());
                }
                AnalyticsTracker.trackPremiumStatus(premiumModel);
                AnalyticsTracker.trackNotificationToken(settings.getFirebaseToken());
                // Reads back the name just saved, so Crashlytics gets the stored value; a null
                // name leaves the Crashlytics user id unset.
                String mail = settings.getUserEmailOrName();
                if (mail != null) {
                    FirebaseCrashlytics.getInstance().setUserId(mail);
                }
                // Example: with languages loaded, a server interface language "de" against a local
                // "en" takes the sync branch, which stores the system language rather than "de";
                // equal values skip the server sync.
                if (MilerioApplication.getInstance().getLanguagesAssistant().getLanguages().isEmpty()) {
                    loadThenSyncLanguage(isGuest, email, password);
                } else if (!premiumModel.getInterfaceLang().equals(MilerioApplication.getInstance().getLanguagesAssistant().getInterfaceLanguage())) {
                    syncLanguage(isGuest, email, password);
                } else {
                    // Stores the value that already matches, then continues without a server call.
                    MilerioApplication.getInstance().getLanguagesAssistant().setInterfaceLanguage(premiumModel.getInterfaceLang());
                    fetchWithPreload(isGuest, email, password);
                }
            }
        }, PremiumApi.class);
    }

    public String getExtraReferrer() {
        return extraReferrer;
    }

    /**
     * When extraReferrer is non-empty it is attached before the referrer is serialised with Gson;
     * TextUtils.isEmpty treats null and "" alike.
     */
    protected String buildReferrerJson() {
        if (!TextUtils.isEmpty(extraReferrer)) {
            referrer.setExtraReferrer(extraReferrer);
        }
        return new Gson().toJson(referrer);
    }

    /**
     * Entry point of the chain: shows loading, then registers as a guest or as a regular user,
     * sending the stored Firebase token.
     */
    protected void requestToken(final String email, final String password, final boolean isNewsletter, final String lastName, final String firstName, final boolean isPremium, final boolean isGuest) {
        view.showLoading(true);
        tokenRequest = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<UserApi, Object>() {
            @Override
            public Call createCall(UserApi api) {
                if (isGuest) {
                    return api.registerGuest(email, password, isNewsletter, settings.getFirebaseToken());
                }
                return api.register(email, password, isNewsletter, settings.getFirebaseToken());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess(Object responseBody) {
                handleToken((TokenModel) responseBody);
            }

            @Override
            public void onError(Exception e) {
                view.showLoading(false);
                view.showError(e);
            }

            void handleToken(TokenModel tokenModel) {
                // After a guest registration the home-screen widget is refreshed and the guest
                // flag in settings is cleared.
                if (isGuest) {
                    WidgetUpdater.refresh(MilerioApplication.getInstance().getApplicationContext());
                    MilerioApplication.getInstance().getUserSettings().setGuest(false);
                }
                // Token and credentials are saved before the premium request starts.
                settings.saveToken(tokenModel);
                settings.saveLoginCredentials(email, password);
                loadPremiumModel(isPremium, lastName, firstName);
            }
        }, UserApi.class);
    }


    /**
     * Sends the device's system language as the interface language, with the first argument null.
     * Once the server accepts it, the same value is stored locally and the chain continues with
     * fetchWithPreload. The empty response body is not used.
     */
    public void syncLanguage(final boolean isGuest, final String email, final String password) {
        languageRequest = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<UserApi, Object>() {
            @Override
            public Call createCall(UserApi api) {
                return api.updateLanguages(null, LanguagesAssistant.getSystemLanguage());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess(Object responseBody) {
                handleSyncLanguageResponse((Void) responseBody);
            }

            @Override
            public void onError(Exception e) {
                view.showLoading(false);
                view.showError(e);
            }

            void handleSyncLanguageResponse(Void responseBody) {
                MilerioApplication.getInstance().getLanguagesAssistant().setInterfaceLanguage(LanguagesAssistant.getSystemLanguage());
                fetchWithPreload(isGuest, email, password);
            }
        }, UserApi.class);
    }

    /**
     * Steps not yet started still have null handles and are skipped. The onCancel handlers in this
     * class are empty, so a cancelled step does nothing further here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTokenRequest();
        cancelPremiumRequest();
        if (preloadCall != null) {
            preloadCall.cancelTask();
        }
        if (languageRequest != null) {
            languageRequest.cancel();
        }
        if (settingsRequest != null) {
            settingsRequest.cancel();
        }
        if (languagesTask != null) {
            languagesTask.cancelTask();
        }
        if (listsTask != null) {
            listsTask.cancelTask();
        }
    }
}
