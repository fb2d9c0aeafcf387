// Stand-in for AdMob rewarded ads (not served here): every load gives an ad that shows and closes without a reward, unless a test has set one.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {

    private static RewardItem testReward;

    /**
     * Fetches nothing and never fails, unlike AdMob, whose load can fail with no fill.
     */
    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest adRequest, @NonNull RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new Shown()));
    }

    /**
     * FOR TESTS ONLY; app code must never call this. Sets the reward a shown ad grants before it
     * closes (null removes it). Without it every ad closes without a reward.
     */
    @VisibleForTesting
    public static synchronized void setTestReward(@Nullable RewardItem reward) {
        testReward = reward;
    }

    private static synchronized RewardItem getTestReward() {
        return testReward;
    }

    public abstract void setFullScreenContentCallback(@Nullable FullScreenContentCallback fullScreenContentCallback);

    public abstract void show(@NonNull Activity activity, @NonNull OnUserEarnedRewardListener onUserEarnedRewardListener);

    /** An ad that, when shown, tells its callback it showed, grants the test's reward if any, then closes. */
    private static final class Shown extends RewardedAd {
        @Nullable
        private FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(@Nullable FullScreenContentCallback fullScreenContentCallback) {
            callback = fullScreenContentCallback;
        }

        @Override
        public void show(@NonNull Activity activity, @NonNull OnUserEarnedRewardListener onUserEarnedRewardListener) {
            // Ignores the activity and displays nothing, unlike AdMob; the reward is read when
            // show is called, not when the callbacks run.
            final RewardItem reward = getTestReward();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                }
                if (reward != null) {
                    onUserEarnedRewardListener.onUserEarnedReward(reward);
                }
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            });
        }
    }
}
