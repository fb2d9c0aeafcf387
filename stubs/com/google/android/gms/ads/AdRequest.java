// Stand-in for AdMob ad requests (not served here): a request for an ad; banners and interstitials are never filled.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest(@NonNull Builder builder) {
    }

    public static class Builder {

        @NonNull
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
