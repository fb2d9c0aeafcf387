/*
 * Static helpers for AlertDialogs: one sets a title and hands the dialog back, the other stretches
 * a shown dialog's window to full width.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

/**
 * Helpers the dialog fragments apply to their AlertDialogs.
 */
public abstract class DialogUtils {

    /**
     * Gives the dialog this title (an empty one for no title) and returns it, for onCreateDialog.
     */
    public static Dialog applyTitle(Context context, AlertDialog dialog, String title) {
        dialog.setTitle(title);
        return dialog;
    }

    /**
     * Widens a shown dialog to the screen width, so call it after the dialog is shown (onStart).
     */
    public static void applyStyle(Context context, AlertDialog dialog) {
        // A null dialog is ignored.
        if (dialog == null) {
            return;
        }
        // The window can be null before the dialog is attached. The height stays wrap content, so
        // the dialog is only as tall as its content.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
