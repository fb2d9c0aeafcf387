/*
 * Connects a SingleLearningLanguageOnboardingFragment to its inflated layout. The constructor
 * finds five views in source and stores them in the fragment's fields. It then finds three level
 * buttons and gives each a debounced click listener that calls the matching level method on the
 * fragment. The buttons are kept here so that unbind can detach their listeners later. unbind may
 * run only once; it nulls the fragment's view fields and drops every listener.
 */
package pl.milerio.view.onboarding.learninglanguage;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SingleLearningLanguageOnboardingFragment_ViewBinding implements Unbinder {
  private SingleLearningLanguageOnboardingFragment target;

  private View beginnerLevelButton;

  private View intermediateLevelButton;

  private View advancedLevelButton;

  @UiThread
  public SingleLearningLanguageOnboardingFragment_ViewBinding(
      final SingleLearningLanguageOnboardingFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is missing or the view has another type.
    // The quoted text names the field or method in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, 2131363101, "field 'toolbar'", Toolbar.class);
    target.spinnerMyLanguage = Utils.findRequiredViewAsType(source, 2131362998, "field 'spinnerMyLanguage'",
        Spinner.class);
    target.contentGroup = Utils.findRequiredViewAsType(source, 2131362194, "field 'contentGroup'", Group.class);
    target.progressBar = Utils.findRequiredViewAsType(source, 2131362834, "field 'progressBar'", ProgressBar.class);
    target.clBase = Utils.findRequiredViewAsType(source, 2131362132, "field 'clBase'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, 2131362025, "method 'btnBeginnerLevelClick'");
    // The button is stored so unbind can clear its listener. The anonymous listener captures the
    // final target parameter, so it keeps the fragment reachable until it is removed.
    beginnerLevelButton = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a rapid double
    // tap calls the level method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnBeginnerLevelClick();
      }
    });
    view = Utils.findRequiredView(source, 2131362040, "method 'btnIntermediateLevelClick'");
    intermediateLevelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnIntermediateLevelClick();
      }
    });
    view = Utils.findRequiredView(source, 2131362021, "method 'btnAdvancedLevelClick'");
    advancedLevelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnAdvancedLevelClick();
      }
    });
  }

  @Override
  public void unbind() {
    SingleLearningLanguageOnboardingFragment target = this.target;
    // A second call throws because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.spinnerMyLanguage = null;
    target.contentGroup = null;
    target.progressBar = null;
    target.clBase = null;

    // Removing each listener before dropping the reference lets the buttons release the listeners
    // that hold the fragment.
    beginnerLevelButton.setOnClickListener(null);
    beginnerLevelButton = null;
    intermediateLevelButton.setOnClickListener(null);
    intermediateLevelButton = null;
    advancedLevelButton.setOnClickListener(null);
    advancedLevelButton = null;
  }
}
