/*
 * Binds the dialog fragment's annotated view fields by resource ID and attaches listeners that
 * forward switch toggles and clicks to its handler methods. The constructor runs on the UI thread
 * against the inflated layout, and each view that gets a listener is also kept in a field so
 * unbind can detach it. unbind nulls the fragment's view fields and listeners and may run only
 * once.
 */
package pl.milerio.view.flashcards.quiz;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import pl.milerio.R;
import pl.milerio.component.NegativeSeekBar;

public class LearningModesDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which doubles as the guard against a second unbind.
   */
  private LearningModesDialogFragment target;

  /**
   * Each view with a listener is kept here only so unbind can detach that listener later.
   */
  private View soundSwitchView;

  private View randomOrderSwitchView;

  private View questionModeSwitchView;

  private View playbackSpeedLayoutView;

  private View playbackSpeedProView;

  private View questionModeProView;

  private View questionModeLayoutView;

  @UiThread
  public LearningModesDialogFragment_ViewBinding(final LearningModesDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife's Utils throws IllegalStateException naming the given field when the ID is
    // missing or has the wrong type, so layout changes surface immediately at bind time.
    target.llModesContainer = Utils.findRequiredViewAsType(source, R.id.ll_modes_container, "field 'llModesContainer'", LinearLayout.class);
    // Finding and casting are separate steps because the untyped view is still needed to attach
    // the listener and store it.
    view = Utils.findRequiredView(source, R.id.sw_question_mode, "field 'swQuestionMode' and method 'onQuestionModeChanged'");
    target.swQuestionMode = Utils.castView(view, R.id.sw_question_mode, "field 'swQuestionMode'", SwitchCompat.class);
    questionModeSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onQuestionModeChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_sound, "field 'swSound' and method 'onSoundCheckedChange'");
    target.swSound = Utils.castView(view, R.id.sw_sound, "field 'swSound'", SwitchCompat.class);
    soundSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onSoundCheckedChange(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_random_order, "field 'swRandomOrder' and method 'onRandomOrderCheckedChange'");
    target.swRandomOrder = Utils.castView(view, R.id.sw_random_order, "field 'swRandomOrder'", SwitchCompat.class);
    randomOrderSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onRandomOrderCheckedChange(isChecked);
      }
    });
    // The seek bar gets no listener here; the fragment attaches itself as its listener in
    // setupPlaybackSpeed.
    target.sbPlaybackSpeed = Utils.findRequiredViewAsType(source, R.id.sb_playback_speed, "field 'sbPlaybackSpeed'", NegativeSeekBar.class);
    target.tvPlaybackSpeed = Utils.findRequiredViewAsType(source, R.id.tv_playback_speed, "field 'tvPlaybackSpeed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_playback_speed, "field 'llPlaybackSpeed' and method 'llPlaybackSpeedOnClick'");
    target.llPlaybackSpeed = Utils.castView(view, R.id.ll_playback_speed, "field 'llPlaybackSpeed'", LinearLayout.class);
    playbackSpeedLayoutView = view;
    // DebouncingOnClickListener drops further clicks until a reset posted to the main thread runs,
    // so a rapid double tap opens the premium screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.llPlaybackSpeedOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_playback_speed_pro, "field 'tvPlaybackSpeedPro' and method 'onIvPlaybackSpeedClick'");
    target.tvPlaybackSpeedPro = Utils.castView(view, R.id.tv_playback_speed_pro, "field 'tvPlaybackSpeedPro'", TextView.class);
    playbackSpeedProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onIvPlaybackSpeedClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question_mode_pro, "field 'tvQuestionModePro' and method 'onIvQuestionModeClick'");
    target.tvQuestionModePro = Utils.castView(view, R.id.tv_question_mode_pro, "field 'tvQuestionModePro'", TextView.class);
    questionModeProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onIvQuestionModeClick();
      }
    });
    // Bound only as a field; this container and llModesContainer have no listeners here, since
    // mode rows get theirs in initView.
    target.llLearningModesDialog = Utils.findRequiredViewAsType(source, R.id.ll_learning_modes_dialog, "field 'llLearningModesDialog'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_question_mode, "field 'llQuestionMode' and method 'llQuestionModeOnClick'");
    target.llQuestionMode = Utils.castView(view, R.id.ll_question_mode, "field 'llQuestionMode'", LinearLayout.class);
    questionModeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.llQuestionModeOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    LearningModesDialogFragment target = this.target;
    // A second unbind throws rather than silently doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its view references once the bindings are
    // released.
    target.llModesContainer = null;
    target.swQuestionMode = null;
    target.swSound = null;
    target.swRandomOrder = null;
    target.sbPlaybackSpeed = null;
    target.tvPlaybackSpeed = null;
    target.llPlaybackSpeed = null;
    target.tvPlaybackSpeedPro = null;
    target.tvQuestionModePro = null;
    target.llLearningModesDialog = null;
    target.llQuestionMode = null;

    ((CompoundButton) questionModeSwitchView).setOnCheckedChangeListener(null);
    questionModeSwitchView = null;
    ((CompoundButton) soundSwitchView).setOnCheckedChangeListener(null);
    soundSwitchView = null;
    ((CompoundButton) randomOrderSwitchView).setOnCheckedChangeListener(null);
    randomOrderSwitchView = null;
    playbackSpeedLayoutView.setOnClickListener(null);
    playbackSpeedLayoutView = null;
    playbackSpeedProView.setOnClickListener(null);
    playbackSpeedProView = null;
    questionModeProView.setOnClickListener(null);
    questionModeProView = null;
    questionModeLayoutView.setOnClickListener(null);
    questionModeLayoutView = null;
  }
}
