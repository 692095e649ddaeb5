/*
 * Confirms an attendance check-in or check-out for the working type held in AppConstants, using
 * the device's current location, a map preview and geofence lists supplied by AttendanceViewModel.
 * Location arrives through a GoogleApiClient whose callbacks fill currentLocation and refresh the
 * map marker, address, accuracy text and confirm button. A confirm tap runs onConfirmClicked,
 * which may first sync pending offline outdoor-duty data, then validates the reason, matches the
 * fix against office and employee geofences in submitAttendance and hands the request to
 * viewModel.markAttendance; an outdoor-duty check-out first posts its recorded path. Results come
 * back through the view model's LiveData into handleAttendanceResult, which chooses the dialog and
 * leaves the screen. Shared state lives in fields such as locationId, isOutOfRange and
 * isSubmitting, and in PrefUtils and TrackerPreferences.
 */
package com.gardavik.activities.hr.attendance;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.Observer;

import com.android.volley.VolleyError;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.gardavik.activities.BaseErpActivity;
import com.gardavik.activities.HomeActivity;
import com.gardavik.activities.odexpense.AddODDetailsActivity;
import com.gardavik.attendance.AttendanceSyncManager;
import com.gardavik.attendance2.AttendanceViewModel;
import com.gardavik.attendance3.OdLocationRepository;
import com.gardavik.attendance3.OdOfflineRepository;
import com.gardavik.constants.AppConstants;
import com.gardavik.demohrm.R;
import com.gardavik.diesel.AttachmentItem;
import com.gardavik.fragments.attendance.LocationSearchFragment;
import com.gardavik.geofence.BatteryOptimizationHelper;
import com.gardavik.geofence.GeofenceContext;
import com.gardavik.listeners.CheckListener;
import com.gardavik.locationTracker.TrackerKeys;
import com.gardavik.locationTracker.TrackerPreferences;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.attendance.ApproverInfo;
import com.gardavik.model.attendance.Geofence;
import com.gardavik.network.RequestManager;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.GeoUtils;
import com.gardavik.util.NetworkUtils;
import com.gardavik.util.PrefUtils;
import com.gardavik.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is itself the Play Services connection listener and the LocationListener passed to
 * requestLocationUpdates and removeLocationUpdates, and CheckListener delivers connectivity
 * changes to onChecked.
 */
public class ConfirmCheckInCheckOutActivity extends BaseErpActivity implements CheckListener, OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Rebuilt by startLocationUpdates on every successful connect of googleApiClient.
     */
    private LocationRequest locationRequest;
    private com.google.android.gms.location.FusedLocationProviderClient fusedLocationClient;
    /**
     * Built in onCreate but connected only in onStart or after the 1011 permission result;
     * onConnected then starts location updates.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Latest fix, null until onConnected or onLocationChanged sets it. Every submit path reads it
     * without a null check, so a confirm needs a fix first; updateConfirmButton is reached only
     * after a fix, which keeps the confirm button unclickable until then.
     */
    private Location currentLocation;
    private ImageView ivBack;
    private TextView tvWorkingType, tvCheckInTime, tvCheckOutTime, tvConfirmCheckInCheckOut, tvAccuracy, tvReasonTitle,
            tvSelectLocationName;
    private EditText etReason;
    private GeofenceContext trackerHelper;
    /**
     * Set from the view model's attendance-enabled flag; when true, an out-of-range office
     * check-in with no chosen location is refused instead of being offered as a forced check-in.
     */
    private boolean isLocationRequired = true;
    /**
     * From the IS_SHOW_DETAILS extra; when true the details checkbox replaces the reason field and
     * validateReason no longer demands a reason.
     */
    private boolean showDetails = false;
    private TextView tvLocation;

    /**
     * Check-in point from the intent, 0.0 when absent; it is the far end of every check-out
     * distance, so a missing extra measures the distance to latitude 0, longitude 0.
     */
    private double checkInLatitude, checkInLongitude;
    /**
     * Set true whenever the fix falls inside an office or employee geofence.
     */
    private boolean isWrongLocation = false;
    private CheckBox cbSubmitDetails;
    /**
     * True once a markAttendance call has been issued; while true, location updates stop
     * refreshing the confirm button so it stays disabled. Only result code 164 sets it back to
     * false.
     */
    private boolean isCheckInRequested = false;
    private GoogleMap googleMap;
    /**
     * Starts true and is cleared by the first geofence that contains the fix; submitAttendance
     * resets it to true before matching, the site observer does not.
     */
    boolean isOutOfRange = true;
    /**
     * Id of the matched or searched location; empty means none. Filled by a geofence match, by the
     * search dialog, or at start-up while offline from KEY_LOCATION_ID in preferences.
     */
    private String locationId = "";

    private ContentStatusController loaderController;
    /**
     * The bold message heads every disclaimer dialog; the dialogs pass
     * backgroundLocationMessageHtml through HtmlCompat.fromHtml and join it with the app name and
     * disclaimer text.
     */
    private String locationAddress = "",
            backgroundLocationMessage = "Please Select \"Allow All The Time\" on Next Screen.",
            backgroundLocationMessageHtml = "<b>" + backgroundLocationMessage + "</b>";

    /**
     * Read from the intent in setListeners; filePath goes to every markAttendance call and the two
     * times are shown only for check-out.
     */
    private String filePath = "", checkInTime = "", checkOutTime = "";
    private Context context = this;

    private ProgressBar progressBar;
    /**
     * Centre of the geofence the site observer last matched.
     */
    private double selectedLatitude;
    private double selectedLongitude;
    /**
     * Store of recorded outdoor-duty path points; read when a trip is closed and cleared only
     * after the server accepts the track.
     */
    private OdLocationRepository geoLocationCache;
    /**
     * Used to test whether the app is exempt from battery optimization before an outdoor-duty
     * check-in.
     */
    private PowerManager powerManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model and powerManager are created first because the permission chain at the
        // end of onCreate reads powerManager.
        viewModel = new AttendanceViewModel(this);
        powerManager = this.getSystemService(PowerManager.class);
        geoLocationCache = new OdLocationRepository(this);

        // Authentication is attempted only when a network is connected; offline starts skip it.
        if (NetworkUtils.isNetworkConnected(this)) {
            viewModel.authenticate();
        }

        // On Android 10 and later background tracking needs both background and fine location;
        // below that, fine location alone counts.
        if (isAndroidQPlus) {
            hasBackgroundLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        } else {
            hasBackgroundLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }


        setContentView(R.layout.activity_hr_confirm_checkin_checkout);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        trackerHelper = new GeofenceContext(this);
        // The map loads asynchronously; until onMapReady stores it, updateLocationUi skips the
        // marker.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        // Check and filter permissions
        requiredPermissions = filterUngrantedPermissions(allPermissions);
        // The result of this request comes back to onRequestPermissionsResult under code 1011.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && requiredPermissions.size() > 0) {
            requestPermissions(requiredPermissions.toArray(new String[requiredPermissions.size()]), 1011);
        }

        // Build Google API Client
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        // Only LocationServices is added, which is enough for FusedLocationApi.getLastLocation and
        // requestLocationUpdates.
        builder.addApi(LocationServices.API);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        googleApiClient = builder.build();

        // Only the GPS provider is checked, so a device with network location alone still gets the
        // dialog.
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGpsDisabledDialog();
        }

        // A check-in starts the permission and disclaimer chain as soon as the screen opens.
        if (AppConstants.attendanceType == 1) {
            checkPermissionsAndShowDisclaimer(this);
        }
    }

    /**
     * Handled in onRequestPermissionsResult under request code 3.
     */
    private void requestBackgroundLocationPermission() {
        ActivityCompat.requestPermissions(ConfirmCheckInCheckOutActivity.this, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 3);

    }

    /**
     * Handled in onRequestPermissionsResult under request code 4.
     */
    private void requestFineLocationPermission() {

        ActivityCompat.requestPermissions(ConfirmCheckInCheckOutActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 4);

    }

    /**
     * Set by showLoader and later handed to AttendanceSyncManager by syncOfflineData.
     */
    private androidx.appcompat.app.AlertDialog loaderDialog;

    /**
     * Inflates the loader layout into a dialog and, when the current layout has ll_progress_bar,
     * adds a new full-size ProgressBar to it. Each call adds another bar and replaces
     * loaderDialog.
     */
    private void showLoader() {
        View v1 = getLayoutInflater().inflate(R.layout.layout_dahsboard_loader, null);
        progressBar = new ProgressBar(this);
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout lHomeProgressBar = findViewById(R.id.ll_progress_bar);
        if (lHomeProgressBar != null) {
            lHomeProgressBar.addView(progressBar);
        }
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setView(v1);
        loaderDialog = builder.create();
        loaderDialog.show();

    }

    /**
     * Fine location is always required; on Android 10 and later background location must be
     * granted too, while below that fine location alone returns true.
     */
    private boolean hasLocationPermissions(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (isAndroidQPlus) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {


                    return true;
                } else return false;
            }

            return true;

        } else return false;
    }

    @Override
    public void initObservers() {
        // Every markAttendance outcome, online or offline, arrives here.
        viewModel.getResult().observe(this, result -> {
            handleAttendanceResult(result);
        });

        // Replaces officeLocations with the new sites, appends them to allLocations, and only then
        // asks for employee site locations, so the office list is in place when that observer runs
        // its match.
        viewModel.getSites().observe(this, new Observer<ArrayList<Geofence>>() {
            @Override
            public void onChanged(ArrayList<Geofence> locations) {
                {
                    officeLocations.clear();
                    officeLocations.addAll(locations);
                    allLocations.addAll(locations);
                    viewModel.fetchSiteLocations();
                }
            }
        });
        viewModel.getAttendanceEnabled().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enabled) {

                isLocationRequired = enabled;
            }
        });

        // Matching here runs only for working type 1: offices are tried first in list order, then
        // employee locations, and the first geofence whose radius contains the fix wins. Centres
        // with a 0.0 latitude or longitude are skipped, and with no fix yet nothing matches.
        viewModel.getSiteLocations().observe(this, new Observer<ArrayList<Geofence>>() {

            @Override
            public void onChanged(ArrayList<Geofence> locations) {
                employeeLocations.clear();
                employeeLocations.addAll(locations);
                if (AppConstants.workingType == 1) {
                    if (officeLocations == null)
                        return;
                    for (int i = 0; i < officeLocations.size(); i++) {

                        // Example: an office with radius 100 whose centre lies 0.0005° of latitude
                        // from the fix is about 0.0005 / 57.29578 × 6,366,000 ≈ 56 m away, so it
                        // matches.
                        if (currentLocation != null && officeLocations.get(i).getLatitude() != 0.0 && officeLocations.get(i).getLongitude() != 0.0)
                            if (distanceBetween((float) currentLocation.getLatitude(), (float) currentLocation.getLongitude(), (float) officeLocations.get(i).getLatitude(), (float) officeLocations.get(i).getLongitude()) <= officeLocations.get(i).getRadius()) {
                                selectedLatitude = officeLocations.get(i).getLatitude();
                                selectedLongitude = officeLocations.get(i).getLongitude();

                                PrefUtils.putFloat(ConfirmCheckInCheckOutActivity.this, PrefUtils.KEY_DISTANCE, officeLocations.get(i).getRadius());

                                // An office match stores the fixed id WRNGLOCATIONID in
                                // preferences but, unlike submitAttendance, leaves the locationId
                                // field as it was.
                                PrefUtils.putString(AppHelper.getContext(), PrefUtils.KEY_LOCATION_ID, "WRNGLOCATIONID");


                                isOutOfRange = false;
                                isWrongLocation = true;
                                break;
                            }
                    }
                    // Employee locations are searched only when no office contained the fix.
                    if (isOutOfRange)
                        for (int i = 0; i < employeeLocations.size(); i++) {
                            if (currentLocation != null && employeeLocations.get(i).getLatitude() != 0.0 && employeeLocations.get(i).getLongitude() != 0.0) {

                                double distance = distanceBetween((float) currentLocation.getLatitude(), (float) currentLocation.getLongitude(), (float) employeeLocations.get(i).getLatitude(), (float) employeeLocations.get(i).getLongitude());
                                Log.d("distance", String.valueOf(distance));
                                Log.d("empDistance", String.valueOf(employeeLocations.get(i).getRadius()));

                                if (distance <= employeeLocations.get(i).getRadius()) {
                                    selectedLatitude = employeeLocations.get(i).getLatitude();
                                    selectedLongitude = employeeLocations.get(i).getLongitude();

                                    PrefUtils.putFloat(ConfirmCheckInCheckOutActivity.this, PrefUtils.KEY_DISTANCE, employeeLocations.get(i).getRadius());

                                    isOutOfRange = false;

                                    locationId = employeeLocations.get(i).getId();
                                    // Saved so that a later offline start can restore it in
                                    // initViews.
                                    PrefUtils.putString(ConfirmCheckInCheckOutActivity.this, PrefUtils.KEY_LOCATION_ID, locationId);


                                    isWrongLocation = true;


                                    break;
                                }

                            }
                        }

                    // The location label is shown only while no geofence matched, letting the user
                    // pick a location through the search dialog.
                    if (isOutOfRange) {
                        tvSelectLocationName.setVisibility(View.VISIBLE);
                    } else
                        tvSelectLocationName.setVisibility(View.GONE);
                }
            }

        });

    }


    /**
     * API level 29 is Android 10; as a field initializer it is ready before onCreate reads it.
     */
    private final Boolean isAndroidQPlus = Build.VERSION.SDK_INT >= 29;
    private AttendanceViewModel viewModel;

    @Override
    public void initViews() {
        // The geofence lists are created here, so this must run before the site observers deliver
        // data, as their callbacks clear and fill these lists.
        officeLocations = new ArrayList<>();
        employeeLocations = new ArrayList<>();
        allLocations = new ArrayList<>();
        // The loader dialog is shown and cancelled at once; loaderDialog stays set and is later
        // passed to AttendanceSyncManager.
        showLoader();

        outdoorDutyStore = new OdOfflineRepository(this);
        loaderDialog.cancel();
        loaderController = new ContentStatusController(findViewById(R.id.root));
        loaderController.hideAll();
        ivBack = findViewById(R.id.iv_back);
        tvLocation = findViewById(R.id.tv_location);
        // Offline, the last matched location id from preferences is reused, because no fresh
        // geofence data can arrive.
        if (!NetworkUtils.isNetworkConnected(this))
            locationId = PrefUtils.getString(this, PrefUtils.KEY_LOCATION_ID);
        tvWorkingType = findViewById(R.id.tv_working_type);
        tvCheckInTime = findViewById(R.id.tv_check_in_time);
        tvCheckOutTime = findViewById(R.id.tv_check_out_time);
        tvConfirmCheckInCheckOut = findViewById(R.id.tv_confirm_checkin_checkout);
        tvAccuracy = findViewById(R.id.tv_accuracy);
        tvReasonTitle = findViewById(R.id.tv_reason_title);
        etReason = findViewById(R.id.et_reason);
        TextView tvWorkingTypeTitle = findViewById(R.id.tv_working_type_title);
        cbSubmitDetails = findViewById(R.id.checkbox_submit_details);

        tvSelectLocationName = findViewById(R.id.tv_select_location_name);
    }

    /**
     * Setup listeners for different elements
     */
    @Override
    public void setListeners() {
        // The confirm button is not registered here; updateConfirmButton attaches its listener
        // once a location fix arrives.
        ivBack.setOnClickListener(this);
        tvSelectLocationName.setOnClickListener(this);
        filePath = getIntent().getStringExtra("FILE_PATH");
        checkInTime = getIntent().getStringExtra("CHECK_IN_TIME");
        checkOutTime = getIntent().getStringExtra("CHECK_OUT_TIME");
        showDetails = getIntent().getBooleanExtra("IS_SHOW_DETAILS", false);
        checkInLatitude = getIntent().getDoubleExtra("CHECK_IN_LATITUDE", 0.0d);
        checkInLongitude = getIntent().getDoubleExtra("CHECK_IN_LONGITUDE", 0.0d);

        // An existing outdoor-duty detail is read only for an outdoor-duty check-out; when
        // present, the checkbox switches to editing it.
        if (AppConstants.workingType == 2 && AppConstants.attendanceType != 1) {
            existingOdDetail = getIntent().getParcelableExtra("OD_DETAIL_MODEL");
            if (existingOdDetail != null) {
                cbSubmitDetails.setText("Edit Details");
            }
        }

        Log.d("ImagePath", filePath + "");

        // Each working type shows the reason field; the showDetails block further down may hide it
        // again.
        if (AppConstants.workingType == 1) {
            tvWorkingType.setText("Office");
            tvReasonTitle.setVisibility(View.VISIBLE);
            etReason.setVisibility(View.VISIBLE);
        } else if (AppConstants.workingType == 2) {
            tvWorkingType.setText("Outdoor Duty");
            etReason.setVisibility(View.VISIBLE);
            tvReasonTitle.setVisibility(View.VISIBLE);
        } else {
            tvWorkingType.setText("Work From Home");
            etReason.setVisibility(View.VISIBLE);
            tvReasonTitle.setVisibility(View.VISIBLE);
        }

        if (AppConstants.attendanceType == 1) {
            tvConfirmCheckInCheckOut.setText("Confirm Check In");
        } else {
            tvConfirmCheckInCheckOut.setText("Confirm Check Out");
        }

        // Only a check-out shows the check-in time, and an empty or literal "null" string shows
        // "...." instead. The value is read as UTC and printed in the device zone, so 04:30:00
        // shows as 10:00 on a device at UTC+5:30; a parse failure is only printed and leaves the
        // view's text as laid out.
        if (AppConstants.attendanceType == 2 && checkInTime != null && !checkInTime.isEmpty() && !checkInTime.equalsIgnoreCase("null")) {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date value = dateFormat.parse(checkInTime);

                String formattedDate = (String) DateFormat.format("HH:mm", value);
                tvCheckInTime.setText(formattedDate);

            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            tvCheckInTime.setText("....");
        }

        // The check-out time follows the same UTC-to-device-zone formatting as the check-in time
        // above.
        if (AppConstants.attendanceType == 2 && checkOutTime != null && !checkOutTime.isEmpty() && !checkOutTime.equalsIgnoreCase("null")) {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date value = dateFormat.parse(checkOutTime);

                String formattedDate = (String) DateFormat.format("HH:mm", value);
                tvCheckOutTime.setText(formattedDate);

            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            tvCheckOutTime.setText("....");
        }


        // With details enabled, the checkbox replaces the reason field for every working type.
        if (showDetails) {
            cbSubmitDetails.setVisibility(View.VISIBLE);
            tvReasonTitle.setVisibility(View.GONE);
            etReason.setVisibility(View.GONE);
        }

        // Acts only when a network is connected; without one it shows a toast and the box keeps
        // its new state. Unchecking the box does nothing here.
        cbSubmitDetails.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (NetworkUtils.isNetworkConnected(ConfirmCheckInCheckOutActivity.this)) {
                    if (b) {
                        // A check-in, or a check-out with no existing detail, opens the details
                        // form in create mode and expects a result under 3232; otherwise the
                        // stored od_id and existing detail open in edit mode with no result
                        // returned here.
                        if (AppConstants.attendanceType == 1 || existingOdDetail == null) {
                            startActivityForResult(AddODDetailsActivity.Companion.createIntent(ConfirmCheckInCheckOutActivity.this, 1, "", null, false, false), 3232);
                        } else {
                            startActivity(AddODDetailsActivity.Companion.createIntent(ConfirmCheckInCheckOutActivity.this, 2, PrefUtils.getString(ConfirmCheckInCheckOutActivity.this, "od_id"), existingOdDetail, true, true));
                        }
                    }
                } else
                    DialogUtils.showToast(ConfirmCheckInCheckOutActivity.this, "Not Connected To Internet");
            }
        });
    }

    @Override
    public void setupToolbar() {

    }

    /**
     * Stores the chosen location as locationId, which lets submitAttendance skip the refused or
     * forced path when no geofence matches; a later geofence match in submitAttendance overwrites
     * it.
     */
    public void onLocationSearchResult(String id, String name) {
        Log.d(TAG, "Search Id-" + id + " Name-" + name);
        tvSelectLocationName.setText(name);
        locationId = id;
    }



    /**
     * Sends the outdoor-duty path and, when the server accepts it, continues into the check-out.
     * With no network connected the method does nothing, so no check-out follows from it.
     */
    public void sendOdLocationTrack(ArrayList<AttachmentItem> outdoorDutyPathItemArrayList, String odId) {
        if (NetworkUtils.isNetworkConnected(this)) {

            JSONObject odTrackJsonData = new JSONObject();

            // Each path point becomes one object in the geolocations array, in list order; if
            // building the body throws, the exception is only printed and the partly filled object
            // is still posted.
            try {
                odTrackJsonData.put("outdoorDutyId", odId);
                odTrackJsonData.put("deviceId", AppConstants.deviceId);

                JSONArray trackJsonArray = new JSONArray();
                for (int i = 0; i < outdoorDutyPathItemArrayList.size(); i++) {
                    JSONObject trackObject = new JSONObject();
                    trackObject.put("latitude", outdoorDutyPathItemArrayList.get(i).getLatitude());
                    trackObject.put("longitude", outdoorDutyPathItemArrayList.get(i).getLongitude());
                    trackObject.put("createdOn", outdoorDutyPathItemArrayList.get(i).getCreatedOn());
                    trackObject.put("accuracy", outdoorDutyPathItemArrayList.get(i).getAccuracy());
                    trackObject.put("appDistance", outdoorDutyPathItemArrayList.get(i).getAppDistance());
                    trackObject.put("isOnline", outdoorDutyPathItemArrayList.get(i).isOnline());

                    trackJsonArray.put(trackObject);
                }
                odTrackJsonData.put("geolocations", trackJsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The request carries the session token from StringUtils.token.
            AppHelper.getApiClient().postJsonWithToken(this,
                    "https://services.example:81/api/payroll/od_location_track/v2/add", StringUtils.token,
                    odTrackJsonData, new RequestManager.JsonObjectCallback() {
                        @Override
                        public void onError(VolleyError networkError) {
                            // A network error only marks the content as failed; the cached path is
                            // kept for a later attempt.
                            Log.e(TAG, networkError.toString());
                            loaderController.showFailed();

                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            Log.d(TAG, response.toString());

                            // Success is judged by the status field inside the JSON body; only 200
                            // clears the cached path and continues with submitAttendance(false),
                            // so points are deleted only after the server has accepted them.
                            int statusCode = response.optInt("status");

                            if (statusCode == 200) {

                                geoLocationCache.clearAll();
                                submitAttendance(false);

                            } else {
                                loaderController.showFailed();
                            }
                        }
                    }, false);

        }
    }

    @Override
    public void onChecked(boolean isConnected) {
        super.onChecked(isConnected);
        Log.d("Internet Status", String.valueOf(isConnected));
        isInternetConnected = isConnected;
    }

    private boolean isInternetConnected;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3232) {
            if (resultCode == RESULT_OK) {
                if (data.getBooleanExtra("IS_DATA_ADDED", false)) {
                    odDetail = data.getParcelableExtra("DATA");
                } else {
                    cbSubmitDetails.setChecked(false);
                }
            }
        }
    }

    /**
     * Handle button click
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                /*Closing activity */
                onBackPressed();
                break;

            // The search dialog lists only employee locations; its choice comes back through
            // onLocationSearchResult.
            case R.id.tv_select_location_name:
                LocationSearchFragment myDialogFragment = LocationSearchFragment.newInstance(employeeLocations);
                myDialogFragment.show(getSupportFragmentManager(), "Search Location");
                break;

            case R.id.tv_confirm_checkin_checkout:
                // Only an outdoor-duty check-in passes these gates; every other case calls
                // onConfirmClicked directly.
                if (AppConstants.workingType == 2 && AppConstants.attendanceType == 1) {
                if (DialogUtils.isLocationEnabled(this)) {

                    // When location tracking is on, the full permission set and a
                    // battery-optimization exemption are required; when it is off the confirm goes
                    // ahead at once.
                    if (PrefUtils.getBoolean(this, PrefUtils.KEY_LOCATION_TRACKING)) {
                        if (hasLocationPermissions(this)) {

                            // Without the exemption this tap only requests it and does not
                            // confirm, so the user has to tap again.
                            if (powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
                                onConfirmClicked();
                            } else {
                                new BatteryOptimizationHelper().requestIgnoreBatteryOptimization(this);
                            }
                        } else checkPermissionsAndShowDisclaimer(this);
                    } else {
                        onConfirmClicked();
                    }
                }
                else
                    DialogUtils.showLocationDisabledDialog(this);


                }
                else
                    onConfirmClicked();

                break;
        }
    }

    /**
     * Packs the extras that setListeners reads; a null odDetailModel leaves existingOdDetail null,
     * which puts the details checkbox in create mode.
     */
    public static Intent newIntent(Context context, String filePath, int workingType, int checkInOutTypeStartOuddoorDuty, String checkInTime, String checkOutTime, boolean isShowDetails, double checkinLatitude, double checkinLongitude, ApproverInfo odDetailModel) {
        Intent intent = new Intent(context, ConfirmCheckInCheckOutActivity.class);
        intent.putExtra("FILE_PATH", filePath);
        intent.putExtra("WORKING_TYPE", workingType);
        intent.putExtra("CHECKIN_CHECKOUT_TYPE", checkInOutTypeStartOuddoorDuty);
        intent.putExtra("CHECK_IN_TIME", checkInTime);
        intent.putExtra("CHECK_OUT_TIME", checkOutTime);
        intent.putExtra("IS_SHOW_DETAILS", isShowDetails);
        intent.putExtra("CHECK_IN_LATITUDE", checkinLatitude);
        intent.putExtra("CHECK_IN_LONGITUDE", checkinLongitude);
        intent.putExtra("OD_DETAIL_MODEL", odDetailModel);
        return intent;
    }

    /**
     * Handle connection success
     *
     * @param bundle
     */
    @Override
    public void onConnected(Bundle bundle) {
        // With neither fine nor coarse location granted it returns before startLocationUpdates, so
        // no updates are requested until a later connect.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        } else {
            // The last known fix fills the address and accuracy at once; the camera is centred at
            // zoom 10 only if the map is already ready.
            Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            if (lastLocation != null) {
                currentLocation = lastLocation;
                updateLocationUi();
                if (googleMap != null)
                googleMap.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), 10));
            }
        }
        startLocationUpdates();
    }

    /**
     * Handle connection suspension
     *
     * @param i
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * handle connection failure
     *
     * @param connectionResult
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Handle location change
     *
     * @param location
     */
    @Override
    public void onLocationChanged(Location location) {
        // Each new fix replaces currentLocation and refreshes the marker, address, accuracy and,
        // while no request is pending, the confirm button.
        if (location != null) {
            Log.d("Location", "Latitude : " + location.getLatitude() + " ,Longitude : " + location.getLongitude());
            currentLocation = location;
            updateLocationUi();
        }
    }

    private ArrayList<String> requiredPermissions;
    /**
     * Offices come from getSites, employee locations from getSiteLocations, and allLocations
     * gathers every office list received.
     */
    private ArrayList<Geofence> officeLocations;
    private ArrayList<Geofence> employeeLocations;
    private ArrayList<Geofence> allLocations;


    private ArrayList<String> deniedPermissions = new ArrayList<>();
    private ArrayList<String> allPermissions = new ArrayList<>();

    /**
     * Handle result of ActivityCompat#requestPermissions
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Cases 4 and 3 have no break, so a code 4 result also runs the code 3 check and then the
        // 1011 handling, and a code 3 result also runs the 1011 handling.
        switch (requestCode) {
            case 4: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this, "Location Permission is Required", Toast.LENGTH_SHORT).show();
                }
            }
            case 3: {
                // The requestCode == 3 || !isAndroidQPlus test lets a fine-location grant arriving
                // under code 4 set hasBackgroundLocation only below Android 10, where fine
                // location is all that background tracking needs.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && (requestCode == 3 || !isAndroidQPlus)) {
                    hasBackgroundLocation = true;

                } else {
                    Toast.makeText(this, "Background Location Permission is Required", Toast.LENGTH_SHORT).show();
                }
            }
            case 1011: {
                // Checks every permission from the original list again, whichever request produced
                // this result.
                for (String permission : requiredPermissions) {
                    if (isPermissionGranted(permission) == false)
                        deniedPermissions.add(permission);
                }

                if (deniedPermissions.size() > 0) {
                    // The rationale dialog appears only when the system says to explain the first
                    // denied permission, and its OK asks for all denied ones again; otherwise the
                    // method ends without connecting the client.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                            shouldShowRequestPermissionRationale(deniedPermissions.get(0))) {
                        new AlertDialog.Builder(this).setMessage("These permissions are mandatory to get your location. You need to allow them.")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                            requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), 1011);
                                    }
                                }).setNegativeButton("Cancel", null).create().show();

                        return;
                    }
                } else {
                    // With nothing denied, the client connects, which leads to onConnected and
                    // location updates.
                    if (googleApiClient != null) {
                        googleApiClient.connect();
                    }
                }
            }
        }
    }

    /**
     * Not cancelable, so the user must answer; Yes opens the system location settings and No only
     * dismisses it.
     */
    private void showGpsDisabledDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
        final String message = "Your GPS seems to be disabled, do you want to enable it?";

        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface d, @SuppressWarnings("unused") final int id) {
                                startActivity(new Intent(action));
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface d, @SuppressWarnings("unused") final int id) {
                                d.cancel();
                            }
                        });
        builder.create().show();
    }

    /**
     * Check if user has a particular permission
     *
     * @param permission
     * @return
     */
    private boolean isPermissionGranted(String permission) {
        // Runtime permissions exist from API 23; earlier versions grant at install, so they count
        // as granted.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }


    /**
     * Filter out only permissions which are not yet granted
     *
     * @param permissions
     * @return
     */
    private ArrayList<String> filterUngrantedPermissions(ArrayList<String> permissions) {
        // Returns a new list and leaves the input untouched; an empty input gives an empty result.
        ArrayList<String> ungrantedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (!isPermissionGranted(permission)) {
                ungrantedPermissions.add(permission);
            }
        }
        return ungrantedPermissions;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connects only when both fine and coarse location are granted; otherwise the connect
        // waits for the 1011 permission result.
        if (googleApiClient != null && ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED)
            googleApiClient.connect();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("ConfirmCheckInCheckout", "OnRestart");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a missing or outdated Play Services setup is reported each time
        // the screen returns.
        if (!checkPlayServices()) {
            DialogUtils.showToast(this, "You need to install Google Play Services to use the App properly");
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // Stored so later location updates can draw on it; terrain is the base layer.
        map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
    }

    /**
     * Update UI based on current location
     */
    private void updateLocationUi() {
        if (googleMap != null) {
            // Clearing first keeps exactly one marker, at the newest fix.
            googleMap.clear();
            MarkerOptions options = new MarkerOptions()
                    .position(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.location));
            googleMap.addMarker(options);
        }

        // The address is looked up again for every fix and is the text sent with the attendance
        // request.
        locationAddress = GeoUtils.getAddress(this, currentLocation.getLatitude(), currentLocation.getLongitude());
        tvLocation.setText(locationAddress);
        if (currentLocation.getAccuracy() < 25 || currentLocation.getAccuracy() == 25) {
            canCheckIn = true;
        } else {
            canCheckIn = true;
        }
        // Location accuracy is in metres and is shown as the raw number.
        tvAccuracy.setText(currentLocation.getAccuracy() + "");
        // Skipped while a request is pending, so a fix arriving mid-submit cannot re-enable the
        // button.
        if (!isCheckInRequested)
            updateConfirmButton();
    }

    /**
     * Request for location updates
     */
    private void startLocationUpdates() {
        // High accuracy with updates about every 5 s, but no faster than every 2 s.
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(5000);
        locationRequest.setFastestInterval(2000);
        //noinspection MissingPermission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without fine or coarse location this only warns before the request is made.
            Toast.makeText(this, "You need to enable permissions to display location !", Toast.LENGTH_SHORT).show();
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Updates are removed before disconnecting, and only while connected, since
        // removeLocationUpdates needs a connected client.
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
                googleApiClient.disconnect();
            }
        }
    }

    private OdOfflineRepository outdoorDutyStore;

    /**
     * Starts a background sync of pending offline outdoor-duty records when none is running, and
     * resets the sync counters whenever the network type changes or is lost.
     */
    private void syncOfflineData(boolean isCheckIn) {
        OdOfflineRepository outDoorDutyCache = new OdOfflineRepository(this);
        // A network type differing from the one stored in preferences, or no network, resets
        // AppConstants.syncCount, stores the new type and cancels queued requests tagged
        // REQUEST_TAG.
        if (NetworkUtils.getNetworkType(this) != PrefUtils.getInt(ConfirmCheckInCheckOutActivity.this, PrefUtils.KEY_NETWORK_TYPE)
                || NetworkUtils.getNetworkType(this) == NetworkUtils.NETWORK_TYPE_NONE) {
            AppConstants.syncCount = 0;
            PrefUtils.putInt(ConfirmCheckInCheckOutActivity.this, PrefUtils.KEY_NETWORK_TYPE, NetworkUtils.getNetworkType(this));
            RequestManager.getInstance(this).getRequestQueue().cancelAll(AppConstants.REQUEST_TAG);
        }
        // The static isSyncing flag keeps a second sync from starting while one runs; it is set
        // just before startSync.
        if (!AppConstants.isSyncing) {
            Log.d("CALL FOR SYNCING", String.valueOf(isCheckIn));

            if (isCheckIn) {

                if (outDoorDutyCache.getAll().size() > 0) {
                    AttendanceSyncManager syncManager = new AttendanceSyncManager(ConfirmCheckInCheckOutActivity.this, loaderDialog);
                    AppConstants.isSyncing = true;
                    syncManager.startSync();
                }
            }
        }

    }

    /**
     * Enabled only while canCheckIn is true and no submission is in flight; the click listener is
     * attached and removed with the enabled state, so a disabled button ignores taps.
     */
    private void updateConfirmButton() {
        if (canCheckIn && !isSubmitting) {
            tvConfirmCheckInCheckOut.setBackground(getResources().getDrawable(R.drawable.bg_enable_attendance_round));
            tvConfirmCheckInCheckOut.setEnabled(true);
            tvConfirmCheckInCheckOut.setOnClickListener(this);
            tvConfirmCheckInCheckOut.setTextColor(getResources().getColor(R.color.colorWhite));
        } else {
            tvConfirmCheckInCheckOut.setBackground(getResources().getDrawable(R.drawable.bg_attendance_round));
            tvConfirmCheckInCheckOut.setEnabled(false);
            tvConfirmCheckInCheckOut.setOnClickListener(null);
            tvConfirmCheckInCheckOut.setTextColor(getResources().getColor(R.color.colorDarkGray));
        }
    }

    /**
     * Read with isSubmitting by updateConfirmButton; updateLocationUi sets it after each fix.
     */
    private boolean canCheckIn = true;

    /**
     * Matches the fix against the geofences again, then either refuses, asks for a forced check-in
     * or check-out, or calls markAttendance with the in-range flag and, for check-out, the
     * distance from the check-in point.
     */
    private void submitAttendance(boolean isCheckIn) {

        // Reset so a match from an earlier call or from the site observer does not carry over.
        isOutOfRange = true;
        if (AppConstants.workingType == 1) {

            for (int i = 0; i < officeLocations.size(); i++) {

                if (currentLocation != null && officeLocations.get(i).getLatitude() != 0.0 && officeLocations.get(i).getLongitude() != 0.0)
                    if (distanceBetween((float) currentLocation.getLatitude(), (float) currentLocation.getLongitude(), (float) officeLocations.get(i).getLatitude(), (float) officeLocations.get(i).getLongitude()) <= officeLocations.get(i).getRadius()) {
                        locationId = "WRNGLOCATIONID";
                        isWrongLocation = true;
                        PrefUtils.putFloat(ConfirmCheckInCheckOutActivity.this, PrefUtils.KEY_DISTANCE, officeLocations.get(i).getRadius());
                        PrefUtils.putString(AppHelper.getContext(), PrefUtils.KEY_LOCATION_ID, locationId);


                        isOutOfRange = false;
                        break;
                    }
            }
            if (isOutOfRange)
                for (int i = 0; i < employeeLocations.size(); i++) {
                    if (currentLocation != null && employeeLocations.get(i).getLatitude() != 0.0 && employeeLocations.get(i).getLongitude() != 0.0) {
                        double distance = distanceBetween((float) currentLocation.getLatitude(), (float) currentLocation.getLongitude(), (float) employeeLocations.get(i).getLatitude(), (float) employeeLocations.get(i).getLongitude());
                        if (distance <= employeeLocations.get(i).getRadius()) {
                            isOutOfRange = false;
                            isWrongLocation = true;
                            PrefUtils.putFloat(ConfirmCheckInCheckOutActivity.this, PrefUtils.KEY_DISTANCE, employeeLocations.get(i).getRadius());
                            locationId = employeeLocations.get(i).getId();
                            PrefUtils.putString(AppHelper.getContext(), PrefUtils.KEY_LOCATION_ID, locationId);


                            break;
                        }
                    }
                }
        } else
            isOutOfRange = false;
        if (isOutOfRange) {

            if (isCheckIn) {
                // An office worker outside every geofence with no searched location is refused
                // while location is required; the label is shown so a location can be picked.
                if (AppConstants.workingType == 1 && isLocationRequired && locationId.isEmpty()) {
                    // If location is not fetched from search
                    tvSelectLocationName.setVisibility(View.VISIBLE);
                    DialogUtils.showInfoDialog(this, "Check-in not available",
                            "You are not available at office location. Please select location", "Ok", null, true, false);
                    return;
                }
                // When location is not required, the same case asks for a forced check-in; Yes
                // submits through submitCheckIn and No leaves the screen.
                if (AppConstants.workingType == 1 && locationId.isEmpty()) {
                    tvSelectLocationName.setVisibility(View.VISIBLE);
                    DialogUtils.showConfirmDialog(this, "Forced Check-In",
                            getString(R.string.force_checkin),
                            "Yes", () -> submitCheckIn(isCheckIn), "No", new Runnable() {
                                @Override
                                public void run() {
                                    onBackPressed();
                                }
                            }, true, true
                            , false, false, R.drawable.info_warning);
                } else {
                    // A searched location lets an out-of-range check-in go through directly,
                    // flagged as out of range.
                    loaderController.showProgress();
                    isSubmitting = true;
                    isCheckInRequested = true;
                    updateConfirmButton();
                    // Passes "7" for working type 2 and "1" otherwise, the current time in the
                    // pattern yyyy-MM-dd'T'HH:mm:ss'Z', the tracked total distance as a string and
                    // the stored disclaimer flag.
                    viewModel.markAttendance(isCheckIn, filePath, new double[]{currentLocation.getLatitude(), currentLocation.getLongitude()}, locationAddress, AppConstants.workingType == 2 ? "7" : "1", etReason.getText().toString().trim(), isOutOfRange, false, 0, showDetails, cbSubmitDetails.isChecked(), odDetail, 0.0, 0, AppConstants.workingType, DateUtils2.formatDate("yyyy-MM-dd'T'HH:mm:ss'Z'", true), locationId, null, String.valueOf(new TrackerPreferences().getFloat(this, TrackerKeys.INSTANCE.getTotalDistance())),
                            PrefUtils.getBoolean(this, PrefUtils.KEY_LOCATION_DISCLAIMER));
                }
            } else {

                // Calculate the checkout distance

                double checkOutDistance = distanceBetween((float) currentLocation.getLatitude(), (float) currentLocation.getLongitude(), (float) checkInLatitude, (float) checkInLongitude);

                // An office worker out of range with no location id gets a forced check-out
                // dialog; Yes submits through submitCheckOut with the distance computed above.
                if (AppConstants.workingType == 1 && locationId.isEmpty()) {
                    tvSelectLocationName.setVisibility(View.VISIBLE);
                    DialogUtils.showConfirmDialog(this, "Forced Check-Out",
                            getString(R.string.force_checkout),
                            "Yes", () -> submitCheckOut(isCheckIn, checkOutDistance), "No", new Runnable() {
                                @Override
                                public void run() {
                                    onBackPressed();
                                }
                            }, true, true
                            , false, false, R.drawable.info_warning);
                } else {
                    loaderController.showProgress();
                    isSubmitting = true;
                    isCheckInRequested = true;
                    updateConfirmButton();
                    viewModel.markAttendance(isCheckIn, filePath, new double[]{currentLocation.getLatitude(), currentLocation.getLongitude()}, locationAddress, AppConstants.workingType == 2 ? "7" : "1", etReason.getText().toString().trim(), isOutOfRange, false, 0, showDetails, cbSubmitDetails.isChecked(), odDetail, checkOutDistance, 0, AppConstants.workingType, DateUtils2.formatDate("yyyy-MM-dd'T'HH:mm:ss'Z'", true), locationId, null, String.valueOf(new TrackerPreferences().getFloat(this, TrackerKeys.INSTANCE.getTotalDistance())),
                            PrefUtils.getBoolean(this, PrefUtils.KEY_LOCATION_DISCLAIMER));
                }

            }
        } else {
            // In range, the request goes straight to the view model; only a check-out computes its
            // distance from the check-in point, and a check-in sends 0.0.
            loaderController.showProgress();
            isSubmitting = true;
            updateConfirmButton();
            isCheckInRequested = true;
            double checkOutDistance = 0.0;
            if (!isCheckIn) {


                checkOutDistance = distanceBetween((float) currentLocation.getLatitude(), (float) currentLocation.getLongitude(), (float) checkInLatitude, (float) checkInLongitude);


            }
            viewModel.markAttendance(isCheckIn, filePath, new double[]{currentLocation.getLatitude(), currentLocation.getLongitude()}, locationAddress, AppConstants.workingType == 2 ? "7" : "1", etReason.getText().toString().trim(), isOutOfRange, false, 0, showDetails, cbSubmitDetails.isChecked(), odDetail, checkOutDistance, 0, AppConstants.workingType, DateUtils2.formatDate("yyyy-MM-dd'T'HH:mm:ss'Z'", true), locationId, null, String.valueOf(new TrackerPreferences().getFloat(this, TrackerKeys.INSTANCE.getTotalDistance())),
                    PrefUtils.getBoolean(this, PrefUtils.KEY_LOCATION_DISCLAIMER));
        }

    }


    /**
     * Method to compute distance
     *
     * @param startLatitude  - starting latitude
     * @param startLongitude - starting longitude
     * @param endLatitude    - ending latitude
     * @param endLongitude   - ending longitude
     * @return distance in metres
     */
    private double distanceBetween(float startLatitude, float startLongitude, float endLatitude, float endLongitude) {
        // Degrees become radians by dividing by 57.29578, the number of degrees in one radian. The
        // inputs are float, so only about seven significant digits of each coordinate take part.
        float startLongitudeRad = startLongitude / 57.29578F;
        float endLatitudeRad = endLatitude / 57.29578F;
        float endLongitudeRad = endLongitude / 57.29578F;
        double startLatitudeRad = startLatitude / 57.29578F;
        double result;
        // The three products add up to cos φ1 cos φ2 cos(λ1 − λ2) + sin φ1 sin φ2, the spherical
        // law of cosines, whose arccosine is the central angle in radians.
        try {
            // Rounding can put the sum just above 1 for the same point, where acos gives NaN
            result = Math.acos(Math.min(1.0, Math.cos(startLatitudeRad) * Math.cos(startLongitudeRad) * Math.cos(endLatitudeRad) * Math.cos(endLongitudeRad)
                    + Math.cos(startLatitudeRad) * Math.sin(startLongitudeRad) * Math.cos(endLatitudeRad) * Math.sin(endLongitudeRad)
                    + Math.sin(startLatitudeRad) * Math.sin(endLatitudeRad)));
        } catch (Exception e) {
            e.printStackTrace();
            result = 0.0;
        }

        // Scales the angle by a sphere radius of 6,366 km; for example, two points 0.001° of
        // latitude apart on one meridian give 0.001 / 57.29578 ≈ 1.745e-5 rad, about 111 m.
        return result * 6.366E06;
    }

    /**
     * True from the moment a request is issued until handleAttendanceResult runs, and it keeps the
     * confirm button disabled in between.
     */
    private boolean isSubmitting = false;


    private void onConfirmClicked() {

        // Used only by the offline path; the online paths read the total again when they submit.
        float totalDistance = new TrackerPreferences().getFloat(ConfirmCheckInCheckOutActivity.this,
                TrackerKeys.INSTANCE.getTotalDistance());


        // Sets the shared AppConstants.isCheckInFlow flag for both check-in and check-out
        // confirms.
        AppConstants.isCheckInFlow = true;

        if (NetworkUtils.isNetworkConnected(this)) {
            // Pending offline outdoor-duty records take priority: on this path the method starts
            // the sync and submits nothing itself.
            if (outdoorDutyStore.getAll().size() > 0) {

                syncOfflineData(true);


            } else {


                prepareForSubmit();

                if (AppConstants.workingType == 2) {
                    if (AppConstants.attendanceType == 1) {

                        // An outdoor-duty check-in needs background location; without it the
                        // disclaimer is shown and nothing is submitted.
                        if (!hasBackgroundLocation) {
                            showDisclaimerDialog();
                            return;
                        }

                        if (!validateReason())
                            return;
                        submitAttendance(true);
                    } else {
                        // An outdoor-duty check-out first posts the trip path; sendOdLocationTrack
                        // then calls submitAttendance(false) once the server accepts it.
                        saveOutdoorDutyTrip();
                    }
                } else {
                    // For other working types a check-in validates the reason first, while a
                    // check-out submits at once.
                    if (AppConstants.attendanceType == 1) {

                        if (!validateReason())
                            return;
                        submitAttendance(true);
                    } else {
                        submitAttendance(false);
                    }
                }
            }
        } else {

            // Offline, the confirm skips geofence matching, reason validation and the
            // background-permission check, and sends isOutOfRange as last left by the site
            // observer; it needs currentLocation to be set.
            prepareForSubmit();
            if (AppConstants.attendanceType == 1) {
                viewModel.markAttendance(true, filePath, new double[]{currentLocation.getLatitude(), currentLocation.getLongitude()}, locationAddress, AppConstants.workingType == 2 ? "7" : "1", etReason.getText().toString().trim(), isOutOfRange, false, 0, showDetails, cbSubmitDetails.isChecked(), odDetail, 0.0, 0, AppConstants.workingType, DateUtils2.formatDate("yyyy-MM-dd'T'HH:mm:ss'Z'", true), locationId, null, String.valueOf(totalDistance),
                        PrefUtils.getBoolean(this, PrefUtils.KEY_LOCATION_DISCLAIMER));
            } else {

                viewModel.markAttendance(false, filePath, new double[]{currentLocation.getLatitude(), currentLocation.getLongitude()}, locationAddress, AppConstants.workingType == 2 ? "7" : "1", etReason.getText().toString().trim(), isOutOfRange, false, 0, showDetails, cbSubmitDetails.isChecked(), odDetail, 0.0, 0, AppConstants.workingType, DateUtils2.formatDate("yyyy-MM-dd'T'HH:mm:ss'Z'", true), locationId, null, String.valueOf(totalDistance),
                        PrefUtils.getBoolean(this, PrefUtils.KEY_LOCATION_DISCLAIMER));
            }
        }
    }

    /**
     * Records the closing point of an outdoor duty trip and sends the collected path
     */
    private void saveOutdoorDutyTrip() {
        if (AppConstants.workingType == 2) {
            if (AppConstants.attendanceType == 1) {
                // A check-in marks the trip as started and sets the first-time flag for the
                // tracker.
                PrefUtils.putBoolean(context, PrefUtils.KEY_OUTDOOR_STARTED, true);
                new TrackerPreferences().putBoolean(context, TrackerKeys.INSTANCE.getOdFirstTime(), true);
                PrefUtils.putBoolean(context, "is_trip_ongoing", true);
            } else {
                try {
                    // The trip is marked as ended before the path is sent, whether or not the send
                    // succeeds.
                    PrefUtils.putBoolean(this, "is_trip_ongoing", false);
                    double tripDistance = 0.0;
                    try {
                        // Coordinates are narrowed to float to match the stored previous point and
                        // distanceBetween.
                        float latitude = Float.parseFloat(String.valueOf(currentLocation.getLatitude()));
                        float longitude = Float.parseFloat(String.valueOf(currentLocation.getLongitude()));
                        TrackerPreferences trackerPreferences = new TrackerPreferences();
                        TrackerKeys trackerKeys = TrackerKeys.INSTANCE;
                        // The last leg runs from the previous tracked point to the current fix and
                        // is added to the stored total; e.g. a previous point 0.001° of latitude
                        // south adds about 111 m. Any failure here is only printed and leaves
                        // tripDistance at 0.0.
                        tripDistance = distanceBetween(latitude, longitude, trackerPreferences.getFloat(this, trackerKeys.getPreviousLatitude()),
                                new TrackerPreferences().getFloat(this, trackerKeys.getPreviousLongitude()));
                        float totalDistance = new TrackerPreferences().getFloat(this, trackerKeys.getTotalDistance())
                                + Float.parseFloat(String.valueOf(tripDistance));
                        new TrackerPreferences().putFloat(this, trackerKeys.getTotalDistance(), totalDistance);
                        Log.d("totalDistanceValid", String.valueOf(totalDistance));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ArrayList<AttachmentItem> pathItems;
                    // Cached points are sent in their stored order with the closing point appended
                    // last; an empty cache sends the closing point alone.
                    if (geoLocationCache.getAllLocations() != null && geoLocationCache.getAllLocations().size() > 0) {
                        pathItems = geoLocationCache.getAllLocations();
                    } else {
                        pathItems = new ArrayList<>();
                    }
                    AttachmentItem pathItem = new AttachmentItem();
                    pathItem.setCreatedOn(DateUtils2.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ").toString());
                    pathItem.setLatitude(String.valueOf(currentLocation.getLatitude()));
                    pathItem.setLongitude(String.valueOf(currentLocation.getLongitude()));
                    pathItem.setOnline(NetworkUtils.getNetworkType(this) != NetworkUtils.NETWORK_TYPE_NONE);
                    double accuracy = currentLocation.getAccuracy();
                    // Accuracy is recorded only when above 0 and below 20 m; any other reading,
                    // including exactly 20, is sent as "-1".
                    if (accuracy > 0.0 && accuracy < 20.0) {
                        pathItem.setAccuracy(String.valueOf(accuracy));
                    } else {
                        pathItem.setAccuracy("-1");
                    }
                    // A zero leg is sent as the fixed text "0.0" rather than the formatted double.
                    if (tripDistance == 0.0) {
                        pathItem.setAppDistance("0.0");
                    } else {
                        pathItem.setAppDistance(String.valueOf(tripDistance));
                    }
                    pathItems.add(pathItem);
                    // The outdoor-duty id comes from the od_id preference; any exception in
                    // building the path is printed and nothing is sent.
                    sendOdLocationTrack(pathItems, PrefUtils.getString(context, "od_id"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * existingOdDetail comes from the intent and is edited through the checkbox; odDetail is what
     * the details form returned and stays null until details are added.
     */
    private ApproverInfo existingOdDetail, odDetail;


    private void showDisclaimerDialog() {
        // Allow asks for background location on Android 10 and later and for fine location below
        // that; the answers arrive under codes 3 and 4. Deny leaves the screen through
        // onDisclaimerDenied.
        DialogUtils.showConfirmDialog(ConfirmCheckInCheckOutActivity.this, "Disclaimer", HtmlCompat.fromHtml(backgroundLocationMessageHtml, 0) + "\n" + getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.disclaimer), "Allow", new Runnable() {
            @Override
            public void run() {
                if (isAndroidQPlus) {
                    ActivityCompat.requestPermissions(ConfirmCheckInCheckOutActivity.this, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 3);
                } else {
                    ActivityCompat.requestPermissions(ConfirmCheckInCheckOutActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 4);
                }
            }
        }, "Deny", () -> onDisclaimerDenied(), false, false, false, false, R.drawable.info_warning);
    }

    /**
     * Request code for the Play Services error dialog.
     */
    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    private boolean checkPlayServices() {
        // Any state other than SUCCESS returns false; a user-fixable problem shows the system
        // dialog, while any other problem finishes the activity.
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                googleApiAvailability.showErrorDialogFragment(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST);
            } else {
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Computed in onCreate and set true by a granted result under code 3 or, below Android 10,
     * under code 4; an outdoor-duty check-in is blocked while it is false.
     */
    private boolean hasBackgroundLocation = false;


    /**
     * Walks the permission chain for a check-in: with fine location granted below Android 10 it
     * goes straight to the battery-optimization request; on Android 10 and later it asks for
     * background location through a disclaimer first. Without fine location it shows the
     * disclaimer and asks for that. Deny in either dialog leaves the screen.
     */
    private void checkPermissionsAndShowDisclaimer(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (!isAndroidQPlus) {
                if (!powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
                    new BatteryOptimizationHelper().requestIgnoreBatteryOptimization(this);
                    return;
                }
            }
            if (isAndroidQPlus) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    if (!powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
                        new BatteryOptimizationHelper().requestIgnoreBatteryOptimization(this);
                        return;
                    }
                } else {
                    DialogUtils.showConfirmDialog(ConfirmCheckInCheckOutActivity.this, "Disclaimer", HtmlCompat.fromHtml(backgroundLocationMessageHtml, 0) + "\n" + getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.disclaimer), "Allow", () -> requestBackgroundLocationPermission(), "Deny", new Runnable() {
                        @Override
                        public void run() {
                            ConfirmCheckInCheckOutActivity.this.onBackPressed();
                        }
                    }, false, false, false, false, R.drawable.info_warning);
                }
            }
        } else {

            String finalLocationMessage = HtmlCompat.fromHtml(backgroundLocationMessageHtml, 0) + "\n" + getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.disclaimer);

            DialogUtils.showConfirmDialog(ConfirmCheckInCheckOutActivity.this, "Disclaimer", finalLocationMessage, "Allow", () -> requestFineLocationPermission(), "Deny", new Runnable() {
                @Override
                public void run() {
                    ConfirmCheckInCheckOutActivity.this.onBackPressed();
                }
            }, false, false, false, false, R.drawable.info_warning);
        }
    }

    private boolean validateReason() {
        // A reason is required only for an outdoor-duty check-in with details hidden; other cases
        // always pass.
        if (!showDetails && AppConstants.workingType == 2 && AppConstants.attendanceType == 1 && etReason.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please enter reason!", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void onAttendanceSuccess() {
        if (AppConstants.workingType == 1) {
            if (AppConstants.attendanceType == 1) {

                if (isWrongLocation) {

                }

            }
        }
        // An outdoor-duty check-in marks the trip as started for the tracker; a check-out marks it
        // as ended.
        if (AppConstants.workingType == 2) {
            if (AppConstants.attendanceType == 1) {
                PrefUtils.putBoolean(context, PrefUtils.KEY_OUTDOOR_STARTED, true);
                new TrackerPreferences().putBoolean(context, TrackerKeys.INSTANCE.getOdFirstTime(), true);
                PrefUtils.putBoolean(context, "is_trip_ongoing", true);
            } else {

                PrefUtils.putBoolean(ConfirmCheckInCheckOutActivity.this, "is_trip_ongoing", false);

            }
        }

        // RESULT_OK tells the launching screen that the attendance was recorded before this screen
        // closes.
        setResult(RESULT_OK);
        onBackPressed();

    }

    // Runs after pressing "OK" on the offline check-in/out success dialog
    private void openHomeAfterOffline() {
        setResult(RESULT_OK);
        // FLAG_ACTIVITY_NEW_TASK is added, and this method does not call finish on the current
        // activity.
        startActivity(new Intent(ConfirmCheckInCheckOutActivity.this, HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void handleAttendanceResult(ApiResponse2 result) {
        // Cleared for every result; a code outside the five handled below changes nothing else, so
        // any progress state stays on.
        isSubmitting = false;
        // Code 164 shows the server message and re-enables the confirm button so the user can try
        // again; 162 and 165 show a failure dialog whose Ok leaves the screen, and 165 also calls
        // updateAttendanceFlag(true).
        if (result.getCode() == 164) {
            loaderController.showMessage(this, result.getMessage());
            isCheckInRequested = false;
            updateConfirmButton();
        } else if (result.getCode() == 162) {
            loaderController.showFailed();
            DialogUtils.showInfoDialog(this, "Failed", result.getMessage(), "Ok", () -> onBackPressed(), true, false);
        } else if (result.getCode() == 165) {
            loaderController.showFailed();
            DialogUtils.showInfoDialog(this, "Failed", result.getMessage(), "Ok", () -> onBackPressed(), true, false);
            updateAttendanceFlag(true);
        } else if (result.getCode() == 161) {
            // Code 161 is the online success and runs onAttendanceSuccess; code 166 is the offline
            // success and opens the home screen instead.
            loaderController.clearState();
            DialogUtils.showSuccessDialog(this, AppConstants.attendanceType == 1 ? "Successfully Check-In" : "Successfully Check-Out", () -> onAttendanceSuccess());
        } else if (result.getCode() == 166) {
            loaderController.clearState();
            DialogUtils.showSuccessDialog(this, AppConstants.attendanceType == 1 ? "Offline Successfully Check-In" : "Offline Successfully Check-Out", () -> openHomeAfterOffline());
        }
    }

    /**
     * Reached only from the forced check-in dialog; it calls updateAttendanceFlag(false) before
     * submitting and, unlike the other submit paths, does not refresh the confirm button.
     */
    private void submitCheckIn(boolean isCheckIn) {
        loaderController.showProgress();
        updateAttendanceFlag(false);
        isSubmitting = true;
        isCheckInRequested = true;
        viewModel.markAttendance(isCheckIn, filePath, new double[]{currentLocation.getLatitude(), currentLocation.getLongitude()}, locationAddress, AppConstants.workingType == 2 ? "7" : "1", etReason.getText().toString().trim(), isOutOfRange, false, 0, showDetails, cbSubmitDetails.isChecked(), odDetail, 0.0, 0, AppConstants.workingType, DateUtils2.formatDate("yyyy-MM-dd'T'HH:mm:ss'Z'", true), locationId, null, String.valueOf(new TrackerPreferences().getFloat(this, TrackerKeys.INSTANCE.getTotalDistance())),
                PrefUtils.getBoolean(this, PrefUtils.KEY_LOCATION_DISCLAIMER));

    }

    /**
     * Reached only from the forced check-out dialog, with the distance to the check-in point
     * already computed; it otherwise mirrors submitCheckIn.
     */
    private void submitCheckOut(boolean isCheckIn, double checkOutDistance) {
        loaderController.showProgress();
        updateAttendanceFlag(false);
        isSubmitting = true;
        isCheckInRequested = true;
        viewModel.markAttendance(isCheckIn, filePath, new double[]{currentLocation.getLatitude(), currentLocation.getLongitude()}, locationAddress, AppConstants.workingType == 2 ? "7" : "1", etReason.getText().toString().trim(), isOutOfRange, false, 0, showDetails, cbSubmitDetails.isChecked(), odDetail, checkOutDistance, 0, AppConstants.workingType, DateUtils2.formatDate("yyyy-MM-dd'T'HH:mm:ss'Z'", true), locationId, null, String.valueOf(new TrackerPreferences().getFloat(this, TrackerKeys.INSTANCE.getTotalDistance())),
                PrefUtils.getBoolean(this, PrefUtils.KEY_LOCATION_DISCLAIMER));
    }

    // Runs when the user denies location permission from the disclaimer
    private void onDisclaimerDenied() {
        // Leaving the screen means no check-in starts without the background-location choice.
        onBackPressed();
    }

}
