/*
 * Shows the splash screen in a full-screen container and adds a SplashFragment built from the
 * auto-login flag and mode read from the launching intent. SplashIntent writes those two extras
 * under the same keys the activity reads back.
 */
package pl.milerio.view.splash;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

import pl.milerio.R;
import pl.milerio.utils.ViewUtils;

public class SplashActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_container;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        findViewById(R.id.container).setFitsSystemWindows(false);
        ViewUtils.setTransparentStatusBar(this, false, true);
        setTitle("");

        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the fragment it already holds, and adding again would stack a second splash fragment.
        if (savedInstanceState == null) {
            Fragment fragment = SplashFragment.newInstance(null, getIntent().getBooleanExtra("PARAM_EXTRA_AUTO_LOGIN", false), getIntent().getIntExtra("PARAM_EXTRA_MODE", 0));
            getSupportFragmentManager().beginTransaction().add(R.id
                    .container, fragment).commit();
        }
    }

    public static class SplashIntent extends ClassIntent {

        public SplashIntent(Context packageContext, boolean autoLogin, int mode) {
            super(packageContext, SplashActivity.class);
            putExtra("PARAM_EXTRA_AUTO_LOGIN", autoLogin);
            putExtra("PARAM_EXTRA_MODE", mode);
        }
    }
}
