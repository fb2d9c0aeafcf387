// Stand-in for AdMob reward listeners (not served here): told of a reward only when a test has set one (RewardedAd.setTestReward).
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {

    void onUserEarnedReward(@NonNull RewardItem rewardItem);
}
