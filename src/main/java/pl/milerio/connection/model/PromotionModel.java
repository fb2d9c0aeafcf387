package pl.milerio.connection.model;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class PromotionModel {

    private boolean active;
    private String banner;
    /**
     * Seconds since the Unix epoch; isPromotionActive multiplies by 1000 to get the milliseconds
     * that Date expects. As an int it holds at most 2147483647 seconds.
     */
    private int validTo;

    /**
     * Get banner of the promotion
     *
     * @return {@code String}, containing banner of the promotion
     */
    public String getBanner() {
        return banner;
    }

    /**
     * Get time in seconds until which the promotion is valid
     *
     * @return {@code int}, the time in seconds until which the promotion is valid
     */
    public int getValidTo() {
        return validTo;
    }

    /**
     * Check if, the promotion is currently active
     *
     * @return {@code boolean}, if the promotion is active
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Check whether promotion is active and not yet expired
     *
     * @return {@code boolean}, if the promotion is active and not yet expired
     */
    public boolean isPromotionActive() {
        // 1000L forces long arithmetic; with an int multiply a value such as 1700000000 * 1000
        // would overflow. before is strict, so the promotion ends exactly at validTo.
        return isActive() && new Date().before(new Date(getValidTo() * 1000L));
    }

    /**
     * Set status of the promotion as {@code active}
     *
     * @param active {@code boolean}, the new status of the promotion
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Set banner of the promotion
     *
     * @param banner {@code String}, containing banner of the promotion
     */
    public void setBanner(String banner) {
        this.banner = banner;
    }

    /**
     * Set new time in seconds until which the promotion is valid
     *
     * @param validTo {@code int}, the new time in seconds until which the promotion is valid
     */
    public void setValidTo(int validTo) {
        this.validTo = validTo;
    }
}
