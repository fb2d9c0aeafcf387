// Stand-in for AdMob reward items (not served here): the reward handed to the app; only a test's own reward (RewardedAd.setTestReward) is granted here.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
