/*
 * Binds the expand arrow of a "more" header row to MoreHeaderViewHolder.ivExpandable, requiring an
 * ImageView with that id; unbind nulls it and throws if the bindings were already cleared.
 */
package pl.milerio.view.course.base;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class BaseProfessionalCoursesAdapter$MoreHeaderViewHolder_ViewBinding implements Unbinder {
   private BaseProfessionalCoursesAdapter.MoreHeaderViewHolder target;

   @UiThread
   public BaseProfessionalCoursesAdapter$MoreHeaderViewHolder_ViewBinding(BaseProfessionalCoursesAdapter.MoreHeaderViewHolder target, View source) {
      this.target = target;
      // Same id as the folder header's arrow, so both row layouts use one arrow id.
      target.ivExpandable = (ImageView)Utils.findRequiredViewAsType(source, 2131362548, "field 'ivExpandable'", ImageView.class);
   }

   @Override
   public void unbind() {
      BaseProfessionalCoursesAdapter.MoreHeaderViewHolder target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.ivExpandable = null;
      }
   }
}
