/*
 * Moves a PriceModel across an Android Parcel by writing its fields in one fixed order and reading
 * them back in that same order into a new instance. The static write and read methods do the work
 * and take an IdentityCollection, so an instance already handled in the same pass is stored and
 * restored as a single integer identity. writeToParcel and CREATOR each start a fresh collection
 * for a top-level call, while other wrappers in this package call write and read directly with
 * their own collection.
 */
package pl.milerio.connection.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps one PriceModel so it can be passed where a Parcelable is required; getParcel hands back
 * the wrapped instance.
 */
@SuppressWarnings("unchecked")
public class PriceModel$$Parcelable
    implements Parcelable, ParcelWrapper<pl.milerio.connection.model.PriceModel>
{

    private pl.milerio.connection.model.PriceModel priceModel$$0;

    public static final Parcelable.Creator<PriceModel$$Parcelable> CREATOR = new Parcelable.Creator<PriceModel$$Parcelable>() {


        @Override
        public PriceModel$$Parcelable createFromParcel(Parcel parcel$$1) {
            // A fresh identity collection means identities are resolved only within this single
            // read.
            return new PriceModel$$Parcelable(PriceModel$$Parcelable.read(parcel$$1, new IdentityCollection()));
        }

        @Override
        public PriceModel$$Parcelable[] newArray(int size) {
            return new PriceModel$$Parcelable[size] ;
        }

    }
    ;

    public PriceModel$$Parcelable(pl.milerio.connection.model.PriceModel priceModel$$2) {
        priceModel$$0 = priceModel$$2;
    }

    /**
     * Consumes exactly what write produced for one instance: the leading int is its identity, and
     * either it names an instance already restored in this pass, which is returned as is, or a
     * full field record follows.
     */
    public static pl.milerio.connection.model.PriceModel read(Parcel parcel$$14, IdentityCollection identityMap$$0) {
        int i$$2 = parcel$$14 .readInt();
        if ((identityMap$$0 .containsKey(i$$2))) {
            // A reserved identity means the instance is still being built
            if ((identityMap$$0 .isReserved(i$$2))) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((pl.milerio.connection.model.PriceModel) identityMap$$0 .get(i$$2));
        }
        // The new instance is held under a reserved key while its fields are read, and it is
        // registered under the parcel's identity only at the end, once every field is set.
        int i$$3 = identityMap$$0 .reserve();
        pl.milerio.connection.model.PriceModel priceModel$$1 = new pl.milerio.connection.model.PriceModel();
        identityMap$$0 .put(i$$3, priceModel$$1);
        priceModel$$1 .setPeriod(parcel$$14 .readString());
        priceModel$$1 .setSystem(parcel$$14 .readString());
        priceModel$$1 .setMonthPrice(parcel$$14 .readInt());
        priceModel$$1 .setOldMonthPrice(parcel$$14 .readInt());
        priceModel$$1 .setEurotier(parcel$$14 .readInt());
        // Price is nullable, so a negative marker means null and no long follows; otherwise the
        // long value comes next. For example, marker 1 followed by 1999 restores price 1999.
        int i$$4 = parcel$$14 .readInt();
        priceModel$$1 .setPrice(((i$$4 < 0)?null:parcel$$14 .readLong()));
        priceModel$$1 .setOldPrice(parcel$$14 .readLong());
        priceModel$$1 .setCurrency(parcel$$14 .readString());
        priceModel$$1 .setId(parcel$$14 .readInt());
        priceModel$$1 .setType(parcel$$14 .readString());
        identityMap$$0 .put(i$$2, priceModel$$1);
        return priceModel$$1;
    }

    /**
     * Field order here must match read exactly, since the parcel carries no field names; adding or
     * reordering a field means changing both methods the same way.
     */
    public static void write(pl.milerio.connection.model.PriceModel priceModel$$1, Parcel parcel$$15, int flag$$6, IdentityCollection identityMap$$1) {
        int identity$$0 = identityMap$$1 .getKey(priceModel$$1);
        // An already written instance is stored only as its identity
        if (identity$$0 != -1) {
            parcel$$15 .writeInt(identity$$0);
        } else {
            parcel$$15 .writeInt(identityMap$$1 .put(priceModel$$1));
            parcel$$15 .writeString(priceModel$$1 .getPeriod());
            parcel$$15 .writeString(priceModel$$1 .getSystem());
            parcel$$15 .writeInt(priceModel$$1 .getMonthPrice());
            parcel$$15 .writeInt(priceModel$$1 .getOldMonthPrice());
            parcel$$15 .writeInt(priceModel$$1 .getEurotier());
            if ((priceModel$$1 .getPrice() == null)) {
                parcel$$15 .writeInt(-1);
            } else {
                parcel$$15 .writeInt(1);
                parcel$$15 .writeLong((priceModel$$1 .getPrice()));
            }
            parcel$$15 .writeLong(priceModel$$1 .getOldPrice());
            parcel$$15 .writeString(priceModel$$1 .getCurrency());
            parcel$$15 .writeInt(priceModel$$1 .getId());
            parcel$$15 .writeString(priceModel$$1 .getType());
        }
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$16, int flag$$7) {
        write(priceModel$$0, parcel$$16, flag$$7, new IdentityCollection());
    }

    /**
     * Returns the object wrapped by this {@code PriceModel$$Parcelable}.
     */
    @Override
    public pl.milerio.connection.model.PriceModel getParcel() {
        return priceModel$$0;
    }

}
