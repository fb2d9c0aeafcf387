/*
 * Static helper that makes AddFlashcardWidgetProvider's placed widgets redraw, by sending the
 * update broadcast the system itself sends, with every placed widget id.
 */
package widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import pl.milerio.view.flashcards.add.widget.AddFlashcardWidgetProvider;

public abstract class WidgetUpdater {

    /**
     * Asks the app's home-screen widgets to redraw.
     */
    public static void refresh(Context context) {
        int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, AddFlashcardWidgetProvider.class));
        // With no widget placed there is nothing to update, so no broadcast is sent.
        if (ids == null || ids.length == 0) return;

        // The explicit component means only this provider receives the update, and it gets all its
        // ids in the standard ids extra.
        Intent intent = new Intent(context, AddFlashcardWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        context.sendBroadcast(intent);
    }
}
