/*
 * Connects the five view fields of an AddFlashcardAdapter.DropDownHolder to views in a dropdown
 * row, looked up by id, and nulls them again on unbind.
 */
package pl.milerio.view.flashcards.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.milerio.R;

public class AddFlashcardAdapter$DropDownHolder_ViewBinding implements Unbinder {
  private AddFlashcardAdapter.DropDownHolder target;

  @UiThread
  public AddFlashcardAdapter$DropDownHolder_ViewBinding(AddFlashcardAdapter.DropDownHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception if the row lacks the id or the view has another type, so
    // the row layout must contain all five ids.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvFlashcardsCount = Utils.findRequiredViewAsType(source, R.id.tvFlashcardsCount, "field 'tvFlashcardsCount'", TextView.class);
    target.ivLessonImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'ivLessonImage'", ImageView.class);
    target.civLang1 = Utils.findRequiredViewAsType(source, R.id.lang1_civ, "field 'civLang1'", CircleImageView.class);
    target.civLang2 = Utils.findRequiredViewAsType(source, R.id.lang2_civ, "field 'civLang2'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    AddFlashcardAdapter.DropDownHolder target = this.target;
    // Unbind works once per binding; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target is cleared first, so a repeated unbind is detected by the check above.
    this.target = null;

    target.tvName = null;
    target.tvFlashcardsCount = null;
    target.ivLessonImage = null;
    target.civLang1 = null;
    target.civLang2 = null;
  }
}
