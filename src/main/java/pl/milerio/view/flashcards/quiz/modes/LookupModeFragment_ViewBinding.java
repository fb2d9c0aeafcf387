/*
 * Connects a LookupModeFragment to its previous and next buttons found under a source view. The
 * constructor stores them in the fragment's fields and forwards their debounced clicks to
 * onPreviousClick and onNextClick. unbind clears the fields and the listeners, and it throws if
 * run twice.
 */
package pl.milerio.view.flashcards.quiz.modes;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class LookupModeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then rejects any later call.
     */
    private LookupModeFragment target;

    private View previousView;

    private View nextView;

    @UiThread
    public LookupModeFragment_ViewBinding(final LookupModeFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_previous, "field 'btnPrevious' and method 'onPreviousClick'");
        target.btnPrevious = (Button) Utils.castView(view, R.id.btn_previous, "field 'btnPrevious'", Button.class);
        previousView = view;
        // Debouncing drops repeat taps arriving before the first is handled, so one quick double
        // tap cannot step back twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPreviousClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNextClick'");
        target.btnNext = (Button) Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextClick();
            }
        });
    }

    @Override
    public void unbind() {
        LookupModeFragment target = this.target;
        // A repeated unbind would dereference the views nulled below, so it fails early instead.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnPrevious = null;
        target.btnNext = null;

        previousView.setOnClickListener(null);
        previousView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
