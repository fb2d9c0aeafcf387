/*
 * Looks up the radio button and the two text views of a lesson row by id and stores them in the
 * given LessonViewHolder. unbind nulls those fields and throws on a second call.
 */
package pl.milerio.view.lesson.create.existing;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import pl.milerio.R;

public class MyLessonsAdapter$LessonViewHolder_ViewBinding implements Unbinder {
  private MyLessonsAdapter.LessonViewHolder target;

  @UiThread
  public MyLessonsAdapter$LessonViewHolder_ViewBinding(MyLessonsAdapter.LessonViewHolder target,
      View source) {
    this.target = target;

    target.rbLesson = Utils.findRequiredViewAsType(source, R.id.rb_lesson, "field 'rbLesson'", RadioButton.class);
    target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'tvLessonName'", TextView.class);
    target.tvLessonLanguages = Utils.findRequiredViewAsType(source, R.id.tv_lesson_languages, "field 'tvLessonLanguages'", TextView.class);
  }

  @Override
  public void unbind() {
    MyLessonsAdapter.LessonViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so a repeated unbind fails at the check above.
    this.target = null;

    target.rbLesson = null;
    target.tvLessonName = null;
    target.tvLessonLanguages = null;
  }
}
