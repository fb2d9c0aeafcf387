/*
 * Receives a load's start, its result, or the exception that ended it.
 */
package app.ui;

public interface DataCallback<T> {

    void onData(T data);
    void onError(Exception exception);
    void onStart();
}
