/*
 * Binds the discount promo card. It fills the countdown, title, confetti and card fields. It makes
 * the whole card clickable through a debouncing listener that calls the holder's
 * ibCourseDetailsClicked(), which reports a promo click to the adapter's listener. unbind() nulls
 * the fields and detaches the listener, and a second call throws.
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
import pl.milerio.component.CountDownView;

public class MyCoursesListAdapter$PromoDiscountViewHolder_ViewBinding implements Unbinder {
  private MyCoursesListAdapter.PromoDiscountViewHolder target;

  private View viewPromo;

  @UiThread
  public MyCoursesListAdapter$PromoDiscountViewHolder_ViewBinding(
      final MyCoursesListAdapter.PromoDiscountViewHolder target, View source) {
    this.target = target;

    View view;
    // The countdown view is filled here so that the holder can start the timer each time the card
    // is bound.
    target.countDownView = Utils.findRequiredViewAsType(source, R.id.countDownView, "field 'countDownView'", CountDownView.class);
    target.tvPromoTitle = Utils.findRequiredViewAsType(source, R.id.tvPromoTitle, "field 'tvPromoTitle'", TextView.class);
    target.ivConfetti = Utils.findRequiredViewAsType(source, R.id.ivConfetti, "field 'ivConfetti'", ImageView.class);
    // The card is both a field, whose elevation the holder sets, and the click target. Despite the
    // method's name, the click goes to onPromoClicked.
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
    MyCoursesListAdapter.PromoDiscountViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countDownView = null;
    target.tvPromoTitle = null;
    target.ivConfetti = null;
    target.mcPromo = null;

    // The listener is detached after the fields are cleared, using the view reference kept for
    // this purpose.
    viewPromo.setOnClickListener(null);
    viewPromo = null;
  }
}
