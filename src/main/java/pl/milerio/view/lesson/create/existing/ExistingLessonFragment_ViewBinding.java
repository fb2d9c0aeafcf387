/*
 * Binds ExistingLessonFragment to its layout. The constructor finds six views by id, stores them
 * in the fragment's fields and wires the create-lesson button to the fragment's onClick. unbind
 * undoes both and can run only once.
 */
package pl.milerio.view.lesson.create.existing;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class ExistingLessonFragment_ViewBinding implements Unbinder {
  private ExistingLessonFragment target;

  /**
   * This is kept so unbind can detach the listener after the fragment's field is cleared.
   */
  private View createLessonView;

  @UiThread
  public ExistingLessonFragment_ViewBinding(final ExistingLessonFragment target, View source) {
    this.target = target;

    target.rvExistingLessons = Utils.findRequiredViewAsType(source, R.id.rvExistingLessons, "field 'rvExistingLessons'", RecyclerView.class);
    target.tvNoExistingLessons = Utils.findRequiredViewAsType(source, R.id.tvNoExistingLessons, "field 'tvNoExistingLessons'", TextView.class);
    target.ivNoMyLessons = Utils.findRequiredViewAsType(source, R.id.ivNoMyLessons, "field 'ivNoMyLessons'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    // The button is first found as a plain View, so that one reference serves the field cast, the
    // listener and the later unbinding.
    View view = Utils.findRequiredView(source, R.id.btnCreateLesson, "field 'btnCreateLesson' and method 'onClick'");
    target.btnCreateLesson = Utils.castView(view, R.id.btnCreateLesson, "field 'btnCreateLesson'", AppCompatButton.class);
    createLessonView = view;
    // DebouncingOnClickListener ignores further clicks until a task posted to the main thread
    // re-enables it, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ExistingLessonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvExistingLessons = null;
    target.tvNoExistingLessons = null;
    target.ivNoMyLessons = null;
    target.toolbar = null;
    target.pbLoading = null;
    target.btnCreateLesson = null;

    // Removing the listener stops the button from calling onClick on a fragment whose bindings are
    // gone.
    createLessonView.setOnClickListener(null);
    createLessonView = null;
  }
}
