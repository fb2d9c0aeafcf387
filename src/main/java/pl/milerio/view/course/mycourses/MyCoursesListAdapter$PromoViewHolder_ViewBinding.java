/*
 * Binds the plain promo card. It fills the title, confetti, crown and card fields, and puts a
 * debouncing click listener on the card. That listener calls the holder's
 * ibCourseDetailsClicked(), which reports onPromoClicked to the adapter's listener. unbind() nulls
 * all four fields and the listener, and a second call throws.
 */
package pl.milerio.view.course.mycourses;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class MyCoursesListAdapter$PromoViewHolder_ViewBinding implements Unbinder {
  private MyCoursesListAdapter.PromoViewHolder target;

  private View viewPromo;

  @UiThread
  public MyCoursesListAdapter$PromoViewHolder_ViewBinding(final MyCoursesListAdapter.PromoViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvPromoTitle = Utils.findRequiredViewAsType(source, R.id.tvPromoTitle, "field 'tvPromoTitle'", TextView.class);
    target.ivConfetti = Utils.findRequiredViewAsType(source, R.id.ivConfetti, "field 'ivConfetti'", ImageView.class);
    target.ivCrown = Utils.findRequiredViewAsType(source, R.id.ivCrown, "field 'ivCrown'", ImageView.class);
    // A single lookup provides both the holder field and the click target. The untyped reference
    // is kept in viewPromo for unbinding.
    view = Utils.findRequiredView(source, R.id.mcPromo, "field 'mcPromo' and method 'ibCourseDetailsClicked'");
    target.mcPromo = Utils.castView(view, R.id.mcPromo, "field 'mcPromo'", MaterialCardView.class);
    viewPromo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ibCourseDetailsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and then cleared, so a repeated unbind() throws instead of
    // touching a released holder.
    MyCoursesListAdapter.PromoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPromoTitle = null;
    target.ivConfetti = null;
    target.ivCrown = null;
    target.mcPromo = null;

    viewPromo.setOnClickListener(null);
    viewPromo = null;
  }
}
