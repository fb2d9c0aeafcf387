// Stand-in for AdMob rewarded-ad load callbacks (not served here): only onAdFailedToLoad is ever called.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
