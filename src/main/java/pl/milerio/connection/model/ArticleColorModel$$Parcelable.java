/*
 * Wraps an ArticleColorModel for Android Parcel transport, using an IdentityCollection so an
 * instance repeated within one pass is written once and comes back as one shared object. Only the
 * identity key goes into the parcel; the f, m and n strings are not written. As a result, read
 * returns a model built by the no-arg constructor with all three fields left null. CREATOR
 * rebuilds the wrapper through read with a fresh identity map.
 */
package pl.milerio.connection.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ArticleColorModel$$Parcelable implements Parcelable, ParcelWrapper<ArticleColorModel> {

    private ArticleColorModel articleColorModel;

    public ArticleColorModel$$Parcelable(ArticleColorModel model) {
        this.articleColorModel = model;
    }

    @Override        public void writeToParcel(Parcel out, int flags) {
        write(articleColorModel, out, flags, new IdentityCollection());
    }

    public static void write(ArticleColorModel model, Parcel out, int flags, IdentityCollection identityMap) {
        // -1 means this instance has not yet been seen in this pass.
        int identity = identityMap.getKey(model);
        if (identity != -1) {
            out.writeInt(identity);
            return;
        }
        // Only the key is written here, with no field data after it.
        out.writeInt(identityMap.put(model));
    }

    public static ArticleColorModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A repeated key returns the instance built earlier; a key still reserved means an
        // unfinished build, so the read fails.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ArticleColorModel) identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        // The instance comes from the no-arg constructor, so f, m and n stay null.
        ArticleColorModel model = new ArticleColorModel();
        identityMap.put(reservation, model);
        identityMap.put(identity, model);
        return model;
    }

    @Override        public int describeContents() {
        return 0;
    }

    @Override        public ArticleColorModel getParcel() {
        return articleColorModel;
    }

    public static final Parcelable.Creator<ArticleColorModel$$Parcelable> CREATOR = new Parcelable.Creator<ArticleColorModel$$Parcelable>() {
        @Override
        public ArticleColorModel$$Parcelable createFromParcel(Parcel parcel) {
            return new ArticleColorModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ArticleColorModel$$Parcelable[] newArray(int size) {
            return new ArticleColorModel$$Parcelable[size];
        }
    };
}
