/*
 * Lets the user pick one target language from a two-column grid and then start a quiz in it. The
 * presenter loads and filters the languages and keeps the selection, and it calls back into this
 * view through setLanguages, setLanguageMarked, setNextEnabled, showLoading and showError. Grid
 * taps go through itemClickListener to the presenter's toggleLanguage. The next button asks the
 * presenter for the id of the chosen language and builds the QuizActivity intent from it. The
 * fragment also installs its own toolbar as the activity's action bar.
 */
package pl.milerio.view.instantapp;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.PresenterFragment;

import recycler.BaseRecyclerAdapter;

import java.util.List;

import pl.milerio.R;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.MessageUtils;
import pl.milerio.view.flashcards.quiz.QuizActivity;
import pl.milerio.view.language.grid.LanguagesGridAdapter;

import views.InstantAppView;

import app.ui.BaseActivity;

public class InstantAppFragment extends PresenterFragment<InstantAppPresenter> implements InstantAppView {

    private LanguagesGridAdapter adapter;

    @BindView(R.id.rvLanguages)
    RecyclerView rvLanguages;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvStepCount)
    TextView tvStepCount;

    /**
     * Forwards adapter selections to handleLanguageClick; view and position are passed along, but
     * only the item reaches the presenter.
     */
    private BaseRecyclerAdapter.SelectionCallback itemClickListener = new BaseRecyclerAdapter.SelectionCallback<LanguagesGridAdapter.LanguageGridDto>() {
        @Override
        public void onItemSelected(LanguagesGridAdapter.LanguageGridDto item, View view, int position) {
            handleLanguageClick(item, view, position);
        }
    };


    /**
     * Creates a new fragment instance
     *
     * @return created fragment
     */
    public static Fragment newInstance() {
        // An empty argument bundle, since no arguments are read in this class.
        Bundle bundle = new Bundle();

        Fragment fragment = new InstantAppFragment();
        fragment.setArguments(bundle);

        return fragment;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // setLanguages and setLanguageMarked both write into the adapter that is created here.
        setupRecyclerView();
        tvStepCount.setVisibility(View.GONE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setLanguages(final List<LanguagesGridAdapter.LanguageGridDto> languages) {
        adapter.setItems(languages);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected InstantAppPresenter createPresenter() {
        return new InstantAppPresenter(this);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_instant_app_languages;
    }

    /**
     * Sets up languages adapter
     */
    private void setupRecyclerView() {
        adapter = new LanguagesGridAdapter(getContext());
        adapter.setHeaderVisible(false);
        adapter.setSelectionCallback(itemClickListener);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items of view type 0 span both columns and all others take one, so a type-0 item
                // fills its row while other items sit two per row.
                return adapter.getItemViewType(position) == 0 ? 2 : 1;
            }
        });
        rvLanguages.setLayoutManager(gridLayoutManager);
        rvLanguages.setHasFixedSize(true);
        rvLanguages.setAdapter(adapter);
    }

    /**
     * OnClickListener of next button
     */
    @OnClick(R.id.btnNext)
    public void onNextClick() {
        // getLanguageStringId reads the presenter's current selection, so this relies on the
        // button being enabled only while a language is selected, which setNextEnabled controls.
        QuizActivity.LaunchIntent intent = new QuizActivity.LaunchIntent(getPresenter().getLanguageStringId(), QuizActivity.LaunchSource.ALL, null, null, "instantApp", getContext(), QuizActivity.class);
        startActivity(intent);
    }


    /**
     * Handles the language chooser click
     *
     * @param languageGridDto target language
     * @param view            clicked view
     * @param position        position in adapter
     */
    private void handleLanguageClick(LanguagesGridAdapter.LanguageGridDto languageGridDto, View view, int position) {
        // The presenter works out the new marks and the next-button state and calls back into this
        // view.
        getPresenter().toggleLanguage(languageGridDto);
    }

    /**
     * Set languages list item selected
     *
     * @param item     item selected or unselected
     * @param selected target state
     */
    @Override
    public void setLanguageMarked(final LanguagesGridAdapter.LanguageGridDto item, final boolean selected) {
        // Marks the item by language code and then redraws the whole list, because the adapter is
        // not told which row changed.
        adapter.setLanguageMarked(item.getLanguage().getCode(), selected);
        adapter.notifyDataSetChanged();
    }

    /**
     * Set enabled state of next button
     *
     * @param enabled target state
     */
    @Override
    public void setNextEnabled(final boolean enabled) {
        btnNext.setEnabled(enabled);
    }

    /**
     * Show errors to the user
     *
     * @param exception occurred exception
     */
    @Override
    public void showError(final Exception exception) {
        MessageUtils.showToast(getActivity(), ErrorMessages.getMessage(exception, getContext()), Toast.LENGTH_SHORT);
    }

    /**
     * Show loading indicator
     *
     * @param visible target state
     */
    @Override
    public void showLoading(final boolean visible) {
        // Uses GONE rather than INVISIBLE, so the hidden indicator takes no layout space.
        pbLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar supportActionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(false);
        }
    }
}
