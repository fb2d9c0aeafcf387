/*
 * Abstract base for search fragments that share the fragment_search layout.
 * BaseSearchFragment_ViewBinding fills the views below, and each subclass supplies its presenter
 * and reacts to a submitted or cleared query.
 */
package pl.milerio.view.search;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import mvp.BasePresenter2;
import app.ui.BaseFragment;

import pl.milerio.R;

public abstract class BaseSearchFragment<P extends BasePresenter2> extends BaseFragment<P> {

    @BindView(R.id.groupInfo)
    protected Group groupInfo;
    @BindView(R.id.ivParrot)
    protected AppCompatImageView ivParrot;
    @BindView(R.id.rvLessons)
    public RecyclerView rvLessons;
    @BindView(R.id.pbLoading)
    public ProgressBar pbLoading;
    @BindView(R.id.tvNoData)
    public TextView tvNoData;
    @BindView(R.id.tvFlashcardsCount)
    protected TextView tvFlashcardsCount;
    @BindView(R.id.tvSearchFlashcardTip)
    protected TextView  tvSearchFlashcardTip;

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Runs when a subclass calls super.initViews, as SearchFlashcardsFragment does first, so
        // the screen adds no options-menu items.
        setHasOptionsMenu(false);
    }

    /**
     * Receives the submitted text; the flashcard subclass starts a search here and returns true.
     */
    public abstract boolean onQuerySubmitted(String query);

    public abstract boolean onQueryCleared();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_search;
    }
}
