/*
 * Serves as the launch screen: it lays out a root container, makes the status bar transparent and
 * hides the action bar, records the first-open date, sets preference defaults and logs an
 * analytics open event. On a fresh start it adds a splash fragment built from an optional referrer
 * string in the launch intent. LaunchIntent builds that intent and clears the existing task.
 */
package air.biz.krokodyl.Milerio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Date;

import app.ui.BaseActivity;
import pl.milerio.base.MilerioApplication;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.AppPreferences;
import pl.milerio.utils.UserSettings;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.splashv2.SplashV2Fragment;

public class AppEntry extends BaseActivity {

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return the newest intent
        // instead of the one that first created the activity.
        setIntent(intent);
    }

    public static class LaunchIntent extends Intent {
        public LaunchIntent(Context ctx) {
            super(ctx, AppEntry.class);
            // NEW_TASK together with CLEAR_TASK starts this activity in a fresh task and finishes
            // whatever activities that task already held.
            setFlags(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK);
        }

        public LaunchIntent(Context ctx, String referrerUrl) {
            this(ctx);
            putExtra("PARAM_EXTRA_REFERRER", referrerUrl);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.app_entry_activity;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        findViewById(R.id.root_entry).setFitsSystemWindows(false);
        ViewUtils.setTransparentStatusBar(this, false, true);
        hideActionBar();

        UserSettings userSettings = MilerioApplication.getInstance().getUserSettings();
        // The date is stored only when it is absent, so the first launch's date is kept on every
        // later launch.
        if (userSettings.getFirstAppOpenDate() == null) {
            userSettings.setFirstAppOpenDate(new Date());
        }

        AppPreferences.initDefaults(this, false);
        AnalyticsTracker.trackBounceRateOpen(this);
        
        // Skipped on recreation because the fragment manager restores the splash fragment that was
        // already added; adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            // This is null when the intent was built without the referrer constructor.
            String intentPartner = getIntent().getStringExtra("PARAM_EXTRA_REFERRER");
            final SplashV2Fragment fragment = SplashV2Fragment.newInstance(intentPartner);
            getSupportFragmentManager().beginTransaction().add(R.id.root_entry, fragment).commit();
        }
    }
}
