/*
 * Converts a LessonModel to and from an Android Parcel so it can be passed between components.
 * write emits each field in a fixed order, and read consumes them in exactly that order. Nested
 * folders, flashcards and the author are handed to their own wrapper classes along with the same
 * IdentityCollection. That collection maps integer keys to instances, so an object reached twice
 * in one write is emitted once and afterwards referred to by its key. CREATOR and writeToParcel,
 * the Parcelable entry points, each start a fresh collection per top-level call.
 */
package pl.milerio.connection.model;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.parceler.ParcelerRuntimeException;

/**
 * Wraps one LessonModel: Android's Parcelable machinery calls writeToParcel and CREATOR, while
 * Parceler code reaches the model through getParcel.
 */
public class LessonModel$$Parcelable
    implements Parcelable, ParcelWrapper<LessonModel>
{

    /**
     * The model that writeToParcel serializes and getParcel returns, exactly as given to the
     * constructor.
     */
    private LessonModel lessonModel;
    /**
     * Used by Android to rebuild a wrapper from a parcel and to allocate typed arrays of wrappers.
     */
    public static final android.os.Parcelable.Creator<LessonModel$$Parcelable> CREATOR = new android.os.Parcelable.Creator<LessonModel$$Parcelable>() {

        @Override
        public LessonModel$$Parcelable createFromParcel(Parcel parcel)
        {
            // A new IdentityCollection per parcel keeps instance keys from different parcels
            // apart.
            return new LessonModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public LessonModel$$Parcelable[] newArray(int i)
        {
            return new LessonModel$$Parcelable[i];
        }

    };

    public LessonModel$$Parcelable(LessonModel model)
    {
        lessonModel = model;
    }

    /**
     * Reads one LessonModel. The first int is an identity key. A key already in the collection
     * means the lesson was fully read earlier in this parcel, so that same instance is returned
     * and no fields follow. A key that is present but still only reserved means the object refers
     * back to itself before it is finished, which cannot be resolved, so it throws. Otherwise the
     * full field sequence follows.
     */
    public static LessonModel read(Parcel parcel, IdentityCollection parcelwritecontext)
    {
        int i = parcel.readInt();
        if(parcelwritecontext.containsKey(i))
        {
            if(parcelwritecontext.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (LessonModel)parcelwritecontext.get(i);
        } else
        {
            // A slot is reserved and filled with the empty model before any field is read, in the
            // same order in which the writer assigns a key before writing fields.
            int j = parcelwritecontext.reserve();
            LessonModel lessonmodel = new LessonModel();
            parcelwritecontext.put(j, lessonmodel);
            Integer fromPackage;
            // Nullable Integer marker: -1 means null with no value after it; otherwise the marker
            // (written as 1) is followed by the value, e.g. fromPackage 7 is stored as 1, 7.
            if(parcel.readInt() < 0)
                fromPackage = null;
            else
                fromPackage = Integer.valueOf(parcel.readInt());
            lessonmodel.setFromPackage(fromPackage);
            boolean access;
            // Booleans travel as ints; only 1 reads as true, so any other value gives false.
            if(parcel.readInt() == 1)
                access = true;
            else
                access = false;
            lessonmodel.setAccess(access);
            lessonmodel.setVotesCount(parcel.readInt());
            // List length, with -1 for null; 0 yields an empty list rather than null. Each element
            // is read by FolderModel's wrapper with the same collection, so a folder shared
            // between places is restored as one instance.
            int folderCount = parcel.readInt();
            ArrayList<FolderModel> folders;
            if(folderCount < 0)
            {
                folders = null;
            } else
            {
                folders = new ArrayList<FolderModel>(folderCount);
                for(int k = 0; k < folderCount; k++)
                    folders.add(FolderModel$$Parcelable.read(parcel, parcelwritecontext));

            }
            lessonmodel.setFolders(folders);
            boolean canEdit;
            if(parcel.readInt() == 1)
                canEdit = true;
            else
                canEdit = false;
            lessonmodel.setCanEdit(canEdit);
            int flashcardCount = parcel.readInt();
            ArrayList<FlashcardModel> flashcards;
            if(flashcardCount < 0)
            {
                flashcards = null;
            } else
            {
                flashcards = new ArrayList<FlashcardModel>(flashcardCount);
                for(int k = 0; k < flashcardCount; k++)
                    flashcards.add(FlashcardModel$$Parcelable.read(parcel, parcelwritecontext));

            }
            lessonmodel.setFlashcards(flashcards);
            lessonmodel.setJnId(parcel.readInt());
            boolean mediaAccess;
            if(parcel.readInt() == 1)
                mediaAccess = true;
            else
                mediaAccess = false;
            lessonmodel.setMediaAccess(mediaAccess);
            boolean approved;
            if(parcel.readInt() == 1)
                approved = true;
            else
                approved = false;
            lessonmodel.setApproved(approved);
            lessonmodel.setaLang(parcel.readString());
            lessonmodel.setFlashcardsCount(parcel.readInt());
            lessonmodel.setId(parcel.readInt());
            boolean priv;
            if(parcel.readInt() == 1)
                priv = true;
            else
                priv = false;
            lessonmodel.setPriv(priv);
            lessonmodel.setHard(parcel.readInt());
            Double averageRate;
            // Same marker scheme as fromPackage, but the value after a non-negative marker is a
            // double.
            if(parcel.readInt() < 0)
                averageRate = null;
            else
                averageRate = Double.valueOf(parcel.readDouble());
            lessonmodel.setAverageRate(averageRate);
            lessonmodel.setAll(parcel.readInt());
            lessonmodel.setqLang(parcel.readString());
            // The author has no null marker of its own here; its wrapper reads its own identity
            // key.
            lessonmodel.setAuthor(AuthorModel$$Parcelable.read(parcel, parcelwritecontext));
            // Dates come back through Java serialization and are cast; a null written by
            // writeSerializable reads back as null.
            lessonmodel.setCreated((Date)parcel.readSerializable());
            lessonmodel.setUrl(parcel.readString());
            lessonmodel.setRemaining(parcel.readInt());
            boolean mp3;
            if(parcel.readInt() == 1)
                mp3 = true;
            else
                mp3 = false;
            lessonmodel.setMp3(mp3);
            boolean restricted;
            if(parcel.readInt() == 1)
                restricted = true;
            else
                restricted = false;
            lessonmodel.setRestricted(restricted);
            lessonmodel.setName(parcel.readString());
            lessonmodel.setLastModified((Date)parcel.readSerializable());
            lessonmodel.setShortName(parcel.readString());
            lessonmodel.setUpdated((Date)parcel.readSerializable());
            lessonmodel.setDesc(parcel.readString());
            // The image fields set from here on are inherited from ImageSizesModel, since
            // LessonModel itself does not declare them.
            lessonmodel.setImage(parcel.readString());
            // Map size, with -1 for null; then key and value strings alternate, e.g. size 2 reads
            // k1, v1, k2, v2.
            int imageCount = parcel.readInt();
            HashMap<String, String> images;
            if(imageCount < 0)
            {
                images = null;
            } else
            {
                // MapsUtil sizes the map for imageCount entries up front.
                images = new HashMap<String, String>(MapsUtil.initialHashMapCapacity(imageCount));
                for(int k = 0; k < imageCount; k++)
                    images.put(parcel.readString(), parcel.readString());

            }
            lessonmodel.setImages(images);
            int circleImageCount = parcel.readInt();
            HashMap<String, String> circleImages;
            if(circleImageCount < 0)
            {
                circleImages = null;
            } else
            {
                circleImages = new HashMap<String, String>(MapsUtil.initialHashMapCapacity(circleImageCount));
                for(int k = 0; k < circleImageCount; k++)
                    circleImages.put(parcel.readString(), parcel.readString());

            }
            lessonmodel.setCircleImages(circleImages);
            lessonmodel.setCircleImage(parcel.readString());
            // Storing the lesson under the key read from the parcel lets a later occurrence of
            // that key in this parcel return this instance.
            parcelwritecontext.put(i, lessonmodel);
            return lessonmodel;
        }
    }

    /**
     * Writes one LessonModel. If the collection already holds it, only its key is written.
     * Otherwise a new key from put is written, followed by every field in exactly the order read
     * expects. A change on one side must be mirrored on the other, or every later field is read
     * from the wrong position. The flags int is passed on unchanged to the nested writers.
     */
    public static void write(LessonModel lessonmodel, Parcel parcel, int i, IdentityCollection parcelwritecontext)
    {
        int j = parcelwritecontext.getKey(lessonmodel);
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            // The key is assigned before the fields, so a nested object that points back to this
            // lesson writes just the key.
            parcel.writeInt(parcelwritecontext.put(lessonmodel));
            if(lessonmodel.getFromPackage() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                // 1 marks a present value; read only checks that the marker is not negative.
                parcel.writeInt(1);
                parcel.writeInt(lessonmodel.getFromPackage().intValue());
            }
            int access;
            if(lessonmodel.isAccess())
                access = 1;
            else
                access = 0;
            parcel.writeInt(access);
            parcel.writeInt(lessonmodel.getVotesCount());
            if(lessonmodel.getFolders() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(lessonmodel.getFolders().size());
                FolderModel foldermodel;
                // The write sits in the loop's update clause: each pass fetches an element in the
                // body, then writes it before the next hasNext check, so every element is written
                // once and in list order.
                for(Iterator iterator = lessonmodel.getFolders().iterator(); iterator.hasNext(); FolderModel$$Parcelable.write(foldermodel, parcel, i, parcelwritecontext))
                    foldermodel = (FolderModel)iterator.next();

            }
            int canEdit;
            if(lessonmodel.isCanEdit())
                canEdit = 1;
            else
                canEdit = 0;
            parcel.writeInt(canEdit);
            if(lessonmodel.getFlashcards() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(lessonmodel.getFlashcards().size());
                FlashcardModel flashcardmodel;
                for(Iterator iterator = lessonmodel.getFlashcards().iterator(); iterator.hasNext(); FlashcardModel$$Parcelable.write(flashcardmodel, parcel, i, parcelwritecontext))
                    flashcardmodel = (FlashcardModel)iterator.next();

            }
            parcel.writeInt(lessonmodel.getJnId());
            int mediaAccess;
            if(lessonmodel.isMediaAccess())
                mediaAccess = 1;
            else
                mediaAccess = 0;
            parcel.writeInt(mediaAccess);
            int approved;
            if(lessonmodel.isApproved())
                approved = 1;
            else
                approved = 0;
            parcel.writeInt(approved);
            parcel.writeString(lessonmodel.getaLang());
            parcel.writeInt(lessonmodel.getFlashcardsCount());
            parcel.writeInt(lessonmodel.getId());
            int priv;
            if(lessonmodel.isPriv())
                priv = 1;
            else
                priv = 0;
            parcel.writeInt(priv);
            parcel.writeInt(lessonmodel.getHard());
            if(lessonmodel.getAverageRate() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeDouble(lessonmodel.getAverageRate().doubleValue());
            }
            parcel.writeInt(lessonmodel.getAll());
            parcel.writeString(lessonmodel.getqLang());
            // The author is written without a null marker; the wrapper writes its own identity key
            // first.
            AuthorModel$$Parcelable.write(lessonmodel.getAuthor(), parcel, i, parcelwritecontext);
            parcel.writeSerializable(lessonmodel.getCreated());
            parcel.writeString(lessonmodel.getUrl());
            parcel.writeInt(lessonmodel.getRemaining());
            int mp3;
            if(lessonmodel.isMp3())
                mp3 = 1;
            else
                mp3 = 0;
            parcel.writeInt(mp3);
            int restricted;
            if(lessonmodel.isRestricted())
                restricted = 1;
            else
                restricted = 0;
            parcel.writeInt(restricted);
            parcel.writeString(lessonmodel.getName());
            parcel.writeSerializable(lessonmodel.getLastModified());
            parcel.writeString(lessonmodel.getShortName());
            parcel.writeSerializable(lessonmodel.getUpdated());
            parcel.writeString(lessonmodel.getDesc());
            parcel.writeString(lessonmodel.getImage());
            if(lessonmodel.getImages() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(lessonmodel.getImages().size());
                String key;
                String value;
                // Same loop layout: the body writes the key and the update clause writes its
                // value, giving key, value pairs in iteration order.
                for(Iterator iterator = lessonmodel.getImages().entrySet().iterator(); iterator.hasNext(); parcel.writeString(value))
                {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    key = (String)entry.getKey();
                    value = (String)entry.getValue();
                    parcel.writeString(key);
                }

            }
            if(lessonmodel.getCircleImages() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(lessonmodel.getCircleImages().size());
                String key;
                String value;
                for(Iterator iterator = lessonmodel.getCircleImages().entrySet().iterator(); iterator.hasNext(); parcel.writeString(value))
                {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    key = (String)entry.getKey();
                    value = (String)entry.getValue();
                    parcel.writeString(key);
                }

            }
            // This is the last field, matching the final setCircleImage in read.
            parcel.writeString(lessonmodel.getCircleImage());
        }
    }

    /**
     * The parcel holds no file descriptors or other special objects, so no content flags are
     * reported.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public LessonModel getParcel()
    {
        return lessonModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // Each top-level write starts a fresh collection, matching createFromParcel.
        write(lessonModel, parcel, i, new IdentityCollection());
    }


}
