// Stand-in for the Play services Tasks API (not served here): called when a task fails.
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

public interface OnFailureListener {

    void onFailure(@NonNull Exception e);
}
