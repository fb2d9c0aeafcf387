/*
 * Hosts AudioPlayerDialogFragment as an ordinary fragment filling R.id.content. It passes along
 * the name, the optional folder and lesson IDs and the launch source that IntentBuilder puts into
 * the launching intent. Callers build the intent with IntentBuilder so that the extra keys match
 * the ones initViews reads.
 */
package pl.milerio.dialogs;

import android.content.Context;
import android.os.Bundle;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

import pl.milerio.R;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.flashcards.quiz.QuizActivity;

public class AudioPlayerActivity extends BaseActivity {

    public static String nameExtra     = "KEY_EXTRA_NAME";
    public static String folderIdExtra = "KEY_EXTRA_FOLDER_ID";
    public static String lessonIdExtra = "KEY_EXTRA_LESSON_ID";

    public static class IntentBuilder extends ClassIntent {

        /**
         * launchSource must be non-null because toString is called on it. A null folderId or
         * lessonId simply leaves that extra out.
         */
        public IntentBuilder(Context context, String name, Integer folderId, Integer lessonId, QuizActivity.LaunchSource launchSource) {
            super(context, AudioPlayerActivity.class);

            putExtra(nameExtra, name);

            if (folderId != null) {
                putExtra(folderIdExtra, folderId);
            }

            if (lessonId != null) {
                putExtra(lessonIdExtra, lessonId);
            }

            // The launch source travels as its toString form and reaches the fragment as that
            // string.
            putExtra("KEY_EXTRA_LAUNCH_SOURCE", launchSource.toString());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_audio_player;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ViewUtils.setTransparentStatusBar(this, false, true);
        // Only the first creation adds the fragment. After recreation the fragment manager
        // restores it, and adding it again would stack a second player.
        if (savedInstanceState == null) {
            // hasExtra keeps an absent ID as null instead of the 0 default, so a real ID of 0 and
            // a missing one stay distinct.
            Integer folderId =
                getIntent().hasExtra(AudioPlayerActivity.folderIdExtra)
                ? getIntent().getIntExtra(AudioPlayerActivity.folderIdExtra, 0)
                : null;
            Integer lessonId =
                    getIntent().hasExtra(AudioPlayerActivity.lessonIdExtra)
                    ? getIntent().getIntExtra(AudioPlayerActivity.lessonIdExtra, 0)
                    : null;

            AudioPlayerDialogFragment audioPlayerDialogFragment =
                AudioPlayerDialogFragment.newInstance(
                    getIntent().getStringExtra(AudioPlayerActivity.nameExtra),
                    folderId,
                    lessonId,
                        getIntent().getStringExtra(
                                "KEY_EXTRA_LAUNCH_SOURCE"));

            getSupportFragmentManager().beginTransaction()
                .add(R.id.content, audioPlayerDialogFragment).commit();
        }
    }
}
