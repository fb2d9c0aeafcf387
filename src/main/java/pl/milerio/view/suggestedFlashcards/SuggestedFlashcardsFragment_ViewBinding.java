/*
 * Binds the suggested-flashcards fragment's root layout, progress bar and list to views found by
 * ID in its layout, and nulls them on unbind(). Each lookup throws if its ID is missing or has the
 * wrong type.
 */
package pl.milerio.view.suggestedFlashcards;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;

public class SuggestedFlashcardsFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind(); that null is what makes a second unbind() throw.
     */
    private SuggestedFlashcardsFragment target;

    @UiThread
    public SuggestedFlashcardsFragment_ViewBinding(SuggestedFlashcardsFragment target, View source) {
        this.target = target;

        target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_suggested_flashcards_base, "field 'rlBase'", RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_losding_flashcards, "field 'progressBar'", ProgressBar.class);
        target.rvSuggestedFlashcards = Utils.findRequiredViewAsType(source, R.id.rv_auto_suggested, "field 'rvSuggestedFlashcards'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SuggestedFlashcardsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding can't touch the fragment again.
        this.target = null;

        target.rlBase = null;
        target.progressBar = null;
        target.rvSuggestedFlashcards = null;

    }
}
