/*
 * Onboarding screen where the user picks one native language and one or more learning languages,
 * then saves both through the presenter. Each button opens LanguagesListActivity for a result.
 * onActivityResult either stores the returned native LanguageModel or replaces the map of selected
 * learning languages and rebuilds one row per entry in llLearningLanguages. Every result,
 * including a cancelled one, then recomputes whether saving is allowed. initViews must run before
 * any result arrives, because it creates languagesAssistant and sets the starting native language
 * from the interface language.
 */
package pl.milerio.view.onboarding.learninglanguage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.squareup.picasso.Picasso;

import app.ui.BaseFragment;

import presenters.MultiLanguageOnboardingPresenter;
import presenters.MultiLanguageOnboardingView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pl.milerio.R;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.LanguagesAssistant;
import pl.milerio.utils.MessageUtils;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.language.list.LanguagesListActivity;
import pl.milerio.view.main.MainActivity;

import org.parceler.Parcels;

public class MultiLearningLanguageOnboardingFragment extends BaseFragment<MultiLanguageOnboardingPresenter> implements MultiLanguageOnboardingView {

    /**
     * Request codes tell onActivityResult which picker returned, and so whether to expect a single
     * language or a map of languages.
     */
    private static final int NATIVE_LANGUAGE_REQUEST_CODE = 100;
    private static final int LEARNING_LANGUAGES_REQUEST_CODE = 101;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.btnNativeLanguage)
    Button btnNativeLanguage;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.llLearningLanguages)
    LinearLayout llLearningLanguages;

    @BindView(R.id.clBase)
    ConstraintLayout clBase;

    @BindView(R.id.ivLanguageFlag)
    ImageView ivLanguageFlag;

    @BindView(R.id.mcFlag)
    MaterialCardView mcFlag;
    /**
     * Created in initViews; showLanguages passes the presenter's list into it.
     */
    SingleLearningLanguageNativeLangAdapter adapter;

    @BindView(R.id.btnLearningLanguage)
    Button btnLearningLanguage;

    @BindView(R.id.btnSave)
    Button btnSave;

    private LanguagesAssistant languagesAssistant;

    /**
     * Raw map keyed by language code (cast to String below), with description text as values (cast
     * to CharSequence). It stays null until the first accepted learning-language result, and it is
     * handed back into each picker intent and to saveLanguages.
     */
    private HashMap selectedLanguages;
    private LanguageModel nativeLanguage;

    /**
     * Attached to each learning-language row's button. Tapping any row reopens the same
     * multi-language picker that onLearningLanguageClick opens, with the current selection passed
     * in.
     */
    private final View.OnClickListener languageItemClickListener = v -> {
        startActivityForResult(new LanguagesListActivity.IntentBuilder(
                getActivity(), false, true, selectedLanguages, false), LEARNING_LANGUAGES_REQUEST_CODE);
    };

    /**
     * Saving needs both halves. For example, a native language with a null or empty map leaves the
     * button disabled.
     */
    private void updateSaveButton() {
        btnSave.setEnabled(nativeLanguage != null && selectedLanguages != null && !selectedLanguages.isEmpty());
    }

    /**
     * Calls getName on the argument, so it must be non-null. Picasso loads the 256 circle flag
     * into the header image asynchronously.
     */
    private void setNativeLanguage(LanguageModel nativeLanguage) {
        this.nativeLanguage = nativeLanguage;
        btnNativeLanguage.setText(nativeLanguage.getName());
        Picasso.get().load(nativeLanguage.getCircleImage256()).into(ivLanguageFlag);
    }

    @Override
    public void showLanguages(final List languages, final int position) {
      adapter.setLanguages(languages);
    }

    @Override
    public void showError(final Exception exception) {
        // Turns the exception into the app's default message and shows it as a short toast on the
        // host activity.
        MessageUtils.showActivityToastAsync(getActivity(), ErrorMessages.getDefaultErrorMessage(exception, getContext()), Toast.LENGTH_SHORT);
    }

    @Override
    public void showProgress(final boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_multi_onboarding;
    }

    @Override
    public void initViews(final View view, final Bundle savedInstanceState) {
        // Must be created before the setNativeLanguage call below and before any picker result,
        // since both look languages up through it.
        languagesAssistant = new LanguagesAssistant(getContext());
        ViewUtils.setInsetsListener(clBase, toolbar);
        ((MultiLearningOnboardingActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((MultiLearningOnboardingActivity) getActivity()).getSupportActionBar();
        // getSupportActionBar can return null, so the up-button setup is guarded.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        adapter = new SingleLearningLanguageNativeLangAdapter();
        // Starts with the language that matches the interface language code, so the native button
        // is never blank before the user chooses.
        setNativeLanguage(languagesAssistant.findLanguageByCode(LanguagesAssistant.getInterfaceLanguageOrDefault()));
    }

    @Override
    public void navigateToMain() {
        // The true flag is passed into MainIntent as given. Finishing the host afterwards removes
        // onboarding from the back stack.
        startActivity(new MainActivity.MainIntent(true, getContext()));
        getActivity().finish();
    }

    @Override
    protected MultiLanguageOnboardingPresenter createPresenter() {
        return new MultiLanguageOnboardingPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are not RESULT_OK, such as a cancelled picker, change nothing in either
        // case but still fall through to updateSaveButton.
        switch (requestCode) {
            case NATIVE_LANGUAGE_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The native picker returns one Parceler-wrapped LanguageModel under
                    // LANGUAGE_KEY.
                    LanguageModel languageModel = ((LanguageModel) Parcels.unwrap(data.getParcelableExtra("LANGUAGE_KEY")));
                    setNativeLanguage(languageModel);
                }
                break;
            case LEARNING_LANGUAGES_REQUEST_CODE:

                if (resultCode == Activity.RESULT_OK) {

                    // The returned map replaces the old selection completely. Rows are therefore
                    // cleared and rebuilt from scratch, so a language the user removed also loses
                    // its row.
                    selectedLanguages = (HashMap) Parcels.unwrap(data.getParcelableExtra("LANGUAGES_KEY"));
                    llLearningLanguages.removeAllViews();

                    // An empty map leaves no rows, and updateSaveButton then disables saving.
                    if (!selectedLanguages.isEmpty()) {
                        for (Map.Entry entry : (Set<Map.Entry>) selectedLanguages.entrySet()) {

                            // Each entry becomes one row. For example, a map with two codes yields
                            // two rows, in the HashMap's iteration order rather than the order of
                            // selection.
                            final LanguageModel lm = languagesAssistant.findLanguageByCode((String) entry.getKey());
                            // Inflated with no parent, so the row's root layout params are dropped
                            // and addView applies the LinearLayout defaults.
                            final View view = LayoutInflater.from(getContext()).inflate(R.layout.list_row_with_button, null, false);

                            final MaterialButton languageButton = view.findViewById(R.id.btnLanguage);
                            final TextView descriptionTextView = view.findViewById(R.id.tvDescription);
                            final ImageView flag = view.findViewById(R.id.ivLanguageFlag);
                            descriptionTextView.setText((CharSequence) entry.getValue());
                            languageButton.setText(lm.getName());
                            languageButton.setOnClickListener(languageItemClickListener);
                            Picasso.get()
                                   .load(lm.getCircleImage256())
                                   .into(flag);
                            llLearningLanguages.addView(view);
                        }
                    }
                }
        }
        // Runs after every result, so the save button always matches the current native language
        // and selection.
        updateSaveButton();
    }

    @OnClick(R.id.btnSave)
    void onBtnSaveClick() {
        // Sends the current map and native language. The enabled state set by updateSaveButton
        // keeps this from running while the map is empty.
        getPresenter().saveLanguages(selectedLanguages, nativeLanguage);
    }

    @OnClick(R.id.btnLearningLanguage)
    void onLearningLanguageClick() {
        startActivityForResult(new LanguagesListActivity.IntentBuilder(getActivity(), false, true, selectedLanguages, false), LEARNING_LANGUAGES_REQUEST_CODE);
    }

    @OnClick(R.id.btnNativeLanguage)
    void onNativeLanguageClick() {
        // The native picker is opened with a null selection map and a different flag combination
        // from the learning picker.
        startActivityForResult(new LanguagesListActivity.IntentBuilder(getActivity(), false, false, null, false), NATIVE_LANGUAGE_REQUEST_CODE);
    }

}
