/*
 * AlertDialog.Builder subclass that adds nothing. The one-argument constructor resolves the dialog
 * theme from the context.
 */
package dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * An AlertDialog builder that takes the alert dialog theme of the app theme the context carries.
 */
public class ThemedDialogBuilder extends AlertDialog.Builder {

    public ThemedDialogBuilder(Context context) {
        super(context);
    }
}
