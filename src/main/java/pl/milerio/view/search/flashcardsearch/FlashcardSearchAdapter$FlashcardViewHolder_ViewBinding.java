/*
 * Binds the seven views of one flashcard search row to the fields of a FlashcardViewHolder, then
 * releases them again. The constructor resolves each id inside the row view passed as source.
 * unbind checks that the binding is still active, drops the target reference and then nulls every
 * view field.
 */
package pl.milerio.view.search.flashcardsearch;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class FlashcardSearchAdapter$FlashcardViewHolder_ViewBinding implements Unbinder {
  private FlashcardSearchAdapter.FlashcardViewHolder target;

  @UiThread
  public FlashcardSearchAdapter$FlashcardViewHolder_ViewBinding(FlashcardSearchAdapter.FlashcardViewHolder target,
      View source) {
    this.target = target;

    // Lookups are scoped to this row, so each holder gets its own image, texts, language icons,
    // play button and progress bar. A missing id or a wrong view type makes the lookup throw
    // IllegalStateException.
    target.ivFlashcardImage = Utils.findRequiredViewAsType(source, R.id.ivFlashcardImage, "field 'ivFlashcardImage'", ImageView.class);
    target.tvFlashcardQuestion = Utils.findRequiredViewAsType(source, R.id.tvFlashcardQuestion, "field 'tvFlashcardQuestion'", TextView.class);
    target.tvFlashcardAnswer = Utils.findRequiredViewAsType(source, R.id.tvFlashcardAnswer, "field 'tvFlashcardAnswer'", TextView.class);
    target.ivQuestionLang = Utils.findRequiredViewAsType(source, R.id.ivQuestionLang, "field 'ivQuestionLang'", ImageView.class);
    target.ivAnswerLang = Utils.findRequiredViewAsType(source, R.id.ivAnswerLang, "field 'ivAnswerLang'", ImageView.class);
    target.ibPlay = Utils.findRequiredViewAsType(source, R.id.ibPlay, "field 'ibPlay'", ImageButton.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FlashcardSearchAdapter.FlashcardViewHolder target = this.target;
    // Calling unbind twice throws, because the target is nulled here on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFlashcardImage = null;
    target.tvFlashcardQuestion = null;
    target.tvFlashcardAnswer = null;
    target.ivQuestionLang = null;
    target.ivAnswerLang = null;
    target.ibPlay = null;
    target.progressBar = null;
  }
}
