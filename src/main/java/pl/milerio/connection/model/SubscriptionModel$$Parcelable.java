package pl.milerio.connection.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Carries a SubscriptionModel through an Android Parcel: the identity int, then active as 1 or 0.
 */
public class SubscriptionModel$$Parcelable implements Parcelable, ParcelWrapper<SubscriptionModel> {

    private SubscriptionModel subscriptionModel;

    public static final Parcelable.Creator<SubscriptionModel$$Parcelable> CREATOR = new Parcelable.Creator<SubscriptionModel$$Parcelable>() {
        @Override
        public SubscriptionModel$$Parcelable createFromParcel(Parcel parcel) {
            return new SubscriptionModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public SubscriptionModel$$Parcelable[] newArray(int size) {
            return new SubscriptionModel$$Parcelable[size];
        }
    };

    public SubscriptionModel$$Parcelable(SubscriptionModel model) {
        this.subscriptionModel = model;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(subscriptionModel, out, flags, new IdentityCollection());
    }

    public static void write(SubscriptionModel model, Parcel out, int flags, IdentityCollection identityMap) {
        // An instance already written in this pass goes out as its key alone.
        int identity = identityMap.getKey(model);
        if (identity != -1) {
            out.writeInt(identity);
        } else {
            out.writeInt(identityMap.put(model));
            out.writeInt(model.isActive() ? 1 : 0);
        }
    }

    public static SubscriptionModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (SubscriptionModel) identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        SubscriptionModel model = new SubscriptionModel();
        identityMap.put(reservation, model);
        model.setActive(parcel.readInt() == 1);
        identityMap.put(identity, model);
        return model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public SubscriptionModel getParcel() {
        return subscriptionModel;
    }
}
