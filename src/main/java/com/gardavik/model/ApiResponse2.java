package com.gardavik.model;

import com.android.volley.VolleyError;
import com.gardavik.util.StringUtils;

/**
 * The outcome of a call as view models post it: a code (161 success, 162 failure, 160 loading,
 * or the server's code) and a message.
 */
public class ApiResponse2 {

    private final int code;
    private final String message;

    public ApiResponse2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public ApiResponse2(int code) {
        this(code, (String) null);
    }

    public ApiResponse2(int code, VolleyError error) {
        this(code, StringUtils.getErrorMessage(error));
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return code;
    }

    public int getStatus() {
        return code;
    }
}
