/*
 * Keeps employee attendance records in a local database DAO, syncs biometric attendance and
 * registration with a payroll server, and exposes the outcomes as LiveData. Loads and inserts run
 * on AppExecutors threads and publish through postValue. An insert that succeeds is followed, when
 * the network is up, by postAttendance, which sends the record and, on a 200 reply, marks the
 * stored row with the returned attendance type and id. Biometric registration is a chain:
 * uploadFiles sends each attachment in order and stores the server file id on it, then after the
 * last one calls saveEmployeeBiometric, which reports through saveResult.
 */
package com.gardavik.attendance2;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.constants.AppConstants;
import com.gardavik.dao.AdvanceAttendanceDao;
import com.gardavik.diesel.DieselSummary;
import com.gardavik.facerecognition.model.AttendanceResponse;
import com.gardavik.facerecognition.model.RemovedEmployee;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.Attachment;
import com.gardavik.network.MultipartRequests;
import com.gardavik.network.RequestManager;
import com.gardavik.room.AppDatabase;
import com.gardavik.util.AppExecutors;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.GeoUtils;
import com.gardavik.util.NetworkUtils;
import com.gardavik.util.PrefUtils;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BiometricViewModel {
    private static final String TAG = "BiometricViewModel";
    /**
     * Registration outcomes: 200 on success, 400 on failure, and 201 when the server answers with
     * HTTP 401.
     */
    private MutableLiveData<ApiResponse2> saveResult;
    private MutableLiveData<AttendanceResponse> attendanceResult;
    private MutableLiveData<List<DieselSummary>> employeeList;
    private MutableLiveData<DieselSummary> employeeByCode;
    private MutableLiveData<DieselSummary> activeEmployee;
    private MutableLiveData<DieselSummary> insertResult;
    private AdvanceAttendanceDao employeeDao;
    private Context context;

    /**
     * Every LiveData is created here, so the getters never return null; the DAO comes from the
     * shared database instance for the given context.
     */
    public BiometricViewModel(Context context) {
        this.context = context;
        employeeDao = AppDatabase.getInstance(context).getDatabase().getAdvanceAttendanceDao();
        saveResult = new MutableLiveData<>();
        attendanceResult = new MutableLiveData<>();
        employeeByCode = new MutableLiveData<>();
        activeEmployee = new MutableLiveData<>();
        insertResult = new MutableLiveData<>();
        employeeList = new MutableLiveData<>();
    }

    /**
     * Runs the query off the calling thread and delivers the list through employeeList; if several
     * loads finish before the main thread dispatches, observers see only the last one.
     */
    public void loadEmployees() {
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                employeeList.postValue(employeeDao.getAll());
            }
        });
    }

    public MutableLiveData<List<DieselSummary>> getEmployeeList() {
        return employeeList;
    }

    public MutableLiveData<AttendanceResponse> getAttendanceResult() {
        return attendanceResult;
    }

    public MutableLiveData<ApiResponse2> getSaveResult() {
        return saveResult;
    }

    /**
     * The code is captured by the runnable, and whatever getLatestByEmployee returns for it is
     * posted as is.
     */
    public void loadEmployeeByCode(String code) {
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                employeeByCode.postValue(employeeDao.getLatestByEmployee(code));
            }
        });
    }

    public MutableLiveData<DieselSummary> getEmployeeByCode() {
        return employeeByCode;
    }

    public void loadActiveEmployee() {
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                activeEmployee.postValue(employeeDao.getLatestPending());
            }
        });
    }

    public MutableLiveData<DieselSummary> getActiveEmployee() {
        return activeEmployee;
    }

    public MutableLiveData<DieselSummary> getInsertResult() {
        return insertResult;
    }

    /**
     * Inserts on the disk thread, then, if the insert succeeded, reads the row back and uploads it
     * when a network is available.
     */
    public void insertEmployee(DieselSummary employee) {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                long result = employeeDao.insert(employee);
                Log.d("DB Insert Result", result + "");
                // A result of -1 means no row was inserted; in that case nothing is uploaded and
                // insertResult stays unchanged.
                if (result != -1) {
                    // The row is read back by code, so the upload uses the stored values rather
                    // than the argument object.
                    DieselSummary latestByEmployee = employeeDao.getLatestByEmployee(employee.getCode());
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        // The stored record's min and max values go in as latitude and longitude,
                        // its unit as createdOn and its category as ipAddress. Because this runs
                        // on the disk thread, the address lookup inside postAttendance runs there
                        // too.
                        postAttendance(latestByEmployee.getTimestamp(),  latestByEmployee.getCode(), latestByEmployee.getMinValue(), latestByEmployee.getMaxValue(), latestByEmployee.getUnit(), latestByEmployee.getCategory());
                    }
                    // Posted whether or not an upload was started, and before the server has
                    // answered.
                    insertResult.postValue(employee);
                }
            }
        });
    }

    /**
     * Sends one attendance record with the stored token and reports through attendanceResult: an
     * AttendanceResponse for responseCode 200, and null for other codes or transport errors. The
     * timestamp is not sent; it only identifies the local row to update afterwards.
     */
    public void postAttendance(final long timestamp, String empCode, double latitude, double longitude, final String createdOn, final String ipAddress) {
        String address = GeoUtils.getAddress(context, latitude, longitude);
        JSONObject param = new JSONObject();
        try {
            param.put("attendanceStatusId", 1);
            param.put("isBiometric", true);
            param.put("latitude", latitude);
            param.put("longitude", longitude);
            param.put("address", address);
            param.put("ipAddress", ipAddress);
            param.put("createdOn", createdOn);
            param.put("siteId", AppHelper.getAppSetting());
            param.put("companyId", AppHelper.getUserId());
            param.put("employeeCode", empCode);
        } catch (Exception ex) {
            System.out.println(ex.toString());
            ex.printStackTrace();
        }
        AppHelper.getApiClient().postJsonWithToken(context, "https://api.example:81/api/payroll/v1/biometric_attendance", StringUtils.token, param, new RequestManager.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                error.printStackTrace();
                attendanceResult.postValue(null);
            }

            @Override
            public void onSuccess(JSONObject response) {
                // A null body ends the call without posting anything, so observers of
                // attendanceResult get no value for this request.
                if (null == response) {
                    return;
                }
                Log.d(TAG, response.toString());
                int code = response.optInt("responseCode");
                String desc = response.optString("responseDescription");
                // The code is read from the JSON body; optInt gives 0 when it is missing, which
                // falls into the failure branch.
                if (code == 200) {
                    JSONObject info = response.optJSONObject("data");
                    final AttendanceResponse attendance = new AttendanceResponse();
                    attendance.setAttendanceType(info.optInt("attendanceType"));
                    attendance.setId(info.optString("id"));
                    attendance.setResponseCode(code);
                    attendance.setDepartmentName(info.optString("departmentName"));
                    attendance.setEmployeeName(info.optString("employeeName"));
                    attendance.setEmployeeCode(info.optString("employeeCode"));
                    attendance.setDesignation(info.optString("designation"));
                    attendance.setIpAddress(ipAddress);
                    attendance.setCreatedOn(createdOn);
                    // The database update and the post share one disk-thread task, so the row is
                    // marked with status 1 and the returned type and id before observers learn of
                    // the success.
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            employeeDao.updateStatus(1, attendance.getAttendanceType(), attendance.getId(), timestamp);
                            attendanceResult.postValue(attendance);
                        }
                    });
                } else {
                    // On failure, attendanceResult is cleared to null and the server's
                    // responseDescription is shown in a dialog from this callback.
                    attendanceResult.postValue(null);
                    DialogUtils.showMessage(context, response.optString("responseDescription"));
                }
            }
        }, false);
    }

    /**
     * Expects attachments already uploaded by uploadFiles, so each one carries a numeric file id:
     * attachment 0 is sent as empDocumentList and attachment 1 as forSingleEmpDocumentList.
     */
    public void saveEmployeeBiometric(final ArrayList<Attachment> attachments, final String employeeCode, final ArrayList<RemovedEmployee> removedEmployees) {
        JSONObject param = new JSONObject();
        try {
            param.put("companyId", AppHelper.getUserId());
            param.put("createdBy", AppHelper.getSiteId());
            param.put("isBulk", true);
            param.put("siteId", AppHelper.getAppSetting());
            param.put("deviceType", 2);
            JSONArray allIds = new JSONArray();
            // An empty code gives an empty empCodes array, while empCode below still carries the
            // raw string.
            if (!employeeCode.isEmpty()) {
                allIds.put(employeeCode);
            }
            param.put("empCodes", allIds);
            JSONArray idArray = new JSONArray();
            // With fewer than two attachments or a non-numeric file id, get or parseInt throws and
            // the catch below only logs it, so the request goes out with only the fields built
            // before that point.
            Attachment attachment = attachments.get(0);
            JSONObject object = new JSONObject();
            object.put("id", Integer.parseInt(attachment.getFileId()));
            idArray.put(object);
            param.put("empDocumentList", idArray);

            //Removed employees
            JSONArray extraArray = new JSONArray();
            // Each removed employee contributes only its id; for example, two removals yield two
            // objects, each holding a single id field.
            for (int i = 0; i < removedEmployees.size(); i++) {
                JSONObject obj = new JSONObject().put("id", removedEmployees.get(i).getId());
                extraArray.put(obj);
            }
            param.put("removedEmp",extraArray);




            JSONArray idArraySingle = new JSONArray();
            Attachment attachmentSingle = attachments.get(1);
            JSONObject obj = new JSONObject();
            obj.put("id", Integer.parseInt(attachmentSingle.getFileId()));
            idArraySingle.put(obj);
            param.put("forSingleEmpDocumentList", idArraySingle);

            param.put("empCode", employeeCode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        AppHelper.getApiClient().postJsonWithToken(this.context, "https://api.example:81/api/employee/saveEmpBioMetric", StringUtils.token, param, new RequestManager.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                // HTTP 401 maps to code 201; any other transport error, including one with no
                // network response, maps to 400.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    saveResult.postValue(new ApiResponse2(201, "FaiFile Not Uploadedled"));
                } else {
                    saveResult.postValue(new ApiResponse2(400, "Failed"));
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                Log.d("saveEmpFile", response.toString());
                // Success is read from the body's status field. The data field holds a model id,
                // which is saved to preferences before success is posted; optInt gives 0 if the
                // field is missing.
                if (response.optInt("status") == 200) {
                    int modelId = response.optInt("data");
                    PrefUtils.putInt(context, AppConstants.BIOMETRIC_MODEL_ID, modelId);
                    saveResult.postValue(new ApiResponse2(200, "Registered Successfully"));
                } else {
                    saveResult.postValue(new ApiResponse2(400, response.optString("message")));
                }
            }
        }, false);
    }

    /**
     * Uploads attachments one at a time by recursion: index selects the file, and each successful
     * reply stores its data field as that attachment's file id, then calls again with index + 1.
     * When index reaches the list size (for example index 2 with two files), the chain ends by
     * calling saveEmployeeBiometric. A null reply or unparseable JSON stops the chain and posts
     * 400 to saveResult.
     */
    public void uploadFiles(final ArrayList<Attachment> attachments, final String employeeCode, final ArrayList<RemovedEmployee> finalremovedEmployeeList, final int index) {
        if (attachments.size() > index) {
            Attachment attachment = attachments.get(index);
            // A fresh form table is built for each file; only the name changes between uploads.
            final Hashtable<String, String> params = new Hashtable();
            params.put("companyId", String.valueOf(AppHelper.getUserId()));
            params.put("createdBy", String.valueOf(AppHelper.getSiteId()));
            params.put("name", attachment.getName());
            params.put("siteId", String.valueOf(AppHelper.getAppSetting()));

            MultipartRequests.FileUploadTask asyncTask = new MultipartRequests.FileUploadTask(context, "https://api.example:81/api/hrm_master/files", attachment.getPath(), params, "file", StringUtils.token, false, new MultipartRequests.FileUploadTask.UploadCallback() {
                @Override
                public void onComplete(String response) {
                    System.out.println("onComplete " + response);
                    try {
                        if (response != null) {
                            JSONObject data = new JSONObject(response);
                            // The id must be stored before recursing, because
                            // saveEmployeeBiometric reads these ids once every upload has
                            // finished.
                            attachments.get(index).setFileId(data.optString("data"));
                            uploadFiles(attachments, employeeCode, finalremovedEmployeeList, index + 1);
                        }
                        else {
                            saveResult.postValue(new ApiResponse2(400, "Failed"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        saveResult.postValue(new ApiResponse2(400, "Failed"));
                    }
                }
            });
            // Starts the upload asynchronously, so this call returns before the file is sent, and
            // the chain continues from onComplete.
            asyncTask.execute();
        }
        else {
            saveEmployeeBiometric(attachments, employeeCode, finalremovedEmployeeList);
        }
    }
}
