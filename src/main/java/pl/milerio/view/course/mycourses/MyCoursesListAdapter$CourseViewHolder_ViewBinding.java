/*
 * Binds the action buttons of an ordinary course row on top of the shared row views. super(target,
 * source) first fills the shared fields. Then each button id is looked up and wired to a
 * debouncing click listener that calls the matching holder method. Each button view is kept in a
 * field so that unbind() can detach its listener before it hands over to the parent unbind(). The
 * subclass clears its own state before the parent clears the shared fields.
 */
package pl.milerio.view.course.mycourses;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class MyCoursesListAdapter$CourseViewHolder_ViewBinding extends MyCoursesListAdapter$BaseCourseViewHolder_ViewBinding {
  /**
   * This subclass keeps its own reference to the holder, separate from the parent's private one.
   * Each level therefore detects a repeated unbind on its own.
   */
  private MyCoursesListAdapter.CourseViewHolder target;

  /**
   * The six view fields below keep the clicked views only so that unbind() can remove their
   * listeners.
   */
  private View viewCourseDetails;

  private View viewDelete;

  private View viewHide;

  private View viewSettings;

  private View viewPin;

  private View viewAudio;

  @UiThread
  public MyCoursesListAdapter$CourseViewHolder_ViewBinding(final MyCoursesListAdapter.CourseViewHolder target,
      View source) {
    // This call must come first, because it fills the shared fields, such as ibDelete and ibPin,
    // that the holder's click methods use.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ibCourseDetails, "method 'ibCourseDetailsClicked'");
    viewCourseDetails = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run an action
    // such as delete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ibCourseDetailsClicked();
      }
    });
    // ibDelete is already bound as a field by the parent binding. Here the same view also gets its
    // click handler.
    view = Utils.findRequiredView(source, R.id.ibDelete, "method 'ibDelete'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ibDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibHide, "method 'ibHide'");
    viewHide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ibHide();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibSettings, "method 'ibSettings'");
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ibSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibPin, "method 'ibPin'");
    viewPin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ibPin();
      }
    });
    view = Utils.findRequiredView(source, R.id.clAudio, "method 'clAudio'");
    viewAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clAudio();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listeners are removed before the references are cleared, so the views no longer call
    // into a released holder.
    viewCourseDetails.setOnClickListener(null);
    viewCourseDetails = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewHide.setOnClickListener(null);
    viewHide = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
    viewPin.setOnClickListener(null);
    viewPin = null;
    viewAudio.setOnClickListener(null);
    viewAudio = null;

    // The parent unbind runs last and nulls the shared view fields after this level's listeners
    // are gone.
    super.unbind();
  }
}
