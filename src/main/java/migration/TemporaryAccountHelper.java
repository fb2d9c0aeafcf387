/*
 * Static only: the private constructor blocks instances. The guest flag is cleared before the
 * widget refresh, so the refresh already runs with the non-guest setting.
 */
package migration;

import android.content.Context;

import pl.milerio.base.MilerioApplication;

import widget.WidgetUpdater;

/**
 * Called once a temporary (guest) account has been upgraded to a full one.
 */
public class TemporaryAccountHelper {

    private TemporaryAccountHelper() {
    }

    /**
     * The account is no longer a guest, and the widgets reload for it.
     */
    public static void onAccountUpgraded(Context context) {
        MilerioApplication.getInstance().getUserSettings().setGuest(false);
        WidgetUpdater.refresh(context);
    }
}
