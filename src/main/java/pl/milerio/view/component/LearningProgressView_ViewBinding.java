/*
 * Binds the progress bar's seven fields to views found by id in its layout and clears them on
 * unbind. The plain View segments are fetched without a cast, while the lock icon, lock card and
 * counter are fetched with a type check. Any missing id fails at bind time. unbind may run once;
 * afterwards the target is dropped and another call throws IllegalStateException.
 */
package pl.milerio.view.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class LearningProgressView_ViewBinding implements Unbinder {
  private LearningProgressView target;

  @UiThread
  public LearningProgressView_ViewBinding(LearningProgressView target, View source) {
    this.target = target;

    // The colour segments are declared as plain View, so no type check is needed for them.
    target.colorBlue = Utils.findRequiredView(source, R.id.color_blue, "field 'colorBlue'");
    target.colorGray = Utils.findRequiredView(source, R.id.color_gray, "field 'colorGray'");
    target.colorGreen = Utils.findRequiredView(source, R.id.color_green, "field 'colorGreen'");
    target.ivLock = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", ImageView.class);
    target.cvLock = (CardView) Utils.findRequiredViewAsType(source, R.id.cv_lock, "field 'cvLock'", CardView.class);
    target.tvCount = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.colorYellow = Utils.findRequiredView(source, R.id.color_yellow, "field 'colorYellow'");
  }

  @Override
  public void unbind() {
    LearningProgressView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorBlue = null;
    target.colorGray = null;
    target.colorGreen = null;
    target.ivLock = null;
    target.cvLock = null;
    target.tvCount = null;
    target.colorYellow = null;
  }
}
