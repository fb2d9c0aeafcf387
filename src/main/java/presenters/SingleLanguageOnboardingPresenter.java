/*
 * Follows the same flow as MultiLanguageOnboardingPresenter, but builds the learning languages
 * here as a single entry. The list preselects the interface language through the shared indexOf.
 * saveLanguageLevel shows progress and starts the saver, whose callbacks hide progress and then
 * open the main screen or show the error. onDestroy cancels a request still running.
 */
package presenters;

import android.os.Bundle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.Constants;

import mvp.BasePresenter;

import pl.milerio.base.MilerioApplication;
import pl.milerio.utils.LanguagesAssistant;

/**
 * Saves the chosen native language and the level of the app's own learning language
 * (Constants.KEY_NAME), then opens the main screen.
 */
public class SingleLanguageOnboardingPresenter extends BasePresenter<SingleLanguageOnboardingView> {

    private OnboardingLanguagesSaver saver;

    public SingleLanguageOnboardingPresenter(SingleLanguageOnboardingView view) {
        super(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List languages = MilerioApplication.getInstance().getLanguagesAssistant().getLanguages();
        getView().showLanguages(languages, MultiLanguageOnboardingPresenter.indexOf(languages, LanguagesAssistant.getInterfaceLanguageOrDefault()));
    }

    public void saveLanguageLevel(String level, String nativeLanguageCode) {
        Map<String, String> learningLanguages = new HashMap<>();
        // The map holds exactly one pair, so this level is sent as the only learning language.
        learningLanguages.put(Constants.KEY_NAME, level);
        getView().showProgress(true);
        saver = new OnboardingLanguagesSaver(nativeLanguageCode, learningLanguages) {
            @Override
            void onSaved() {
                // Skipped once the view is detached, since the saver may answer after the screen
                // is gone.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (saver != null) {
            saver.cancel();
        }
    }
}
