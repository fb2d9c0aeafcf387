/*
 * Each setter only stores a field; createLesson reads all six when the call is built, so every
 * needed setter must run before loading, and values set later affect only later requests.
 */
package lessoncreation;

import api.LessonEditApi;

import app.ui.DataCallback;
import app.ui.DataLoader;

import retrofit2.Call;

/**
 * Creates a lesson and reports its IdModel. questionText (sent as "questions") and answerText
 * (sent as "text") are optional; null ones are left out of the request.
 */
public class CreateLessonLoader extends DataLoader {

    private String lessonName;
    /**
     * Defaults to false, so the lesson is sent as not private unless setPrivate(true) is called.
     */
    private boolean isPrivate;
    private String questionLanguage;
    private String answerLanguage;
    private String questionText;
    private String answerText;

    public CreateLessonLoader(DataCallback callback) {
        super(callback);
    }

    @Override
    public Call createCall(Object target) {
        // The cast must match getTargetClass; another API type throws ClassCastException.
        return createLesson((LessonEditApi) target);
    }

    @Override
    protected Class getTargetClass() {
        return LessonEditApi.class;
    }

    public Call createLesson(LessonEditApi api) {
        // Arguments go by position: name, privacy, question language, answer language, question
        // text, answer text; swapping two strings still compiles.
        return api.createLesson(lessonName, isPrivate, questionLanguage, answerLanguage, questionText, answerText);
    }

    public void setAnswerLanguage(String answerLanguage) {
        this.answerLanguage = answerLanguage;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setQuestionLanguage(String questionLanguage) {
        this.questionLanguage = questionLanguage;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }
}
