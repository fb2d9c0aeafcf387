/*
 * Retrofit callback for ListRequest calls: a successful response hands the body and its ETag to
 * onSuccess, an HTTP error is turned into an exception by ErrorHandler and passed to onError, and
 * a transport failure goes to onError or onCancel.
 */
package network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.util.Log;

import cache.ListRequest;

/**
 * S is the Retrofit service interface that createCall uses, T the model the request returns.
 */
public abstract class ETagCallback<S, T> implements Callback<T> {

  private static final String TAG = ApiCallback.class.getSimpleName();

  public abstract ListRequest<T> createCall(S apiService);

  @Override
  public void onResponse(Call<T> tCall, Response<T> response) {
    if (response.isSuccessful()) {
      // The ETag is null when the response lacks that header.
      onSuccess(response.body(), response.headers().get("ETag"));
    } else {
      try {
        new ErrorHandler(response).throwOnError();
      } catch (Exception e) {
        onError(e);
      }
    }
  }

  @Override
  public void onFailure(Call<T> tCall, Throwable e) {
    String message = e.getMessage();
    Log.e(TAG, message, e);
    // Failures are logged either way; the wrapped exception keeps the original as its cause.
    if (!tCall.isCanceled()) {
      Exception exception = new Exception(e);
      onError(exception);
    } else {
      onCancel();
    }
  }

  public abstract void onSuccess(T deserializedModel, String eTag);

  public abstract void onCancel();

  public abstract void onError(Exception e);

}
