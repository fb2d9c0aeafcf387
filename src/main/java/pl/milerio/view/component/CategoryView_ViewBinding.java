/*
 * Connects a CategoryView to the views of its inflated layout. The constructor finds each required
 * view by id, checks and casts it to the field's type, and stores it in the target's fields. It
 * also wires clicks on the audio row to onClAudioClick. unbind reverses this by clearing every
 * field and the click listener, and it may be called only once.
 */
package pl.milerio.view.component;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class CategoryView_ViewBinding implements Unbinder {
  private CategoryView target;

  /**
   * Kept so unbind can remove the click listener from the same view after the target's fields are
   * cleared.
   */
  private View clAudioView;

  @UiThread
  public CategoryView_ViewBinding(final CategoryView target, View source) {
    this.target = target;

    View view;
    // Each quoted description names the field or method in the error raised when a view id is
    // missing or of the wrong type.
    target.tvTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvAudio = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_audio, "field 'tvAudio'", TextView.class);
    target.ibPlay = (ImageButton) Utils.findRequiredViewAsType(source, R.id.ib_play, "field 'ibPlay'", ImageButton.class);
    target.tvFlashcardsRemaining = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_flashcards_remaining, "field 'tvFlashcardsRemaining'", TextView.class);
    target.ivFlashcardsRectangle = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_flashcards_rectangle, "field 'ivFlashcardsRectangle'", ImageView.class);
    target.ivThumb = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.ivCheck = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    // The audio row is both a field and a click source, so it is found once, cast separately and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.cl_audio, "field 'clAudio' and method 'onClAudioClick'");
    target.clAudio = (ConstraintLayout) Utils.castView(view, R.id.cl_audio, "field 'clAudio'", ConstraintLayout.class);
    clAudioView = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a rapid double tap calls onClAudioClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClAudioClick(clickedView);
      }
    });
    target.tvStudy = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_study, "field 'tvStudy'", TextView.class);
    target.cardStudy = (MaterialCardView) Utils.findRequiredViewAsType(source, R.id.card_study, "field 'cardStudy'", MaterialCardView.class);
    target.ivConfetti = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_confetti, "field 'ivConfetti'", ImageView.class);
    target.groupStandard = (Group) Utils.findRequiredViewAsType(source, R.id.group_standard, "field 'groupStandard'", Group.class);
    target.groupDone = (Group) Utils.findRequiredViewAsType(source, R.id.group_done, "field 'groupDone'", Group.class);
  }

  @Override
  public void unbind() {
    CategoryView target = this.target;
    // A second call, or any call after clearing, throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer holds the view once unbind starts clearing fields.
    this.target = null;

    target.tvTitle = null;
    target.tvAudio = null;
    target.ibPlay = null;
    target.tvFlashcardsRemaining = null;
    target.ivFlashcardsRectangle = null;
    target.ivThumb = null;
    target.ivCheck = null;
    target.clAudio = null;
    target.tvStudy = null;
    target.cardStudy = null;
    target.ivConfetti = null;
    target.groupStandard = null;
    target.groupDone = null;

    clAudioView.setOnClickListener(null);
    clAudioView = null;
  }
}
