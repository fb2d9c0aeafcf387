/*
 * Copies an Example card through an Android Parcel and back. write emits an identity key and then,
 * for a card not yet written, its question, answer and counter. read consumes the same sequence,
 * so the two methods must change together. A shared IdentityCollection lets a card written twice
 * in one parcel come back as one instance.
 */
package pl.milerio.connection.model;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({ "unchecked", "deprecation" })
public class Example$$Parcelable
    implements Parcelable, ParcelWrapper<Example>
{

    // Each unparcel starts a fresh identity map, to match the fresh one that writeToParcel uses.
    public static final Creator<Example$$Parcelable> CREATOR = new Creator<Example$$Parcelable>() {
        public Example$$Parcelable createFromParcel(Parcel parcel$$5) {
            return new Example$$Parcelable(read(parcel$$5, new IdentityCollection()));
        }

        public Example$$Parcelable[] newArray(int size) {
            return new Example$$Parcelable[size] ;
        }

    }
    ;
    private Example example$$0;

    public Example$$Parcelable(Example example$$2) {
        super();
        example$$0 = example$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(example$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(Example example$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap) {
        // A card already in identityMap is written as its key only. Otherwise it is registered
        // first, and its key is written before its fields.
        int mappedId$$0 = identityMap.getKey(example$$1);
        if (mappedId$$0 != -1) {
            parcel$$1 .writeInt(mappedId$$0);
            return ;
        } else {
            int index$$5 = identityMap.put(example$$1);
            parcel$$1 .writeInt(index$$5);
            parcel$$1 .writeString(example$$1 .getQuestion());
            parcel$$1 .writeString(example$$1 .getAnswer());
            parcel$$1 .writeInt(example$$1 .getCounter());
        }
    }

    public Example getParcel() {
        return example$$0;
    }

    // A key that is already filled returns the stored card. A key that is only reserved throws,
    // because that card is still being built. A new key builds a card and reads question, answer
    // and counter in write's order.
    public static Example read(Parcel parcel$$2, IdentityCollection identityMap$$0) {
        Example example$$4;
        int mappedId = parcel$$2 .readInt();
        if (identityMap$$0 .containsKey(mappedId)) {
            if (identityMap$$0 .isReserved(mappedId)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((Example) identityMap$$0 .get(mappedId));
            }
        } else {
            int index$$0 = identityMap$$0 .reserve();
            Example example$$2 = new Example();
            identityMap$$0 .put(index$$0, example$$2);
            example$$2 .setQuestion(parcel$$2 .readString());
            example$$2 .setAnswer(parcel$$2 .readString());
            example$$2 .setCounter(parcel$$2 .readInt());
            example$$4 = example$$2;
            // Stores the finished card under the key read from the parcel, so later references to
            // that key reuse it.
            identityMap$$0 .put(mappedId, example$$2);
            return example$$4;
        }
    }

}
