/*
 * One-shot loader for the default lesson languages. DataLoader gets the LanguageApi call from
 * createCall. On success, this class stores the question and answer languages in the application's
 * LanguagesAssistant, then calls DataLoader's own onSuccess.
 */
package defaults;

import api.LanguageApi;

import app.ui.DataCallback;
import app.ui.DataLoader;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.DefaultLanguagesModel;

import retrofit2.Call;

/**
 * Loads the default question and answer languages for a new lesson and stores them in
 * LanguagesAssistant before the callback hears of them.
 */
public class DefaultLanguagesTask extends DataLoader {

    public DefaultLanguagesTask(DataCallback callback) {
        super(callback);
    }

    @Override
    public Call createCall(Object target) {
        return loadDefaultLanguages((LanguageApi) target);
    }

    @Override
    public void onSuccess(Object response) {
        // Overridden so the store happens before anything else sees the response.
        applyDefaultLanguages((DefaultLanguagesModel) response);
    }

    @Override
    protected Class getTargetClass() {
        return LanguageApi.class;
    }

    public Call loadDefaultLanguages(LanguageApi api) {
        return api.getDefaultLanguages();
    }

    public void applyDefaultLanguages(DefaultLanguagesModel response) {
        MilerioApplication.getInstance().getLanguagesAssistant().setDefaultLanguages(response.getQuestionLang(), response.getAnswerLang());
        // Called only after the store, so the callback already finds the new defaults; dropping
        // this call would hide the success from the callback.
        super.onSuccess(response);
    }
}
