/*
 * Connects a LessonViewHolder to the views of its row. The constructor looks up the thumbnail,
 * name and flashcard-count views by id and stores them in the holder's fields. unbind later nulls
 * those fields so the holder stops referencing the views.
 */
package pl.milerio.view.course.professional.lessons;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class LessonAdapter$LessonViewHolder_ViewBinding implements Unbinder
{
  private LessonAdapter.LessonViewHolder target;
  
  @UiThread
  public LessonAdapter$LessonViewHolder_ViewBinding(LessonAdapter.LessonViewHolder target, View source)
  {
    this.target = target;
    target.ivThumb = ((ImageView)Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", ImageView.class));
    target.tvName = ((TextView)Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class));
    target.tvFlashcardsCount = ((TextView)Utils.findRequiredViewAsType(source, R.id.tvFlashcardsCount, "field 'tvFlashcardsCount'", TextView.class));
  }
  
  @Override
  public void unbind()
  {
    LessonAdapter.LessonViewHolder target = this.target;
    // The target is cleared first, so a second unbind finds null here and throws instead of
    // clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.ivThumb = null;
    target.tvName = null;
    target.tvFlashcardsCount = null;
  }
}
