/*
 * Lets a WhatsNewModel travel in an Android Parcel and come back as an equivalent instance.
 * writeToParcel and the CREATOR each create a new IdentityCollection and hand it to the static
 * write and read. These track models already seen by integer id, so a model written twice in one
 * parcel is read back as one object. getParcel returns the wrapped model.
 */
package pl.milerio.connection.model;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

/**
 * Writes the identity int, then texts, version and timestamp; read takes them back in that order.
 * The model has no setters, so read sets its fields through InjectionUtil.
 */
public class WhatsNewModel$$Parcelable
        implements Parcelable, ParcelWrapper<WhatsNewModel>
{
    private WhatsNewModel whatsNewModel$$0;

    /**
     * Android uses this to rebuild the wrapper from a parcel.
     */
    public static final WhatsNewModel$$Parcelable.Creator<WhatsNewModel$$Parcelable> CREATOR
            = new Creator<WhatsNewModel$$Parcelable>()
    {
        @Override
        public WhatsNewModel$$Parcelable createFromParcel(Parcel parcel$$2)
        {
            return new WhatsNewModel$$Parcelable(WhatsNewModel$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }


        @Override
        public WhatsNewModel$$Parcelable[] newArray(int size)
        {
            return new WhatsNewModel$$Parcelable[size];
        }
    };


    public WhatsNewModel$$Parcelable(WhatsNewModel whatsNewModel$$2)
    {
        this.whatsNewModel$$0 = whatsNewModel$$2;
    }


    @Override
    public int describeContents()
    {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel$$0, int flags)
    {
        WhatsNewModel$$Parcelable.write(this.whatsNewModel$$0, parcel$$0, flags, new IdentityCollection());
    }


    public static void write(final WhatsNewModel whatsnewmodel$$1, Parcel parcel$$1, int flags,
                             IdentityCollection parcelwritecontext$$1)
    {
        // A model already written in this context goes out as its id alone.
        int identity$$1 = parcelwritecontext$$1.getKey(whatsnewmodel$$1);
        if (identity$$1 != -1)
        {
            parcel$$1.writeInt(identity$$1);
        }
        else
        {
            // put assigns the id that read will use to file the rebuilt instance.
            int identity$$0 = parcelwritecontext$$1.put(whatsnewmodel$$1);
            parcel$$1.writeInt(identity$$0);
            // A null list is written as a -1 count, and createStringArrayList in read turns that
            // back into null.
            parcel$$1.writeStringList(whatsnewmodel$$1.getTexts());
            parcel$$1.writeString(whatsnewmodel$$1.getVersion());
            parcel$$1.writeInt(whatsnewmodel$$1.getTimestamp());
        }
    }


    public static pl.milerio.connection.model.WhatsNewModel read(Parcel parcel$$1,
                                                                    IdentityCollection parcelwritecontext$$0)
    {
        int id = parcel$$1.readInt();
        if (parcelwritecontext$$0.containsKey(id))
        {
            // A reserved id marks an object still being built, so a reference to it is a loop and
            // reading stops.
            if (parcelwritecontext$$0.isReserved(id))
            {
                throw new ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (pl.milerio.connection.model.WhatsNewModel) parcelwritecontext$$0.get(id);
        }
        // The new instance is registered before any field is read, then filed again under the
        // parcel's id at the end.
        int identity$$2 = parcelwritecontext$$0.reserve();
        pl.milerio.connection.model.WhatsNewModel whatsnewmodel$$2 = new pl.milerio.connection.model.WhatsNewModel();
        parcelwritecontext$$0.put(identity$$2, whatsnewmodel$$2);
        // Fields are set by name through reflection, so renaming texts, version or timestamp in
        // WhatsNewModel breaks this read at run time, not at compile time. The list read here
        // replaces the empty one the constructor made.
        InjectionUtil.setField(WhatsNewModel.class, whatsnewmodel$$2, "texts", parcel$$1.createStringArrayList());
        InjectionUtil.setField(WhatsNewModel.class, whatsnewmodel$$2, "version", parcel$$1.readString());
        InjectionUtil.setField(WhatsNewModel.class, whatsnewmodel$$2, "timestamp", parcel$$1.readInt());
        parcelwritecontext$$0.put(id, whatsnewmodel$$2);
        return whatsnewmodel$$2;
    }


    @Override
    public WhatsNewModel getParcel()
    {
        return this.whatsNewModel$$0;
    }
}
