// Stand-in for Firebase Remote Config info (not served here): the settings in force.
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

/**
 * Only the settings here; the real interface also gives the last fetch time and status.
 */
public interface FirebaseRemoteConfigInfo {

    @NonNull
    FirebaseRemoteConfigSettings getConfigSettings();
}
