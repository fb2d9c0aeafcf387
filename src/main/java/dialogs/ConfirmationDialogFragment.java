/*
 * Shows a non-cancelable yes/no dialog whose title comes from a resource id or a plain string and
 * whose message comes from a resource id or a string. Three factory methods fill the argument
 * bundle, using -1 to mean no message or no negative button. onCreate resolves the listener from
 * the target fragment or host activity, onCreateDialog builds the dialog from the bundle and
 * passes it through DialogUtils.applyTitle, and onStart then applies DialogUtils.applyStyle.
 * Button presses report the fragment's target request code.
 */
package dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import pl.milerio.base.MilerioApplication;

import dialogs.DialogUtils;

public class ConfirmationDialogFragment extends DialogFragment {
  private ConfirmationListener listener;

  public static ConfirmationDialogFragment newInstance(int titleRes, int messageRes, int positiveRes, int negativeRes) {
    ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
    Bundle args = new Bundle();
    args.putInt("TITLE_ID_KEY", titleRes);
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

  /**
   * Unlike newInstance, the message is stored as given, even when null or empty; onCreateDialog
   * then shows no message.
   */
  public static ConfirmationDialogFragment newInstanceWithMessage(int titleRes, String message, int positiveRes, int negativeRes) {
    ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
    Bundle args = new Bundle();
    args.putInt("TITLE_ID_KEY", titleRes);
    args.putString("MESSAGE_KEY", message);

    args.putInt("YES_ID_KEY", positiveRes);
    if (negativeRes != -1) {
      args.putInt("NO_ID_KEY", negativeRes);
    }

    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Stores the title under TITLE_KEY and no TITLE_ID_KEY, which makes onCreateDialog fall through
   * to the string title.
   */
  public static ConfirmationDialogFragment newInstanceWithTitle(String title, int messageRes, int positiveRes, int negativeRes) {
    ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
    Bundle args = new Bundle();
    args.putString("TITLE_KEY", title);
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
    if (getTargetFragment() instanceof ConfirmationListener) {
      listener = (ConfirmationListener) getTargetFragment();
    } else if (getActivity() instanceof ConfirmationListener) {
      listener = (ConfirmationListener) getActivity();
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
    // The resolved title text is handed to applyTitle; it stays empty when neither a title id nor
    // a title string is present, for example after newInstance with titleRes -1.
    String title = "";
    // The default of -1 is needed because newInstanceWithTitle never stores TITLE_ID_KEY, and a
    // plain getInt would return 0 there.
    if (getArguments().getInt("TITLE_ID_KEY", -1) != -1) {
      dialogBuilder.setTitle(getArguments().getInt("TITLE_ID_KEY"));
      title = getString(getArguments().getInt("TITLE_ID_KEY"));
    } else if (getArguments().getString("TITLE_KEY") != null) {
      dialogBuilder.setTitle(getArguments().getString("TITLE_KEY"));
      title = getArguments().getString("TITLE_KEY");
    }
    if (!TextUtils.isEmpty(getArguments().getString("MESSAGE_KEY"))) {
      dialogBuilder.setMessage(getArguments().getString("MESSAGE_KEY"));
    }
    dialogBuilder.setPositiveButton(getArguments().getInt("YES_ID_KEY"), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
          listener.onYes(getTargetRequestCode());
        }
      }
    });
    // A negative id of -1 leaves NO_ID_KEY out, so the dialog then has only the positive button.
    if (getArguments().containsKey("NO_ID_KEY")) {
      dialogBuilder.setNegativeButton(getArguments().getInt("NO_ID_KEY"), new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          if (listener != null) {
            listener.onNo(getTargetRequestCode());
          }
        }
      });
    }
    setCancelable(false);
    return DialogUtils.applyTitle(getContext(), dialogBuilder.create(), title);
  }

  @Override
  public void onStart() {
    super.onStart();
    final AlertDialog dialog = (AlertDialog) getDialog();
    DialogUtils.applyStyle(getContext(), dialog);
  }

  public interface ConfirmationListener {
    void onYes(int requestCode);

    void onNo(int requestCode);
  }
}
