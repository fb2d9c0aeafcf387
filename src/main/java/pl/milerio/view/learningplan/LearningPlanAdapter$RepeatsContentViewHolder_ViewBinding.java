/*
 * Connects a RepeatsContentViewHolder's knowledge progress bar and title text to the views with
 * those ids in the row. unbind nulls both fields and throws if called twice.
 */
package pl.milerio.view.learningplan;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class LearningPlanAdapter$RepeatsContentViewHolder_ViewBinding implements Unbinder {
  private LearningPlanAdapter.RepeatsContentViewHolder target;

  @UiThread
  public LearningPlanAdapter$RepeatsContentViewHolder_ViewBinding(
      LearningPlanAdapter.RepeatsContentViewHolder target, View source) {
    this.target = target;

    // Lookups throw if the row lacks the id, so a row without these views fails at holder
    // creation, not at bind time.
    target.pbFlashcardKnowledge = Utils.findRequiredViewAsType(source, R.id.pb_flashcard_knowledge, "field 'pbFlashcardKnowledge'", ProgressBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    LearningPlanAdapter.RepeatsContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbFlashcardKnowledge = null;
    target.tvTitle = null;
  }
}
