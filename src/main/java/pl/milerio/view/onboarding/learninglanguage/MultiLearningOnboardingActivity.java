/*
 * Host activity for the multi-language onboarding flow. It inflates the shared onboarding layout,
 * makes the status bar transparent with the flags shown, and sets the multi-learning-language
 * title. It exposes an IntentBuilder for starting it from a Context.
 */
package pl.milerio.view.onboarding.learninglanguage;

import android.content.Context;
import android.os.Bundle;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

import pl.milerio.R;
import pl.milerio.utils.ViewUtils;

public class MultiLearningOnboardingActivity extends BaseActivity {

  @BindView(R.id.coordinator_layout)
  CoordinatorLayout coordinatorLayout;

  @Override
  public int getLayoutResId() {
    return R.layout.activity_onboarding;
  }

  @Override
  public void initViews(final Bundle savedInstanceState) {
    ViewUtils.setTransparentStatusBar(this, false, true);
    setTitle(R.string.multi_learning_language_info);
  }

  /**
   * Callers start this screen through this builder instead of building an Intent by hand.
   */
  public static class IntentBuilder extends ClassIntent {
    public IntentBuilder(final Context context) {
      super(context, MultiLearningOnboardingActivity.class);
    }
  }
}
