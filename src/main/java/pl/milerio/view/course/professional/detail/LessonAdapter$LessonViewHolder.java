/*
 * Abstract base for lesson row holders; passes a null item view to BaseViewHolder.
 */
package pl.milerio.view.course.professional.detail;

import recycler.BaseViewHolder;

public abstract class LessonAdapter$LessonViewHolder extends BaseViewHolder {

    protected LessonAdapter$LessonViewHolder() {
        super(null);
    }
}
