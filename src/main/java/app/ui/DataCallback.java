package app.ui;

/**
 * onStart is called when loading begins, then onData or onError for the result.
 */
public interface DataCallback {

    void onData(Object data);
    void onError(Exception exception);
    void onStart();
}
