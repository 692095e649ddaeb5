package com.gardavik.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.gardavik.dao.NotificationDao;
import com.gardavik.diesel.Notification2;
import com.gardavik.util.AppHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the legacy notifications (GET_NOTIFICATION_LIST, GET_NOTIFICATION_BY_ID: snake_case
 * fields) in the notifications table. type is the caller's: 1 a push, 2 the list, 3 one by id.
 */
public class NotificationSaveTask extends AsyncTask<JSONArray, Notification2, List<Notification2>> {

    public interface Callback {
        void onComplete(boolean success, String error, List<Notification2> list);

        void onCount(int count);

        void onSaved(Notification2 model);
    }

    private final int type;
    private final Callback callback;
    private String error;

    public NotificationSaveTask(Context context, int type, Callback callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    protected List<Notification2> doInBackground(JSONArray... arrays) {
        try {
            List<Notification2> list = new ArrayList<>();
            JSONArray array = arrays[0];
            if (array == null) return list;
            NotificationDao dao = AppHelper.getDatabase().getNotificationDao();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                if (json == null) continue;
                Notification2 notification = new Notification2();
                notification.setNotificationId(json.optInt("notification_id"));
                notification.setPushType(json.optInt("push_type"));
                notification.setPushLastStatus(json.optString("push_last_status"));
                notification.setPushNumber(json.optInt("push_number"));
                notification.setPushId(json.optInt("push_id"));
                notification.setDepartmentId(json.optInt("department_id"));
                notification.setDepartmentName(json.optString("department_name"));
                notification.setSiteId(json.optInt("site_id"));
                notification.setSiteName(json.optString("site_name"));
                notification.setStatusUpdatedByName(json.optString("status_updated_by_name"));
                notification.setStatusUpdatedById(json.optInt("status_updated_by_id"));
                notification.setStatusUpdatedByDesig(json.optString("status_updated_by_desig"));
                notification.setStatusUpdatedOnAt(json.optString("status_updated_on_at"));
                notification.setTimestampMillis(System.currentTimeMillis());
                notification.setNewNotification(type == 1);
                dao.insert(notification);
                list.add(notification);
                publishProgress(notification);
            }
            return list;
        } catch (Exception e) {
            error = e.getMessage();
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Notification2... values) {
        callback.onSaved(values[0]);
    }

    @Override
    protected void onPostExecute(List<Notification2> list) {
        if (list != null) callback.onCount(list.size());
        callback.onComplete(list != null, error, list);
    }
}
