/*
 * Writes a Product into an Android Parcel and reads it back field by field in one fixed order:
 * item id, tracking id, name, nullable id, category, then the list of prices. Each price goes to
 * PriceModel$$Parcelable with the same IdentityCollection as the product, so a PriceModel instance
 * listed twice is written in full once and afterwards only as its identity. writeToParcel and
 * CREATOR start a new collection for each top-level call.
 */
package pl.milerio.connection.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Lets a Product travel as a Parcelable; getParcel returns the instance it holds.
 */
@SuppressWarnings("unchecked")
public class Product$$Parcelable
    implements Parcelable, ParcelWrapper<pl.milerio.connection.model.Product>
{

    private pl.milerio.connection.model.Product product$$0;

    public static final Parcelable.Creator<Product$$Parcelable> CREATOR = new Parcelable.Creator<Product$$Parcelable>() {


        @Override
        public Product$$Parcelable createFromParcel(Parcel parcel$$5) {
            return new Product$$Parcelable(Product$$Parcelable.read(parcel$$5, new IdentityCollection()));
        }

        @Override
        public Product$$Parcelable[] newArray(int size) {
            return new Product$$Parcelable[size] ;
        }

    }
    ;

    public Product$$Parcelable(pl.milerio.connection.model.Product product$$2) {
        product$$0 = product$$2;
    }

    /**
     * The leading int is an identity, and if it is already known and finished, the existing
     * product is returned without reading any fields.
     */
    public static pl.milerio.connection.model.Product read(Parcel parcel$$6, IdentityCollection identityMap$$0) {
        int i$$0 = parcel$$6 .readInt();
        if ((identityMap$$0 .containsKey(i$$0))) {
            // A reserved identity means the instance is still being built
            if ((identityMap$$0 .isReserved(i$$0))) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((pl.milerio.connection.model.Product) identityMap$$0 .get(i$$0));
        }
        int i$$1 = identityMap$$0 .reserve();
        pl.milerio.connection.model.Product product$$1 = new pl.milerio.connection.model.Product();
        identityMap$$0 .put(i$$1, product$$1);
        product$$1 .setItemId(parcel$$6 .readInt());
        product$$1 .setIdToTrack(parcel$$6 .readInt());
        product$$1 .setName(parcel$$6 .readString());
        // The id is a nullable Integer, so a negative marker means null with no value following;
        // otherwise an int follows, and id 7 is stored as 1 then 7.
        int i$$2 = parcel$$6 .readInt();
        java.lang.Integer id$$0;
        if ((i$$2 < 0)) {
            id$$0 = null;
        } else {
            id$$0 = parcel$$6 .readInt();
        }
        product$$1 .setId(id$$0);
        product$$1 .setCategory(parcel$$6 .readString());
        // A negative count restores a null prices list, and 0 restores an empty list.
        int i$$3 = parcel$$6 .readInt();
        java.util.List<pl.milerio.connection.model.PriceModel> list$$0;
        if ((i$$3 < 0)) {
            list$$0 = null;
        } else {
            list$$0 = new java.util.ArrayList<pl.milerio.connection.model.PriceModel>(i$$3);
            for (int i$$4 = 0; (i$$4 < i$$3); i$$4 ++) {
                list$$0 .add(((pl.milerio.connection.model.PriceModel)(pl.milerio.connection.model.PriceModel$$Parcelable.read(parcel$$6, identityMap$$0))));
            }
        }
        product$$1 .setPrices(list$$0);
        // The identity from the parcel is mapped to the product only after every field, including
        // the nested prices, has been read.
        identityMap$$0 .put(i$$0, product$$1);
        return product$$1;
    }

    /**
     * This method must emit fields in the order read consumes them, so any change to one of the
     * two needs the same change in the other.
     */
    public static void write(pl.milerio.connection.model.Product product$$1, Parcel parcel$$7, int flag$$0, IdentityCollection identityMap$$1) {
        int identity$$0 = identityMap$$1 .getKey(product$$1);
        // An already written instance is stored only as its identity
        if (identity$$0 != -1) {
            parcel$$7 .writeInt(identity$$0);
        } else {
            parcel$$7 .writeInt(identityMap$$1 .put(product$$1));
            parcel$$7 .writeInt(product$$1 .getItemId());
            parcel$$7 .writeInt(product$$1 .getIdToTrack());
            parcel$$7 .writeString(product$$1 .getName());
            if ((product$$1 .getId() == null)) {
                parcel$$7 .writeInt(-1);
            } else {
                parcel$$7 .writeInt(1);
                parcel$$7 .writeInt(product$$1 .getId());
            }
            parcel$$7 .writeString(product$$1 .getCategory());
            // The size comes before the elements so read knows how many PriceModel records to
            // consume.
            if ((product$$1 .getPrices() == null)) {
                parcel$$7 .writeInt(-1);
            } else {
                parcel$$7 .writeInt(product$$1 .getPrices().size());
                for (pl.milerio.connection.model.PriceModel priceModel$$2 : product$$1 .getPrices()) {
                    pl.milerio.connection.model.PriceModel$$Parcelable.write(priceModel$$2, parcel$$7, flag$$0, identityMap$$1);
                }
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$8, int flag$$1) {
        write(product$$0, parcel$$8, flag$$1, new IdentityCollection());
    }

    /**
     * Returns the object wrapped by this {@code Product$$Parcelable}.
     */
    @Override
    public pl.milerio.connection.model.Product getParcel() {
        return product$$0;
    }

}
