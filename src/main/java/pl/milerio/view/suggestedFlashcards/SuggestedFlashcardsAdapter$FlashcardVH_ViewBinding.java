/*
 * Binds the six view fields of a suggested-flashcard row holder to the views in that row, and
 * clears them again. The constructor looks each field up by resource ID with Butter Knife's
 * required lookup, which throws when the ID is absent or the view has a different type. unbind()
 * nulls the same fields and works only once, because it clears the stored holder first.
 */
package pl.milerio.view.suggestedFlashcards;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.facebook.shimmer.ShimmerFrameLayout;

import butterknife.internal.Utils;

import pl.milerio.R;

public class SuggestedFlashcardsAdapter$FlashcardVH_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled in; it is set by the constructor and nulled by unbind(), so
     * null means the bindings are already gone.
     */
    private SuggestedFlashcardsAdapter.FlashcardVH target;

    @UiThread
    public SuggestedFlashcardsAdapter$FlashcardVH_ViewBinding(SuggestedFlashcardsAdapter.FlashcardVH target, View source) {
        this.target = target;

        // The quoted field name is used only in the exception message when this required view is
        // missing from the row layout.
        target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.sfl_flashcard_loading_shimmer, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
        target.ivFlashcardImage = Utils.findRequiredViewAsType(source, R.id.iv_flashcard_image, "field 'ivFlashcardImage'", ImageView.class);
        target.tvFlashcardQuestion = Utils.findRequiredViewAsType(source, R.id.tv_flashcard_question, "field 'tvFlashcardQuestion'", TextView.class);
        target.tvFlashcardAnswer = Utils.findRequiredViewAsType(source, R.id.tv_flashcard_answer, "field 'tvFlashcardAnswer'", TextView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cv_flashcard_base, "field 'cardView'", CardView.class);
        target.llFlashcard = Utils.findRequiredViewAsType(source, R.id.ll_flashcard, "field 'llFlashcard'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SuggestedFlashcardsAdapter.FlashcardVH target = this.target;
        // A second unbind() finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The holder is read into a local and the field cleared first, so the view references
        // below are dropped even though this binding object may still be reachable.
        this.target = null;

        target.shimmerFrameLayout = null;
        target.ivFlashcardImage = null;
        target.tvFlashcardQuestion = null;
        target.tvFlashcardAnswer = null;
        target.cardView = null;
        target.llFlashcard = null;

    }
}
