package com.gardavik.model;

/** A response's status code and message. */
public class ApiResponse {

    private int responseCode;
    private String responseMessage;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public int getStatus() {
        return responseCode;
    }

    public int getStatusCode() {
        return responseCode;
    }
}
