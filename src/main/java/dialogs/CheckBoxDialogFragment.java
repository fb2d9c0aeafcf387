/*
 * Shows a non-cancelable dialog holding a checkbox layout, with an optional title and message, a
 * positive button and an optional negative button. newInstance resolves the message resource to
 * text when the fragment is created, and treats -1 as "none" for the message and the negative
 * button by leaving their keys out of the bundle. onCreate resolves the listener, and each button
 * reports the fragment's target request code and whether the box was left unchecked.
 */
package dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;

public class CheckBoxDialogFragment extends DialogFragment {
  private CheckBoxListener listener;

  public static CheckBoxDialogFragment newInstance(int titleRes, int messageRes, int positiveRes, int negativeRes) {
    CheckBoxDialogFragment fragment = new CheckBoxDialogFragment();
    Bundle args = new Bundle();
    args.putInt("TITLE_ID_KEY", titleRes);
    // A message id of -1 stores nothing, so MESSAGE_KEY reads back as null and onCreateDialog
    // skips the message.
    if (messageRes != -1) {
      args.putString("MESSAGE_KEY", MilerioApplication.getInstance().getString(messageRes));
    }
    args.putInt("YES_ID_KEY", positiveRes);
    if (negativeRes != -1) {
      args.putInt("NO_ID_KEY", negativeRes);
    }

    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (getTargetFragment() instanceof CheckBoxListener) {
      listener = (CheckBoxListener) getTargetFragment();
    } else if (getActivity() instanceof CheckBoxListener) {
      listener = (CheckBoxListener) getActivity();
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_check_box, null, false);
    CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
    dialogBuilder.setView(view);
    // The title key is always stored, so -1 is the only value that suppresses the title.
    if (getArguments().getInt("TITLE_ID_KEY") != -1) {
      dialogBuilder.setTitle(getArguments().getInt("TITLE_ID_KEY"));
    }
    if (!TextUtils.isEmpty(getArguments().getString("MESSAGE_KEY"))) {
      dialogBuilder.setMessage(getArguments().getString("MESSAGE_KEY"));
    }
    dialogBuilder.setPositiveButton(getArguments().getInt("YES_ID_KEY"), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
          // The flag is inverted: true means the box was not ticked when the button was pressed.
          listener.onPositiveChecked(getTargetRequestCode(), !checkBox.isChecked());
        }
      }
    });
    // The negative button exists only when a real id was passed, because -1 leaves NO_ID_KEY out
    // of the bundle.
    if (getArguments().containsKey("NO_ID_KEY")) {
      dialogBuilder.setNegativeButton(getArguments().getInt("NO_ID_KEY"), new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          if (listener != null) {
            listener.onNegativeChecked(getTargetRequestCode(), !checkBox.isChecked());
          }
        }
      });
    }
    setCancelable(false);
    return dialogBuilder.create();
  }

  public interface CheckBoxListener {
    void onNegativeChecked(int requestCode, boolean isNotChecked);

    void onPositiveChecked(int requestCode, boolean isNotChecked);
  }
}
