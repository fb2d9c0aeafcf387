/*
 * Shows a non-cancelable prompt saying the premium version is needed, with the caller's message
 * inserted into a formatted string. The positive button opens the premium screen through
 * PremiumActivity.PremiumIntentBuilder; the negative button's handler is empty, so it only
 * dismisses.
 */
package dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import pl.milerio.R;
import pl.milerio.view.premium.PremiumActivity;

public class PremiumPromptDialogFragment extends DialogFragment {

  public static PremiumPromptDialogFragment newInstance(String message) {
    PremiumPromptDialogFragment fragment = new PremiumPromptDialogFragment();
    Bundle args = new Bundle();
    args.putString("MESSAGE_KEY", message);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
    dialogBuilder.setTitle(R.string.premium_version_needed);
    // The stored message fills the format argument of for_more_lambda.
    dialogBuilder.setMessage(getString(R.string.for_more_lambda, getArguments().getString("MESSAGE_KEY")));
    dialogBuilder.setPositiveButton(R.string.get_premium, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        startActivity(new PremiumActivity.PremiumIntentBuilder(getActivity()));
      }
    });
    dialogBuilder.setNegativeButton(R.string.premium_dialog_cancel, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {

      }
    });
    // Not cancelable, so the dialog closes only through one of its two buttons.
    setCancelable(false);

    return dialogBuilder.create();
  }
}
