/*
 * Holds one question and answer example with a counter. Gson maps q_example and a_example to
 * question and answer, and @Parcel lets Example$$Parcelable rebuild the object through its
 * no-argument constructor and setters.
 */
package pl.milerio.connection.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class Example {
    @SerializedName("a_example")
    private String answer;
    private int counter;
    @SerializedName("q_example")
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
