/*
 * Converts a MetaModel to and from a Parcel. write emits the colour list, the native-language flag
 * and the language string in that order, and read consumes them in the same order. Colour entries
 * go through FlashcardColour's wrapper with the shared IdentityCollection, so an instance met
 * twice is written once and afterwards referred to by its key.
 */
package pl.milerio.connection.model;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.ParcelerRuntimeException;

public class MetaModel$$Parcelable
    implements Parcelable, ParcelWrapper<MetaModel>
{

    private MetaModel metaModel;
    public static final android.os.Parcelable.Creator<MetaModel$$Parcelable> CREATOR = new android.os.Parcelable.Creator<MetaModel$$Parcelable>() {

        @Override
        public MetaModel$$Parcelable createFromParcel(Parcel parcel)
        {
            return new MetaModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MetaModel$$Parcelable[] newArray(int i)
        {
            return new MetaModel$$Parcelable[i];
        }

    };

    public MetaModel$$Parcelable(MetaModel metamodel)
    {
        metaModel = metamodel;
    }

    /**
     * The first int is an identity key. A key already stored returns that instance. A key that is
     * only reserved means a self-reference during construction, and it throws.
     */
    public static MetaModel read(Parcel parcel, IdentityCollection parcelwritecontext)
    {
        int i = parcel.readInt();
        if(parcelwritecontext.containsKey(i))
        {
            if(parcelwritecontext.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (MetaModel)parcelwritecontext.get(i);
        } else
        {
            // The slot is reserved and filled before any field is read, in the same order in which
            // the writer assigns a key before writing fields.
            int j = parcelwritecontext.reserve();
            MetaModel metamodel = new MetaModel();
            parcelwritecontext.put(j, metamodel);
            ArrayList<FlashcardColour> colours;
            boolean nativeLanguage;
            // -1 stands for a null list and 0 for an empty one; otherwise that many colours
            // follow.
            int colourCount = parcel.readInt();
            if(colourCount < 0)
            {
                colours = null;
            } else
            {
                colours = new ArrayList<FlashcardColour>(colourCount);
                for(int k = 0; k < colourCount; k++)
                    colours.add(FlashcardColour$$Parcelable.read(parcel, parcelwritecontext));

            }
            metamodel.setColour(colours);
            // Only 1 reads as true; any other value gives false.
            if(parcel.readInt() == 1)
                nativeLanguage = true;
            else
                nativeLanguage = false;
            metamodel.setNativeLanguage(nativeLanguage);
            metamodel.setLang(parcel.readString());
            // Registering under the parcel's key lets later references with that key resolve to
            // this instance.
            parcelwritecontext.put(i, metamodel);
            return metamodel;
        }
    }

    /**
     * Writes only the key if the collection already holds this model. Otherwise it writes a new
     * key followed by the fields, whose order must match read exactly.
     */
    public static void write(MetaModel metamodel, Parcel parcel, int i, IdentityCollection parcelwritecontext)
    {
        int j = parcelwritecontext.getKey(metamodel);
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            parcel.writeInt(parcelwritecontext.put(metamodel));
            if(metamodel.getColour() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(metamodel.getColour().size());
                FlashcardColour flashcardcolour;
                // The write sits in the update clause after each element is fetched, so the
                // colours are written once each, in list order.
                for(Iterator iterator = metamodel.getColour().iterator(); iterator.hasNext(); FlashcardColour$$Parcelable.write(flashcardcolour, parcel, i, parcelwritecontext))
                    flashcardcolour = (FlashcardColour)iterator.next();

            }
            int nativeLanguage;
            if(metamodel.isNativeLanguage())
                nativeLanguage = 1;
            else
                nativeLanguage = 0;
            parcel.writeInt(nativeLanguage);
            parcel.writeString(metamodel.getLang());
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public MetaModel getParcel()
    {
        return metaModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // Each top-level write starts a fresh collection, matching createFromParcel.
        write(metaModel, parcel, i, new IdentityCollection());
    }


}
