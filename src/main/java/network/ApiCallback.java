package network;

import D9.E_2;

import android.util.Log;

public abstract class ApiCallback implements D9.d_2 {

  private static final String TAG = "j";

  public abstract D9.b_2 createCall(Object apiService);

  @Override
  public void a(D9.b_2 tCall, E_2 response) {
    // ErrorHandler always throws, so every unsuccessful response reaches onError.
    if (response.f()) {
      onSuccess(response.a());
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
  public void b(D9.b_2 tCall, Throwable e) {
    String message = e.getMessage();
    Log.e(TAG, message, e);
    // Failures are logged in both branches; only when tCall.i() is false are they wrapped and
    // passed to onError.
    if (!tCall.i()) {
      Exception exception = new Exception(e);
      onError(exception);
    } else {
      onCancel();
    }
  }

  public abstract void onSuccess(Object deserializedModel);

  public abstract void onCancel();

  public abstract void onError(Exception e);

}
