/*
 * Keeps one shared gatepass and sends an approve or reject decision for it to the server,
 * reporting the outcome through postResult as an ApiResponse2. getInstance creates the single
 * instance on first use, setDetails stores the gatepass, and submitDecision reads its id, so
 * setDetails must be called before submitDecision.
 */
package com.gardavik.workflow;

import com.android.volley.VolleyError;
import com.gardavik.attendance2.BaseViewModel;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.inventory.requisition.Gatepass;
import com.gardavik.network.RequestManager.JsonObjectCallback;
import com.gardavik.util.AppHelper;
import com.gardavik.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GatepassApprover extends BaseViewModel {

    /**
     * Created on the first getInstance call and then reused, so a gatepass set through one
     * reference is the one every other reference submits.
     */
    private static GatepassApprover instance;

    private Gatepass details;

    public static GatepassApprover getInstance() {
        if (instance == null) instance = new GatepassApprover();
        return instance;
    }

    /** A newly chosen gatepass starts with no decision posted. */
    public void setDetails(Gatepass details) {
        reset();
        this.details = details;
    }

    /**
     * Approves (status 2) or rejects (status 3) the gatepass set by setDetails, with the reason;
     * posts 161 when the server reports success, else 162 with its message.
     */
    public void submitDecision(boolean approved, String reason) {
        JSONObject json = new JSONObject();
        try {
            json.put("REQUEST_TYPE_SENT", "APPROVE_GATEPASS");
            json.put("site_id", AppHelper.getAppSetting());
            json.put("emp_id", AppHelper.getSiteId());
            json.put("gatepass_id", details.getId());
            json.put("status", approved ? 2 : 3);
            json.put("comment", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getApiClient().postToServicesFromApp(json, new JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                postResult(new ApiResponse2(NetworkUtils.isSuccess(response) ? 161 : 162, response.optString("message")));
            }

            @Override
            public void onError(VolleyError error) {
                // Transport failures carry the VolleyError itself instead of a message string,
                // still under code 162.
                postResult(new ApiResponse2(162, error));
            }
        }, false);
    }

    public Gatepass getDetails() {
        return details;
    }

    public void showMessage(String msg) {
        postErrorText(msg);
    }
}
