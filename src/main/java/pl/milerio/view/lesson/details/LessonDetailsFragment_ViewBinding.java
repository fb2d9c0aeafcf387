/*
 * Connects LessonDetailsFragment's view fields to the views found by id under a given root, and
 * installs the click handlers. The three category cards route to the fragment's onClick and the
 * add button routes to onAddFlashcardClicked. Each lookup goes through Utils with a text naming
 * the field and, where there is one, the method, so a missing or wrongly typed view is reported by
 * name. The constructor and unbind are paired: unbind clears the fragment's fields and the
 * listeners, and calling it again throws.
 */
package pl.milerio.view.lesson.details;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;
import pl.milerio.view.component.CategoryView;

/**
 * One instance serves one fragment and one view tree; target is cleared on unbind.
 */
public class LessonDetailsFragment_ViewBinding implements Unbinder {
  private LessonDetailsFragment target;

  /**
   * These keep the clickable views so unbind can still remove their listeners after the fragment's
   * fields are set to null.
   */
  private View allCategoryView;
  private View newCategoryView;
  private View hardCategoryView;
  private View fabAddFlashcardView;

  @UiThread
  public LessonDetailsFragment_ViewBinding(final LessonDetailsFragment target, View source) {
    this.target = target;

      View categoryAll;
      // The card is looked up as a plain View for its listener and then cast to CategoryView for
      // the fragment field.
      categoryAll = Utils.findRequiredView(source, R.id.category_all, "field 'categoryAll' and method 'onClick'");
    target.categoryAll = Utils.castView(categoryAll, R.id.category_all, "field 'categoryAll'", CategoryView.class);
    this.allCategoryView = categoryAll;
    // The debouncing wrapper filters rapid repeated taps before they reach the fragment's onClick,
    // which then switches on the view id.
    categoryAll.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
      View categoryNew;
      categoryNew = Utils.findRequiredView(source, R.id.category_new, "field 'categoryNew' and method 'onClick'");
    target.categoryNew = Utils.castView(categoryNew, R.id.category_new, "field 'categoryNew'", CategoryView.class);
    this.newCategoryView = categoryNew;
    categoryNew.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
      View categoryHard;
      categoryHard = Utils.findRequiredView(source, R.id.category_hard, "field 'categoryHard' and method 'onClick'");
    target.categoryHard = Utils.castView(categoryHard, R.id.category_hard, "field 'categoryHard'", CategoryView.class);
    this.hardCategoryView = categoryHard;
    categoryHard.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'tvLessonName'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
      View fabAddFlashcard;
      fabAddFlashcard = Utils.findRequiredView(source, R.id.fab_add_flashcard, "field 'fabAddFlashcard' and method 'onAddFlashcardClicked'");
    target.fabAddFlashcard = Utils.castView(fabAddFlashcard, R.id.fab_add_flashcard, "field 'fabAddFlashcard'", FloatingActionButton.class);
    this.fabAddFlashcardView = fabAddFlashcard;
    // The add button skips the shared onClick and goes straight to onAddFlashcardClicked.
    fabAddFlashcard.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddFlashcardClicked();
      }
    });
    target.tvDemo = Utils.findRequiredViewAsType(source, R.id.tv_demo, "field 'tvDemo'", TextView.class);
    target.tvLessonDetailsNotFound = Utils.findRequiredViewAsType(source, R.id.tv_lesson_details_not_found, "field 'tvLessonDetailsNotFound'", TextView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LessonDetailsFragment target = this.target;
    // A second unbind finds target already cleared and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryAll = null;
    target.categoryNew = null;
    target.categoryHard = null;
    target.tvLessonName = null;
    target.tvCourseName = null;
    target.fabAddFlashcard = null;
    target.tvDemo = null;
    target.tvLessonDetailsNotFound = null;
    target.pbLoading = null;

    // Removing the listeners stops the views from keeping this binding and its former target
    // reachable.
    this.allCategoryView.setOnClickListener(null);
    this.allCategoryView = null;
    this.newCategoryView.setOnClickListener(null);
    this.newCategoryView = null;
    this.hardCategoryView.setOnClickListener(null);
    this.hardCategoryView = null;
    this.fabAddFlashcardView.setOnClickListener(null);
    this.fabAddFlashcardView = null;
  }
}
