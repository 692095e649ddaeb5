package com.gardavik.requisition;

import com.android.volley.VolleyError;
import com.gardavik.dao.PendingActionDao;
import com.gardavik.dao.ServiceRequestDao;
import com.gardavik.diesel.Diesel;
import com.gardavik.diesel.DieselSyncFile;
import com.gardavik.network.ApiError;
import com.gardavik.network.RequestManager;
import com.gardavik.network.UploadRequest;
import com.gardavik.util.AppExecutors;
import com.gardavik.util.AppHelper;
import com.gardavik.util.FileUtils;
import com.gardavik.util.LogUtils;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends issued diesel slips (DAILY_ISSUE_SLIP, each slip as the snake_case fields of Diesel) and
 * then their photos (DAILY_ISSUE_SLIP_FILES). For each slip the server accepts, the local issued
 * copy is deleted and its photo entry gets the server's slip id until the photos are uploaded.
 */
public class JsonPayloadBuilder {

    private static final String TAG = "JsonPayloadBuilder";
    private static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    private static JsonPayloadBuilder instance;

    public static synchronized JsonPayloadBuilder getInstance() {
        if (instance == null) instance = new JsonPayloadBuilder();
        return instance;
    }

    public static synchronized void clearInstance() {
        instance = null;
    }

    public JSONObject toJson(Diesel diesel) throws JSONException {
        return new JSONObject(GSON.toJson(diesel));
    }

    /**
     * Keeps the issue on the device as an offline one would be, then sends what is pending: what
     * cannot be sent now stays for a later submitPending.
     */
    public void submit(Diesel request) {
        RequisitionViewModel.getInstance().syncPending(Collections.singletonList(request));
        // syncPending stores the copy through a task it queues on the background thread; this
        // queues the send behind that task.
        AppHelper.runInBackground(() -> AppHelper.runInBackground(this::submitPending));
    }

    /**
     * Sends every issued copy not sent yet.
     */
    public void submitPending() {
        AppHelper.runInBackground(() -> {
            List<Diesel> pending = AppHelper.getDatabase().getDieselIssueDao().getAllRequestsSync();
            if (!pending.isEmpty()) AppExecutors.getInstance().runOnMainThread(() -> send(pending));
        });
    }

    /**
     * Uploads again the photos of slips the server has accepted but whose photos did not go.
     */
    public void retryFailed() {
        AppHelper.runInBackground(() -> {
            for (DieselSyncFile slip : AppHelper.getDatabase().getDieselSyncFileDao().getEntriesSync()) uploadFiles(slip);
        });
    }

    private void send(List<Diesel> slips) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("REQUEST_TYPE_SENT", "DAILY_ISSUE_SLIP");
            JSONArray array = new JSONArray();
            for (Diesel slip : slips) array.put(toJson(slip));
            payload.put("data", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppHelper.getApiClient().postToServicesFromApp(payload, new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response.optInt("status") != 200) {
                    RequisitionViewModel.getInstance().postErrorText(response.optString("message"));
                    return;
                }
                JSONArray accepted = response.optJSONArray("data");
                AppHelper.runInBackground(() -> onAccepted(accepted));
            }

            @Override
            public void onError(VolleyError error) {
                RequisitionViewModel.getInstance().postError(new ApiError(error));
            }
        }, false);
    }

    private void onAccepted(JSONArray accepted) {
        ServiceRequestDao issues = AppHelper.getDatabase().getDieselIssueDao();
        PendingActionDao files = AppHelper.getDatabase().getDieselSyncFileDao();
        for (int i = 0; accepted != null && i < accepted.length(); i++) {
            JSONObject slip = accepted.optJSONObject(i);
            long slipId = slip.optLong("issue_slip_id");
            int issueTo = slip.optInt("issue_to");
            int equipmentId = slip.optInt("equipment_id");
            String date = slip.optString("date_on");
            DieselSyncFile entry;
            if (slip.optInt("is_diesel_requisition_for_contractor") == 1) {
                issues.updateRequestStatus(issueTo, date);
                files.updateForContractor(slipId, issueTo, date);
                entry = files.findContractorSlip(issueTo, date);
            } else if (slip.optInt("is_diesel_requisition_for_employee") == 1) {
                issues.updateNote(issueTo, date);
                files.updateForEmployee(slipId, issueTo, date);
                entry = files.findEmployeeSlip(issueTo, date);
            } else {
                issues.updateAttachment(equipmentId, date);
                files.updateForEquipment(slipId, equipmentId, date);
                entry = files.findMachineSlip(equipmentId, date);
            }
            if (entry != null) uploadFiles(entry);
        }
        RequisitionViewModel.getInstance().reload();
    }

    private void uploadFiles(DieselSyncFile slip) {
        ArrayList<File> photos = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(slip.getFilesArrayStr());
            for (int i = 0; i < array.length(); i++) {
                photos.add(FileUtils.getFile(AppHelper.getContext(), array.optJSONObject(i).optString("path")));
            }
        } catch (Exception e) {
            LogUtils.logError(TAG, "uploadFiles: " + e.getMessage());
        }
        Map<String, String> params = new HashMap<>();
        params.put("REQUEST_TYPE_SENT", "DAILY_ISSUE_SLIP_FILES");
        params.put("issue_slip_id", String.valueOf(slip.getIssueSlipId()));
        AppHelper.getApiClient().addRequest(new UploadRequest(
                error -> AppHelper.runInBackground(() -> AppHelper.getDatabase().getDieselSyncFileDao().updateUploadState(slip.getIssueSlipId(), false)),
                response -> AppHelper.runInBackground(() -> {
                    AppHelper.getDatabase().getDieselSyncFileDao().delete(slip.getIssueSlipId());
                    RequisitionViewModel.getInstance().reload();
                }),
                photos, "https://api.example/Services/V1", 145, params));
    }

    /**
     * An issued slip sent again: the same fields, marked as an edit.
     */
    public JSONObject toEditedJson(Diesel diesel) throws JSONException {
        return toJson(diesel).put("is_edited", 1);
    }
}
