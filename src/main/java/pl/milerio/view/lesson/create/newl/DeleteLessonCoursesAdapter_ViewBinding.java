/*
 * Binds the three views of one spinner_item_course row into a DeleteLessonCoursesAdapter's tvName,
 * ivCourseImage and tvCourseSpinnerHeader fields, and unbind sets them back to null. Each lookup
 * requires the id to exist in the row with the expected view type. Only the first unbind succeeds,
 * because the target reference is cleared before the fields are.
 */
package pl.milerio.view.lesson.create.newl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class DeleteLessonCoursesAdapter_ViewBinding implements Unbinder {
    private DeleteLessonCoursesAdapter target;

    @UiThread
    public DeleteLessonCoursesAdapter_ViewBinding(DeleteLessonCoursesAdapter target, View source) {
        this.target = target;

        // Fails with an error naming the field if the row lacks the id or the view has another
        // type. The same holds for the two lookups below.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.ivCourseImage = Utils.findRequiredViewAsType(source, R.id.ivCourseImage, "field 'ivCourseImage'", ImageView.class);
        target.tvCourseSpinnerHeader = Utils.findRequiredViewAsType(source, R.id.tvCourseSpinnerHeader, "field 'tvCourseSpinnerHeader'", TextView.class);
    }

    @Override
    public void unbind() {
        DeleteLessonCoursesAdapter target = this.target;
        // A second call finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.ivCourseImage = null;
        target.tvCourseSpinnerHeader = null;
    }
}
