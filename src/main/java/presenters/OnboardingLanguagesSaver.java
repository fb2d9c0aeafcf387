/*
 * Runs two requests in a row. First UserApi updateLanguages sends the native code; only after it
 * succeeds does LanguageApi updateLangAndLevel send the code-to-level map. Each success is written
 * to LanguagesAssistant before the next step. Subclasses hear onSaved after both, or onFailed with
 * the first error; a cancellation calls neither.
 */
package presenters;

import java.util.Map;

import retrofit2.Call;

import network.ApiCallback;

import api.LanguageApi;
import api.UserApi;

import pl.milerio.base.MilerioApplication;

/**
 * Saves what an onboarding screen chose: first the native language, then the learning languages
 * with their levels. Both are stored locally once the server has them.
 */
abstract class OnboardingLanguagesSaver {

    private final String nativeLanguage;
    private final Map<String, String> learningLanguages;
    /**
     * Holds whichever of the two calls is current, so cancel stops the step in flight.
     */
    private Call request;

    OnboardingLanguagesSaver(String nativeLanguage, Map<String, String> learningLanguages) {
        this.nativeLanguage = nativeLanguage;
        this.learningLanguages = learningLanguages;
    }

    abstract void onSaved();

    abstract void onFailed(Exception e);

    void save() {
        request = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<UserApi, Void>() {
            @Override
            public Call<Void> createCall(UserApi api) {
                return api.updateLanguages(nativeLanguage, null);
            }

            @Override
            public void onSuccess(Void result) {
                // Stored locally before the second request, so a failure there leaves the native
                // language saved on the server and locally.
                MilerioApplication.getInstance().getLanguagesAssistant().setNativeLanguage(nativeLanguage);
                saveLearningLanguages();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Exception e) {
                onFailed(e);
            }
        }, UserApi.class);
    }

    private void saveLearningLanguages() {
        request = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<LanguageApi, Void>() {
            @Override
            public Call<Void> createCall(LanguageApi api) {
                return api.updateLangAndLevel(learningLanguages);
            }

            @Override
            public void onSuccess(Void result) {
                MilerioApplication.getInstance().getLanguagesAssistant().setLearningLanguages(learningLanguages);
                onSaved();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Exception e) {
                onFailed(e);
            }
        }, LanguageApi.class);
    }

    /**
     * Does nothing before save has run.
     */
    void cancel() {
        if (request != null) {
            request.cancel();
        }
    }
}
