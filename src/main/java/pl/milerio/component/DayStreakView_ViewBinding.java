/*
 * ButterKnife binder for DayStreakView: the constructor fills the four view fields from source and
 * fails if an id is absent or a typed view has another class. unbind clears the target first, so a
 * second call throws, then nulls the fields.
 */
package pl.milerio.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class DayStreakView_ViewBinding implements Unbinder {
  private DayStreakView target;

  @UiThread
  public DayStreakView_ViewBinding(DayStreakView target, View source) {
    this.target = target;

    // The two background views are looked up without a type because their fields are plain View.
    target.viewBackgroundToday = Utils.findRequiredView(source, R.id.dayStreak_viewBackgroundToday, "field 'viewBackgroundToday'");
    target.viewBackground = Utils.findRequiredView(source, R.id.dayStreak_viewBackground, "field 'viewBackground'");
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.dayStreak_ivCheck, "field 'ivCheck'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.dayStreak_tvDate, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    DayStreakView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBackgroundToday = null;
    target.viewBackground = null;
    target.ivCheck = null;
    target.tvDate = null;
  }
}
