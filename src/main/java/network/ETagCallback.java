package network;

import D9.E_2;

import android.util.Log;

import cache.ListRequest;

public abstract class ETagCallback implements D9.d_2 {

  /**
   * Logs under ApiCallback's simple name, so both callbacks share one tag.
   */
  private static final String TAG = ApiCallback.class.getSimpleName();

  public abstract ListRequest createCall(Object apiService);

  @Override
  public void a(D9.b_2 tCall, E_2 response) {
    if (response.f()) {
      // The tag value is read from the response's ETag header and passed along with the model.
      onSuccess(response.a(), response.e().a("ETag"));
    } else {
      try {
        // ErrorHandler always throws, so every unsuccessful response ends in onError.
        new ErrorHandler(response).throwOnError();
      } catch (Exception e) {
        onError(e);
      }
    }
  }

  @Override
  public void b(D9.b_2 tCall, Throwable e) {
    String message = e.getMessage();
    Log.e(TAG, message, e);
    if (!tCall.i()) {
      Exception exception = new Exception(e);
      onError(exception);
    } else {
      onCancel();
    }
  }

  public abstract void onSuccess(Object deserializedModel, String eTag);

  public abstract void onCancel();

  public abstract void onError(Exception e);

}
