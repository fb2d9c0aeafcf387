/*
 * Shows one lesson's flashcards in a list that can be swiped, dragged and filtered, and passes
 * every user action to FlashcardsListPresenter, which answers through the FlashcardsListView
 * methods. The lesson is not kept in the arguments but in the activity-scoped QuizViewModel, which
 * newInstance fills. createPresenter restores the lesson from a retained child QuizLessonFragment
 * when the model is empty, and onSaveInstanceState copies it back there. viewModel is assigned
 * only in createPresenter, so that must run before initViews reads the lesson.
 */
package pl.milerio.view.flashcards.list;

import app.quiz.lesson.QuizLessonFragment;
import app.quiz.lesson.QuizViewModel;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;

import app.ui.BaseFragment;

import recycler.BaseRecyclerAdapter;

import recycler.SwipeCallback;
import recycler.DragDropListener;

import java.util.Collections;
import java.util.List;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.MessageUtils;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.flashcards.add.AddFlashcardActivity;
import pl.milerio.view.flashcards.edit.EditFlashcardActivity;
import pl.milerio.view.premium.PremiumActivity;
import pl.milerio.view.suggestedFlashcards.SuggestedFlashcardsFragment;

import events.FolderCreatedEvent;

import org.greenrobot.eventbus.EventBus;

public class FlashcardsListFragment extends BaseFragment<FlashcardsListPresenter> implements FlashcardsListView, DragDropListener<FlashcardModel> {

    /**
     * Argument key for a one-shot flag: when true, the first showFlashcards call with items
     * scrolls to the last card, then the flag is written back as false.
     */
    private static final String ARGS_SCROLL_FLASHCARDS = "ARGS_SCROLL_FLASHCARDS";

    @BindView(R.id.flSuggestedFlashcards)
    FrameLayout flSuggestedFlashcards;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.rvFlashcards)
    RecyclerView rvFlashcards;
    @BindView(R.id.tvFlashcardEmpty)
    TextView tvFlashcardEmpty;
    @BindView(R.id.vFlashcardsContent)
    View vFlashcardsContent;
    @BindView(R.id.etSearch)
    SearchView etSearch;
    @BindView(R.id.cvSearch)
    CardView cvSearch;

    private FlashcardsListAdapter adapter;
    private QuizViewModel viewModel;
    private QuizLessonFragment dataFragment;
    private ItemTouchHelper itemTouchHelper;

    /**
     * A row tap is routed through onFlashcardClicked to the presenter's edit check.
     */
    private final BaseRecyclerAdapter.SelectionCallback itemClickListener = (item, view, position)
            -> onFlashcardClicked(item, view, position);

    /**
     * Set by onFlashcardAdded and read in onDestroyView, so FolderCreatedEvent is posted at most
     * once per view, and only if something was added.
     */
    private boolean flashcardAdded = false;

    private final FlashcardsListAdapter.FlashcardActionListener adapterListener = new FlashcardsListAdapter.FlashcardActionListener() {
        @Override
        public void onRemove(FlashcardModel model) {
            // The index comes from the adapter's current list; List.indexOf gives -1 when the
            // model is no longer in it.
            getPresenter().onDeleteRequested(model, adapter.getItems().indexOf(model));
        }

        @Override
        public void onOpen(FlashcardModel model) {
            // The presenter opens the premium screen only when the card's question has a link.
            getPresenter().onBuyImageClicked(model);
        }

        @Override
        public void onStatusChange(long id, int status) {
            getPresenter().moveFlashcard(id, status);
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_flashcards_list;
    }

    /**
     * The adapter gets this fragment as its DragDropListener. The ItemTouchHelper is kept in a
     * field because onStartDrag needs it later.
     */
    private void setupRecyclerView() {
        rvFlashcards.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new FlashcardsListAdapter(this, getContext());
        adapter.setSelectionCallback(itemClickListener);
        adapter.setListener(adapterListener);
        rvFlashcards.setAdapter(adapter);

        SwipeCallback swipeCallback = new SwipeCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(rvFlashcards);
    }

    private void onFlashcardClicked(Object item, View view, int position) {
        getPresenter().onEditRequested((FlashcardModel) item);
    }

    /**
     * The null check covers a posted runnable that runs after the views were unbound. With 5 items
     * this scrolls to position 4.
     */
    private void scrollToLastItem() {
        if (rvFlashcards != null) {
            rvFlashcards.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @OnClick(R.id.addFlashcardButton)
    void onAddFlashcardClicked() {
        getPresenter().onAddFlashcardRequested();
    }

    /**
     * Both the fragment and the activity get the same QuizViewModel from
     * ViewModelProviders.of(activity). The lesson set here is therefore what createPresenter finds
     * later.
     */
    public static FlashcardsListFragment newInstance(LessonModel lessonModel, boolean scrollFlashcards, FragmentActivity activity) {
        QuizViewModel viewModel = ViewModelProviders.of(activity).get(QuizViewModel.class);
        viewModel.setLesson(lessonModel);
        Bundle args = new Bundle();
        args.putBoolean(ARGS_SCROLL_FLASHCARDS, scrollFlashcards);

        FlashcardsListFragment fragment = new FlashcardsListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onFlashcardAdded(FlashcardModel model) {
        // Only the add that moves the stored count from 9 to exactly 10 sends the analytics
        // events. Later adds do not.
        MilerioApplication.getInstance().getUserSettings().incrementFlashcardCount();
        if (MilerioApplication.getInstance().getUserSettings().getFlashcardCount() == 10) {
            AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FLASHCARD, AnalyticsTracker.EventAction.CHOICE,
                    "Added 10th flashcard", "flashcard_choice_added_10th_flashcard", null);
            AnalyticsTracker.logFacebookEvent("fb_mobile_level_achieved");
        }
        // The new card is appended at the current end, and the list scrolls to that last position.
        adapter.insertFlashcard(model, adapter.getItemCount());
        rvFlashcards.scrollToPosition(adapter.getItemCount() - 1);
        adapter.notifyItemInserted(adapter.getItemCount() - 1);
        flashcardAdded = true;
    }

    @Override
    public void openAddFlashcard(int lessonId, String lessonName, String qLang, String aLang) {
        startActivity(new AddFlashcardActivity.Builder(lessonId, lessonName, qLang, aLang, true, getActivity()));
    }

    /**
     * The whole current order is sent each time. The adapter is refreshed only outside layout and
     * scrolling, because RecyclerView rejects data-change notifications during layout.
     */
    @Override
    public void onOrderChanged() {
        getPresenter().saveOrder(adapter.getItems());
        if (!rvFlashcards.isComputingLayout() && rvFlashcards.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateEmptyState() {
        if (tvFlashcardEmpty != null) {
            tvFlashcardEmpty.setVisibility(adapter.getItems().isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showError(Exception exception) {
        MessageUtils.showActivityToastAsync(getActivity(), ErrorMessages.getDefaultErrorMessage(exception, getContext()), Toast.LENGTH_SHORT);
    }

    /**
     * The presenter is the undo action's click listener, so tapping undo calls its onClick and the
     * pending card is reinserted. The callback passed in decides on dismissal whether to delete.
     */
    @Override
    public void showUndoSnackbar(Snackbar.Callback callback) {
        final Snackbar snackbar = Snackbar.make(vFlashcardsContent, R.string.flashcard_has_been_removed, Snackbar.LENGTH_LONG);
        snackbar.setAction(getString(R.string.undo2).toUpperCase(), (FlashcardsListPresenter) getPresenter());
        snackbar.addCallback(callback);
        snackbar.show();
    }

    @Override
    public void initViews(View layout, Bundle savedInstanceState) {
        setupRecyclerView();
        // With no lesson in the model, the list starts empty and the empty-state text shows.
        showFlashcards(viewModel.getLesson() != null ? viewModel.getLesson().getFlashcards() : Collections.emptyList());
        etSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each text change refilters the adapter. Submit returns false, so SearchView's
                // default handling applies.
                adapter.getFilter().filter(s);
                return true;
            }
        });
    }

    @Override
    public void openEditFlashcard(FlashcardModel flashcard) {
        startActivity(new EditFlashcardActivity.EditFlashcardIntentBuilder(flashcard, getActivity()));
    }

    /**
     * The data fragment is found by tag so that a retained instance is reused, and a new one is
     * added only when it is missing. If the model has no lesson, it is loaded from the data
     * fragment, which is then cleared. If still no lesson exists, the activity finishes, and a
     * placeholder presenter with id 0 is returned so that the caller still gets a presenter.
     */
    @Override
    protected FlashcardsListPresenter createPresenter() {
        viewModel = ViewModelProviders.of(getActivity()).get(QuizViewModel.class);
        FragmentManager fragmentManager = getChildFragmentManager();
        dataFragment = (QuizLessonFragment) fragmentManager.findFragmentByTag("FlashcardsListDataFragmentTag");
        if (dataFragment == null) {
            dataFragment = QuizLessonFragment.newInstance();
            fragmentManager.beginTransaction().add(dataFragment, "FlashcardsListDataFragmentTag").commit();
        }
        if (viewModel.hasNoLesson()) {
            viewModel.loadFrom(dataFragment);
            dataFragment.clearLesson();
        }
        if (viewModel.getLesson() == null) {
            getActivity().finish();
            return new FlashcardsListPresenter(0, null, null, null, this);
        }
        // Suggested flashcards are added only for a lesson the user can edit and a premium
        // profile.
        if (viewModel.getLesson().isCanEdit() && MilerioApplication.getInstance().getUserSettings().getUserProfile().isPremium()) {
            getFragmentManager().beginTransaction().add(R.id.flSuggestedFlashcards,
                    SuggestedFlashcardsFragment.newInstance(viewModel.getLesson().getId())).commitAllowingStateLoss();
        }
        return new FlashcardsListPresenter(viewModel.getLesson().getId(), viewModel.getLesson().getShortName(),
                viewModel.getLesson().getqLang(), viewModel.getLesson().getaLang(), this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_fragment_flashcards_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // flashcardAdded belongs to this fragment instance, so the event is tied to the adds made
        // in this view's lifetime.
        if (flashcardAdded) {
            EventBus.getDefault().post(new FolderCreatedEvent());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            // Clearing the query also refilters with an empty string through onQueryTextChange
            // before the card is hidden. The analytics event is sent on both opening and closing.
            if (cvSearch.isShown()) {
                etSearch.setQuery("", true);
                cvSearch.setVisibility(View.GONE);
                ViewUtils.hideKeyboard(getContext(), etSearch);
            } else {
                cvSearch.setVisibility(View.VISIBLE);
                ViewUtils.showKeyboard(getContext(), etSearch);
            }
            AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FLASHCARDS_LIST, AnalyticsTracker.EventAction.CLICK,
                    "Search", "flashcards_list_click_search", null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The lesson is copied into the child data fragment before the state is saved, so
        // createPresenter can restore it after recreation.
        if (dataFragment != null) {
            dataFragment.loadLessonFrom(viewModel);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Relies on setupRecyclerView having created itemTouchHelper.
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void updateFlashcardAt(FlashcardModel flashcard, int position) {
        // Used by the undo path to put the removed card back at its old index.
        adapter.insertFlashcard(flashcard, position);
    }

    public void showFlashcards(List<FlashcardModel> items) {
        // Calls made before setupRecyclerView have no adapter and are ignored.
        if (adapter != null) {
            adapter.setItems(items);
            // getArguments() is set in newInstance. The flag is cleared even for an empty list, so
            // only the first call can trigger the scroll.
            if (getArguments().getBoolean(ARGS_SCROLL_FLASHCARDS)) {
                if (items.size() > 0) {
                    adapter.setAnimateLast(true);
                    adapter.appendItems(items);
                    // The scroll is posted so it runs after the RecyclerView has laid out the new
                    // items.
                    rvFlashcards.post(() -> scrollToLastItem());
                }
                getArguments().putBoolean(ARGS_SCROLL_FLASHCARDS, false);
            } else {
                adapter.appendItems(items);
            }
            updateEmptyState();
        }
    }

    @Override
    public void onItemRemoved(FlashcardModel flashcardModel, int deletingItemIndex) {
        // A removal coming from the drag/swipe listener is tracked, then follows the same
        // undo-then-delete path as onRemove.
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FLASHCARD, AnalyticsTracker.EventAction.CLICK,
                "Delete", "flashcard_click_delete", 1);
        getPresenter().onDeleteRequested(flashcardModel, deletingItemIndex);
    }

    @Override
    public void showMessage(int messageId) {
        MessageUtils.showToastResource(getActivity(), messageId, Toast.LENGTH_SHORT);
    }

    @Override
    public void openPremium() {
        startActivity(new PremiumActivity.PremiumIntentBuilder(getContext()));
    }

    @Override
    public void showLoading(boolean loading) {
        pbLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
