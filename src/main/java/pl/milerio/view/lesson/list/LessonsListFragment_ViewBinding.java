/*
 * Binds the lessons fragment's list, empty label, progress bar and add-lesson button into its
 * fields, looked up by id in the given view, and routes button clicks to onAddLessonClicked.
 * unbind nulls the fields and detaches the click listener, so the button no longer holds the
 * fragment. Every view is required, so a layout missing one fails at construction.
 */
package pl.milerio.view.lesson.list;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class LessonsListFragment_ViewBinding implements Unbinder {
   private LessonsListFragment target;
   private View fabView;

   @UiThread
   public LessonsListFragment_ViewBinding(LessonsListFragment target, View source) {
      this.target = target;
      target.rvLessons = (RecyclerView)Utils.findRequiredViewAsType(source, 2131362907, "field 'rvLessons'", RecyclerView.class);
      target.tvLessonsEmpty = (TextView)Utils.findRequiredViewAsType(source, 2131363227, "field 'tvLessonsEmpty'", TextView.class);
      target.pbLoading = (ProgressBar)Utils.findRequiredViewAsType(source, 2131362814, "field 'pbLoading'", ProgressBar.class);
      // The button is first looked up as a plain view and kept in fabView, because unbind needs
      // that view to remove the click listener after the typed field is nulled.
      View view = Utils.findRequiredView(source, 2131362368, "field 'fabAddLesson' and method 'onAddLessonClicked'");
      target.fabAddLesson = (FloatingActionButton)Utils.castView(view, 2131362368, "field 'fabAddLesson'", FloatingActionButton.class);
      this.fabView = view;
      // DebouncingOnClickListener filters repeated clicks before calling onAddLessonClicked.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onAddLessonClicked();
         }
      });
   }

   @Override
   public void unbind() {
      LessonsListFragment target = this.target;
      // A second unbind finds target already null and throws, so the bindings can be cleared only
      // once.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.rvLessons = null;
         target.tvLessonsEmpty = null;
         target.pbLoading = null;
         target.fabAddLesson = null;
         // Removing the listener drops its reference to the fragment.
         this.fabView.setOnClickListener(null);
         this.fabView = null;
      }
   }
}
