/*
 * Carries a UserProfileModel through an Android Parcel, following Parceler's identity rule: a
 * model already written in the same IdentityCollection is sent as its id only. write and read must
 * stay in step over eleven fields: image, premium, grit, motivation, fullName, interfaceLang,
 * languageMotivation, language, id, email and username. Nullable collections use a count prefix
 * where -1 means null, so null and empty come back as different values.
 */
package pl.milerio.connection.model;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.parceler.ParcelerRuntimeException;

public class UserProfileModel$$Parcelable
        implements Parcelable, ParcelWrapper<UserProfileModel>
{
    private UserProfileModel userProfileModel$$0;

    /**
     * Each rebuild starts a new IdentityCollection, so identity ids are valid only inside one
     * parcel.
     */
    public static final UserProfileModel$$Parcelable.Creator<UserProfileModel$$Parcelable> CREATOR
            = new Creator<UserProfileModel$$Parcelable>()
    {
        @Override
        public UserProfileModel$$Parcelable createFromParcel(Parcel parcel$$2)
        {
            return new UserProfileModel$$Parcelable(UserProfileModel$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }


        @Override
        public UserProfileModel$$Parcelable[] newArray(int size)
        {
            return new UserProfileModel$$Parcelable[size];
        }
    };


    public UserProfileModel$$Parcelable(UserProfileModel userProfileModel$$2)
    {
        this.userProfileModel$$0 = userProfileModel$$2;
    }


    @Override
    public int describeContents()
    {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel$$0, int flags)
    {
        UserProfileModel$$Parcelable.write(this.userProfileModel$$0, parcel$$0, flags, new IdentityCollection());
    }


    public static void write(final UserProfileModel userProfileModel$$1, Parcel parcel$$1, int flags,
                             IdentityCollection parcelwritecontext$$1)
    {
        // A value of -1 from getKey means this model is new to the collection; otherwise only its
        // id is written.
        int identity$$1 = parcelwritecontext$$1.getKey(userProfileModel$$1);
        if (identity$$1 != -1)
        {
            parcel$$1.writeInt(identity$$1);
        }
        else
        {
            int identity$$0 = parcelwritecontext$$1.put(userProfileModel$$1);
            parcel$$1.writeInt(identity$$0);
            parcel$$1.writeString(userProfileModel$$1.getImage());
            // Written as 1 or 0; read treats only 1 as true.
            parcel$$1.writeInt(userProfileModel$$1.isPremium() ? 1 : 0);
            // A null grit list is written as -1. A non-null list writes its size, then for each
            // element either -1 for null or 1 followed by the value. For example, [5, null]
            // becomes 2, 1, 5, -1.
            if (userProfileModel$$1.getGrit() == null)
            {
                parcel$$1.writeInt(-1);
            }
            else
            {
                parcel$$1.writeInt(userProfileModel$$1.getGrit().size());
                Iterator<Integer> iterator$$1 = userProfileModel$$1.getGrit().iterator();
                while (iterator$$1.hasNext())
                {
                    Integer integer$$0 = iterator$$1.next();
                    // A null element writes only the -1 marker, with no value after it.
                    if (integer$$0 == null)
                    {
                        parcel$$1.writeInt(-1);
                    }
                    else
                    {
                        parcel$$1.writeInt(1);
                        parcel$$1.writeInt(integer$$0);
                    }
                }
            }
            parcel$$1.writeString(userProfileModel$$1.getMotivation());
            parcel$$1.writeString(userProfileModel$$1.getFullName());
            parcel$$1.writeString(userProfileModel$$1.getInterfaceLang());
            // Uses the same count prefix as grit. Each entry writes its key and then its value as
            // strings, so null keys or values are kept.
            if (userProfileModel$$1.getLanguageMotivation() == null)
            {
                parcel$$1.writeInt(-1);
            }
            else
            {
                parcel$$1.writeInt(userProfileModel$$1.getLanguageMotivation().size());
                for (Map.Entry<String, String> entry$$0 : userProfileModel$$1.getLanguageMotivation().entrySet())
                {
                    parcel$$1.writeString(entry$$0.getKey());
                    parcel$$1.writeString(entry$$0.getValue());
                }
            }
            // The remaining scalars must stay in this order to match read.
            parcel$$1.writeString(userProfileModel$$1.getLanguage());
            parcel$$1.writeInt(userProfileModel$$1.getId());
            parcel$$1.writeString(userProfileModel$$1.getEmail());
            parcel$$1.writeString(userProfileModel$$1.getUsername());
        }
    }


    public static pl.milerio.connection.model.UserProfileModel read(Parcel parcel$$1,
                                                                       IdentityCollection parcelwritecontext$$0)
    {
        int id = parcel$$1.readInt();
        if (parcelwritecontext$$0.containsKey(id))
        {
            // An id that is still reserved means the object is under construction, so the parcel
            // points back into itself and reading stops with an exception.
            if (parcelwritecontext$$0.isReserved(id))
            {
                throw new ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (pl.milerio.connection.model.UserProfileModel) parcelwritecontext$$0.get(id);
        }
        // The empty profile is registered under a reserved slot before any of its fields are read.
        int identity$$2 = parcelwritecontext$$0.reserve();
        pl.milerio.connection.model.UserProfileModel userprofilemodel$$1
                = new pl.milerio.connection.model.UserProfileModel();
        parcelwritecontext$$0.put(identity$$2, userprofilemodel$$1);
        String image$$1 = parcel$$1.readString();
        userprofilemodel$$1.setImage(image$$1);
        boolean premium$$1 = parcel$$1.readInt() == 1;
        userprofilemodel$$1.setPremium(premium$$1);
        // For example, the ints 2, 1, 5, -1 give a count of 2; marker 1 then reads 5 and marker -1
        // adds null, yielding [5, null]. A count of -1 leaves grit null.
        int count$$1 = parcel$$1.readInt();
        ArrayList<Integer> list$$1;
        if (count$$1 < 0)
        {
            list$$1 = null;
        }
        else
        {
            list$$1 = new ArrayList<Integer>(count$$1);
            for (int i$$1 = 0; i$$1 < count$$1; i$$1++)
            {
                Integer integer$$1;
                int count$$0 = parcel$$1.readInt();
                if (count$$0 < 0)
                {
                    integer$$1 = null;
                }
                else
                {
                    integer$$1 = parcel$$1.readInt();
                }
                list$$1.add(integer$$1);
            }
        }
        userprofilemodel$$1.setGrit(list$$1);
        String motivation$$1 = parcel$$1.readString();
        userprofilemodel$$1.setMotivation(motivation$$1);
        String fullName$$1 = parcel$$1.readString();
        userprofilemodel$$1.setFullName(fullName$$1);
        String interfaceLang$$1 = parcel$$1.readString();
        userprofilemodel$$1.setInterfaceLang(interfaceLang$$1);
        // A negative count restores null. Otherwise the map is presized from the count and filled
        // with that many key and value pairs, with later keys replacing earlier equal ones.
        int count$$3 = parcel$$1.readInt();
        HashMap<String, String> map$$3;
        if (count$$3 < 0)
        {
            map$$3 = null;
        }
        else
        {
            map$$3 = new HashMap<String, String>(MapsUtil.initialHashMapCapacity(count$$3));
            for (int i$$2 = 0; i$$2 < count$$3; i$$2++)
            {
                String key$$0 = parcel$$1.readString();
                String value$$0 = parcel$$1.readString();
                map$$3.put(key$$0, value$$0);
            }
        }
        userprofilemodel$$1.setLanguageMotivation(map$$3);
        String language$$1 = parcel$$1.readString();
        userprofilemodel$$1.setLanguage(language$$1);
        int id$$1 = parcel$$1.readInt();
        userprofilemodel$$1.setId(id$$1);
        String email$$1 = parcel$$1.readString();
        userprofilemodel$$1.setEmail(email$$1);
        String username$$1 = parcel$$1.readString();
        userprofilemodel$$1.setUsername(username$$1);
        // The profile is filed under the id taken from the parcel, so later references with that
        // id return this instance.
        parcelwritecontext$$0.put(id, userprofilemodel$$1);
        return userprofilemodel$$1;
    }


    @Override
    public UserProfileModel getParcel()
    {
        return this.userProfileModel$$0;
    }
}
