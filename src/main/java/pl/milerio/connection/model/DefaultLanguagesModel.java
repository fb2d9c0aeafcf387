package pl.milerio.connection.model;

import Y4.c_2;

/**
 * Holds the default question and answer languages as given, without any checks.
 */
public class DefaultLanguagesModel {
    @c_2("a_lang")
    private String answerLang;

    @c_2("q_lang")
    private String questionLang;

    public String getAnswerLang() {
        return answerLang;
    }

    public String getQuestionLang() {
        return questionLang;
    }

    public void setAnswerLang(String answerLang) {
        this.answerLang = answerLang;
    }

    public void setQuestionLang(String questionLang) {
        this.questionLang = questionLang;
    }
}
