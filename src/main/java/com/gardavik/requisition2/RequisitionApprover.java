/*
 * Holds one process-wide approval session for a single requisition and sends its decision to the
 * server. fetchDetails checks the network, replaces the singleton through init, and posts a view
 * request. When the response carries "requisition", DetailsFetchTask parses it, and the result is
 * stored with setDetails. The screen then edits the loaded rows through updateQuantity and
 * markRemoved, which change the shared details and collect removed rows. approve and forceClose
 * read that state to build their JSON and report back through postResult. Details must be loaded
 * before either of them is called.
 */
package com.gardavik.requisition2;

import android.content.Context;

import com.android.volley.VolleyError;

import com.gardavik.listeners.StatusListener;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.Attachment;
import com.gardavik.model.RequisitionItem;
import com.gardavik.models.store.requisition.DetailsItem;
import com.gardavik.models.store.requisition.RequisitionDetails;
import com.gardavik.models.store.requisition.RequisitionHeader;
import com.gardavik.network.RequestManager.JsonObjectCallback;
import com.gardavik.tasks.store.requisition.DetailsFetchTask;
import com.gardavik.util.AppHelper;
import com.gardavik.util.NetworkUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.attendance2.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequisitionApprover extends BaseViewModel {
    public static final String TAG = "RequisitionApprover";

    /**
     * Set once per session by init; fetchDetails passes true.
     */
    private boolean approvalMode;
    private RequisitionDetails details;
    /**
     * Rows taken out of details by markRemoved, kept so an accepted approval can send them as
     * delete_items. Each new session starts with an empty list.
     */
    private ArrayList<DetailsItem> removedItems;

    /**
     * Only init takes LOCK when it writes this field; getInstance and destroy read and clear it
     * without the lock.
     */
    private static RequisitionApprover instance;
    private static final Object LOCK = new Object();

    /**
     * Private, so sessions are created only through init; reset from BaseViewModel runs before the
     * fields are set.
     */
    private RequisitionApprover(Context context, boolean approvalMode) {
        reset();
        this.approvalMode = approvalMode;
        this.details = null;
        this.removedItems = new ArrayList<>();
    }

    public static void init(Context context, boolean approvalMode) {
        synchronized (LOCK) {
            // An existing session is released first, which cancels its requests tagged TAG, before
            // the new one replaces it.
            if (instance != null) destroy();
            instance = new RequisitionApprover(context.getApplicationContext(), approvalMode);
        }
    }

    public static void fetchDetails(Context context, int requisitionId, int siteId, int empId, StatusListener listener) {
        // The network check runs before init, so with no connection the current session is left
        // untouched and the listener gets false.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            listener.onStatus(false, "Sorry! No network connection to fetch details.");
            return;
        }
        // A fresh session is created before the request is sent, so any details loaded earlier are
        // gone at once, and getInstance returns an empty session until parsing finishes.
        init(context, true);
        AppHelper.getApiClient().postToServices(context, buildViewJson(requisitionId, siteId, empId), new JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                listener.onStatus(false, StringUtils.getErrorMessage(error));
            }

            @Override
            public void onSuccess(JSONObject response) {
                // A response without a "requisition" key counts as failure, and its error_desc is
                // passed on; optString gives an empty string when that key is missing.
                if (response.has("requisition")) {
                    DetailsFetchTask fetchTask = new DetailsFetchTask((requestCode, details) -> {
                        String msg = "Requisition details not found!";
                        boolean fetched = false;
                        // The instance is looked up again because destroy or another init may have
                        // run while parsing. If none exists, or parsing produced null, the
                        // listener gets false with the not-found message.
                        if (details != null && RequisitionApprover.getInstance() != null) {
                            msg = "Requisition details fetched successfully!";
                            RequisitionApprover.getInstance().setDetails(details);
                            fetched = true;
                        }
                        listener.onStatus(fetched, msg);
                    });
                    fetchTask.execute(response.toString());
                } else {
                    listener.onStatus(false, response.optString("error_desc"));
                }
            }
        }, false);
    }

    public static void destroy() {
        if (instance != null) instance.release();
        instance = null;
    }

    public static RequisitionApprover getInstance() {
        return instance;
    }

    /**
     * A JSONException is only logged, and the object is returned with whatever fields were already
     * put.
     */
    private static JSONObject buildViewJson(int requisitionId, int siteId, int empId) {
        JSONObject json = new JSONObject();
        try {
            json.put("REQUEST_TYPE_SENT", "GET_REQUISITION_VIEW");
            json.put("requisition_id", requisitionId);
            json.put("site_id", siteId);
            json.put("emp_id", empId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public ArrayList<DetailsItem> getItems() {
        // Returns the list held inside details itself, so changes made by the caller change the
        // session.
        if (hasDetails()) return details.getItems();
        else return null;
    }

    /**
     * Builds a new list on each call, but its elements are the same RequisitionItem objects held
     * by the details rows.
     */
    public List<RequisitionItem> getItemList() {
        if (hasDetails()) {
            List<RequisitionItem> itemList = new ArrayList<>();
            for (int i = 0; i < details.getItems().size(); i++) itemList.add(details.getItems().get(i).getRequisitionItem());
            return itemList;
        } else return null;
    }

    public RequisitionHeader getDetailsItem() {
        if (hasDetails()) return details.getDetailsHeader();
        else return null;
    }

    public RequisitionDetails getDetails() {
        return details;
    }

    public boolean hasDetails() {
        return details != null;
    }

    public boolean isApprovalMode() {
        return approvalMode;
    }

    /**
     * Moves the row at position from the details list into removedItems; for example, items
     * [A,B,C] with position 1 leave [A,C] and removedItems [B]. A position out of range throws
     * from ArrayList.remove. Without details nothing changes and false is returned.
     */
    public boolean markRemoved(int position){
        if (hasDetails()) this.removedItems.add(details.getItems().remove(position));
        return hasDetails();
    }

    /**
     * Posts code 161 when NetworkUtils.isSuccess accepts the response and 162 otherwise, or 162
     * with the VolleyError. An exception while building the request is only logged, and no result
     * is posted.
     */
    public void approve(boolean accept, String comment) {
        try {
            JsonObjectCallback callback = new JsonObjectCallback() {
                @Override
                public void onError(VolleyError error) {
                    postResult(new ApiResponse2(162, error));
                }

                @Override
                public void onSuccess(JSONObject response) {
                    postResult(new ApiResponse2(NetworkUtils.isSuccess(response) ? 161 : 162, response.optString("message")));
                }
            };

            getApiClient().postToServicesFromApp(buildApprovalJson(accept, comment), callback, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private JSONObject buildApprovalJson(boolean accept, String comment) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("REQUEST_TYPE_SENT", "APPROVE_REQUISITION");
        root.put("site_id", AppHelper.getAppSetting());
        root.put("emp_id", AppHelper.getSiteId());
        root.put("requisition_id", details.getId());
        // Accepting sends status 2 and rejecting sends 3. A rejection carries only the comment,
        // with no update_items or delete_items.
        root.put("status", accept ? 2 : 3);
        root.put("next_state_id", 4);
        root.put("comment", comment);
        if (accept) {
            // Adding updated items
            ArrayList<DetailsItem> items = getItems();
            JSONArray updateItems = new JSONArray();
            // Only rows flagged by updateQuantity are sent. Inside this check the ternary always
            // picks the new quantity.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getRequisitionItem().isUpdated()) {
                    JSONObject itemJson = new JSONObject();
                    itemJson.put("id", items.get(i).getId());
                    itemJson.put("quantity", items.get(i).getRequisitionItem().isUpdated() ?
                            items.get(i).getRequisitionItem().getNewQuantity() :
                            items.get(i).getRequisitionItem().getQuantity());
                    updateItems.put(itemJson);
                }
            }
            root.put("update_items", updateItems);

            JSONArray deleteItems = new JSONArray();
            // Removed rows are sent by id only.
            for (int i = 0; i < removedItems.size(); i++) {
                JSONObject itemJson = new JSONObject();
                itemJson.put("id", removedItems.get(i).getId());
                deleteItems.put(itemJson);
            }
            root.put("delete_items", deleteItems);
        }

        return root;
    }

    public void setDetails(RequisitionDetails details) {
        this.details = details;
    }

    /**
     * Cancels the requests tagged TAG; destroy calls this before dropping the instance.
     */
    public void release() {
        cancelRequests(TAG);
    }

    public void cancelRequests(String tag) {
        getApiClient().cancelAll(tag);
    }

    /**
     * Stores the new quantity beside the original and raises the updated flag that
     * buildApprovalJson filters on. Returns false and changes nothing when no details are loaded.
     */
    public boolean updateQuantity(int position, double updatedQuantity) {
        if (hasDetails()) {
            details.getItems().get(position).getRequisitionItem().setNewQuantity(updatedQuantity);
            details.getItems().get(position).getRequisitionItem().setUpdated(true);
        }
        return hasDetails();
    }

    /**
     * Reports through postResult with the same codes as approve; a failure while building is only
     * logged.
     */
    public void forceClose(String reason) {
        try {
            JSONObject params = new JSONObject();
            params.put("REQUEST_TYPE_SENT", "REQUISITION_FORCECLOSE");
            params.put("site_id", AppHelper.getAppSetting());
            params.put("emp_id", AppHelper.getSiteId());
            params.put("requisition_id", details.getId());
            params.put("reason", reason);

            JsonObjectCallback callback = new JsonObjectCallback() {
                @Override
                public void onError(VolleyError error) {
                    postResult(new ApiResponse2(162, error));
                }

                @Override
                public void onSuccess(JSONObject response) {
                    postResult(new ApiResponse2(NetworkUtils.isSuccess(response) ? 161 : 162, response.optString("message")));
                }
            };

            getApiClient().postToServicesFromApp(params, callback, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<Attachment> getAttachments() {
        if (hasDetails()) return details.getAttachments();
        else return null;
    }
}
