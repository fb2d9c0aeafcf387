/*
 * Lists the suggested flashcards for one lesson. The lesson ID arrives in the fragment arguments
 * and is given to the presenter made in createPresenter(). The presenter drives the screen through
 * view callbacks. showLoading() and hideLoading() swap the list with a progress bar.
 * showFlashcards() builds a fresh adapter, and onLoadingFinished() clears that adapter's loading
 * state. A card click goes from the adapter through onFlashcardClick() to the presenter's
 * onFlashcardSelected().
 */
package pl.milerio.view.suggestedFlashcards;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.ui.BaseFragment;

import display.StatusBarUtils;

import java.util.List;

import dialogs.PremiumPromptDialogFragment;

import pl.milerio.R;
import pl.milerio.connection.model.FlashcardModel;

import suggestions.SuggestedFlashcardsListener;
import suggestions.SuggestedFlashcardsPresenter;
import suggestions.SuggestedFlashcardsView;

public class SuggestedFlashcardsFragment extends BaseFragment<SuggestedFlashcardsPresenter> implements
        SuggestedFlashcardsView, SuggestedFlashcardsListener {

    /**
     * Bundle key under which newInstance() stores the lesson ID and createPresenter() reads it
     * back.
     */
    public static String LESSON_ID_ARG = "PARAM_LESSON_ID";
    long lessonId;
    private SuggestedFlashcardsAdapter adapter;

    @BindView(R.id.rl_suggested_flashcards_base)
    RelativeLayout rlBase;
    @BindView(R.id.pb_losding_flashcards)
    ProgressBar progressBar;
    @BindView(R.id.rv_auto_suggested)
    RecyclerView rvSuggestedFlashcards;

    public static SuggestedFlashcardsFragment newInstance(long lessonId) {
        SuggestedFlashcardsFragment fragment = new SuggestedFlashcardsFragment();
        Bundle args = new Bundle();
        args.putLong(LESSON_ID_ARG, lessonId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLoadingFinished(int position) {
        // The flag must be cleared before the notify, or the rebind would keep every row in its
        // shimmer.
        adapter.setLoading(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        // INVISIBLE keeps the list's layout space, so the area does not collapse while the
        // progress bar shows.
        rvSuggestedFlashcards.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFlashcardClick(FlashcardModel flashcardModel, int position) {
        getPresenter().onFlashcardSelected(flashcardModel, position);
    }

    @Override
    public void hideLoading() {
        rvSuggestedFlashcards.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_suggested_flashcards;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        // Reserve 85dp per visible item
        int minHeight = StatusBarUtils.dpToPx(getPresenter().getVisibleItemCount() * 85);
        rvSuggestedFlashcards.setMinimumHeight(minHeight);
    }

    @Override
    public void showPremiumDialog(String message) {
        PremiumPromptDialogFragment
                .newInstance(message)
                .show(getFragmentManager(),
                        "no_premium_dialog");
    }

    @Override
    protected SuggestedFlashcardsPresenter createPresenter() {
        // Arguments exist only when the fragment was built by newInstance(); a missing key gives a
        // lesson ID of 0, as Bundle.getLong defaults to 0.
        lessonId = getArguments().getLong(SuggestedFlashcardsFragment.LESSON_ID_ARG);
        return new SuggestedFlashcardsPresenter(lessonId, this);
    }

    @Override
    public void showFlashcards(List items) {
        // A null or empty list hides the whole section instead of showing an empty list.
        if (items != null && items.size() > 0) {
            // A new adapter is made on every call, so its loading flag starts false and earlier
            // click state is dropped.
            adapter = new SuggestedFlashcardsAdapter(getContext(), this);
            adapter.setItems(items);
            rvSuggestedFlashcards.setLayoutManager(new LinearLayoutManager(getContext()));
            rvSuggestedFlashcards.setAdapter(adapter);
            // isShown() is false if this layout or any ancestor is hidden; only then is visibility
            // set.
            if (!rlBase.isShown()) {
                rlBase.setVisibility(View.VISIBLE);
            }
        } else {
            rlBase.setVisibility(View.GONE);
        }
    }
}
