/*
 * ButterKnife binding for CleaningRoundsDialogFragment. The constructor assigns the two radio
 * buttons and the number picker to the fragment's fields. Clicks on each radio button and on its
 * text label go to onRoundsClicked or onNeverClicked. The four clickable views are kept here so
 * unbind can detach their listeners and clear the fragment's fields. unbind works once and throws
 * on a repeat call.
 */
package pl.milerio.dialogs;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import pl.milerio.R;

public class CleaningRoundsDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private CleaningRoundsDialogFragment target;

    /**
     * The two label views have no field in the fragment and are kept here only so they can be
     * unbound.
     */
    private View rbRoundsView;
    private View rbNeverView;
    private View tvRoundsNumberPickerView;
    private View tvNeverView;

    @UiThread
    public CleaningRoundsDialogFragment_ViewBinding(final CleaningRoundsDialogFragment target, View source) {
        this.target = target;

        View view;
        // Throws with this description if rb_rounds is missing; castView then checks that the view
        // is a RadioButton.
        view = Utils.findRequiredView(source, R.id.rb_rounds, "field 'rbRounds' and method 'onRoundsClicked'");
        target.rbRounds = Utils.castView(view, R.id.rb_rounds, "field 'rbRounds'", RadioButton.class);
        rbRoundsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRoundsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_never, "field 'rbNever' and method 'onNeverClicked'");
        target.rbNever = Utils.castView(view, R.id.rb_never, "field 'rbNever'", RadioButton.class);
        rbNeverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNeverClicked();
            }
        });
        target.npRounds = Utils.findRequiredViewAsType(source, R.id.np_rounds, "field 'npRounds'", NumberPicker.class);
        // The label beside the picker selects the rounds option, just as its radio button does.
        view = Utils.findRequiredView(source, R.id.tv_rounds_number_picker, "method 'onRoundsClicked'");
        tvRoundsNumberPickerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRoundsClicked();
            }
        });
        // The label for never routes to onNeverClicked, like rbNever.
        view = Utils.findRequiredView(source, R.id.tv_never, "method 'onNeverClicked'");
        tvNeverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNeverClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CleaningRoundsDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw.
        this.target = null;

        target.rbRounds = null;
        target.rbNever = null;
        target.npRounds = null;

        // Detaching each click listener releases its captured reference to the fragment.
        rbRoundsView.setOnClickListener(null);
        rbRoundsView = null;
        rbNeverView.setOnClickListener(null);
        rbNeverView = null;
        tvRoundsNumberPickerView.setOnClickListener(null);
        tvRoundsNumberPickerView = null;
        tvNeverView.setOnClickListener(null);
        tvNeverView = null;
    }
}
