/*
 * Binds the views shared by both course row holders, the ordinary one and the hidden one. The
 * constructor looks up each id inside the row's root view and writes the typed view into the
 * matching package-private field of the holder. After that, the adapter's bind code can use the
 * views directly. unbind() reverses this by nulling every field. The subclass bindings call this
 * constructor first and call this unbind() last. A binder can be unbound only once, and a second
 * call throws.
 */
package pl.milerio.view.course.mycourses;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;

import butterknife.internal.Utils;

import pl.milerio.R;
import pl.milerio.component.recycler.swipe.SwipeRevealLayout;
import pl.milerio.view.component.LearningProgressView;

public class MyCoursesListAdapter$BaseCourseViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binder fills. It is set to null by unbind(), and that null is how
   * a repeated unbind is detected.
   */
  private MyCoursesListAdapter.BaseCourseViewHolder target;

  /**
   * Each Utils.findRequiredViewAsType call throws if the id is not found under source or the view
   * is not of the given class. A layout without one of these ids therefore fails when the holder
   * is created, not later when a field is first used.
   */
  @UiThread
  public MyCoursesListAdapter$BaseCourseViewHolder_ViewBinding(MyCoursesListAdapter.BaseCourseViewHolder target,
      View source) {
    this.target = target;

    // The quoted text only names the field in the exception message. Changing it has no effect on
    // the lookup.
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.learningProgress = Utils.findRequiredViewAsType(source, R.id.learningProgress, "field 'learningProgress'", LearningProgressView.class);
    target.ivNewTodayTick = Utils.findRequiredViewAsType(source, R.id.ivNewTodayTick, "field 'ivNewTodayTick'", ImageView.class);
    target.ivFlashcardsRectangle = Utils.findRequiredViewAsType(source, R.id.ivFlashcardsRectangle, "field 'ivFlashcardsRectangle'", ImageView.class);
    target.ivFlashcardsDone = Utils.findRequiredViewAsType(source, R.id.ivFlashcardsDone, "field 'ivFlashcardsDone'", ImageView.class);
    target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.ivArrowRight, "field 'ivArrowRight'", ImageView.class);
    target.ivUnderline = Utils.findRequiredViewAsType(source, R.id.ivUnderline, "field 'ivUnderline'", ImageView.class);
    target.tvFlashcardsRemaining = Utils.findRequiredViewAsType(source, R.id.tvFlashcardsRemaining, "field 'tvFlashcardsRemaining'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tvAction, "field 'tvAction'", TextView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
    target.tvActionDone = Utils.findRequiredViewAsType(source, R.id.tvActionDone, "field 'tvActionDone'", TextView.class);
    target.clAction = Utils.findRequiredViewAsType(source, R.id.clAction, "field 'clAction'", ConstraintLayout.class);
    target.ibAudio = Utils.findRequiredViewAsType(source, R.id.ibAudio, "field 'ibAudio'", AppCompatImageButton.class);
    // The swipe container is bound here so that both course holders can reach it. The ordinary
    // holder restores its open state, and the hidden holder locks dragging.
    target.swipeRevealLayout = Utils.findRequiredViewAsType(source, R.id.swipeRevealLayout, "field 'swipeRevealLayout'", SwipeRevealLayout.class);
    target.ibDelete = Utils.findRequiredViewAsType(source, R.id.ibDelete, "field 'ibDelete'", AppCompatImageButton.class);
    target.ibPin = Utils.findRequiredViewAsType(source, R.id.ibPin, "field 'ibPin'", AppCompatImageButton.class);
    target.groupStandard = Utils.findRequiredViewAsType(source, R.id.groupStandard, "field 'groupStandard'", Group.class);
    target.groupDone = Utils.findRequiredViewAsType(source, R.id.groupDone, "field 'groupDone'", Group.class);
    target.cardCourse = Utils.findRequiredViewAsType(source, R.id.cardCourse, "field 'cardCourse'", MaterialCardView.class);
    target.ivConfettiLeft = Utils.findRequiredViewAsType(source, R.id.ivConfettiLeft, "field 'ivConfettiLeft'", ImageView.class);
    target.ivConfettiRight = Utils.findRequiredViewAsType(source, R.id.ivConfettiRight, "field 'ivConfettiRight'", ImageView.class);
    target.llOptions = Utils.findRequiredViewAsType(source, R.id.llOptions, "field 'llOptions'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are released. A
    // second unbind() then finds null and throws instead of nulling an already released holder
    // again.
    MyCoursesListAdapter.BaseCourseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row's views after unbinding.
    target.ivThumb = null;
    target.tvName = null;
    target.learningProgress = null;
    target.ivNewTodayTick = null;
    target.ivFlashcardsRectangle = null;
    target.ivFlashcardsDone = null;
    target.ivArrowRight = null;
    target.ivUnderline = null;
    target.tvFlashcardsRemaining = null;
    target.tvAction = null;
    target.tvDone = null;
    target.tvActionDone = null;
    target.clAction = null;
    target.ibAudio = null;
    target.swipeRevealLayout = null;
    target.ibDelete = null;
    target.ibPin = null;
    target.groupStandard = null;
    target.groupDone = null;
    target.cardCourse = null;
    target.ivConfettiLeft = null;
    target.ivConfettiRight = null;
    target.llOptions = null;
  }
}
