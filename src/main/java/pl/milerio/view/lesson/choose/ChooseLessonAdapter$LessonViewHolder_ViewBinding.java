/*
 * Connects a LessonViewHolder to its row views. The constructor finds each view by id in the row
 * and stores it in the holder's field. unbind drops those references again, and one binding object
 * can be unbound only once.
 */
package pl.milerio.view.lesson.choose;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.milerio.R;

public class ChooseLessonAdapter$LessonViewHolder_ViewBinding implements Unbinder {
  private ChooseLessonAdapter.LessonViewHolder target;

  @UiThread
  public ChooseLessonAdapter$LessonViewHolder_ViewBinding(ChooseLessonAdapter.LessonViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent from the row
    // layout. The quoted text names the field in that message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvFlashcardsCount = Utils.findRequiredViewAsType(source, R.id.tvFlashcardsCount, "field 'tvFlashcardsCount'", TextView.class);
    target.ivLessonImage = Utils.findRequiredViewAsType(source, R.id.ivLessonImage, "field 'ivLessonImage'", ImageView.class);
    target.civLang1 = Utils.findRequiredViewAsType(source, R.id.civLang1, "field 'civLang1'", CircleImageView.class);
    target.civLang2 = Utils.findRequiredViewAsType(source, R.id.civLang2, "field 'civLang2'", CircleImageView.class);
    target.ibMore = Utils.findRequiredViewAsType(source, R.id.ibMore, "field 'ibMore'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ChooseLessonAdapter.LessonViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call fails here instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvFlashcardsCount = null;
    target.ivLessonImage = null;
    target.civLang1 = null;
    target.civLang2 = null;
    target.ibMore = null;
  }
}
