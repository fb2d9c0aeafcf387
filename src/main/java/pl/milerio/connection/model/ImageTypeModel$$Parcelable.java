/*
 * Wraps ImageTypeModel, which has no instance fields, as a Parcelable. write emits only the
 * identity key. read returns the instance already registered under that key, or else registers and
 * returns a new empty one. A key met earlier in the same IdentityCollection resolves to the same
 * object, so shared references stay shared after reading.
 */
package pl.milerio.connection.model;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

public class ImageTypeModel$$Parcelable implements Parcelable, ParcelWrapper<ImageTypeModel> {

    private ImageTypeModel imageTypeModel$$0;
    public static final Parcelable.Creator<ImageTypeModel$$Parcelable> CREATOR = new Creator<ImageTypeModel$$Parcelable>() {
        @Override
        public ImageTypeModel$$Parcelable createFromParcel(Parcel parcel) {
            return new ImageTypeModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ImageTypeModel$$Parcelable[] newArray(int size) {
            return new ImageTypeModel$$Parcelable[size];
        }
    };

    public ImageTypeModel$$Parcelable(ImageTypeModel imageTypeModel$$0) {
        this.imageTypeModel$$0 = imageTypeModel$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(imageTypeModel$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(ImageTypeModel imageTypeModel, Parcel parcel, int flags, IdentityCollection parcelWriteContext) {
        int integer = parcelWriteContext.getKey(imageTypeModel);
        // A repeat reference writes just its existing key.
        if (integer != -1) {
            parcel.writeInt(integer);
        } else {
            // There are no fields to write, so the key from put is the object's whole encoding.
            parcel.writeInt(parcelWriteContext.put(imageTypeModel));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ImageTypeModel getParcel() {
        return imageTypeModel$$0;
    }

    public static ImageTypeModel read(Parcel parcel, IdentityCollection parcelWriteContext) {
        int int$$0 = parcel.readInt();
        if (parcelWriteContext.containsKey(int$$0)) {
            // A reserved key found here means the instance is still being built, so reading stops
            // with ParcelerRuntimeException.
            if (parcelWriteContext.isReserved(int$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ImageTypeModel) parcelWriteContext.get(int$$0);
        }
        // No fields follow the key, so the new instance is registered under both keys and returned
        // without reading anything more.
        ImageTypeModel imageTypeModel = new ImageTypeModel();
        int id = parcelWriteContext.reserve();
        parcelWriteContext.put(id, imageTypeModel);
        parcelWriteContext.put(int$$0, imageTypeModel);
        return imageTypeModel;
    }
}
