/*
 * Packs a PageModel into an Android Parcel and rebuilds it from one, acting as the Parcelable
 * wrapper that Android passes between components. CREATOR and writeToParcel each start a fresh
 * IdentityCollection and hand it to the static read and write. Those methods pass the same
 * collection into MetaModel$$Parcelable, so an instance met twice in one object graph is written
 * once and afterwards referenced by its key. write emits fields in a fixed order and read consumes
 * them in that same order, so adding or moving a field means changing both methods together. Null
 * lists and maps are marked by a length of -1.
 */
package pl.milerio.connection.model;

import org.parceler.MapsUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.ParcelerRuntimeException;

public class PageModel$$Parcelable
    implements android.os.Parcelable, ParcelWrapper<PageModel>
{

    /**
     * Android calls createFromParcel to rebuild the wrapper. Each call uses a new
     * IdentityCollection, so shared instances are recognised only within one parcel read.
     */
    public static final android.os.Parcelable.Creator<PageModel$$Parcelable> CREATOR = new android.os.Parcelable.Creator<PageModel$$Parcelable>()
    {
        @Override
        public PageModel$$Parcelable createFromParcel(android.os.Parcel parcel)
        {
            return new PageModel$$Parcelable(PageModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public PageModel$$Parcelable[] newArray(int size)
        {
            return new PageModel$$Parcelable[size];
        }
    };

    /**
     * The wrapped model. getParcel returns this same reference, not a copy.
     */
    private pl.milerio.connection.model.PageModel pageModel;

    public PageModel$$Parcelable(pl.milerio.connection.model.PageModel pageModel$$2)
    {
        pageModel = pageModel$$2;
    }

    /**
     * Returns 0 because only strings, ints and nested models are written, with no file
     * descriptors.
     */
    public int describeContents()
    {
        return 0;
    }

    public pl.milerio.connection.model.PageModel getParcel()
    {
        return pageModel;
    }

    public void writeToParcel(android.os.Parcel parcel, int i)
    {
        write(pageModel, parcel, i, new IdentityCollection());
    }

    /**
     * If the collection already holds a key for this instance, only that key is written and
     * nothing else. Otherwise the instance is registered, its new key is written first, and then
     * each field follows. For example, a PageModel written a second time with the same collection
     * costs a single int. The flags argument i is passed through unchanged to
     * MetaModel$$Parcelable.write.
     */
    public static void write(pl.milerio.connection.model.PageModel pageModel, android.os.Parcel parcel, int i, IdentityCollection parcelconverter)
    {
        int j = parcelconverter.getKey(pageModel);
        if (j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            parcel.writeInt(parcelconverter.put(pageModel));
            parcel.writeString(pageModel.getAudioExample());
            // The boolean travels as an int, 1 for true and 0 for false.
            byte byte0;
            if (pageModel.isCorrect())
                byte0 = 1;
            else
                byte0 = 0;
            parcel.writeInt(byte0);
            parcel.writeString(pageModel.getAudioText());
            // A null list writes -1 and no elements. The list ["a", "b"] writes 2, "a", "b". An
            // empty list writes 0, so null and empty stay distinct after reading.
            if (pageModel.getExamples() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(pageModel.getExamples().size());
                for (String s : pageModel.getExamples())
                    parcel.writeString(s);
            }
            // Meta goes through its own wrapper with the same collection, so a MetaModel shared
            // elsewhere in the graph is not duplicated. Its bytes sit inline at this exact
            // position.
            MetaModel$$Parcelable.write(pageModel.getMeta(), parcel, i, parcelconverter);
            parcel.writeString(pageModel.getHint());
            parcel.writeString(pageModel.getLink());
            parcel.writeString(pageModel.getText());
            parcel.writeString(pageModel.getIpa());
            // getImage, getImages, getCircleImages and getCircleImage are not declared in
            // PageModel, so they are inherited from ImageSizesModel.
            parcel.writeString(pageModel.getImage());
            // Each map is written as a count followed by a key string and a value string per
            // entry, in the map's iteration order. A null map gives -1.
            if (pageModel.getImages() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(pageModel.getImages().size());
                for (Map.Entry<String, String> entry : pageModel.getImages().entrySet())
                {
                    parcel.writeString(entry.getKey());
                    parcel.writeString(entry.getValue());
                }

            }
            if (pageModel.getCircleImages() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(pageModel.getCircleImages().size());
                for (Map.Entry<String, String> entry1 : pageModel.getCircleImages().entrySet())
                {
                    parcel.writeString(entry1.getKey());
                    parcel.writeString(entry1.getValue());
                }

            }
            parcel.writeString(pageModel.getCircleImage());
        }
    }

    /**
     * Reads the count that write puts before a string list. A negative count yields null;
     * otherwise that many strings are read in order into an ArrayList sized to the count.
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
     * The leading key decides the path. A key already in the collection returns the stored
     * instance, unless that key is only reserved, meaning the object is still being built further
     * up the call chain; in that case a ParcelerRuntimeException is thrown. A new key leads to
     * reading every field in the order write emitted them.
     */
    public static pl.milerio.connection.model.PageModel read(android.os.Parcel parcel, IdentityCollection parcelconverter)
    {
        int i = parcel.readInt();
        pl.milerio.connection.model.PageModel pageModel;
        if (parcelconverter.containsKey(i))
        {
            if (parcelconverter.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            pageModel = (PageModel)parcelconverter.get(i);
        } else
        {
            // The new instance is stored under the reserved key j before any field is read, so the
            // collection already holds it while MetaModel$$Parcelable.read runs.
            int j = parcelconverter.reserve();
            pageModel = new PageModel();
            parcelconverter.put(j, pageModel);
            pageModel.setAudioExample(parcel.readString());
            boolean k;
            HashMap<String, String> hashmap;
            HashMap<String, String> hashmap2;
            // Only the value 1 means true; any other int, including 0, gives false.
            if (parcel.readInt() == 1)
                k = true;
            else
                k = false;
            pageModel.setCorrect(k);
            pageModel.setAudioText(parcel.readString());
            pageModel.setExamples(readjava_util_List$String$(parcel, parcelconverter));
            pageModel.setMeta(MetaModel$$Parcelable.read(parcel, parcelconverter));
            pageModel.setHint(parcel.readString());
            pageModel.setLink(parcel.readString());
            pageModel.setText(parcel.readString());
            pageModel.setIpa(parcel.readString());
            pageModel.setImage(parcel.readString());
            // A negative count yields a null map. Otherwise the pairs are read back into a HashMap
            // whose starting capacity comes from MapsUtil.initialHashMapCapacity.
            int size = parcel.readInt();
            if (size < 0)
            {
                hashmap = null;
            } else
            {
                HashMap<String, String> hashmap1 = new HashMap<>(MapsUtil.initialHashMapCapacity(size));
                for (int l = 0; l < size; l++)
                {
                    // Each entry consumes two strings, key then value. If a key repeats, the later
                    // value wins.
                    String s = parcel.readString();
                    hashmap1.put(s, parcel.readString());
                }

                hashmap = hashmap1;
            }
            pageModel.setImages(hashmap);
            int size1 = parcel.readInt();
            if (size1 < 0)
            {
                hashmap2 = null;
            } else
            {
                HashMap<String, String> hashmap3 = new HashMap<>(MapsUtil.initialHashMapCapacity(size1));
                for (int i1 = 0; i1 < size1; i1++)
                {
                    String s1 = parcel.readString();
                    hashmap3.put(s1, parcel.readString());
                }

                hashmap2 = hashmap3;
            }
            pageModel.setCircleImages(hashmap2);
            pageModel.setCircleImage(parcel.readString());
            // Registering under the stream key i lets a later occurrence of i in the same parcel
            // resolve to this same instance.
            parcelconverter.put(i, pageModel);
            return pageModel;
        }
        return pageModel;
    }

}
