package com.gardavik.network;

/**
 * An error a view model reports: its message and a code (0 when none was given).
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

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
