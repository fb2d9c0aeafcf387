package network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.util.Log;

/**
 * S is the Retrofit service interface that createCall uses, T the model the call returns.
 */
public abstract class ApiCallback<S, T> implements Callback<T> {

  private static final String TAG = "j";

  public abstract Call<T> createCall(S apiService);

  @Override
  public void onResponse(Call<T> tCall, Response<T> response) {
    // ErrorHandler always throws, so every unsuccessful response reaches onError.
    if (response.isSuccessful()) {
      onSuccess(response.body());
    } else {
      try {
        new ErrorHandler(response)
          .throwOnError();
      } catch (Exception e) {
        onError(e);
      }
    }
  }

  @Override
  public void onFailure(Call<T> tCall, Throwable e) {
    String message = e.getMessage();
    Log.e(TAG, message, e);
    // Failures are logged in both branches; only when the call was not cancelled are they wrapped
    // and passed to onError.
    if (!tCall.isCanceled()) {
      Exception exception = new Exception(e);
      onError(exception);
    } else {
      onCancel();
    }
  }

  public abstract void onSuccess(T deserializedModel);

  public abstract void onCancel();

  public abstract void onError(Exception e);

}
