/*
 * Holds an error reply: a short error value, a numeric code, a free-form text and a map of extra
 * data, read from the Gson keys error_code, error_data and error_text.
 */
package pl.milerio.connection.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class ErrorModel {
    public final static String NO_PREMIUM = "no_premium";
    private String error;

    @SerializedName("error_code")
    private int errorCode;

    /**
     * The values are typed as Object, so when Gson fills this map, nested JSON objects arrive as
     * maps and JSON numbers arrive as Double.
     */
    @SerializedName("error_data")
    private Map<String, Object> errorData;
    @SerializedName("error_text")
    private String errorText;

    public String getError() {
        return error;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Map<String, Object> getErrorData() {
        return errorData;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorData(Map<String, Object> errorData) {
        this.errorData = errorData;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }
}
