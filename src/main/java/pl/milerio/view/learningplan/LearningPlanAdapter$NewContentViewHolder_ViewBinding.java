/*
 * Connects a NewContentViewHolder to its row: question, answer, image, progress bar and swipe
 * layout fields are looked up by id, and the favorite and remove buttons are wired to the holder's
 * setIbFavoriteClicked and setIbRemoveClicked. unbind reverses all of it: it nulls every field,
 * detaches both click listeners and drops the kept button references.
 */
package pl.milerio.view.learningplan;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;
import pl.milerio.component.recycler.swipe.SwipeRevealLayout;

public class LearningPlanAdapter$NewContentViewHolder_ViewBinding implements Unbinder {
  private LearningPlanAdapter.NewContentViewHolder target;

  /**
   * The button views are kept here as well as in the holder so unbind can detach their listeners
   * after it has already nulled the holder's fields.
   */
  private View ibFavoriteView;

  private View ibRemoveView;

  @UiThread
  public LearningPlanAdapter$NewContentViewHolder_ViewBinding(LearningPlanAdapter.NewContentViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvFlashcardQuestion = Utils.findRequiredViewAsType(source, R.id.tv_flashcard_question, "field 'tvFlashcardQuestion'", TextView.class);
    target.tvFlashcardAnswer = Utils.findRequiredViewAsType(source, R.id.tv_flashcard_answer, "field 'tvFlashcardAnswer'", TextView.class);
    target.ivFlashcardImage = Utils.findRequiredViewAsType(source, R.id.iv_flashcard_image, "field 'ivFlashcardImage'", ImageView.class);
    // findRequiredView throws when the id is absent from the row; the quoted text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.ib_favorite, "field 'ibFavorite' and method 'setIbFavoriteClicked'");
    target.ibFavorite = Utils.castView(view, R.id.ib_favorite, "field 'ibFavorite'", AppCompatImageButton.class);
    ibFavoriteView = view;
    // Debouncing drops repeat clicks that land before it resets, so a quick double tap starts a
    // single status update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setIbFavoriteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_remove, "field 'ibRemove' and method 'setIbRemoveClicked'");
    target.ibRemove = Utils.castView(view, R.id.ib_remove, "field 'ibRemove'", AppCompatImageButton.class);
    ibRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setIbRemoveClicked();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRevealLayout.class);
  }

  @Override
  public void unbind() {
    LearningPlanAdapter.NewContentViewHolder target = this.target;
    // A second unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFlashcardQuestion = null;
    target.tvFlashcardAnswer = null;
    target.ivFlashcardImage = null;
    target.ibFavorite = null;
    target.ibRemove = null;
    target.progressBar = null;
    target.swipe = null;

    // Removing the listeners stops the buttons from still referring to the holder through the
    // anonymous click classes.
    ibFavoriteView.setOnClickListener(null);
    ibFavoriteView = null;
    ibRemoveView.setOnClickListener(null);
    ibRemoveView = null;
  }
}
