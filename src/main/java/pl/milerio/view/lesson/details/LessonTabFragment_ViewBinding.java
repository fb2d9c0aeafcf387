/*
 * Binds the five views that LessonTabFragment uses to their layout ids. unbind clears them again.
 * Each lookup fails with an error naming the field if the view is missing or has another type.
 */
package pl.milerio.view.lesson.details;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import pl.milerio.R;

public class LessonTabFragment_ViewBinding implements Unbinder {
  private LessonTabFragment target;

  @UiThread
  public LessonTabFragment_ViewBinding(LessonTabFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tlLesson = Utils.findRequiredViewAsType(source, R.id.tl_lesson, "field 'tlLesson'", TabLayout.class);
    target.vpLesson = Utils.findRequiredViewAsType(source, R.id.vp_lesson, "field 'vpLesson'", ViewPager.class);
    target.tvLessonDetailsNotFound = Utils.findRequiredViewAsType(source, R.id.tv_lesson_details_not_found, "field 'tvLessonDetailsNotFound'", TextView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LessonTabFragment target = this.target;
    // Unbinding works once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, then each bound field is nulled so the fragment holds
    // no views after unbind.
    this.target = null;

    target.toolbar = null;
    target.tlLesson = null;
    target.vpLesson = null;
    target.tvLessonDetailsNotFound = null;
    target.pbLoading = null;
  }
}
