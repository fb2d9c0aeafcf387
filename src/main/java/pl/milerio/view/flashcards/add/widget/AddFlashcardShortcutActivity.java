/*
 * Activity with no screen of its own, started from the home-screen widget or a launcher shortcut.
 * For a create-shortcut request it returns the shortcut description as its result. Otherwise it
 * opens the add-flashcard screen, or shows a toast when no last-used folder is recorded, and then
 * finishes every activity of its affinity in the task.
 */
package pl.milerio.view.flashcards.add.widget;

import android.app.TaskStackBuilder;
import android.content.Intent;
import android.content.Intent.ShortcutIconResource;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.utils.AppPreferences;
import pl.milerio.utils.MessageUtils;
import pl.milerio.view.flashcards.add.AddFlashcardActivity;
import pl.milerio.view.main.MainActivity;

public class AddFlashcardShortcutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launcher asking for a shortcut gets only the result from createShortcut, and nothing
        // else is started.
        if (Intent.ACTION_CREATE_SHORTCUT.equals(getIntent().getAction())){
            createShortcut();
            finish();
            return;
        }

        // Without a last-used folder only the empty-course message is shown.
        if (MilerioApplication.getInstance().getUserSettings().getLastUsedFolder() == null) {
            MessageUtils.showActivityToastAsync(this, getString(R.string.label_empty_course), Toast.LENGTH_SHORT);
        } else {
            boolean shouldShowPromptScreen = AppPreferences.isPremiumPrompt();
            Intent builder = new AddFlashcardActivity.Builder(this, true);
            // When the premium-prompt preference is set, the main screen is placed under the add
            // screen, so back leads to it. Otherwise the add screen is started alone with
            // FLAG_ACTIVITY_TASK_ON_HOME, so back returns to the home screen.
            if (shouldShowPromptScreen) {
                TaskStackBuilder.create(this)
                        .addNextIntent(new MainActivity.MainIntent(false, this))
                        .addNextIntent(builder)
                        .startActivities();
            } else {
                builder.setFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                TaskStackBuilder.create(this)
                        .addNextIntent(builder)
                        .startActivities();
            }
        }

        // Finishes this activity and any below it in the task that share its affinity.
        finishAffinity();
    }

    /**
     * Builds the shortcut result from an icon, a title and a launch intent aimed at this activity.
     * When that intent is launched, its action is MAIN, so onCreate takes the non-shortcut branch.
     */
    void createShortcut() {
        ShortcutIconResource icon = ShortcutIconResource.fromContext(this, R.drawable.ic_flash_card);
        Intent shortcutIntent = new Intent();
        Intent launchIntent = new Intent (Intent.ACTION_MAIN);
        launchIntent.setClassName(this, getClass().getName());

        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.fragment_new_flashcard_title));
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);

        setResult(RESULT_OK, shortcutIntent);
        finish();
    }
}
