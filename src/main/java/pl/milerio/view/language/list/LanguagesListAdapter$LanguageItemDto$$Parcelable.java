/*
 * Moves a LanguageItemDto in and out of an Android Parcel through Parceler. write and read handle
 * the fields in one fixed order: marked, display name, grade name, then the nested language. They
 * share an IdentityCollection, so an object met twice is written once and afterwards referenced
 * only by its id. The nested LanguageModel uses that same collection. CREATOR starts a fresh
 * collection for each top-level read, and getParcel hands back the wrapped dto.
 */
package pl.milerio.view.language.list;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import pl.milerio.connection.model.LanguageModel$$Parcelable;
import pl.milerio.view.language.grid.LanguagesGridAdapter;

public class LanguagesListAdapter$LanguageItemDto$$Parcelable
    implements Parcelable, ParcelWrapper<LanguagesListAdapter.LanguageItemDto>
{

    private LanguagesListAdapter.LanguageItemDto languageItemDto;
    public final static Parcelable.Creator<LanguagesListAdapter$LanguageItemDto$$Parcelable>CREATOR = new Parcelable.Creator<LanguagesListAdapter$LanguageItemDto$$Parcelable>() {


        @Override
        public LanguagesListAdapter$LanguageItemDto$$Parcelable createFromParcel(Parcel parcel) {
            return new LanguagesListAdapter$LanguageItemDto$$Parcelable(LanguagesListAdapter$LanguageItemDto$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public LanguagesListAdapter$LanguageItemDto$$Parcelable[] newArray(int size) {
            return new LanguagesListAdapter$LanguageItemDto$$Parcelable[size] ;
        }
    }
    ;

    public LanguagesListAdapter$LanguageItemDto$$Parcelable(LanguagesListAdapter.LanguageItemDto languageItemDto) {
        this.languageItemDto = languageItemDto ;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(languageItemDto, parcel, flags, new IdentityCollection());
    }

    public static void write(LanguagesListAdapter.LanguageItemDto languageItemDto, Parcel parcel, int flags, IdentityCollection context) {
        // getKey returns -1 for an object the collection has not seen. For an object it has seen,
        // only its id is written, and read resolves that id to the same instance.
        int id = (context.getKey(languageItemDto));
        if (id != -1) {
            parcel .writeInt(id);
        } else {
            id = (context.put(languageItemDto));
            parcel .writeInt(id);
            // These writes must stay in step with the reads below. The boolean goes out as 1 or 0,
            // and the grade goes out as its enum name, or null when no grade is set.
            parcel .writeInt((languageItemDto .isMarked())?1 :0);
            parcel .writeString(languageItemDto .getDisplayName());
            parcel .writeString(((languageItemDto .getGrade()) == null)?null :(languageItemDto .getGrade()).name());
            LanguageModel$$Parcelable.write((languageItemDto .getLanguage()), parcel , flags, context);
        }
    }

    public static LanguagesListAdapter.LanguageItemDto read(Parcel parcel, IdentityCollection context) {
        LanguagesListAdapter.LanguageItemDto languageItemDto;
        int id = parcel .readInt();
        // An id seen before refers back to an instance that was already read.
        if (context.containsKey(id)) {
            if (context.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            languageItemDto = ((LanguagesListAdapter.LanguageItemDto) context.get(id));
        } else {
            // An empty dto is placed in a reserved slot before any field is read. Once complete,
            // it is also stored under the id taken from the parcel, so later references to that id
            // return this instance.
            int reservedId = context.reserve();
            languageItemDto = new LanguagesListAdapter.LanguageItemDto();
            context.put(reservedId, languageItemDto);
            languageItemDto .setMarked(parcel .readInt() == 1);
            languageItemDto .setDisplayName(parcel .readString());
            String gradeName = parcel .readString();
            // A null name restores a null grade. Any name that is not a LanguageGrade constant
            // makes Enum.valueOf throw IllegalArgumentException.
            languageItemDto .setGrade((gradeName == null)?null :((LanguagesGridAdapter.LanguageGrade) Enum.valueOf(LanguagesGridAdapter.LanguageGrade.class, gradeName)));
            languageItemDto .setLanguage(LanguageModel$$Parcelable.read(parcel , context));
            context.put(id, languageItemDto);
        }
        return languageItemDto;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public LanguagesListAdapter.LanguageItemDto getParcel() {
        return languageItemDto;
    }

}
