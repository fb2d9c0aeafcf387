// Stand-in for Play services CommonStatusCodes (not served here): the status codes and their names.
package com.google.android.gms.common.api;

import androidx.annotation.NonNull;

public class CommonStatusCodes {
    public static final int SUCCESS = 0;
    public static final int SIGN_IN_REQUIRED = 4;
    public static final int NETWORK_ERROR = 7;
    public static final int INTERNAL_ERROR = 8;
    public static final int DEVELOPER_ERROR = 10;
    public static final int ERROR = 13;
    public static final int TIMEOUT = 15;
    public static final int CANCELED = 16;

    protected CommonStatusCodes() {
    }

    @NonNull
    public static String getStatusCodeString(int statusCode) {
        switch (statusCode) {
            case SUCCESS:
                return "SUCCESS";
            case SIGN_IN_REQUIRED:
                return "SIGN_IN_REQUIRED";
            case NETWORK_ERROR:
                return "NETWORK_ERROR";
            case INTERNAL_ERROR:
                return "INTERNAL_ERROR";
            case DEVELOPER_ERROR:
                return "DEVELOPER_ERROR";
            case ERROR:
                return "ERROR";
            case TIMEOUT:
                return "TIMEOUT";
            case CANCELED:
                return "CANCELED";
            default:
                return "unknown status code: " + statusCode;
        }
    }
}
