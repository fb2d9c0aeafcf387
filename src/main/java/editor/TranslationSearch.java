/*
 * Translation loader. setText and the language setters prepare a request, search starts
 * DataLoader, and translate builds the FlashcardApi call from the text, source and target, in that
 * order.
 */
package editor;

import api.FlashcardApi;

import app.ui.DataCallback;
import app.ui.DataLoader;

import retrofit2.Call;

/**
 * Translates text from the source to the target language; the callback gets a list of
 * TranslationModel, best first. getText returns the text last searched.
 */
public class TranslationSearch extends DataLoader {

    private String sourceLanguage;
    private String targetLanguage;
    /**
     * Null until setText; it is kept after the search, so getText can tell which text a result
     * belongs to.
     */
    private String text;

    public TranslationSearch(DataCallback callback, String sourceLanguage, String targetLanguage) {
        super(callback);
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
    }

    @Override
    public Call createCall(Object target) {
        return translate((FlashcardApi) target);
    }

    @Override
    protected Class getTargetClass() {
        return FlashcardApi.class;
    }

    public Call translate(FlashcardApi api) {
        return api.translateText(text, sourceLanguage, targetLanguage);
    }

    public void cancel() {
        cancelTask();
    }

    /**
     * Returns the value given to setText, not text from the response.
     */
    public String getText() {
        return text;
    }

    public void search() {
        startLoading();
    }

    public void setSourceLanguage(String sourceLanguage) {
        this.sourceLanguage = sourceLanguage;
    }

    public void setTargetLanguage(String targetLanguage) {
        this.targetLanguage = targetLanguage;
    }

    public void setText(String text) {
        this.text = text;
    }
}
