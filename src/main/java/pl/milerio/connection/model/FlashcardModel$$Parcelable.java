/*
 * Flattens a FlashcardModel into an Android Parcel and rebuilds it, keeping the fields in one
 * fixed order. The model includes a question page, answer pages, dates, flags and two
 * string-to-string image maps. writeToParcel and CREATOR each begin with a new IdentityCollection.
 * The static write and read pass that context down into PageModel$$Parcelable, so all objects
 * written in one pass share one identity table. read must pull each value with the same type and
 * at the same position that write pushed it, so adding, removing or reordering a field means
 * changing both methods together.
 */
package pl.milerio.connection.model;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.ParcelerRuntimeException;

public class FlashcardModel$$Parcelable implements Parcelable, ParcelWrapper<FlashcardModel> {

    private FlashcardModel flashcardModel$$0;

    public FlashcardModel$$Parcelable(FlashcardModel flashcardModel$$2) {
        flashcardModel$$0 = flashcardModel$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(flashcardModel$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Emits the instance's context key first. If the instance was already written in this context,
     * that key alone stands for it; otherwise the fields follow.
     */
    public static void write(FlashcardModel flashcardModel$$1, Parcel parcel$$1, int flags, IdentityCollection parcelWriteContext$$0) {
        int identity$$0 = parcelWriteContext$$0.getKey(flashcardModel$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(parcelWriteContext$$0.put(flashcardModel$$1));
            // Dates are written as Serializable objects and must be cast back to Date on read.
            parcel$$1.writeSerializable(flashcardModel$$1.getNext());
            // Booleans are stored as the int 1 or 0. read treats only 1 as true, so any other
            // value would come back false.
            parcel$$1.writeInt(flashcardModel$$1.isNew() ? 1 : 0);
            // The question page is written inline with the same context. Its bytes sit between the
            // isNew flag and the last date, so read must take them at exactly that point.
            pl.milerio.connection.model.PageModel$$Parcelable.write(flashcardModel$$1.getQuestion(), parcel$$1, flags, parcelWriteContext$$0);
            parcel$$1.writeSerializable(flashcardModel$$1.getLast());
            parcel$$1.writeInt(flashcardModel$$1.isCanEdit() ? 1 : 0);
            parcel$$1.writeInt(flashcardModel$$1.isDoneToday() ? 1 : 0);
            // A null list is marked with -1 rather than 0. This lets read restore null for a
            // missing list and an empty list for size 0.
            if (flashcardModel$$1.getAnswers() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(flashcardModel$$1.getAnswers().size());
                for (pl.milerio.connection.model.PageModel page$$0 : flashcardModel$$1.getAnswers()) {
                    pl.milerio.connection.model.PageModel$$Parcelable.write(page$$0, parcel$$1, flags, parcelWriteContext$$0);
                }
            }
            parcel$$1.writeInt(flashcardModel$$1.getCount());
            parcel$$1.writeSerializable(flashcardModel$$1.getStart());
            parcel$$1.writeLong(flashcardModel$$1.getLessonId());
            parcel$$1.writeSerializable(flashcardModel$$1.getIfWrong());
            parcel$$1.writeInt(flashcardModel$$1.getGood());
            parcel$$1.writeString(flashcardModel$$1.getLessonTitle());
            parcel$$1.writeSerializable(flashcardModel$$1.getIfGood());
            parcel$$1.writeInt(flashcardModel$$1.getInterval());
            parcel$$1.writeLong(flashcardModel$$1.getId());
            parcel$$1.writeSerializable(flashcardModel$$1.getLastModified());
            parcel$$1.writeInt(flashcardModel$$1.isHard() ? 1 : 0);
            parcel$$1.writeInt(flashcardModel$$1.getStatus());
            parcel$$1.writeString(flashcardModel$$1.getImage());
            // Each map is written as its size followed by alternating key and value strings, in
            // the map's own iteration order, and -1 again marks null. A map of two entries becomes
            // 2, k1, v1, k2, v2.
            if (flashcardModel$$1.getImages() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(flashcardModel$$1.getImages().size());
                for (java.util.Map.Entry<String, String> entry$$0 : flashcardModel$$1.getImages().entrySet()) {
                    parcel$$1.writeString(entry$$0.getKey());
                    parcel$$1.writeString(entry$$0.getValue());
                }
            }
            if (flashcardModel$$1.getCircleImages() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(flashcardModel$$1.getCircleImages().size());
                for (java.util.Map.Entry<String, String> entry$$1 : flashcardModel$$1.getCircleImages().entrySet()) {
                    parcel$$1.writeString(entry$$1.getKey());
                    parcel$$1.writeString(entry$$1.getValue());
                }
            }
            parcel$$1.writeString(flashcardModel$$1.getCircleImage());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public FlashcardModel getParcel() {
        return flashcardModel$$0;
    }

    public static final Creator<FlashcardModel$$Parcelable> CREATOR = new Creator<FlashcardModel$$Parcelable>() {
        @Override
        public FlashcardModel$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new FlashcardModel$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public FlashcardModel$$Parcelable[] newArray(int size) {
            return new FlashcardModel$$Parcelable[size];
        }
    };

    /**
     * Rebuilds a FlashcardModel from the parcel. An already-known key returns the stored instance.
     * A key whose slot is only reserved throws, because that instance has not finished building.
     */
    public static FlashcardModel read(Parcel parcel$$4, IdentityCollection parcelWriteContext$$1) {
        int identity$$1 = parcel$$4.readInt();
        if (parcelWriteContext$$1.containsKey(identity$$1)) {
            if (parcelWriteContext$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (FlashcardModel) parcelWriteContext$$1.get(identity$$1);
        }
        // The new object is registered under a reserved slot before any field is read, so the
        // nested PageModel reads share the same context while this object is in progress. The key
        // read above is filled in only after the last field.
        int reservation$$0 = parcelWriteContext$$1.reserve();
        FlashcardModel flashcardModel$$3 = new FlashcardModel();
        parcelWriteContext$$1.put(reservation$$0, flashcardModel$$3);
        flashcardModel$$3.setNext((Date) parcel$$4.readSerializable());
        boolean boolean$$0 = parcel$$4.readInt() == 1;
        flashcardModel$$3.setNew(boolean$$0);
        flashcardModel$$3.setQuestion(pl.milerio.connection.model.PageModel$$Parcelable.read(parcel$$4, parcelWriteContext$$1));
        flashcardModel$$3.setLast((java.util.Date) parcel$$4.readSerializable());
        boolean boolean$$1 = parcel$$4.readInt() == 1;
        flashcardModel$$3.setCanEdit(boolean$$1);
        boolean boolean$$2 = parcel$$4.readInt() == 1;
        flashcardModel$$3.setDoneToday(boolean$$2);
        int int$$0 = parcel$$4.readInt();
        java.util.List<pl.milerio.connection.model.PageModel> list$$0;
        // Any negative count gives a null list. A count of 0 gives an empty ArrayList, and a count
        // of 3 reads three PageModels in order.
        if (int$$0 < 0) {
            list$$0 = null;
        } else {
            list$$0 = new java.util.ArrayList<pl.milerio.connection.model.PageModel>(int$$0);
            for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
                list$$0.add(pl.milerio.connection.model.PageModel$$Parcelable.read(parcel$$4, parcelWriteContext$$1));
            }
        }
        flashcardModel$$3.setAnswers(list$$0);
        int int$$2 = parcel$$4.readInt();
        flashcardModel$$3.setCount(int$$2);
        flashcardModel$$3.setStart((java.util.Date) parcel$$4.readSerializable());
        long long$$0 = parcel$$4.readLong();
        flashcardModel$$3.setLessonId(long$$0);
        flashcardModel$$3.setIfWrong((java.util.Date) parcel$$4.readSerializable());
        int int$$3 = parcel$$4.readInt();
        flashcardModel$$3.setGood(int$$3);
        java.lang.String string$$0 = parcel$$4.readString();
        flashcardModel$$3.setLessonTitle(string$$0);
        flashcardModel$$3.setIfGood((java.util.Date) parcel$$4.readSerializable());
        int int$$4 = parcel$$4.readInt();
        flashcardModel$$3.setInterval(int$$4);
        long long$$1 = parcel$$4.readLong();
        flashcardModel$$3.setId(long$$1);
        flashcardModel$$3.setLastModified((java.util.Date) parcel$$4.readSerializable());
        boolean boolean$$3 = parcel$$4.readInt() == 1;
        flashcardModel$$3.setHard(boolean$$3);
        int int$$5 = parcel$$4.readInt();
        flashcardModel$$3.setStatus(int$$5);
        java.lang.String string$$1 = parcel$$4.readString();
        flashcardModel$$3.setImage(string$$1);
        int int$$6 = parcel$$4.readInt();
        // Maps always come back as HashMap, whatever map type was written. The initial capacity is
        // sized from the entry count through MapsUtil.
        java.util.HashMap<java.lang.String, java.lang.String> map$$0;
        if (int$$6 < 0) {
            map$$0 = null;
        } else {
            map$$0 = new java.util.HashMap<java.lang.String, java.lang.String>(org.parceler.MapsUtil.initialHashMapCapacity(int$$6));
            for (int int$$7 = 0; int$$7 < int$$6; int$$7++) {
                // The key string is read before the value string, matching the key-then-value
                // order used by write.
                java.lang.String string$$2 = parcel$$4.readString();
                map$$0.put(string$$2, parcel$$4.readString());
            }
        }
        flashcardModel$$3.setImages(map$$0);
        int int$$8 = parcel$$4.readInt();
        java.util.HashMap<java.lang.String, java.lang.String> map$$1;
        if (int$$8 < 0) {
            map$$1 = null;
        } else {
            map$$1 = new java.util.HashMap<java.lang.String, java.lang.String>(org.parceler.MapsUtil.initialHashMapCapacity(int$$8));
            for (int int$$9 = 0; int$$9 < int$$8; int$$9++) {
                java.lang.String string$$3 = parcel$$4.readString();
                map$$1.put(string$$3, parcel$$4.readString());
            }
        }
        flashcardModel$$3.setCircleImages(map$$1);
        java.lang.String string$$4 = parcel$$4.readString();
        flashcardModel$$3.setCircleImage(string$$4);
        // Only now is the instance stored under the key read from the parcel, so later references
        // to that key in the same pass return this object.
        parcelWriteContext$$1.put(identity$$1, flashcardModel$$3);
        return flashcardModel$$3;
    }
}
