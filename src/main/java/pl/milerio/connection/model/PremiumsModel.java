/*
 * Holds one premium entry: name, image, a description string, a description list and description
 * text, two ids, a last-modified date and an optional SubscriptionModel. Gson fills it from JSON,
 * and @SerializedName maps the snake_case keys onto camelCase fields. @Parcel pairs it with
 * PremiumsModel$$Parcelable, which copies the fields through these getters and setters. Two checks
 * depend on other objects: hasSubscription relies on the subscription's own state, and
 * isPromoEnabled relies on a collection held by FirebaseUtils.
 */
package pl.milerio.connection.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

import org.parceler.Parcel;

import pl.milerio.utils.FirebaseUtils;

@Parcel
public class PremiumsModel {

    private String desc;
    @SerializedName("desc_list")
    private List<String> descList;
    @SerializedName("desc_text")
    private String descText;

    private boolean forever;

    private int id;
    private String image;
    @SerializedName("jn_id")
    private int jnId;
    private Date lastModified;
    private String name;
    private SubscriptionModel subscription;

    public String getDesc() {
        return desc;
    }

    public List<String> getDescList() {
        return descList;
    }

    public String getDescText() {
        return descText;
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

    public Date getLastModified() {
        return lastModified;
    }

    public String getName() {
        return name;
    }

    public SubscriptionModel getSubscription() {
        return subscription;
    }

    /**
     * False when there is no subscription; otherwise returns whatever isActive reports for it.
     */
    public boolean hasSubscription() {
        return subscription != null && subscription.isActive();
    }

    public boolean isForever() {
        return forever;
    }

    /**
     * Looks the id up in the collection returned by the shared FirebaseUtils instance on every
     * call. The answer therefore follows that collection's current contents, not anything stored
     * in this object.
     */
    public boolean isPromoEnabled() {
        return FirebaseUtils.getInstance().getPromoMegapackIds().contains(id);
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescList(List<String> descList) {
        this.descList = descList;
    }

    public void setDescText(String descText) {
        this.descText = descText;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setJnId(int jnId) {
        this.jnId = jnId;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubscription(SubscriptionModel subscription) {
        this.subscription = subscription;
    }

}
