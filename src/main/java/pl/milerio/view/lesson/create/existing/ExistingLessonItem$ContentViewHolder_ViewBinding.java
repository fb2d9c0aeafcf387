/*
 * Wires the views of one existing-lesson row into its ContentViewHolder. The constructor looks up
 * each view by id in the inflated row, stores it in the holder's fields, and attaches a click
 * listener to the more button that calls the holder's onMoreClick. unbind reverses all of this and
 * may run only once per instance.
 */
package pl.milerio.view.lesson.create.existing;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.milerio.R;

public class ExistingLessonItem$ContentViewHolder_ViewBinding implements Unbinder {
  private ExistingLessonItem.ContentViewHolder target;

  /**
   * Kept apart from target.ibMore so unbind can still detach the click listener after the holder's
   * fields have been nulled.
   */
  private View viewIbMore;

  @UiThread
  public ExistingLessonItem$ContentViewHolder_ViewBinding(
      final ExistingLessonItem.ContentViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvFlashcardsCount = Utils.findRequiredViewAsType(source, R.id.tv_flashcards_count, "field 'tvFlashcardsCount'", TextView.class);
    target.ivLessonImage = Utils.findRequiredViewAsType(source, R.id.iv_lesson_image, "field 'ivLessonImage'", ImageView.class);
    target.civLang1 = Utils.findRequiredViewAsType(source, R.id.civ_lang_1, "field 'civLang1'", CircleImageView.class);
    target.civLang2 = Utils.findRequiredViewAsType(source, R.id.civ_lang_2, "field 'civLang2'", CircleImageView.class);
    // One lookup serves both the field and the click listener; the required lookups throw when the
    // id is absent from the row layout.
    view = Utils.findRequiredView(source, R.id.ib_more, "field 'ibMore' and method 'onMoreClick'");
    target.ibMore = Utils.castView(view, R.id.ib_more, "field 'ibMore'", ImageButton.class);
    viewIbMore = view;
    // A debouncing listener drops a rapid second tap rather than calling onMoreClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
  }

  @Override
  public void unbind() {
    ExistingLessonItem.ContentViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields makes a second unbind fail at the check above instead of
    // touching the views again.
    this.target = null;

    target.tvName = null;
    target.tvFlashcardsCount = null;
    target.ivLessonImage = null;
    target.civLang1 = null;
    target.civLang2 = null;
    target.ibMore = null;

    viewIbMore.setOnClickListener(null);
    viewIbMore = null;
  }
}
