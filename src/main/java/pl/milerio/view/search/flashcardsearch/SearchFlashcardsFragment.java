/*
 * Flashcard search screen. A submitted query is passed to FlashcardSearchPresenter, and as a
 * FlashcardSearchView the fragment shows whatever state the presenter reports. Results go into a
 * FlashcardSearchAdapter, and a tap on a row comes back to onAddRequested, which opens
 * AddFlashcardActivity filled in from the tapped flashcard. Before any query, an info group and a
 * count of flashcards in the user's premium pack are shown.
 */
package pl.milerio.view.search.flashcardsearch;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import contract.FlashcardSearchView;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.PageModel;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.MessageUtils;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.component.LastItemSpacingDecoration;
import pl.milerio.view.flashcards.add.AddFlashcardActivity;
import pl.milerio.view.search.BaseSearchFragment;

public class SearchFlashcardsFragment extends BaseSearchFragment<FlashcardSearchPresenter> implements FlashcardSearchView, FlashcardSearchAdapter.OnAddClickListener {

    private FlashcardSearchAdapter adapter;

    public static SearchFlashcardsFragment newInstance() {
        Bundle args = new Bundle();
        SearchFlashcardsFragment fragment = new SearchFlashcardsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setInfoVisible(boolean visible) {
        tvSearchFlashcardTip.setVisibility(visible ? View.VISIBLE : View.GONE);
        tvFlashcardsCount.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNoDataVisible(boolean visible) {
        tvNoData.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAddRequested(FlashcardModel model) {
        // Copies the question's text, language and image and the first answer's text and language;
        // further answers are not passed on.
        startActivity(new AddFlashcardActivity.Builder(
                model.getQuestion().getText(),
                ((PageModel) model.getAnswers().get(0)).getText(),
                model.getQuestion().getMeta().getLang(),
                ((PageModel) model.getAnswers().get(0)).getMeta().getLang(),
                model.getQuestion().getImage(),
                getActivity()
        ));
    }


    @Override
    public void showFlashcards(List flashcards) {
        adapter.setItems(flashcards);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(Exception e) {
        MessageUtils.showActivityToastAsync(getActivity(), ErrorMessages.getDefaultErrorMessage(e, getContext()), Toast.LENGTH_SHORT);
    }

    @Override
    public void showLoading(boolean loading) {
        pbLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initViews(final View v, final Bundle savedInstanceState) {
        // initRecyclerView creates the adapter that showFlashcards and onQueryCleared use.
        super.initViews(v, savedInstanceState);
        initRecyclerView();

        PremiumModel dataPack = MilerioApplication.getInstance().getUserSettings().getUserPremium();

        // The count is shown in whole millions using integer division. For example, 2,500,000
        // flashcards gives 2, both for picking the plural form and as the number shown, and
        // anything under 1,000,000 gives 0. Without premium settings the text is left as it is.
        if (dataPack != null)
            tvFlashcardsCount.setText(getResources().getQuantityString(R.plurals.flashcards_good_job_million, dataPack.getFlashcards() / 1000000, dataPack.getFlashcards() / 1000000));
    }

    @Override
    public boolean onQuerySubmitted(String query) {
        // The presenter also hides the tip and count while the search loads.
        groupInfo.setVisibility(View.GONE);
        AnalyticsTracker.trackSearch(AnalyticsTracker.EventCategory.SEARCH, "search_click_search", "Search:" + query);
        ((FlashcardSearchPresenter) getPresenter()).startSearch(query);
        hideKeyboard();
        return true;
    }

    @Override
    public boolean onQueryCleared() {
        // Returns the screen to its state before any search: info group, tip and count visible,
        // list emptied and no-data message hidden. Unlike submit, this returns false.
        groupInfo.setVisibility(View.VISIBLE);
        // adapter stays null until initRecyclerView runs in initViews.
        if (adapter != null)
            adapter.setItems(new ArrayList<>());
        setInfoVisible(true);
        setNoDataVisible(false);
        return false;
    }

    @Override
    protected FlashcardSearchPresenter createPresenter() {
        return new FlashcardSearchPresenter(this);
    }

    protected void initRecyclerView() {
        // 90 dp is converted to pixels for the current display and given to the decoration for the
        // last item.
        rvLessons.addItemDecoration(new LastItemSpacingDecoration((int) ViewUtils.dpToPx(90, rvLessons.getContext())));
        rvLessons.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FlashcardSearchAdapter(getContext(), this);
        rvLessons.setAdapter(adapter);
    }

}
