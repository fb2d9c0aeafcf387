/*
 * Connects an AudioTypeViewHolder to the views of its row layout through Butter Knife. The
 * constructor looks up each view by ID in the given source view and stores it in the holder's
 * field. unbind later sets those same fields to null. The target is held only between these two
 * calls, so each binding can be unbound once.
 */
package pl.milerio.view.audio;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class AudioTypeAdapter$AudioTypeViewHolder_ViewBinding implements Unbinder {
  private AudioTypeAdapter.AudioTypeViewHolder target;

  @UiThread
  public AudioTypeAdapter$AudioTypeViewHolder_ViewBinding(AudioTypeAdapter.AudioTypeViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the ID is absent from source or the view is not of the
    // given class; the quoted field name appears in that error.
    target.llBase = Utils.findRequiredViewAsType(source, R.id.ll_base, "field 'llBase'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.spinnerSpeed = Utils.findRequiredViewAsType(source, R.id.spinner_speed, "field 'spinnerSpeed'", AppCompatSpinner.class);
    target.spinnerPause = Utils.findRequiredViewAsType(source, R.id.spinner_pause, "field 'spinnerPause'", AppCompatSpinner.class);
    target.spinnerRepeat = Utils.findRequiredViewAsType(source, R.id.spinner_repeat, "field 'spinnerRepeat'", AppCompatSpinner.class);
    target.ivReorder = Utils.findRequiredViewAsType(source, R.id.iv_reorder, "field 'ivReorder'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    AudioTypeAdapter.AudioTypeViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBase = null;
    target.tvTitle = null;
    target.spinnerSpeed = null;
    target.spinnerPause = null;
    target.spinnerRepeat = null;
    target.ivReorder = null;
  }
}
