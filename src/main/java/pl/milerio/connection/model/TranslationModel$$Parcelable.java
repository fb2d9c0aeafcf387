/*
 * Turns a TranslationModel into an Android Parcelable and back, using Parceler's
 * IdentityCollection so that one instance written twice in a parcel comes back as one object.
 * writeToParcel and the CREATOR each start a fresh collection and pass it to the static write and
 * read. Those two must keep the same layout: identity int, then text string, then counter int.
 */
package pl.milerio.connection.model;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

public class TranslationModel$$Parcelable
        implements Parcelable, ParcelWrapper<TranslationModel>
{
    private TranslationModel translationModel$$0;

    /**
     * Android calls this to rebuild the wrapper from a parcel, and the ids in the new collection
     * mean nothing outside that one read.
     */
    public static final TranslationModel$$Parcelable.Creator<TranslationModel$$Parcelable> CREATOR
            = new Creator<TranslationModel$$Parcelable>()
    {
        @Override
        public TranslationModel$$Parcelable createFromParcel(Parcel parcel$$2)
        {
            return new TranslationModel$$Parcelable(TranslationModel$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }


        @Override
        public TranslationModel$$Parcelable[] newArray(int size)
        {
            return new TranslationModel$$Parcelable[size];
        }
    };


    public TranslationModel$$Parcelable(TranslationModel translationModel$$2)
    {
        this.translationModel$$0 = translationModel$$2;
    }


    @Override
    public int describeContents()
    {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel$$0, int flags)
    {
        TranslationModel$$Parcelable.write(this.translationModel$$0, parcel$$0, flags, new IdentityCollection());
    }


    public static void write(final TranslationModel translationModel$$1, Parcel parcel$$1, int flags,
                             IdentityCollection parcelwritecontext$$1)
    {
        // getKey gives -1 for a model not yet written in this collection. Any other value means
        // only that id is written, and read then returns the earlier instance.
        int identity$$1 = parcelwritecontext$$1.getKey(translationModel$$1);
        if (identity$$1 != -1)
        {
            parcel$$1.writeInt(identity$$1);
        }
        else
        {
            // put assigns the next id. Text must come before counter here because read takes them
            // in this order.
            int identity$$0 = parcelwritecontext$$1.put(translationModel$$1);
            parcel$$1.writeInt(identity$$0);
            parcel$$1.writeString(translationModel$$1.getText());
            parcel$$1.writeInt(translationModel$$1.getCounter());
        }
    }


    public static pl.milerio.connection.model.TranslationModel read(Parcel parcel$$1, IdentityCollection parcelwritecontext$$0)
    {
        int id = parcel$$1.readInt();
        if (parcelwritecontext$$0.containsKey(id))
        {
            // A reserved id belongs to an object still under construction, so a reference back to
            // it is a loop that read cannot close.
            if (parcelwritecontext$$0.isReserved(id))
            {
                throw new ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (pl.milerio.connection.model.TranslationModel) parcelwritecontext$$0.get(id);
        }
        int identity$$2 = parcelwritecontext$$0.reserve();
        // The empty instance is registered before its fields are read, then filed again under the
        // id from the parcel at the end.
        pl.milerio.connection.model.TranslationModel translationmodel$$1 = new pl.milerio.connection.model.TranslationModel();
        parcelwritecontext$$0.put(identity$$2, translationmodel$$1);
        String text$$1 = parcel$$1.readString();
        translationmodel$$1.setText(text$$1);
        int counter$$1 = parcel$$1.readInt();
        translationmodel$$1.setCounter(counter$$1);
        parcelwritecontext$$0.put(id, translationmodel$$1);
        return translationmodel$$1;
    }


    @Override
    public TranslationModel getParcel()
    {
        return this.translationModel$$0;
    }
}
