package pl.milerio.connection.model;

import org.parceler.Parcel;

/**
 * Subscription state of a course or premium product. Parcelled through
 * SubscriptionModel$$Parcelable.
 */
@Parcel
public class SubscriptionModel {

    private boolean active;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
