/*
 * Same call shape as LanguageListTask but through getLanguagesNoAuth and without overriding
 * onSuccess, so the reply goes straight to the base class.
 */
package loaders;

import api.LanguageApi;

import app.ui.DataCallback;
import app.ui.DataLoader;

import pl.milerio.utils.LanguagesAssistant;

import retrofit2.Call;

/**
 * Loads the language catalogue without a token (for a user not signed in) and hands the list to
 * the callback; nothing is stored.
 */
public class LanguageLoader extends DataLoader {

    public LanguageLoader(DataCallback callback) {
        super(callback);
    }

    @Override
    public Call createCall(Object target) {
        return loadLanguages((LanguageApi) target);
    }

    @Override
    protected Class getTargetClass() {
        return LanguageApi.class;
    }

    public Call loadLanguages(LanguageApi api) {
        // Sends the same image size parameter as LanguageListTask.
        return api.getLanguagesNoAuth(LanguagesAssistant.getImageSizesParam());
    }

    public void load() {
        // Public entry point; it only forwards to the inherited startLoading.
        startLoading();
    }
}
