/*
 * Builds ProgressDialog instances showing a message, optionally titled and cancelable. Every
 * builder ends in buildProgressDialog, which creates a WideProgressDialog; styledProgressDialog
 * also switches it to the horizontal bar style, while progressDialogFromMessageId keeps the
 * default style.
 */
package dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.ViewGroup;

public abstract class DialogFactory {

  static class WideProgressDialog extends ProgressDialog {

    public WideProgressDialog(Context context) {
      super(context);
    }

    @Override
    public void onStart() {
      super.onStart();
      // Applied on every start, after the base class has run, widening the window to the full
      // width while the height still wraps its content.
      getWindow().setLayout(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }

  public static ProgressDialog progressDialogFromMessage(int messageRes, boolean isCancelable, Context context) {
    return styledProgressDialog(null, context.getString(messageRes), isCancelable, context);
  }

  public static ProgressDialog styledProgressDialog(Integer titleRes, String message, boolean isCancelable,
                                                    Context context) {
    ProgressDialog progressDialog = buildProgressDialog(titleRes, message, isCancelable, context);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    return progressDialog;
  }

  public static ProgressDialog progressDialogFromMessageId(int messageId, boolean isCancelable, Context context) {
    return buildProgressDialog(null, context.getString(messageId), isCancelable, context);
  }


  public static ProgressDialog buildProgressDialog(Integer titleRes, String message, boolean isCancelable,
                                                   Context context) {
    ProgressDialog progressDialog = new WideProgressDialog(context);
    // titleRes is boxed so null can mean no title; both message-only factories pass null.
    if (titleRes != null) {
      progressDialog.setTitle(titleRes);
    }
    progressDialog.setMessage(message);
    progressDialog.setCancelable(isCancelable);
    return progressDialog;
  }
}
