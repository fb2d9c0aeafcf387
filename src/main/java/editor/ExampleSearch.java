/*
 * Loader for example sentences. setQuestion and setAnswer fill the pair, search starts DataLoader,
 * and findExamples builds the EnrichApi call from the pair and the two languages. The languages
 * are final, so a different language pair needs a new instance.
 */
package editor;

import api.EnrichApi;

import app.ui.DataCallback;
import app.ui.DataLoader;

import retrofit2.Call;

/**
 * Looks up example sentences (a list of Example) for a question and answer pair in the two
 * languages given at construction.
 */
public class ExampleSearch extends DataLoader {

    private final String questionLanguage;
    private final String answerLanguage;
    /**
     * Null until set; read only when the request is built, so set both before search.
     */
    private String question;
    private String answer;

    public ExampleSearch(DataCallback callback, String questionLanguage, String answerLanguage) {
        super(callback);
        this.questionLanguage = questionLanguage;
        this.answerLanguage = answerLanguage;
    }

    @Override
    public Call createCall(Object target) {
        return findExamples((EnrichApi) target);
    }

    @Override
    protected Class getTargetClass() {
        return EnrichApi.class;
    }

    /**
     * Arguments go in the order question, its language, answer, its language.
     */
    public Call findExamples(EnrichApi api) {
        return api.findExamples(question, questionLanguage, answer, answerLanguage);
    }

    /**
     * Stops a running search through DataLoader.
     */
    public void cancel() {
        cancelTask();
    }

    public void search() {
        startLoading();
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
