/*
 * Shows all languages with the interface language preselected, then saves the user's choice
 * through OnboardingLanguagesSaver. Progress shows while saving. Success leads to the main screen;
 * failure shows an error on the same screen. The saver is kept so onDestroy can cancel the request
 * in flight.
 */
package presenters;

import android.os.Bundle;

import java.util.HashMap;
import java.util.List;

import mvp.BasePresenter;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.utils.LanguagesAssistant;

/**
 * Saves the native language and the learning languages (code to level) chosen on the screen,
 * then opens the main screen.
 */
public class MultiLanguageOnboardingPresenter extends BasePresenter<MultiLanguageOnboardingView> {

    private OnboardingLanguagesSaver saver;

    public MultiLanguageOnboardingPresenter(MultiLanguageOnboardingView view) {
        super(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List languages = MilerioApplication.getInstance().getLanguagesAssistant().getLanguages();
        // The preselected position falls back to 0 when the interface language is not in the list.
        getView().showLanguages(languages, indexOf(languages, LanguagesAssistant.getInterfaceLanguageOrDefault()));
    }

    public void saveLanguages(HashMap selectedLanguages, LanguageModel nativeLanguage) {
        getView().showProgress(true);
        // The map goes to the saver as it is, so it must map language codes to level strings.
        saver = new OnboardingLanguagesSaver(nativeLanguage.getCode(), selectedLanguages) {
            @Override
            void onSaved() {
                if (getView() != null) {
                    getView().showProgress(false);
                    getView().navigateToMain();
                }
            }

            @Override
            void onFailed(Exception e) {
                if (getView() != null) {
                    getView().showProgress(false);
                    getView().showError(e);
                }
            }
        };
        saver.save();
    }

    /**
     * The position of the language with the given code, or 0 when the list has none.
     */
    static int indexOf(List languages, String code) {
        // Example: for the codes en, de, pl, the code pl gives 2 and fr gives 0, the same as en.
        // Every item needs a non-null code.
        for (int i = 0; i < languages.size(); i++) {
            if (((LanguageModel) languages.get(i)).getCode().equals(code)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (saver != null) {
            saver.cancel();
        }
    }
}
