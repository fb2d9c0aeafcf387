/*
 * Shows a cancelable dialog titled with the terms string, whose body is the credits_html resource
 * rendered as styled text in a TextView. The dialog goes through DialogUtils.applyTitle when built
 * and DialogUtils.applyStyle in onStart; the single close button has a no-op handler, so pressing
 * it only dismisses the dialog.
 */
package dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import pl.milerio.R;

import dialogs.DialogUtils;

public class HtmlDialogFragment extends DialogFragment {
  /**
   * The bundle is empty; everything shown comes from resources.
   */
  public static HtmlDialogFragment newInstance() {
    final Bundle args = new Bundle();
    final HtmlDialogFragment fragment = new HtmlDialogFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    View baseView = LayoutInflater.from(getActivity()).inflate(R.layout.html_dialog, null);
    TextView htmlWindow = (TextView) baseView.findViewById(R.id.html_window);
    htmlWindow.setText(Html.fromHtml(getString(R.string.credits_html)));
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
    dialogBuilder.setTitle(R.string.terms);
    dialogBuilder.setView(baseView);
    dialogBuilder.setPositiveButton(R.string.close, (dialog, which) -> ignoreClick(dialog, which));
    // Cancelable, so a back press also closes it.
    setCancelable(true);
    return DialogUtils.applyTitle(getContext(), dialogBuilder.create(), getString(R.string.terms));
  }

  private static void ignoreClick(DialogInterface dialog, int which) {
  }

  @Override
  public void onStart() {
    super.onStart();
    final AlertDialog dialog = (AlertDialog) getDialog();
    DialogUtils.applyStyle(getContext(), dialog);
  }
}
