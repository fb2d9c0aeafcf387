/*
 * Holds a set of disposables that can be disposed together. add stores an item unless the
 * container is already disposed, in which case it disposes the item at once; remove drops and
 * disposes one, while delete only drops it. dispose sets the flag once and disposes everything
 * collected so far, outside the lock. Changes use a check of the volatile flag followed by a
 * recheck under the lock.
 */
package disposable;

import java.util.ArrayList;
import java.util.List;

import disposable.internal.DisposableContainer;
import functions.ObjectHelper;
import io.reactivex.exceptions.CompositeException;
import plugins.RxJavaPlugins;
import util.DisposableSet;
import util.ExceptionHelper;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    /**
     * Created on the first add and set to null by dispose; read and changed only under this
     * object's lock.
     */
    DisposableSet disposables;
    /**
     * Volatile so the unlocked checks see a dispose made on another thread; once true it is never
     * set back.
     */
    volatile boolean disposed;

    @Override
    public boolean remove(Disposable disposable) {
        // Disposes only if the item was really in the set, so an unknown or already removed item
        // is left alone.
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "disposable is null");
        if (!this.disposed) {
            synchronized (this) {
                // Rechecked under the lock because dispose may have run between the first check
                // and getting the lock.
                if (!this.disposed) {
                    DisposableSet disposableSet = this.disposables;
                    if (disposableSet == null) {
                        disposableSet = new DisposableSet();
                        this.disposables = disposableSet;
                    }
                    disposableSet.add((Object) disposable);
                    return true;
                }
            }
        }
        // Reached only when already disposed: the caller's item is disposed at once and false
        // tells the caller it was not kept.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean delete(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "disposables is null");
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (!this.disposed) {
                DisposableSet disposableSet = this.disposables;
                // False when nothing was ever added or the item is not in the set.
                if (disposableSet == null || !disposableSet.remove((Object) disposable)) {
                    return false;
                }
                return true;
            }
            return false;
        }
    }

    void disposeAll(DisposableSet disposableSet) {
        if (disposableSet == null) {
            return;
        }
        // Works on an array snapshot of the detached set, and keeps going after a failure so every
        // item gets disposed.
        Object[] values = disposableSet.toArray();
        List arrayList = null;
        for (Object obj : values) {
            if (obj instanceof Disposable) {
                try {
                    ((Disposable) obj).dispose();
                } catch (Throwable th) {
                    // Each failure goes to the plugin error handler and is also collected.
                    RxJavaPlugins.onError(th);
                    if (arrayList == null) {
                        arrayList = new ArrayList();
                    }
                    arrayList.add(th);
                }
            }
        }
        if (arrayList != null) {
            // One failure is passed to ExceptionHelper.wrapOrThrow; two or more are bundled into a
            // CompositeException.
            if (arrayList.size() == 1) {
                throw ExceptionHelper.wrapOrThrow((Throwable) arrayList.get(0));
            }
            throw new CompositeException((List<Throwable>) arrayList);
        }
    }

    @Override
    public void dispose() {
        if (this.disposed) {
            return;
        }
        DisposableSet disposableSet = null;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            // Setting the flag and detaching the set under the lock means a concurrent add either
            // finishes first and is disposed below, or sees the flag and disposes its own item.
            this.disposed = true;
            disposableSet = this.disposables;
            this.disposables = null;
        }
        // Items are disposed outside the lock, so their dispose code does not run while holding
        // this container's lock.
        disposeAll(disposableSet);
    }

    @Override

    public boolean isDisposed() {
        return this.disposed;
    }


}
