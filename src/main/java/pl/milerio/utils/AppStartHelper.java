/*
 * Resets the app to a signed-out state and restarts it from the entry activity.
 * startSignInAndLaunch is the only public entry point: when the stored login method is Google it
 * first signs out of the Google client, then it always calls launchApp. launchApp makes its reset
 * calls in a fixed order on the calling thread, then deletes the audio cache and the messaging
 * token asynchronously. It starts AppEntry's launch intent last and finishes the caller, so the
 * two asynchronous deletions may still be running when the new screen appears.
 */
package pl.milerio.utils;

import executors.BackgroundExecutor;

import air.biz.krokodyl.Milerio.AppEntry;
import air.biz.krokodyl.Milerio.R;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.IOException;

import network.ApiFactory;
import okhttp3.Cache;
import network.AuthInterceptor;

import pl.milerio.base.MilerioApplication;

import session.SessionCleaner;

public abstract class AppStartHelper {

    private static void initMessaging() {
        // Invalidates this install's Firebase Cloud Messaging token; it is only ever queued on the
        // background executor from launchApp, never run on the caller's thread.
        FirebaseMessaging.getInstance().deleteToken();
    }

    /**
     * The synchronous reset calls all finish before the entry activity is started; only the audio
     * cache and token deletions can outlive this method.
     */
    private static void launchApp(Activity activity) {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        NightModeScheduler.setNightMode(false);

        MilerioApplication.getInstance().getUserSettings().clearUserData();

        ReminderAlarms.cancelReminders(activity.getApplicationContext());
        ReminderAlarms.stopWidgetService(activity.getApplicationContext());

        AppPreferences.resetPreservingSettings(activity);

        try{
            // Opens an OkHttp Cache on the "responses" directory only to evict its entries; an
            // IOException is printed and the remaining reset steps still run.
            File httpCacheDirectory = new File(activity.getCacheDir(), "responses");
            Cache cache = new Cache(httpCacheDirectory, ApiFactory.getCacheSize());
            cache.evictAll();
        } catch (IOException e) {
            e.printStackTrace();
        }

        SessionCleaner.clear(activity);

        AudioCacheUtils.deleteCacheAsync(activity);
        BackgroundExecutor.getInstance().execute(AppStartHelper::initMessaging);

        activity.startActivity(new AppEntry.LaunchIntent(activity));
        // Finishing the caller keeps it off the back stack, so back navigation cannot return to a
        // screen built on the cleared state.
        activity.finish();
    }

    /**
     * Builds sign-in options with the server client id from resources and uses them only to obtain
     * a client and call signOut on it.
     */
    private static void configureGoogleSignIn(Context context) {
        final String clientId = context.getString(R.string.server_client_id);
        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(clientId)
                .build();

        GoogleSignIn.getClient(context, gso).signOut();
    }

    public static void startSignInAndLaunch(Activity activity) {
        final AuthInterceptor.AuthMethod authMethod = MilerioApplication.getInstance().getUserSettings().getUserLoginMethod();
        // Only the Google login method triggers a sign-out; any other method, or a null one, goes
        // straight to launchApp.
        if(AuthInterceptor.AuthMethod.AUTH_METHOD_GOOGLE.equals(authMethod)) {
            configureGoogleSignIn(activity);
        }
        launchApp(activity);
    }
}
