/*
 * Connects a flashcard row holder to the views of its layout. The constructor looks up each
 * required child view by id, casts it to the type of the holder's field and stores it there. It
 * also attaches debounced click listeners to the image, favorite and remove views, which call the
 * holder's handlers. Those three views are kept in fields so that unbind can detach their
 * listeners after it clears every holder field; unbind works once per binding.
 */
package pl.milerio.view.flashcards.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;
import pl.milerio.component.recycler.swipe.SwipeRevealLayout;

public class FlashcardsListAdapter$FlashcardVH_ViewBinding implements Unbinder {
  /**
   * The holder being filled. Unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private FlashcardsListAdapter.FlashcardVH target;

  /**
   * This field and the next two hold the clickable views themselves, so unbind can still remove
   * their listeners after the holder's fields are nulled.
   */
  private View flashcardImageView;

  private View favoriteButtonView;

  private View removeButtonView;

  @UiThread
  public FlashcardsListAdapter$FlashcardVH_ViewBinding(final FlashcardsListAdapter.FlashcardVH target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout. The message names both the field and
    // the click method, so the failure shows which binding broke.
    view = Utils.findRequiredView(source, R.id.iv_flashcard_image, "field 'ivFlashcardImage' and method 'onFlashcardImageClicked'");
    target.ivFlashcardImage = Utils.castView(view, R.id.iv_flashcard_image, "field 'ivFlashcardImage'", ImageView.class);
    flashcardImageView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap does not
    // open the flashcard twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFlashcardImageClicked();
      }
    });
    // Views with no click handler are found and cast in a single call.
    target.tvFlashcardQuestion = Utils.findRequiredViewAsType(source, R.id.tv_flashcard_question, "field 'tvFlashcardQuestion'", TextView.class);
    target.tvFlashcardAnswer = Utils.findRequiredViewAsType(source, R.id.tv_flashcard_answer, "field 'tvFlashcardAnswer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_list_item_flashcard_favorite, "field 'ibFavorite' and method 'setIbFavoriteClicked'");
    target.ibFavorite = Utils.castView(view, R.id.ib_list_item_flashcard_favorite, "field 'ibFavorite'", AppCompatImageButton.class);
    favoriteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setIbFavoriteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_list_item_flashcard_remove, "field 'ibRemove' and method 'setIbRemoveClicked'");
    target.ibRemove = Utils.castView(view, R.id.ib_list_item_flashcard_remove, "field 'ibRemove'", AppCompatImageButton.class);
    removeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setIbRemoveClicked();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_flashcard, "field 'progressBar'", ProgressBar.class);
    target.cvFlashcardContainer = Utils.findRequiredViewAsType(source, R.id.cv_flashcard_container, "field 'cvFlashcardContainer'", CardView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.flashcard_swipe, "field 'swipe'", SwipeRevealLayout.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_list_item_flashcard_status, "field 'ivStatus'", ImageView.class);
    target.ivReorder = Utils.findRequiredViewAsType(source, R.id.iv_reorder, "field 'ivReorder'", ImageView.class);
  }

  @Override
  public void unbind() {
    FlashcardsListAdapter.FlashcardVH target = this.target;
    // A second unbind fails here, before it can touch the already cleared listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFlashcardImage = null;
    target.tvFlashcardQuestion = null;
    target.tvFlashcardAnswer = null;
    target.ibFavorite = null;
    target.ibRemove = null;
    target.progressBar = null;
    target.cvFlashcardContainer = null;
    target.swipe = null;
    target.ivStatus = null;
    target.ivReorder = null;

    // Listeners are detached last, through the views captured in this class rather than through
    // the now cleared holder fields.
    flashcardImageView.setOnClickListener(null);
    flashcardImageView = null;
    favoriteButtonView.setOnClickListener(null);
    favoriteButtonView = null;
    removeButtonView.setOnClickListener(null);
    removeButtonView = null;
  }
}
