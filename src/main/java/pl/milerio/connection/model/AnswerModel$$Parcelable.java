/*
 * Wraps an AnswerModel so it can travel in an Android Parcel, writing and reading its six fields
 * in one fixed order. An IdentityCollection tracks instances already handled within one write or
 * read pass. An instance seen again is reduced to its integer key, so repeated references come
 * back as one shared object. CREATOR is the entry point Android uses to rebuild the wrapper from a
 * parcel.
 */
package pl.milerio.connection.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AnswerModel$$Parcelable implements Parcelable, ParcelWrapper<AnswerModel> {

    private AnswerModel answerModel;

    public AnswerModel$$Parcelable(AnswerModel model) {
        this.answerModel = model;
    }

    /**
     * Starts a fresh identity map for each top-level write, so keys are only meaningful within
     * this one parcel.
     */
    @Override        public void writeToParcel(Parcel out, int flags) {
        write(answerModel, out, flags, new IdentityCollection());
    }

    public static void write(AnswerModel model, Parcel out, int flags, IdentityCollection identityMap) {
        // A result other than -1 means this instance was already written in this pass, so only its
        // key is emitted.
        int identity = identityMap.getKey(model);
        if (identity != -1) {
            out.writeInt(identity);
            return;
        }
        // The new key is written before the fields, and read consumes it first in the same way.
        out.writeInt(identityMap.put(model));
        // The field order here is mode, note, where, id, time, thinking; read must use exactly
        // this order or the values shift into the wrong fields.
        out.writeString(model.getMode());
        out.writeInt(model.getNote());
        out.writeString(model.getWhere());
        out.writeLong(model.getId());
        out.writeLong(model.getTime());
        out.writeLong(model.getThinking());
    }

    public static AnswerModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key means the object was already built earlier in this pass, and the same
        // instance is returned.
        if (identityMap.containsKey(identity)) {
            // A key that is still reserved points at an object whose own read has not finished,
            // which is a reference loop this path cannot resolve.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (AnswerModel) identityMap.get(identity);
        }
        // The slot is reserved and filled with the empty model before its fields are read, then
        // stored under the parcel's key afterwards.
        int reservation = identityMap.reserve();
        AnswerModel model = new AnswerModel();
        identityMap.put(reservation, model);
        model.setMode(parcel.readString());
        model.setNote(parcel.readInt());
        model.setWhere(parcel.readString());
        model.setId(parcel.readLong());
        model.setTime(parcel.readLong());
        model.setThinking(parcel.readLong());
        identityMap.put(identity, model);
        return model;
    }

    @Override        public int describeContents() {
        return 0;
    }

    @Override        public AnswerModel getParcel() {
        return answerModel;
    }

    /**
     * Each call to createFromParcel uses a new identity map, matching the fresh map used by
     * writeToParcel.
     */
    public static final Parcelable.Creator<AnswerModel$$Parcelable> CREATOR = new Parcelable.Creator<AnswerModel$$Parcelable>() {
        @Override
        public AnswerModel$$Parcelable createFromParcel(Parcel parcel) {
            return new AnswerModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public AnswerModel$$Parcelable[] newArray(int size) {
            return new AnswerModel$$Parcelable[size];
        }
    };
}
