package com.gardavik.network;

/**
 * A failed call as view models post it: the message to show and a code (0 when none).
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
