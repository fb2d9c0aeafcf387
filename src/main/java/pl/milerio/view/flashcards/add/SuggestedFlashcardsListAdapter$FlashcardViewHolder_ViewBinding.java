/*
 * Binds a suggestion row's image and two text views into a FlashcardViewHolder and routes clicks
 * on btnFlashcardImage to onFlashcardImageClicked. Each lookup is required, so a missing id or
 * wrong view type fails when the row is bound. unbind clears the fields and the listener and may
 * be called only once.
 */
package pl.milerio.view.flashcards.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class SuggestedFlashcardsListAdapter$FlashcardViewHolder_ViewBinding implements Unbinder {
    private SuggestedFlashcardsListAdapter.FlashcardViewHolder holder;

    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    private View imageClickView;

    @UiThread
    public SuggestedFlashcardsListAdapter$FlashcardViewHolder_ViewBinding(final SuggestedFlashcardsListAdapter.FlashcardViewHolder target, View source) {
        this.holder = target;

        // View bindings
        target.ivFlashcardImage = Utils.findRequiredViewAsType(source, R.id.ivFlashcardImage, "field 'ivFlashcardImage'", ImageView.class);
        target.tvFlashcardQuestion = Utils.findRequiredViewAsType(source, R.id.tvFlashcardQuestion, "field 'tvFlashcardQuestion'", TextView.class);
        target.tvFlashcardAnswer = Utils.findRequiredViewAsType(source, R.id.tvFlashcardAnswer, "field 'tvFlashcardAnswer'", TextView.class);

        // Click bindings
        this.imageClickView = Utils.findRequiredView(source, R.id.btnFlashcardImage, "method 'onFlashcardImageClicked'");
        // Debounced, so rapid repeated taps on the row report the suggestion only once.
        this.imageClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFlashcardImageClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SuggestedFlashcardsListAdapter.FlashcardViewHolder target = this.holder;
        // Throws if the binding was already cleared by an earlier call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        target.ivFlashcardImage = null;
        target.tvFlashcardQuestion = null;
        target.tvFlashcardAnswer = null;

        this.imageClickView.setOnClickListener(null);
        this.imageClickView = null;
    }
}
