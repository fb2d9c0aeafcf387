/*
 * Moves a PremiumsModel through an Android Parcel using an IdentityCollection. CREATOR and
 * writeToParcel start a fresh collection, and the static write and read pass it on to
 * SubscriptionModel$$Parcelable, so a shared subscription instance is written once. write sends
 * the description list, image, name, id, last-modified date, subscription, description text, jn id
 * and description in that order, and read must consume exactly that order. The private string-list
 * helpers encode null as a count of -1.
 */
package pl.milerio.connection.model;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.ParcelerRuntimeException;

public class PremiumsModel$$Parcelable
    implements android.os.Parcelable, ParcelWrapper<PremiumsModel>
{

    /**
     * Each createFromParcel call builds its own IdentityCollection, so repeated instances are
     * recognised only within one parcel.
     */
    public static final android.os.Parcelable.Creator<PremiumsModel$$Parcelable> CREATOR = new android.os.Parcelable.Creator<PremiumsModel$$Parcelable>()
    {
        @Override
        public PremiumsModel$$Parcelable createFromParcel(android.os.Parcel parcel)
        {
            return new PremiumsModel$$Parcelable(PremiumsModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public PremiumsModel$$Parcelable[] newArray(int size)
        {
            return new PremiumsModel$$Parcelable[size];
        }
    };

    private pl.milerio.connection.model.PremiumsModel premiumsModel;

    public PremiumsModel$$Parcelable(pl.milerio.connection.model.PremiumsModel premiumsModel$$2)
    {
        premiumsModel = premiumsModel$$2;
    }

    public int describeContents()
    {
        return 0;
    }

    public pl.milerio.connection.model.PremiumsModel getParcel()
    {
        return premiumsModel;
    }

    public void writeToParcel(android.os.Parcel parcel, int i)
    {
        write(premiumsModel, parcel, i, new IdentityCollection());
    }

    /**
     * An instance already in the collection is written as its key alone. Otherwise put assigns a
     * key, which is written first so that read can tell a back-reference from a new object by that
     * leading int.
     */
    public static void write(pl.milerio.connection.model.PremiumsModel premiumsModel, android.os.Parcel parcel, int i, IdentityCollection parcelconverter)
    {
        int j = parcelconverter.getKey(premiumsModel);
        if (j != -1)
        {
            parcel.writeInt(j);
            return;
        } else
        {
            parcel.writeInt(parcelconverter.put(premiumsModel));
            writeJava_util_List$String$(premiumsModel.getDescList(), parcel, i, parcelconverter);
            parcel.writeString(premiumsModel.getImage());
            parcel.writeString(premiumsModel.getName());
            parcel.writeInt(premiumsModel.getId());
            // The Date goes through Java serialization and is read back with readSerializable plus
            // a cast to Date.
            parcel.writeSerializable(premiumsModel.getLastModified());
            // The subscription is written inline at this position using the shared collection.
            // Moving this line would shift every field after it when reading.
            SubscriptionModel$$Parcelable.write(premiumsModel.getSubscription(), parcel, i, parcelconverter);
            parcel.writeString(premiumsModel.getDescText());
            parcel.writeInt(premiumsModel.getJnId());
            parcel.writeString(premiumsModel.getDesc());
            return;
        }
    }

    /**
     * A null list writes only -1. The list ["x"] writes 1 and then "x". An empty list writes 0, so
     * read restores null and empty as different values.
     */
    private static void writeJava_util_List$String$(List<String> list, android.os.Parcel parcel, int i, IdentityCollection parcelconverter)
    {
        if (list == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(list.size());
            for (String s : list)
                parcel.writeString(s);

        }
    }

    /**
     * Mirrors writeJava_util_List$String$: any negative count becomes null; otherwise that many
     * strings are read into an ArrayList.
     */
    private static List<String> readjava_util_List$String$(android.os.Parcel parcel, IdentityCollection parcelconverter)
    {
        int i = parcel.readInt();
        ArrayList<String> obj;
        if (i < 0)
        {
            obj = null;
        } else
        {
            obj = new ArrayList<>(i);
            for (int j = 0; j < i; j++)
                obj.add(parcel.readString());

        }
        return obj;
    }

    /**
     * A known, finished key returns the stored instance. A key that is only reserved means the
     * object refers back to itself while still being built, and reading stops with
     * ParcelerRuntimeException.
     */
    public static pl.milerio.connection.model.PremiumsModel read(android.os.Parcel parcel, IdentityCollection parcelconverter)
    {
        int i = parcel.readInt();
        pl.milerio.connection.model.PremiumsModel premiumsModel;
        if (parcelconverter.containsKey(i))
        {
            if (parcelconverter.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            premiumsModel = (PremiumsModel)parcelconverter.get(i);
        } else
        {
            // The new object is stored under a reserved key before
            // SubscriptionModel$$Parcelable.read runs, and under the stream key i once all fields
            // are set.
            int j = parcelconverter.reserve();
            premiumsModel = new PremiumsModel();
            parcelconverter.put(j, premiumsModel);
            premiumsModel.setDescList(readjava_util_List$String$(parcel, parcelconverter));
            premiumsModel.setImage(parcel.readString());
            premiumsModel.setName(parcel.readString());
            premiumsModel.setId(parcel.readInt());
            premiumsModel.setLastModified((Date)parcel.readSerializable());
            premiumsModel.setSubscription(SubscriptionModel$$Parcelable.read(parcel, parcelconverter));
            premiumsModel.setDescText(parcel.readString());
            premiumsModel.setJnId(parcel.readInt());
            premiumsModel.setDesc(parcel.readString());
            parcelconverter.put(i, premiumsModel);
        }
        return premiumsModel;
    }

}
