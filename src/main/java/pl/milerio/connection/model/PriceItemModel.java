/*
 * Holds one price entry: an id, a jn id, a price id, period text, a package flag and a
 * last-modified date. Gson maps each field from the JSON key named in its @SerializedName. @Parcel
 * pairs the class with PriceItemModel$$Parcelable, which uses these accessors.
 */
package pl.milerio.connection.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class PriceItemModel {

    @SerializedName("id")
    private int id;
    @SerializedName("jn_id")
    private int jnId;
    @SerializedName("lastModified")
    private Date lastModified;
    /**
     * "package" is a reserved word in Java, so this key is bound to the field isPackage, whose
     * accessors are isPackage and setPackage.
     */
    @SerializedName("package")
    private boolean isPackage;
    @SerializedName("period")
    private String period;
    @SerializedName("priceId")
    private int priceId;

    public int getId() {
        return id;
    }

    public int getJnId() {
        return jnId;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public String getPeriod() {
        return period;
    }

    public int getPriceId() {
        return priceId;
    }

    public boolean isPackage() {
        return isPackage;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJnId(int jnId) {
        this.jnId = jnId;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public void setPackage(boolean aPackage) {
        isPackage = aPackage;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }

}
