/*
 * Binds the learning-streak card. The constructor fills the holder's check icon and title fields.
 * It then puts a debouncing click listener on the card that calls mcLearningStreakClicked() on the
 * holder, which in turn reports the click to the adapter's listener. unbind() nulls both fields
 * and detaches the listener, and a second call throws.
 */
package pl.milerio.view.course.mycourses;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class MyCoursesListAdapter$LearningStreakViewHolder_ViewBinding implements Unbinder {
  private MyCoursesListAdapter.LearningStreakViewHolder target;

  /**
   * The card view is kept only so that unbind() can remove its click listener.
   */
  private View viewLearningStreak;

  @UiThread
  public MyCoursesListAdapter$LearningStreakViewHolder_ViewBinding(
      final MyCoursesListAdapter.LearningStreakViewHolder target, View source) {
    this.target = target;

    View view;
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The card itself is not stored in a holder field. It is only looked up to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.mcLearningStreak, "method 'mcLearningStreakClicked'");
    viewLearningStreak = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mcLearningStreakClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a repeated unbind() is
    // caught by the null check.
    MyCoursesListAdapter.LearningStreakViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCheck = null;
    target.tvTitle = null;

    // The listener is detached so the card no longer calls into the unbound holder.
    viewLearningStreak.setOnClickListener(null);
    viewLearningStreak = null;
  }
}
