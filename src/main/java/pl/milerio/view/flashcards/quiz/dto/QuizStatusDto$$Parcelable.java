/*
 * Wraps a QuizStatusDto for an Android Parcel, flattening its flags, counts, optional course id,
 * learning mode and playback speed into a fixed sequence of ints, one string and one float.
 * Booleans travel as 1 or 0, the nullable course id as a presence marker plus value, and the enum
 * by its name. The IdentityCollection passed between write and read lets a repeated instance be
 * written once and then referenced by id. On reading, the last two values pass through setters
 * that consult application-wide user settings, so they can come back different from what was
 * written.
 */
package pl.milerio.view.flashcards.quiz.dto;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import pl.milerio.base.MilerioApplication;
import pl.milerio.view.flashcards.quiz.QuizPresenter.LearningMode;

public class QuizStatusDto$$Parcelable implements Parcelable, ParcelWrapper {

    private QuizStatusDto quizStatusDto;

    public QuizStatusDto$$Parcelable(QuizStatusDto quizStatusDto) {
        this.quizStatusDto = quizStatusDto;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(quizStatusDto, parcel, flags, new IdentityCollection());
    }

    /**
     * Write order is id, randomOrder, premium unlock, round, course marker and id, total count,
     * sound, learning mode, night mode, direction, playback speed. read must consume exactly this
     * order.
     */
    public static void write(QuizStatusDto quizStatusDto, Parcel parcel, int flags, IdentityCollection parcelWriteContext) {
        int id = parcelWriteContext.getKey(quizStatusDto);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            id = parcelWriteContext.put(quizStatusDto);
            parcel.writeInt(id);
            parcel.writeInt(quizStatusDto.isRandomOrder() ? 1 : 0);
            parcel.writeInt(quizStatusDto.isPremiumFeaturesOneTimeUnlocked() ? 1 : 0);
            parcel.writeInt(quizStatusDto.getRound());
            // A null id becomes the marker -1 with no value after it. A present id becomes the
            // marker 1 followed by the value, so the reader knows whether one more int follows.
            if (quizStatusDto.getCourseToBuyId() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(quizStatusDto.getCourseToBuyId());
            }
            parcel.writeInt(quizStatusDto.getTotalFlashcardsCount());
            parcel.writeInt(quizStatusDto.isSoundEnabled() ? 1 : 0);
            LearningMode learningMode = quizStatusDto.getLearningMode();
            // A null mode is written as a null string, which read maps back to null.
            parcel.writeString(learningMode == null ? null : learningMode.name());
            parcel.writeInt(quizStatusDto.isNightMode() ? 1 : 0);
            parcel.writeInt(quizStatusDto.isQuestionToAnswer() ? 1 : 0);
            parcel.writeFloat(quizStatusDto.getPlaybackSpeed());
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public QuizStatusDto getParcel() {
        return quizStatusDto;
    }

    public static final Parcelable.Creator<QuizStatusDto$$Parcelable> CREATOR = new Parcelable.Creator<QuizStatusDto$$Parcelable>() {
                public QuizStatusDto$$Parcelable createFromParcel(Parcel parcel) {
                    return new QuizStatusDto$$Parcelable(read(parcel, new IdentityCollection()));
                }

                public QuizStatusDto$$Parcelable[] newArray(int size) {
                    return new QuizStatusDto$$Parcelable[size];
                }
            };

    public static QuizStatusDto read(Parcel parcel, IdentityCollection parcelWriteContext) {
        int id = parcel.readInt();
        QuizStatusDto quizStatusDto;
        if (parcelWriteContext.containsKey(id)) {
            if (parcelWriteContext.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (QuizStatusDto) parcelWriteContext.get(id);
        }
        // The instance is reserved before its fields are read and registered under the written id
        // only after all of them, which is what the loop check above relies on.
        int realId = parcelWriteContext.reserve();

        quizStatusDto = new QuizStatusDto();
        parcelWriteContext.put(realId, quizStatusDto);

        // Any int other than 1 reads back as false; write only ever emits 1 or 0.
        quizStatusDto.setRandomOrder(parcel.readInt() == 1);

        quizStatusDto.setPremiumFeaturesOneTimeUnlocked(parcel.readInt() == 1);

        quizStatusDto.setRound(parcel.readInt());

        // A negative marker means no course id was written
        Integer value = null;
        if (parcel.readInt() >= 0) {
            value = parcel.readInt();
        }
        quizStatusDto.setCourseToBuyId(value);

        quizStatusDto.setTotalFlashcardsCount(parcel.readInt());

        quizStatusDto.setSoundEnabled(parcel.readInt() == 1);

        LearningMode learningMode = null;
        String learningModeText = parcel.readString();
        if (learningModeText != null) {
            // valueOf throws IllegalArgumentException when the name matches no LearningMode
            // constant.
            learningMode = LearningMode.valueOf(learningModeText);
        }
        quizStatusDto.setLearningMode(learningMode);

        quizStatusDto.setNightMode(parcel.readInt() == 1);
        // Read through the gated setters, after the course id and unlock flag they check.
        quizStatusDto.setQuestionToAnswer(MilerioApplication.getInstance(), parcel.readInt() == 1);
        // Example: a written 1.5f, with course id 7, the unlock flag false, no premium account and
        // an unsupported device, comes back as 1.0f.
        quizStatusDto.setPlaybackSpeed(MilerioApplication.getInstance(), parcel.readFloat());
        parcelWriteContext.put(id, quizStatusDto);
        return quizStatusDto;
    }

}
