/*
 * Loads one employee's leave history together with per-type leave balances and, separately, the
 * company's list of leave types, publishing each through its own LiveData. loadEmployeeLeaves
 * posts a single request filtered by month, year and leave type. It then turns one response into
 * three outputs: history rows go to leaveHistoryList, remaining counts to remainingLeaves, and the
 * same LeaveType objects, now enriched with applied counts, to leaveBalances. loadLeaveTypes is an
 * independent call that fills leaveTypes. Both calls report problems through errorMessage and also
 * pass them to the BaseViewModel hooks postFailure and postNetworkError.
 */
package com.gardavik.viewmodel;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.model.leave.LeaveRecord;
import com.gardavik.model.leave.LeaveType;
import com.gardavik.network.RequestManager;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.PrefUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.attendance2.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmployeeLeaveViewModel extends BaseViewModel {
    /**
     * Filled with the same list object as remainingLeaves, but only after applied counts have been
     * merged into its elements.
     */
    public MutableLiveData<List<LeaveType>> leaveBalances;
    /**
     * Receives the per-type remaining counts before any applied counts are set on them.
     */
    public MutableLiveData<ArrayList<LeaveType>> remainingLeaves;
    public MutableLiveData<List<LeaveRecord>> leaveHistoryList;
    public MutableLiveData<ArrayList<LeaveType>> leaveTypes;
    public MutableLiveData<String> errorMessage;
    /**
     * Reused across responses: it is cleared and refilled, then republished as the same reference.
     */
    private ArrayList<LeaveRecord> leaveHistory;

    public EmployeeLeaveViewModel(Context context) {
        reset();
        leaveHistory = new ArrayList<>();
        leaveHistoryList = new MutableLiveData<>();
        // this instance is never stored
        new MutableLiveData<>();
        this.leaveBalances = new MutableLiveData<>();
        this.remainingLeaves = new MutableLiveData<>();
        this.errorMessage = new MutableLiveData<>();
        this.leaveTypes = new MutableLiveData<>();
    }


    public MutableLiveData<List<LeaveType>> getLeaveBalances() {
        return leaveBalances;
    }

    public MutableLiveData<List<LeaveRecord>> getLeaveHistory() {
        return leaveHistoryList;
    }

    public MutableLiveData<String> getErrorMessage3() {
        return errorMessage;
    }

    public MutableLiveData<ArrayList<LeaveType>> getLeaveTypes() {
        return leaveTypes;
    }

    /**
     * leaveType is sent as the filter's leaveTypeId. Results arrive asynchronously in
     * leaveHistoryList, remainingLeaves and leaveBalances, or in errorMessage on failure.
     */
    public void loadEmployeeLeaves(Context context, int month, int year, String leaveType) {
        JSONObject jsonParams = new JSONObject();

        try {
            jsonParams.put("userId", AppHelper.getSiteId());
            jsonParams.put("siteId", AppHelper.getAppSetting());
            jsonParams.put("companyId", AppHelper.getUserId());
            // Only the first page is requested, with pageNo "1" and pageSize "50" both sent as
            // strings, so rows beyond the first 50 are not fetched. Unlike the all-employee query,
            // no search term is sent.
            jsonParams.put("pageNo", "1" );
            jsonParams.put("pageSize", "50");


            JSONObject jsonFilter = new JSONObject();
            jsonFilter.put("month", month);
            jsonFilter.put("year", year);
            jsonFilter.put("leaveTypeId", leaveType);

            jsonParams.put("filter", jsonFilter);

        } catch (Exception e) {
            e.printStackTrace();
        }
        getApiClient().postJsonWithToken(AppHelper.getContext(),
                "https://api.example:81/api/payroll/v1/leave/emp/details", StringUtils.token, jsonParams, new RequestManager.JsonObjectCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        Log.d("Response", response.toString());
                        // The success test requires both that the key is present and that it is
                        // true.
                        if (response.has("success") && response.optBoolean("success")) {
                            // Cleared before parsing so a new response replaces the old history.
                            leaveHistory.clear();
                            JSONArray jsonArray = response.optJSONArray("paginationDTOList");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                                    if (jsonObject != null) {
                                        LeaveRecord record = new LeaveRecord();
                                        record.setId(jsonObject.optInt("id"));
                                        record.setLeaveType(jsonObject.optString("leaveType"));
                                        record.setCreatedOn(jsonObject.optString("createdOn"));
                                        record.setLeaveStatus(jsonObject.optString("leaveStatus"));
                                        record.setLeaveReason(jsonObject.optString("leaveReason"));
                                        record.setAppliedFromDate(jsonObject.optString("appliedFromDate"));
                                        record.setAppliedToDate(jsonObject.optString("appliedToDate"));

                                        leaveHistory.add(record);
                                    }
                                }
                            }
                            // A response without paginationDTOList still publishes the cleared,
                            // empty history.
                            leaveHistoryList.setValue(leaveHistory);

                            // This local shadows the field of the same name, which is why the
                            // field is reached through EmployeeLeaveViewModel.this further down.
                            ArrayList<LeaveType> remainingLeaves = new ArrayList<>();
                            JSONObject jsonRemainingLeaves = response.optJSONObject("remainingLeaves");
                            if (jsonRemainingLeaves != null) {
                                JSONArray remainingLeaveArray = jsonRemainingLeaves.optJSONArray("leave");
                                if (remainingLeaveArray != null) {
                                    for (int i = 0; i < remainingLeaveArray.length(); i++) {
                                        JSONObject jsonRemainingLeave = remainingLeaveArray.optJSONObject(i);
                                        if (jsonRemainingLeave != null) {
                                            LeaveType leaveType = new LeaveType();
                                            // optDouble yields NaN, not 0, when leaveCount is
                                            // missing.
                                            leaveType.setRemainingCount(jsonRemainingLeave.optDouble("leaveCount"));

                                            // An entry without a type object is still added, with
                                            // only its remaining count set.
                                            JSONObject jsonLeaveType = jsonRemainingLeave.optJSONObject("type");
                                            if (jsonLeaveType != null) {
                                                leaveType.setId(jsonLeaveType.optInt("id"));
                                                leaveType.setName(jsonLeaveType.optString("name"));
                                                leaveType.setCode(jsonLeaveType.optString("code"));
                                            }
                                            remainingLeaves.add(leaveType);
                                        }
                                    }
                                }
                            }
                            // setValue delivers to active observers right away, so at that moment
                            // these objects carry no applied counts yet; the loop below then
                            // changes the same objects in place.
                            EmployeeLeaveViewModel.this.remainingLeaves.setValue(remainingLeaves);

                            // Merges applied counts into the remaining-balance entries by type id.
                            // For example, remaining [{type id 3, leaveCount 5.0}] and applied
                            // [{type id 3, leaveCount 1.5}] leave the id-3 LeaveType with
                            // remaining 5.0 and applied 1.5.
                            JSONObject jsonAppliedLeaves = response.optJSONObject("appliedLeaves");
                            if (jsonAppliedLeaves != null) {
                                JSONArray appliedLeaveArray = jsonAppliedLeaves.optJSONArray("leave");
                                if (appliedLeaveArray != null) {
                                    for (int i = 0; i < appliedLeaveArray.length(); i++) {
                                        JSONObject jsonAppliedLeave = appliedLeaveArray.optJSONObject(i);
                                        if (jsonAppliedLeave != null) {
                                            double appliedLeaveCount = jsonAppliedLeave.optDouble("leaveCount");
                                            JSONObject jsonLeaveType = jsonAppliedLeave.optJSONObject("type");
                                            // Applied entries without a type cannot be matched to
                                            // a balance, so they are skipped.
                                            if (jsonLeaveType == null) continue;
                                            int leaveTypeId = jsonLeaveType.optInt("id");
                                            // Every remaining entry with the matching id is
                                            // updated. If several applied entries share an id, the
                                            // last one wins, and applied types with no balance
                                            // entry are dropped.
                                            for (int j = 0; j < remainingLeaves.size(); j++) {
                                                if (remainingLeaves.get(j).getId() == leaveTypeId) {
                                                    remainingLeaves.get(j).setAppliedCount(appliedLeaveCount);
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                            // leaveBalances now holds the same list instance that remainingLeaves
                            // received.
                            leaveBalances.setValue(remainingLeaves);

                        } else {
                            errorMessage.setValue(response.optString("message"));
                            // The message is reported twice: once to this view model's
                            // errorMessage and once to the base class through postFailure.
                            postFailure(response.optString("message"));
                        }
                    }

                    @Override
                    public void onError(VolleyError response) {
                        if (response.networkResponse != null) {
                            if (response.networkResponse.statusCode == 401) {
                                errorMessage.setValue("Unauthorized");
                            } else if (response.networkResponse.statusCode == 426) {
                                // For 426 only the update dialog is shown; errorMessage is not
                                // set, although postNetworkError below still runs.
                                DialogUtils.showUpdateDialog(context);
                            } else {
                                errorMessage.setValue("Something went wrong!");
                            }
                        } else {
                            errorMessage.setValue("Something went wrong!");
                        }
                        // Runs for every HTTP error, including 401 and 426, after the local
                        // message is handled.
                        postNetworkError(response);

                    }
                }, false);
    }

    /**
     * The body carries only companyId, filled from AppHelper.getUserId(). The outcome is published
     * to leaveTypes, or to errorMessage if the request fails.
     */
    public void loadLeaveTypes() {
        JSONObject object = new JSONObject();
        try {
            object.put("companyId", AppHelper.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        getApiClient().postJsonWithToken(AppHelper.getContext(),
                "https://api.example:81/api/payroll/hrm/api/leave_type/v1/all_leave_types", StringUtils.token, object, new RequestManager.JsonObjectCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        Log.d("Response", response.toString());
                        // Success here is judged by a responseCode field in the body, not by the
                        // HTTP status; any other code publishes nothing and sets no error.
                        int responseCode = response.optInt("responseCode");
                        if (responseCode == 200) {
                            JSONObject jsonObject = response.optJSONObject("data");
                            if (jsonObject != null) {
                                JSONArray jsonArray = jsonObject.optJSONArray("dtoObjectList");
                                if (jsonArray != null) {
                                    ArrayList<LeaveType> leaveTypes = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                        LeaveType leaveType = new LeaveType();
                                        leaveType.setId(jsonObject1.optInt("id"));
                                        leaveType.setName(jsonObject1.optString("name"));
                                        // The server's abbreviation field is stored as the type's
                                        // code.
                                        leaveType.setCode(jsonObject1.optString("abbreviation"));
                                        // Called once per leave type entry, with the same key each
                                        // time.
                                        PrefUtils.save(AppHelper.getContext(), PrefUtils.KEY);
                                        leaveTypes.add(leaveType);
                                    }
                                    // postValue queues the update for the main thread, whereas the
                                    // other paths in this class use setValue.
                                    EmployeeLeaveViewModel.this.leaveTypes.postValue(leaveTypes);
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(VolleyError response) {

                        // Every error gets the same generic text, whatever the HTTP status, and it
                        // is then also passed to postNetworkError.
                        errorMessage.setValue("Something went wrong!");
                        postNetworkError(response);
                    }
                }, false);
    }
}
