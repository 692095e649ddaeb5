/*
 * Fetches one task's details from the task-management API and publishes them through public
 * LiveData fields that observers watch. It also sends a status change with remarks. loadTaskDetail
 * posts a JSON body built from AppHelper values plus the task id. A 200 reply with data is turned
 * into a TaskDetail, a list of ApprovalTrail and a list of NextState. Otherwise it posts an empty
 * state list and a null detail. A transport error or a non-200 reply also records a code and
 * message in errorResult. updateTaskStatus reports only through updateResult, as 200 or 400 with a
 * message.
 */
package com.gardavik.network2;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.model.ApiResponse2;
import com.gardavik.model.task.NextState;
import com.gardavik.model.task.ApprovalTrail;
import com.gardavik.model.task.TaskDetail;
import com.gardavik.network.RequestManager.JsonObjectCallback;
import com.gardavik.util.AppHelper;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskDetailRepository {

    /**
     * Passed to the API client on every request this class makes.
     */
    private Context context;

    /**
     * Receives a code and message when a detail load fails by transport error or a non-200 reply;
     * a 200 reply without data does not write here.
     */
    private MutableLiveData<ApiResponse2> errorResult;
    /**
     * Null after a failed load or a reply without data, so observers must handle null.
     */
    public MutableLiveData<TaskDetail> taskDetail;
    /**
     * Set to an empty list on every failure path, so observers of this field never get null from
     * this class.
     */
    public MutableLiveData<ArrayList<NextState>> nextStates;
    /**
     * Written only on a successful load; a failed load leaves the previous trail in place.
     */
    public MutableLiveData<ArrayList<ApprovalTrail>> trails;
    /**
     * Holds 200 on success and 400 otherwise, with the server message or the fixed text "Failed!".
     */
    public MutableLiveData<ApiResponse2> updateResult;

    public TaskDetailRepository(Context context) {
        this.context = context;

        this.errorResult = new MutableLiveData<>();
        this.taskDetail = new MutableLiveData<>();
        this.nextStates = new MutableLiveData<>();
        this.updateResult = new MutableLiveData<>();
        this.trails = new MutableLiveData<>();
    }

    /**
     * Returns at once; results arrive later through postValue from the network callback, so
     * reading the fields straight after this call gives the old values.
     */
    public void loadTaskDetail(final String id) {

        JSONObject body = new JSONObject();

        // A JSONException here is only logged, and the request still goes out with whatever keys
        // were put before the failure.
        try {
            body.put("companyId", AppHelper.getUserId());
            body.put("userId", AppHelper.getSiteId());
            body.put("id", id);
            body.put("siteId", AppHelper.getAppSetting());
            // Paging is sent as strings and fixed at the first page of 50.
            body.put("pageNo", "1");
            body.put("pageSize", "50");

        }catch (Exception ex){
            ex.printStackTrace();
        }

        AppHelper.getApiClient().postJsonWithToken(context, "https://api.example:81/api/taskmgmt/getUserTaskByMaster", StringUtils.token, body, new JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                // A transport error clears the state list and detail, and records the fixed code
                // 201 with the text "Failed!".
                nextStates.postValue(new ArrayList<>());
                taskDetail.postValue(null);

                errorResult.postValue(new ApiResponse2(201, "Failed!"));
            }

            @Override
            public void onSuccess(JSONObject response) {
                // optInt returns 0 when status is missing or not numeric, so such replies take the
                // else branch.
                if (response.optInt("status") == 200) {

                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {

                        JSONArray trail;

                        TaskDetail detail = new TaskDetail();

                        // Missing string keys become "" and missing numeric keys become 0, because
                        // the opt getters never throw.
                        detail.setId(data.optString("id"));
                        detail.setCode(data.optString("code"));

                        JSONObject emp = data.optJSONObject("employee");
                        detail.setName(data.optString("name"));
                        detail.setDescription(data.optString("description"));
                        detail.setHour(data.optInt("hour"));
                        detail.setMinutes(data.optInt("minutes"));
                        detail.setStartDate(data.optString("startDate"));


                        // Status and priority are optional nested objects; when one is absent its
                        // fields keep TaskDetail's defaults.
                        JSONObject status = data.optJSONObject("status");
                        if (status != null) {
                            detail.setStatusId(status.optInt("id"));
                            detail.setStatusName(status.optString("name"));
                            detail.setStatusRgbCode(status.optString("rgbCode"));
                        }

                        JSONObject priority = data.optJSONObject("priority");
                        if (priority != null) {
                            // Priority id is read as a string, while status id is read as an int.
                            detail.setPriorityId(priority.optString("id"));
                            detail.setPriorityName(priority.optString("name"));
                        }

                        JSONObject createdByObj = data.optJSONObject("createdBy");

                        detail.setCompletionHour(data.optInt("completionHour"));

                        trail = data.optJSONArray("trail");
                        ArrayList<ApprovalTrail> trailItems = new ArrayList<>();
                        if (trail != null) {
                            for (int i = 0; i < trail.length(); i++) {
                                JSONObject trailItem = trail.optJSONObject(i);
                                ApprovalTrail at = new ApprovalTrail();
                                at.setState(trailItem.optString("state"));
                                at.setDateTime(trailItem.optString("dateTime"));
                                at.setRemarks(trailItem.optString("remarks"));

                                trailItems.add(at);
                            }
                        }


                        // Each entry wraps the real state under "nextState"; entries without it
                        // are dropped. For example,
                        // [{"nextState":{"id":3,"buttonText":"Approve"}},{}] yields one NextState
                        // with id 3.
                        JSONArray stateList = data.optJSONArray("state");

                        ArrayList<NextState> stateItems = new ArrayList<>();
                        if (stateList != null) {
                            for (int i = 0; i < stateList.length(); i++) {
                                JSONObject stateDto = stateList.optJSONObject(i);
                                JSONObject stateItem = stateDto.optJSONObject("nextState");

                                if (stateItem != null) {
                                    NextState cm = new NextState();
                                    cm.setId(stateItem.optInt("id"));
                                    cm.setButtonText(stateItem.optString("buttonText"));

                                    stateItems.add(cm);
                                }

                            }
                        }
                        // The three values are posted separately, so an observer of one may run
                        // before the others hold the new values.
                        nextStates.postValue(stateItems);
                        taskDetail.postValue(detail);
                        trails.postValue(trailItems);
                    } else {
                        nextStates.postValue(new ArrayList<>());
                        taskDetail.postValue(null);
                    }
                } else {
                    // The server's own status code and message are passed on unchanged.
                    nextStates.postValue(new ArrayList<>());
                    taskDetail.postValue(null);

                    errorResult.postValue(new ApiResponse2(response.optInt("status"), response.optString("message")));
                }
            }

        }, false);

    }


    /**
     * Sends the task id, the remarks and a numeric stateId. The outcome is reported only through
     * updateResult, never through errorResult.
     */
    public void updateTaskStatus(String id, String remarks, int stateId) {
        JSONObject body = new JSONObject();

        try {
            body.put("companyId", AppHelper.getUserId());
            body.put("userId", AppHelper.getSiteId());
            body.put("id", id);
            body.put("siteId", AppHelper.getAppSetting());
            body.put("remarks", remarks);
            body.put("stateId", stateId);
        }catch (Exception e){
            e.printStackTrace();
        }

        AppHelper.getApiClient().postJsonWithToken(context, "https://api.example:81/api/taskmgmt/updateUserTaskStatus", StringUtils.token, body, new JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                // A transport error is mapped to 400, the same code as a rejected update.
                updateResult.postValue(new ApiResponse2(400, "Failed!"));
            }

            @Override
            public void onSuccess(JSONObject response) {
                // Any status other than 200, including a missing one, maps to 400, so observers
                // need only test for 200.
                if (response.optInt("status") == 200) {
                    updateResult.postValue(new ApiResponse2(200, response.optString("message")));
                } else {
                    updateResult.postValue(new ApiResponse2(400, response.optString("message")));
                }
            }

        }, false);
    }


}
