/*
 * Disposable that wraps a Runnable and runs it when disposed.
 */
package disposable;

final class RunnableDisposable extends ReferenceDisposable<Runnable> {

    private static final long serialVersionUID = -8219729196779211169L;

    RunnableDisposable(Runnable runnable) {
        super(runnable);
    }

    @Override
    protected void onDispose(Runnable runnable) {
        // Receives the held Runnable from the base class and runs it through the overridable
        // runRunnable.
        runRunnable(runnable);
    }

    /**
     * Runs the runnable.
     *
     * @param runnable the runnable to run
     */
    protected void runRunnable(Runnable runnable) {
        runnable.run();
    }

    @Override
    public String toString() {
        // Shows the disposed state and the held runnable as returned by get().
        return "RunnableDisposable(disposed=" + isDisposed() + ", " + get() + ")";
    }
}
