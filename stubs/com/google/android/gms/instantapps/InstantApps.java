// Stand-in for Play services Instant Apps (not served here): asks the platform whether this is an instant app.
package com.google.android.gms.instantapps;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

public final class InstantApps {

    private InstantApps() {
    }

    public static boolean isInstantApp(@NonNull Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getPackageManager().isInstantApp();
    }
}
