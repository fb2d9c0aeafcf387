/*
 * Used through static methods; check does its work by side effect, and navigate and attach accept
 * any argument.
 */
package navigation;

import android.content.Context;

import androidx.fragment.app.Fragment;

import pl.milerio.dialogs.ActivityEditTextDialogFragment;

/**
 * Checks a screen makes on the host it reports to, as a cast to the host's listener type would:
 * a missing host passes, a host of the wrong type fails with ClassCastException.
 */
public abstract class FolderNavigator {

    public static void check(Context context) {
        // The cast result is discarded; only the exception matters, and Class.cast returns null
        // for a null context instead of throwing.
        ActivityEditTextDialogFragment.Callbacks.class.cast(context);
    }

    /**
     * Any fragment may receive the chosen folder, so there is nothing to check.
     */
    public static void navigate(Fragment target) {
    }

    /**
     * Any fragment, or none, may host the lesson list, so there is nothing to check.
     */
    public static void attach(Fragment target) {
    }
}
