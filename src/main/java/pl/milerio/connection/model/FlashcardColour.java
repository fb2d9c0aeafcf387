/*
 * Holds the colours and span position for a piece of flashcard text; Gson reads it from JSON under
 * short keys, and Parceler fills it through the no-argument constructor and the setters.
 */
package pl.milerio.connection.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

// colour of a text span (offset and length) within a flashcard
@Parcel
public class FlashcardColour {

    // serialized field names
    @SerializedName("b")
    String backgroundColor;

    /**
     * Because the JSON keys are single letters, renaming a Java field leaves the wire format
     * unchanged, while changing a key here leaves the field unset for input that uses the old key.
     */
    @SerializedName("l")
    int length;

    @SerializedName("o")
    int offset;

    @SerializedName("c")
    String textColor;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public int getLength() {
        return length;
    }

    public int getOffset() {
        return offset;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
