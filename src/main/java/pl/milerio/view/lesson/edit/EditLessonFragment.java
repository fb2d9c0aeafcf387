/*
 * Fragment for the lesson editing screen, built on BaseLessonFragment. It reads the lesson id,
 * name, privacy flag and folder from its arguments, pre-fills the title and privacy on a fresh
 * start, and creates an EditLessonPresenter from the same arguments. Saving is gated by
 * validateTitle and then handed to the presenter. Deletion goes through a confirmation dialog that
 * sets an activity result and asks the presenter to delete. Folder selection waits until the
 * presenter has loaded the folders, then picks the original folder or resets the spinner. The host
 * is cast to EditLessonActivity for the toolbar and up navigation.
 */
package pl.milerio.view.lesson.edit;

import org.parceler.Parcels;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import pl.milerio.R;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.lesson.base.BaseLessonFragment;

public class EditLessonFragment extends BaseLessonFragment<EditLessonPresenter> implements EditLessonView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.clBase)
    ConstraintLayout clBase;

    public static EditLessonFragment newInstance(int lessonId, String lessonName, boolean priv, FolderModel folder) {
        Bundle args = new Bundle();
        args.putInt("PARAM_LESSON_ID", lessonId);
        args.putString("PARAM_LESSON_NAME", lessonName);
        args.putBoolean("PARAM_LESSON_PRIVATE", priv);
        // The folder is stored in the same wrapped form the activity's intent uses, and both
        // createPresenter and initViews unwrap it.
        args.putParcelable("PARAM_FOLDER", Parcels.wrap(FolderModel.class, folder));
        EditLessonFragment fragment = new EditLessonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both save buttons share this handler. Nothing is sent unless validateTitle passes.
     */
    @OnClick({R.id.saveButton, R.id.saveButtonAlt})
    public void btnSaveOnClick() {
        if (validateTitle()) getPresenter().saveLesson();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_edit_lesson;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        // Title and privacy are only pre-filled from the arguments when there is no saved state,
        // so after recreation the arguments do not overwrite what the views hold.
        if (savedInstanceState == null) {
            String lessonName = getArguments().getString("PARAM_LESSON_NAME");
            setLessonTitle(lessonName);
            boolean priv = getArguments().getBoolean("PARAM_LESSON_PRIVATE");
            setPrivate(priv);
        }
        toolbar.setTitle(R.string.save);
        ViewUtils.setInsetsListener(clBase, toolbar);
        ((EditLessonActivity) getActivity()).setSupportActionBar(toolbar);
        ((EditLessonActivity) getActivity()).setHomeUpEnabled(true);

        FolderModel folder = Parcels.unwrap(getArguments().getParcelable("PARAM_FOLDER"));
        // Selection is deferred to the callback passed to loadFolders, so it happens after the
        // folder list has been loaded.
        getPresenter().loadFolders(new Runnable() {
            @Override
            public void run() {
                // Without an original folder the spinner is reset to its default selection
                // instead.
                if (folder != null) selectFolder(folder);
                else resetSpinnerSelection();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.frgmnt_edit_lesson, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the delete item is handled here, and any other item falls through to the
        // superclass.
        if (item.getItemId() == R.id.action_deleteLesson) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.delete_lesson_title)
                    .setCancelable(true)
                    .setMessage(R.string.lesson_delete)
                    .setPositiveButton(R.string.delete, (dialog, which) -> onDeleteConfirmed(dialog, which))
                    .setNegativeButton(R.string.no, (dialog, which) -> onDeleteCancelled(dialog, which))
                    .create()
                    .show();
            // The analytics event is sent as soon as the dialog is shown, before the user confirms
            // or cancels.
            AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.LESSON, AnalyticsTracker.EventAction.CLICK, "Delete Lesson", "lesson_click_delete_lesson", null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected EditLessonPresenter createPresenter() {
        // The privacy flag is not given to the presenter, because updateCall reads it through
        // isPrivateLesson at save time.
        int lessonId = getArguments().getInt("PARAM_LESSON_ID");
        String lessonName = getArguments().getString("PARAM_LESSON_NAME");
        FolderModel folder = Parcels.unwrap(getArguments().getParcelable("PARAM_FOLDER"));
        return new EditLessonPresenter(this, lessonId, lessonName, folder);
    }

    private static void onDeleteCancelled(DialogInterface dialog, int which) {
        // empty
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        Intent data = new Intent();
        data.putExtra("LESSON_DELETED_KEY", true);
        // -1 is the value of Activity.RESULT_OK. The result carrying LESSON_DELETED_KEY is set
        // before deleteLesson is called, whatever the request's outcome.
        getActivity().setResult(-1, data);
        getPresenter().deleteLesson();
    }
}
