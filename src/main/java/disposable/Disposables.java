/*
 * Static factories for disposables: a shared already-disposed instance, a no-op one, and one that
 * runs a Runnable when disposed.
 */
package disposable;

import disposable.internal.EmptyDisposable;
import functions.Functions;
import functions.ObjectHelper;

public abstract class Disposables
{
    public static Disposable disposed() {
        return EmptyDisposable.INSTANCE;
    }


    public static Disposable empty() {
        return fromRunnable(Functions.EMPTY_RUNNABLE);
    }


    public static Disposable fromRunnable(Runnable runnable) {
        // A null runnable fails here rather than later at dispose time.
        ObjectHelper.requireNonNull(runnable, "run is null");
        return new RunnableDisposable(runnable);
    }
}
