/*
 * A DataCallback whose three methods do nothing, so subclasses override only those they need.
 */
package app.ui;

public abstract class EmptyDataCallback<T> implements DataCallback<T> {

    @Override
    public void onError(Exception exception) { }

    @Override
    public void onStart() { }

    @Override
    public void onData(T data) { }
}
