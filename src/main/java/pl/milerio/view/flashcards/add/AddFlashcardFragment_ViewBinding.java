/*
 * Binds the views in AddFlashcardFragment's layout to its fields and connects the two language
 * flag views to its click handlers, after the base binding has done the same for
 * BaseFlashcardFragment. Each lookup is required, so a missing id or a wrong view type fails at
 * construction. unbind undoes this work and may run only once.
 */
package pl.milerio.view.flashcards.add;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;
import pl.milerio.component.ExpandableButton;
import pl.milerio.view.flashcards.BaseFlashcardFragment_ViewBinding;

public class AddFlashcardFragment_ViewBinding extends BaseFlashcardFragment_ViewBinding {
    /**
     * Holds the target until unbind; null marks the binding as already cleared.
     */
    private AddFlashcardFragment fragment2;

    private View answerFlagView2;
    private View questionFlagView2;

    @UiThread
    public AddFlashcardFragment_ViewBinding(final AddFlashcardFragment target, View source) {
        // Base fields are bound first, before the fields of this subclass are set.
        super(target, source);

        this.fragment2 = target;

        // View bindings
        target.ellMoreSuggested = Utils.findRequiredViewAsType(source, R.id.ellMoreSuggested, "field 'ellMoreSuggested'", LinearLayout.class);
        target.btnMoreSuggested = Utils.findRequiredViewAsType(source, R.id.btnMoreSuggested, "field 'btnMoreSuggested'", ExpandableButton.class);
        target.rvSuggestedFlashcards = Utils.findRequiredViewAsType(source, R.id.rvSuggestedFlashcards, "field 'rvSuggestedFlashcards'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvPromoTitle = Utils.findRequiredViewAsType(source, R.id.tvPromoTitle, "field 'tvPromoTitle'", TextView.class);

        // Click bindings
        this.answerFlagView2 = Utils.findRequiredView(source, R.id.flAnswerFlag, "method 'onAnswerFlagClick'");
        // DebouncingOnClickListener drops a click that follows another too quickly, so a double
        // tap does not start the language list twice.
        this.answerFlagView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAnswerFlagClick();
            }
        });
        this.questionFlagView2 = Utils.findRequiredView(source, R.id.flQuestionFlag, "method 'onQuestionFlagClick'");
        this.questionFlagView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onQuestionFlagClick();
            }
        });
    }

    @Override
    public void unbind() {
        AddFlashcardFragment target = this.fragment2;
        if (target == null) {
            // A second unbind throws instead of silently passing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment2 = null;

        target.ellMoreSuggested = null;
        target.btnMoreSuggested = null;
        target.rvSuggestedFlashcards = null;
        target.toolbar = null;
        target.tvPromoTitle = null;

        // Listeners are removed so the flag views no longer reference the fragment; the base
        // bindings are released last.
        this.answerFlagView2.setOnClickListener(null);
        this.answerFlagView2 = null;
        this.questionFlagView2.setOnClickListener(null);
        this.questionFlagView2 = null;

        super.unbind();
    }
}
