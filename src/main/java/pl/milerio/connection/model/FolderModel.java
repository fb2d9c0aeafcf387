/*
 * Holds a folder's counters, flags, name, type, course id and last-modified date, plus the image
 * maps inherited from ImageSizesModel. Gson fills the fields from JSON, using the @SerializedName
 * keys where they are given. FolderModel$$Parcelable copies every field through these getters and
 * setters in a fixed order, so a new field must also be added to its write and read to survive
 * parcelling. flashcardsToday derives a daily count, the isX type checks test the Type enum, and
 * equals and hashCode compare a shared subset of the fields.
 */
package pl.milerio.connection.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.Objects;

import org.parceler.Parcel;

@Parcel
public class FolderModel extends ImageSizesModel {

    private boolean hidden;
    private int doneToday;
    private String motivation;
    /**
     * Gson reads this count from the JSON key hard rather than the field name; allCount, total,
     * courseId and setCount carry their own JSON keys the same way.
     */
    @SerializedName("hard") private int hardCount;
    private Type type;
    @SerializedName("all") private int allCount;
    private int remainingToday;
    private boolean isDone;
    private int remaining;
    private int newFlashcards;
    private boolean rand;
    private boolean mp3;
    @SerializedName("total") private int total;
    private boolean pin;
    private int inLearning;
    private boolean isNewDone;
    private String name;
    private int newToday;
    private boolean canDelete;
    private int id;
    private Date lastModified;
    @SerializedName("course") private int courseId;
    @SerializedName("set_count") private int setCount;
    private int forToday;

    public FolderModel() {
    }

    /**
     * Subtracts newToday from remainingToday only when isNewDone is set: with remainingToday 20
     * and newToday 5 it returns 15 if isNewDone and 20 otherwise. Nothing clamps the result, so
     * newToday 8 with remainingToday 5 and isNewDone set gives -3.
     */
    public int flashcardsToday() {
        if (isNewDone()) {
            return getRemainingToday() - getNewToday();
        } else {
            return getRemainingToday();
        }
    }

    public int getAllCount() {
        return allCount;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getDoneToday() {
        return doneToday;
    }

    public int getForToday() {
        return forToday;
    }

    public int getHardCount() {
        return hardCount;
    }

    public int getId() {
        return id;
    }

    public int getInLearning() {
        return inLearning;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public String getMotivation() {
        return motivation;
    }

    public String getName() {
        return name;
    }

    public int getNewFlashcards() {
        return newFlashcards;
    }

    public int getNewToday() {
        return newToday;
    }

    public int getRemaining() {
        return remaining;
    }

    public int getRemainingToday() {
        return remainingToday;
    }

    public int getSetCount() {
        return setCount;
    }

    public int getTotal() {
        return total;
    }

    public Type getType() {
        return type;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public boolean isDone() {
        return isDone;
    }

    /**
     * The constant is placed first so that a null type gives false instead of a
     * NullPointerException; isFree, isMySets and isTrial use the same form.
     */
    public boolean isFolder() {
        return Type.FOLDER.equals(type);
    }

    public boolean isFree() {
        return Type.FREE.equals(type);
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isMp3() {
        return mp3;
    }

    public boolean isMySets() {
        return Type.MY_SETS.equals(type);
    }

    public boolean isNewDone() {
        return isNewDone;
    }

    public boolean isPin() {
        return pin;
    }

    public boolean isRand() {
        return rand;
    }

    public boolean isTrial() {
        return Type.TRIAL.equals(type);
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setDone(boolean isDone) {
        this.isDone = isDone;
    }

    public void setDoneToday(int doneToday) {
        this.doneToday = doneToday;
    }

    public void setForToday(int forToday) {
        this.forToday = forToday;
    }

    public void setHardCount(int hardCount) {
        this.hardCount = hardCount;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInLearning(int inLearning) {
        this.inLearning = inLearning;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public void setMotivation(String motivation) {
        this.motivation = motivation;
    }

    public void setMp3(boolean mp3) {
        this.mp3 = mp3;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewDone(boolean isNewDone) {
        this.isNewDone = isNewDone;
    }

    public void setNewFlashcards(int newFlashcards) {
        this.newFlashcards = newFlashcards;
    }

    public void setNewToday(int newToday) {
        this.newToday = newToday;
    }

    public void setPin(boolean pin) {
        this.pin = pin;
    }

    public void setRand(boolean rand) {
        this.rand = rand;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    public void setRemainingToday(int remainingToday) {
        this.remainingToday = remainingToday;
    }

    public void setSetCount(int setCount) {
        this.setCount = setCount;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Compares 22 fields; pin, lastModified and the inherited image maps are left out, so models
     * that differ only in those count as equal. The getClass test means an instance of a subclass
     * never equals a plain FolderModel.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FolderModel that = (FolderModel) o;
        return id == that.id &&
                courseId == that.courseId &&
                allCount == that.allCount &&
                total == that.total &&
                hardCount == that.hardCount &&
                newToday == that.newToday &&
                forToday == that.forToday &&
                doneToday == that.doneToday &&
                remainingToday == that.remainingToday &&
                inLearning == that.inLearning &&
                remaining == that.remaining &&
                isDone == that.isDone &&
                isNewDone == that.isNewDone &&
                canDelete == that.canDelete &&
                newFlashcards == that.newFlashcards &&
                rand == that.rand &&
                setCount == that.setCount &&
                hidden == that.hidden &&
                mp3 == that.mp3 &&
                Objects.equals(name, that.name) &&
                type == that.type &&
                Objects.equals(motivation, that.motivation);
    }

    @Override
    public int hashCode() {

        // Hashes exactly the fields that equals compares, so equal models always get equal hash
        // codes.
        return Objects.hash(id, name, type, courseId, allCount, total, hardCount, newToday, forToday, doneToday, remainingToday, inLearning, remaining, isDone, isNewDone, canDelete, newFlashcards, rand, setCount, hidden, mp3, motivation);
    }

    public enum Type {
        @SerializedName("trial") TRIAL,
        @SerializedName("folder") FOLDER,
        @SerializedName("mySets") MY_SETS,
        @SerializedName("course") COURSE,
        @SerializedName("free") FREE,
        @SerializedName("special") SPECIAL,
        @SerializedName("heart") HEART
    }

}
