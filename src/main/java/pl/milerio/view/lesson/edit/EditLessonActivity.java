/*
 * Hosts the lesson editor. The intent builder packs the lesson id, name, privacy flag and folder
 * into extras, and initViews copies them into a new EditLessonFragment that it adds to the
 * container. The fragment is only added when there is no saved state, so a recreated activity
 * keeps the fragment the fragment manager restores instead of adding a second one.
 */
package pl.milerio.view.lesson.edit;

import org.parceler.Parcels;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.ui.ClassIntent;
import app.ui.BaseActivity;

import pl.milerio.R;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.utils.ViewUtils;

public class EditLessonActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_lesson;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ViewUtils.setTransparentStatusBar(this, false, true);
        setTitle(R.string.lesson_edit_title);
        if (savedInstanceState == null) {
            // A missing id extra yields -1, which is then passed on to the fragment unchanged.
            int lessonId = getIntent().getIntExtra("PARAM_LESSON_ID", -1);
            String lessonName = getIntent().getStringExtra("PARAM_LESSON_NAME");
            boolean priv = getIntent().getBooleanExtra("PARAM_LESSON_PRIVATE", false);
            // Parcels.unwrap reverses the wrap done in the intent builder and gives back the
            // FolderModel.
            FolderModel folder = Parcels.unwrap(getIntent().getParcelableExtra("PARAM_FOLDER"));
            Fragment fragment = EditLessonFragment.newInstance(lessonId, lessonName, priv, folder);
            // The tag allows this fragment to be looked up again through the fragment manager.
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, "EDIT_LESSON_FRAGMENT").commit();
        }
    }

    /**
     * Intent for opening the editor. These extra keys must match the ones read in initViews.
     */
    public static class EditLessonIntentBuilder extends ClassIntent {

        public EditLessonIntentBuilder(int lessonId, String lessonName, boolean priv, FolderModel folder, Context context) {
            super(context, EditLessonActivity.class);
            putExtra("PARAM_LESSON_ID", lessonId);
            putExtra("PARAM_LESSON_NAME", lessonName);
            putExtra("PARAM_LESSON_PRIVATE", priv);
            // The folder is wrapped so it can travel as a Parcelable. initViews unwraps it.
            putExtra("PARAM_FOLDER", Parcels.wrap(FolderModel.class, folder));
        }
    }
}
