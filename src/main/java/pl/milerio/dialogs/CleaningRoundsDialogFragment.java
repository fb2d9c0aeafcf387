/*
 * Dialog for choosing a rounds count, either a number from 5 to 50 or never, which is encoded as
 * -1. newInstance stores the current value in the arguments. onCreateDialog binds the layout,
 * presets the picker and the two radio buttons, and on the positive button reports the choice to
 * the target fragment, which onAttach casts to RoundsListener. The click handlers keep the two
 * radio buttons exclusive, each checking one button and unchecking the other.
 */
package pl.milerio.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import dialogs.DialogUtils;
import pl.milerio.R;

public class CleaningRoundsDialogFragment extends DialogFragment {
    /**
     * Argument key for the initial count, where -1 means never.
     */
    private static final String PARAM_ROUNDS = "PARAM_ROUNDS";

    private RoundsListener listener;

    @BindView(R.id.rb_rounds)
    RadioButton rbRounds;

    @BindView(R.id.rb_never)
    RadioButton rbNever;

    @BindView(R.id.np_rounds)
    NumberPicker npRounds;

    public static CleaningRoundsDialogFragment newInstance(int rounds) {
        CleaningRoundsDialogFragment fragment = new CleaningRoundsDialogFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt(PARAM_ROUNDS, rounds);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The caller must make the target fragment implement RoundsListener; otherwise this cast
        // throws ClassCastException.
        this.listener = (RoundsListener) getTargetFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.cleaning_rounds_dialog, null);
        // ButterKnife.bind finds CleaningRoundsDialogFragment_ViewBinding and fills the fields and
        // click handlers, so it must come before the picker setup below.
        ButterKnife.bind(this, dialogView);
        int initialRounds = getArguments().getInt(PARAM_ROUNDS);
        npRounds.setMinValue(5);
        npRounds.setMaxValue(50);
        // The picker never starts below 5: an initial -1 gives picker 5 with rbNever checked, and
        // an initial 12 gives 12 with rbRounds checked.
        npRounds.setValue(Math.max(5, initialRounds));
        rbRounds.setChecked(initialRounds != -1);
        rbNever.setChecked(initialRounds == -1);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .setTitle(R.string.cleaning_rounds_dialog_title)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Never takes priority: with rbNever checked the result is -1, whatever
                        // the picker shows.
                        listener.onRoundsSelected(rbNever.isChecked() ? -1 : npRounds.getValue());
                    }
                })
                .setNegativeButton(R.string.megusta_button_nope, new DialogInterface.OnClickListener() {
                    // The empty handler reports nothing; the button still closes the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        AlertDialog dialog = builder.create();
        // The dialog returned by DialogUtils.applyTitle is the one the fragment shows.
        return DialogUtils.applyTitle(getContext(), dialog, getString(R.string.cleaning_rounds_dialog_title));
    }

    /**
     * A click on the radio button or on its label selects never, and rbRounds is unchecked by
     * hand.
     */
    @OnClick({R.id.rb_never, R.id.tv_never})
    public void onNeverClicked() {
        rbNever.setChecked(true);
        rbRounds.setChecked(false);
    }

    @OnClick({R.id.rb_rounds, R.id.tv_rounds_number_picker})
    public void onRoundsClicked() {
        rbRounds.setChecked(true);
        rbNever.setChecked(false);
    }

    /**
     * Receives -1 for never, or otherwise the picker value, which lies between 5 and 50.
     */
    public interface RoundsListener {
        void onRoundsSelected(int rounds);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Styling happens here because super.onStart has already shown the dialog, so its buttons
        // exist by now.
        DialogUtils.applyStyle(getContext(), (AlertDialog)getDialog());
    }
}
