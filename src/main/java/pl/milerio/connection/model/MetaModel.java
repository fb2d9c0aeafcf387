/*
 * Language metadata bound from JSON by Gson and parceled by Parceler: a list of flashcard colours,
 * a language string and a native-language flag, each behind a plain getter and setter.
 */
package pl.milerio.connection.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class MetaModel {
    private List<FlashcardColour> colour;

    private String lang;
    /**
     * The JSON key "native" is a Java keyword, so the field has another name.
     */
    @SerializedName("native")
    private boolean nativeLanguage;

    public List<FlashcardColour> getColour() {
        return colour;
    }

    public String getLang() {
        return lang;
    }

    public boolean isNativeLanguage() {
        return nativeLanguage;
    }

    public void setColour(List<FlashcardColour> colour) {
        this.colour = colour;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setNativeLanguage(boolean nativeLanguage) {
        this.nativeLanguage = nativeLanguage;
    }
}
