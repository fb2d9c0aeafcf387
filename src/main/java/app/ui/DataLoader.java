/*
 * Starts an API call through the app's event bus for the class that getTargetClass names, and
 * forwards its outcome to an optional DataCallback. Only one call is tracked at a time:
 * startLoading cancels the previous one first. detachCallback lets an owner stop receiving results
 * without cancelling the call.
 */
package app.ui;

import android.util.Log;

import retrofit2.Call;
import network.ApiCallback;

import pl.milerio.base.MilerioApplication;

public abstract class DataLoader extends ApiCallback {

    private static final String TAG = "i";

    private DataCallback callback;
    private Call task;

    public DataLoader(DataCallback callback) {
        this.callback = callback;
    }

    public void cancelTask() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    public void detachCallback() {
        callback = null;
    }

    @Override
    public void onCancel() { }

    @Override
    public void onError(Exception exception) {
        Log.e(TAG, "Failed to load data", exception);
        if (callback != null) {
            callback.onError(exception);
        }
    }

    @Override
    public void onSuccess(Object data) {
        if (callback != null) {
            callback.onData(data);
        }
    }

    protected abstract Class<?> getTargetClass();

    public void startLoading() {
        cancelTask();

        // The callback's onStart fires only after the new call exists.
        task = MilerioApplication.getInstance().getEventBus().createCallbackService(this, getTargetClass());

        if (callback != null) {
            callback.onStart();
        }
    }
}
