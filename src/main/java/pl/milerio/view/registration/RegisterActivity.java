/*
 * Hosts the sign-up screen: the activity sets its window style and title, then adds a
 * RegisterFragment that carries the referrer string from the PARAM_EXTRA_REFERRER extra.
 * RegisterIntentBuilder is how callers fill that extra, so the key in the builder and the key read
 * in initViews must stay identical.
 */
package pl.milerio.view.registration;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.ui.ClassIntent;
import app.ui.BaseActivity;

import pl.milerio.R;
import pl.milerio.utils.ViewUtils;

public class RegisterActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.a_register;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        ViewUtils.setTransparentStatusBar(this, true, true);
        // Values set here are applied after setTransparentStatusBar, so they take precedence over whatever
        // that call set on the decor view.
        getWindow().getDecorView().setSystemUiVisibility(9472);

        setTitle(R.string.login_sign_up);

        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            Fragment activeFragment = RegisterFragment.newInstance(getIntent().getStringExtra("PARAM_EXTRA_REFERRER"));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, activeFragment)
                    .commit();
        }
    }

    public static class RegisterIntentBuilder extends ClassIntent {

        public RegisterIntentBuilder(final Context context) {
            super(context, RegisterActivity.class);
        }

        public RegisterIntentBuilder(Context context, String referrer) {
            this(context);
            putExtra("PARAM_EXTRA_REFERRER", referrer);
        }
    }
}
