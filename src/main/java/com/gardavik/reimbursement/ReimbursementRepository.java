/*
 * Holds the LiveData that reimbursement screens observe and fills it from three HTTP calls: the
 * list, the detail of one reimbursement, and its approval trail. Each fetch builds a JSON body
 * from AppHelper values and the caller type, posts it with the stored token, and a callback parses
 * the reply and sets the matching LiveData. fetchReimbursements hands parsing to
 * ReimbursementCallback, which writes back through getReimbursements and
 * getApproverReimbursements. The USER caller type selects the user endpoints and any other type
 * the admin ones. Results arrive only through the LiveData, so callers observe the getters instead
 * of relying on return values.
 */
package com.gardavik.reimbursement;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.constants.AppConstants;
import com.gardavik.model.Attachment;
import com.gardavik.model.task.ApprovalTrail;
import com.gardavik.model.BillModel;
import com.gardavik.model.Reimbursement;
import com.gardavik.network.RequestManager;
import com.gardavik.util.AppHelper;
import com.gardavik.util.StringUtils;

import kotlin.text.StringsKt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReimbursementRepository {

    /**
     * Used for the detail and trail requests; fetchReimbursements takes its own context.
     */
    private final Context context;

    /**
     * General list, set by ReimbursementCallback on success and on every failure path.
     */
    private final MutableLiveData<ArrayList<Reimbursement>> reimbursements;
    /**
     * Approval trail of one reimbursement; an empty list after errors or non-200 replies.
     */
    private final MutableLiveData<ArrayList<ApprovalTrail>> trails;
    /**
     * Detail of a single reimbursement; null after a network error or a non-200 reply.
     */
    private final MutableLiveData<Reimbursement> reimbursement;
    /**
     * Filled only for approver callers requesting pending items.
     */
    private final MutableLiveData<ArrayList<Reimbursement>> approverReimbursements;

    /**
     * Kotlin Lazy around LiveDataHolder, so the string LiveData is created on the first getValue
     * and then reused.
     */
    private final kotlin.Lazy holder;


    public ReimbursementRepository(Context context) {
        this.context = context;
        this.reimbursements = new MutableLiveData<>();
        this.trails = new MutableLiveData<>();
        this.reimbursement = new MutableLiveData<>();
        this.approverReimbursements = new MutableLiveData<>();
        new MutableLiveData<>();
        this.holder = kotlin.LazyKt.lazy(LiveDataHolder.INSTANCE);
    }

    public final MutableLiveData<ArrayList<Reimbursement>> getApproverReimbursements() {
        return this.approverReimbursements;
    }

    /**
     * Requests one reimbursement by id and publishes the parsed detail, with its bill items and
     * their files, to getReimbursement.
     */
    public final void fetchReimbursement(String id, String callerType) {
        try {
            JSONObject request = new JSONObject();
            request.put("id", id);
            request.put("companyId", AppHelper.getUserId());
            request.put("siteId", AppHelper.getAppSetting());
            request.put("userId", AppHelper.getSiteId());
            request.put("userType", callerType);

            AppHelper.getApiClient().postJsonWithToken(this.context, "https://api.example:81/api/payroll/getReimbursementByIdV3", StringUtils.token, request, new RequestManager.JsonObjectCallback() {
                @Override
                public void onError(VolleyError httpResponse) {
                    System.out.print(httpResponse);
                    // A network error publishes null, which observers must read as no detail
                    // available.
                    ReimbursementRepository.this.getReimbursement().setValue(null);
                }

                @Override
                public void onSuccess(JSONObject response) {
                    Reimbursement input;
                    MutableLiveData<Reimbursement> target;
                    System.out.print(String.valueOf(response));
                    boolean isSuccess = response != null && response.optInt("status") == 200;
                    if (isSuccess) {
                        JSONObject data = response.optJSONObject("data");
                        // A 200 reply without a data object returns before setValue, so observers
                        // keep whatever value they had.
                        if (data != null) {
                            ReimbursementRepository reimbursementRepository = ReimbursementRepository.this;
                            Reimbursement reimbursement = new Reimbursement();
                            reimbursement.setId(data.optString("id"));
                            reimbursement.setCode(data.optString("code"));
                            reimbursement.setAppliedOn(data.optString("appliedOn"));
                            reimbursement.setAppliedAmount(data.optDouble("appliedAmount"));
                            reimbursement.setApprovedAmount(data.optDouble("approvedAmount"));

                            JSONObject stateObject = data.optJSONObject("state");
                            reimbursement.setStateName(stateObject == null ? null : stateObject.optString("name"));
                            JSONObject stateObject1 = data.optJSONObject("state");
                            reimbursement.setStateRgbCode(stateObject1 == null ? null : stateObject1.optString("rgbCode"));
                            reimbursement.setAppliedByName(data.optString("appliedByName"));
                            reimbursement.setAppliedByCode(data.optString("appliedByCode"));
                            reimbursement.setNoOfBills(data.optInt("noOfBills"));
                            // optBoolean yields false when isFinal is absent.
                            reimbursement.setFinal(data.optBoolean("isFinal"));
                            reimbursement.setVoucher(data.optString("voucher"));

                            // Items stay null, not empty, when itemDto is missing; an empty array
                            // gives an empty list.
                            JSONArray itemsArray = data.optJSONArray("itemDto");
                            ArrayList<BillModel> itemsList = null;
                            if (itemsArray != null) {
                                ArrayList<BillModel> billsList = new ArrayList<>();
                                int size = itemsArray.length();
                                for (int i = 0; i < size; i++) {
                                    JSONObject itemObject = itemsArray.optJSONObject(i);
                                    // Entries that are not JSON objects are skipped.
                                    if (itemObject != null) {
                                        BillModel billModel = new BillModel();
                                        billModel.setBillTypeName(itemObject.optString("typeName"));
                                        billModel.setRemarks(itemObject.optString("id"));
                                        billModel.setBillNum(itemObject.optString("billId"));
                                        billModel.setBillAmount(itemObject.optDouble("amount"));
                                        // The approve amount starts equal to the billed amount.
                                        billModel.setApproveAmount(itemObject.optDouble("amount"));
                                        billModel.setMaxAmount(itemObject.optDouble("maxAmount"));
                                        JSONArray photosArray = itemObject.optJSONArray("fileDto");
                                        // A missing fileDto leaves the bill's photos null;
                                        // non-object entries are skipped.
                                        ArrayList<Attachment> photosList = null;
                                        if (photosArray != null) {
                                            ArrayList<Attachment> photos = new ArrayList<>();
                                            int photoCount = photosArray.length();
                                            for (int j = 0; j < photoCount; j++) {
                                                JSONObject photoObj = photosArray.optJSONObject(j);
                                                if (photoObj != null) {
                                                    Attachment attachment = new Attachment();
                                                    attachment.setFileName(photoObj.optString("fileName"));
                                                    attachment.setUrl(photoObj.optString("url"));
                                                    photos.add(attachment);
                                                }
                                            }
                                            photosList = photos;
                                        }

                                        billModel.setBillPhotos(photosList);
                                        billsList.add(billModel);
                                    }
                                }
                                itemsList = billsList;
                            }

                            reimbursement.setItems(itemsList);
                            target = reimbursementRepository.getReimbursement();
                            input = reimbursement;
                        } else {
                            return;
                        }
                    } else {
                        target = ReimbursementRepository.this.getReimbursement();
                        input = null;
                    }
                    // One setValue covers both the parsed detail and the null for a non-200 reply.
                    target.setValue(input);
                }
            }, false);
        } catch (JSONException e) {
            // The JSONException from put is rethrown unchecked through sneakyThrow, so the method
            // needs no throws clause.
            throw sneakyThrow(e);
        }
    }

    public final MutableLiveData<Reimbursement> getReimbursement() {
        return this.reimbursement;
    }

    /**
     * Loads the reimbursement list for one month, sending the request with the given context and
     * letting ReimbursementCallback parse and route the reply.
     */
    public final void fetchReimbursements(Context context, String fromDate, String callerType, boolean getPending, String siteId) {
        JSONObject request = new JSONObject();
        try {
            request.put("companyId", AppHelper.getUserId());
            String receivedSiteId = StringUtils.sanitize(siteId);
            // A non-empty sanitized site id overrides the app setting after trimming, e.g. a
            // sanitized value of " 12 " is sent as "12"; an empty one falls back to
            // AppHelper.getAppSetting().
            if (!"".equals(receivedSiteId)) {
                request.put("siteId", StringsKt.trim(receivedSiteId).toString());
            } else {
                request.put("siteId", AppHelper.getAppSetting());
            }

            request.put("userId", AppHelper.getSiteId());
            request.put("userType", callerType);
            request.put("monthYear", fromDate);
            request.put("getPending", getPending);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the USER type uses the per-user endpoint; approvers and every other type use the V2
        // list.
        String url = callerType.equals(AppConstants.UserType.USER.toString())
                ? "https://api.example:81/api/payroll/getAllUserReimbursement"
                : "https://api.example:81/api/payroll/getAllReimbursementV2";

        AppHelper.getApiClient().postJsonWithToken(context, url, StringUtils.token, request, new ReimbursementCallback(callerType, getPending, this, context), false);


    }

    public final MutableLiveData<ArrayList<Reimbursement>> getReimbursements() {
        return this.reimbursements;
    }

    /**
     * Loads the approval trail of one reimbursement into getTrails, with the same site id fallback
     * as the list fetch.
     */
    public final void fetchTrail(String reimbursementId, String callerType, String siteId) {
        JSONObject request = new JSONObject();
        try {
            request.put("id", reimbursementId);
            request.put("companyId", AppHelper.getUserId());
            String receivedSiteId = StringUtils.sanitize(siteId);
            if (!"".equals(receivedSiteId)) {
                request.put("siteId", StringsKt.trim(receivedSiteId).toString());
            } else {
                request.put("siteId", AppHelper.getAppSetting());
            }
            request.put("userId", AppHelper.getSiteId());
            request.put("userType", callerType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // USER callers read the user trail endpoint, every other type the admin one.
        AppHelper.getApiClient().postJsonWithToken(this.context, callerType.equals(AppConstants.UserType.USER.toString()) ? "https://api.example:81/api/payroll/getTrailForUser" : "https://api.example:81/api/payroll/getTrailForAdmin", StringUtils.token, request, new RequestManager.JsonObjectCallback() {
            @Override
            public void onError(VolleyError httpResponse) {
                System.out.print(httpResponse);
                // Errors publish an empty trail so observers always get a list.
                ReimbursementRepository.this.getTrails().setValue(new ArrayList<>());
            }

            @Override
            public void onSuccess(JSONObject response) {
                System.out.print(String.valueOf(response));
                boolean isSuccess = response != null && response.optInt("status") == 200;
                if (isSuccess) {
                    // Here data is read directly as an array, not as an object holding a list.
                    JSONArray dataArray = response.optJSONArray("data");
                    ArrayList<ApprovalTrail> approvalTrails = new ArrayList<>();
                    // a missing "data" array gives an empty list
                    int size = dataArray == null ? 0 : dataArray.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject jsonObject1 = dataArray.optJSONObject(i);
                        ApprovalTrail approvalTrail = new ApprovalTrail();

                        JSONObject statusObject = jsonObject1.optJSONObject("status");
                        // A missing status object leaves the step's name and colour null.
                        approvalTrail.setStateName(statusObject == null ? null : statusObject.optString("name"));
                        JSONObject statusObject1 = jsonObject1.optJSONObject("status");
                        approvalTrail.setRgbCode(statusObject1 == null ? null : statusObject1.optString("rgbCode"));
                        approvalTrail.setDateTime(jsonObject1.optString("actionDate"));
                        approvalTrail.setRemarks(jsonObject1.optString("remarks"));
                        approvalTrails.add(approvalTrail);
                    }

                    ReimbursementRepository.this.getTrails().setValue(approvalTrails);
                } else {
                    // Non-200 or null replies also publish an empty trail.
                    ReimbursementRepository.this.getTrails().setValue(new ArrayList<>());
                }
            }
        }, false);

    }

    public final MutableLiveData<ArrayList<ApprovalTrail>> getTrails() {
        return this.trails;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception propagates unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(e) so the compiler
        // sees that branch end.
        throw (T) thrown;
    }
}
