/*
 * ButterKnife binding for RateMeDialogFragment. Each of the four buttons is looked up and stored
 * in its fragment field. Each also gets a debounced click listener that calls the fragment's
 * single onClick with the clicked view, so the fragment's switch on view id picks the action.
 * unbind clears the fields, detaches the four listeners and throws IllegalStateException if it
 * runs twice.
 */
package pl.milerio.dialogs;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import pl.milerio.R;

public class RateMeDialogFragment_ViewBinding implements Unbinder {
    private RateMeDialogFragment target;

    /**
     * Kept so unbind can remove each button's click listener.
     */
    private View btnRateView;
    private View btnDontLikeView;
    private View btnRemindLaterView;
    private View btnDontWantRateView;

    @UiThread
    public RateMeDialogFragment_ViewBinding(final RateMeDialogFragment target, View source) {
        this.target = target;

        View view;
        // Throws with this description if btnRate is missing or is not a Button.
        view = Utils.findRequiredView(source, R.id.btnRate, "field 'btnRate' and method 'onClick'");
        target.btnRate = Utils.castView(view, R.id.btnRate, "field 'btnRate'", Button.class);
        btnRateView = view;
        // Debouncing drops a click that arrives before the previous click was handled, so a double
        // tap runs onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDontLike, "field 'btnDontLike' and method 'onClick'");
        target.btnDontLike = Utils.castView(view, R.id.btnDontLike, "field 'btnDontLike'", Button.class);
        btnDontLikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRemindLater, "field 'btnRemindLater' and method 'onClick'");
        target.btnRemindLater = Utils.castView(view, R.id.btnRemindLater, "field 'btnRemindLater'", Button.class);
        btnRemindLaterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDontWantRate, "field 'btnDontWantRate' and method 'onClick'");
        target.btnDontWantRate = Utils.castView(view, R.id.btnDontWantRate, "field 'btnDontWantRate'", Button.class);
        btnDontWantRateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        RateMeDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw instead of running again.
        this.target = null;

        target.btnRate = null;
        target.btnDontLike = null;
        target.btnRemindLater = null;
        target.btnDontWantRate = null;

        // Detaching the listeners drops their captured reference to the fragment.
        btnRateView.setOnClickListener(null);
        btnRateView = null;
        btnDontLikeView.setOnClickListener(null);
        btnDontLikeView = null;
        btnRemindLaterView.setOnClickListener(null);
        btnRemindLaterView = null;
        btnDontWantRateView.setOnClickListener(null);
        btnDontWantRateView = null;
    }
}
