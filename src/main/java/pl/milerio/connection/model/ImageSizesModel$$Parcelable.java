/*
 * Copies an ImageSizesModel into an Android Parcel and builds it back, using the same identity
 * scheme as the other wrappers. write emits the identity key, then, on first sight only, the
 * default image string, the images map, the circle map and the default circle image. read consumes
 * the same items in the same order, reusing an instance already registered under the key. Any
 * change on one side must be mirrored on the other.
 */
package pl.milerio.connection.model;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

public class ImageSizesModel$$Parcelable implements Parcelable, ParcelWrapper<ImageSizesModel> {

    private ImageSizesModel imageSizesModel$$0;
    public static final Parcelable.Creator<ImageSizesModel$$Parcelable> CREATOR = new Creator<ImageSizesModel$$Parcelable>() {
        @Override
        public ImageSizesModel$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection limits key lookups to instances met within this one
            // parcel.
            return new ImageSizesModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ImageSizesModel$$Parcelable[] newArray(int size) {
            return new ImageSizesModel$$Parcelable[size];
        }
    };

    public ImageSizesModel$$Parcelable(ImageSizesModel imageSizesModel$$0) {
        this.imageSizesModel$$0 = imageSizesModel$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(imageSizesModel$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(ImageSizesModel imageSizesModel, Parcel parcel, int flags, IdentityCollection parcelWriteContext) {
        // -1 means this object has not been written in the current context yet.
        int integer = parcelWriteContext.getKey(imageSizesModel);
        if (integer != -1) {
            parcel.writeInt(integer);
        } else {
            // The key returned by put is what read registers the rebuilt object under.
            parcel.writeInt(parcelWriteContext.put(imageSizesModel));
            // getImage falls back to another map entry when the default-size key is missing, so
            // the string written here may come from any size.
            parcel.writeString(imageSizesModel.getImage());
            // -1 stands for a null map; otherwise the size is written, followed by key and value
            // strings for each entry.
            if (imageSizesModel.getImages() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(imageSizesModel.getImages().size());
                for (java.util.Map.Entry<String, String> entry$$0 : imageSizesModel.getImages().entrySet()) {
                    parcel.writeString(entry$$0.getKey());
                    parcel.writeString(entry$$0.getValue());
                }
            }
            if (imageSizesModel.getCircleImages() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(imageSizesModel.getCircleImages().size());
                for (java.util.Map.Entry<String, String> entry$$1 : imageSizesModel.getCircleImages().entrySet()) {
                    parcel.writeString(entry$$1.getKey());
                    parcel.writeString(entry$$1.getValue());
                }
            }
            parcel.writeString(imageSizesModel.getCircleImage());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ImageSizesModel getParcel() {
        return imageSizesModel$$0;
    }

    public static ImageSizesModel read(Parcel parcel, IdentityCollection parcelWriteContext) {
        int int$$0 = parcel.readInt();
        if (parcelWriteContext.containsKey(int$$0)) {
            if (parcelWriteContext.isReserved(int$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ImageSizesModel) parcelWriteContext.get(int$$0);
        }
        ImageSizesModel imageSizesModel = new ImageSizesModel();
        // The instance is registered under a reserved key before any of its fields are read, and
        // under the streamed key only after all setters have run.
        int id = parcelWriteContext.reserve();
        parcelWriteContext.put(id, imageSizesModel);
        // This setImage entry is overwritten by the setImages call below, which replaces the whole
        // map with the one read from the parcel.
        imageSizesModel.setImage(parcel.readString());
        // A count of 2, for example, makes the loop read four strings as two key/value pairs; a
        // negative count yields null.
        int int$$1 = parcel.readInt();
        java.util.HashMap<String, String> map;
        if (int$$1 < 0) {
            map = null;
        } else {
            map = new java.util.HashMap<String, String>(MapsUtil.initialHashMapCapacity(int$$1));
            for (int int$$2 = 0; int$$2 < int$$1; int$$2++) {
                map.put(parcel.readString(), parcel.readString());
            }
        }
        imageSizesModel.setImages(map);
        // Reset so that a negative circle count leaves map null, since the branch below has no
        // else.
        map = null;
        int int$$3 = parcel.readInt();
        if (int$$3 >= 0) {
            map = new java.util.HashMap<String, String>(MapsUtil.initialHashMapCapacity(int$$3));
            for (int int$$4 = 0; int$$4 < int$$3; int$$4++) {
                map.put(parcel.readString(), parcel.readString());
            }
        }
        imageSizesModel.setCircleImages(map);
        // Runs after setCircleImages, so the default-size circle entry is added into the map just
        // read, or into a new HashMap if that map is null.
        imageSizesModel.setCircleImage(parcel.readString());
        // Registers the finished instance under the key from the stream so later references in
        // this parcel resolve to it.
        parcelWriteContext.put(int$$0, imageSizesModel);
        return imageSizesModel;
    }
}
