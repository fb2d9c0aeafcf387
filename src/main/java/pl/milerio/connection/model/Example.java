package pl.milerio.connection.model;

import Y4.c_2;

import org.parceler.Parcel;

/**
 * Holds a question and answer example with a counter. Example$$Parcelable must write and read any
 * new field in the same order.
 */
@Parcel
public class Example {
    @c_2("a_example")
    private String answer;
    private int counter;
    @c_2("q_example")
    private String question;

    public String getAnswer() {
        return answer;
    }

    public int getCounter() {
        return counter;
    }

    public String getQuestion() {
        return question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
