/*
 * Holds the language choice for the instant-app screen. On construction it starts a
 * LanguageLoader, keeps only en, es and fr from the loaded list, puts the system language first,
 * and passes the list to the view. toggleLanguage keeps at most one selection and keeps the view's
 * marks and next button in step with it. The selection survives recreation through the saved-state
 * bundle, and on restore the list is rebuilt from the languages LanguagesAssistant already holds.
 * getLanguageStringId maps the selected code to the integer used to launch the quiz.
 */
package pl.milerio.view.instantapp;

import org.parceler.Parcels;

import android.os.Bundle;

import mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.EmptyDataCallback;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.utils.LanguagesAssistant;
import pl.milerio.view.language.grid.LanguagesGridAdapter;

import views.InstantAppView;

import loaders.LanguageLoader;

class InstantAppPresenter extends BasePresenter<InstantAppView> {

    /**
     * Maps each supported language code to the integer passed to the quiz as its language id;
     * codes outside this map have no entry.
     */
    public static Map<String, Integer> codeToStringId = new HashMap<>();

    static {
        codeToStringId.put("en", 974716);
        codeToStringId.put("es", 974707);
        codeToStringId.put("fr", 974708);
    }


    private LanguagesGridAdapter.LanguageGridDto selectedLanguage;
    /**
     * Codes that buildLanguageDtos keeps; each of them is also a key in codeToStringId.
     */
    private final List<String> supportedCodes = Arrays.asList("en", "es", "fr");
    private LanguageLoader languageLoader;

    InstantAppPresenter(InstantAppView view) {
        super(view);
        // Loading begins as soon as the presenter is constructed.
        initLoader();
    }

    private void initLoader() {
        languageLoader = new LanguageLoader(new EmptyDataCallback<List<LanguageModel>>() {
            @Override
            public void onData(List<LanguageModel> languageModels) {
                super.onData(languageModels);
                // Building the grid items may also choose the system language as the selection,
                // before the list is shown and the progress indicator hidden.
                List<LanguagesGridAdapter.LanguageGridDto> languageDtos = buildLanguageDtos(languageModels);
                getView().setLanguages(languageDtos);
                getView().showLoading(false);
            }

            @Override
            public void onError(Exception exception) {
                getView().showLoading(false);
                getView().showError(exception);
            }
        });
        languageLoader.load();
    }

    /**
     * Filters and orders the grid items. Example: models de, en, es and fr, system language es,
     * nothing selected; de is dropped, es becomes the selection and is marked, and the result is
     * [es, en, fr]. If a selection already exists, only the item with its code is marked.
     */
    private List<LanguagesGridAdapter.LanguageGridDto> buildLanguageDtos(List<LanguageModel> languages) {
        List<LanguagesGridAdapter.LanguageGridDto> languageDtos = new ArrayList<>(languages.size());

        LanguagesGridAdapter.LanguageGridDto systemLangDto = null;
        String systemLanguage = LanguagesAssistant.getSystemLanguage();
        for (LanguageModel language : languages) {
            if (!supportedCodes.contains(language.getCode())) {
                continue;
            }
            // exclude language with name set to - value
            if (language.getName().trim().equals("-")) {
                continue;
            }
            LanguagesGridAdapter.LanguageGridDto target = new LanguagesGridAdapter.LanguageGridDto(language, language.getNameNative());
            // Compares by code rather than by object, since reloaded or restored items are new
            // instances.
            boolean marked = selectedLanguage != null && language.getCode().equals(selectedLanguage.getLanguage().getCode());
            target.setMarked(marked);
            if (language.getCode().equals(systemLanguage)) {
                // system language goes first and is picked when nothing is selected yet
                if (selectedLanguage == null) {
                    selectedLanguage = target;
                    target.setMarked(true);
                }

                systemLangDto = target;
            } else {
                languageDtos.add(target);
            }

        }
        // Inserted at index 0 after the loop, so the system language leads whatever its position
        // in the input.
        if (systemLangDto != null) {
            languageDtos.add(0, systemLangDto);
        }
        return languageDtos;
    }

    /**
     * Toggles the language state, marking it as selected.
     * If language is already selected, it will be unselected
     *
     * @param language clicked language
     */
    void toggleLanguage(LanguagesGridAdapter.LanguageGridDto language) {
        // Unmarks the previous item first, so that at most one item is shown as marked.
        if (selectedLanguage != null) {
            getView().setLanguageMarked(selectedLanguage, false);
        }
        // Tapping the selected item again clears the selection. For example, with en selected,
        // tapping en leaves nothing selected and disables next, while tapping fr moves the mark to
        // fr and keeps next enabled.
        if (language.equals(selectedLanguage)) {
            selectedLanguage = null;
        } else {
            selectedLanguage = language;
            getView().setLanguageMarked(language, true);
        }
        getView().setNextEnabled(selectedLanguage != null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored only when a language is set, which is why restore checks containsKey.
        if (selectedLanguage != null) {
            outState.putParcelable("SELECTED_LANGUAGE", Parcels.wrap(selectedLanguage));
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedState) {
        super.onRestoreInstanceState(savedState);
        // restore selected language if any
        if (savedState != null && savedState.containsKey("SELECTED_LANGUAGE")) {
            selectedLanguage = (LanguagesGridAdapter.LanguageGridDto) Parcels.unwrap(savedState.getParcelable("SELECTED_LANGUAGE"));
        }
        // Rebuilds from the languages LanguagesAssistant already holds instead of waiting for the
        // loader, and re-marks the restored selection.
        LanguagesAssistant languagesAssistant = MilerioApplication.getInstance().getLanguagesAssistant();
        List<LanguagesGridAdapter.LanguageGridDto> languageGridDtos = buildLanguageDtos(languagesAssistant.getLanguages());
        getView().setLanguages(languageGridDtos);
        getView().setNextEnabled(selectedLanguage != null);

    }

    Integer getLanguageStringId() {
        // Requires a selection; the code is looked up in codeToStringId, and a code with no entry
        // yields null.
        return codeToStringId.get(selectedLanguage.getLanguage().getCode());
    }
}
