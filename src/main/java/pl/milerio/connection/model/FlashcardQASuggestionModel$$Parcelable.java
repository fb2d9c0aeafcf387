/*
 * Moves a FlashcardQASuggestionModel, which holds a text and an integer counter, through an
 * Android Parcel and back. writeToParcel and CREATOR each open a fresh IdentityCollection and hand
 * it to the static write and read. Other writers can call those static methods with their own
 * shared context. Each instance is written as its context key, then its text, then its counter,
 * and read must consume them in that same order.
 */
package pl.milerio.connection.model;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

public class FlashcardQASuggestionModel$$Parcelable implements Parcelable, ParcelWrapper<FlashcardQASuggestionModel> {

    private FlashcardQASuggestionModel flashcardQASuggestionModel$$0;

    public FlashcardQASuggestionModel$$Parcelable(FlashcardQASuggestionModel flashcardQASuggestionModel$$2) {
        flashcardQASuggestionModel$$0 = flashcardQASuggestionModel$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(flashcardQASuggestionModel$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * If getKey finds the instance already in the context, only that key is written. Otherwise put
     * assigns a new key, which is written before the text and counter so read can register the
     * object under it.
     */
    public static void write(FlashcardQASuggestionModel flashcardQASuggestionModel$$1, Parcel parcel$$1, int flags, IdentityCollection parcelWriteContext$$0) {
        int identity$$0 = parcelWriteContext$$0.getKey(flashcardQASuggestionModel$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(parcelWriteContext$$0.put(flashcardQASuggestionModel$$1));
            parcel$$1.writeString(flashcardQASuggestionModel$$1.getText());
            parcel$$1.writeInt(flashcardQASuggestionModel$$1.getCounter());
        }
    }

    /**
     * Returns 0 because the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public FlashcardQASuggestionModel getParcel() {
        return flashcardQASuggestionModel$$0;
    }

    public static final Creator<FlashcardQASuggestionModel$$Parcelable> CREATOR = new Creator<FlashcardQASuggestionModel$$Parcelable>() {
        @Override
        public FlashcardQASuggestionModel$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new FlashcardQASuggestionModel$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public FlashcardQASuggestionModel$$Parcelable[] newArray(int size) {
            return new FlashcardQASuggestionModel$$Parcelable[size];
        }
    };

    /**
     * A key already filled in the context yields the earlier instance without reading any more. A
     * key that is only reserved throws, since that object is still being built.
     */
    public static FlashcardQASuggestionModel read(Parcel parcel$$4, IdentityCollection parcelWriteContext$$1) {
        int identity$$1 = parcel$$4.readInt();
        if (parcelWriteContext$$1.containsKey(identity$$1)) {
            if (parcelWriteContext$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (FlashcardQASuggestionModel) parcelWriteContext$$1.get(identity$$1);
        }
        int reservation$$0 = parcelWriteContext$$1.reserve();
        FlashcardQASuggestionModel flashcardQASuggestionModel$$3 = new FlashcardQASuggestionModel();
        parcelWriteContext$$1.put(reservation$$0, flashcardQASuggestionModel$$3);
        flashcardQASuggestionModel$$3.setText(parcel$$4.readString());
        flashcardQASuggestionModel$$3.setCounter(parcel$$4.readInt());
        parcelWriteContext$$1.put(identity$$1, flashcardQASuggestionModel$$3);
        return flashcardQASuggestionModel$$3;
    }
}
