/*
 * Opens the single-language onboarding. The activity sets a transparent status bar and, on first
 * creation only, adds SingleLearningLanguageOnboardingFragment to its container. Its toolbar and
 * coordinator layout are bound from the layout, and IntentBuilder makes the intent that starts it.
 */
package pl.milerio.view.onboarding;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

import pl.milerio.R;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.onboarding.learninglanguage.SingleLearningLanguageOnboardingFragment;

/**
 * Hosts SingleLearningLanguageOnboardingFragment, which puts its own toolbar in place; the one of
 * this layout stays hidden.
 */
public class OnboardingActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_onboarding_single;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ViewUtils.setTransparentStatusBar(this, false, true);
        // After recreation the fragment manager restores the fragment it already holds.
        if (savedInstanceState == null) {
            // The container is empty on a first creation, so adding is enough and no fragment is
            // replaced.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new SingleLearningLanguageOnboardingFragment())
                    .commit();
        }
    }

    /**
     * Fixes the target class to this activity, so a caller needs only a context.
     */
    public static class IntentBuilder extends ClassIntent {
        public IntentBuilder(Context context) {
            super(context, OnboardingActivity.class);
        }
    }
}
