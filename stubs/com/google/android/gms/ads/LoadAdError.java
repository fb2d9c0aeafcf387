// Stand-in for AdMob load errors (not served here): why an ad did not load, with the response info.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LoadAdError extends AdError {
    @Nullable
    private final ResponseInfo responseInfo;

    public LoadAdError(int code, @NonNull String message, @Nullable ResponseInfo responseInfo) {
        super(code, message);
        this.responseInfo = responseInfo;
    }

    @Nullable
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
