/*
 * Loads OdRequestModel lists and the location track of one request, and publishes each result
 * through its own LiveData. The two list loaders hit different endpoints. loadPaginatedAttendance
 * sends month-formatted and full dates and fills paginatedList. loadAttendance sends the dates
 * unchanged, lets an approverId override siteId, and fills attendanceList. loadLocationTrack sends
 * one outdoorDutyId and fills locationList. All three report failures through the shared
 * errorMessage returned by getErrorMessage4, and every update uses postValue, so the callbacks may
 * run on any thread.
 */
package com.gardavik.attendance.viewmodel;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.model.DocumentItem;
import com.gardavik.model.attendance.OdRequestModel;
import com.gardavik.network.RequestManager.JsonObjectCallback;
import com.gardavik.attendance2.BaseViewModel;
import com.gardavik.util.ApiJsonParser;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each loader writes only to its own LiveData plus errorMessage, so the three requests can run at
 * once without overwriting each other's results.
 */
public class OnDutyViewModel extends BaseViewModel {

    /**
     * Filled only by loadAttendance; each post holds just the requested page.
     */
    private MutableLiveData<List<OdRequestModel>> attendanceList;
    private MutableLiveData<String> errorMessage;
    /**
     * Filled only by loadPaginatedAttendance; each post holds just the requested page, with no
     * merging of earlier pages.
     */
    private MutableLiveData<List<OdRequestModel>> paginatedList;
    /**
     * Filled only by loadLocationTrack, and left untouched when the response lacks data, data.obj
     * or a parse result.
     */
    private MutableLiveData<ArrayList<DocumentItem>> locationList;

    public OnDutyViewModel(Context context) {
        reset();
        attendanceList = new MutableLiveData<>();
        errorMessage = new MutableLiveData<>();
        paginatedList = new MutableLiveData<>();
        locationList = new MutableLiveData<>();
    }

    public MutableLiveData<List<OdRequestModel>> getPaginatedList() {
        return paginatedList;
    }

    public MutableLiveData<String> getErrorMessage4() {
        return errorMessage;
    }

    public MutableLiveData<List<OdRequestModel>> getAttendanceList() {
        return attendanceList;
    }

    /**
     * Requests the tracked locations for one outdoorDutyId. A 200 response posts the parsed list
     * only when data, data.obj and the parse result are all non-null. If any of them is missing
     * the callback returns silently, with nothing posted to either LiveData.
     */
    public void loadLocationTrack(final Context context, String odId) {

        JSONObject jsonObject = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null odId sends a body
            // with no outdoorDutyId at all.
            jsonObject.put("outdoorDutyId", odId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getApiClient().postJsonWithToken(AppHelper.getContext(), "https://api.example:81/api/payroll/od_location_track/getLocationTrackV2", StringUtils.token, jsonObject, new JsonObjectCallback() {

            @Override
            public void onSuccess(JSONObject response) {
                Log.d("Response", response.toString());
                // optInt reads a missing status as 0, so such a response is reported through
                // errorMessage with its message, or an empty string if that is absent.
                if (response.optInt("status") == 200) {
                    JSONObject dataObject = response.optJSONObject("data");
                    if (dataObject == null) {
                        return;
                    } else {
                        JSONArray dataArray = dataObject.optJSONArray("obj");
                        if (dataArray == null) {
                            return;
                        } else {
                            ArrayList<DocumentItem> documentItems = ApiJsonParser.parseLocations(dataArray);
                            if (documentItems == null) {
                                return;
                            } else {
                                locationList.postValue(documentItems);
                            }
                        }
                    }
                } else {
                    errorMessage.postValue(response.optString("message"));
                }
            }

            @Override
            public void onError(VolleyError error) {

                // A null networkResponse means no HTTP reply arrived, so only real 401 and 426
                // replies get their own handling. The 426 branch opens the update dialog and posts
                // no message.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    errorMessage.postValue("Unauthorized");
                } else if (error.networkResponse != null && error.networkResponse.statusCode == 426) {
                    DialogUtils.showUpdateDialog(context);
                } else {
                    errorMessage.postValue("Something went wrong!");

                }
            }
        }, false);

    }

    public MutableLiveData<ArrayList<DocumentItem>> getLocationList() {
        return locationList;
    }

    /**
     * Page size is fixed at 20. requestType goes out as userType and filterType as status, while
     * search is wrapped in a nested filter object rather than sent at the top level.
     */
    public void loadPaginatedAttendance(final Context context, int pageIndex, String fromDate, String toDate, String requestType, String filterType, String search) {
        final int pageSize = 20;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", AppHelper.getSiteId());
            jsonObject.put("siteId", AppHelper.getAppSetting());
            jsonObject.put("companyId", AppHelper.getUserId());
            // pageNo is sent as the number given, while pageSize below is turned into the string
            // "20".
            jsonObject.put("pageNo", pageIndex);
            jsonObject.put("pageSize", "" + pageSize);
            // the months ("M-YYYY") of the window asked for, not a fixed month
            jsonObject.put("from", DateUtils2.formatDate(fromDate, "yyyy-MM-dd", "M-yyyy"));
            jsonObject.put("to", DateUtils2.formatDate(toDate, "yyyy-MM-dd", "M-yyyy"));
            // The raw yyyy-MM-dd strings are sent as well, so the body carries both the month form
            // and the day form of the same window.
            jsonObject.put("fromDate", fromDate);
            jsonObject.put("toDate", toDate);
            jsonObject.put("userType", requestType);
            jsonObject.put("status", filterType);

            JSONObject filterObject = new JSONObject();
            filterObject.put("search", search);

            jsonObject.put("filter", filterObject);

        } catch (Exception e) {
            e.printStackTrace();
        }

        getApiClient().postJsonWithToken(AppHelper.getContext(), "https://api.example:81/api/payroll/v1/user/od-attendanceV2", StringUtils.token, jsonObject, new JsonObjectCallback() {

            @Override
            public void onSuccess(JSONObject response) {
                Log.d("Response", response.toString());
                // Success is judged by the boolean success field, not by a numeric status as in
                // loadLocationTrack; a missing or false field counts as failure.
                if (response.has("success") && response.optBoolean("success")) {

                    // Rows come from the top-level paginationDTOList. Whatever parseAttendances
                    // returns for it, including for a missing array, is posted unchanged.
                    JSONArray dataArray = response.optJSONArray("paginationDTOList");
                    ArrayList<OdRequestModel> items = ApiJsonParser.parseAttendances(dataArray);

                    paginatedList.postValue(items);

                } else {
                    errorMessage.postValue(response.optString("message"));
                }
            }

            @Override
            public void onError(VolleyError error) {

                // Same mapping as loadLocationTrack: 401 posts "Unauthorized", 426 shows the
                // update dialog without a message, and anything else, including no reply, posts
                // the generic text.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    errorMessage.postValue("Unauthorized");
                } else if (error.networkResponse != null && error.networkResponse.statusCode == 426) {
                    DialogUtils.showUpdateDialog(context);
                } else {
                    errorMessage.postValue("Something went wrong!");

                }
            }
        }, false);

    }


    /**
     * Same page query as loadPaginatedAttendance but against the od-attendance endpoint. Here from
     * and to carry fromDate and toDate unchanged, there are no separate fromDate and toDate keys,
     * and the result goes to attendanceList.
     */
    public void loadAttendance(final Context context, int pageIndex, String fromDate, String toDate, String requestType, String filterType, String search, String approverId) {


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", AppHelper.getSiteId());


            // A null or empty approverId keeps the app-setting siteId. Any other value is trimmed
            // and replaces it, and a value of only spaces is sent as an empty string.
            String approverIds = StringUtils.nullToEmpty(approverId);
            if (!approverIds.equals("")) {
                jsonObject.put("siteId", approverIds.trim());
            } else {
                jsonObject.put("siteId", AppHelper.getAppSetting());
            }


            jsonObject.put("companyId", AppHelper.getUserId());
            jsonObject.put("pageNo", pageIndex);
            // Concatenating with "" makes the page size the string "20", matching the size
            // loadPaginatedAttendance uses.
            jsonObject.put("pageSize", "" + 20);
            jsonObject.put("from", fromDate);
            jsonObject.put("to", toDate);
            jsonObject.put("userType", requestType);
            jsonObject.put("status", filterType);

            JSONObject filterObject = new JSONObject();
            filterObject.put("search", search);

            jsonObject.put("filter", filterObject);

        } catch (Exception e) {
            e.printStackTrace();
        }

        getApiClient().postJsonWithToken(AppHelper.getContext(), "https://api.example:81/api/payroll/v1/user/od-attendance", StringUtils.token, jsonObject, new JsonObjectCallback() {

            @Override
            public void onSuccess(JSONObject response) {
                Log.d("Response", response.toString());
                // The has() check and optBoolean together treat a missing success field as
                // failure, sending the response to the error branch.
                if (response.has("success") && response.optBoolean("success")) {

                    JSONArray dataArray = response.optJSONArray("paginationDTOList");
                    ArrayList<OdRequestModel> items = ApiJsonParser.parseAttendances(dataArray);

                    attendanceList.postValue(items);

                } else {
                    // Posts the server's message, or an empty string when the response carries
                    // none.
                    errorMessage.postValue(response.optString("message"));
                }
            }

            @Override
            public void onError(VolleyError error) {

                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    errorMessage.postValue("Unauthorized");
                } else if (error.networkResponse != null && error.networkResponse.statusCode == 426) {
                    DialogUtils.showUpdateDialog(context);
                } else {
                    errorMessage.postValue("Something went wrong!");

                }
            }
        }, false);

    }

}
