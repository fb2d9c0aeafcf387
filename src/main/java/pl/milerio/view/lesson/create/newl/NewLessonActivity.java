/*
 * Hosts NewLessonFragment as the single screen for creating a lesson. The fragment is built from
 * the launching intent's extras. The nested IntentBuilder constructors write the extras for each
 * entry point: a folder, text, an image URI, or a bare import mode. initViews reads those extras
 * back and passes them to NewLessonFragment.newInstance. The fragment is added only when
 * savedInstanceState is null, so a recreated activity keeps the fragment restored by the fragment
 * manager instead of stacking a second one.
 */
package pl.milerio.view.lesson.create.newl;

import org.parceler.Parcels;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

import pl.milerio.view.importflashcards.ImportMode;

import pl.milerio.R;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.utils.ViewUtils;

public class NewLessonActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.single_fragment_activity_layout_2;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ViewUtils.setTransparentStatusBar(this, false, true);
        setTitle(R.string.new_lesson);
        // On recreation the fragment manager restores the existing fragment, and adding another
        // here would put two in the container.
        if (savedInstanceState == null) {
            FolderModel folder = Parcels.unwrap(getIntent().getParcelableExtra("PARAM_FOLDER"));
            String filePath = null;
            // TYPE_MANUALLY is used whenever PARAM_METHOD is missing or empty. For example, the
            // single-argument IntentBuilder writes no method, so it leads to manual mode.
            String method = ImportMode.TYPE_MANUALLY.name();
            String text = null;
            if(getIntent().getExtras() != null) {
                filePath = getIntent().getExtras().getString("PARAM_FILE_URI");
                if (!TextUtils.isEmpty(getIntent().getExtras().getString("PARAM_METHOD"))) {
                    method = getIntent().getExtras().getString("PARAM_METHOD");
                }
                text = getIntent().getExtras().getString("PARAM_TEXT");
            }
            // Defaults to false when the extra is absent.
            boolean createLessonForResult = getIntent().getBooleanExtra("PARAM_CREATE_LESSON_FOR_RESULT", false);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, NewLessonFragment.newInstance(folder, createLessonForResult, filePath, text, method))
                    .commit();
        }
    }

    public static class IntentBuilder extends ClassIntent {
        public IntentBuilder(Context context) {
            super(context, NewLessonActivity.class);
        }

        /**
         * Wraps the folder with Parceler, and initViews unwraps it with Parcels.unwrap.
         */
        public IntentBuilder(FolderModel folder, boolean createLessonForResult, Context context) {
            this(context);
            putExtra("PARAM_FOLDER", Parcels.wrap(folder));
            putExtra("PARAM_NEW_LESSON", createLessonForResult);
            putExtra("PARAM_METHOD", ImportMode.TYPE_MANUALLY.name());
        }

        public IntentBuilder(Context context, boolean createLessonForResult) {
            super(context, NewLessonActivity.class);
            putExtra("PARAM_CREATE_LESSON_FOR_RESULT", createLessonForResult);
            putExtra("PARAM_METHOD", ImportMode.TYPE_MANUALLY.name());
        }

        public IntentBuilder(Context context, String text) {
            super(context, NewLessonActivity.class);
            putExtra("PARAM_TEXT", text);
            putExtra("PARAM_METHOD", ImportMode.BY_TEXT.name());
        }

        /**
         * The URI is stored as its string form, which initViews reads back as PARAM_FILE_URI and
         * passes on as filePath.
         */
        public IntentBuilder(Context context, Uri imageFilePath, ImportMode importMode) {
            super(context, NewLessonActivity.class);
            putExtra("PARAM_FILE_URI", imageFilePath.toString());
            putExtra("PARAM_METHOD", importMode.name());
        }

        /**
         * Sets only the import mode, so initViews passes null for the folder, the file path and
         * the text.
         */
        public IntentBuilder(Context context, ImportMode importMode) {
            super(context, NewLessonActivity.class);
            putExtra("PARAM_METHOD", importMode.name());
        }

    }
}
