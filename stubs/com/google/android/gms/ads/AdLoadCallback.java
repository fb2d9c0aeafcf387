// Stand-in for AdMob load callbacks (not served here): told that a full-screen ad loaded or failed to load.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(@NonNull AdT ad) {
    }

    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
    }
}
