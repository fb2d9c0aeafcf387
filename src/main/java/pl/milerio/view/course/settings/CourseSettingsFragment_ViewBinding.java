/*
 * Fills the fragment's two preference-key fields from string resources; the view-based constructor
 * only takes the view's context. Nothing else is bound, so unbind has nothing to release.
 */
package pl.milerio.view.course.settings;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import pl.milerio.R;

public class CourseSettingsFragment_ViewBinding implements Unbinder {

    @Deprecated
    @UiThread
    public CourseSettingsFragment_ViewBinding(CourseSettingsFragment targetFragment, View source) {
        // Only the context is needed; the view itself is not kept.
        this(targetFragment, source.getContext());
    }

    public CourseSettingsFragment_ViewBinding(CourseSettingsFragment targetFragment, Context context) {
        Resources res = context.getResources();
        targetFragment.prefCountNewFlashcards = res.getString(R.string.pref_count_new_flashcard);
        targetFragment.prefChooseFlashcardsRandomly = res.getString(R.string.pref_choose_new_flashcards);
    }

    @Override
    public void unbind() {
        // nop
    }
}
