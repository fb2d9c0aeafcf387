/*
 * Home-screen widget provider. It gives every widget instance the same layout, with a click that
 * starts AddFlashcardShortcutActivity.
 */
package pl.milerio.view.flashcards.add.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import pl.milerio.R;

public class AddFlashcardWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // FLAG_IMMUTABLE is only passed from API 23 (M) on, and older versions get no flags. With
        // request code 0, all widgets share one PendingIntent.
        PendingIntent clickIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, AddFlashcardShortcutActivity.class),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0
        );

        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.widget_add_flashcard);
        view.setOnClickPendingIntent(R.id.add_flashcard_widget, clickIntent);
        // Updates all given widget ids with the same RemoteViews in one call.
        appWidgetManager.updateAppWidget(appWidgetIds, view);
    }
}
