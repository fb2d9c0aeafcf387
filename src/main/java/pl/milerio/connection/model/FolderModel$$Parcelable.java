/*
 * Copies a FolderModel into an Android Parcel and builds it back, wrapping the model so it can
 * travel as a Parcelable. writeToParcel and CREATOR each start a fresh IdentityCollection and pass
 * it to the static write and read methods, which can also be called with a shared collection. Each
 * object is written as an integer key. The first time an object appears, its fields follow the
 * key; a repeat reference writes only the key, and read then returns the instance already
 * registered under it. write and read must visit the same fields in the same order with the same
 * encodings, because the parcel stores no field names.
 */
package pl.milerio.connection.model;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

public class FolderModel$$Parcelable implements Parcelable, ParcelWrapper<FolderModel> {

    private FolderModel folderModel$$0;
    public static final Parcelable.Creator<FolderModel$$Parcelable> CREATOR = new Creator<FolderModel$$Parcelable>() {
        @Override
        public FolderModel$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection for each top-level read means keys resolve only against
            // instances met earlier in this one parcel.
            return new FolderModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public FolderModel$$Parcelable[] newArray(int size) {
            return new FolderModel$$Parcelable[size];
        }
    };

    public FolderModel$$Parcelable(FolderModel folderModel$$0) {
        this.folderModel$$0 = folderModel$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(folderModel$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(FolderModel folderModel, Parcel parcel, int flags, IdentityCollection parcelWriteContext) {
        // getKey gives -1 when this object has not yet been written in the current context, which
        // selects the full-write branch.
        int integer = parcelWriteContext.getKey(folderModel);
        if (integer != -1) {
            parcel.writeInt(integer);
        } else {
            // put registers the object and returns its new key, which is written ahead of the
            // fields so read can register the rebuilt instance under the same number.
            parcel.writeInt(parcelWriteContext.put(folderModel));
            // Booleans are written as 1 or 0, and read turns them back with == 1, so any other int
            // reads as false.
            parcel.writeInt(folderModel.isHidden() ? 1 : 0);
            parcel.writeInt(folderModel.getDoneToday());
            parcel.writeString(folderModel.getMotivation());
            parcel.writeInt(folderModel.getHardCount());
            pl.milerio.connection.model.FolderModel.Type type = folderModel.getType();
            // The enum is stored by its constant name, or as a null string when there is no type;
            // read passes the name to Enum.valueOf, which throws IllegalArgumentException for a
            // name that is not a constant.
            parcel.writeString(type == null ? null : type.name());
            parcel.writeInt(folderModel.getAllCount());
            parcel.writeInt(folderModel.getRemainingToday());
            parcel.writeInt(folderModel.isDone() ? 1 : 0);
            parcel.writeInt(folderModel.getRemaining());
            parcel.writeInt(folderModel.getNewFlashcards());
            parcel.writeInt(folderModel.isRand() ? 1 : 0);
            parcel.writeInt(folderModel.isMp3() ? 1 : 0);
            parcel.writeInt(folderModel.getTotal());
            parcel.writeInt(folderModel.isPin() ? 1 : 0);
            parcel.writeInt(folderModel.getInLearning());
            parcel.writeInt(folderModel.isNewDone() ? 1 : 0);
            parcel.writeString(folderModel.getName());
            parcel.writeInt(folderModel.getNewToday());
            parcel.writeInt(folderModel.isCanDelete() ? 1 : 0);
            parcel.writeInt(folderModel.getId());
            // The Date is written with writeSerializable, so it goes through Java serialization
            // rather than as a long, and a null date is accepted.
            parcel.writeSerializable(folderModel.getLastModified());
            parcel.writeInt(folderModel.getCourseId());
            parcel.writeInt(folderModel.getSetCount());
            parcel.writeInt(folderModel.getForToday());
            // getImage returns the default-size entry or, when that is missing, some other entry
            // of the images map, so this string need not be the value under the default key.
            parcel.writeString(folderModel.getImage());
            // A null map is written as length -1 so read can restore null, while an empty map
            // writes 0 and reads back as an empty HashMap; each entry then follows as key string,
            // value string.
            if (folderModel.getImages() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(folderModel.getImages().size());
                for (java.util.Map.Entry<String, String> entry$$1 : folderModel.getImages().entrySet()) {
                    parcel.writeString(entry$$1.getKey());
                    parcel.writeString(entry$$1.getValue());
                }
            }
            if (folderModel.getCircleImages() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(folderModel.getCircleImages().size());
                for (java.util.Map.Entry<String, String> entry$$2 : folderModel.getCircleImages().entrySet()) {
                    parcel.writeString(entry$$2.getKey());
                    parcel.writeString(entry$$2.getValue());
                }
            }
            // getCircleImage returns only the default-size entry of the circle map, or null when
            // there is none.
            parcel.writeString(folderModel.getCircleImage());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public FolderModel getParcel() {
        return folderModel$$0;
    }

    public static FolderModel read(Parcel parcel, IdentityCollection parcelWriteContext) {
        // This is the key written first by write; if the context already holds it, the instance
        // was rebuilt earlier in this parcel and is reused.
        int int$$0 = parcel.readInt();
        if (parcelWriteContext.containsKey(int$$0)) {
            // A known id still flagged by isReserved aborts reading with
            // ParcelerRuntimeException.
            if (parcelWriteContext.isReserved(int$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (FolderModel) parcelWriteContext.get(int$$0);
        }
        FolderModel folderModel = new FolderModel();
        // The new instance is registered under a reserved key before any field is read, and under
        // the streamed key only at the end, once every setter has run.
        int id = parcelWriteContext.reserve();
        parcelWriteContext.put(id, folderModel);
        folderModel.setHidden(parcel.readInt() == 1);
        folderModel.setDoneToday(parcel.readInt());
        folderModel.setMotivation(parcel.readString());
        folderModel.setHardCount(parcel.readInt());
        String string = parcel.readString();
        // A null string restores a null type; otherwise the name must match a FolderModel.Type
        // constant exactly.
        folderModel.setType(string == null ? null : (FolderModel.Type) Enum.valueOf(FolderModel.Type.class, string));
        folderModel.setAllCount(parcel.readInt());
        folderModel.setRemainingToday(parcel.readInt());
        folderModel.setDone(parcel.readInt() == 1);
        folderModel.setRemaining(parcel.readInt());
        folderModel.setNewFlashcards(parcel.readInt());
        folderModel.setRand(parcel.readInt() == 1);
        folderModel.setMp3(parcel.readInt() == 1);
        folderModel.setTotal(parcel.readInt());
        folderModel.setPin(parcel.readInt() == 1);
        folderModel.setInLearning(parcel.readInt());
        folderModel.setNewDone(parcel.readInt() == 1);
        folderModel.setName(parcel.readString());
        folderModel.setNewToday(parcel.readInt());
        folderModel.setCanDelete(parcel.readInt() == 1);
        folderModel.setId(parcel.readInt());
        folderModel.setLastModified((java.util.Date) parcel.readSerializable());
        folderModel.setCourseId(parcel.readInt());
        folderModel.setSetCount(parcel.readInt());
        folderModel.setForToday(parcel.readInt());
        // setImage stores this string under the default size key, but the setImages call below
        // replaces the whole map, so the entry remains only if the parcelled images map holds it.
        folderModel.setImage(parcel.readString());
        // A negative count restores null; otherwise the count gives the number of key/value string
        // pairs that follow, e.g. 3 means six readString calls, and
        // MapsUtil.initialHashMapCapacity sizes the map for it.
        int int$$5 = parcel.readInt();
        java.util.HashMap<String, String> map;
        if (int$$5 < 0) {
            map = null;
        } else {
            map = new java.util.HashMap<String, String>(MapsUtil.initialHashMapCapacity(int$$5));
            for (int int$$6 = 0; int$$6 < int$$5; int$$6++) {
                map.put(parcel.readString(), parcel.readString());
            }
        }
        folderModel.setImages(map);
        // Reset here because the circle-map branch below has no else, so a negative count must
        // leave map null.
        map = null;
        int int$$7 = parcel.readInt();
        if (int$$7 >= 0) {
            map = new java.util.HashMap<String, String>(MapsUtil.initialHashMapCapacity(int$$7));
            for (int int$$8 = 0; int$$8 < int$$7; int$$8++) {
                map.put(parcel.readString(), parcel.readString());
            }
        }
        folderModel.setCircleImages(map);
        // setCircleImage runs after setCircleImages, so it adds the default-size entry into the
        // map just read, or creates a new HashMap for it when that map is null.
        folderModel.setCircleImage(parcel.readString());
        // Maps the streamed key to the finished model so later references in this parcel resolve
        // to it.
        parcelWriteContext.put(int$$0, folderModel);
        return folderModel;
    }
}
