/*
 * Wraps an AuthorModel for Android Parcel transport, writing and reading its six fields in one
 * fixed order. The three Date fields go through Java serialization and are cast back to Date on
 * read. An IdentityCollection makes a repeated instance within one pass come back as one shared
 * object. CREATOR rebuilds the wrapper with a fresh identity map.
 */
package pl.milerio.connection.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AuthorModel$$Parcelable implements Parcelable, ParcelWrapper<AuthorModel> {

    private AuthorModel authorModel;

    public AuthorModel$$Parcelable(AuthorModel model) {
        this.authorModel = model;
    }

    @Override        public void writeToParcel(Parcel out, int flags) {
        write(authorModel, out, flags, new IdentityCollection());
    }

    public static void write(AuthorModel model, Parcel out, int flags, IdentityCollection identityMap) {
        // -1 means the instance has not yet been written in this pass; any other value is its
        // existing key, which is written alone.
        int identity = identityMap.getKey(model);
        if (identity != -1) {
            out.writeInt(identity);
            return;
        }
        out.writeInt(identityMap.put(model));
        // The order is name, create, rank, lastvisit, id, lastModified; read mirrors it exactly,
        // so adding or moving a field means changing both methods together.
        out.writeString(model.getName());
        // Dates are written with writeSerializable, and read casts the result back to Date.
        out.writeSerializable(model.getCreate());
        out.writeInt(model.getRank());
        out.writeSerializable(model.getLastvisit());
        out.writeInt(model.getId());
        out.writeSerializable(model.getLastModified());
    }

    public static AuthorModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key returns the already-built instance; a key that is still reserved means its
        // build has not finished, and the read fails.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (AuthorModel) identityMap.get(identity);
        }
        // The empty model is reserved and registered before its fields are read, then stored under
        // the parcel's key once it is complete.
        int reservation = identityMap.reserve();
        AuthorModel model = new AuthorModel();
        identityMap.put(reservation, model);
        model.setName(parcel.readString());
        model.setCreate(((Date)parcel.readSerializable()));
        model.setRank(parcel.readInt());
        model.setLastvisit(((Date)parcel.readSerializable()));
        model.setId(parcel.readInt());
        model.setLastModified(((Date)parcel.readSerializable()));
        identityMap.put(identity, model);
        return model;
    }

    @Override        public int describeContents() {
        return 0;
    }

    @Override        public AuthorModel getParcel() {
        return authorModel;
    }

    public static final Parcelable.Creator<AuthorModel$$Parcelable> CREATOR = new Parcelable.Creator<AuthorModel$$Parcelable>() {
        @Override
        public AuthorModel$$Parcelable createFromParcel(Parcel parcel) {
            return new AuthorModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public AuthorModel$$Parcelable[] newArray(int size) {
            return new AuthorModel$$Parcelable[size];
        }
    };
}
