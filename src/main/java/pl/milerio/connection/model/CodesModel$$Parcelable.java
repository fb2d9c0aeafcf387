/*
 * Wraps a CodesModel for Android Parcel transport with IdentityCollection bookkeeping, so an
 * instance repeated in one pass is written once and comes back shared. Only the identity key is
 * written; text and success are not put into the parcel. As a result, read returns a model built
 * by the no-arg constructor with text null and success false. CREATOR starts read with a fresh
 * identity map, mirroring the fresh map in writeToParcel.
 */
package pl.milerio.connection.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CodesModel$$Parcelable implements Parcelable, ParcelWrapper<CodesModel> {

    private CodesModel codesModel;

    public CodesModel$$Parcelable(CodesModel model) {
        this.codesModel = model;
    }

    @Override        public void writeToParcel(Parcel out, int flags) {
        write(codesModel, out, flags, new IdentityCollection());
    }

    public static void write(CodesModel model, Parcel out, int flags, IdentityCollection identityMap) {
        // -1 means this instance is new in this pass.
        int identity = identityMap.getKey(model);
        if (identity != -1) {
            out.writeInt(identity);
            return;
        }
        // The key is the entire payload for a new instance.
        out.writeInt(identityMap.put(model));
    }

    public static CodesModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key returns the stored instance unless it is still reserved, which means a build
        // loop and makes the read fail.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CodesModel) identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        // The instance is created with Java defaults: text null and success false.
        CodesModel model = new CodesModel();
        identityMap.put(reservation, model);
        identityMap.put(identity, model);
        return model;
    }

    @Override        public int describeContents() {
        return 0;
    }

    @Override        public CodesModel getParcel() {
        return codesModel;
    }

    public static final Parcelable.Creator<CodesModel$$Parcelable> CREATOR = new Parcelable.Creator<CodesModel$$Parcelable>() {
        @Override
        public CodesModel$$Parcelable createFromParcel(Parcel parcel) {
            return new CodesModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public CodesModel$$Parcelable[] newArray(int size) {
            return new CodesModel$$Parcelable[size];
        }
    };
}
