/*
 * Binds the row's three annotated views: the constructor looks up each required view by id in the
 * source view and stores it in the row's fields. unbind nulls those fields and can only be called
 * once.
 */
package pl.milerio.view.flashcards.quiz.components;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.R;

public class QuizRoundResultRow_ViewBinding implements Unbinder {
  private QuizRoundResultRow target;

  @UiThread
  public QuizRoundResultRow_ViewBinding(QuizRoundResultRow target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name is used in that message.
    target.tvRoundNumber = Utils.findRequiredViewAsType(source, R.id.tvRoundNumber, "field 'tvRoundNumber'", TextView.class);
    target.tvCorrectIncorrect = Utils.findRequiredViewAsType(source, R.id.tvCorrectIncorrect, "field 'tvCorrectIncorrect'", TextView.class);
    target.pbCorrectIncorrect = Utils.findRequiredViewAsType(source, R.id.pbCorrectIncorrect, "field 'pbCorrectIncorrect'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    QuizRoundResultRow target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRoundNumber = null;
    target.tvCorrectIncorrect = null;
    target.pbCorrectIncorrect = null;
  }
}
