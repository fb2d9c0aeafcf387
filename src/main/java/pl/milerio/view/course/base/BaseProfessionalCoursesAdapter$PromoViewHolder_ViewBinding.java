/*
 * Binds the promo row's title into PromoViewHolder.tvPromoTitle, requiring a TextView with that
 * id; unbind clears it once and throws on any later call.
 */
package pl.milerio.view.course.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class BaseProfessionalCoursesAdapter$PromoViewHolder_ViewBinding implements Unbinder {
   private BaseProfessionalCoursesAdapter.PromoViewHolder target;

   @UiThread
   public BaseProfessionalCoursesAdapter$PromoViewHolder_ViewBinding(BaseProfessionalCoursesAdapter.PromoViewHolder target, View source) {
      this.target = target;
      // Same title id as the discount promo row uses.
      target.tvPromoTitle = (TextView)Utils.findRequiredViewAsType(source, 2131363267, "field 'tvPromoTitle'", TextView.class);
   }

   @Override
   public void unbind() {
      BaseProfessionalCoursesAdapter.PromoViewHolder target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.tvPromoTitle = null;
      }
   }
}
