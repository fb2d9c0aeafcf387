package pl.milerio.connection.model;

import com.android.installreferrer.api.ReferrerDetails;

/**
 * Fields are copied once in the constructor. The class has no getters.
 */
public class ReferrerModel {

    private String installReferrer;
    private long referrerClickTimestampSeconds;
    private long installBeginTimestampSeconds;
    private boolean googlePlayInstantParam;
    /**
     * Stays null unless setExtraReferrer is called. The constructor never sets it.
     */
    private String extraReferrer;

    /**
     * Creates a new ReferrerModel object from the passed referrer details
     * @param referrerDetails sets initial ReferrerModel object fields to values from {@code ReferrerDetails}
     */
    public ReferrerModel(ReferrerDetails referrerDetails){
        // Values are read once here, so the model does not follow any later state of
        // referrerDetails.
        installReferrer = referrerDetails.getInstallReferrer();
        referrerClickTimestampSeconds = referrerDetails.getReferrerClickTimestampSeconds();
        installBeginTimestampSeconds = referrerDetails.getInstallBeginTimestampSeconds();
        googlePlayInstantParam = referrerDetails.getGooglePlayInstantParam();
    }

    /**
     * Sets extra referrer model parameter to the given {@code extraReferrer}
     * @param extraReferrer {@code String} containing extra referrer data
     */
    public void setExtraReferrer(String extraReferrer) {
        this.extraReferrer = extraReferrer;
    }
}
