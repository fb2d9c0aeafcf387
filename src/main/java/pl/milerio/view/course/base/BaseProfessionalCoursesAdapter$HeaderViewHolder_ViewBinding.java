/*
 * Connects a folder header row's language name, course count, expand arrow and flag views to the
 * matching HeaderViewHolder fields, finding each by id in the source view and failing at once if a
 * view is missing or has the wrong type; unbind clears those fields and works only once.
 */
package pl.milerio.view.course.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class BaseProfessionalCoursesAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
   private BaseProfessionalCoursesAdapter.HeaderViewHolder target;

   @UiThread
   public BaseProfessionalCoursesAdapter$HeaderViewHolder_ViewBinding(BaseProfessionalCoursesAdapter.HeaderViewHolder target, View source) {
      this.target = target;
      target.tvLangName = (TextView)Utils.findRequiredViewAsType(source, 2131363209, "field 'tvLangName'", TextView.class);
      target.tvCoursesCount = (TextView)Utils.findRequiredViewAsType(source, 2131363141, "field 'tvCoursesCount'", TextView.class);
      target.ivExpandable = (ImageView)Utils.findRequiredViewAsType(source, 2131362548, "field 'ivExpandable'", ImageView.class);
      target.civLessonFlag = (ImageView)Utils.findRequiredViewAsType(source, 2131362578, "field 'civLessonFlag'", ImageView.class);
   }

   @Override
   public void unbind() {
      // The field is copied to a local so the null check and the clearing act on the same holder
      // after this.target is set to null; a second unbind then hits the check and throws.
      BaseProfessionalCoursesAdapter.HeaderViewHolder target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.tvLangName = null;
         target.tvCoursesCount = null;
         target.ivExpandable = null;
         target.civLessonFlag = null;
      }
   }
}
