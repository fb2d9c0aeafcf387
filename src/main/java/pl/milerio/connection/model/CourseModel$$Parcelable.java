/*
 * Flattens a CourseModel into an Android Parcel and rebuilds it, so a course can be passed between
 * Android components with its prices, lessons, nested packages and megapacks, subscription and
 * promotion. The instance wrapper meets the Parcelable contract, while the static write and read
 * do the work. They walk every field in one fixed order, and the two methods must share that order
 * exactly. An IdentityCollection passed through every nested write and read gives each object a
 * key. An object met a second time, such as a course listed in both packages and megapacks, is
 * written as its key alone and restored as the same instance.
 */
package pl.milerio.connection.model;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({ "unchecked", "deprecation" })
public class CourseModel$$Parcelable
    implements Parcelable, ParcelWrapper<CourseModel>
{

    // Android finds this static CREATOR by name to unparcel the wrapper. Each call starts a fresh
    // identity map, so shared references are matched only within one parcelled course tree.
    public static final Parcelable.Creator<CourseModel$$Parcelable> CREATOR = new Parcelable.Creator<CourseModel$$Parcelable>() {
        public CourseModel$$Parcelable createFromParcel(Parcel parcel$$5) {
            return new CourseModel$$Parcelable(read(parcel$$5, new IdentityCollection()));
        }

        public CourseModel$$Parcelable[] newArray(int size) {
            return new CourseModel$$Parcelable[size] ;
        }

    }
    ;
    // The wrapped course, written by writeToParcel and handed back by getParcel.
    private CourseModel courseModel$$0;

    public CourseModel$$Parcelable(CourseModel courseModel$$2) {
        super();
        courseModel$$0 = courseModel$$2;
    }

    // No file descriptors are written, so the contents bitmask is zero.
    public int describeContents() {
        return  0;
    }

    // Starts a fresh identity map on each write, so keys begin anew and line up with the fresh map
    // that createFromParcel uses when reading.
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(courseModel$$0, parcel$$0, flags, new IdentityCollection());
    }

    // Writes one course record as an int key followed, for a course not already in identityMap, by
    // its fields in the exact order read consumes them. Subscription, prices, lessons, packages,
    // megapacks and promotion are written by their own wrappers with the same flags and
    // identityMap, so keys stay unique across the whole tree.
    public static void write(CourseModel courseModel$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap) {
        // A course already written in this tree is emitted as its key alone, and read returns the
        // earlier instance for it. This also ends recursion when packages or megapacks point back
        // to a course still being written.
        int mappedId$$0 = identityMap.getKey(courseModel$$1);
        if (mappedId$$0 != -1) {
            parcel$$1 .writeInt(mappedId$$0);
            return ;
        } else {
            // The course is registered before any of its fields is written, so a nested reference
            // back to it reaches the key-only branch above.
            int index$$5 = identityMap.put(courseModel$$1);
            parcel$$1 .writeInt(index$$5);
            // Lists carry a length prefix: -1 for null, otherwise the size followed by each
            // element. For example, ["A1", "B2"] becomes 2, "A1", "B2", and an empty list becomes
            // 0, so null and empty stay apart on the way back.
            if (courseModel$$1 .getLevelRange() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(courseModel$$1 .getLevelRange().size());
                for (java.lang.String courseModel$$5 : courseModel$$1 .getLevelRange()) {
                    parcel$$1 .writeString(courseModel$$5);
                }
            }
            parcel$$1 .writeString(courseModel$$1 .getSmallImage());
            // Booleans are written as 1 or 0.
            parcel$$1 .writeInt(courseModel$$1 .isAccess() ? 1 : 0);
            if (courseModel$$1 .getDescriptionList() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(courseModel$$1 .getDescriptionList().size());
                for (java.lang.String courseModel$$6 : courseModel$$1 .getDescriptionList()) {
                    parcel$$1 .writeString(courseModel$$6);
                }
            }
            parcel$$1 .writeString(courseModel$$1 .getDescriptionText());
            // The subscription record sits here in the stream, between descriptionText and type,
            // and read must take it at the same point.
            SubscriptionModel$$Parcelable.write(courseModel$$1 .getSubscription(), parcel$$1 , flags$$0, identityMap);
            parcel$$1 .writeString(courseModel$$1 .getType());
            parcel$$1 .writeInt(courseModel$$1 .getLessonsCount());
            parcel$$1 .writeInt(courseModel$$1 .getJnId());
            parcel$$1 .writeInt(courseModel$$1 .getTrialCount());
            parcel$$1 .writeInt(courseModel$$1 .getFlashcardsCount());
            parcel$$1 .writeInt(courseModel$$1 .getId());
            if (courseModel$$1 .getPrices() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(courseModel$$1 .getPrices().size());
                for (pl.milerio.connection.model.PriceModel priceModel : courseModel$$1 .getPrices()) {
                    PriceModel$$Parcelable.write(priceModel, parcel$$1 , flags$$0, identityMap);
                }
            }
            // validTo goes through Java serialization, so both a Date and null survive the round
            // trip, and read casts the result back to Date.
            parcel$$1 .writeSerializable(courseModel$$1 .getValidTo());
            parcel$$1 .writeString(courseModel$$1 .getImage());
            if (courseModel$$1 .getSets() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(courseModel$$1 .getSets().size());
                for (pl.milerio.connection.model.LessonModel lessonModel : courseModel$$1 .getSets()) {
                    LessonModel$$Parcelable.write(lessonModel, parcel$$1 , flags$$0, identityMap);
                }
            }
            parcel$$1 .writeString(courseModel$$1 .getNativeLang());
            if (courseModel$$1 .getPackages() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(courseModel$$1 .getPackages().size());
                // Nested courses recurse into this same write, and any course already written
                // elsewhere in the tree is reduced to its key.
                for (pl.milerio.connection.model.CourseModel courseModel$$7 : courseModel$$1 .getPackages()) {
                    CourseModel$$Parcelable.write(courseModel$$7, parcel$$1 , flags$$0, identityMap);
                }
            }
            parcel$$1 .writeString(courseModel$$1 .getUrl());
            if (courseModel$$1 .getMegapacks() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(courseModel$$1 .getMegapacks().size());
                for (pl.milerio.connection.model.CourseModel courseModel$$8 : courseModel$$1 .getMegapacks()) {
                    CourseModel$$Parcelable.write(courseModel$$8, parcel$$1 , flags$$0, identityMap);
                }
            }
            PromotionModel$$Parcelable.write(courseModel$$1 .getPromotionData(), parcel$$1 , flags$$0, identityMap);
            parcel$$1 .writeInt(courseModel$$1 .isRestricted() ? 1 : 0);
            parcel$$1 .writeString(courseModel$$1 .getName());
            parcel$$1 .writeInt(courseModel$$1 .isInFolder() ? 1 : 0);
            parcel$$1 .writeInt(courseModel$$1 .getPackageCount());
            parcel$$1 .writeInt(courseModel$$1 .isForever() ? 1 : 0);
            parcel$$1 .writeString(courseModel$$1 .getLearnLang());
            parcel$$1 .writeString(courseModel$$1 .getDesc());
        }
    }

    public CourseModel getParcel() {
        return courseModel$$0;
    }

    // Rebuilds one course record in the field order that write used. A key that is already filled
    // returns the stored instance. A key that is reserved but not yet filled means that object is
    // still being built, so reading cannot continue and an exception is thrown. A new key starts a
    // fresh CourseModel.
    public static CourseModel read(Parcel parcel$$2, IdentityCollection identityMap$$0) {
        CourseModel courseModel$$4;
        int mappedId = parcel$$2 .readInt();
        if (identityMap$$0 .containsKey(mappedId)) {
            if (identityMap$$0 .isReserved(mappedId)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((CourseModel) identityMap$$0 .get(mappedId));
            }
        } else {
            // The new instance is reserved and stored before any field is read, so nested records
            // read below can find an entry for it instead of building it again.
            int index$$0 = identityMap$$0 .reserve();
            CourseModel courseModel$$2 = new CourseModel();
            identityMap$$0 .put(index$$0, courseModel$$2);
            int levelRangeSize = parcel$$2 .readInt();
            ArrayList<java.lang.String> levelRange = null;
            // Mirrors the length prefix. A size of -1 restores null, 0 gives an empty ArrayList,
            // and n reads exactly n strings into a list presized to n.
            if ((levelRangeSize >= 0)) {
                levelRange = new ArrayList<java.lang.String>(levelRangeSize);
                for (int i = 0; (i<levelRangeSize); i++) {
                    java.lang.String parcel$$3;
                    parcel$$3 = parcel$$2 .readString();
                    levelRange.add(parcel$$3);
                }
            }
            courseModel$$2 .setLevelRange(levelRange);
            courseModel$$2 .setSmallImage(parcel$$2 .readString());
            // Any value other than 1 reads as false.
            courseModel$$2 .setAccess((parcel$$2 .readInt()==1));
            int descriptionListSize = parcel$$2 .readInt();
            ArrayList<java.lang.String> descriptionList = null;
            if ((descriptionListSize >= 0)) {
                descriptionList = new ArrayList<java.lang.String>(descriptionListSize);
                for (int i$$0 = 0; (i$$0<descriptionListSize); i$$0++) {
                    java.lang.String parcel$$4;
                    parcel$$4 = parcel$$2 .readString();
                    descriptionList.add(parcel$$4);
                }
            }
            courseModel$$2 .setDescriptionList(descriptionList);
            courseModel$$2 .setDescriptionText(parcel$$2 .readString());
            // Must be read here, after descriptionText and before type, to match write.
            SubscriptionModel subscriptionModel$$0 = SubscriptionModel$$Parcelable.read(parcel$$2 , identityMap$$0);
            courseModel$$2 .setSubscription(subscriptionModel$$0);
            courseModel$$2 .setType(parcel$$2 .readString());
            courseModel$$2 .setLessonsCount(parcel$$2 .readInt());
            courseModel$$2 .setJnId(parcel$$2 .readInt());
            courseModel$$2 .setTrialCount(parcel$$2 .readInt());
            courseModel$$2 .setFlashcardsCount(parcel$$2 .readInt());
            courseModel$$2 .setId(parcel$$2 .readInt());
            int pricesSize = parcel$$2 .readInt();
            ArrayList<PriceModel> prices = null;
            if ((pricesSize >= 0)) {
                prices = new ArrayList<PriceModel>(pricesSize);
                for (int i$$1 = 0; (i$$1<pricesSize); i$$1++) {
                    pl.milerio.connection.model.PriceModel parcel$$5;
                    parcel$$5 = PriceModel$$Parcelable.read(parcel$$2 , identityMap$$0);
                    prices.add(parcel$$5);
                }
            }
            courseModel$$2 .setPrices(prices);
            // The cast relies on write having stored a Date or null at this position.
            courseModel$$2 .setValidTo(((Date) parcel$$2 .readSerializable()));
            courseModel$$2 .setImage(parcel$$2 .readString());
            int setsSize = parcel$$2 .readInt();
            ArrayList<LessonModel> sets = null;
            if ((setsSize >= 0)) {
                sets = new ArrayList<LessonModel>(setsSize);
                for (int i$$2 = 0; (i$$2<setsSize); i$$2++) {
                    pl.milerio.connection.model.LessonModel parcel$$6;
                    parcel$$6 = LessonModel$$Parcelable.read(parcel$$2 , identityMap$$0);
                    sets.add(parcel$$6);
                }
            }
            courseModel$$2 .setSets(sets);
            courseModel$$2 .setNativeLang(parcel$$2 .readString());
            int packagesSize = parcel$$2 .readInt();
            ArrayList<CourseModel> packages = null;
            if ((packagesSize >= 0)) {
                packages = new ArrayList<CourseModel>(packagesSize);
                for (int i$$3 = 0; (i$$3<packagesSize); i$$3++) {
                    pl.milerio.connection.model.CourseModel parcel$$7;
                    // Recursive read. An entry whose key was already restored, such as a course
                    // also listed elsewhere in the tree, comes back as that same instance.
                    parcel$$7 = CourseModel$$Parcelable.read(parcel$$2 , identityMap$$0);
                    packages.add(parcel$$7);
                }
            }
            courseModel$$2 .setPackages(packages);
            courseModel$$2 .setUrl(parcel$$2 .readString());
            int megapacksSize = parcel$$2 .readInt();
            ArrayList<CourseModel> megapacks = null;
            if ((megapacksSize >= 0)) {
                megapacks = new ArrayList<CourseModel>(megapacksSize);
                for (int i$$4 = 0; (i$$4<megapacksSize); i$$4++) {
                    pl.milerio.connection.model.CourseModel parcel$$8;
                    parcel$$8 = CourseModel$$Parcelable.read(parcel$$2 , identityMap$$0);
                    megapacks.add(parcel$$8);
                }
            }
            courseModel$$2 .setMegapacks(megapacks);
            PromotionModel promotionModel$$0 = PromotionModel$$Parcelable.read(parcel$$2 , identityMap$$0);
            courseModel$$2 .setPromotionData(promotionModel$$0);
            courseModel$$2 .setRestricted((parcel$$2 .readInt()==1));
            courseModel$$2 .setName(parcel$$2 .readString());
            courseModel$$2 .setInFolder((parcel$$2 .readInt()==1));
            courseModel$$2 .setPackageCount(parcel$$2 .readInt());
            courseModel$$2 .setForever((parcel$$2 .readInt()==1));
            courseModel$$2 .setLearnLang(parcel$$2 .readString());
            courseModel$$2 .setDesc(parcel$$2 .readString());
            courseModel$$4 = courseModel$$2;
            // Stores the finished course under the key read from the parcel, so later records that
            // carry that key resolve to it.
            identityMap$$0 .put(mappedId, courseModel$$2);
            return courseModel$$4;
        }
    }
}
