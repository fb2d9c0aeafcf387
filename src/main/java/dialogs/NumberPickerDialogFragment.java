/*
 * Lets the user choose an integer within a given range and reports it to a listener when OK is
 * pressed. newInstance stores the title id, start value and bounds in the arguments, and onCreate
 * resolves the listener from the target fragment or host activity. onCreateDialog inflates the
 * picker, keeps it in a field so the OK handler can read its value, and passes the dialog through
 * DialogUtils.applyTitle, with applyStyle following in onStart.
 */
package dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import pl.milerio.R;

import dialogs.DialogUtils;

public class NumberPickerDialogFragment extends DialogFragment {
  private NumberListener listener;
  /**
   * Assigned in onCreateDialog and read only when OK is pressed, which happens after the view is
   * built.
   */
  private NumberPicker picker;

  public static NumberPickerDialogFragment newInstance(int title, int number, int minNumber, int maxNumber) {
    NumberPickerDialogFragment fragment = new NumberPickerDialogFragment();
    Bundle args = new Bundle();
    args.putInt("PARAM_TITLE_ID", title);
    args.putInt("PARAM_NUMBER", number);
    args.putInt("PARAM_MIN_NUMBER", minNumber);
    args.putInt("PARAM_MAX_NUMBER", maxNumber);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (getTargetFragment() instanceof NumberListener) {
      listener = (NumberListener) getTargetFragment();
    } else if (getActivity() instanceof NumberListener) {
      listener = (NumberListener) getActivity();
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
    dialogBuilder.setTitle(getArguments().getInt("PARAM_TITLE_ID"));
    dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
          listener.onNumberSelected(picker.getValue());
        }
      }
    });
    // Cancel has no handler, so it closes the dialog without notifying the listener.
    dialogBuilder.setNegativeButton(R.string.cancel, null);

    View pickerView = LayoutInflater.from(getActivity()).inflate(R.layout.number_picker, null);
    picker = (NumberPicker) pickerView.findViewById(R.id.number_picker);
    // The bounds are set before the value so the initial number is placed against the requested
    // range rather than the picker's own default range.
    picker.setMinValue(getArguments().getInt("PARAM_MIN_NUMBER"));
    picker.setMaxValue(getArguments().getInt("PARAM_MAX_NUMBER"));
    picker.setValue(getArguments().getInt("PARAM_NUMBER"));
    dialogBuilder.setView(pickerView);
    setCancelable(false);

    // The same title resource id is resolved to text for applyTitle.
    return DialogUtils.applyTitle(getContext(), dialogBuilder.create(), getString(getArguments().getInt("PARAM_TITLE_ID")));
  }

  @Override
  public void onStart() {
    super.onStart();
    final AlertDialog dialog = (AlertDialog) getDialog();
    DialogUtils.applyStyle(getContext(), dialog);
  }

  public interface NumberListener {
    void onNumberSelected(int number);
  }
}
