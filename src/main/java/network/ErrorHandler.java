/*
 * Maps an unsuccessful Retrofit response to a thrown exception by status code; throwOnError never
 * returns normally, and for the 4xx codes it handles it first tries to parse the error body as an
 * ErrorModel.
 */
package network;

import retrofit2.Response;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import pl.milerio.connection.exception.AuthenticationException;
import pl.milerio.connection.exception.MilerioResponseException;
import pl.milerio.connection.exception.WsException;
import pl.milerio.connection.model.ErrorModel;

public class ErrorHandler {

  private static final String TAG = "h";

  private final Response response;

  public ErrorHandler(Response response) {
    this.response = response;
  }

  public void throwOnError() throws IOException, AuthenticationException, MilerioResponseException, WsException {
    ErrorModel errorModel;
    // Codes not listed, including 401, reach the default branch and become IOException.
    switch (response.code()) {
      case 400:
      case 404:
      case 405: {
        errorModel = parseErrorModel(response);
        if (errorModel != null) {
          throw new MilerioResponseException(errorModel);
        }
        // Reached only when the body could not be parsed, so 400, 404 and 405 then fall through to
        // the IOException below.
        break;
      }
      case 403: {
        throw new AuthenticationException();
      }
      case 500: {
        throw new WsException(response.code(), "Internal server error");
      }
      default: {
        throw new IOException("Unknown or unhandled exception for response " + response.code());
      }
    }
    throw new IOException("Unknown exception for " + response.code());
  }

  /**
   * Reads the error body once; I/O or JSON syntax errors are logged and give null, as does an
   * empty body.
   */
  public ErrorModel parseErrorModel(Response response) {
    try {
      Gson gson = new GsonBuilder()
        .create();
      return gson.fromJson(response
        .errorBody()
        .string(), ErrorModel.class);
    } catch (IOException | JsonSyntaxException e) {
      Log.e(TAG, "Error while parsing error json", e);
    }
    return null;
  }

}
