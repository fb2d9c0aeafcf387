/*
 * Shows the user's own lessons below a leading header row and sends lesson actions to
 * MyLessonsPresenter. The presenter feeds showLessons, showLoading and showError, and showLessons
 * rebuilds the item list and diffs it into the FastItemAdapter. Edit, study, delete and long-press
 * actions go to the presenter. showEditScreen, showStudyScreen and displayLessonDetails each start
 * another activity for a result, and every returning result reloads the list.
 */
package pl.milerio.view.lesson.create.existing;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.BaseFragment;

import navigation.ItemClickListener;
import navigation.PageNavigator;

import com.mikepenz.fastadapter.adapters.FastItemAdapter;

import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil;

import com.mikepenz.fastadapter.IAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pl.milerio.R;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.MainTab;
import pl.milerio.utils.MessageUtils;
import pl.milerio.view.flashcards.add.AddFlashcardActivity;
import pl.milerio.view.lesson.create.newl.NewLessonActivity;
import pl.milerio.view.lesson.details.LessonTabActivity;
import pl.milerio.view.lesson.edit.EditLessonActivity;
import pl.milerio.view.main.MainActivity;

public class ExistingLessonFragment extends BaseFragment<MyLessonsPresenter> implements MyLessonsView, MyLessonsDialogFragment.LessonSelectionListener, ItemClickListener, ExistingLessonItem.LessonActionListener
{
    private FastItemAdapter lessonsAdapter;
    /**
     * These request codes tag the activities started here. onActivityResult never compares them.
     */
    private final int requestEditLesson = 1567;
    private final int requestCreateLesson = 1568;
    private final int requestAddFlashcard = 1569;
    private final int requestLessonTab = 1570;

    @BindView(R.id.rvExistingLessons)
    RecyclerView rvExistingLessons;
    @BindView(R.id.tvNoExistingLessons)
    TextView tvNoExistingLessons;
    @BindView(R.id.ivNoMyLessons)
    ImageView ivNoMyLessons;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.btnCreateLesson)
    AppCompatButton btnCreateLesson;

    public ExistingLessonFragment() {
    }

    @Override
    protected boolean useOptionsMenu() {
        return true;
    }

    @Override
    public void displayLessonDetails(int lessonId, String lessonShortName, String folderName, String lessonOwnerName) {
        // Builder is itself an Intent, so it is passed straight to startActivityForResult.
        Intent i = new AddFlashcardActivity.Builder(lessonId, lessonShortName, folderName, lessonOwnerName, false, true, null, false, false, false, getActivity());
        startActivityForResult(i, requestAddFlashcard);
    }

    /**
     * The whole list is reloaded instead of one row being removed locally, and the diff in
     * showLessons then drops the deleted lesson.
     */
    @Override
    public void onLessonDeleted() {
        ((MyLessonsPresenter) getPresenter()).reloadLessons();
    }

    @Override
    public void showLessons(List lessons) {
        // An empty list shows the empty-state text and image, and the header row below is still
        // added.
        if (lessons.isEmpty()) {
            tvNoExistingLessons.setVisibility(View.VISIBLE);
            ivNoMyLessons.setVisibility(View.VISIBLE);
        } else {
            tvNoExistingLessons.setVisibility(View.GONE);
            ivNoMyLessons.setVisibility(View.GONE);
        }

        List<ExistingLessonItem> items = new ArrayList<ExistingLessonItem>();
        // The header always comes first with identifier 0, so the diff treats it as the same item
        // on every reload.
        ExistingLessonItem header = new ExistingLessonItem(null, ExistingLessonItem.TYPE_SELECTED, null);
        header.setIdentifier(0L);
        items.add(header);

        for(Object lessonObj : lessons) {
            LessonModel lesson = (LessonModel)lessonObj;
            // The lesson id is used as the identifier, so FastAdapterDiffUtil can match the same lesson
            // across reloads and update only the rows that changed.
            ExistingLessonItem item = new ExistingLessonItem(lesson, ExistingLessonItem.TYPE_DEFAULT, this);
            item.setIdentifier((long)lesson.getId());
            items.add(item);
        }

        // set works out the difference from the current items and dispatches only the changes, so
        // rows whose identifiers are unchanged keep their views.
        FastAdapterDiffUtil.INSTANCE.set(lessonsAdapter.getItemAdapter(), items);
    }

    @Override
    public void refreshToolbar() {
        // toolbar is null after unbinding, and then nothing happens. The host must be a
        // MainActivity or the cast throws ClassCastException.
        if (toolbar != null) {
            toolbar.setTitle(R.string.my_lessons_title);
            ((MainActivity) getActivity()).setSupportActionBar(toolbar);
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void showError(Exception ex) {
        MessageUtils.showActivityToastAsync(getActivity(), ErrorMessages.getDefaultErrorMessage(ex, getContext()), Toast.LENGTH_SHORT);
    }

    @Override
    public void showLoading(boolean loading) {
        // getContext is null while the fragment is detached, so updates arriving then are ignored.
        // The list is hidden while the bar shows, and the reverse.
        if (getContext() != null) {
            pbLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
            rvExistingLessons.setVisibility(loading ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_existing_lesson;
    }

    @Override
    protected MyLessonsPresenter createPresenter() {
        return new MyLessonsPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request and result codes are not checked, so any return, a cancel included, reloads
        // the list.
        super.onActivityResult(requestCode, resultCode, data);
        ((MyLessonsPresenter) getPresenter()).reloadLessons();
    }

    @OnClick(R.id.btnCreateLesson)
    public void onClick() {
        // The returned result reaches onActivityResult and reloads the list.
        startActivityForResult(new NewLessonActivity.IntentBuilder(getActivity()), requestCreateLesson);
    }

    @Override
    public void onLessonSelected(LessonModel lesson) {
    }

    /**
     * This runs from the dialog's positive button and deletes the captured lesson by its id.
     */
    private void onDeleteConfirmed(LessonModel lesson, DialogInterface dialog, int which) {
        ((MyLessonsPresenter) getPresenter()).deleteLesson(lesson.getId());
    }

    private static void onDeleteCancelled(DialogInterface dialog, int which) {
    }

    private boolean onItemLongClick(View v, IAdapter itemSource, ExistingLessonItem item, int position) {
        // The type check stops a long press on the header row, whose lesson is null, from being
        // passed on. true is returned in every case, so the long press is always consumed.
        if (lessonsAdapter.getItemViewType(position) == ExistingLessonItem.TYPE_DEFAULT) {
            ((MyLessonsPresenter) getPresenter()).showSelectedLesson(item.getLesson());
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Highlights the courses tab only when the host provides PageNavigator.
        if (getActivity() instanceof PageNavigator) {
            PageNavigator navigationMain = (PageNavigator) getActivity();
            navigationMain.showPage(MainTab.COURSES.getMenuId());
        }
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        rvExistingLessons.setLayoutManager(new LinearLayoutManager(getActivity()));
        lessonsAdapter = new FastItemAdapter();
        // The lambda receives untyped arguments and casts them to what onItemLongClick expects.
        // The second argument is the IAdapter the item belongs to.
        lessonsAdapter.setOnLongClickListener((view1, holder, item, position) -> onItemLongClick((View) view1, (IAdapter) holder, (ExistingLessonItem) item, (Integer) position));
        rvExistingLessons.setAdapter(lessonsAdapter);

        Drawable addButtonIcon = AppCompatResources.getDrawable(getContext(), R.drawable.ic_plus_black_24dp);
        DrawableCompat.setTint(addButtonIcon, ContextCompat.getColor(getContext(), R.color.white));
        // The white-tinted plus icon goes on the start side: left for left-to-right default
        // locales, right otherwise.
        if(TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR)
            btnCreateLesson.setCompoundDrawablesWithIntrinsicBounds(addButtonIcon, null, null, null);
        else
            btnCreateLesson.setCompoundDrawablesWithIntrinsicBounds(null, null, addButtonIcon, null);
    }

    /**
     * Edit and study differ only in the second argument to openLesson: 1 here and 0 in
     * onStudyLesson.
     */
    @Override
    public void onEditLesson(LessonModel lesson) {
        ((MyLessonsPresenter) getPresenter()).openLesson(lesson.getId(), 1);
    }

    @Override
    public void onDeleteLesson(LessonModel lesson) {
        // The dialog can be cancelled, so back or an outside tap dismisses it without deleting.
        // The analytics event is sent as the dialog opens, before any choice.
        new AlertDialog.Builder(getActivity()).setTitle(R.string.warning).setCancelable(true).setMessage(R.string.sure_delete_lesson).setPositiveButton(R.string.dialog_yes, (dialog, which) -> onDeleteConfirmed(lesson, dialog, which)).setNegativeButton(R.string.cancel, (dialog, which) -> onDeleteCancelled(dialog, which)).create().show();
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.LESSON, AnalyticsTracker.EventAction.CLICK, "Delete Lesson", "lesson_click_delete_lesson", null);
    }

    @Override
    public void onStudyLesson(LessonModel lesson) {
        ((MyLessonsPresenter) getPresenter()).openLesson(lesson.getId(), 0);
    }

    @Override
    public void showStudyScreen(LessonModel lesson) {
        // The first folder is used when the lesson has one; for a null or empty list, null is
        // passed.
        FolderModel folder = lesson.getFolders() != null && !lesson.getFolders().isEmpty() ? (FolderModel) lesson.getFolders().get(0) : null;
        Intent i = new EditLessonActivity.EditLessonIntentBuilder(lesson.getId(), lesson.getShortName(), false, folder, getActivity());
        startActivityForResult(i, requestEditLesson);
    }

    @Override
    public void showEditScreen(LessonModel lesson) {
        // A lesson with no folders shows the main page label as its folder name.
        String folderName = lesson.getFolders() != null && !lesson.getFolders().isEmpty() ? ((FolderModel) lesson.getFolders().get(0)).getName() : getString(R.string.main_page);
        Intent i = new LessonTabActivity.IntentBuilder(lesson.getId(), lesson.getShortName(), folderName, false, false, getActivity());
        startActivityForResult(i, requestLessonTab);
    }
}
