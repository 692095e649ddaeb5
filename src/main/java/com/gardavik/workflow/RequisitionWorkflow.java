/*
 * A replaceable singleton that holds one requisition Device and posts approve, reject or
 * force-close decisions for it. Each outcome is reported through postResult as ApiResponse2 code
 * 161 on success and 162 otherwise. initialize builds a fresh instance under a lock, destroying
 * any earlier one first, and getInstance returns null before that and after destroy.
 * setRequestDetails must be called on the current instance before approveRequisition or
 * forceCloseTransfer, because both read requestDetails.getId(). The list view models call
 * initialize on every details load, which discards any device set earlier.
 */
package com.gardavik.workflow;

import android.content.Context;

import com.android.volley.VolleyError;

import com.gardavik.attendance2.BaseViewModel;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.inventory.requisition.Device;
import com.gardavik.network.RequestManager.JsonObjectCallback;
import com.gardavik.util.AppHelper;
import com.gardavik.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RequisitionWorkflow extends BaseViewModel {

    public static final String TAG = "RequisitionWorkflow";

    private static RequisitionWorkflow instance;

    /**
     * Held by initialize while it tears down and replaces the instance.
     */
    private static final Object lock = new Object();

    public static void initialize(Context context, boolean hasPermission) {
        synchronized (lock) {
            // Requests tagged with TAG on the old instance are cancelled before it is replaced.
            if (instance != null) {
                destroy();
            }
            instance = new RequisitionWorkflow(context.getApplicationContext(), hasPermission);
        }
    }

    public static void destroy() {
        if (instance != null) {
            instance.cancelAll();
        }
        instance = null;
    }

    /**
     * Null before the first initialize and after destroy.
     */
    public static RequisitionWorkflow getInstance() {
        return instance;
    }

    private Device requestDetails;

    private RequisitionWorkflow(Context context, boolean hasPermission) {
        reset();
        requestDetails = null;
    }


    /**
     * JSONException propagates to approveRequisition. Status is 2 to approve and 3 to reject, and
     * next_state_id is 4 in both cases.
     */
    private JSONObject buildApproveRequest(boolean approve, String comment) throws JSONException {
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("REQUEST_TYPE_SENT", "APPROVE_REQUISITION");
        jsonParams.put("site_id", AppHelper.getAppSetting());
        jsonParams.put("emp_id", AppHelper.getSiteId());
        jsonParams.put("requisition_id", requestDetails.getId());
        jsonParams.put("status", approve ? 2 : 3);
        jsonParams.put("next_state_id", 4);
        jsonParams.put("comment", comment);
        return jsonParams;

    }

    public void approveRequisition(boolean approve, String comment) {
        try {
            getApiClient().postToServicesFromApp(buildApproveRequest(approve, comment), new JsonObjectCallback() {

                @Override
                public void onError(VolleyError response) {
                    postResult(new ApiResponse2(162, response));
                }

                @Override
                public void onSuccess(JSONObject response) {
                    postResult(new ApiResponse2(NetworkUtils.isSuccess(response) ?
                            161 : 162,
                            response.optString("message")));
                }

            }, false);
        } catch (Exception ex) {
            // Errors while building or posting, including an unset requestDetails, are only
            // printed; no result is posted, so observers get neither 161 nor 162.
            ex.printStackTrace();
        }
    }

    public void setRequestDetails(Device details) {
        requestDetails = details;
    }

    public void cancelAll() {
        cancelByTag(TAG);
    }

    /**
     * Cancels, through the api client, every request carrying the given tag.
     */
    public void cancelByTag(String tag) {
        getApiClient().cancelAll(tag);
    }

    /**
     * Sends the stored device's id as transfer_id together with the reason, and reports the
     * outcome as 161 or 162 in the same way as approveRequisition.
     */
    public void forceCloseTransfer(String reason) {
        try {
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("REQUEST_TYPE_SENT", "TRANSFER_FORCECLOSE");
            jsonParams.put("site_id", AppHelper.getAppSetting());
            jsonParams.put("emp_id", AppHelper.getSiteId());
            jsonParams.put("transfer_id", requestDetails.getId());
            jsonParams.put("reason", reason);

            getApiClient().postToServicesFromApp(jsonParams, new JsonObjectCallback() {

                @Override
                public void onError(VolleyError response) {
                    postResult(new ApiResponse2(162, response));
                }

                @Override
                public void onSuccess(JSONObject response) {
                    postResult(new ApiResponse2(NetworkUtils.isSuccess(response) ?
                            161 : 162, response.optString("message")));

                }

            }, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public Device getRequestDetails() {
        return requestDetails;
    }
}
