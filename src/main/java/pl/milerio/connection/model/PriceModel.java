package pl.milerio.connection.model;

import java.math.BigDecimal;
import java.util.Currency;

import org.parceler.Parcel;

/**
 * PriceModel$$Parcelable reads and writes each field by hand in a fixed order, so a field added
 * here is lost across a parcel unless that class is changed too.
 */
@Parcel
public class PriceModel {

    /**
     * Periods are matched with String.equals in calculateMonthlyPrice, isForeverPeriod and
     * isPromoPeriod, so stored values must match these exactly, including case.
     */
    public static final String PERIOD_MONTH = "month";
    public static final String PERIOD_QUARTER = "quarter";
    public static final String PERIOD_HALF_YEAR = "half";
    public static final String PERIOD_YEAR = "year";
    public static final String PERIOD_2_YEARS = "2years";
    public static final String PERIOD_FOREVER = "forever";

    private static final String TYPE_KONTO_PAKIETY = "PREMIUM+CHOOSE";
    public static final String TYPE_SUBSCRIPTION = "SUBSCRIPTION";
    public static final String TYPE_SUBSCRIPTION_EXTRA = "SUBSCRIPTION-EXTRA";
    public static final String TYPE_MEGAPACK = "MEGAPACK";
    public static final String TYPE_MEGAPACK_50 = "MEGAPACK50";
    public static final String TYPE_LIFETIME = "LIFETIME";
    public static final String TYPE_FOREVER = "FOREVER";

    private int id;
    private String period;
    private String system;
    /**
     * monthPrice and price are in hundredths of the currency unit; calculateMonthlyPrice divides
     * both by 100.
     */
    private int monthPrice;
    private int oldMonthPrice;
    private int eurotier;
    /**
     * Boxed, so it may be null; the parcel wrapper writes a -1 marker for that case. It is unboxed
     * for the half, year, quarter and 2years periods, and a null there throws
     * NullPointerException.
     */
    private Long price;
    private long oldPrice;
    private String currency;
    private String type;

    /**
     * Calculate cost of product per whole subscription time and return value per month.
     *
     * @return a {@code float} containing the cost of product per whole subscription time and return value per month
     */

    public float calculateMonthlyPrice(){
        // Returns the monthly cost rounded to two decimals. For example, period "2years" with
        // price 23976 gives 239.76 / 24 = 9.99.
        float months;
        float price;

        // A switch on a String throws NullPointerException when period is null.
        switch (getPeriod()) {
            case PriceModel.PERIOD_HALF_YEAR:
                months = 6;
                price = this.price / 100.0f;
                break;
            case PriceModel.PERIOD_YEAR:
                months = 12;
                price = this.price / 100.0f;
                break;
            case PriceModel.PERIOD_QUARTER:
                months = 4;
                price = this.price / 100.0f;
                break;
            case PriceModel.PERIOD_2_YEARS:
                months = 24;
                price = this.price / 100.0f;
                break;
            // Month, forever and any unrecognised period divide by 1 and use monthPrice, so price
            // is not read and may be null here.
            default:
                months = 1;
                price = this.monthPrice / 100.0f;
                break;
        }

        float priceForMonth = price / months;
        // new BigDecimal(float) takes the exact binary value of the float, so half-up applies to
        // that value. The rounded result is turned back into a float and may again be inexact.
        return new BigDecimal(priceForMonth).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Create copy of the object
     *
     * @return {@code PriceModel} copy of current price model
     */
    public PriceModel copy(){
        // Every field is set here, so a new field must be added too. All fields are primitives,
        // Strings or a Long, which are immutable, so the copy shares no mutable state with the
        // original.
        PriceModel priceModel = new PriceModel();
        priceModel.setId(id);
        priceModel.setPrice(price);
        priceModel.setMonthPrice(monthPrice);
        priceModel.setOldMonthPrice(oldMonthPrice);
        priceModel.setOldPrice(oldPrice);
        priceModel.setCurrency(currency);
        priceModel.setEurotier(eurotier);
        priceModel.setType(type);
        priceModel.setPeriod(period);
        priceModel.setSystem(system);
        return priceModel;
    }

    /**
     * Validate if product has forever period
     *
     * @return {@code boolean}, if product has forever period
     */
    public boolean isForeverPeriod() {
        // Throws NullPointerException when period is null.
        return getPeriod().equals(PriceModel.PERIOD_FOREVER);
    }

    /**
     * Get currency of product
     *
     * @return {@code String}, the currency of product
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * Get currency symbol of product
     *
     * @return {@code String}, the currency symbol of product
     */
    public String getCurrencySymbol() {
        try {
            // Currency.getInstance throws IllegalArgumentException for a code it does not know,
            // and the raw code is returned instead. A null currency throws NullPointerException,
            // which is not caught. getSymbol depends on the default locale.
            return Currency.getInstance(currency).getSymbol();
        } catch (IllegalArgumentException e) {
            return getCurrency();
        }
    }

    /**
     * Get EuroTier of product
     *
     * @return {@code int}, the EuroTier of product
     */
    public int getEurotier() {
        return eurotier;
    }

    /**
     * Get current internal id of product
     *
     * @return {@code int}, the internal id of product
     */
    public int getId() {
        return id;
    }

    /**
     * Get price per month of product
     *
     * @return {@code int}, the price per month of product
     */
    public int getMonthPrice() {
        return monthPrice;
    }

    /**
     * Get old price per month of product
     *
     * @return {@code int}, the old price per month of product
     */
    public int getOldMonthPrice() {
        return oldMonthPrice;
    }

    /**
     * Get old price of product
     *
     * @return {@code long}, the old price of product
     */
    public long getOldPrice() {
        return oldPrice;
    }

    /**
     * Get period time
     *
     * @return {@code String}, containing period time
     */
    public String getPeriod() {
        return period;
    }

    /**
     * Get price for all time of product subscription
     *
     * @return {@code Long}, value of price per whole time of product
     */
    public Long getPrice() {
        return price;
    }

    /**
     * The system used by product
     *
     * @return {@code String}, containing system name
     */
    public String getSystem() {
        return system;
    }

    /**
     * Get type of product
     *
     * @return {@code String}, value of type of product
     */
    public String getType() {
        return type;
    }

    /**
     * Validate if product is one of the Promo Megapacks
     *
     * @return {@code boolean}, if product type is promotional Megapack
     */
    public boolean isPromoMegapack() {
        // True only for type MEGAPACK50 with a year or 2years period. Throws NullPointerException
        // when type is null.
        return type.equals(PriceModel.TYPE_MEGAPACK_50) && isPromoPeriod();
    }

    /**
     * Validate if product has one of the promotional periods
     *
     * @return {@code boolean}, if period of product is promotional
     */
    public boolean isPromoPeriod() {
        // Throws NullPointerException when period is null.
        return period.equals(PriceModel.PERIOD_YEAR)
                || period.equals(PriceModel.PERIOD_2_YEARS);
    }

    /**
     * Validate if product is one of promotional Subscriptions
     *
     * @return {@code boolean}, if product type is promotional Subscription
     */
    public boolean isPromoSubscription() {
        return type.equals(PriceModel.TYPE_SUBSCRIPTION_EXTRA);
    }

    /**
     * Validate if product is one of standard Megapacks
     *
     * @return {@code boolean}, if product type is standard Megapack
     */
    public boolean isStandardMegapack() {
        return type.equals(PriceModel.TYPE_MEGAPACK);
    }

    /**
     * Validate if product is one of standard Subscriptions
     *
     * @return {@code boolean}, if product type is standard Subscription
     */
    public boolean isSubscription() {
        return type.equals(PriceModel.TYPE_SUBSCRIPTION);
    }

    /**
     * Set currency of product to given {@code currency}
     *
     * @param currency {@code String}, containing new price currency
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Sets EuroTier of product to given {@code eurotier}
     *
     * @param eurotier {@code int}, value of new EuroTier
     */
    public void setEurotier(int eurotier) {
        this.eurotier = eurotier;
    }

    /**
     * Sets internal ID of product to given {@code id}
     *
     * @param id {@code int}, value of new current product id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Sets price per month of product to given {@code monthPrice}
     *
     * @param monthPrice {@code int}, value of new product price per month
     */
    public void setMonthPrice(int monthPrice) {
        this.monthPrice = monthPrice;
    }

    /**
     * Sets old price per month of product to given {@code oldMonthPrice}
     *
     * @param oldMonthPrice {@code int}, value of new product old price per month
     */
    public void setOldMonthPrice(int oldMonthPrice) {
        this.oldMonthPrice = oldMonthPrice;
    }

    /**
     * Sets old price of product to given {@code oldPrice}
     *
     * @param oldPrice {@code long}, value of new product old price
     */
    public void setOldPrice(long oldPrice) {
        this.oldPrice = oldPrice;
    }

    /**
     * Sets period of product subscription to given {@code period}
     *
     * @param period {@code String}, string representation of the new period
     */
    public void setPeriod(String period) {
        this.period = period;
    }

    /**
     * Sets new price of product
     *
     * @param price {@code Long}, value of new product price
     */
    public void setPrice(Long price) {
        this.price = price;
    }

    /**
     * Sets the name of the system used by the product to {@code system}
     *
     * @param system {@code String}, string representation of the name of the system used by the product
     */
    public void setSystem(String system) {
        this.system = system;
    }

    /**
     * Sets type of product to {@code type}
     *
     * @param type {@code String}, string representation of type of product
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Compares against the private TYPE_KONTO_PAKIETY. Throws NullPointerException when type is
     * null.
     */
    public boolean isTypeKontoPakiety() {
        return getType().equals(PriceModel.TYPE_KONTO_PAKIETY);
    }
}
