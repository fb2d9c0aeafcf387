// Stand-in for AdMob rewarded-ad load callbacks (not served here): every load calls onAdLoaded with an ad that grants no reward unless a test set one.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
