/*
 * Shows every language known to LanguagesAssistant as a grid item and keeps a map from language
 * code to grade label for the marked ones. Marking and unmarking edit that map, and the next
 * button stays enabled only while the map has entries. start sends the whole map to
 * LanguageApi.updateLangAndLevel and stores it locally only after success. The pending call is
 * cancelled when the presenter is destroyed.
 */
package pl.milerio.view.language.grid;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

import mvp.BasePresenter;

import network.ApiCallback;

import api.LanguageApi;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.LanguageModel;

/**
 * Keeps the marked learning languages with their grades (code to grade label) and saves them.
 * Languages passed in start out marked with their grades.
 */
class LanguagesGridPresenter extends BasePresenter<LanguagesGridView> {

    /**
     * Keys are language codes and values are grade labels in the form LanguageGrade.fromLabel
     * reads. Being a HashMap, it keeps no order and holds each code at most once.
     */
    private final Map<String, String> selectedLanguages = new HashMap<>();
    private Call saveRequest;

    /**
     * The entries are copied, so later changes to the caller's map do not reach the presenter.
     */
    LanguagesGridPresenter(boolean isSecondStep, HashMap chosenLanguages, LanguagesGridView view) {
        super(view);
        if (chosenLanguages != null) {
            selectedLanguages.putAll(chosenLanguages);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<LanguagesGridAdapter.LanguageGridDto> items = new ArrayList<>();
        // Every loaded language is listed; only those in the map are marked and given their stored
        // grade.
        for (LanguageModel language : (List<LanguageModel>) MilerioApplication.getInstance().getLanguagesAssistant().getLanguages()) {
            LanguagesGridAdapter.LanguageGridDto item = new LanguagesGridAdapter.LanguageGridDto(language);
            if (selectedLanguages.containsKey(language.getCode())) {
                item.setMarked(true);
                item.setGrade(LanguagesGridAdapter.LanguageGrade.fromLabel(selectedLanguages.get(language.getCode())));
            }
            items.add(item);
        }
        getView().showLanguages(items);
        getView().setNextEnabled(!selectedLanguages.isEmpty());
    }

    void selectLanguage(LanguagesGridAdapter.LanguageGridDto item) {
        // Selecting a language again overwrites its grade with the item's current one, for example
        // after the grade was changed.
        selectedLanguages.put(item.getLanguage().getCode(), item.getGrade().getLabel());
        getView().setNextEnabled(true);
    }

    void deselectLanguage(LanguagesGridAdapter.LanguageGridDto item) {
        selectedLanguages.remove(item.getLanguage().getCode());
        // Stays enabled only while at least one language is left, so removing the last entry
        // disables it.
        getView().setNextEnabled(!selectedLanguages.isEmpty());
    }

    /**
     * Saves the marked languages, then opens the main screen.
     */
    void start() {
        getView().showProgress(true);
        // The Call is kept so that onDestroy can cancel a save still in flight.
        saveRequest = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<LanguageApi, Void>() {
            @Override
            public Call<Void> createCall(LanguageApi api) {
                return api.updateLangAndLevel(selectedLanguages);
            }

            @Override
            public void onSuccess(Void result) {
                // The local learning languages change only after the server has accepted them, so
                // a failed save leaves them as they were.
                MilerioApplication.getInstance().getLanguagesAssistant().setLearningLanguages(selectedLanguages);
                // The view may be gone by the time the reply arrives, so it is checked before use.
                if (getView() != null) {
                    getView().showProgress(false);
                    getView().openMainScreen();
                }
            }

            // A cancelled save, such as the one onDestroy cancels, needs no view update.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Exception e) {
                if (getView() != null) {
                    getView().showProgress(false);
                    getView().showError(e);
                }
            }
        }, LanguageApi.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (saveRequest != null) {
            saveRequest.cancel();
        }
    }
}
