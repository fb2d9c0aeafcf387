package pl.milerio.connection.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for LanguageModel. write and read list the fields in the same order: the
 * identity int, LanguageModel's own fields, then the two image maps of ImageSizesModel.
 */
public class LanguageModel$$Parcelable implements Parcelable, ParcelWrapper<LanguageModel> {

    private LanguageModel languageModel;

    public static final Parcelable.Creator<LanguageModel$$Parcelable> CREATOR = new Parcelable.Creator<LanguageModel$$Parcelable>() {
        @Override
        public LanguageModel$$Parcelable createFromParcel(Parcel parcel) {
            return new LanguageModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public LanguageModel$$Parcelable[] newArray(int size) {
            return new LanguageModel$$Parcelable[size];
        }
    };

    public LanguageModel$$Parcelable(LanguageModel model) {
        this.languageModel = model;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(languageModel, out, flags, new IdentityCollection());
    }

    public static void write(LanguageModel model, Parcel out, int flags, IdentityCollection identityMap) {
        // An instance already written in this pass goes out as its key alone.
        int identity = identityMap.getKey(model);
        if (identity != -1) {
            out.writeInt(identity);
            return;
        }
        out.writeInt(identityMap.put(model));
        out.writeInt(model.getId());
        out.writeString(model.getCode());
        out.writeString(model.getIsoCode());
        out.writeString(model.getName());
        out.writeString(model.getNamePl());
        out.writeString(model.getNameNative());
        out.writeInt(model.isPopular() ? 1 : 0);
        out.writeInt(model.isAvailable() ? 1 : 0);
        writeMap(model.getImages(), out);
        writeMap(model.getCircleImages(), out);
    }

    /**
     * -1 for a null map, else the size followed by each key and value.
     */
    private static void writeMap(Map<String, String> map, Parcel out) {
        if (map == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(map.size());
            for (Map.Entry<String, String> entry : map.entrySet()) {
                out.writeString(entry.getKey());
                out.writeString(entry.getValue());
            }
        }
    }

    private static HashMap<String, String> readMap(Parcel parcel) {
        int size = parcel.readInt();
        if (size < 0) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>(MapsUtil.initialHashMapCapacity(size));
        for (int i = 0; i < size; i++) {
            map.put(parcel.readString(), parcel.readString());
        }
        return map;
    }

    public static LanguageModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved key is an instance still being built, so reaching it again means a loop.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (LanguageModel) identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        LanguageModel model = new LanguageModel();
        identityMap.put(reservation, model);
        model.setId(parcel.readInt());
        model.setCode(parcel.readString());
        model.setIsoCode(parcel.readString());
        model.setName(parcel.readString());
        model.setNamePl(parcel.readString());
        model.setNameNative(parcel.readString());
        model.setPopular(parcel.readInt() == 1);
        model.setAvailable(parcel.readInt() == 1);
        model.setImages(readMap(parcel));
        model.setCircleImages(readMap(parcel));
        identityMap.put(identity, model);
        return model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public LanguageModel getParcel() {
        return languageModel;
    }
}
