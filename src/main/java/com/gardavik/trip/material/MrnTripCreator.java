/*
 * Keeps one shared instance for an MRN and submits either an MRN or a trip using a JSON body the
 * caller has already built, sent as given. After the server accepts the record, the attachments
 * are uploaded against the returned id. addMrn counts the presence of mrn_id as success, while
 * addTrip uses NetworkUtils.isSuccess and reads mrn_trip_id. Both then go through uploadFiles,
 * which posts 164 and later 161 or 162. setTrip and getTrip only hold a MrnTrip for callers; no
 * request reads it.
 */
package com.gardavik.trip.material;

import com.android.volley.VolleyError;

import com.gardavik.attendance2.BaseViewModel;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.Attachment;
import com.gardavik.model.store.po.Mrn;
import com.gardavik.model.inventory.mrn.MrnTrip;
import com.gardavik.network.UploadRequest;
import com.gardavik.network.RequestManager.JsonObjectCallback;
import com.gardavik.util.AppHelper;
import com.gardavik.util.FileUtils;
import com.gardavik.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MrnTripCreator extends BaseViewModel {

    public static final String TAG = "MrnTripCreator";
    private static final Object LOCK = new Object();
    private static MrnTripCreator instance;
    private Mrn mrn;
    /**
     * Only stored and returned; not used when building or sending any request.
     */
    private MrnTrip trip;


    /**
     * trip stays null until setTrip is called.
     */
    private MrnTripCreator(Mrn mrn) {
        reset();
        this.mrn = mrn;
    }

    public static void createInstance(Mrn mrn) {
        synchronized (LOCK) {
            if (instance != null) {
                // Replacing an instance first cancels the old one through destroy().
                MrnTripCreator.destroy();
            }
            instance = new MrnTripCreator(mrn);
        }
    }

    public static void destroy() {
        if (instance != null)
            instance.cancel();

        instance = null;
    }

    public static MrnTripCreator getInstance() {
        return instance;
    }

    public Mrn getMrn() {
        return mrn;
    }

    public void setTrip(MrnTrip trip) {
        this.trip = trip;
    }

    public void cancel() {
        getApiClient().cancelAll(TAG);
    }

    /**
     * The caller supplies the full request body. Exceptions thrown while sending are printed, and
     * no result is posted.
     */
    public void addMrn(JSONObject jsonObject, ArrayList<Attachment> attachments) {
        try {
            getApiClient().postToServicesFromApp(jsonObject, new JsonObjectCallback() {
                @Override
                public void onError(VolleyError error) {
                    postNetworkError(error);
                }

                @Override
                public void onSuccess(JSONObject response) {
                    // Success here means only that mrn_id is present; NetworkUtils.isSuccess is
                    // not consulted.
                    if (response.has("mrn_id")) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("REQUEST_TYPE_SENT", "UPLOAD_MRN_TRIP_FILES");
                        // The MRN id goes under the mrn_trip_id key with the same request type as
                        // trip uploads; only the upload type differs, 147 versus 146.
                        params.put("mrn_trip_id", response.optString("mrn_id"));
                        params.put("emp_id", String.valueOf(AppHelper.getSiteId()));
                        // false selects upload type 147 and the MRN wording in the result
                        // messages.
                        uploadFiles(false, params, attachments);
                    } else {
                        postResult(new ApiResponse2(165,
                                response.has("message") ?
                                        response.optString("message") : "Mrn creation failed!"));
                    }
                }
            }, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as addMrn, but success is judged by NetworkUtils.isSuccess and the id is read from
     * mrn_trip_id.
     */
    public void addTrip(JSONObject jsonObject, ArrayList<Attachment> attachments) {
        try {
            getApiClient().postToServicesFromApp(jsonObject, new JsonObjectCallback() {
                @Override
                public void onError(VolleyError error) {
                    postNetworkError(error);
                }

                @Override
                public void onSuccess(JSONObject response) {
                    if (NetworkUtils.isSuccess(response)) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("REQUEST_TYPE_SENT", "UPLOAD_MRN_TRIP_FILES");
                        params.put("mrn_trip_id", response.optString("mrn_trip_id"));
                        params.put("emp_id", String.valueOf(AppHelper.getSiteId()));
                        uploadFiles(true, params, attachments);
                    } else {
                        // Code 165 carries the server's message when present, otherwise the fixed
                        // fallback.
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

    public MrnTrip getTrip() {
        return trip;
    }

    private void uploadFiles(boolean isTrip, HashMap<String, String> params, ArrayList<Attachment> attachments) {
        // Posted before queuing, so observers see 164 even when the upload then fails.
        postResult(new ApiResponse2(164, "Uploading files..."));

        // 146 uploads files for a trip, 147 for an MRN
        UploadRequest uploadRequest = new UploadRequest(
                error -> onUploadError(isTrip, error),
                response -> onUploadResponse(isTrip, response),
                FileUtils.buildFileParts(AppHelper.getContext(), attachments),
                "https://store.example/Services/V1", isTrip ?
                146 : 147,
                params);

        // The outcome returns only through the two lambdas passed to UploadRequest.
        getApiClient().addRequest(uploadRequest);
    }

    /**
     * By this point the record already exists. A failed upload still reports the creation, but
     * with code 162 instead of 161. A body that is not JSON is reported the same way as a failed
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
            // The error argument is not read by onUploadError, so null is fine here.
            onUploadError(isTrip, null);
        }
    }

    /**
     * Any failure, whether network or rejection, posts the same code 162.
     */
    private void onUploadError(boolean isTrip, VolleyError error) {
        postResult(new ApiResponse2(162, isTrip ?
                "Trip added successfully! However, file(s) uploading failed!" :
                "Mrn created successfully! However, file(s) uploading failed!"));
    }
}
