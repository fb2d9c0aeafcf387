/*
 * Wires MainFragment's layout into the fragment: the constructor looks up each required view under
 * source by id, stores it in the matching field on target, and attaches click handlers that
 * forward to the fragment's methods. Finding and casting go through ButterKnife's Utils helpers,
 * which throw when an id is missing or the view has a different type, so layout and fragment must
 * agree. For every view that gets a listener, the binding keeps its own reference so that unbind
 * can later detach it. The constructor must run on the UI thread, and unbind may be called only
 * once per instance.
 */
package pl.milerio.view.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being populated; it is set to null by unbind, and that null marks the binding as
   * cleared.
   */
  private MainFragment target;

  /**
   * Each of the ten View fields below holds a view that received a click listener, kept only so
   * unbind can remove that listener again.
   */
  private View fabAddView;

  private View fabAddCourseView;

  private View fabImportFlashcardsView;

  private View fabAddLessonView;

  private View fabAddFlashcardView;

  private View tvAddFlashcardView;

  private View tvImportFlashcardsView;

  private View tvAddCourseView;

  private View tvAddLessonView;

  private View overlayView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the exception text if the id is absent, naming both
    // the field and the method this view serves.
    view = Utils.findRequiredView(source, R.id.fab_add, "field 'fabAdd' and method 'onFabAddClick'");
    target.fabAdd = Utils.castView(view, R.id.fab_add, "field 'fabAdd'", ConstraintLayout.class);
    fabAddView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap does not run onFabAddClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFabAddClick();
      }
    });
    // These views only fill fields and get no listener, so unbind has nothing to detach from them.
    target.tvFab = Utils.findRequiredViewAsType(source, R.id.tv_fab, "field 'tvFab'", TextView.class);
    target.ivFab = Utils.findRequiredViewAsType(source, R.id.iv_fab, "field 'ivFab'", ImageView.class);
    // baseLayout is bound as a plain View without a cast, so any view type at this id is accepted.
    target.baseLayout = Utils.findRequiredView(source, R.id.base_layout, "field 'baseLayout'");
    target.llFabImportCourse = Utils.findRequiredViewAsType(source, R.id.ll_fab_import_course, "field 'llFabImportCourse'", LinearLayout.class);
    target.llFabAddCourse = Utils.findRequiredViewAsType(source, R.id.ll_fab_add_course, "field 'llFabAddCourse'", LinearLayout.class);
    target.llFabAddLesson = Utils.findRequiredViewAsType(source, R.id.ll_fab_add_lesson, "field 'llFabAddLesson'", LinearLayout.class);
    target.llFabAddFlashcard = Utils.findRequiredViewAsType(source, R.id.ll_fab_add_flashcard, "field 'llFabAddFlashcard'", LinearLayout.class);
    // The four small buttons below and the four labels after them are wired in pairs to the same
    // handler, so tapping a label acts exactly like tapping its button.
    view = Utils.findRequiredView(source, R.id.fab_add_course, "field 'fabAddCourse' and method 'onClickFabAddCourse'");
    target.fabAddCourse = Utils.castView(view, R.id.fab_add_course, "field 'fabAddCourse'", AppCompatImageButton.class);
    fabAddCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFabAddCourse();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_import_flashcards, "field 'fabImportFlashcards' and method 'onClickFabImportFlashcards'");
    target.fabImportFlashcards = Utils.castView(view, R.id.fab_import_flashcards, "field 'fabImportFlashcards'", AppCompatImageButton.class);
    fabImportFlashcardsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFabImportFlashcards();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_add_lesson, "field 'fabAddLesson' and method 'onClickFabAddLesson'");
    target.fabAddLesson = Utils.castView(view, R.id.fab_add_lesson, "field 'fabAddLesson'", AppCompatImageButton.class);
    fabAddLessonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFabAddLesson();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_add_flashcard, "field 'fabAddFlashcard' and method 'onClickFabAddFlashcard'");
    target.fabAddFlashcard = Utils.castView(view, R.id.fab_add_flashcard, "field 'fabAddFlashcard'", AppCompatImageButton.class);
    fabAddFlashcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFabAddFlashcard();
      }
    });
    // This label reuses onClickFabAddFlashcard, the same handler already bound to fabAddFlashcard.
    view = Utils.findRequiredView(source, R.id.tv_add_flashcard, "field 'tvAddFlashcard' and method 'onClickFabAddFlashcard'");
    target.tvAddFlashcard = Utils.castView(view, R.id.tv_add_flashcard, "field 'tvAddFlashcard'", TextView.class);
    tvAddFlashcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFabAddFlashcard();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_import_flashcards, "field 'tvImportFlashcards' and method 'onClickFabImportFlashcards'");
    target.tvImportFlashcards = Utils.castView(view, R.id.tv_import_flashcards, "field 'tvImportFlashcards'", TextView.class);
    tvImportFlashcardsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFabImportFlashcards();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_course, "field 'tvAddCourse' and method 'onClickFabAddCourse'");
    target.tvAddCourse = Utils.castView(view, R.id.tv_add_course, "field 'tvAddCourse'", TextView.class);
    tvAddCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFabAddCourse();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_lesson, "field 'tvAddLesson' and method 'onClickFabAddLesson'");
    target.tvAddLesson = Utils.castView(view, R.id.tv_add_lesson, "field 'tvAddLesson'", TextView.class);
    tvAddLessonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFabAddLesson();
      }
    });
    // overlay is stored uncast, and its click goes to onOverlayClick, kept apart from all the add
    // actions.
    view = Utils.findRequiredView(source, R.id.overlay, "field 'overlay' and method 'onOverlayClick'");
    target.overlay = view;
    overlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOverlayClick();
      }
    });
    // navigation is the last lookup; if it is missing, everything above is already bound when the
    // exception is thrown.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    // The field is copied into a local and cleared first, so a second unbind call finds null and
    // throws instead of running again.
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field on the fragment is nulled so the fragment stops holding views from the old
    // layout.
    target.fabAdd = null;
    target.tvFab = null;
    target.ivFab = null;
    target.baseLayout = null;
    target.llFabImportCourse = null;
    target.llFabAddCourse = null;
    target.llFabAddLesson = null;
    target.llFabAddFlashcard = null;
    target.fabAddCourse = null;
    target.fabImportFlashcards = null;
    target.fabAddLesson = null;
    target.fabAddFlashcard = null;
    target.tvAddFlashcard = null;
    target.tvImportFlashcards = null;
    target.tvAddCourse = null;
    target.tvAddLesson = null;
    target.overlay = null;
    target.navigation = null;

    // Clearing each listener drops the anonymous DebouncingOnClickListener and with it the view's reference to
    // target.
    fabAddView.setOnClickListener(null);
    fabAddView = null;
    fabAddCourseView.setOnClickListener(null);
    fabAddCourseView = null;
    fabImportFlashcardsView.setOnClickListener(null);
    fabImportFlashcardsView = null;
    fabAddLessonView.setOnClickListener(null);
    fabAddLessonView = null;
    fabAddFlashcardView.setOnClickListener(null);
    fabAddFlashcardView = null;
    tvAddFlashcardView.setOnClickListener(null);
    tvAddFlashcardView = null;
    tvImportFlashcardsView.setOnClickListener(null);
    tvImportFlashcardsView = null;
    tvAddCourseView.setOnClickListener(null);
    tvAddCourseView = null;
    tvAddLessonView.setOnClickListener(null);
    tvAddLessonView = null;
    overlayView.setOnClickListener(null);
    overlayView = null;
  }
}
