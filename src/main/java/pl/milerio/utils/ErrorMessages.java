/*
 * Maps an exception to user-facing text. Server response errors give the text from their error
 * model, authentication and missing-activity errors give fixed string resources, and anything
 * else, including null, falls back to a default. getErrorMessage turns a resource id into that
 * default, getDefaultErrorMessage fixes it to the global error string, and getMessage delegates to
 * the latter.
 */
package pl.milerio.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;

import pl.milerio.R;
import pl.milerio.connection.exception.AuthenticationException;
import pl.milerio.connection.exception.MilerioResponseException;

public abstract class ErrorMessages {

    public static String getErrorMessage(Exception exception, int defaultMessage, Context context) {
        return getErrorMessageOr(exception, context.getString(defaultMessage), context);
    }

    public static String getDefaultErrorMessage(Exception exception, Context context) {
        return getErrorMessage(exception, R.string.global_error, context);
    }

    public static String getMessage(Exception exception, Context context) {
        return getDefaultErrorMessage(exception, context);
    }

    /**
     * The types are checked in order, and the first match wins.
     */
    public static String getErrorMessageOr(Exception exception, String defaultMessage, Context context) {
        if (exception instanceof MilerioResponseException) {
            return getResponseErrorText(exception);
        } else if (exception instanceof AuthenticationException) {
            return context.getString(R.string.bad_authentication);
        } else if (exception instanceof ActivityNotFoundException) {
            return context.getString(R.string.market_not_found);
        }

        return defaultMessage;
    }

    /**
     * Any other exception, including null, yields an empty string.
     */
    public static String getResponseErrorText(Exception exception) {
        if (exception instanceof MilerioResponseException) {
            return ((MilerioResponseException) exception).getErrorModel().getErrorText();
        }
        return "";
    }
}
