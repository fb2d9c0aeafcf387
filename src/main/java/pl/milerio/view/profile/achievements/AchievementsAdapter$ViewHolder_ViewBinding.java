/*
 * Binds a badge view holder's image view and routes clicks on it to ivBadgeOnClick. The clicked
 * view is kept in its own field so unbind can remove the listener as well as clear the holder's
 * field.
 */
package pl.milerio.view.profile.achievements;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class AchievementsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AchievementsAdapter.ViewHolder target;

  /**
   * Kept only so unbind can detach the click listener from the same view it was set on.
   */
  private View view2131362533;

  @UiThread
  public AchievementsAdapter$ViewHolder_ViewBinding(final AchievementsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Looked up once and then cast, so a single view serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.ivBagde, "field 'ivBagde' and method 'ivBadgeOnClick'");
    target.ivBagde = Utils.castView(view, R.id.ivBagde, "field 'ivBagde'", ImageView.class);
    view2131362533 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a fast double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivBadgeOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    AchievementsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBagde = null;

    // Removing the listener drops its reference to the holder, so the cleared holder is not kept
    // alive by the view.
    view2131362533.setOnClickListener(null);
    view2131362533 = null;
  }
}
