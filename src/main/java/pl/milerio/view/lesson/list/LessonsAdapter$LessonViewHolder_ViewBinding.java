/*
 * Binds the lesson row's thumbnail, name, count text and progress view into a LessonViewHolder,
 * looked up by id in the row view, and nulls all four in unbind. Every view is required, so a row
 * layout missing one fails when the holder is bound. LessonsAdapter reads these fields when it
 * fills a row.
 */
package pl.milerio.view.lesson.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.view.component.LearningProgressView;

public class LessonsAdapter$LessonViewHolder_ViewBinding implements Unbinder {
   private LessonsAdapter.LessonViewHolder target;

   @UiThread
   public LessonsAdapter$LessonViewHolder_ViewBinding(LessonsAdapter.LessonViewHolder target, View source) {
      this.target = target;
      target.ivThumb = (ImageView)Utils.findRequiredViewAsType(source, 2131362608, "field 'ivThumb'", ImageView.class);
      target.tvName = (TextView)Utils.findRequiredViewAsType(source, 2131363235, "field 'tvName'", TextView.class);
      target.tvCountAll = (TextView)Utils.findRequiredViewAsType(source, 2131363136, "field 'tvCountAll'", TextView.class);
      target.learningProgress = (LearningProgressView)Utils.findRequiredViewAsType(source, 2131362621, "field 'learningProgress'", LearningProgressView.class);
   }

   @Override
   public void unbind() {
      LessonsAdapter.LessonViewHolder target = this.target;
      // A second unbind finds target already null and throws, so each binding can be released only
      // once.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.ivThumb = null;
         target.tvName = null;
         target.tvCountAll = null;
         target.learningProgress = null;
      }
   }
}
