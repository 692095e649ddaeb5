/*
 * Fetches the signed-in user's own missed-attendance requests and the attendance state list, and
 * publishes them through LiveData for a screen to observe. loadUserMissedAttendance sends a paged
 * USER query with a fixed page size of 30. It parses each returned entry into an Account with its
 * attachments and nested state data, then publishes a reused list. loadStates fills the states
 * LiveData from the states endpoint. Both loaders report failures through the one errorMessage
 * exposed by getErrorMessage6, and results arrive only through callbacks, so callers observe the
 * LiveData rather than expecting a return value.
 */
package com.gardavik.attendance.viewmodel;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.model.Attachment;
import com.gardavik.model.attendance.Account;
import com.gardavik.model.organization.AttendanceState;
import com.gardavik.network.RequestManager.JsonObjectCallback;
import com.gardavik.attendance2.BaseViewModel;
import com.gardavik.util.ApiJsonParser;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MissedAttendanceUserViewModel extends BaseViewModel {

    private static final String TAG = "MissedAttendanceUserViewModel";

    /**
     * Backing list reused across responses. It is cleared and refilled on each 200 response and
     * then set as the LiveData value, so every emission is the same ArrayList instance, and a list
     * kept from an earlier emission changes along with it.
     */
    private ArrayList<Account> attendanceItems;

    private MutableLiveData<List<Account>> attendanceList;
    private MutableLiveData<ArrayList<AttendanceState>> states;
    private MutableLiveData<String> errorMessage;

    public MissedAttendanceUserViewModel(Context context) {

        reset();
        attendanceItems=new ArrayList<>();
        attendanceList = new MutableLiveData<>();
        states = new MutableLiveData<>();
        errorMessage = new MutableLiveData<>();

    }
    /**
     * Loads one page of the user's own requests. categoryID is sent as statusId and search is sent
     * unchanged. siteId always comes from AppHelper.getAppSetting(), with none of the approverId
     * override the approver view model applies.
     */
    public void loadUserMissedAttendance(final Context context,int pageIndex, String fromDate, String toDate, String categoryID, String search) {


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", AppHelper.getSiteId());
            jsonObject.put("userType", "USER");
            jsonObject.put("siteId", AppHelper.getAppSetting());
            jsonObject.put("companyId", AppHelper.getUserId());
            jsonObject.put("pageNo", pageIndex);
            // pageSize is sent as a string, so the body carries "pageSize":"30" while pageNo stays
            // numeric.
            final int pageSize = 30;
            jsonObject.put("pageSize", "" + pageSize);
            jsonObject.put("fromDate", fromDate);
            jsonObject.put("toDate", toDate);

            jsonObject.put("statusId", categoryID);
            jsonObject.put("search", search);

        } catch (Exception e) {
            e.printStackTrace();
        }

        getApiClient().postJsonWithToken(AppHelper.getContext(), "https://api.example:81/api/payroll/missed_attendance/getAllUserMissAtt", StringUtils.token, jsonObject, new JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {

                Log.d(TAG + "Response:", response.toString());
                if (response.optInt("status") == 200) {
                    Account approvalRequest;
                    // Cleared only after the status check passes, so a non-200 response or a
                    // network error leaves the previous page in both attendanceItems and the
                    // LiveData.
                    attendanceItems.clear();

                    JSONObject dataObj = response.optJSONObject("data");
                    JSONArray dtoObjectList = dataObj.optJSONArray("dtoObjectList");
                    // With no dtoObjectList, the cleared list is still set below, so observers get
                    // an empty result.
                    if (dtoObjectList != null) {

                        for (int i = 0; i < dtoObjectList.length(); i++) {

                            JSONObject jsonObject = dtoObjectList.optJSONObject(i);
                            // Entries that are not JSON objects are skipped, so fewer Accounts
                            // than array entries can result.
                            if (jsonObject != null) {
                                approvalRequest = new Account();
                                approvalRequest.setId(jsonObject.optString("id"));
                                approvalRequest.setCreatedOn(jsonObject.optString("createdOn"));
                                approvalRequest.setCheckInTime(jsonObject.optString("checkInTime"));
                                approvalRequest.setCheckOutTime(jsonObject.optString("checkOutTime"));
                                approvalRequest.setDuration(jsonObject.optString("duration"));
                                // Unlike the approver parsing, this copies workType and does not
                                // read workTypeId, so that field stays unset on these Accounts.
                                approvalRequest.setWorkType(jsonObject.optString("workType"));
                                approvalRequest.setWorkTypeName(jsonObject.optString("workTypeName"));
                                approvalRequest.setReason(jsonObject.optString("reason"));
                                approvalRequest.setCreatedByName(jsonObject.optString("createdByName"));
                                approvalRequest.setEmployeeCode(jsonObject.optString("employeeCode"));
                                // A missing isFinal reads as false; any missing string key reads
                                // as an empty string.
                                approvalRequest.setFinal(jsonObject.optBoolean("isFinal"));
                                approvalRequest.setApproveDuration(jsonObject.optString("approveDuration"));

                                JSONObject stateObj = jsonObject.optJSONObject("state");
                                JSONArray fileArray = jsonObject.optJSONArray("fileDto");

                                // Attachments are set only when fileDto is present and non-empty;
                                // otherwise setAttachments is never called for this Account.
                                if (fileArray != null) {
                                    if (fileArray.length() > 0) {

                                        ArrayList<Attachment> attachments = new ArrayList<>();

                                        for (int k = 0; k < fileArray.length(); k++) {
                                            JSONObject fileObj = fileArray.optJSONObject(k);
                                            Attachment attachment = new Attachment();
                                            attachment.setFileId(fileObj.optString("fileId"));
                                            attachment.setFileName(fileObj.optString("fileName"));
                                            attachment.setUrl(fileObj.optString("url"));
                                            attachments.add(attachment);
                                        }
                                        approvalRequest.setAttachments(attachments);
                                    }
                                }



                                // state and attendanceStatus are optional nested objects; each
                                // fills its Account fields only when present.
                                if (stateObj != null) {
                                    approvalRequest.setStateName(stateObj.optString("name"));
                                    approvalRequest.setStateRgbCode(stateObj.optString("rgbCode"));
                                }

                                JSONObject attendStateObj = jsonObject.optJSONObject("attendanceStatus");
                                if (attendStateObj != null) {
                                    approvalRequest.setAttendanceStatusId(attendStateObj.optString("id"));
                                    approvalRequest.setAttendanceStatusName(attendStateObj.optString("name"));
                                    approvalRequest.setAttendanceStatusRgbCode(attendStateObj.optString("rgbCode"));
                                }

                                attendanceItems.add(approvalRequest);
                            }


                        }

                    }

                    // setValue must run on the main thread and notifies observers at once, each
                    // time with the same attendanceItems reference.
                    attendanceList.setValue(attendanceItems);

                } else {
                    errorMessage.setValue(response.optString("message"));
                }
            }

            @Override
            public void onError(VolleyError error) {


                // networkResponse is null when no HTTP reply arrived, which sends such failures to
                // the generic message. A 426 (Upgrade Required) opens the update dialog on the
                // caller's context and sets no error text.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    errorMessage.setValue("Unauthorized");
                } else if (error.networkResponse != null && error.networkResponse.statusCode == 426) {
                    DialogUtils.showUpdateDialog(context);
                } else {
                    errorMessage.setValue("Something went wrong!");
                }
            }
        }, false);

    }

    public MutableLiveData<List<Account>> getAttendanceList() {
        return attendanceList;
    }

    public MutableLiveData<ArrayList<AttendanceState>> getStates() {
        return states;
    }

    public MutableLiveData<String> getErrorMessage6() {
        return errorMessage;
    }

    /**
     * Empty body, with every selector in the query string built from AppHelper at call time.
     * states is posted only when the parsed code is 200; any other code posts nothing at all.
     */
    public void loadStates(final Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Exceptions thrown while sending are caught below and only printed, so neither
            // LiveData changes.
            getApiClient().postJsonWithToken(AppHelper.getContext(), "https://api.example:81/api/recruitment/getStates?companyId=" + AppHelper.getUserId() + "&entityId=26&siteId=" + AppHelper.getAppSetting() + "&userId=" + AppHelper.getSiteId(), StringUtils.token, jsonObject, new JsonObjectCallback() {

                @Override
                public void onSuccess(JSONObject response) {

                    if (ApiJsonParser.parseResponseStatus(response).getResponseCode() == 200) {
                        JSONArray dataArray = response.optJSONArray("data");
                        ArrayList<AttendanceState> states1 = ApiJsonParser.parseStates(dataArray);
                        // postValue works from any thread; if two posts arrive before delivery,
                        // only the later one reaches observers.
                        states.postValue(states1);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // Every failure, including 401 and 426, becomes this one message here, with no
                    // update dialog.
                    errorMessage.postValue("Something went wrong!");
                }

            }, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
