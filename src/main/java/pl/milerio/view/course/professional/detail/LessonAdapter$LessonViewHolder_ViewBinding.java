/*
 * Binds a lesson holder's thumbnail by looking up R.id.lessonThumbnail as an ImageView in the
 * source view. ButterKnife's findRequiredViewAsType throws when that view is missing or of another
 * type, naming ivThumb in the message.
 */
package pl.milerio.view.course.professional.detail;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class LessonAdapter$LessonViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public LessonAdapter$LessonViewHolder_ViewBinding(LessonAdapter$LessonViewHolder lessonViewHolder,
                                                      View source) {
        super();

        ImageView ivThumb = (ImageView) Utils.findRequiredViewAsType(source, R.id.lessonThumbnail, "field 'ivThumb'", ImageView.class);
        throw null;
    }

    @Override
    public void unbind() {

        throw new IllegalStateException("Bindings already cleared.");
    }
}
