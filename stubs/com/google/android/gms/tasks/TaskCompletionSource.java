// Stand-in for the Play services Tasks API (not served here): the producer side of a task.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class TaskCompletionSource<TResult> {

    private final TaskImpl<TResult> task = new TaskImpl<>();

    @NonNull
    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(@Nullable TResult result) {
        task.complete(result, null);
    }

    public void setException(@NonNull Exception e) {
        task.complete(null, e);
    }

    public boolean trySetResult(@Nullable TResult result) {
        synchronized (task) {
            if (task.isComplete()) {
                return false;
            }
            setResult(result);
            return true;
        }
    }

    public boolean trySetException(@NonNull Exception e) {
        synchronized (task) {
            if (task.isComplete()) {
                return false;
            }
            setException(e);
            return true;
        }
    }

    /** Completes as the given completed task did (used to chain continuations). */
    void complete(Task<TResult> from) {
        if (from.isSuccessful()) {
            setResult(from.getResult());
        } else {
            setException(from.getException());
        }
    }

    private static final class TaskImpl<TResult> extends Task<TResult> {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        // OnCompleteListener or OnFailureListener, in the order they were added
        private final List<Object> listeners = new ArrayList<>();
        private boolean complete;
        private TResult result;
        private Exception exception;

        @SuppressWarnings("unchecked")
        synchronized void complete(TResult result, Exception exception) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            this.complete = true;
            this.result = result;
            this.exception = exception;
            for (Object listener : listeners) {
                if (listener instanceof OnFailureListener) {
                    dispatch((OnFailureListener) listener);
                } else {
                    dispatch((OnCompleteListener<TResult>) listener);
                }
            }
            listeners.clear();
        }

        private void dispatch(OnCompleteListener<TResult> listener) {
            mainHandler.post(() -> listener.onComplete(this));
        }

        private void dispatch(OnFailureListener listener) {
            if (exception != null) {
                final Exception e = exception;
                mainHandler.post(() -> listener.onFailure(e));
            }
        }

        @Override
        public synchronized boolean isComplete() {
            return complete;
        }

        @Override
        public synchronized boolean isSuccessful() {
            return complete && exception == null;
        }

        @Override
        public synchronized TResult getResult() {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }

        @Override
        public synchronized <X extends Throwable> TResult getResult(@NonNull Class<X> exceptionType) throws X {
            if (complete && exceptionType.isInstance(exception)) {
                throw exceptionType.cast(exception);
            }
            return getResult();
        }

        @Override
        public synchronized Exception getException() {
            return exception;
        }

        @Override
        public synchronized Task<TResult> addOnCompleteListener(@NonNull OnCompleteListener<TResult> listener) {
            if (complete) {
                dispatch(listener);
            } else {
                listeners.add(listener);
            }
            return this;
        }

        @Override
        public synchronized Task<TResult> addOnFailureListener(@NonNull OnFailureListener listener) {
            if (complete) {
                dispatch(listener);
            } else {
                listeners.add(listener);
            }
            return this;
        }
    }
}
