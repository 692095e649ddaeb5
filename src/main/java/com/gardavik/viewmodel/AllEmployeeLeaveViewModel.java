/*
 * Fetches one page of leave records for all employees from the payroll API and publishes the
 * result through two LiveData streams. loadLeaveDetails builds a JSON body from AppHelper values,
 * the page number and a month, year, search and leave-type filter, then posts it with
 * StringUtils.token through the BaseViewModel API client. On success the paginationDTOList entries
 * become LeaveRecord objects in a list that observers read from getLeaveList(). Every failure,
 * whether a false success flag or an HTTP error, ends in getErrorMessage2() except status 426,
 * which shows an update dialog instead.
 */
package com.gardavik.viewmodel;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.model.leave.LeaveRecord;
import com.gardavik.network.RequestManager;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.attendance2.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllEmployeeLeaveViewModel extends BaseViewModel {
    private MutableLiveData<List<LeaveRecord>> leaveList;
    private MutableLiveData<String> errorMessage;
    /**
     * One list instance reused for every response: it is cleared and refilled in place, and that
     * same reference is what leaveList holds.
     */
    private ArrayList<LeaveRecord> employeeLeaves;

    public AllEmployeeLeaveViewModel(Context context) {
        reset();
        employeeLeaves = new ArrayList<>();
        this.leaveList = new MutableLiveData<>();
        this.errorMessage = new MutableLiveData<>();
    }

    /**
     * Returns nothing; the outcome arrives later through leaveList or errorMessage. The context
     * argument is used only for the update dialog, while the request itself is sent with
     * AppHelper.getContext().
     */
    public void loadLeaveDetails(Context context, int pageNo, int month, int year,
                                 String leaveTypeId, String search, String siteId) {
        JSONObject jsonParams = new JSONObject();

        try {
            // The keys are filled exactly as written: userId takes AppHelper.getSiteId(), siteId
            // normally takes AppHelper.getAppSetting(), and companyId takes AppHelper.getUserId().
            jsonParams.put("userId", AppHelper.getSiteId());
            // A non-empty siteId argument overrides the app setting. It is compared before
            // trimming, so " 12 " is sent as "12", and "   " still takes this branch and is sent
            // as "".
            String siteFilter = StringUtils.nullToEmpty(siteId);
            if (!siteFilter.equals("")) {
                jsonParams.put("siteId", siteFilter.trim());
            } else {
                jsonParams.put("siteId", AppHelper.getAppSetting());
            }
            jsonParams.put("companyId", AppHelper.getUserId());
            jsonParams.put("pageNo", pageNo);
            // pageNo goes out as a number but pageSize as the string "20"; each call asks for one
            // page of up to 20 rows.
            jsonParams.put("pageSize", "20");


            JSONObject jsonFilter = new JSONObject();
            jsonFilter.put("month", month);
            jsonFilter.put("year", year);
            jsonFilter.put("search", search);
            jsonFilter.put("leaveTypeId", leaveTypeId);

            jsonParams.put("filter", jsonFilter);

        } catch (Exception e) {
            // A failure here is only printed, and the request below is still sent with whatever
            // keys were put before the failure.
            e.printStackTrace();
        }
        getApiClient().postJsonWithToken(AppHelper.getContext(),
                "https://api.example:81/api/payroll/v1/leave/all-emp/details", StringUtils.token, jsonParams, new RequestManager.JsonObjectCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        Log.d("Response", response.toString());
                        // A missing success key counts as failure, so the server message is
                        // published instead.
                        if (response.has("success") && response.optBoolean("success")) {
                            // Clearing first means each page replaces the previous results rather
                            // than adding to them.
                            employeeLeaves.clear();
                            // When paginationDTOList is absent, the cleared list is still
                            // published, so observers see an empty result instead of stale rows.
                            JSONArray jsonArray = response.optJSONArray("paginationDTOList");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                                    if (jsonObject != null) {
                                        LeaveRecord record = new LeaveRecord();
                                        // The opt getters never throw: a missing number becomes 0,
                                        // a missing string becomes "" and a missing boolean
                                        // becomes false.
                                        record.setId(jsonObject.optInt("id"));
                                        record.setNoOfLeave(jsonObject.optInt("noOfLeave"));
                                        record.setEmpCode(jsonObject.optString("empCode"));
                                        record.setEmpName(jsonObject.optString("empName"));
                                        record.setDesignation(jsonObject.optString("designation"));
                                        record.setLeaveType(jsonObject.optString("leaveType"));
                                        record.setLeaveTypeName(jsonObject.optString("leaveTypeName"));
                                        record.setLeaveTypeCode(jsonObject.optString("leaveTypeCode"));
                                        record.setCreatedOn(jsonObject.optString("createdOn"));
                                        record.setLeaveStatus(jsonObject.optString("leaveStatus"));
                                        record.setLeaveReason(jsonObject.optString("leaveReason"));
                                        record.setAppliedFromDate(jsonObject.optString("appliedFromDate"));
                                        record.setAppliedToDate(jsonObject.optString("appliedToDate"));
                                        record.setEmpImageUrl(jsonObject.optString("empImageUrl"));
                                        // The server key is isHalfdayLeave, with a lowercase d.
                                        record.setHalfDayLeave(jsonObject.optBoolean("isHalfdayLeave"));
                                        employeeLeaves.add(record);
                                    }
                                }
                            }
                            // setValue must run on the main thread, and it delivers to active
                            // observers at once.
                            leaveList.setValue(employeeLeaves);

                        } else {
                            // If the response has no message key, an empty string is published as
                            // the error.
                            errorMessage.setValue(response.optString("message"));
                        }

                    }

                    @Override
                    public void onError(VolleyError response) {
                        // networkResponse is null when no HTTP reply arrived, as with a timeout or
                        // no connection, so no status can be checked.
                        if (response.networkResponse != null) {
                            if (response.networkResponse.statusCode == 401) {
                                errorMessage.setValue("Unauthorized");
                            } else if (response.networkResponse.statusCode == 426) {
                                // For 426 no error message is set; the user sees only the update
                                // dialog.
                                DialogUtils.showUpdateDialog(context);
                            } else {
                                errorMessage.setValue("Something went wrong!");
                            }
                        } else {
                            errorMessage.setValue("Something went wrong!");
                        }
                    }
                }, false);
    }

    public MutableLiveData<List<LeaveRecord>> getLeaveList(){
        return leaveList;
    }

    public MutableLiveData<String> getErrorMessage2(){
        return errorMessage;
    }
}
