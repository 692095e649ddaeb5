package com.gardavik.network;

import com.android.volley.VolleyError;
import com.gardavik.util.StringUtils;

/**
 * An error a view model posts for its screen: the message to show and a code (0 when none).
 */
public class ApiError {

    private final String message;
    private final int code;

    public ApiError(String message) {
        this(message, 0);
    }

    public ApiError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public ApiError(VolleyError error) {
        this(StringUtils.getErrorMessage(error), error.networkResponse == null ? 0 : error.networkResponse.statusCode);
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
