package com.gardavik.attendance2;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.gardavik.attendance3.AttendanceImageRepository;
import com.gardavik.attendance3.OdOfflineRepository;
import com.gardavik.converter.GsonConverter;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.AttendanceData;
import com.gardavik.model.AttendanceImage;
import com.gardavik.model.AttendanceResult;
import com.gardavik.model.attendance.ApproverInfo;
import com.gardavik.model.attendance.AttendancePrefs;
import com.gardavik.model.attendance.Geofence;
import com.gardavik.model.offline.AttendanceRecord;
import com.gardavik.models.UserSession;
import com.gardavik.listeners.ApiCallback;
import com.gardavik.network.RequestManager;
import com.gardavik.network.UploadRequest;
import com.gardavik.util.ApiJsonParser;
import com.gardavik.util.AppHelper;
import com.gardavik.util.NetworkUtils;
import com.gardavik.util.PrefUtils;
import com.gardavik.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Marks attendance: the check-in and check-out of the user or, for a supervisor, of an employee,
 * with the photo and the location; the office and site locations the check is made against; an
 * employee looked up by code. Marked offline, a check-in or check-out is kept in Room
 * (odMainOfflineTable and attendanceImageTable) until AttendanceSyncManager uploads it.
 * Results: 164 in progress, 161 done, 162 failed, 165 failed (try again), 166 kept offline.
 */
public class AttendanceViewModel extends BaseViewModel {

    public static final String LOCATIONS_URL = "https://services.example:81/api/payroll/v1/user/attendance/locations";
    public static final String SITE_LOCATIONS_URL = "https://services.example:81/api/payroll/v1/user/attendance/site_locations";
    public static final String MARK_URL = "https://services.example:81/api/payroll/v1/user/attendance/mark";
    public static final String FILES_URL = "https://services.example:81/api/payroll/files";
    public static final String EMPLOYEE_URL = "https://services.example:81/api/payroll/v1/user/attendance/employee";

    private final Context context;
    private final MutableLiveData<ArrayList<Geofence>> sites = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<Geofence>> siteLocations = new MutableLiveData<>();
    private final MutableLiveData<Boolean> attendanceEnabled = new MutableLiveData<>();
    private final MutableLiveData<UserSession> employee = new MutableLiveData<>();

    public AttendanceViewModel(Context context) {
        this.context = context;
    }

    public MutableLiveData<ArrayList<Geofence>> getSites() {
        return sites;
    }

    public MutableLiveData<ArrayList<Geofence>> getSiteLocations() {
        return siteLocations;
    }

    public MutableLiveData<Boolean> getAttendanceEnabled() {
        return attendanceEnabled;
    }

    public MutableLiveData<UserSession> getEmployee() {
        return employee;
    }

    private JSONObject ids() {
        JSONObject body = new JSONObject();
        try {
            body.put("userId", AppHelper.getSiteId());
            body.put("companyId", AppHelper.getUserId());
            body.put("siteId", AppHelper.getAppSetting());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    /** Runs the action with a token, signing in again first when none is held. */
    private void withToken(Runnable action) {
        if (!StringUtils.isEmpty(StringUtils.token)) {
            action.run();
            return;
        }
        AppHelper.login(context, new AppHelper.LoginCallback() {
            @Override
            public void onTokenReceived(String token) {
                action.run();
            }

            @Override
            public void onLoginFailed(String errorMessage) {
                postFailure(errorMessage);
            }
        });
    }

    /**
     * Signs in when needed, then loads the office locations (sites) and whether attendance must
     * be marked at one of them (attendanceEnabled).
     */
    public void authenticate() {
        withToken(() -> getApiClient().postJsonWithToken(context, LOCATIONS_URL, StringUtils.token, ids(), new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                if (data == null) {
                    postFailure(response.optString("message"));
                    return;
                }
                attendanceEnabled.postValue(data.optBoolean("attendanceEnabled"));
                sites.postValue(ApiJsonParser.parseGeofences(data.optJSONArray("offices")));
            }

            @Override
            public void onError(VolleyError error) {
                postNetworkError(error);
            }
        }, false));
    }

    /** Loads the locations of the sites the user works at. */
    public void fetchSiteLocations() {
        getApiClient().postJsonWithToken(context, SITE_LOCATIONS_URL, StringUtils.token, ids(), new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                siteLocations.postValue(ApiJsonParser.parseGeofences(response.optJSONArray("data")));
            }

            @Override
            public void onError(VolleyError error) {
                postNetworkError(error);
            }
        }, false);
    }

    /** Looks up an employee by code, for a supervisor marking that employee's attendance. */
    public void fetchEmployeeByCode(String employeeCode) {
        JSONObject body = ids();
        try {
            body.put("employeeCode", employeeCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getApiClient().postJsonWithToken(context, EMPLOYEE_URL, StringUtils.token, body, new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                if (response.optInt("responseCode") != 200 || data == null) {
                    postFailure(response.optString("message"));
                    return;
                }
                employee.postValue(new com.google.gson.Gson().fromJson(data.toString(), UserSession.class));
            }

            @Override
            public void onError(VolleyError error) {
                postFailure(StringUtils.getErrorMessage(error));
            }
        }, false);
    }

    /** The user's own check-in or check-out; the result comes through getResult. */
    public void markAttendance(boolean isCheckIn, String imagePath, double[] latLng, String address, String statusId,
                               String reason, boolean outOfRange, boolean isSupervisor, int employeeId,
                               boolean showDetails, boolean detailsChecked, ApproverInfo details,
                               double checkOutDistance, int mode, int workingType, String dateTime,
                               String locationId, ApiCallback callback, String totalDistance, boolean disclaimer) {
        uploadVisitFiles(isCheckIn, imagePath, latLng, address, statusId, reason, outOfRange, isSupervisor, employeeId,
                showDetails, detailsChecked, details, checkOutDistance, mode, workingType, dateTime, locationId,
                callback, totalDistance, disclaimer);
    }

    /** A check-in or check-out without a working type (office), e.g. by a supervisor. */
    public void submitAttendance(boolean isCheckIn, String imagePath, double[] latLng, String address, String statusId,
                                 String reason, boolean outOfRange, boolean isSupervisor, int employeeId,
                                 boolean showDetails, boolean detailsChecked, ApproverInfo details,
                                 double checkOutDistance, int mode, String dateTime, String locationId,
                                 ApiCallback callback, String totalDistance, String deviceId) {
        uploadVisitFiles(isCheckIn, imagePath, latLng, address, statusId, reason, outOfRange, isSupervisor, employeeId,
                showDetails, detailsChecked, details, checkOutDistance, mode, 1, dateTime, locationId,
                callback, totalDistance, false);
    }

    /**
     * Uploads a check-in or check-out, then its photo. With a callback the outcome goes to it
     * (the offline sync); otherwise to getResult. Offline it is kept in Room instead (166).
     */
    public void uploadVisitFiles(boolean isCheckIn, String imagePath, double[] latLng, String address, String statusId,
                                 String reason, boolean outOfRange, boolean isSupervisor, int employeeId,
                                 boolean showDetails, boolean detailsChecked, ApproverInfo details,
                                 double checkOutDistance, int mode, int workingType, String dateTime,
                                 String locationId, ApiCallback callback, String totalDistance, boolean disclaimer) {
        AttendanceData data = new AttendanceData(isCheckIn, imagePath, latLng, address, statusId, reason, outOfRange,
                isSupervisor, employeeId, showDetails, detailsChecked, details, checkOutDistance, workingType,
                dateTime, locationId);
        if (!NetworkUtils.isNetworkConnected(context)) {
            saveOffline(data, totalDistance, disclaimer);
            postResult(new ApiResponse2(166, "Saved offline"));
            return;
        }
        postResult(new ApiResponse2(164, isCheckIn ? "Checking in..." : "Checking out..."));
        JSONObject body = ids();
        try {
            body.put("isCheckIn", isCheckIn);
            body.put("latitude", latLng[0]);
            body.put("longitude", latLng[1]);
            body.put("address", address);
            body.put("attendanceStatusId", statusId);
            body.put("reason", reason);
            body.put("isOutOfRange", outOfRange);
            body.put("isSupervisor", isSupervisor);
            body.put("employeeId", isSupervisor ? employeeId : AppHelper.getSiteId());
            body.put("showDetails", showDetails);
            body.put("isDetailsSubmitted", detailsChecked);
            body.put("details", details == null ? null : new JSONObject(new com.google.gson.Gson().toJson(details)));
            body.put("checkOutDistance", checkOutDistance);
            body.put("attendanceMode", mode);
            body.put("workTypeId", workingType);
            body.put("dateTime", dateTime);
            body.put("locationId", locationId);
            body.put("totalDistance", totalDistance);
            body.put("isDisclaimerAccepted", disclaimer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        withToken(() -> getApiClient().postJsonWithToken(context, MARK_URL, StringUtils.token, body, new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject result = response.optJSONObject("data");
                if (response.optInt("responseCode") != 200 || result == null) {
                    fail(callback, response.optString("message"), 165);
                    return;
                }
                uploadPhoto(imagePath, isCheckIn, result.optString("id"), callback);
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    callback.onResponse(error);
                } else {
                    postResult(new ApiResponse2(162, StringUtils.getErrorMessage(error)));
                }
            }
        }, false));
    }

    private void fail(ApiCallback callback, String message, int code) {
        if (callback != null) {
            callback.onError(message);
        } else {
            postResult(new ApiResponse2(code, message));
        }
    }

    private void done(ApiCallback callback, String imagePath) {
        AttendanceImageRepository images = new AttendanceImageRepository(context);
        for (AttendanceImage image : new ArrayList<>(images.getImages())) {
            if (String.valueOf(image.getFilePath()).equals(imagePath)) images.deleteImage(image.getId());
        }
        if (callback != null) {
            callback.onData(new AttendanceResult("200"));
        } else {
            postResult(new ApiResponse2(161, "Done"));
        }
    }

    /** Sends the photo to payroll/files as multipart form data, under the attendance's id. */
    private void uploadPhoto(String imagePath, boolean isCheckIn, String attendanceId, ApiCallback callback) {
        File file = imagePath == null ? null : new File(imagePath);
        if (file == null || !file.exists()) {
            done(callback, imagePath);
            return;
        }
        String boundary = "----" + UUID.randomUUID();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Map<String, String> fields = new HashMap<>();
        fields.put("attendanceType", isCheckIn ? "CHECKIN" : "CHECKOUT");
        fields.put("companyId", String.valueOf(AppHelper.getUserId()));
        fields.put("userId", String.valueOf(AppHelper.getSiteId()));
        fields.put("imageName", file.getName());
        fields.put("id", attendanceId);
        try {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                        + "\"\r\n\r\n" + field.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getName()
                    + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(Files.readAllBytes(file.toPath()));
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            fail(callback, e.getMessage(), 162);
            return;
        }
        UploadRequest request = new UploadRequest(FILES_URL, error -> fail(callback, StringUtils.getErrorMessage(error), 162), text -> {
            JSONObject response;
            try {
                response = new JSONObject(text);
            } catch (JSONException e) {
                response = new JSONObject();
            }
            if (response.optInt("status") == 200) {
                done(callback, imagePath);
            } else {
                fail(callback, response.optString("message"), 162);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "multipart/form-data; boundary=" + boundary;
            }

            @Override
            public byte[] getBody() {
                return out.toByteArray();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + StringUtils.token);
                return headers;
            }
        };
        getApiClient().addRequest(request);
    }

    /**
     * Keeps a check-in or check-out made offline: a check-out completes the day's offline row
     * when it has no check-out yet; anything else starts a new row. The photo is queued too, and
     * the saved day (her own mark) is left checked in or out, as the offline screen reads it.
     */
    private void saveOffline(AttendanceData data, String totalDistance, boolean tripTampered) {
        GsonConverter converter = new GsonConverter();
        OdOfflineRepository rows = new OdOfflineRepository(context);
        AttendanceRecord record = null;
        if (!data.isCheckIn()) {
            AttendanceRecord last = rows.getById(rows.getCount());
            if (last != null && last.isAttendance() && StringUtils.isEmpty(last.getAttendanceModelForCheckOut())) {
                record = last;
            }
        }
        if (record == null) {
            record = new AttendanceRecord();
            record.setAttendance(true);
        }
        if (data.isCheckIn()) {
            record.setAttendanceModelForCheckIn(converter.toJson(data));
        } else {
            record.setAttendanceModelForCheckOut(converter.toJson(data));
        }
        record.setTotalDistance(totalDistance);
        record.setTripTampered(tripTampered);
        rows.saveOd(record);
        PrefUtils.putBoolean(context, "is_offline_attendance_pending", true);
        AttendancePrefs day = PrefUtils.getAttendancePrefs(context);
        if (day != null && !data.isLocationRequired()) {
            day.setCheckedIn(data.isCheckIn());
            PrefUtils.saveAttendance(context, day);
        }

        AttendanceImage image = new AttendanceImage();
        image.setCheckIn(data.isCheckIn());
        image.setRecordId(record.getTableId() != 0 ? record.getTableId() : rows.getCount());
        image.setEmpIdForAttendance(data.getShiftId());
        image.setFilePath(data.getEmployeeId());
        image.setSupervisor(data.isLocationRequired());
        new AttendanceImageRepository(context).saveImage(image);
    }
}
