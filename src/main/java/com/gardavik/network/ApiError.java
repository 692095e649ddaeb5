package com.gardavik.network;

import com.android.volley.VolleyError;
import com.gardavik.util.StringUtils;

/**
 * An error a view model reports: its message and a code (0 when the call succeeded with a
 * message, 1 or the server's code when it failed).
 */
public class ApiError {

    private final String message;
    private final int errorCode;

    public ApiError(String message, int errorCode) {
        this.message = message;
        this.errorCode = errorCode;
    }

    public ApiError(String message) {
        this(message, 1);
    }

    public ApiError(VolleyError error) {
        this(StringUtils.getErrorMessage(error), error.networkResponse == null ? 1 : error.networkResponse.statusCode);
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
