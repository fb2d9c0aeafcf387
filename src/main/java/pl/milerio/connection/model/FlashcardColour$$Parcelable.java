/*
 * Wraps a FlashcardColour so it can travel in an Android Parcel, writing and reading its four
 * fields in one fixed order. writeToParcel and CREATOR each start a fresh IdentityCollection. The
 * static write and read methods take that context as a parameter, so a larger object graph can
 * share one. An instance already seen in the context is written as just its integer key and is
 * read back as that same instance. read must consume exactly what write produced, in the same
 * sequence.
 */
package pl.milerio.connection.model;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

public class FlashcardColour$$Parcelable implements Parcelable, ParcelWrapper<FlashcardColour> {

    private FlashcardColour flashcardColour$$0;

    public FlashcardColour$$Parcelable(FlashcardColour flashcardColour$$2) {
        flashcardColour$$0 = flashcardColour$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(flashcardColour$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * The first write of an instance stores it in the context and emits its new key, followed by
     * the fields. A later write of the same instance in the same context emits only the key,
     * because getKey returns -1 only for objects not yet seen.
     */
    public static void write(FlashcardColour flashcardColour$$1, Parcel parcel$$1, int flags, IdentityCollection parcelWriteContext$$0) {
        int identity$$0 = parcelWriteContext$$0.getKey(flashcardColour$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(parcelWriteContext$$0.put(flashcardColour$$1));
            parcel$$1.writeString(flashcardColour$$1.getBackgroundColor());
            parcel$$1.writeInt(flashcardColour$$1.getOffset());
            parcel$$1.writeInt(flashcardColour$$1.getLength());
            parcel$$1.writeString(flashcardColour$$1.getTextColor());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public FlashcardColour getParcel() {
        return flashcardColour$$0;
    }

    public static final Creator<FlashcardColour$$Parcelable> CREATOR = new Creator<FlashcardColour$$Parcelable>() {
        @Override
        public FlashcardColour$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new FlashcardColour$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public FlashcardColour$$Parcelable[] newArray(int size) {
            return new FlashcardColour$$Parcelable[size];
        }
    };

    /**
     * Reads the key first. A key already filled in the context returns the stored instance. A key
     * that is still only reserved means that object is still being built, so it cannot be resolved
     * and the method throws.
     */
    public static FlashcardColour read(Parcel parcel$$4, IdentityCollection parcelWriteContext$$1) {
        int identity$$1 = parcel$$4.readInt();
        if (parcelWriteContext$$1.containsKey(identity$$1)) {
            if (parcelWriteContext$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (FlashcardColour) parcelWriteContext$$1.get(identity$$1);
        }
        int reservation$$0 = parcelWriteContext$$1.reserve();
        FlashcardColour flashcardColour$$3 = new FlashcardColour();
        parcelWriteContext$$1.put(reservation$$0, flashcardColour$$3);
        flashcardColour$$3.setBackgroundColor(parcel$$4.readString());
        flashcardColour$$3.setOffset(parcel$$4.readInt());
        flashcardColour$$3.setLength(parcel$$4.readInt());
        flashcardColour$$3.setTextColor(parcel$$4.readString());
        parcelWriteContext$$1.put(identity$$1, flashcardColour$$3);
        return flashcardColour$$3;
    }
}
