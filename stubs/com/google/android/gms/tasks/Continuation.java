// Stand-in for the Play services Tasks API (not served here): turns a completed task into the next result.
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

public interface Continuation<TResult, TContinuationResult> {

    TContinuationResult then(@NonNull Task<TResult> task) throws Exception;
}
