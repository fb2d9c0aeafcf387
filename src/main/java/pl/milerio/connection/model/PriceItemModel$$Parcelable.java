/*
 * Writes a PriceItemModel into an Android Parcel and reads it back, keyed through an
 * IdentityCollection so that an instance already written in the same parcel is stored as its key
 * only. Every field is a scalar or a Date, so no nested wrapper is called. The order is period,
 * package flag, id, last-modified date, price id and jn id, and read expects exactly that order.
 */
package pl.milerio.connection.model;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import java.util.Date;

import org.parceler.ParcelerRuntimeException;

public class PriceItemModel$$Parcelable
    implements android.os.Parcelable, ParcelWrapper<PriceItemModel>
{

    public static final android.os.Parcelable.Creator<PriceItemModel$$Parcelable> CREATOR = new android.os.Parcelable.Creator<PriceItemModel$$Parcelable>()
    {
        @Override
        public PriceItemModel$$Parcelable createFromParcel(android.os.Parcel parcel)
        {
            return new PriceItemModel$$Parcelable(PriceItemModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public PriceItemModel$$Parcelable[] newArray(int size)
        {
            return new PriceItemModel$$Parcelable[size];
        }
    };

    private pl.milerio.connection.model.PriceItemModel priceItemModel;

    public PriceItemModel$$Parcelable(pl.milerio.connection.model.PriceItemModel priceItemModel$$2)
    {
        priceItemModel = priceItemModel$$2;
    }

    public int describeContents()
    {
        return 0;
    }

    public pl.milerio.connection.model.PriceItemModel getParcel()
    {
        return priceItemModel;
    }

    public void writeToParcel(android.os.Parcel parcel, int i)
    {
        write(priceItemModel, parcel, i, new IdentityCollection());
    }

    /**
     * Returns right after the key when the instance is already known. Otherwise the new key from
     * put comes first, followed by the six values.
     */
    public static void write(pl.milerio.connection.model.PriceItemModel priceItemModel, android.os.Parcel parcel, int i, IdentityCollection parcelconverter)
    {
        int j = parcelconverter.getKey(priceItemModel);
        if (j != -1)
        {
            parcel.writeInt(j);
            return;
        }
        parcel.writeInt(parcelconverter.put(priceItemModel));
        parcel.writeString(priceItemModel.getPeriod());
        // isPackage is sent as the int 1 or 0; on read, any value other than 1 becomes false.
        byte byte0;
        if (priceItemModel.isPackage())
            byte0 = 1;
        else
            byte0 = 0;
        parcel.writeInt(byte0);
        parcel.writeInt(priceItemModel.getId());
        // The Date is written with Java serialization and cast back to Date in read.
        parcel.writeSerializable(priceItemModel.getLastModified());
        parcel.writeInt(priceItemModel.getPriceId());
        parcel.writeInt(priceItemModel.getJnId());
    }

    /**
     * A key already held returns the same instance, or throws ParcelerRuntimeException if that key
     * is still only reserved, meaning the object is mid-build. A new key gets a fresh
     * PriceItemModel, which is stored under a reserved slot, filled field by field, and then
     * stored again under the key read from the stream.
     */
    public static pl.milerio.connection.model.PriceItemModel read(android.os.Parcel parcel, IdentityCollection parcelconverter)
    {
        int i = parcel.readInt();
        pl.milerio.connection.model.PriceItemModel priceItemModel;
        if (parcelconverter.containsKey(i))
        {
            if (parcelconverter.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            priceItemModel = (PriceItemModel)parcelconverter.get(i);
        } else
        {
            int j = parcelconverter.reserve();
            priceItemModel = new PriceItemModel();
            parcelconverter.put(j, priceItemModel);
            priceItemModel.setPeriod(parcel.readString());
            boolean flag;
            if (parcel.readInt() == 1)
                flag = true;
            else
                flag = false;
            priceItemModel.setPackage(flag);
            priceItemModel.setId(parcel.readInt());
            priceItemModel.setLastModified((Date)parcel.readSerializable());
            priceItemModel.setPriceId(parcel.readInt());
            priceItemModel.setJnId(parcel.readInt());
            parcelconverter.put(i, priceItemModel);
        }
        return priceItemModel;
    }

}
