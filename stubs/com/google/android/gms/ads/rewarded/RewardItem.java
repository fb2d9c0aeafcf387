// Stand-in for AdMob reward items (not served here): the reward type; no reward is ever granted here.
package com.google.android.gms.ads.rewarded;

import androidx.annotation.NonNull;

public interface RewardItem {

    int getAmount();

    @NonNull
    String getType();
}
