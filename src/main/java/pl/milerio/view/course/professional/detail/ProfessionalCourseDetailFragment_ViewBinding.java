/*
 * Connects the fragment's view fields and click handlers to the inflated layout, and later
 * disconnects them. The constructor looks up each required view, failing if it is missing or has
 * the wrong type, and assigns it to the matching fragment field. Three buttons get debouncing
 * click listeners that call the fragment's handlers, and those button views are kept so unbind can
 * remove the listeners. unbind nulls every field and may run only once.
 */
package pl.milerio.view.course.professional.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;
import pl.milerio.view.course.professional.CourseAccessCompoundView;

public class ProfessionalCourseDetailFragment_ViewBinding implements Unbinder {
  private ProfessionalCourseDetailFragment target;

  /**
   * Kept only so unbind can detach its listener; this button has no field in the fragment.
   */
  private View getAccessView;

  private View tryView;

  private View seeContentView;

  @UiThread
  public ProfessionalCourseDetailFragment_ViewBinding(final ProfessionalCourseDetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.clBase = Utils.findRequiredViewAsType(source, 2131362132, "field 'clBase'", ConstraintLayout.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvCourseDescription = Utils.findRequiredViewAsType(source, R.id.tv_course_description, "field 'tvCourseDescription'", TextView.class);
    target.ivNativeLang = Utils.findRequiredViewAsType(source, R.id.iv_native_lang, "field 'ivNativeLang'", ImageView.class);
    target.ivLearnLang = Utils.findRequiredViewAsType(source, R.id.iv_learn_lang, "field 'ivLearnLang'", ImageView.class);
    target.llDescription = Utils.findRequiredViewAsType(source, R.id.ll_description, "field 'llDescription'", LinearLayout.class);
    target.tvFlashcardsCount = Utils.findRequiredViewAsType(source, R.id.tv_flashcards_count, "field 'tvFlashcardsCount'", TextView.class);
    target.tvLessonsCount = Utils.findRequiredViewAsType(source, R.id.tv_lessons_count, "field 'tvLessonsCount'", TextView.class);
    target.tvLevelRange = Utils.findRequiredViewAsType(source, R.id.tv_level_range, "field 'tvLevelRange'", TextView.class);
    target.courseAccessCompoundView = Utils.findRequiredViewAsType(source, 2131362204, "field 'courseAccessCompoundView'", CourseAccessCompoundView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, 2131362542, "field 'ivCover'", ImageView.class);
    target.groupCourse = Utils.findRequiredViewAsType(source, R.id.group_course, "field 'groupCourse'", Group.class);
    // One lookup serves both the field, through castView, and the click listener, which is why the
    // view is held in a local variable.
    view = Utils.findRequiredView(source, R.id.bt_see_content, "field 'btSeeContent' and method 'btSeeContent'");
    target.btSeeContent = Utils.castView(view, R.id.bt_see_content, "field 'btSeeContent'", AppCompatButton.class);
    seeContentView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not start two
    // activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.btSeeContent();
      }
    });
    view = Utils.findRequiredView(source, 2131362016, "field 'btTry' and method 'btTryOnClick'");
    target.btTry = Utils.castView(view, 2131362016, "field 'btTry'", AppCompatButton.class);
    tryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.btTryOnClick();
      }
    });
    // A method-only binding: the view is looked up for its listener and is never assigned to the
    // fragment.
    view = Utils.findRequiredView(source, R.id.bt_get_access, "method 'btGetAccessOnClick'");
    getAccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.btGetAccessOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProfessionalCourseDetailFragment target = this.target;
    // A second unbind call throws IllegalStateException, because target is cleared on the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that any later call fails the check above.
    this.target = null;

    target.toolbar = null;
    target.clBase = null;
    target.tvCourseName = null;
    target.tvCourseDescription = null;
    target.ivNativeLang = null;
    target.ivLearnLang = null;
    target.llDescription = null;
    target.tvFlashcardsCount = null;
    target.tvLessonsCount = null;
    target.tvLevelRange = null;
    target.courseAccessCompoundView = null;
    target.ivCover = null;
    target.groupCourse = null;
    target.btSeeContent = null;
    target.btTry = null;

    // Removing the listeners stops the buttons from holding the fragment through the anonymous
    // listener classes.
    seeContentView.setOnClickListener(null);
    seeContentView = null;
    tryView.setOnClickListener(null);
    tryView = null;
    getAccessView.setOnClickListener(null);
    getAccessView = null;
  }
}
