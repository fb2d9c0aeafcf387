/*
 * createCall casts the target to LanguageApi and requests the catalogue; onSuccess routes the
 * reply through applyLanguages, which stores it and then forwards to the base onSuccess.
 */
package languages;

import api.LanguageApi;

import app.ui.DataCallback;
import app.ui.DataLoader;

import java.util.List;

import pl.milerio.base.MilerioApplication;
import pl.milerio.utils.LanguagesAssistant;

import retrofit2.Call;

/**
 * Loads the language catalogue, with every image size, and stores it in LanguagesAssistant before
 * the callback hears of it.
 */
public class LanguageListTask extends DataLoader {

    public LanguageListTask(DataCallback callback) {
        super(callback);
    }

    @Override
    public Call createCall(Object target) {
        return loadLanguages((LanguageApi) target);
    }

    @Override
    public void onSuccess(Object response) {
        // The reply is cast to a raw List; any other type throws ClassCastException here.
        applyLanguages((List) response);
    }

    @Override
    protected Class getTargetClass() {
        return LanguageApi.class;
    }

    public Call loadLanguages(LanguageApi api) {
        return api.getLanguages(LanguagesAssistant.getImageSizesParam());
    }

    public void applyLanguages(List response) {
        MilerioApplication.getInstance().getLanguagesAssistant().setLanguages(response);
        // Called after storing, so a callback reading LanguagesAssistant already sees the new
        // list.
        super.onSuccess(response);
    }
}
