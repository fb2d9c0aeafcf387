/*
 * Binds the multi-language onboarding fragment's views from its root view and routes clicks on the
 * native, learning and save buttons to the fragment's handlers. Views that also carry a click
 * handler are kept in their own fields, so unbind can detach the listeners after nulling the
 * fragment's references. unbind may run only once.
 */
package pl.milerio.view.onboarding.learninglanguage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class MultiLearningLanguageOnboardingFragment_ViewBinding implements Unbinder {
  private MultiLearningLanguageOnboardingFragment target;

  /**
   * Kept only so unbind can remove the click listener; the fragment's own field is nulled
   * separately.
   */
  private View nativeLanguageView;

  private View learningLanguageView;

  private View saveView;

  @UiThread
  public MultiLearningLanguageOnboardingFragment_ViewBinding(final MultiLearningLanguageOnboardingFragment target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.llLearningLanguages = Utils.findRequiredViewAsType(source, R.id.llLearningLanguages, "field 'llLearningLanguages'", LinearLayout.class);
    target.clBase = Utils.findRequiredViewAsType(source, R.id.clBase, "field 'clBase'", ConstraintLayout.class);
    target.ivLanguageFlag = Utils.findRequiredViewAsType(source, R.id.ivLanguageFlag, "field 'ivLanguageFlag'", ImageView.class);
    target.mcFlag = Utils.findRequiredViewAsType(source, R.id.mcFlag, "field 'mcFlag'", MaterialCardView.class);
    // Found as a plain View first so the same instance gets both the click listener and the typed
    // Button field. The description names both uses, so a missing view reports which field and
    // method needed it.
    view = Utils.findRequiredView(source, R.id.btnNativeLanguage, "field 'btnNativeLanguage' and method 'onNativeLanguageClick'");
    target.btnNativeLanguage = Utils.castView(view, R.id.btnNativeLanguage, "field 'btnNativeLanguage'", Button.class);
    nativeLanguageView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the current one is
    // handled, so a quick double tap starts only one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNativeLanguageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLearningLanguage, "field 'btnLearningLanguage' and method 'onLearningLanguageClick'");
    target.btnLearningLanguage = Utils.castView(view, R.id.btnLearningLanguage, "field 'btnLearningLanguage'", Button.class);
    learningLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLearningLanguageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onBtnSaveClick'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    saveView = view;
    // Save clicks are debounced too, so a double tap does not call saveLanguages twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    MultiLearningLanguageOnboardingFragment target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on
    // already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressBar = null;
    target.llLearningLanguages = null;
    target.clBase = null;
    target.ivLanguageFlag = null;
    target.mcFlag = null;
    target.btnNativeLanguage = null;
    target.btnLearningLanguage = null;
    target.btnSave = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it reachable.
    nativeLanguageView.setOnClickListener(null);
    nativeLanguageView = null;
    learningLanguageView.setOnClickListener(null);
    learningLanguageView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
