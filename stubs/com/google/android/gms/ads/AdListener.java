// Stand-in for AdMob banner listeners (not served here): told that the banner loaded or failed to load.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
    }
}
