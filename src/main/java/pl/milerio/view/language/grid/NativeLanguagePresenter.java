/*
 * Builds the language list with the current native language marked, and saves a picked language
 * through UserApi. While the request runs, the list ignores taps and shows a spinner. On success
 * the language is stored locally and the screen goes on or closes; on error the list becomes
 * usable again. The pending call is kept so onDestroy can cancel it.
 */
package pl.milerio.view.language.grid;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import mvp.BasePresenter;

import network.ApiCallback;

import api.UserApi;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.connection.model.PremiumModel;

/**
 * Lists every language with the current native one marked, and saves the one the user picks as
 * the native language, on the server first, then in the local settings.
 */
class NativeLanguagePresenter extends BasePresenter<NativeLanguageView> {

    /**
     * Compared with each LanguageModel code, so a null or unknown code leaves every item unmarked.
     */
    private final String chosenLanguage;
    /**
     * Picks where a successful save leads: true opens the learning languages grid, false closes
     * the screen.
     */
    private final boolean isFirstStep;
    private Call saveRequest;

    NativeLanguagePresenter(String chosenLanguage, boolean isFirstStep, NativeLanguageView view) {
        super(view);
        this.chosenLanguage = chosenLanguage;
        this.isFirstStep = isFirstStep;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<LanguagesGridAdapter.LanguageGridDto> items = new ArrayList<>();
        for (LanguageModel language : (List<LanguageModel>) MilerioApplication.getInstance().getLanguagesAssistant().getLanguages()) {
            LanguagesGridAdapter.LanguageGridDto item = new LanguagesGridAdapter.LanguageGridDto(language);
            item.setMarked(language.getCode().equals(chosenLanguage));
            items.add(item);
        }
        getView().showLanguages(items);
    }

    void selectLanguage(final LanguagesGridAdapter.LanguageGridDto language) {
        final String code = language.getLanguage().getCode();
        // Taps stay blocked until the call ends, so a second pick cannot start another request;
        // only the error path enables them again.
        getView().setItemListenerEnabled(false);
        getView().showLoading(true);
        saveRequest = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<UserApi, Void>() {
            @Override
            public Call<Void> createCall(UserApi api) {
                return api.updateLanguages(code, null);
            }

            @Override
            public void onSuccess(Void result) {
                // Local settings change only after the server accepted the code. The stored
                // premium model carries the language too, so it is updated and saved back when
                // present.
                MilerioApplication.getInstance().getLanguagesAssistant().setNativeLanguage(code);
                PremiumModel user = MilerioApplication.getInstance().getUserSettings().getUserPremium();
                if (user != null) {
                    user.setLanguage(code);
                    MilerioApplication.getInstance().getUserSettings().setUserPremium(user);
                }
                // The answer can arrive after the view is detached, so view calls are skipped
                // then, while the settings above are still written.
                if (getView() != null) {
                    getView().showLoading(false);
                    getView().setLanguageMarked(language, true);
                    // The first onboarding step goes on to the learning languages.
                    if (isFirstStep) {
                        getView().openLanguagesGrid();
                    } else {
                        getView().closeScreen();
                    }
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Exception e) {
                if (getView() != null) {
                    getView().showLoading(false);
                    getView().setItemListenerEnabled(true);
                    getView().showError(e);
                }
            }
        }, UserApi.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (saveRequest != null) {
            saveRequest.cancel();
        }
    }
}
