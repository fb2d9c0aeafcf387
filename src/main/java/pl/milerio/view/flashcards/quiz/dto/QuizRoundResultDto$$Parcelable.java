/*
 * Wraps a QuizRoundResultDto so it can travel in an Android Parcel as two ints, the failed count
 * and the total count. writeToParcel and the CREATOR each start a fresh IdentityCollection. The
 * static write and read methods share that collection, so an instance met twice in one parcel is
 * written once and afterwards referenced only by its id. read must consume ints in exactly the
 * order write produced them: id, failed count, total count.
 */
package pl.milerio.view.flashcards.quiz.dto;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

public class QuizRoundResultDto$$Parcelable implements Parcelable, ParcelWrapper {

    private QuizRoundResultDto quizRoundResultDto;

    public QuizRoundResultDto$$Parcelable(QuizRoundResultDto quizRoundResultDto) {
        this.quizRoundResultDto = quizRoundResultDto;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(quizRoundResultDto, parcel, flags, new IdentityCollection());
    }

    public static void write(QuizRoundResultDto quizRoundResultDto, Parcel parcel, int flags, IdentityCollection parcelWriteContext) {
        // getKey returns -1 for an instance not yet written to this parcel. A known instance gets
        // only its id, with no fields, and read resolves that id from the collection.
        int id = parcelWriteContext.getKey(quizRoundResultDto);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            // On first sighting, register the instance so a later duplicate reference reuses the
            // id returned here.
            id = parcelWriteContext.put(quizRoundResultDto);
            parcel.writeInt(id);
            parcel.writeInt(quizRoundResultDto.getFailedFlashcards());
            parcel.writeInt(quizRoundResultDto.getTotalFlashcards());
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public QuizRoundResultDto getParcel() {
        return quizRoundResultDto;
    }

    public static final Parcelable.Creator<QuizRoundResultDto$$Parcelable> CREATOR = new Parcelable.Creator<QuizRoundResultDto$$Parcelable>() {
                public QuizRoundResultDto$$Parcelable createFromParcel(Parcel parcel) {
                    return new QuizRoundResultDto$$Parcelable(read(parcel, new IdentityCollection()));
                }

                public QuizRoundResultDto$$Parcelable[] newArray(int size) {
                    return new QuizRoundResultDto$$Parcelable[size];
                }
            };

    public static QuizRoundResultDto read(Parcel parcel, IdentityCollection parcelWriteContext) {
        int id = parcel.readInt();
        QuizRoundResultDto quizRoundResultDto;
        // An id already in the collection points back to an object read earlier in this parcel. If
        // that id is still only reserved, the object is still being built, so the loop is reported
        // instead of returning a half-filled instance.
        if (parcelWriteContext.containsKey(id)) {
            if (parcelWriteContext.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (QuizRoundResultDto) parcelWriteContext.get(id);
        }
        // The new instance is registered under a reserved slot before its fields are read. It is
        // registered under the written id only at the end, so later back-references resolve to it.
        int realId = parcelWriteContext.reserve();

        quizRoundResultDto = new QuizRoundResultDto();
        parcelWriteContext.put(realId, quizRoundResultDto);

        quizRoundResultDto.setFailedFlashcards(parcel.readInt());
        quizRoundResultDto.setTotalFlashcards(parcel.readInt());

        parcelWriteContext.put(id, quizRoundResultDto);
        return quizRoundResultDto;
    }

}
