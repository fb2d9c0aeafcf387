/*
 * Contract for a releasable resource that can report whether it has been released.
 */
package disposable;

public interface Disposable {

    void dispose();

    boolean isDisposed();
}
