/*
 * Keeps one shared notification repository that joins a local notification DAO with server calls.
 * The by-id and list fetches post a typed request body; on status 200 they pass the returned
 * objects to NotificationSaveTask for saving, and the list fetch calls clearData on the database
 * first. Screens read stored notifications through the DAO LiveData returned by the getter
 * methods. Paging and read-marking go through postJsonWithToken and publish their results in
 * notificationList and readStatus rather than in the database.
 */
package com.gardavik.attendance2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.dao.NotificationDao;
import com.gardavik.model.NotificationModels;
import com.gardavik.diesel.Notification2;
import com.gardavik.history.AuditEntry;
import com.gardavik.network.RequestManager;
import com.gardavik.tasks.NotificationSaveTask;
import com.gardavik.util.AppHelper;
import com.gardavik.util.LogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.room.AppDatabase;
import com.gardavik.services.AppMessagingService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Repository for notifications, combining remote requests with the local store.
 */
public class NotificationRepository extends BaseViewModel {

    /**
     * Log tag for the LogUtils and Log calls.
     */
    public static final String TAG = "NotificationRepository";
    /**
     * Lock object held while the singleton is created.
     */
    private static final Object instanceLock = new Object();
    private static NotificationRepository instance;
    /**
     * Application context from getInstance, used for the token-authenticated requests.
     */
    private Context context;

    /**
     * NotificationDao taken from the app database; every read method below delegates to it.
     */
    private NotificationDao notificationRepository;

    /**
     * Filled only by fetchNotificationPage and never written to the database.
     */
    private MutableLiveData<List<NotificationModels>> notificationList;
    /**
     * Status code of the last successful read-marking response, as text.
     */
    private MutableLiveData<String> readStatus;

    /**
     * Private, so instances come only from getInstance; the DAO is fetched once here.
     */
    private NotificationRepository(Context context) {
        reset();
        this.context = context;
        notificationList = new MutableLiveData<>();
        readStatus = new MutableLiveData<>();
        notificationRepository = AppHelper.getDatabase().getNotificationDao();
    }

    /**
     * The first call creates the instance from the application context, so no Activity is
     * retained. Later calls return that instance and ignore their context argument.
     */
    public static NotificationRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (instanceLock) {
                instance = new NotificationRepository(context.getApplicationContext());
            }
        }
        return instance;
    }

    public void fetchNotificationById(int notificationId) {
        try {
            JSONObject body = new JSONObject();
            body.put("REQUEST_TYPE_SENT", "GET_NOTIFICATION_BY_ID");
            body.put("notification_id", notificationId);
            body.put("emp_id", AppHelper.getSiteId());

            getApiClient().postToServicesFromApp(body, new RequestManager.JsonObjectCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    // Any status other than 200 is ignored, so the local store keeps what it had.
                    if (result.optInt("status") == 200) {
                        // saveNotifications takes an array, so wrap the single object
                        JSONArray array = new JSONArray();
                        array.put(result.optJSONObject("data"));
                        // Type 3 is passed through to the save task. onSaved acts only for type 1,
                        // so it does nothing for this save.
                        saveNotifications(3, array);
                    }
                }

                // Failures are dropped silently: nothing is logged, saved or posted.
                @Override
                public void onError(VolleyError result) {

                }
            }, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LiveData<Notification2> getNotificationById(int id) {
        // Returns the DAO's LiveData directly. No request is made, so results reflect only what
        // has been saved locally.
        return notificationRepository.getNotificationById(id);
    }

    public LiveData<List<Notification2>> getAllNotifications() {
        return notificationRepository.getLatestNotifications();
    }

    public LiveData<List<Notification2>> searchNotifications(String pushNumber) {
        // pushNumber goes unchanged to the DAO search.
        return notificationRepository.searchByPushNumber(pushNumber);
    }

    public LiveData<List<AuditEntry>> getCategorizedNotifications(int byType) {
        // byType is forwarded to getStatusSummaries, which yields AuditEntry rows instead of
        // Notification2 objects.
        return notificationRepository.getStatusSummaries(byType);
    }


    public void saveNotifications(int type, JSONArray array) {
        // The task gets the application context from AppHelper and the raw array. A failed save is
        // only logged with the task's error text, and item counts are ignored.
        new NotificationSaveTask(AppHelper.getContext(), type, new NotificationSaveTask.Callback() {
            @Override
            public void onComplete(boolean success, String error, List<Notification2> list) {
                if (!success)
                    LogUtils.logError(TAG, error);
            }

            @Override
            public void onCount(int count) {

            }

            @Override
            public void onSaved(Notification2 model) {
                // Only type 1 triggers AppMessagingService.getInstance(), and its result is
                // discarded. Neither call in this class passes 1: the list fetch uses 2 and the
                // by-id fetch uses 3.
                if (type == 1) {
                    AppMessagingService.getInstance();
                }
            }
        }).execute(array);
    }

    public void fetchNotificationList() {
        try {
            JSONObject body = new JSONObject();
            body.put("REQUEST_TYPE_SENT", "GET_NOTIFICATION_LIST");
            // Keys and getters pair differently here than in the by-id request: user_id is filled
            // from getSiteId and site_id from getAppSetting.
            body.put("user_id", AppHelper.getSiteId());
            body.put("site_id", AppHelper.getAppSetting());
            getApiClient().postToServicesFromApp(body, new RequestManager.JsonObjectCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (result.optInt("status") == 200) {
                        // clearData runs before the save task starts, so the new array fills a
                        // freshly cleared store; if the save then fails, the store stays cleared.
                        AppDatabase.getInstance(AppHelper.getContext()).clearData();
                        saveNotifications(2, result.optJSONArray("data"));
                    }
                }

                @Override
                public void onError(VolleyError result) {
                    // Unlike in the by-id fetch, failures here are logged.
                    LogUtils.logError(TAG, result.toString());
                }
            }, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MutableLiveData<List<NotificationModels>> getNotificationList() {
        return notificationList;
    }

    public void markNotificationRead(int notificationId, Boolean isAll) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("companyId", AppHelper.getUserId());
            jsonObject.put("empId", AppHelper.getSiteId());
            jsonObject.put("id", notificationId);
            // isAll is a boxed Boolean. With org.json, putting null removes the key, so a null
            // isAll sends no isAll field.
            jsonObject.put("isAll", isAll);
            jsonObject.put("isRead", true);
            jsonObject.put("siteId", AppHelper.getAppSetting());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent with StringUtils.token through postJsonWithToken instead of postToServicesFromApp.
        getApiClient().postJsonWithToken(context, "https://services.vendor.example:81/api/notificator_workflow/erp_notification/v1/readUnreadNotification",
                StringUtils.token, jsonObject, new RequestManager.JsonObjectCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        Log.d(TAG, result.toString());
                        int status = result.optInt("status");
                        // optInt yields 0 when status is absent, so a reply of {"status":200}
                        // posts "200" and a reply without status posts "0".
                        readStatus.postValue(String.valueOf(status));
                    }

                    // Failures leave readStatus unchanged, so observers receive nothing.
                    @Override
                    public void onError(VolleyError result) {

                    }

                }, false);
    }

    /**
     * pageNo and pageSize go to the server unchanged; the result replaces notificationList instead
     * of adding to it.
     */
    public void fetchNotificationPage(int pageNo, int pageSize) {
        JSONObject data = new JSONObject();
        try {
            data.put("pageNo", pageNo);
            data.put("pageSize", pageSize);
            data.put("companyId", AppHelper.getUserId());
            data.put("siteId", AppHelper.getAppSetting());
            data.put("userId", AppHelper.getSiteId());
        } catch (Exception e) {
            // As in markNotificationRead, a JSON error is only printed and the request is still
            // sent.
            e.printStackTrace();
        }
        getApiClient().postJsonWithToken(context, "https://services.vendor.example:81/api/notificator_workflow/erp_notification/v1/get/all",
                StringUtils.token, data, new RequestManager.JsonObjectCallback() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onSuccess(JSONObject result) {
                        if (result != null) {
                            try {
                                Log.d(TAG, result.toString());
                                int status = result.optInt("status");
                                // Non-200 statuses post nothing, leaving the previous page in
                                // notificationList.
                                if (status == 200) {
                                    List<NotificationModels> notificationModelArrayList = new ArrayList<>();
                                    // This local data shadows the request body of the same name.
                                    JSONObject data = result.optJSONObject("data");
                                    if (data != null) {
                                        JSONArray dataList = data.optJSONArray("dataList");
                                        if (dataList != null) {
                                            // Flattens data.dataList[i].response[j] into one list,
                                            // in order. For example, two dataList entries with 2
                                            // and 3 responses give 5 models.
                                            for (int i = 0; i < dataList.length(); i++) {
                                                JSONObject object = dataList.optJSONObject(i);
                                                // Non-object entries and entries without a response
                                                // array are skipped.
                                                if (object != null) {
                                                    JSONArray response = object.optJSONArray("response");
                                                    if (response != null) {
                                                        for (int j = 0; j < response.length(); j++) {
                                                            NotificationModels notificationModels = new NotificationModels();
                                                            // If this element is not an object, resp is null and
                                                            // the next line throws; the catch prints it, and
                                                            // nothing is posted for this page.
                                                            JSONObject resp = response.optJSONObject(j);
                                                            // The opt getters fall back to 0, an empty string or
                                                            // false when a field is missing, so a missing field
                                                            // never throws.
                                                            notificationModels.setId(resp.optInt("id"));
                                                            notificationModels.setEmpId(resp.optInt("empId"));
                                                            notificationModels.setEntityId(resp.optInt("entityId"));
                                                            notificationModels.setSiteId(resp.optInt("siteId"));
                                                            notificationModels.setCompanyId(resp.optInt("companyId"));
                                                            notificationModels.setCreatedOn(resp.optString("createdOn"));
                                                            notificationModels.setMessage(resp.optString("message"));
                                                            notificationModels.setUnread(resp.optBoolean("isUnread"));
                                                            notificationModels.setPayload(resp.optString("payload"));

                                                            // createdBy and its nested image are optional;
                                                            // without them the model keeps no sender details.
                                                            JSONObject createdBy = resp.optJSONObject("createdBy");
                                                            if (createdBy != null) {
                                                                NotificationModels.NotificationPayload payload = new NotificationModels.NotificationPayload();
                                                                payload.setId(createdBy.optInt("id"));
                                                                payload.setRoleId(createdBy.optInt("roleId"));
                                                                payload.setDepartmentId(createdBy.optInt("departmentId"));
                                                                payload.setEmailAddress(createdBy.optString("emailAddress"));
                                                                payload.setName(createdBy.optString("name"));

                                                                JSONObject image = createdBy.optJSONObject("image");
                                                                if (image != null) {
                                                                    NotificationModels.NotificationPayload.SenderInfo senderInfo = new NotificationModels.NotificationPayload.SenderInfo();
                                                                    senderInfo.setName(image.optString("name"));
                                                                    senderInfo.setImagePath(image.optString("imagePath"));
                                                                    senderInfo.setId(image.optInt("id"));
                                                                    payload.setImage(senderInfo);
                                                                }

                                                                notificationModels.setCreatedBy(payload);
                                                            }

                                                            notificationModelArrayList.add(notificationModels);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // This is reached whenever status is 200, so a reply without
                                    // data or dataList posts an empty list.
                                    notificationList.postValue(notificationModelArrayList);
                                }
                            } catch (Exception e) {
                                // Any parse exception is only printed, and notificationList is not
                                // updated.
                                e.printStackTrace();
                            }
                        }
                    }

                    // Failures are ignored, and notificationList keeps its previous page.
                    @Override
                    public void onError(VolleyError result) {

                    }

                }, false);
    }

    public MutableLiveData<String> getReadStatus() {
        return readStatus;
    }
}
