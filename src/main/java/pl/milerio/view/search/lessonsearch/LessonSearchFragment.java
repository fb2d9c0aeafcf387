/*
 * Runs a lesson search screen: query callbacks from the base search fragment pass submitted text
 * to LessonSearchPresenter, which calls the view methods here to toggle the loading bar, the
 * empty-result label, the flashcards-count label and the list contents. Results go into a
 * LessonsSearchAdapter in a vertical RecyclerView. Row taps come back through the adapter listener
 * to open a lesson, an author profile or a folder-assignment dialog. initViews must run
 * setupRecyclerView before any query callback, because onQueryCleared and showLessons use the
 * adapter it creates. Collapsing the search menu item finishes the hosting activity.
 */
package pl.milerio.view.search.lessonsearch;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.dialogs.assignLesson.AssignLessonToFolderDialogFragment;
import pl.milerio.dialogs.selectfolder.FolderSelectDialogFragment;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.MessageUtils;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.component.LastItemSpacingDecoration;
import pl.milerio.view.lesson.details.LessonTabActivity;
import pl.milerio.view.search.BaseSearchFragment;
import pl.milerio.view.user.UserDetailsActivity;

public class LessonSearchFragment extends BaseSearchFragment<LessonSearchPresenter> implements LessonSearchView,
        MenuItemCompat.OnActionExpandListener, LessonsSearchAdapter.LessonActionListener {

    /**
     * Created in setupRecyclerView, so it stays null until initViews has run.
     */
    private LessonsSearchAdapter adapter;

    public static LessonSearchFragment newInstance() {
        return new LessonSearchFragment();
    }

    @Override
    public void openUserDetails(final int authorId) {
        startActivity(new UserDetailsActivity.UserDetailsIntent(getActivity(), authorId));
    }

    @Override
    public void setFlashcardsCountVisible(final boolean isIt) {
        tvFlashcardsCount.setVisibility(isIt ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onLessonClick(final LessonModel lessonModel) {
        getPresenter().openLesson(lessonModel);
    }

    @Override
    public void onAddToFolder(final LessonModel lessonModel) {
        // The dialog receives only the lesson id and works from that.
        final AssignLessonToFolderDialogFragment dialog = AssignLessonToFolderDialogFragment.newInstance(lessonModel.getId());
        dialog.show(getFragmentManager(), FolderSelectDialogFragment.class.getSimpleName());
    }

    @Override
    public void setNoDataVisible(final boolean isIt) {
        tvNoData.setVisibility(isIt ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openLesson(LessonModel lesson) {
        // Opens the lesson screen with its id and short name; the null and two false arguments are
        // fixed values for this screen.
        startActivity(new LessonTabActivity.IntentBuilder(lesson.getId(), lesson.getShortName(), null, false, false, getActivity()));
    }

    @Override
    public void showError(final Exception e) {
        // Turns the exception into a default user-facing message and shows it as a toast on the
        // activity.
        MessageUtils.showActivityToastAsync(getActivity(), ErrorMessages.getDefaultErrorMessage(e, getContext()), 0);
    }

    @Override
    public void setLoadingVisible(final boolean isIt) {
        pbLoading.setVisibility(isIt ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoading(final boolean loading) {
        // Loading state from the LoadingErrorView contract drives the same progress bar as
        // setLoadingVisible.
        setLoadingVisible(loading);
    }

    @Override
    public void initViews(final View view, final Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);

        setupRecyclerView();

        final PremiumModel premiumModel = MilerioApplication.getInstance().getUserSettings().getUserPremium();

        // The label is filled only when a premium model exists; otherwise it keeps the text from
        // the layout.
        if (premiumModel != null) {
            // The same integer quotient both picks the plural form and fills the format argument;
            // integer division truncates, so any count below the divisor shows as 0.
            tvFlashcardsCount.setText(getResources().getQuantityString(R.plurals.fiszki_w_bazie,
                    premiumModel.getFlashcards() / (1000 * 30000), premiumModel.getFlashcards() / (1000 * 30000)));
        }

        // This screen hides the flashcard search tip and always shows the same parrot image.
        tvSearchFlashcardTip.setVisibility(View.GONE);
        ivParrot.setImageResource(R.drawable.parrot_1);
    }

    @Override
    public boolean onQueryCleared() {
        // Clearing the query brings back the info group and flashcards label, empties the list and
        // hides the no-data label, returning the screen to its idle look.
        groupInfo.setVisibility(View.VISIBLE);
        adapter.setItems(new ArrayList<>());
        setFlashcardsCountVisible(true);
        setNoDataVisible(false);
        return false;
    }

    @Override
    public boolean onQuerySubmitted(final String query) {
        // Hides the info group before the request starts; the presenter then clears old results
        // and shows the loading bar.
        groupInfo.setVisibility(View.GONE);
        AnalyticsTracker.trackSearch(AnalyticsTracker.EventCategory.SEARCH, "search_click_search", "Search:" + query);

        getPresenter().search(query);
        hideKeyboard();
        return true;
    }

    @Override
    protected LessonSearchPresenter createPresenter() {
        return new LessonSearchPresenter(this);
    }

    protected void setupRecyclerView() {
        // Converts 90 dp to pixels with the list's context and adds that as extra spacing after
        // the last row.
        rvLessons.addItemDecoration(new LastItemSpacingDecoration((int) ViewUtils.dpToPx(90.0F, rvLessons.getContext())));
        rvLessons.setLayoutManager(new LinearLayoutManager(getContext()));
        // Passing true makes author names tappable, so author taps reach openUserDetails.
        adapter = new LessonsSearchAdapter(getContext(), this, true);
        rvLessons.setAdapter(adapter);
    }

    @Override
    public boolean onMenuItemActionExpand(final MenuItem item) {
        // Expanding the search item needs no extra handling here.
        return false;
    }

    @Override
    public boolean onMenuItemActionCollapse(final MenuItem item) {
        // Collapsing the search action view ends the hosting activity.
        getActivity().finish();
        return false;
    }

    @Override
    public void showLessons(final List lessons) {
        // Replaces the adapter's items with the list from the presenter; an empty list clears the
        // rows.
        adapter.setItems(lessons);
    }
}
