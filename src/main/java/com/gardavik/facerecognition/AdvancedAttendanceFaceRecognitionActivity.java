/*
 * Lets an admin register faces or mark attendance, keeps the local face-data file in step with the
 * server, and tracks the device location while the screen is visible. On create, syncFaceData
 * sends the stored model version to the server. Depending on the reply, it either downloads a
 * fresh face-data file through FaceImageDownloadTask or reloads the local file with readFaceMap.
 * In both paths, employees the server lists as removed are dropped from the map, which is then
 * saved and submitted through the view model. Fields filled by the server reply (serverResponded,
 * removedEmployees, pendingVersion) are shared between the callback, the download task and the
 * click handlers. Location updates run between onStart and onStop.
 */
package com.gardavik.facerecognition;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.android.volley.VolleyError;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardavik.activities.BaseErpActivity;
import com.gardavik.attendance2.BiometricViewModel;
import com.gardavik.constants.AppConstants;
import com.gardavik.demohrm.R;
import com.gardavik.diesel.DieselSummary;
import com.gardavik.facerecognition.classifier.Classifier;
import com.gardavik.facerecognition.model.AttendanceResponse;
import com.gardavik.facerecognition.model.RemovedEmployee;
import com.gardavik.model.Attachment;
import com.gardavik.network.RequestManager;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.NetworkUtils;
import com.gardavik.util.PrefUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.viewmodel2.attendance.LoanViewModel;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvancedAttendanceFaceRecognitionActivity extends BaseErpActivity {

    /**
     * Folder under the app-specific external files directory that holds the face-data file;
     * readFaceMap, saveFaceMap and syncFaceData all build the same path from this folder and
     * fileName.
     */
    private String folderName = "RapidModel";
    private final String fileName = AppConstants.modelFileName;
    private ContentStatusController progressHelper;
    /**
     * Intent extra key read by DetectorActivity: true for registration, false for marking
     * attendance.
     */
    private String registerExtraKey = "RegisterCard";
    /**
     * Set only when the biometric request returns status 200; until then startDetector refuses to
     * open the detector and closes this screen instead.
     */
    private boolean serverResponded = false;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    /**
     * Last coordinates seen, updated both from the last known location and from each periodic
     * update; they stay 0.0 until a location arrives.
     */
    private double latitude;
    private double longitude;
    private FusedLocationProviderClient fusedLocationClient = null;
    private LoanViewModel viewModel;
    private CardView registerCard;
    private CardView markAttendanceCard;
    private String callerTypeKey = "CALLER_TYPE";



    /**
     * Face data keyed by face key, loaded by readFaceMap. Removals in uploadFaceMap use the
     * upper-cased face key, so entries only match when stored under upper-case keys.
     */
    public HashMap<String, Classifier.FaceData> faceMap = new HashMap<>();
    /**
     * Filled fresh on every successful server reply; when it is non-empty, readFaceMap and the
     * download task prune and re-upload the face map.
     */
    private ArrayList<RemovedEmployee> removedEmployees;
    /**
     * Version from the server reply, held while the download runs and stored only if the download
     * succeeds, so a failed download leaves the old version in preferences.
     */
    private int pendingVersion;


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Both cards need the permissions checked by DialogUtils; without them the permission
        // dialog is shown and no detector starts.
        switch (view.getId()) {
            case R.id.card_register:
                if (DialogUtils.hasPermissions(AdvancedAttendanceFaceRecognitionActivity.this))
                    startDetector(1);
                else
                    DialogUtils.showPermissionDialog(AdvancedAttendanceFaceRecognitionActivity.this);
                break;

            case R.id.card_mark_attendance:
                if (DialogUtils.hasPermissions(AdvancedAttendanceFaceRecognitionActivity.this))
                    startDetector(2);
                else
                    DialogUtils.showPermissionDialog(AdvancedAttendanceFaceRecognitionActivity.this);
                break;

            default:
                break;
        }
    }

    /**
     * Mode 1 opens the detector in registration mode and any other value opens it in attendance
     * mode. For example, startDetector(2) sends RegisterCard=false with caller type ADMIN.
     */
    private void startDetector(int mode) {
        if (serverResponded) {
            Intent i;
            if (mode == 1) {
                i = new Intent(AdvancedAttendanceFaceRecognitionActivity.this, DetectorActivity.class);
                i.putExtra(registerExtraKey, true);
            } else {
                i = new Intent(AdvancedAttendanceFaceRecognitionActivity.this, DetectorActivity.class);
                i.putExtra(registerExtraKey, false);

            }
            i.putExtra(callerTypeKey, "ADMIN");
            startActivity(i);
        } else {
            DialogUtils.showErrorDialog(this, false, "Not getting response from server", new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

    }

    private Boolean hasLocationPermission() {
        int fineLocationPermissionState =
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int courseLocationPermissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        // Both coarse and fine location must be granted; if either is missing, onStart asks for
        // both again.
        return fineLocationPermissionState == PackageManager.PERMISSION_GRANTED &&
                courseLocationPermissionState == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Must run before requestLocationUpdates, which returns early while the client is null;
     * onStart calls it only once, when the client is still null.
     */
    private void initLocationClient() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        createLocationRequest();
        createLocationCallback();
    }

    /**
     * Every failure path hides the progress shown by onCreate, because otherwise nothing would
     * clear it. Only the network request path leaves it visible, for the response callback or
     * download task to hide.
     */
    private void syncFaceData() {
        if (!AppHelper.hasAllPermissions(AdvancedAttendanceFaceRecognitionActivity.this, true)) {
            progressHelper.hideProgress();
            return;
        }

        String message;
        if (isExternalStorageMounted()) {
            // Same path that saveFaceMap and readFaceMap use; whether it already exists decides
            // which version is sent to the server.
            File file = new File(getExternalFilesDir(folderName), fileName);
            if (NetworkUtils.isNetworkAvailable(this)) {
                try {
                    fetchEmployeeBiometrics(file);
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressHelper.hideProgress();
                }
            } else {
                progressHelper.hideProgress();
                message = getString(R.string.no_internet_connection);
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } else {
            progressHelper.hideProgress();
            message = "External Storage Not Available For RW";
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, AdvancedAttendanceFaceRecognitionActivity.class);
        return intent;
    }

    private void requestLocationUpdates() {
        if (fusedLocationClient == null) {
            return;
        }
        // Permissions are checked here and again inside the asynchronous callback, because the
        // location APIs require them at the moment each call is made.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {

            fusedLocationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // The last known location can be null, for example when no fix has been taken
                    // yet; in that case the coordinates keep their previous values.
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        Log.d("Location", location.toString());
                    }

                    // Periodic updates start once the last known location has been read
                    if (ContextCompat.checkSelfPermission(AdvancedAttendanceFaceRecognitionActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(AdvancedAttendanceFaceRecognitionActivity.this,
                                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // Updates are delivered on the main looper, so the callback writes
                        // latitude and longitude on the UI thread; onStop removes them again.
                        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
                    }
                }
            });
        }

    }


    /**
     * The file holds a single serialized String containing the face map as JSON, the format
     * written by saveFaceMap. Any failure, such as a missing file, a different format or bad JSON,
     * is caught and printed, and faceMap keeps its previous contents.
     */
    private void readFaceMap() {
        File file = new File(getExternalFilesDir(folderName), fileName);
        FileInputStream fin = null;
        try {
            Gson gson = new Gson();
            fin = new FileInputStream(file);
            // Every class and proxy descriptor is rejected, so only a top-level String, which
            // object streams read without resolving a class, can be returned by readObject.
            ObjectInputStream oin = new ObjectInputStream(fin) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    throw new InvalidClassException(desc.getName(), "Unexpected class in face data file");
                }

                @Override
                protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                    throw new InvalidClassException("Unexpected proxy class in face data file");
                }
            };
            java.lang.reflect.Type type = new TypeToken<HashMap<String, Classifier.FaceData>>() {
            }.getType();
            HashMap<String, Classifier.FaceData> storedFaceMap = gson.fromJson((String) oin.readObject(), type);

            // A null result, as Gson gives for a JSON null, leaves the current map in place
            // instead of clearing it.
            if (storedFaceMap != null)
                faceMap = storedFaceMap;

            oin.close();
            // Each loaded entry gets restore() called before the map is used or re-saved.
            for (Map.Entry<String, Classifier.FaceData> entry : faceMap.entrySet()) {
                entry.getValue().restore();
            }
            Log.d(TAG, storedFaceMap.toString());
            Log.d(TAG, faceMap.toString());
            // Continues into pruning and upload; uploadFaceMap itself does nothing unless the last
            // server reply listed removed employees.
            if (faceMap != null)
                uploadFaceMap();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fin);
        }
    }

    private boolean isExternalStorageMounted() {

        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED))
            return true;
        else
            return false;
    }

    /**
     * A zero version is never stored, so a reply without a version keeps the previously saved one
     * in preferences.
     */
    private void storeVersion(int version) {
        if (version != 0)
            PrefUtils.putInt(this, AppConstants.versionKey, version);
    }

    /**
     * Null is ignored and a close failure is only printed, so it can run in finally blocks after
     * partial setup without hiding the original error.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable == null)
            return;
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    /**
     * Removes each removed employee's upper-cased face key from the map, overwrites the local file
     * and submits that file as an attachment together with the removed list. If saving fails it
     * stops, and nothing is submitted.
     */
    private void uploadFaceMap() {
        if (removedEmployees != null && removedEmployees.size() > 0) {
            for (int i = 0; i < removedEmployees.size(); i++) {
                faceMap.remove(removedEmployees.get(i).getFaceKey().toUpperCase());
            }
            File file = saveFaceMap(faceMap);
            if (file == null)
                return;
            Attachment attachment = new Attachment(fileName, file.getAbsolutePath(), "");
            ArrayList<Attachment> attachmentArrayList = new ArrayList<>();
            attachmentArrayList.add(attachment);
            viewModel.submitDocuments(attachmentArrayList, "", removedEmployees, 0);
        }
    }

    private void requestLocationPermission() {

        // The rationale result is only logged; both branches go on to request the permissions.
        boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (shouldProvideRationale) {
            Log.i("Activity", "Displaying permission rationale to provide additional context.");
        } else {
            Log.i("Activity", "Requesting permission");
        }
        // Request permission. It's possible this can be auto answered if device policy
        // sets the permission in a given state or the user denied the request
        // previously and ticked the 'Don't ask again' checkbox.
        requestPermissions();

    }

    /**
     * Updates can arrive batched, up to the one-minute max wait set in createLocationRequest; the
     * loop overwrites the coordinates for each one, so the last location in the batch wins.
     */
    private void createLocationCallback() {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }

                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        Log.d("Location", location.toString());
                    }

                }
            }
        };
    }

    /**
     * Asks for one-second updates and allows delivery to be delayed and batched for up to one
     * minute.
     */
    private void createLocationRequest() {
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(TimeUnit.SECONDS.toMillis(1));
        locationRequest.setFastestInterval(TimeUnit.SECONDS.toMillis(1));
        locationRequest.setMaxWaitTime(TimeUnit.MINUTES.toMillis(1));
        locationRequest.setPriority(100);
    }

    /**
     * Must run after viewModel is created in onCreate; the observers are bound to this activity's
     * lifecycle.
     */
    private void observeScreenData() {
        viewModel.getLoans().observe(this, new Observer<List<DieselSummary>>() {
            @Override
            public void onChanged(List<DieselSummary> responseList) {
                if (responseList != null) {
                    for (int i = 0; i < responseList.size(); i++) {
                        Log.d(TAG, "ID->" + responseList.get(i).getTimestamp() + " server" + responseList.get(i).getStatus());
                    }
                }
            }
        });

        viewModel.getFaceResult().observe(this, new Observer<AttendanceResponse>() {
            @Override
            public void onChanged(AttendanceResponse attendanceResponse) {
                if (attendanceResponse != null) {
                    // Any non-null attendance result resets the view model's selection.
                    viewModel.clearSelection();
                }
            }
        });

        viewModel.getPendingLoans().observe(this, new Observer<DieselSummary>() {
            @Override
            public void onChanged(DieselSummary dieselEntity) {
                if (dieselEntity != null) {
                    Log.d("Pending Offline", dieselEntity.getTimestamp() + "");
                    // A pending offline entry is re-sent only while the network is up; otherwise
                    // it is only logged.
                    if (isNetworkConnected()) {
                        viewModel.createLoan(dieselEntity.getTimestamp(), dieselEntity.getCode(), dieselEntity.getMinValue(),
                                dieselEntity.getMaxValue(), dieselEntity.getUnit(), dieselEntity.getCategory());
                    }
                }
            }
        });
    }

    /**
     * Request code 10 is not handled in onRequestPermissionsResult, so a grant does not start
     * location updates at once; they begin on the next onStart.
     */
    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION}, 10);
    }

    /**
     * Posts the company, site and bulk flags with the local model version, then acts on the reply.
     * A 200 reply records removed employees and either downloads a new face-data file or reloads
     * the local one. Any other status, or a request error, shows an error dialog that closes the
     * activity.
     */
    public void fetchEmployeeBiometrics(final File file) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("companyId", AppHelper.getUserId());
        jsonObject.put("createdBy", AppHelper.getSiteId());
        jsonObject.put("isBulk", true);
        jsonObject.put("siteId", AppHelper.getAppSetting());
        // Sends 0 when the face-data file is missing, even if a version is stored, so a deleted
        // file is reported as having no version.
        int version = 0;
        if (file.exists())
            version = PrefUtils.getInt(this, AppConstants.versionKey);

        // For example, with the file present and version 7 stored, the request carries version 7;
        // with the file deleted it carries 0.
        jsonObject.put("version", version);

        String url = "https://services.example:81/api/employee/getEmpBioMetric";
        AppHelper.getApiClient().postJsonWithToken(this, url, StringUtils.token, jsonObject, new RequestManager.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                Log.d(TAG, error.toString());
                progressHelper.hideProgress();
                DialogUtils.showErrorDialog(AdvancedAttendanceFaceRecognitionActivity.this, false, "You have no permission", new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.d("downloadImageFile", jsonObject.toString());
                if (jsonObject.optInt("status") == 200) {
                    serverResponded = true;
                    String documentsPath = null;
                    JSONObject data = jsonObject.optJSONObject("data");
                    int version = data.optInt("version");

                    removedEmployees = new ArrayList<>();
                    JSONArray remList = data.optJSONArray("removedEmp");
                    if (remList != null) {
                        for (int i = 0; i < remList.length(); i++) {
                            JSONObject jsonObjectTemp = remList.optJSONObject(i);
                            if (jsonObjectTemp != null) {
                                RemovedEmployee employee = new RemovedEmployee();
                                employee.setId(jsonObjectTemp.optString("id"));
                                employee.setEmpId(jsonObjectTemp.optString("empId"));
                                employee.setEmployeeCode(jsonObjectTemp.optString("employeeCode"));
                                removedEmployees.add(employee);

                            }
                        }
                    }
                    JSONArray jsonArray = data.optJSONArray("empDocumentList");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        // Only the first document in the list is used. The parameter is reassigned
                        // here, so later reads in this callback refer to that document.
                        jsonObject = jsonArray.optJSONObject(0);
                        documentsPath = jsonObject.optString("path");
                        // An empty path or the literal text "null" counts as no file; in that case
                        // the code skips both the download and readFaceMap and only stores the
                        // version.
                        if (documentsPath != null && !documentsPath.isEmpty() && !documentsPath.equalsIgnoreCase("null")) {
                            pendingVersion = version;
                            new FaceImageDownloadTask(AdvancedAttendanceFaceRecognitionActivity.this, file).execute(documentsPath.toString());
                            // Returns early so the version is stored and the progress hidden by
                            // onPostExecute, only after the download finishes.
                            return;
                        }
                    } else {
                        // With no document list in the reply, the existing local file is reloaded
                        // so removed employees can still be pruned and uploaded.
                        readFaceMap();
                    }
                    storeVersion(version);
                    progressHelper.hideProgress();

                } else {
                    progressHelper.hideProgress();
                    DialogUtils.showErrorDialog(AdvancedAttendanceFaceRecognitionActivity.this, false, "You have no permission!", new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });

                }
            }
        }, false);
    }

    /**
     * Writes the map as JSON wrapped in a serialized String, the format readFaceMap expects, and
     * replaces any existing file. It returns the file, or null if writing fails.
     */
    public File saveFaceMap(HashMap<String, Classifier.FaceData> map) {
        File root = getExternalFilesDir(folderName);
        File file = new File(root, fileName);
        try {
            Gson gson = new Gson();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            java.lang.reflect.Type type = new TypeToken<HashMap<String, Classifier.FaceData>>() {
            }.getType();
            ObjectOutputStream out = new ObjectOutputStream(fileOutputStream);
            out.writeObject(gson.toJson(map, type));
            out.close();
            fileOutputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    @Override
    public void initViews() {
        registerCard = findViewById(R.id.card_register);
        markAttendanceCard=findViewById(R.id.card_mark_attendance);
        // The progress controller is created here, so onCreate's showProgress depends on this
        // having run first.
        progressHelper = new ContentStatusController(findViewById(R.id.root));
    }

    @Override
    public void setListeners() {
        // The activity is the listener for both cards, which routes clicks to onClick.
        registerCard.setOnClickListener(this);
        markAttendanceCard.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model must exist before observeScreenData and refresh are called below.
        viewModel = ViewModelProviders.of(this, new LoanViewModel.LoanViewModelFactory(new BiometricViewModel(this)))
                .get(LoanViewModel.class);
        setContentView(R.layout.activity_advanced_attendance_face_recognition);

        observeScreenData();
        viewModel.refresh();
        viewModel.clearSelection();
       // Without a network at start, no face-data sync is attempted and serverResponded stays
       // false, so both cards show the server error.
       if (isNetworkConnected()) {
            progressHelper.showProgress();
            syncFaceData();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        viewModel.refresh();
        viewModel.clearSelection();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (DialogUtils.hasPermissions(AdvancedAttendanceFaceRecognitionActivity.this)) {
            if (fusedLocationClient == null)
                initLocationClient();
        } else {
            DialogUtils.showPermissionDialog(AdvancedAttendanceFaceRecognitionActivity.this);
        }
        if (!hasLocationPermission()) {
            requestLocationPermission();
        } else {
            requestLocationUpdates();
        }
    }

    @Override
    protected void onStop() {
        // Removing the callback here stops location updates while the screen is not visible; the
        // null checks cover a start where the client was never created.
        super.onStop();
        if (fusedLocationClient != null && locationCallback != null)
            fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    @Override
    public void setupToolbar() {
        Toolbar mToolbar = findViewById(R.id.toolbar_);

        setSupportActionBar(mToolbar);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Inner task, so it reads and writes the activity's fields from onPostExecute on the main
     * thread.
     */
    class FaceImageDownloadTask extends AsyncTask<String, String, Boolean> {
        private Context context;
        private final File file;

        FaceImageDownloadTask(Context context, File file) {
            this.context = context;
            this.file = file;
        }

        @Override
        protected Boolean doInBackground(String... arg0) {
            String fileURL = arg0[0];
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                URL url = new URL(fileURL);
                URLConnection urlConnection = url.openConnection();
                // Waits at most 10 seconds to connect and 5 seconds between reads before failing.
                urlConnection.setReadTimeout(5000);
                urlConnection.setConnectTimeout(10000);
                inputStream = urlConnection.getInputStream();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 1024 * 5);
                // Any existing file is deleted before writing so the new download replaces it
                // completely.
                if (file.exists())
                    file.delete();
                file.createNewFile();

                fileOutputStream = new FileOutputStream(file);
                byte[] data = new byte[1024 * 5];
                int size;
                while ((size = bufferedInputStream.read(data)) != -1) {
                    fileOutputStream.write(data, 0, size);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                bufferedInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                closeQuietly(fileOutputStream);
                closeQuietly(inputStream);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            progressHelper.hideProgress();
            if (aBoolean)
                storeVersion(pendingVersion);
            if (!aBoolean)
                Toast.makeText(context, "File Download Failed!", Toast.LENGTH_SHORT).show();

            if (removedEmployees != null && removedEmployees.size() > 0) {
                readFaceMap();

            }
        }
    }

}
