/*
 * Writes a PromotionModel into an Android Parcel as an identity followed by its active flag,
 * banner and validTo, and reads them back in the same order into a new instance. The static read
 * and write share an IdentityCollection, so an instance met twice in one pass is stored once and
 * restored as the same object. writeToParcel and CREATOR each begin a fresh collection.
 */
package pl.milerio.connection.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps one PromotionModel as a Parcelable; getParcel gives back the wrapped instance.
 */
@SuppressWarnings("unchecked")
public class PromotionModel$$Parcelable
    implements Parcelable, ParcelWrapper<pl.milerio.connection.model.PromotionModel>
{

    private pl.milerio.connection.model.PromotionModel promotionModel$$0;

    public static final Parcelable.Creator<PromotionModel$$Parcelable> CREATOR = new Parcelable.Creator<PromotionModel$$Parcelable>() {


        @Override
        public PromotionModel$$Parcelable createFromParcel(Parcel parcel$$12) {
            return new PromotionModel$$Parcelable(PromotionModel$$Parcelable.read(parcel$$12, new IdentityCollection()));
        }

        @Override
        public PromotionModel$$Parcelable[] newArray(int size) {
            return new PromotionModel$$Parcelable[size] ;
        }

    }
    ;

    public PromotionModel$$Parcelable(pl.milerio.connection.model.PromotionModel promotionModel$$2) {
        promotionModel$$0 = promotionModel$$2;
    }

    /**
     * Returns the promotion already restored when the leading identity is known and finished, and
     * otherwise reads the three fields.
     */
    public static pl.milerio.connection.model.PromotionModel read(Parcel parcel$$13, IdentityCollection identityMap$$0) {
        int i$$1 = parcel$$13 .readInt();
        if ((identityMap$$0 .containsKey(i$$1))) {
            // A reserved identity means the instance is still being built
            if ((identityMap$$0 .isReserved(i$$1))) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((pl.milerio.connection.model.PromotionModel) identityMap$$0 .get(i$$1));
        }
        int i$$2 = identityMap$$0 .reserve();
        pl.milerio.connection.model.PromotionModel promotionModel$$1 = new pl.milerio.connection.model.PromotionModel();
        identityMap$$0 .put(i$$2, promotionModel$$1);
        // The flag is stored as an int, so only the value 1 reads back as true, and write emits 1
        // for active and 0 otherwise.
        promotionModel$$1 .setActive((parcel$$13 .readInt() == 1));
        promotionModel$$1 .setBanner(parcel$$13 .readString());
        // validTo is restored as the raw int that was written, with no conversion.
        promotionModel$$1 .setValidTo(parcel$$13 .readInt());
        identityMap$$0 .put(i$$1, promotionModel$$1);
        return promotionModel$$1;
    }

    public static void write(pl.milerio.connection.model.PromotionModel promotionModel$$1, Parcel parcel$$14, int flag$$2, IdentityCollection identityMap$$1) {
        int identity$$0 = identityMap$$1 .getKey(promotionModel$$1);
        // An already written instance is stored only as its identity
        if (identity$$0 != -1) {
            parcel$$14 .writeInt(identity$$0);
        } else {
            parcel$$14 .writeInt(identityMap$$1 .put(promotionModel$$1));
            // Encodes active as 1 or 0, the form read compares against 1.
            parcel$$14 .writeInt(((promotionModel$$1 .isActive())?1:0));
            parcel$$14 .writeString(promotionModel$$1 .getBanner());
            parcel$$14 .writeInt(promotionModel$$1 .getValidTo());
        }
    }

    /**
     * Reports no special contents such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$15, int flag$$3) {
        write(promotionModel$$0, parcel$$15, flag$$3, new IdentityCollection());
    }

    /**
     * Returns the object wrapped by this {@code PromotionModel$$Parcelable}.
     */
    @Override
    public pl.milerio.connection.model.PromotionModel getParcel() {
        return promotionModel$$0;
    }

}
