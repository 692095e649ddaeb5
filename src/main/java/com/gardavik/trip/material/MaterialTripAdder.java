/*
 * Holds one shared instance bound to a chosen purchase order and item, and records a supplier
 * material trip for them in two network steps. createInstance must run before getInstance returns
 * anything, and it replaces any earlier instance after cancelling it. addTrip posts the trip
 * fields, which are built from the order, the item, the last stored location and the current
 * timestamp. Only when the server reports success does it upload the attachments against the
 * returned mrn_trip_id. Outcomes reach observers through postResult codes (164 when the upload
 * starts, 165 on a rejected trip, then 161 or 162), and transport errors go through
 * postNetworkError.
 */
package com.gardavik.trip.material;

import com.android.volley.VolleyError;

import com.gardavik.attendance2.BaseViewModel;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.Attachment;
import com.gardavik.model.inventory.purchase.Item;
import com.gardavik.model.inventory.purchase.PurchaseOrder;
import com.gardavik.network.UploadRequest;
import com.gardavik.network.RequestManager.JsonObjectCallback;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.FileUtils;
import com.gardavik.util.NetworkUtils;
import com.gardavik.util.NumberUtils;
import com.gardavik.util.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MaterialTripAdder extends BaseViewModel {

    public static final String TAG = "MaterialTripAdder";
    /**
     * Guards the check-and-replace of the shared instance in createInstance.
     */
    private static final Object LOCK = new Object();
    /**
     * Null until createInstance runs, and null again after destroy.
     */
    private static MaterialTripAdder instance;
    private PurchaseOrder purchaseOrder;
    private Item item;

    private MaterialTripAdder(PurchaseOrder purchaseOrder, Item item) {
        // The base reset() runs first, and only then are the order and item stored.
        reset();
        this.purchaseOrder = purchaseOrder;
        this.item = item;
    }

    public static void createInstance(PurchaseOrder purchaseOrder, Item item) {
        synchronized (LOCK) {
            // A previous instance is cancelled through destroy() before the new one for the new
            // order and item is built.
            if (instance != null) {
                MaterialTripAdder.destroy();
            }
            instance = new MaterialTripAdder(purchaseOrder, item);
        }
    }

    public static void destroy() {
        if (instance != null) {
            instance.cancel();
        }

        instance = null;
    }

    public static MaterialTripAdder getInstance() {
        return instance;
    }

    public Item getItem() {
        return item;
    }

    public void cancel() {
        // TAG is static, so this cancels under the same tag for every instance of the class.
        getApiClient().cancelAll(TAG);
    }

    /**
     * The quantity arrives as text and is parsed in buildTripRequest. The attachments are used
     * only after the server accepts the trip. An exception thrown while sending is printed and
     * nothing is posted to observers.
     */
    public void addTrip(String governmentTripNo, String truckNo, String transportNo,
                        String quantity, String challanNo, String remarks, ArrayList<Attachment> attachments) {
        try {
            getApiClient().postToServicesFromApp(buildTripRequest(governmentTripNo, truckNo,
                    transportNo, quantity, challanNo, remarks), new JsonObjectCallback() {
                @Override
                public void onError(VolleyError error) {
                    postNetworkError(error);
                }

                @Override
                public void onSuccess(JSONObject response) {
                    // If mrn_trip_id is absent, optString does not throw, so the upload still
                    // starts.
                    if (NetworkUtils.isSuccess(response)) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("REQUEST_TYPE_SENT", "UPLOAD_MRN_TRIP_FILES");
                        params.put("mrn_trip_id", response.optString("mrn_trip_id"));
                        // This is the same AppHelper.getSiteId() value that the trip request sends
                        // as emp_id.
                        params.put("emp_id", String.valueOf(AppHelper.getSiteId()));
                        // true selects upload type 146 and the trip wording in the result
                        // messages.
                        uploadFiles(true, params, attachments);
                    } else {
                        // The server's message is shown when present; otherwise the fixed fallback
                        // is used, both under code 165.
                        postResult(new ApiResponse2(165,
                                response.has("message") ?
                                        response.optString("message") : "Trip addition failed!"));
                    }
                }
            }, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private JSONObject buildTripRequest(String governmentTripNo, String truckNo,
                                        String transportNo, String quantity, String challanNo, String remarks) {
        final JSONObject jsonObject = new JSONObject();

        // All puts share one try block, so a throwing put leaves the later fields unset while the
        // partly filled object is still returned and sent.
        try {
            jsonObject.put("REQUEST_TYPE_SENT", "ADD_MATERIAL_TRIP_FOR_SUPPLIER");
            jsonObject.put("site_id", AppHelper.getAppSetting());
            jsonObject.put("emp_id", AppHelper.getSiteId());
            jsonObject.put("supplier_id", purchaseOrder.getSupplierId());
            jsonObject.put("po_id", purchaseOrder.getPoId());
            jsonObject.put("department_id", purchaseOrder.getDepartmentId());
            jsonObject.put("item_id", item.getItemId());
            jsonObject.put("indent_id", item.getIndentId());
            // The boolean is sent as a number: true becomes 1 and false becomes 0.
            jsonObject.put("is_hr_material", item.isHrMaterial() ? 1 : 0);
            jsonObject.put("government_trip_no", governmentTripNo);
            jsonObject.put("truck_no", truckNo);
            jsonObject.put("transport_no", transportNo);
            jsonObject.put("challan_no", challanNo);

            // location[0] is the latitude, location[1] the longitude
            final double[] location = PrefUtils.getLastLocation(AppHelper.getContext());
            // Indexing assumes at least two entries. A shorter array throws into the catch and
            // skips every field after this one.
            jsonObject.put("latitude", location[0]);
            jsonObject.put("longitude", location[1]);
            // The timestamp is taken when the request is built, not when the trip happened.
            jsonObject.put("actual_timestamp", DateUtils2.getCurrentTimestamp());

            jsonObject.put("remarks", remarks);
            // A quantity such as "12.5" is sent as the number 12.5 rather than as text.
            jsonObject.put("quantity", NumberUtils.parseDouble(quantity));
            jsonObject.put("requisition_id", item.getRequisitionId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    private void uploadFiles(boolean isTrip, HashMap<String, String> params, ArrayList<Attachment> attachments) {
        // Code 164 is posted before the request is queued, so observers see progress even if the
        // upload fails at once.
        postResult(new ApiResponse2(164, "Uploading files..."));

        // 146 uploads files for a trip, 147 for an MRN
        UploadRequest uploadRequest = new UploadRequest(
                error -> onUploadError(isTrip, error),
                response -> onUploadResponse(isTrip, response),
                FileUtils.buildFileParts(AppHelper.getContext(), attachments),
                "https://store.example/Services/V1", isTrip ?
                146 : 147,
                params);

        // The request is queued directly, and its outcome returns only through the two lambdas
        // above.
        getApiClient().addRequest(uploadRequest);
    }

    /**
     * The trip already exists by now. A failed upload reports code 162 with the creation still
     * confirmed, rather than 161. A body that is not JSON is printed and reported as a failed
     * upload.
     */
    private void onUploadResponse(boolean isTrip, String response) {
        try {
            final JSONObject jsonObject = new JSONObject(response);

            if (NetworkUtils.isSuccess(jsonObject)) {
                postResult(new ApiResponse2(161, isTrip ?
                        "Trip added successfully!" : "Mrn created successfully"));
            } else {
                postResult(new ApiResponse2(162, isTrip ?
                        "Trip added successfully! However, file(s) uploading failed!" :
                        "Mrn created successfully! However, file(s) uploading failed!"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            // onUploadError does not read its error argument, so passing null is fine.
            onUploadError(isTrip, null);
        }
    }

    /**
     * The error is not inspected, so a network failure and a rejected upload both post the same
     * code 162.
     */
    private void onUploadError(boolean isTrip, VolleyError error) {
        postResult(new ApiResponse2(162, isTrip ?
                "Trip added successfully! However, file(s) uploading failed!" :
                "Mrn created successfully! However, file(s) uploading failed!"));
    }
}
