/*
 * Binds the three views of AchievementDialogFragment by id into its fields and clears them again
 * on unbind. A missing view or one of the wrong type makes the constructor throw, with the field
 * name in the message.
 */
package pl.milerio.view.profile.achievements;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class AchievementDialogFragment_ViewBinding implements Unbinder {
  private AchievementDialogFragment target;

  @UiThread
  public AchievementDialogFragment_ViewBinding(AchievementDialogFragment target, View source) {
    this.target = target;

    target.ivAchievement = Utils.findRequiredViewAsType(source, R.id.ivAchievement, "field 'ivAchievement'", ImageView.class);
    target.tvAchievementDesc = Utils.findRequiredViewAsType(source, R.id.tvAchievementDesc, "field 'tvAchievementDesc'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  /**
   * Clears the stored target first, so a second call throws instead of clearing the fields twice.
   */
  @Override
  public void unbind() {
    AchievementDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAchievement = null;
    target.tvAchievementDesc = null;
    target.tvTitle = null;
  }
}
