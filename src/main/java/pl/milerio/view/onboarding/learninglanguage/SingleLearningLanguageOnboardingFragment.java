/*
 * Single-language onboarding screen: the user chooses a native language from a spinner, then taps
 * one of three level buttons. The tap sends that level's label and the selected language's code to
 * the presenter. The presenter fills the spinner through showLanguages, toggles the loading state
 * through showProgress, and calls navigateToMain to leave onboarding. initViews must attach the
 * adapter before showLanguages arrives.
 */
package pl.milerio.view.onboarding.learninglanguage;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.BaseActivity;

import app.ui.BaseFragment;

import presenters.SingleLanguageOnboardingPresenter;
import presenters.SingleLanguageOnboardingView;

import java.util.List;

import pl.milerio.R;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.MessageUtils;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.language.grid.LanguagesGridAdapter;
import pl.milerio.view.main.MainActivity;

public class SingleLearningLanguageOnboardingFragment extends BaseFragment<SingleLanguageOnboardingPresenter> implements SingleLanguageOnboardingView {

    @BindView(2131363101)
    Toolbar toolbar;

    @BindView(2131362998)
    Spinner spinnerMyLanguage;

    @BindView(2131362834)
    ProgressBar progressBar;

    @BindView(2131362194)
    Group contentGroup;

    @BindView(2131362132)
    ConstraintLayout clBase;

    /**
     * Attached to the spinner in initViews. It supplies both the rows shown and the language whose
     * code saveLevel reads.
     */
    SingleLearningLanguageNativeLangAdapter adapter;

    /**
     * Reads the language from the spinner's current position. This relies on showLanguages having
     * filled the adapter and set a selection.
     */
    private void saveLevel(final LanguagesGridAdapter.LanguageGrade languageGrade) {
        final int position = spinnerMyLanguage.getSelectedItemPosition();
        final String level = languageGrade.getLabel();
        // The code, not the display name, is what the presenter receives.
        final String nativeLanguageCode = adapter.getItem(position).getCode();
        getPresenter().saveLanguageLevel(level, nativeLanguageCode);
    }

    @Override
    public void showLanguages(List languages, int position) {
        adapter.setLanguages(languages);
        spinnerMyLanguage.setSelection(position);
    }

    @Override
    public void showError(Exception exception) {
        MessageUtils.showActivityToastAsync(getActivity(), ErrorMessages.getDefaultErrorMessage(exception, getContext()), Toast.LENGTH_SHORT);
    }

    /**
     * Each button maps to one grade: advanced to C, beginner to A and intermediate to B.
     */
    @OnClick(2131362021)
    public void btnAdvancedLevelClick() {
        saveLevel(LanguagesGridAdapter.LanguageGrade.C_GRADE);
    }

    @OnClick(2131362025)
    public void btnBeginnerLevelClick() {
        saveLevel(LanguagesGridAdapter.LanguageGrade.A_GRADE);
    }

    @OnClick(2131362040)
    public void btnIntermediateLevelClick() {
        saveLevel(LanguagesGridAdapter.LanguageGrade.B_GRADE);
    }

    @Override
    public void showProgress(final boolean show) {
        // INVISIBLE keeps the content's space in the layout while loading, so it does not shift
        // when it reappears. The progress bar uses GONE and takes no space when hidden.
        contentGroup.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_onboarding_setup_single;
    }

    @Override
    public void initViews(final View view, final Bundle savedInstanceState) {
        ViewUtils.setInsetsListener(clBase, toolbar);
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        // getSupportActionBar can return null, so the up-button setup is guarded.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        adapter = new SingleLearningLanguageNativeLangAdapter();
        // The spinner calls getView for its closed state and getDropDownView for its open list.
        spinnerMyLanguage.setAdapter(adapter);
    }

    @Override
    protected SingleLanguageOnboardingPresenter createPresenter() {
        return new SingleLanguageOnboardingPresenter(this);
    }

    @Override
    public void navigateToMain() {
        // The true flag is passed into MainIntent as given. Finishing the host removes onboarding
        // from the back stack.
        startActivity(new MainActivity.MainIntent(true, getContext()));
        getActivity().finish();
    }
}
