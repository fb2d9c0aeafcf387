/*
 * Hosts the login screen. It draws the window edge-to-edge under a light status bar and, on a
 * fresh start only, places a LoginFragment in the content container, passing along the referrer
 * carried by the launching intent. LoginIntent is how callers start it with that referrer.
 */
package pl.milerio.view.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

import pl.milerio.R;
import pl.milerio.utils.ViewUtils;

public class LoginActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ViewUtils.setTransparentStatusBar(this, true, true);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setTitle(R.string.my_account);
        // A non-null state means the fragment manager is restoring the earlier fragment, so adding
        // another here would stack a duplicate.
        if (savedInstanceState == null) {
            Fragment fragment = LoginFragment.newInstance(getIntent().getStringExtra("PARAM_EXTRA_REFERRER"));
            getSupportFragmentManager().beginTransaction().add(R.id.content_fragment, fragment).commit();
        }
    }

    public static class LoginIntent extends ClassIntent {
        public LoginIntent(Context context, String referrer) {
            this(context);

            putExtra("PARAM_EXTRA_REFERRER", referrer);
        }

        public LoginIntent(Context context) {
            super(context, LoginActivity.class);
        }
    }
}
