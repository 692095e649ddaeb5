/*
 * Holds three LiveData channels (app details, API results and errors) that subclasses fill from
 * network replies and the UI observes. The post methods wrap raw JSON, Volley errors or plain text
 * in ApiResponse2 or ApiError objects and push them with postValue, so they can be called from
 * background callback threads. Results use code 161 for success and 162 for failure, while status
 * errors use 0 and 1.
 */
package com.gardavik.attendance2;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.demohrm.R;
import com.gardavik.model.AppDetails;
import com.gardavik.model.ApiResponse2;
import com.gardavik.parser.AppDetailsParser;
import com.gardavik.network.ApiError;
import com.gardavik.network.RequestManager;
import com.gardavik.util.AppHelper;
import com.gardavik.util.NetworkUtils;
import com.gardavik.util.StringUtils;

import org.json.JSONObject;

public abstract class BaseViewModel {
    private MutableLiveData<AppDetails> appDetailsLiveData = new MutableLiveData<>();
    private MutableLiveData<ApiResponse2> resultLiveData = new MutableLiveData<>();
    private MutableLiveData<ApiError> errorLiveData = new MutableLiveData<>();

    public MutableLiveData<AppDetails> getAppDetails() {
        return appDetailsLiveData;
    }

    public MutableLiveData<ApiResponse2> getResult() {
        return resultLiveData;
    }

    public MutableLiveData<ApiError> getErrorMessage() {
        return errorLiveData;
    }

    /**
     * Replaces the LiveData objects instead of clearing their values, so observers attached
     * earlier stop receiving updates; callers must call the getters again and re-observe after a
     * reset.
     */
    public void reset() {
        appDetailsLiveData = new MutableLiveData<>();
        resultLiveData = new MutableLiveData<>();
        errorLiveData = new MutableLiveData<>();
    }

    /**
     * Does nothing when the key is absent, so a response without app details leaves the last
     * posted value in place.
     */
    public void handleAppDetails(JSONObject result) {
        if (result.has("app_details"))
            postAppDetails(AppDetailsParser.parse(result.optJSONObject("app_details")));
    }

    public void postErrorWithCode(int code, String message) {
        postError(new ApiError(message, code));
    }

    public void postError(ApiError error) {
        errorLiveData.postValue(error);
    }

    public void postErrorText(String errorText) {
        postError(new ApiError(errorText));
    }

    public void postErrorFromException(boolean success, VolleyError error) {
        postStatus(success, StringUtils.getErrorMessage(error));
    }

    /**
     * Success maps to code 0 and failure to code 1, and both travel through the error channel, so
     * observers must check the code rather than treat every value as an error.
     */
    public void postStatus(boolean success, String errorText) {
        postError(new ApiError(errorText, success ? 0 : 1));
    }

    public void clearResult() {
        resultLiveData.postValue(null);
    }

    public void clearErrorMessage() {
        errorLiveData.postValue(null);
    }

    public void postAppDetails(AppDetails appDetails) {
        appDetailsLiveData.postValue(appDetails);
    }

    public void postResult(ApiResponse2 result) {
        resultLiveData.postValue(result);
    }

    public void postResponse(JSONObject response) {
        postResponseStatus(response, false);
    }

    /**
     * The text comes from "message" when that key exists and from "error_desc" otherwise; for
     * example {"error_desc":"x"} gives text "x". App details are parsed only when the caller asks
     * for them.
     */
    public void postResponseStatus(JSONObject response, boolean hasAppDetails) {
        // 161 marks a successful response, 162 a failed one
        postResult(new ApiResponse2(NetworkUtils.isSuccess(response) ? 161 : 162, response.optString(!response.has("message") ? "error_desc" : "message")));
        if (hasAppDetails)
            handleAppDetails(response);
    }

    public void postNetworkError(VolleyError error) {
        postResult(new ApiResponse2(162, AppHelper.getString(R.string.network_failed_message)));
    }

    public void postFailure(String msg) {
        postResult(new ApiResponse2(162, msg));
    }

    public RequestManager getApiClient() {
        return AppHelper.getApiClient();
    }
}
