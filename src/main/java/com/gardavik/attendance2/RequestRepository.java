package com.gardavik.attendance2;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.Attachment;
import com.gardavik.model.Comment;
import com.gardavik.network.MultipartRequests;
import com.gardavik.network.RequestManager;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The comments of one record of a module, oldest first, the latest ten and then ten older ones
 * at a time, and new comments with an optional attached file (uploaded first). The first commit names no address for comments: the
 * app and the backend stand-in agree on the two below.
 */
public class RequestRepository {

    public static final String LIST_URL = "https://api.example:81/api/comments/v1/list";
    public static final String ADD_URL = "https://api.example:81/api/comments/v1/add";
    private static final int PAGE_SIZE = 10;

    private final Context context;
    private final MutableLiveData<List<Comment>> recordList = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse2> uploadStatus = new MutableLiveData<>();
    private final ArrayList<Comment> records = new ArrayList<>();
    private boolean lastPageLoaded;

    public RequestRepository(Context context) {
        this.context = context;
    }

    public MutableLiveData<List<Comment>> getRecordList() {
        return recordList;
    }

    public MutableLiveData<ApiResponse2> getUploadStatus() {
        return uploadStatus;
    }

    private static Comment parseComment(JSONObject item) {
        return new Comment(item.optString("message"), item.optString("createdByName"),
                DateUtils2.formatDate(item.optString("createdOn"), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy, hh:mm a"),
                item.optString("fileUrl"), item.optString("fileName"), Comment.STATE_SENT);
    }

    /**
     * The latest page again, or with loadMore the page before those loaded (nothing once the
     * oldest page is in).
     */
    public void loadRecords(int moduleId, int recordId, boolean loadMore) {
        if (loadMore && lastPageLoaded) {
            recordList.setValue(new ArrayList<>(records));
            return;
        }
        int offset = loadMore ? records.size() : 0;
        JSONObject body = new JSONObject();
        try {
            body.put("moduleId", moduleId);
            body.put("recordId", recordId);
            body.put("offset", offset);
            body.put("limit", PAGE_SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppHelper.getApiClient().postJsonWithToken(context, LIST_URL, StringUtils.token, body, new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONArray data = response.optJSONArray("data");
                if (offset == 0) records.clear();
                // the server sends the newest first; older pages go before those loaded
                for (int i = 0; data != null && i < data.length(); i++) {
                    records.add(0, parseComment(data.optJSONObject(i)));
                }
                lastPageLoaded = data == null || data.length() < PAGE_SIZE;
                recordList.setValue(new ArrayList<>(records));
            }

            @Override
            public void onError(VolleyError error) {
                recordList.setValue(new ArrayList<>(records));
            }
        }, false);
    }

    /**
     * Sends the comment, after uploading its attachment if there is one, and returns it as
     * pending; the outcome comes through getUploadStatus (161 sent, 162 not).
     */
    public Comment submitRequest(int moduleId, int recordId, String message, Attachment attachment) {
        if (attachment == null) {
            addComment(moduleId, recordId, message, null);
        } else {
            Hashtable<String, String> params = new Hashtable<>();
            params.put("companyId", "" + AppHelper.getUserId());
            params.put("createdBy", "" + AppHelper.getSiteId());
            params.put("name", attachment.getName());
            params.put("siteId", "" + AppHelper.getAppSetting());
            new MultipartRequests.FileUploadTask(context, "https://api.example:81/api/hrm_master/files", attachment.getPath(),
                    params, "file", StringUtils.token, false, response -> {
                String fileId = null;
                try {
                    fileId = response == null ? null : new JSONObject(response).optString("data", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (fileId == null) {
                    uploadStatus.setValue(new ApiResponse2(162, "The file could not be uploaded."));
                } else {
                    addComment(moduleId, recordId, message, fileId);
                }
            }).execute();
        }
        String author = AppHelper.getSession() == null ? "" : AppHelper.getSession().getName();
        return new Comment(message, author, "", attachment == null ? null : attachment.getPath(),
                attachment == null ? null : attachment.getName(), Comment.STATE_PENDING);
    }

    private void addComment(int moduleId, int recordId, String message, String fileId) {
        JSONObject body = new JSONObject();
        try {
            body.put("moduleId", moduleId);
            body.put("recordId", recordId);
            body.put("message", message);
            body.put("createdBy", AppHelper.getSiteId());
            if (fileId != null) body.put("fileId", fileId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppHelper.getApiClient().postJsonWithToken(context, ADD_URL, StringUtils.token, body, new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                uploadStatus.setValue(new ApiResponse2(response.optInt("responseCode") == 200 ? 161 : 162, response.optString("message")));
            }

            @Override
            public void onError(VolleyError error) {
                uploadStatus.setValue(new ApiResponse2(162, StringUtils.getErrorMessage(error)));
            }
        }, false);
    }
}
