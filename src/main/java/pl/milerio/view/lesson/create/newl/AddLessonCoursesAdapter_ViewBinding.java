/*
 * Binds the views of one inflated row into a AddLessonCoursesAdapter's tvName and ivCourseImage
 * fields, and unbind clears them again. Each lookup requires the view to exist with the expected
 * type. Calling unbind a second time throws because the target reference is already cleared.
 */
package pl.milerio.view.lesson.create.newl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class AddLessonCoursesAdapter_ViewBinding implements Unbinder {
    private AddLessonCoursesAdapter target;

    @UiThread
    public AddLessonCoursesAdapter_ViewBinding(AddLessonCoursesAdapter target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error that names the field if the id is absent from
        // the row or the view has another type.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.ivCourseImage = Utils.findRequiredViewAsType(source, R.id.ivCourseImage, "field 'ivCourseImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        AddLessonCoursesAdapter target = this.target;
        // The target is nulled before the fields are cleared, so only the first unbind call
        // succeeds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.ivCourseImage = null;
    }
}
