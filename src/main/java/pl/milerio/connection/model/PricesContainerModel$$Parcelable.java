/*
 * Serializes a PricesContainerModel, which holds a list of prices and a list of items, into an
 * Android Parcel and rebuilds it. Each list is stored as a count followed by its elements. Each
 * element goes to the static write or read of the PriceModel or PriceItemModel wrapper with the
 * same IdentityCollection, so an instance met again in the same pass is stored as its identity
 * instead of in full. Both sides handle the prices list before the items list.
 */
package pl.milerio.connection.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps a container so it can travel as a Parcelable; writeToParcel and createFromParcel each
 * begin with a new identity collection.
 */
@SuppressWarnings("unchecked")
public class PricesContainerModel$$Parcelable
    implements Parcelable, ParcelWrapper<pl.milerio.connection.model.PricesContainerModel>
{

    private pl.milerio.connection.model.PricesContainerModel pricesContainerModel$$0;

    public static final Parcelable.Creator<PricesContainerModel$$Parcelable> CREATOR = new Parcelable.Creator<PricesContainerModel$$Parcelable>() {


        @Override
        public PricesContainerModel$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new PricesContainerModel$$Parcelable(PricesContainerModel$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public PricesContainerModel$$Parcelable[] newArray(int size) {
            return new PricesContainerModel$$Parcelable[size] ;
        }

    }
    ;

    public PricesContainerModel$$Parcelable(pl.milerio.connection.model.PricesContainerModel pricesContainerModel$$2) {
        pricesContainerModel$$0 = pricesContainerModel$$2;
    }

    /**
     * The leading identity is read first, and a known, finished identity returns the container
     * already built, so repeated references come back as the same object.
     */
    public static pl.milerio.connection.model.PricesContainerModel read(Parcel parcel$$4, IdentityCollection identityMap$$0) {
        int i$$6 = parcel$$4 .readInt();
        if ((identityMap$$0 .containsKey(i$$6))) {
            // A reserved identity means the instance is still being built
            if ((identityMap$$0 .isReserved(i$$6))) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((pl.milerio.connection.model.PricesContainerModel) identityMap$$0 .get(i$$6));
        }
        int i$$7 = identityMap$$0 .reserve();
        pl.milerio.connection.model.PricesContainerModel pricesContainerModel$$1 = new pl.milerio.connection.model.PricesContainerModel();
        identityMap$$0 .put(i$$7, pricesContainerModel$$1);
        // A negative count restores a null list, while zero gives an empty ArrayList, so null and
        // empty stay different values after a round trip. For example, count 2 creates a list with
        // capacity 2 and calls PriceModel$$Parcelable.read twice, and each call may return an
        // element restored earlier in this read.
        int i$$8 = parcel$$4 .readInt();
        java.util.List<pl.milerio.connection.model.PriceModel> list$$2;
        if ((i$$8 < 0)) {
            list$$2 = null;
        } else {
            list$$2 = new java.util.ArrayList<pl.milerio.connection.model.PriceModel>(i$$8);
            for (int i$$9 = 0; (i$$9 < i$$8); i$$9 ++) {
                list$$2 .add(((pl.milerio.connection.model.PriceModel)(pl.milerio.connection.model.PriceModel$$Parcelable.read(parcel$$4, identityMap$$0))));
            }
        }
        pricesContainerModel$$1 .setPrices(list$$2);
        // Items are read after prices because write puts them in that order.
        int i$$10 = parcel$$4 .readInt();
        java.util.List<pl.milerio.connection.model.PriceItemModel> list$$3;
        if ((i$$10 < 0)) {
            list$$3 = null;
        } else {
            list$$3 = new java.util.ArrayList<pl.milerio.connection.model.PriceItemModel>(i$$10);
            for (int i$$11 = 0; (i$$11 < i$$10); i$$11 ++) {
                list$$3 .add(((pl.milerio.connection.model.PriceItemModel)(pl.milerio.connection.model.PriceItemModel$$Parcelable.read(parcel$$4, identityMap$$0))));
            }
        }
        pricesContainerModel$$1 .setItems(list$$3);
        // The identity from the parcel is mapped to the finished container only after both lists
        // are set.
        identityMap$$0 .put(i$$6, pricesContainerModel$$1);
        return pricesContainerModel$$1;
    }

    /**
     * Each list is written as -1 when null, or else as its size followed by each element,
     * mirroring read.
     */
    public static void write(pl.milerio.connection.model.PricesContainerModel pricesContainerModel$$1, Parcel parcel$$5, int flag$$0, IdentityCollection identityMap$$1) {
        int identity$$0 = identityMap$$1 .getKey(pricesContainerModel$$1);
        // An already written instance is stored only as its identity
        if (identity$$0 != -1) {
            parcel$$5 .writeInt(identity$$0);
        } else {
            parcel$$5 .writeInt(identityMap$$1 .put(pricesContainerModel$$1));
            if ((pricesContainerModel$$1 .getPrices() == null)) {
                parcel$$5 .writeInt(-1);
            } else {
                parcel$$5 .writeInt(pricesContainerModel$$1 .getPrices().size());
                for (pl.milerio.connection.model.PriceModel priceModel$$2 : pricesContainerModel$$1 .getPrices()) {
                    // Passing the shared identity collection lets a PriceModel already written
                    // earlier in this pass be emitted as just its identity.
                    pl.milerio.connection.model.PriceModel$$Parcelable.write(priceModel$$2, parcel$$5, flag$$0, identityMap$$1);
                }
            }
            if ((pricesContainerModel$$1 .getItems() == null)) {
                parcel$$5 .writeInt(-1);
            } else {
                parcel$$5 .writeInt(pricesContainerModel$$1 .getItems().size());
                for (pl.milerio.connection.model.PriceItemModel priceItemModel$$2 : pricesContainerModel$$1 .getItems()) {
                    pl.milerio.connection.model.PriceItemModel$$Parcelable.write(priceItemModel$$2, parcel$$5, flag$$0, identityMap$$1);
                }
            }
        }
    }

    /**
     * Reports no special contents such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$6, int flag$$1) {
        write(pricesContainerModel$$0, parcel$$6, flag$$1, new IdentityCollection());
    }

    /**
     * Returns the object wrapped by this {@code PricesContainerModel$$Parcelable}.
     */
    @Override
    public pl.milerio.connection.model.PricesContainerModel getParcel() {
        return pricesContainerModel$$0;
    }

}
