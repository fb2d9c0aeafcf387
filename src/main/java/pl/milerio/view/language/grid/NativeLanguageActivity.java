/*
 * Hosts a single fragment. It sets up the status bar and title, then puts a NativeLanguageFragment
 * into flContainer. The fragment gets the chosen language and first-step flag that the activity
 * reads from its own intent extras. NativeLanguageIntent writes those extras under the same keys
 * the activity reads, so the two must stay in step.
 */
package pl.milerio.view.language.grid;

import air.biz.krokodyl.Milerio.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import pl.milerio.utils.ViewUtils;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

/**
 * Hosts NativeLanguageFragment. Started with clearTask as the first onboarding step, it goes on to
 * the languages grid; otherwise it returns to the screen that opened it.
 */
public class NativeLanguageActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_base_container;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ViewUtils.setTransparentStatusBar(this, false, true);
        setTitle(R.string.settings_title_native_language);

        // On recreation the FragmentManager restores the fragment it already holds.
        if (savedInstanceState == null) {
            // A missing extra gives a null chosen language and a false first-step flag, so the
            // screen is not treated as the first step.
            final Fragment fragment = NativeLanguageFragment.newInstance(getIntent().getStringExtra("PARAM_CHOSEN_LANGUAGE"),
                    getIntent().getBooleanExtra("PARAM_IS_FIRST_STEP", false));
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.flContainer, fragment)
                    .commit();
        }
    }

    //========================================================================
    // Intent
    //========================================================================
    public static class NativeLanguageIntent extends ClassIntent {

        public NativeLanguageIntent(boolean clearTask, Context packageContext) {
            // No language is preselected when this constructor is used.
            this(null, clearTask, packageContext);
        }

        /**
         * clearTask makes this screen the root of a new task, as the first step after signing in.
         */
        public NativeLanguageIntent(String chosenLanguage, boolean clearTask, Context packageContext) {
            super(packageContext, NativeLanguageActivity.class);

            putExtra("PARAM_CHOSEN_LANGUAGE", chosenLanguage);
            // The first-step flag is simply the clearTask value, so only a start that clears the
            // task counts as the first step.
            putExtra("PARAM_IS_FIRST_STEP", clearTask);
            if (clearTask) {
                // CLEAR_TASK takes effect only together with NEW_TASK; together they drop every
                // activity in the task and start this one as its root.
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        }
    }
}
