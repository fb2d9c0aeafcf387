// Stand-in for AdMob reward items (not served here): the reward type; only a test's own reward (RewardedAd.setTestReward) is granted here.
package com.google.android.gms.ads.rewarded;

import androidx.annotation.NonNull;

public interface RewardItem {

    int getAmount();

    @NonNull
    String getType();
}
