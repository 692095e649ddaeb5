/*
 * Turns the JSON reply of a reimbursement-list request into Reimbursement objects and publishes
 * them to the repository's LiveData. On a reply with status 200, each element of
 * data.dtoObjectList is mapped field by field. The list goes to the approver LiveData only when
 * the caller is an approver asking for pending items, and to the general list otherwise. Network
 * errors and non-200 replies publish an empty list to the general list, so its observers get a
 * value on those paths. setValue is called directly, and LiveData requires that call on the main
 * thread.
 */
package com.gardavik.reimbursement;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.constants.AppConstants;
import com.gardavik.model.Reimbursement;
import com.gardavik.network.RequestManager;
import com.gardavik.util.DialogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ReimbursementCallback implements RequestManager.JsonObjectCallback {
    /**
     * User type sent with the request, compared with the approver constant to choose the target
     * LiveData.
     */
    final String callerType;
    /**
     * Routes results to the approver list only together with an approver caller type.
     */
    final boolean getPending;
    final ReimbursementRepository repository;

    final Context context;

    ReimbursementCallback(String callerType, boolean getPending, ReimbursementRepository repository, Context context) {
        this.callerType = callerType;
        this.getPending = getPending;
        this.repository = repository;
        this.context = context;
    }

    @Override
    public void onError(VolleyError httpResponse) {

        System.out.print(httpResponse);

        // HTTP 426: Upgrade Required
        boolean upgradeRequired = httpResponse != null && httpResponse.networkResponse != null && httpResponse.networkResponse.statusCode == 426;
        // Status 426 also prompts the user to update the app before the empty list is published.
        if (upgradeRequired) {
            DialogUtils.showUpdateDialog(context);
        }
        // An error still posts an empty general list so observers stop waiting; the approver list
        // is left as it was.
        repository.getReimbursements().setValue(new ArrayList<>());
    }

    @Override
    public void onSuccess(JSONObject response) {
        System.out.print(String.valueOf(response));
        boolean isSuccess = response != null && response.optInt("status") == 200;
        if (isSuccess) {
            JSONObject data = response != null ? response.optJSONObject("data") : null;
            // A missing data object or dtoObjectList gives an empty list that is still published
            // as a success.
            JSONArray dataArray = data != null ? data.optJSONArray("dtoObjectList") : null;
            ArrayList<Reimbursement> reimbursements = new ArrayList<>();
            if (dataArray != null) {
                int size = dataArray.length();
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObject = dataArray.optJSONObject(i);
                    Reimbursement reimbursement = new Reimbursement();
                    reimbursement.setId(jsonObject.optString("id"));
                    reimbursement.setCode(jsonObject.optString("code"));
                    reimbursement.setAppliedByName(jsonObject.optString("appliedByName"));
                    reimbursement.setAppliedByCode(jsonObject.optString("appliedByCode"));
                    reimbursement.setAppliedOn(jsonObject.optString("appliedOn"));
                    // optDouble yields NaN when the key is missing or not numeric, and optInt
                    // yields 0.
                    reimbursement.setAppliedAmount(jsonObject.optDouble("appliedAmount"));
                    reimbursement.setApprovedAmount(jsonObject.optDouble("approvedAmount"));
                    reimbursement.setNoOfBills(jsonObject.optInt("noOfBills"));
                    JSONObject stateObject = jsonObject.optJSONObject("state");
                    // A missing state object leaves both the state name and its colour null rather
                    // than empty.
                    reimbursement.setStateName(stateObject == null ? null : stateObject.optString("name"));
                    JSONObject stateObject1 = jsonObject.optJSONObject("state");
                    reimbursement.setStateRgbCode(stateObject1 == null ? null : stateObject1.optString("rgbCode"));
                    reimbursement.setAppliedFromDate(jsonObject.optString("appliedFromDate"));
                    reimbursement.setAppliedToDate(jsonObject.optString("appliedToDate"));
                    reimbursements.add(reimbursement);
                }
            }
            // Example: approver with getPending true goes to approverReimbursements; approver with
            // getPending false, or any other user type, goes to reimbursements.
            MutableLiveData<ArrayList<Reimbursement>> target = callerType.equals(AppConstants.UserType.APPROVER.toString()) && getPending ? repository.getApproverReimbursements() : repository.getReimbursements();
            target.setValue(reimbursements);
            return;
        }
        // A null or non-200 response also ends here with an empty general list.
        repository.getReimbursements().setValue(new ArrayList<>());

    }
}
