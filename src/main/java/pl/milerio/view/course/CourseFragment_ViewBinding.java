/*
 * Wires the course fragment's layout views into its fields and routes clicks and text edits to its
 * handler methods, then undoes all of that on unbind. The constructor looks each view up by ID
 * under the given root and fails if a required view is missing or has the wrong type. It keeps its
 * own references to the views that carry listeners. unbind may run only once after construction;
 * it nulls the fragment's fields, detaches each listener from the saved views and then drops those
 * views.
 */
package pl.milerio.view.course;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;
import pl.milerio.view.component.CategoryView;
import pl.milerio.view.component.LearningProgressView;

public class CourseFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as cleared and makes a second unbind
   * throw.
   */
  private CourseFragment target;

  /**
   * Views with listeners are kept apart from the fragment's fields because unbind nulls those
   * fields first and still needs these views to detach their listeners.
   */
  private View viewFabAddLesson;

  private View viewBtnConfirmMotivation;

  private View viewBtnRevertMotivation;

  private View viewCourseHeader;

  private View viewEtMotivation;

  /**
   * Held so unbind can hand removeTextChangedListener the same instance that was added.
   */
  private TextWatcher etMotivationTextWatcher;

  @UiThread
  public CourseFragment_ViewBinding(final CourseFragment target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvName'", TextView.class);
    target.categoryNew = Utils.findRequiredViewAsType(source, R.id.category_new, "field 'categoryNew'", CategoryView.class);
    target.categoryRepeats = Utils.findRequiredViewAsType(source, R.id.category_repeats, "field 'categoryRepeats'", CategoryView.class);
    target.categoryHard = Utils.findRequiredViewAsType(source, R.id.category_hard, "field 'categoryHard'", CategoryView.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_folder_thumb, "field 'ivThumb'", ImageView.class);
    target.learningProgress = Utils.findRequiredViewAsType(source, R.id.learning_progress, "field 'learningProgress'", LearningProgressView.class);
    // The description names both the field and the handler, so the error for a missing view points
    // at everything that depends on it.
    view = Utils.findRequiredView(source, R.id.fab_add_lesson, "field 'fabAddLesson' and method 'onAddLessonClicked'");
    target.fabAddLesson = Utils.castView(view, R.id.fab_add_lesson, "field 'fabAddLesson'", FloatingActionButton.class);
    viewFabAddLesson = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables, so a fast double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddLessonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_motivation, "field 'btnConfirmMotivation' and method 'onBtnConfirmMotivationClicked'");
    target.btnConfirmMotivation = Utils.castView(view, R.id.btn_confirm_motivation, "field 'btnConfirmMotivation'", AppCompatImageButton.class);
    viewBtnConfirmMotivation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnConfirmMotivationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_revert_motivation, "field 'btnRevertMotivation' and method 'onBtnRevertMotivation'");
    target.btnRevertMotivation = Utils.castView(view, R.id.btn_revert_motivation, "field 'btnRevertMotivation'", AppCompatImageButton.class);
    viewBtnRevertMotivation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnRevertMotivation();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_motivation, "field 'etMotivation' and method 'onEtMotivationTextChanged'");
    target.etMotivation = Utils.castView(view, R.id.et_motivation, "field 'etMotivation'", AppCompatEditText.class);
    viewEtMotivation = view;
    // Only onTextChanged forwards to the fragment, passing the full current text; the before and
    // after hooks stay empty.
    etMotivationTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onEtMotivationTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etMotivationTextWatcher);
    target.touchCatcher = Utils.findRequiredView(source, R.id.view_touch_catcher, "field 'touchCatcher'");
    // The header is not stored in any fragment field; it is looked up only to attach the click
    // handler, so viewCourseHeader is its only reference.
    view = Utils.findRequiredView(source, R.id.course_header, "method 'onCourseHeaderClicked'");
    viewCourseHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCourseHeaderClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CourseFragment target = this.target;
    // This guards against a second unbind: this.target is nulled right after, so a repeated call
    // ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.categoryNew = null;
    target.categoryRepeats = null;
    target.categoryHard = null;
    target.ivThumb = null;
    target.learningProgress = null;
    target.fabAddLesson = null;
    target.btnConfirmMotivation = null;
    target.btnRevertMotivation = null;
    target.etMotivation = null;
    target.touchCatcher = null;

    // Detaching listeners before dropping the views stops the anonymous listeners, which capture
    // target, from keeping the fragment reachable through the views.
    viewFabAddLesson.setOnClickListener(null);
    viewFabAddLesson = null;
    viewBtnConfirmMotivation.setOnClickListener(null);
    viewBtnConfirmMotivation = null;
    viewBtnRevertMotivation.setOnClickListener(null);
    viewBtnRevertMotivation = null;
    ((TextView) viewEtMotivation).removeTextChangedListener(etMotivationTextWatcher);
    etMotivationTextWatcher = null;
    viewEtMotivation = null;
    viewCourseHeader.setOnClickListener(null);
    viewCourseHeader = null;
  }
}
