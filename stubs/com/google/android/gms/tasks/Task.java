// Stand-in for the Play services Tasks API (not served here): a task that completes once and calls its listeners on the main looper.
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public abstract class Task<TResult> {

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract <X extends Throwable> TResult getResult(@NonNull Class<X> exceptionType) throws X;

    @Nullable
    public abstract Exception getException();

    @NonNull
    public abstract Task<TResult> addOnCompleteListener(@NonNull OnCompleteListener<TResult> listener);

    @NonNull
    public abstract Task<TResult> addOnFailureListener(@NonNull OnFailureListener listener);

    /** A task cancelled (Tasks.forCanceled) holds a CancellationException. */
    public boolean isCanceled() {
        return getException() instanceof CancellationException;
    }

    @NonNull
    public Task<TResult> addOnCompleteListener(@NonNull Executor executor, @NonNull OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(task -> executor.execute(() -> listener.onComplete(task)));
    }

    @NonNull
    public Task<TResult> addOnSuccessListener(@NonNull OnSuccessListener<? super TResult> listener) {
        return addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                listener.onSuccess(task.getResult());
            }
        });
    }

    @NonNull
    public <TContinuationResult> Task<TContinuationResult> continueWithTask(@NonNull Executor executor,
            @NonNull Continuation<TResult, Task<TContinuationResult>> continuation) {
        TaskCompletionSource<TContinuationResult> source = new TaskCompletionSource<>();
        addOnCompleteListener(executor, task -> {
            try {
                continuation.then(task).addOnCompleteListener(next -> source.complete(next));
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    @NonNull
    public <TContinuationResult> Task<TContinuationResult> onSuccessTask(@NonNull SuccessContinuation<TResult, TContinuationResult> continuation) {
        TaskCompletionSource<TContinuationResult> source = new TaskCompletionSource<>();
        addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                source.setException(task.getException());
                return;
            }
            try {
                continuation.then(task.getResult()).addOnCompleteListener(next -> source.complete(next));
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }
}
