/*
 * Looks up the countdown, title, confetti image and card of a discount promo row in the source
 * view and stores them in the PromoDiscountViewHolder fields that bindPromoDiscount later styles;
 * a missing view or a wrong type fails immediately. unbind clears all four fields and drops the
 * target, and any later call throws IllegalStateException.
 */
package pl.milerio.view.course.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;

import butterknife.internal.Utils;

import pl.milerio.component.CountDownView;

public class BaseProfessionalCoursesAdapter$PromoDiscountViewHolder_ViewBinding implements Unbinder {
   private BaseProfessionalCoursesAdapter.PromoDiscountViewHolder target;

   @UiThread
   public BaseProfessionalCoursesAdapter$PromoDiscountViewHolder_ViewBinding(BaseProfessionalCoursesAdapter.PromoDiscountViewHolder target, View source) {
      this.target = target;
      target.countDownView = (CountDownView)Utils.findRequiredViewAsType(source, 2131362201, "field 'countDownView'", CountDownView.class);
      target.tvPromoTitle = (TextView)Utils.findRequiredViewAsType(source, 2131363267, "field 'tvPromoTitle'", TextView.class);
      target.ivConfetti = (ImageView)Utils.findRequiredViewAsType(source, 2131362538, "field 'ivConfetti'", ImageView.class);
      target.mcPromo = (MaterialCardView)Utils.findRequiredViewAsType(source, 2131362710, "field 'mcPromo'", MaterialCardView.class);
   }

   @Override
   public void unbind() {
      BaseProfessionalCoursesAdapter.PromoDiscountViewHolder target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing target first means a repeated unbind reaches the null check instead of
         // touching the holder again.
         this.target = null;
         target.countDownView = null;
         target.tvPromoTitle = null;
         target.ivConfetti = null;
         target.mcPromo = null;
      }
   }
}
