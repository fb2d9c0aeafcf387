// Stand-in for the AdMob banner view (not served here): an empty view whose every load fails with no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AdView extends FrameLayout {
    @Nullable
    private AdListener adListener;

    public AdView(@NonNull Context context) {
        super(context);
    }

    public AdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(@Nullable AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Ignores the request and fetches nothing, unlike AdMob; the failure is posted on the main
     * thread.
     */
    public void loadAd(@NonNull AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", null));
            }
        });
    }
}
