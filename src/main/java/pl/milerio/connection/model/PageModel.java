/*
 * Plain data holder for audio fields, a correctness flag, a list of example strings, hint, link,
 * IPA, text and a MetaModel, plus image fields inherited from ImageSizesModel. The @Parcel
 * annotation pairs it with PageModel$$Parcelable. That wrapper creates instances through the
 * no-argument constructor and moves every value through these getters and setters.
 */
package pl.milerio.connection.model;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class PageModel extends ImageSizesModel {

    private String audioExample;
    private String audioText;
    private boolean correct;
    /**
     * Kept by reference: setExamples stores the given list and getExamples returns that same
     * object, so a change made through either is seen by the other.
     */
    private List<String> examples;
    private String hint;
    private String ipa;
    private String link;

    private MetaModel meta;

    private String text;

    public String getAudioExample() {
        return audioExample;
    }

    public String getAudioText() {
        return audioText;
    }

    public List<String> getExamples() {
        return examples;
    }

    public String getHint() {
        return hint;
    }

    public String getIpa() {
        return ipa;
    }

    public String getLink() {
        return link;
    }

    public MetaModel getMeta() {
        return meta;
    }

    public String getText() {
        return text;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setAudioExample(String audioExample) {
        this.audioExample = audioExample;
    }

    public void setAudioText(String audioText) {
        this.audioText = audioText;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public void setExamples(List<String> examples) {
        this.examples = examples;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setIpa(String ipa) {
        this.ipa = ipa;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMeta(MetaModel meta) {
        this.meta = meta;
    }

    public void setText(String text) {
        this.text = text;
    }

}
