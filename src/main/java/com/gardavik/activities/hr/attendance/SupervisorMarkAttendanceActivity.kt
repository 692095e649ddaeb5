/*
 * Runs a supervisor's check-in or check-out for another employee. The employee code arrives in the
 * intent, the view model authenticates and looks that employee up, and a details request for today
 * decides whether the check-in or the check-out button is shown. A tap on either button needs a
 * location fix, then starts a named photo capture; the captured path comes back through the
 * download listener, and the activity result submits it with coordinates and tracker data. A
 * GoogleApiClient with fused updates keeps mCurrentLocation current from onConnected until
 * onDestroy, and the view model's result codes drive the progress, failure and success dialogs.
 */
package com.gardavik.activities.hr.attendance

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.text.format.DateFormat
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.gardavik.activities.BaseErpActivity
import com.gardavik.attendance2.AttendanceViewModel
import com.gardavik.demohrm.R
import com.gardavik.listeners.DownloadListener
import com.gardavik.locationTracker.TrackerKeys
import com.gardavik.locationTracker.TrackerPreferences
import com.gardavik.models.UserSession
import com.gardavik.network.RequestManager.JsonObjectCallback
import com.gardavik.progress.AttachmentManager
import com.gardavik.progress.ContentStatusController
import com.gardavik.util.AppHelper
import com.gardavik.util.DateUtils2
import com.gardavik.util.DialogUtils
import com.gardavik.util.PrefUtils
import com.gardavik.util.StringUtils
import org.json.JSONObject
import java.io.File
import java.util.Date

/**
 * Acts as its own click listener, Google API connection callback and fused location listener, so
 * all location and button events land in the methods below.
 */
class SupervisorMarkAttendanceActivity : BaseErpActivity(), GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener {


    private var cameraHelper: AttachmentManager? = null

    companion object
    {
        // Builds the launch intent; the employee code goes under the "EMP_CODE" extra, the same
        // key loadEmpCodeFromIntent reads back.
        fun createIntent(context: Context, empCode: String): Intent {
            val intent = Intent(context, SupervisorMarkAttendanceActivity::class.java)
            intent.putExtra("EMP_CODE", empCode)
            return intent
        }
    }

    /**
     * Receives the capture result from AttachmentManager. Only onDownloadComplete does anything:
     * it stores a non-null path so onActivityResult can submit it, and keeps the previous value
     * when the path is null.
     */
    private val imageCaptureListener = object : DownloadListener {
        override fun onDownloadStart(progress: Int) { }
        override fun onDownloadProgress(progress: Int) { }
        override fun onDownloadCancel() { }
        override fun onDownloadComplete(path: String?, file: File?) {
            if (path != null) {
                capturedImagePath = path
            }
        }
    }


    /**
     * Latest known fix, first from getLastLocation in onConnected and then from each
     * onLocationChanged. It is null until then, which makes the check-in and check-out taps show
     * "Location not found".
     */
    private var mCurrentLocation: Location? = null
    private var mGoogleApiClient: GoogleApiClient? = null
    /**
     * Assigned only in requestLocationUpdates, so it must not be read before onConnected has run.
     */
    private lateinit var mLocationRequest: LocationRequest
    private var sendRemark = false
    private var loadingDialog: ContentStatusController? = null

    private var nameTv: TextView? = null
    private var designationTv: TextView? = null
    private var departmentTv: TextView? = null
    private var detailsLayout: LinearLayout? = null
    private var checkInButton: LinearLayout? = null
    private var checkOutButton: LinearLayout? = null
    private var attendanceViewModel: AttendanceViewModel? = null

    /**
     * Id of the looked-up employee, set in bindEmployee and sent with the attendance submission;
     * stays 0 if no employee was bound.
     */
    private var employeeId = 0

    private var allowOd = false
    private var autoAttendanceAllowed = false
    private var firstCheckInTime: String? = null
    private var lastCheckoutTime: String? = null
    private var lastCheckinStatus: String? = null
    /**
     * Set to 1 when the details response says the employee is not checked in and to 2 when they
     * are.
     */
    private  var attendanceState = 0

    /**
     * Empty until a capture completes; onActivityResult refuses to submit while it is still empty.
     */
    private var capturedImagePath = ""
    private var remarkText = ""
    private val RESOLVE_USER_RECOVERABLE = 9000
    /**
     * Fused location intervals in milliseconds: updates are requested every 5000 ms but may arrive
     * as often as every 2000 ms.
     */
    private val UPDATE_INTERVAL = (5 * 1000).toLong()
    private val FASTEST_INTERVAL = (2 * 1000).toLong()

    /**
     * Mapped to the submitted type string: 1 sends "1", and any other value sends "7".
     */
    private var attendanceType = 1
    /**
     * Set by the button tapped and read again when the capture result arrives, both for the
     * submission and for the success message text.
     */
    private var isCheckIn = true
    private var empCode = ""


    override fun setupToolbar() {
        findViewById<ImageView>(R.id.iv_toolbar_back_icon).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_toolbar_title).text = "Mark Attendance"
    }

    override fun initViews() {
        loadingDialog = ContentStatusController(findViewById(R.id.root))

        detailsLayout = findViewById(R.id.ll_emp_details)
        nameTv = findViewById(R.id.tv_name)
        designationTv = findViewById(R.id.tv_designation)
        departmentTv = findViewById(R.id.tv_department)
        checkInButton = findViewById(R.id.ll_check_in)
        checkOutButton = findViewById(R.id.ll_check_out)
    }

    override fun setListeners() {
        checkInButton?.setOnClickListener(this)
        checkOutButton?.setOnClickListener(this)

        cameraHelper = AttachmentManager(this, imageCaptureListener)
    }

    /**
     * The view model is created and the observers are attached before authenticate is called, so
     * the first attendanceEnabled and employee emissions already have listeners. The
     * GoogleApiClient is only built here; it connects in onStart or after a permission result.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        attendanceViewModel = AttendanceViewModel(this)
        // Must run before the attendanceEnabled observer fires, since that observer looks up the
        // employee by empCode.
        loadEmpCodeFromIntent()
        setContentView(R.layout.activity_supervisor_mark_attendance)
        observeScreenData()
        attendanceViewModel?.authenticate()
        // Create a GoogleApiClient instance
        val b = GoogleApiClient.Builder(this)
        b.addApi(LocationServices.API)
        b.addConnectionCallbacks(this)
        b.addOnConnectionFailedListener(this)
        mGoogleApiClient = b.build()

        // Only the GPS provider is checked; when it is off, the user is offered the location
        // settings screen.
        val manager: LocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if(!manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            showGpsDisabledDialog()
    }

    /**
     * Non-cancelable prompt: "Yes" opens the system location source settings, "No" only dismisses
     * it, and the screen carries on either way.
     */
    private fun showGpsDisabledDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
            .setCancelable(false)
            .setPositiveButton("Yes", DialogInterface.OnClickListener { dialog, id ->
                val myIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(myIntent)
            })
            .setNegativeButton("No", DialogInterface.OnClickListener { dialog, id ->
                dialog.cancel()
            })
        val alert: AlertDialog = builder.create()
        alert.show()
    }

    /**
     * Returns without a location only when both fine and coarse permission are missing. With
     * either one granted, it seeds mCurrentLocation from the last known fix, which may be null,
     * and starts periodic updates.
     */
    override fun onConnected(p0: Bundle?) {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient)
        requestLocationUpdates()

    }

    /**
     * Each fused update replaces the stored fix, so the submitted coordinates are the most recent
     * ones received.
     */
    override fun onLocationChanged(location: Location?) {
        mCurrentLocation = location
    }

    override fun onConnectionSuspended(p0: Int) {

    }

    override fun onConnectionFailed(p0: ConnectionResult) {

    }

    /**
     * A result with request code 13 and RESULT_OK is handled here as the end of a capture and is
     * not passed on. Every other result goes to super.onActivityResult.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 13 && resultCode == Activity.RESULT_OK) {
            Log.d("onActivityResult", capturedImagePath)

            // The listener may not have delivered a path yet; in that case the user is asked to
            // capture first and nothing is sent.
            if (capturedImagePath.isEmpty()) {
               showToast("Please capture image first!")
            } else {
                Log.d("CompressedImage", capturedImagePath)

                loadingDialog?.showProgress()

                // Coordinates are sent as a two-element array [latitude, longitude], and each
                // falls back to 0.0 without a fix. The timestamp pattern ends in a literal 'Z',
                // and the distance is the tracker's stored float turned into text, such as "12.5".
                // The outcome returns through the result LiveData observed in observeScreenData.
                attendanceViewModel?.submitAttendance(
                    isCheckIn,
                    capturedImagePath,
                    doubleArrayOf(
                        if (mCurrentLocation != null) mCurrentLocation!!.latitude else 0.0,
                        if (mCurrentLocation != null) mCurrentLocation!!.longitude else 0.0
                    ),
                    remarkText,
                    if (attendanceType == 1) "1" else "7",
                    "Remark",
                    sendRemark,
                    true,
                    employeeId,
                    false,
                    false,
                    null,
                    0.0,
                    1,
                    DateUtils2.formatDate(
                        "yyyy-MM-dd'T'HH:mm:ss'Z'",
                        true
                    ),
                    "",
                    null,
                    TrackerPreferences().getFloat(this, TrackerKeys.getTotalDistance()).toString(),
                    PrefUtils.getString(this, PrefUtils.KEY_DEVICE_ID)
                )
            }


            return
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The return inside each let leaves onClick once a capture starts. A tap while
     * mCurrentLocation is null falls out of the when and reaches the toast below, while clicks on
     * other views return from the else branch without a toast.
     */
    override fun onClick(v: View?) {
        super.onClick(v)

        when (v?.id) {

            R.id.ll_check_in -> {
                // The capture name prefix is the site id followed by an underscore, for example a
                // site id of 4 gives "4_".
                mCurrentLocation?.let {
                    isCheckIn = true
                    cameraHelper?.startNamedCapture("${AppHelper.getSiteId()}_",true)
                    return
                }

            }

            R.id.ll_check_out -> {
                mCurrentLocation?.let {
                    isCheckIn = false
                    cameraHelper?.startNamedCapture("${AppHelper.getSiteId()}_",true)
                    return
                }
            }

            else -> return
        }

        Toast.makeText(this, "Location not found", Toast.LENGTH_SHORT).show()

    }

    /**
     * Request code 10 restarts the named capture, and any other code reconnects the Google API
     * client. The grant results are not inspected here.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == 10) {

            cameraHelper?.startNamedCapture("${AppHelper.getSiteId()}_",true)

        } else
            mGoogleApiClient?.connect()
    }

    /**
     * Re-checked on every resume, so the info dialog can appear each time the screen returns while
     * Play Services are unavailable.
     */
    override fun onResume() {
        super.onResume()
        if (!checkPlayServicesAvailable())
            DialogUtils.showInfoDialog(
                this,
                "You need to install Google Play Services to use the App properly"
            )
    }

    /**
     * The client connects only when both fine and coarse location are granted. Otherwise it stays
     * disconnected until onRequestPermissionsResult calls connect.
     */
    override fun onStart() {
        super.onStart()
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        )
            mGoogleApiClient?.connect()

    }

    /**
     * Updates are removed and the client is disconnected only when it is still connected at
     * destroy time.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient!!.isConnected()) {

                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this)
                mGoogleApiClient!!.disconnect()
            }
        }

    }

    /**
     * Returns false for any status other than success. A user-resolvable error shows the Play
     * Services error dialog with request code 9000, and any other error finishes the activity.
     */
    private fun checkPlayServicesAvailable(): Boolean {

        val googleAPI: GoogleApiAvailability = GoogleApiAvailability.getInstance()
        val result: Int = googleAPI.isGooglePlayServicesAvailable(this)
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.showErrorDialogFragment(this, result, RESOLVE_USER_RECOVERABLE)
            } else {
                finish()
            }

            return false
        }
        return true
    }

    /**
     * If the extra is absent, getStringExtra yields null and toString turns it into the text
     * "null", which is then used for the lookup.
     */
    private fun loadEmpCodeFromIntent()  {
        empCode = intent.getStringExtra("EMP_CODE").toString()
    }

    /**
     * A null user hides the details block. Otherwise both action buttons are hidden until
     * fetchAttendanceDetails decides which one to show for today's date in yyyy-MM-dd form.
     */
    private fun bindEmployee(user: UserSession?) {
        if (user != null) {
            detailsLayout?.setVisibility(View.VISIBLE)
            employeeId = user.employeeId
            nameTv?.setText(user.name)
            designationTv?.setText(user.designation)
            departmentTv?.setText(user.department)
            checkInButton?.visibility =  View.GONE
            checkOutButton?.visibility =  View.GONE
            fetchAttendanceDetails(DateFormat.format("yyyy-MM-dd", Date().time).toString(),user.employeeId)
        } else {
            detailsLayout?.setVisibility(View.GONE)
        }
    }

    /**
     * Result codes are handled one by one: 164 updates the snackbar with the message, 162 shows a
     * failure dialog whose button leaves the screen, 165 shows a failure dialog and re-enables the
     * buttons so the user can retry, and 161 clears the state and shows the success dialog. Any
     * other code is ignored.
     */
    private fun observeScreenData() {
        attendanceViewModel?.result?.observe(this, Observer { contentStatusModel ->
            if (contentStatusModel.code == 164) {
                loadingDialog?.updateSnackbar(contentStatusModel.message)
            } else if (contentStatusModel.code == 162) {
                loadingDialog?.resetState()
                DialogUtils.showAlertDialog(this, "Failed", contentStatusModel.message, "Ok",
                    { onBackPressed() }, true, false
                )
            } else if (contentStatusModel.code == 165) {
                loadingDialog?.resetState()
                DialogUtils.showAlertDialog(this, "Failed", contentStatusModel.message, "Ok",
                    null, true, false
                )
                setButtonsEnabled(true)
            } else if (contentStatusModel.code == 161) {
                loadingDialog?.clearState()

                    // The success dialog's action sets RESULT_OK before going back, so the caller
                    // can tell that the attendance was recorded.
                    DialogUtils.showSuccessDialog(
                        this,
                        if (isCheckIn) "Successfully Check-In" else "Successfully Check-Out"
                    ) {
                       setResult(Activity.RESULT_OK)
                        onBackPressed()
                    }

            }
        })

        // Any emission, whatever its value, triggers the employee lookup by empCode.
        attendanceViewModel?.attendanceEnabled?.observe(this) {
            attendanceViewModel?.fetchEmployeeByCode(empCode)
        }

        // Progress is hidden on each employee emission, including a null one.
        attendanceViewModel?.employee?.observe(this) { user ->
            loadingDialog?.hideProgress()
            println("Response " + user)
            bindEmployee(user)
        }
    }

    /**
     * A new LocationRequest is built on each call, asking for high accuracy at the intervals
     * above.
     */
    private fun requestLocationUpdates() {
        mLocationRequest = LocationRequest()
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        mLocationRequest.setInterval(UPDATE_INTERVAL)
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL)

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Toast.makeText(
                this,
                "You need to enable permissions to display location !",
                Toast.LENGTH_SHORT
            ).show()
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this)
    }

    /**
     * Posts the user id, companyId, siteId and date to the attendance details endpoint with the
     * stored token, and shows progress until either callback hides it. If filling the JSON throws,
     * the exception is only printed and the request is still sent.
     */
    @SuppressLint("SuspiciousIndentation")
    fun fetchAttendanceDetails(attendanceDate: String, userId: Int) {
        loadingDialog?.showProgress()
        // Create JSON to send in the request
        val json = JSONObject()
        try {
            json.put("userId", userId)
            json.put("companyId", AppHelper.getUserId())
            json.put("siteId", AppHelper.getAppSetting())
            json.put("attendanceDate", attendanceDate)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val apiUrl =
                "https://servicesv1.api.example:81/api/payroll/v1/user/attendance/details"

          AppHelper.getApiClient().postJsonWithToken(
                      AppHelper.getContext(),
                      apiUrl,
                      StringUtils.token,
                      json,
                      object : JsonObjectCallback {
                          override fun onSuccess(response: JSONObject) {
                              loadingDialog?.hideProgress()
                              Log.d("Response", response.toString())
                              // Only a responseCode of 200 with a data object updates state. A 200
                              // without data leaves both buttons hidden, and any other code shows
                              // responseDescription in an error dialog.
                              if (response.optInt("responseCode") == 200) {
                                  val data = response.optJSONObject("data")
                                  if (data != null) {
                                      firstCheckInTime = data.optString("firstCheckInTime")
                                      lastCheckoutTime = data.optString("lastCheckoutTime")
                                      allowOd = data.optBoolean("odallowed")
                                      val checkedIn = data.optBoolean("checkedIn")
                                      autoAttendanceAllowed =
                                          data.optBoolean("autoAttendanceAllowed")
                                      val lastCheckedInAttendanceStatus = data.optJSONObject(
                                          "lastCheckedInAttendanceStatus"
                                      )
                                      // lastCheckinStatus keeps its previous value when the status
                                      // object is missing.
                                      if (lastCheckedInAttendanceStatus != null) {
                                          lastCheckinStatus =
                                              lastCheckedInAttendanceStatus.optString("id")
                                      }
                                      // checkedIn decides which single button is visible: false
                                      // shows check-in and true shows check-out. A missing flag
                                      // reads as false.
                                      if (!checkedIn) {
                                          checkInButton?.setVisibility(View.VISIBLE)
                                          checkOutButton?.setVisibility(View.GONE)
                                          attendanceState = 1
                                      } else {
                                          checkInButton?.setVisibility(View.GONE)
                                          checkOutButton?.setVisibility(View.VISIBLE)
                                          attendanceState = 2
                                      }
                                  }
                              } else {
                                  DialogUtils.showErrorDialog(
                                      this@SupervisorMarkAttendanceActivity,
                                      response.optString("responseDescription")
                                  )
                              }
                          }

                          // On a network error, progress is hidden and the error's text is shown.
                          // The buttons are left as they were, so after a first load both stay
                          // hidden.
                          override fun onError(error: com.android.volley.VolleyError) {
                              loadingDialog?.hideProgress()
                              DialogUtils.showErrorDialog(
                                  this@SupervisorMarkAttendanceActivity, error.toString()
                              )
                          }
                      },
                      false
          )


    }
}
