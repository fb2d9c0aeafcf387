/*
 * Application singleton that lazily creates shared helpers (API factory, user settings, language
 * helper, analytics loggers) and hands them out through getInstance. onCreate stores the instance
 * and sets up analytics, crash reporting, night mode, Picasso and Joda time, so getInstance
 * returns null before it runs. The class is its own activity lifecycle listener and counts started
 * activities. When the count rises from zero, it fetches remote config and then premium status if
 * the last load is missing or more than an hour old. A successful premium fetch saves the result,
 * posts PromoChangedEvent and stamps the load time that the hour check reads.
 */
package pl.milerio.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.util.Date;

import api.PremiumApi;

import com.facebook.appevents.AppEventsLogger;

import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;

import events.PromoChangedEvent;

import okhttp3.OkHttpClient;

import network.ApiCallback;
import network.ApiFactory;

import net.danlew.android.joda.JodaTimeAndroid;

import pl.milerio.R;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.utils.AppPreferences;
import pl.milerio.utils.FeatureFlags;
import pl.milerio.utils.FirebaseUtils;
import pl.milerio.utils.LanguagesAssistant;
import pl.milerio.utils.ReminderAlarms;
import pl.milerio.utils.ResourcesWrapper;
import pl.milerio.utils.UserSettings;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.GoogleAnalytics;

public class MilerioApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static MilerioApplication instance;
    private static GoogleAnalytics appComponent;
    private static FirebaseAnalytics firebaseAnalytics;
    /**
     * Created on the first getDefaultTracker call and then kept for the life of the process.
     */
    private static Tracker defaultTracker;

    /**
     * Created lazily by getEventBus from the application context; fetchPremiumStatus uses it to
     * run API calls.
     */
    private ApiFactory eventBus;
    private UserSettings settings;
    private LanguagesAssistant languagesAssistant;
    private AppEventsLogger analyticsHelper;

    /**
     * Language code the cached localizedResources were built for; it starts empty, so the first
     * getResources call always builds them.
     */
    private String currentLanguage = "";
    private Resources localizedResources;
    /**
     * Count of activities that are started and not yet stopped; zero means no activity is in the
     * started state, which onActivityStarted treats as coming to the foreground.
     */
    private int startedActivities = 0;

    public static MilerioApplication getInstance() {
        return instance;
    }

    /**
     * Handed to fetchRemoteConfig as its callback in onActivityStarted.
     */
    private void refreshPremium() {
        fetchPremiumStatus();
    }

    private void fetchPremiumStatus() {
        // Builds a PremiumApi service through ApiFactory, runs the call returned by createCall and
        // reports the outcome to the callbacks below.
        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<PremiumApi, PremiumModel>() {

            @Override
            public Call createCall(PremiumApi premiumApi) {
                return premiumApi.getPremium();
            }

            @Override
            public void onSuccess(PremiumModel result) {
                // Order matters: the premium model is saved before PromoChangedEvent is posted, so
                // subscribers that read user settings see the new value; the load time is stamped
                // last.
                MilerioApplication.getInstance().getUserSettings().setUserPremium(result);
                EventBus.getDefault().post(new PromoChangedEvent());
                MilerioApplication.getInstance().getUserSettings().setLastPremiumLoad();
            }

            // Errors and cancellations leave the last load time unchanged, so the hour check fires
            // again the next time the started count rises from zero.
            @Override
            public void onError(Exception ex) {
            }

            @Override
            public void onCancel() {
            }

        }, PremiumApi.class);
    }

    @Override
    protected void attachBaseContext(Context base) {
        try {
            super.attachBaseContext(base);
            MultiDex.install(base);
        } catch (RuntimeException e) {
            // Failure here is deliberately ignored
        }
    }

    /**
     * Created once under the lock. The user id is applied only at creation, so a token that
     * appears later is not pushed to AppEventsLogger here.
     */
    public synchronized AppEventsLogger getAnalyticsHelper() {
        if (analyticsHelper == null) {
            analyticsHelper = AppEventsLogger.newLogger(this);
            if (getUserSettings().getUserTokenUuid() != null) {
                AppEventsLogger.setUserID(getUserSettings().getUserTokenUuid());
            }

        }
        return analyticsHelper;
    }

    /**
     * Requires appComponent, which onCreate sets only outside test mode with analytics enabled.
     * Unlike getAnalyticsHelper, this sets the user id again on every call, so a token that
     * appears later still reaches the tracker.
     */
    public synchronized Tracker getDefaultTracker() {
        if (defaultTracker == null) {
            defaultTracker = appComponent.newTracker(R.xml.ga_config);
            defaultTracker.enableExceptionReporting(true);
        }
        defaultTracker.set("&uid", getUserSettings().getUserTokenUuid());
        return defaultTracker;
    }

    public LanguagesAssistant getLanguagesAssistant() {
        if (languagesAssistant == null) {
            languagesAssistant = new LanguagesAssistant(getApplicationContext());
        }
        return languagesAssistant;
    }

    public ApiFactory getEventBus() {
        if (eventBus == null) {
            eventBus = new ApiFactory(getApplicationContext());
        }
        return eventBus;
    }

    public UserSettings getUserSettings() {
        if (settings == null) {
            settings = new UserSettings(getApplicationContext());
        }
        return settings;
    }

    @Override
    public Resources getResources() {
        // Comparing with the system locale on every call drops the cache when the device language
        // changes; for example, currentLanguage "en" with system "pl" rebuilds the resources and
        // stores "pl".
        boolean languageUpdated = !currentLanguage.equals(Resources.getSystem().getConfiguration().locale.getLanguage());
        if (languageUpdated) {
            localizedResources = null;
            currentLanguage = Resources.getSystem().getConfiguration().locale.getLanguage();
        }
        if (localizedResources == null) {
            // Only API 26 gets the ResourcesWrapper; every other level uses the framework
            // resources as they are.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                localizedResources = new ResourcesWrapper(super.getResources());
            } else {
                localizedResources = super.getResources();
            }
        }
        return localizedResources;
    }

    protected void initPicasso() {
        OkHttpClient okHttpClient = new OkHttpClient();
        OkHttp3Downloader okHttp3Downloader = new OkHttp3Downloader(okHttpClient);
        // Installs a Picasso singleton backed by OkHttp; Picasso allows this only once per
        // process, and only before its default instance is first created.
        Picasso.setSingletonInstance(new Picasso.Builder(this).downloader(okHttp3Downloader).build());
    }

    /**
     * Hook for subclasses: returning true skips analytics, crash reporting and night-mode setup in
     * onCreate.
     */
    protected boolean isTestMode() {
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities == 0) {

            // 1000 * 60 * 60 is one hour in milliseconds (3,600,000). A load 90 minutes ago gives
            // 5,400,000 and triggers a refresh; a load 30 minutes ago does not.
            if (getInstance().getUserSettings().getLastPremiumLoad() == null || new Date().getTime() - getInstance().getUserSettings().getLastPremiumLoad().getTime() > 1000 * 60 * 60) {
                FirebaseUtils.getInstance().fetchRemoteConfig(this::refreshPremium);
            }

            // Runs on every transition to the foreground, separately from the premium check.
            if (AppPreferences.isSyncNeeded(getInstance().getApplicationContext())) {
                ReminderAlarms.ensureWidgetServiceRunning(this);
            }
        }
        startedActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Paired with the increment in onActivityStarted to keep the count balanced.
        startedActivities--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering and setting the instance here happens before any activity starts, so the
        // first activity already takes the foreground path.
        registerActivityLifecycleCallbacks(this);
        startedActivities = 0;
        instance = this;
        if (!isTestMode()) {
            // With analytics disabled, app events are skipped too, and appComponent and
            // firebaseAnalytics stay null.
            if (!FeatureFlags.isAnalyticsDisabled()) {
                if (!FeatureFlags.isAppEventsDisabled()) {
                    AppEventsLogger.activateApp(this);
                }
                appComponent = GoogleAnalytics.getInstance(this);
                firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            }
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
            // Night mode is YES when AppPreferences.isAutoPlayEnabled returns true and NO
            // otherwise.
            AppCompatDelegate.setDefaultNightMode(
                    AppPreferences.isAutoPlayEnabled(this) ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        }
        // Picasso and Joda time are set up even in test mode.
        initPicasso();
        JodaTimeAndroid.init(this);
    }

}
