/*
 * Shows a non-cancelable alert with a title resource, a message and a single OK button, and
 * reports the OK press to a listener together with a request code. The factory methods store the
 * title, message and code in the argument bundle, so they are kept across recreation; newInstance
 * stores a code of 0. onCreate picks the listener before the dialog is built, and onCreateDialog
 * reads the bundle back.
 */
package dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import pl.milerio.R;

public class AlertDialogFragment extends DialogFragment {
  private ConfirmListener listener;

  public static AlertDialogFragment newInstance(int titleRes, String message) {
    AlertDialogFragment fragment = new AlertDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("title_key", titleRes);
    bundle.putInt("request-codee", 0);
    bundle.putString("message_key", message);
    fragment.setArguments(bundle);
    return fragment;
  }

  public static AlertDialogFragment newInstanceWithRequest(int titleRes, String message, int requestCode) {
    AlertDialogFragment fragment = new AlertDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("title_key", titleRes);
    bundle.putInt("request-codee", requestCode);
    bundle.putString("message_key", message);

    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The target fragment is preferred over the host activity; if neither implements
    // ConfirmListener the field stays null and OK only closes the dialog.
    if (getTargetFragment() instanceof ConfirmListener) {
      listener = (ConfirmListener) getTargetFragment();
    } else if (getActivity() instanceof ConfirmListener) {
      listener = (ConfirmListener) getActivity();
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
    dialogBuilder.setTitle(getArguments().getInt("title_key"));
    dialogBuilder.setMessage(getArguments().getString("message_key"));
    dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
          // The code comes from the arguments rather than getTargetRequestCode, so it is the value
          // given to newInstanceWithRequest, or 0 from newInstance.
          listener.onConfirm(getArguments().getInt("request-codee"));
        }
      }
    });
    setCancelable(false);

    return dialogBuilder.create();
  }

  public interface ConfirmListener {
    void onConfirm(int requestCode);
  }
}
