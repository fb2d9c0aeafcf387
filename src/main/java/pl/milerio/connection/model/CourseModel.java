/*
 * Holds one course or package mapped from JSON by Gson, and works out from it which prices to
 * show, whether a promotion or subscription applies, and a level range label. A megapack, marked
 * by the type "megapack", filters its prices down to either promotional or standard entries, while
 * any other course returns its price list unchanged. Promotion status combines the course's own
 * promotionData with promo ids and an end date held by the FirebaseUtils singleton, so the result
 * can change with the current time and with that shared state. Equality compares fields deeply,
 * including nested package and megapack courses.
 */
package pl.milerio.connection.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.parceler.Parcel;

import pl.milerio.utils.FirebaseUtils;

@Parcel
public class CourseModel {
    private String desc;

    @SerializedName("desc_list")
    private List<String> descriptionList;

    @SerializedName("desc_text")
    private String descriptionText;

    @SerializedName("flashcards_count")
    private int flashcardsCount;

    private int id;

    private String image;

    @SerializedName("jn_id")
    private int jnId;

    @SerializedName("set_count")
    private int lessonsCount;

    private String name;

    @SerializedName("package_count")
    private int packageCount;

    private List<PriceModel> prices;

    private String type;

    @SerializedName("trial_count")
    private int trialCount;

    private Date validTo;

    private boolean access;

    private boolean inFolder;

    private List<LessonModel> sets;

    private String smallImage;

    private List<CourseModel> packages;

    private String url;

    private boolean forever;

    private List<CourseModel> megapacks;

    private PromotionModel promotionData;

    private String nativeLang;

    private String learnLang;

    private boolean restricted;

    private List<String> levelRange;

    private SubscriptionModel subscription;

    /**
     * Every instance holds the same value, so its part in equals and hashCode never tells two
     * courses apart.
     */
    private final String TYPE_MEGAPACK = "megapack";

    public String getDesc() {
        return desc;
    }

    public List<String> getDescriptionList() {
        return descriptionList;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public int getFlashcardsCount() {
        return flashcardsCount;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getJnId() {
        return jnId;
    }

    public int getLessonsCount() {
        return lessonsCount;
    }

    public String getName() {
        return name;
    }

    public int getPackageCount() {
        return packageCount;
    }

    public List<PriceModel> getPrices() {
        return prices;
    }

    /**
     * A course that is not a megapack gets the prices list itself, which may be null. A megapack
     * gets a new list in price order: when isPromo() or showPromo is true, it keeps prices that
     * are both in their promo period and promo-megapack prices, otherwise only standard-megapack
     * prices. Example: with no active promotion and showPromo false, [promo P, standard S] yields
     * [S]; with showPromo true it yields [P] if P is in its promo period. prices must be non-null
     * for a megapack, since it is iterated directly.
     */
    public List<PriceModel> getPromoPriceIfSupported(boolean showPromo) {
        if (!isMegapack()) {
            return prices;
        }
        List<PriceModel> list = new ArrayList<>();
        for (PriceModel price : prices) {
            // promo megapack prices while a promotion applies, otherwise the standard megapack ones
            if ((isPromo() || showPromo) && price.isPromoPeriod() && price.isPromoMegapack()
                    || !isPromo() && !showPromo && price.isStandardMegapack()) {
                list.add(price);
            }
        }
        return list;
    }

    /**
     * Returns the promotion's banner, or null when there is no promotionData.
     */
    public String getPromoText() {
        return promotionData != null ? promotionData.getBanner() : null;
    }

    public List<LessonModel> getSets() {
        return sets;
    }

    public String getSmallImage() {
        return smallImage;
    }

    /**
     * Works like getPromoPriceIfSupported without the promo branch. Non-megapacks get prices
     * unchanged, and megapacks get a new list of only standard-megapack prices.
     */
    public List<PriceModel> getStandardPriceOnly() {
        if (!isMegapack()) {
            return prices;
        }
        List<PriceModel> list = new ArrayList<>();
        for (PriceModel price : prices) {
            if (price.isStandardMegapack()) {
                list.add(price);
            }
        }
        return list;
    }

    public int getTrialCount() {
        return trialCount;
    }

    public String getType() {
        return type;
    }

    public Date getValidTo() {
        return validTo;
    }

    public boolean isAccess() {
        return access;
    }

    public boolean isInFolder() {
        return inFolder;
    }

    public void setAccess(boolean access) {
        this.access = access;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescriptionList(List<String> descriptionList) {
        this.descriptionList = descriptionList;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public void setFlashcardsCount(int flashcardsCount) {
        this.flashcardsCount = flashcardsCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInFolder(boolean inFolder) {
        this.inFolder = inFolder;
    }

    public void setJnId(int jnId) {
        this.jnId = jnId;
    }

    public void setLessonsCount(int lessonsCount) {
        this.lessonsCount = lessonsCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageCount(int packageCount) {
        this.packageCount = packageCount;
    }

    public void setPrices(List<PriceModel> prices) {
        this.prices = prices;
    }

    public void setTrialCount(int trialCount) {
        this.trialCount = trialCount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValidTo(Date validTo) {
        this.validTo = validTo;
    }

    public void setSets(List<LessonModel> sets) {
        this.sets = sets;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public List<CourseModel> getPackages() {
        return packages;
    }

    public void setPackages(List<CourseModel> packages) {
        this.packages = packages;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isForever() {
        return forever;
    }

    public void setForever(boolean forever) {
        this.forever = forever;
    }

    /**
     * The check is null-safe and case-sensitive, so a null type or "Megapack" does not count as a
     * megapack.
     */
    public boolean isMegapack() {
        return type != null && type.equals("megapack");
    }

    public List<CourseModel> getMegapacks() {
        return megapacks;
    }

    public PromotionModel getPromotionData() {
        return promotionData;
    }

    public void setPromotionData(PromotionModel promotionData) {
        this.promotionData = promotionData;
    }

    /**
     * True when the attached promotion reports itself active, or when this course's id is in the
     * promo megapack id list from FirebaseUtils and the current time is before that promo date.
     * The second check runs only if the first is false, and it reads the singleton on every call,
     * so the result depends on the clock and on what FirebaseUtils holds at that moment.
     */
    public boolean isPromo() {
        return (promotionData != null && promotionData.isPromotionActive())
                || (FirebaseUtils.getInstance().getPromoMegapackIds().contains(getId()) && new Date().before(FirebaseUtils.getInstance().getPromoDate()));
    }

    public void setMegapacks(List<CourseModel> megapacks) {
        this.megapacks = megapacks;
    }

    public String getNativeLang() {
        return nativeLang;
    }

    public void setNativeLang(String nativeLang) {
        this.nativeLang = nativeLang;
    }

    public String getLearnLang() {
        return learnLang;
    }

    public void setLearnLang(String learnLang) {
        this.learnLang = learnLang;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    /**
     * False for both a null and an empty list.
     */
    public boolean hasPrices() {
        return prices != null && prices.size() > 0;
    }

    public List<String> getLevelRange() {
        return levelRange;
    }

    public void setLevelRange(List<String> levelRange) {
        this.levelRange = levelRange;
    }

    /**
     * One entry returns that entry, and two entries return "A1 - B2" for ["A1", "B2"]. A null or
     * empty list, or one with three or more entries, returns an empty string.
     */
    public String getLevelRangeText() {
        if (levelRange != null) {
            if (levelRange.size() == 1) {
                return levelRange.get(0);
            } else if (levelRange.size() == 2) {
                return String.format("%s - %s", levelRange.get(0), levelRange.get(1));
            }
        }
        return "";
    }

    /**
     * Needs both a subscription object and that subscription's own active flag.
     */
    public boolean hasSubscription() {
        return subscription != null && subscription.isActive();
    }

    public SubscriptionModel getSubscription() {
        return subscription;
    }

    public void setSubscription(SubscriptionModel subscription) {
        this.subscription = subscription;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CourseModel that = (CourseModel) o;
        return id == that.id &&
                jnId == that.jnId &&
                lessonsCount == that.lessonsCount &&
                flashcardsCount == that.flashcardsCount &&
                packageCount == that.packageCount &&
                access == that.access &&
                inFolder == that.inFolder &&
                restricted == that.restricted &&
                trialCount == that.trialCount &&
                TYPE_MEGAPACK.equals(TYPE_MEGAPACK) &&
                Objects.equals(name, that.name) &&
                Objects.equals(desc, that.desc) &&
                Objects.equals(image, that.image) &&
                Objects.equals(smallImage, that.smallImage) &&
                Objects.equals(url, that.url) &&
                Objects.equals(validTo, that.validTo) &&
                Objects.equals(type, that.type) &&
                Objects.equals(packages, that.packages) &&
                Objects.equals(sets, that.sets) &&
                Objects.equals(descriptionText, that.descriptionText) &&
                Objects.equals(descriptionList, that.descriptionList) &&
                Objects.equals(prices, that.prices) &&
                Objects.equals(megapacks, that.megapacks) &&
                Objects.equals(nativeLang, that.nativeLang) &&
                Objects.equals(learnLang, that.learnLang);
    }

    @Override
    public int hashCode() {
        return Objects.hash(TYPE_MEGAPACK, id, jnId, name, desc, image, smallImage, lessonsCount, flashcardsCount,
                packageCount, url, access, inFolder, restricted, validTo, type, packages, sets, descriptionText,
                descriptionList, trialCount, prices, megapacks, nativeLang, learnLang);
    }
}
