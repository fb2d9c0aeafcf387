/*
 * Holds one lesson as bound from JSON by Gson and passed between Android components by Parceler.
 * Most members are plain properties with getters and setters. A few methods derive values from
 * them: canBuy and isDemo from the access and restricted flags, and getHardFlashcards and
 * getNewFlashcards by filtering the flashcard list. The Parcelable wrapper reads and writes every
 * property through these accessors, together with image fields inherited from ImageSizesModel.
 */
package pl.milerio.connection.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class LessonModel extends ImageSizesModel {
    private int all;

    private AuthorModel author;
    /**
     * Gson maps the JSON key average_rate here. The field is a Double, so a missing rate can stay
     * null, which the wrapper carries with a -1 marker.
     */
    @SerializedName("average_rate")
    private Double averageRate;
    @SerializedName("create_time")
    private Date created;

    private String desc;

    private List<FlashcardModel> flashcards;
    @SerializedName("flashcards_count")
    private int flashcardsCount;

    private List<FolderModel> folders;

    /**
     * An Integer rather than an int, so that null is a possible value and survives parceling.
     */
    private Integer fromPackage;

    private int hard;

    private int id;

    @SerializedName("jn_id")
    private int jnId;

    private Date lastModified;

    private String name;

    private int remaining;

    private String shortName;
    @SerializedName("update_time")
    private Date updated;
    private String url;

    @SerializedName("votes_count")
    private int votesCount;

    @SerializedName("a_lang")
    private String aLang;
    @SerializedName("q_lang")
    private String qLang;

    private boolean access;
    private boolean canEdit;
    private boolean mp3;
    private boolean restricted;
    private boolean approved;
    /**
     * The JSON key is "private", a Java keyword, so the field is named priv.
     */
    @SerializedName("private")
    private boolean priv;
    private boolean mediaAccess;

    /**
     * True only for a restricted lesson without access. For example, access false and restricted
     * true gives true, while access true gives false whatever restricted is.
     */
    public boolean canBuy() {
        return !isAccess() && isRestricted();
    }

    public int getAll() {
        return all;
    }

    public AuthorModel getAuthor() {
        return author;
    }

    public Double getAverageRate() {
        return averageRate;
    }

    public Date getCreated() {
        return created;
    }

    public String getDesc() {
        return desc;
    }

    public List<FlashcardModel> getFlashcards() {
        return flashcards;
    }

    public int getFlashcardsCount() {
        return flashcardsCount;
    }

    public List<FolderModel> getFolders() {
        return folders;
    }

    public Integer getFromPackage() {
        return fromPackage;
    }

    public int getHard() {
        return hard;
    }

    /**
     * Builds a new list of the flashcards whose isHard is true, keeping list order. The result is
     * a separate list, so changing it leaves the lesson's own list unchanged. An empty flashcard
     * list gives an empty result.
     */
    public List<FlashcardModel> getHardFlashcards() {
        List<FlashcardModel> hardFlashcards = new ArrayList<>();
        if (!getFlashcards().isEmpty()) {
            for (FlashcardModel fquestion : getFlashcards()) {
                if (fquestion.isHard()) {
                    hardFlashcards.add(fquestion);
                }
            }
        }
        return hardFlashcards;
    }

    public int getId() {
        return id;
    }

    public int getJnId() {
        return jnId;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public String getName() {
        return name;
    }

    /**
     * Same filter as getHardFlashcards, but it keeps flashcards whose isNew is true.
     */
    public List<FlashcardModel> getNewFlashcards() {
        List<FlashcardModel> newFlashcards = new ArrayList<>();
        if (!getFlashcards().isEmpty()) {
            for (FlashcardModel fquestion : getFlashcards()) {
                if (fquestion.isNew()) {
                    newFlashcards.add(fquestion);
                }
            }
        }
        return newFlashcards;
    }

    public int getRemaining() {
        return remaining;
    }

    public String getShortName() {
        return shortName;
    }

    public Date getUpdated() {
        return updated;
    }

    public String getUrl() {
        return url;
    }

    public int getVotesCount() {
        return votesCount;
    }

    public String getaLang() {
        return aLang;
    }

    public String getqLang() {
        return qLang;
    }

    public boolean isAccess() {
        return access;
    }

    public boolean isApproved() {
        return approved;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    /**
     * Any lesson without access counts as a demo, whether or not it is restricted.
     */
    public boolean isDemo() {
        return !isAccess();
    }

    public boolean isMediaAccess() {
        return mediaAccess;
    }

    public boolean isMp3() {
        return mp3;
    }

    public boolean isPriv() {
        return priv;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public void setAccess(boolean access) {
        this.access = access;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public void setAuthor(AuthorModel author) {
        this.author = author;
    }

    public void setAverageRate(Double averageRate) {
        this.averageRate = averageRate;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFlashcards(List<FlashcardModel> flashcards) {
        this.flashcards = flashcards;
    }

    public void setFlashcardsCount(int flashcardsCount) {
        this.flashcardsCount = flashcardsCount;
    }

    public void setFolders(List<FolderModel> folders) {
        this.folders = folders;
    }

    public void setFromPackage(Integer fromPackage) {
        this.fromPackage = fromPackage;
    }

    public void setHard(int hard) {
        this.hard = hard;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJnId(int jnId) {
        this.jnId = jnId;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public void setMediaAccess(boolean mediaAccess) {
        this.mediaAccess = mediaAccess;
    }

    public void setMp3(boolean mp3) {
        this.mp3 = mp3;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriv(boolean priv) {
        this.priv = priv;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVotesCount(int votesCount) {
        this.votesCount = votesCount;
    }

    public void setaLang(String aLang) {
        this.aLang = aLang;
    }

    public void setqLang(String qLang) {
        this.qLang = qLang;
    }
}
