/*
 * Image lookup loader. The setters update the texts and languages, search starts DataLoader, and
 * findImages turns the current values into one ImageApi call. Unlike in ExampleSearch, the
 * languages can change after construction, but the limit cannot.
 */
package editor;

import api.ImageApi;

import app.ui.DataCallback;
import app.ui.DataLoader;

import retrofit2.Call;

/**
 * Looks up at most limit pictures (a list of ImageModel) for the question text, and for the
 * answer text when one is set; null texts and languages are left out of the request.
 */
public class ImageSearch extends DataLoader {

    /**
     * Largest number of pictures requested, fixed for each instance.
     */
    private final int limit;
    private String questionText;
    private String questionLanguage;
    private String answerText;
    private String answerLanguage;

    public ImageSearch(DataCallback callback, String questionLanguage, String answerLanguage, int limit) {
        super(callback);
        this.questionLanguage = questionLanguage;
        this.answerLanguage = answerLanguage;
        this.limit = limit;
    }

    @Override
    public Call createCall(Object target) {
        return findImages((ImageApi) target);
    }

    @Override
    protected Class getTargetClass() {
        return ImageApi.class;
    }

    public Call findImages(ImageApi api) {
        // The sixth argument is always passed as null.
        return api.findImages(questionText, questionLanguage, answerText, answerLanguage, limit, null);
    }

    public void cancel() {
        cancelTask();
    }

    /**
     * The request reads the fields when it is built, so set the texts and languages before
     * calling.
     */
    public void search() {
        startLoading();
    }

    public void setAnswerLanguage(String answerLanguage) {
        this.answerLanguage = answerLanguage;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public void setQuestionLanguage(String questionLanguage) {
        this.questionLanguage = questionLanguage;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }
}
