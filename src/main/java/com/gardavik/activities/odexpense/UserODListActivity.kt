/*
 * Shows the user's outdoor-duty (OD) requests from seven days before now up to now, and runs OD
 * check-in and check-out through a camera capture. On create, restart or swipe while online, it
 * gets a token if none is held. It then asks DocumentViewModel for page 1 of requests, which come
 * back through the observer in observeOdList to handleOdList. When the offline OD queue is empty,
 * it also posts to the attendance-details endpoint, whose reply sets button visibility, buttonMode
 * and the saved attendance prefs. Offline, applyUserState and the cached list from PrefUtils are
 * used instead. Button taps start a named capture whose path comes back through onDownloadComplete
 * and onActivityResult, which opens ConfirmCheckInCheckOutActivity; onChecked reacts to
 * connectivity changes by resetting sync flags, starting AttendanceSyncManager or refreshing
 * details.
 */
package com.gardavik.activities.odexpense

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.VolleyError
import com.google.android.material.button.MaterialButton
import com.gardavik.activities.LegacyFileActivity
import com.gardavik.activities.hr.attendance.ConfirmCheckInCheckOutActivity
import com.gardavik.approver.od.OdRequestAdapter
import com.gardavik.attendance.AttendanceSyncManager
import com.gardavik.constants.AppConstants
import com.gardavik.attendance3.OdLocationRepository
import com.gardavik.attendance3.OdOfflineRepository
import com.gardavik.attendance.viewmodel.OnDutyViewModel
import com.gardavik.demohrm.R
import com.gardavik.liveTracking.LiveTrackingActivity
import com.gardavik.model.attendance.AttendancePrefs
import com.gardavik.model.attendance.ApproverInfo
import com.gardavik.model.attendance.OdRequestModel
import com.gardavik.network.RequestManager
import com.gardavik.progress.AttachmentManager
import com.gardavik.progress.ContentStatusController
import com.gardavik.services.LocationUpdateServiceNew
import com.gardavik.util.AppHelper
import com.gardavik.util.DialogUtils
import com.gardavik.util.NetworkUtils
import com.gardavik.util.PrefUtils
import com.gardavik.util.StringUtils
import com.gardavik.viewmodel2.attendance.DocumentViewModel
import org.json.JSONObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.TreeMap

class UserODListActivity : LegacyFileActivity() {
    private var swipeRefresh: SwipeRefreshLayout? = null
    private var odRequestRecycler: RecyclerView? = null
    private var backIcon: ImageView? = null
    private var menuIcon: ImageView? = null
    /**
     * Assigned only in showLoadingDialog; onChecked hands it to AttendanceSyncManager, so
     * showLoadingDialog must have run before that or the lateinit read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var alertDialog: AlertDialog
    private lateinit var progressBar: ProgressBar
    private var adapter: OdRequestAdapter? = null
    /**
     * Wraps the root view and switches between loading, content and empty states; every use is a
     * null-safe call, so calls made before initViews assigns it do nothing.
     */
    private var loader: ContentStatusController? = null
    private var toolbarTitle: TextView? = null
    private var viewModel: DocumentViewModel? = null
    /**
     * startDate and endDate are set in initDates with dateFormat, and userType is set to "USER"
     * there; all three are passed unchanged to every loadPaginatedAttendance call.
     */
    private var startDate: String? = null
    private var endDate: String? = null
    private var userType: String? = null
    /**
     * Flat list that the adapter renders; handleOdList and groupOdRequests rebuild it in place,
     * and its last element is read as the newest OD when od_id and the current OD are saved.
     */
    private var odRequests: ArrayList<OdRequestModel>? = null

    override fun initViews() {
        // Called to assign the lateinit alertDialog and progressBar; the dialog is cancelled
        // straight away, so the instance exists for later use without staying on screen.
        showLoadingDialog()
        alertDialog.cancel()

        swipeRefresh = findViewById(R.id.swipe_refresh) as SwipeRefreshLayout?
        loader = ContentStatusController(findViewById(R.id.root))
        odRequestRecycler = findViewById<RecyclerView?>(R.id.rv_od_request)

        menuIcon = findViewById(R.id.iv_menu)
        backIcon = findViewById(R.id.iv_toolbar_back_icon)
        toolbarTitle = findViewById(R.id.tv_toolbar_title)
        // The check-in and check-out buttons are held in nullable fields, so later visibility
        // changes made before this assignment have no effect.
        btnCheckOut = findViewById(R.id.btn_check_out)
        btnCheckIn = findViewById(R.id.btn_check_in)
        toolbarTitle?.setText("Outdoor Duty")
    }

    override fun setupToolbar() {}

    override fun setListeners() {
        // captureHelper is created here, so captures started from onClick or
        // onRequestPermissionsResult before this runs do nothing, because those calls are
        // null-safe.
        this.captureHelper = AttachmentManager(this, this)
        // handleOdList only clears and refills this object and then notifies the adapter.
        // initAdapter must therefore receive this same list instance for the rows to update.
        odRequests = ArrayList<OdRequestModel>()
        backIcon?.setOnClickListener(this)
        menuIcon?.setOnClickListener(this)
        btnCheckIn?.setOnClickListener(this)
        btnCheckOut?.setOnClickListener(this)

        swipeRefresh?.setOnRefreshListener { refreshOnSwipe() }

        // viewModel is assigned in onCreate; if it is still null when this runs, no observer is
        // registered and loaded pages never reach handleOdList.
        observeOdList()
    }

    private fun observeOdList() {
        // The observer is bound to the activity lifecycle, so list updates arrive only while the
        // screen is at least started and stop when it is destroyed.
        viewModel?.getPaginatedList()?.observe(this, Observer { list ->
            handleOdList(list)
        })
    }

    /**
     * Rebuilds odRequests as requests ordered by date, keeping arrival order within a date. For
     * example, input r1(d2), r2(d1), r3(d2) gives {d1:[r2], d2:[r1,r3]} and then the list [r2, r1,
     * r3]. It also refreshes the offline cache and the saved current OD.
     */
    private fun handleOdList(list: List<OdRequestModel>) {
        loader?.hideProgress()
        swipeRefresh?.setRefreshing(false)
        odRequests?.clear()

        // Group the requests by their date
        val treeMap = TreeMap<String, ArrayList<OdRequestModel>>()
        for (requestModel in list) {
            // A TreeMap with natural ordering throws NullPointerException on a null key, so every
            // request needs a non-null date here.
            if (!treeMap.containsKey(requestModel.getDate())) {
                treeMap.put(requestModel.getDate(), ArrayList())
            }
            val section = treeMap.get(requestModel.getDate()) ?: continue
            section.add(requestModel)
        }

        // TreeMap keys are already in ascending string order; the sort keeps that order, so for
        // "yyyy-MM-dd"-style dates the oldest date comes first.
        val dates: ArrayList<String> = ArrayList<String>(treeMap.keys)
        Collections.sort(dates)
        odRequests?.clear()

        for (date in dates) {
            val header = OdRequestModel()
            header.setSection(true)
            header.setDate(date)

            odRequests?.addAll(treeMap.get(date)!!)
            // The cache is rewritten once per date. After the loop it holds the full flattened
            // list that onCreate and onRestart read back offline. An empty input skips the loop,
            // so the previous cache is kept.
            PrefUtils.remove(this, PrefUtils.USER_OD_LIST)
            PrefUtils.saveUserODList(this, odRequests)
        }

        // The last element belongs to the newest date (today's), because the dates are sorted in
        // ascending order. od_id is stored only while the check-out button is showing.
        if (odRequests!!.size > 0) {
            // When checkOutTime is null, empty or the literal text "null", the OD is treated as
            // still open. It is saved as the current OD, and its approver info is kept for the
            // confirmation screen in onActivityResult.
            val requestModel = odRequests?.last()
            if (btnCheckOut?.visibility == View.VISIBLE) {
                PrefUtils.putString(this, "od_id", requestModel?.getId())
            }
            val checkOutTime = requestModel?.getCheckOutTime()
            if (checkOutTime == null || checkOutTime.length == 0 || checkOutTime
                    .equals("null", ignoreCase = true)
            ) {
                PrefUtils.saveCurrentOd(this, requestModel)
                lastOdDetails = requestModel?.getApproverInfo()
            }
        }

        // With an empty result, the content view is hidden and the controller's empty state is
        // used instead of an empty list.
        loader?.setContentVisible(odRequests!!.size > 0)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Offline counterpart of handleOdList that groups by the numeric id instead of the date. Ids
     * "12" and "3" sort as 3 then 12, not by string order. A non-numeric id makes toLong throw
     * NumberFormatException. Unlike handleOdList, it neither rewrites the cache nor writes od_id
     * nor changes the content visibility.
     */
    private fun groupOdRequests(list: ArrayList<OdRequestModel>) {
        val treeMap: TreeMap<Long, ArrayList<OdRequestModel>> =
            TreeMap<Long, ArrayList<OdRequestModel>>()
        for (rp in list) {
            val id: Long = rp.getId().toLong()
            if (!treeMap.containsKey(id)) {
                treeMap.put(id, ArrayList())
            }

            val section = treeMap.get(id) ?: continue
            section.add(rp)
        }

        val days: ArrayList<Long> = ArrayList<Long>(treeMap.keys)
        odRequests?.clear()

        Collections.sort(days)

        for (day in days) {
            val month = OdRequestModel()
            month.setSection(true)
            month.setSectionTitle(day.toString())

            odRequests?.addAll(treeMap.get(day)!!)
            adapter?.notifyDataSetChanged()
        }

        // Same open-OD rule as handleOdList: the last row is saved as the current OD when it has
        // no usable check-out time.
        if (odRequests!!.size > 0) {
            val requestModel = odRequests?.last()
            val checkOutTime = requestModel?.getCheckOutTime()
            if (checkOutTime == null || checkOutTime.length == 0 || checkOutTime
                    .equals("null", ignoreCase = true)
            ) {
                PrefUtils.saveCurrentOd(this@UserODListActivity, requestModel)
                lastOdDetails = requestModel?.getApproverInfo()
            }
        }
    }

    /**
     * Builds a seven-day window ending now. If now is day N at 10:00, endDate is day N at 10:00
     * and startDate is day N-7 at 10:00, both in the device's default time zone. Calendar.add
     * crosses month and year boundaries correctly.
     */
    override fun initDates() {
        var cal: Calendar? = Calendar.getInstance()

        val now = cal!!.getTime()
        this.endDate = dateFormat.format(now)

        cal.add(Calendar.DAY_OF_YEAR, -7)
        val nextDay = cal.getTime()
        this.startDate = dateFormat.format(nextDay)

        this.userType = "USER"
    }

    override fun initAdapter() {
        // Each row callback opens another screen for the tapped request; rows carry no inline
        // actions of their own.
        adapter = OdRequestAdapter(this, odRequests, object : OdRequestAdapter.OnItemClickListener {
            // Opens live tracking with the whole request model as the "ODRequestModel" extra.
            override fun onActionSelected(position: Int, odRequest: OdRequestModel) {
                startActivity(
                    Intent(this@UserODListActivity, LiveTrackingActivity::class.java)
                        .putExtra("ODRequestModel", odRequest)
                )
            }

            override fun onRowClick(odRequest: OdRequestModel) {
            }

            override fun onDetailsClick(odRequest: OdRequestModel) {
                // With approver info, the fifth argument is true only when the status is none of
                // Approved, PartiallyApproved or Rejected, ignoring case. For example, "pending"
                // gives true and "APPROVED" gives false. Without approver info, both flags are
                // false and no approver is passed.
                if (odRequest != null && odRequest.getApproverInfo() != null) {
                    startActivity(
                        AddODDetailsActivity.Companion.createIntent(
                            this@UserODListActivity,
                            2,
                            odRequest.getId(),
                            odRequest.getApproverInfo(),
                            !odRequest.getStatus()
                                .equals("Approved", ignoreCase = true) && !odRequest.getStatus()
                                .equals("PartiallyApproved", ignoreCase = true) && !odRequest.getStatus().equals("Rejected", ignoreCase = true),
                            true
                        )
                    )
                } else {
                    startActivity(
                        AddODDetailsActivity.Companion.createIntent(
                            this@UserODListActivity,
                            2,
                            odRequest?.getId(), null, false, false
                        )
                    )
                }
            }

            override fun onExpenseClick(odRequest: OdRequestModel) {
                // With a reimbursement, it is passed along with true; otherwise null and false are
                // passed. The request status is forwarded in both cases.
                if (odRequest != null && odRequest.getReimbursement() != null) {
                    startActivity(
                        AddODExpenseActivity.createIntent(
                            this@UserODListActivity,
                            odRequest.getId(),
                            odRequest.getReimbursement(),
                            true,
                            odRequest.getStatus()
                        )
                    )
                } else {
                    val id = odRequest?.getId()
                    startActivity(
                        AddODExpenseActivity.createIntent(
                            this@UserODListActivity,
                            id,
                            null,
                            false,
                            odRequest!!.getStatus()
                        )
                    )
                }
            }
        })

        odRequestRecycler?.setLayoutManager(LinearLayoutManager(this))
        odRequestRecycler?.setAdapter(adapter)
    }

    private fun startLocationService() {
        // The application context is used for the intent, so the service start does not depend on
        // this activity instance.
        val serviceIntent = Intent(
            getApplicationContext(),
            LocationUpdateServiceNew::class.java
        )
        try {
            // From Android O, startForegroundService is required to start the service while the
            // app may be in the background, and the service must then promote itself to the
            // foreground. Any exception at start is only printed, so a failed start leaves no
            // state behind.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(this, serviceIntent)
            } else {
                startService(serviceIntent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // The location service is restarted before the skipRestart check, so an ongoing trip keeps
        // tracking even when the reload below is skipped.
        if (PrefUtils.getBoolean(
                this,
                "is_trip_ongoing"
            )
        ) {
            startLocationService()
        }
        // onClick sets skipRestart before launching the camera, so coming back from the capture
        // does not reload the list. The flag is one-shot and is cleared here.
        if (skipRestart) {
            skipRestart = false
            return
        }

        if (NetworkUtils.isNetworkAvailable(this)) {
            // Without a token, the reload waits for the login callback; with one, it reloads
            // directly. Either way, details are fetched only while odSyncQueue is empty, so with
            // pending ODs the list reloads but the buttons keep their current state.
            if (StringUtils.token == null || StringUtils.token.length == 0) {
                loader?.showLoading()
                AppHelper.login(this, object : AppHelper.LoginCallback {
                    override fun onTokenReceived(response: String) {
                        viewModel?.loadPaginatedAttendance(
                            this@UserODListActivity,
                            1,
                            startDate,
                            endDate,
                            userType,
                            searchQuery,
                            ""
                        )
                        // Today's date comes from the device clock in the "yyyy-MM-dd" format
                        // expected by fetchAttendanceDetails.
                        val date = DateFormat.format("yyyy-MM-dd", Date().getTime())

                        if (odSyncQueue.getAll().size == 0) {
                            fetchAttendanceDetails(date.toString())
                        }
                    }

                    override fun onLoginFailed(message: String) {
                        loader?.hideProgress()
                        DialogUtils.showAlert(
                            this@UserODListActivity,
                            "Failed",
                            message,
                            "Ok",
                            null,
                            true,
                            false
                        )
                    }
                })
            } else if (StringUtils.token.length != 0) {
                loader?.showLoading()
                viewModel?.loadPaginatedAttendance(
                    this@UserODListActivity,
                    1,
                    startDate,
                    endDate,
                    userType,
                    searchQuery,
                    ""
                )
                val date = DateFormat.format("yyyy-MM-dd", Date().getTime())

                if (odSyncQueue.getAll().size == 0) {
                    fetchAttendanceDetails(date.toString())
                }
            }
        } else {
            // Offline, the button state comes from saved attendance prefs and the rows come from
            // the list cached by handleOdList.
            applyUserState()
            val list = PrefUtils.getUserODList(this)
            if (list != null && list.size > 0) {
                groupOdRequests(list)
            }
        }
    }

    /**
     * Does nothing when keepOdDetails is true. fetchAttendanceDetails passes the server's
     * checkedIn value, so a user reported as not checked in loses the trip flag, od_id and the
     * current OD. Both local queues are also emptied, including any records not yet synced.
     */
    fun clearTripState(context: Context, keepOdDetails: Boolean) {
        if (!keepOdDetails) {
            PrefUtils.putBoolean(
                context,
                "is_trip_ongoing", false
            )
            PrefUtils.remove(
                context,
                "od_id"
            )
            PrefUtils.remove(context, PrefUtils.CURRENT_OD)
            attendanceQueue.clearAll()
            odSyncQueue.clearAll()
        }
    }

    /**
     * Does nothing offline: the loader is not shown and the swipe indicator is not reset here. On
     * a reply whose responseCode is 200, it updates button state and the saved prefs; other codes
     * show the server's responseDescription.
     */
    fun fetchAttendanceDetails(date: String?) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            loader?.showLoading()

            // The request body carries identifiers from AppHelper together with the requested
            // attendance date.
            val body = JSONObject()
            try {
                body.put("userId", AppHelper.getSiteId())
                body.put("companyId", AppHelper.getCompanyId())
                body.put("siteId", AppHelper.getAppSetting())
                body.put("attendanceDate", date)
            } catch (e: Exception) {
                e.printStackTrace()
            }


            AppHelper.getApiClient().postJsonWithToken(
                AppHelper.getContext(),
                "https://api.example:81/api/payroll/v1/user/attendance/details",
                StringUtils.token,
                body, object : RequestManager.JsonObjectCallback {
                    override fun onSuccess(response: JSONObject) {
                        loader?.hideProgress()
                        swipeRefresh?.setRefreshing(false)
                        Log.d("Response", response.toString())

                        // Success is decided by the responseCode field in the body, not by the
                        // HTTP status. A 200 reply without "data" changes nothing beyond hiding
                        // the loader.
                        if (response.optInt("responseCode") == 200) {
                            val attendanceData: JSONObject? =
                                response.optJSONObject("data")
                            if (attendanceData != null) {
                                firstCheckInTime = attendanceData.optString("firstCheckInTime")
                                lastCheckoutTime = attendanceData.optString("lastCheckoutTime")
                                // optBoolean returns false for a missing key. A reply without
                                // "odallowed" therefore hides both buttons, and one without
                                // "checkedIn" counts as checked out, which makes clearTripState
                                // wipe the trip state.
                                odAllowed = attendanceData.optBoolean("odallowed")
                                checkedIn = attendanceData.optBoolean("checkedIn")
                                val strictOd = attendanceData.optBoolean("strictOd")

                                if (StringUtils.formatText(strictOd.toString()) != "") {
                                    PrefUtils.putBoolean(
                                        this@UserODListActivity,
                                        PrefUtils.STRICT_OD_KEY, strictOd
                                    )
                                } else {
                                    PrefUtils.putBoolean(
                                        this@UserODListActivity,
                                        PrefUtils.STRICT_OD_KEY, false
                                    )
                                }

                                // This must run after checkedIn is read, because the stored trip
                                // state is kept only while the server reports the user as checked
                                // in.
                                clearTripState(
                                    this@UserODListActivity,
                                    checkedIn
                                )
                                autoAttendanceAllowed =
                                    attendanceData.optBoolean("autoAttendanceAllowed")
                                val attendanceStatus: JSONObject? =
                                    attendanceData.optJSONObject("lastCheckedInAttendanceStatus")
                                // attendanceStatusId changes only when the status object is
                                // present; otherwise it keeps its earlier value, initially "" or
                                // whatever applyUserState loaded.
                                if (attendanceStatus != null) {
                                    attendanceStatusId = attendanceStatus.optString("id")
                                }

                                // buttonMode and AppConstants.attendanceType are kept equal. 1 means
                                // the check-in button is shown and 2 means the check-out button is
                                // shown.
                                if (!checkedIn) {
                                    btnCheckIn?.setVisibility(View.VISIBLE)
                                    btnCheckOut?.setVisibility(View.GONE)
                                    buttonMode = 1
                                    AppConstants.attendanceType = 1
                                } else {
                                    btnCheckIn?.setVisibility(View.GONE)
                                    btnCheckOut?.setVisibility(View.VISIBLE)
                                    buttonMode = 2
                                    AppConstants.attendanceType = 2
                                }

                                // Checks run in order, and the later ones only hide buttons. For
                                // example, checkedIn with status "7" keeps check-out visible and
                                // sets odMode to 2. checkedIn with any other non-empty status
                                // hides both buttons. odAllowed false then hides both, whatever
                                // came before.
                                val statusId = attendanceStatusId
                                if (statusId != null && statusId.length != 0 && checkedIn) {
                                    if (statusId == "7") {
                                        odMode = 2
                                    } else {
                                        btnCheckOut?.setVisibility(View.GONE)
                                        btnCheckIn?.setVisibility(View.GONE)
                                    }
                                }

                                if (!odAllowed) {
                                    btnCheckOut?.setVisibility(View.GONE)
                                    btnCheckIn?.setVisibility(View.GONE)
                                }

                                // Mirrors the tail of handleOdList, but od_id follows the server's
                                // checkedIn instead of button visibility. The two replies arrive
                                // in either order, so this may read the previously loaded list.
                                // The try lets the rest of the reply still be processed if this
                                // block throws.
                                try {
                                    if (odRequests!!.size > 0) {
                                        val requestModel = odRequests?.last()
                                        if (checkedIn) {
                                            PrefUtils.putString(
                                                this@UserODListActivity,
                                                "od_id",
                                                requestModel?.getId()
                                            )
                                        }
                                        val checkOutTime = requestModel?.getCheckOutTime()
                                        if (checkOutTime == null || checkOutTime.length == 0 || checkOutTime
                                                .equals("null", ignoreCase = true)
                                        ) {
                                            PrefUtils.saveCurrentOd(
                                                this@UserODListActivity,
                                                requestModel
                                            )
                                            lastOdDetails = requestModel?.getApproverInfo()
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                // Confirming the auto-attendance dialog leaves the screen through
                                // navigateBack.
                                if (autoAttendanceAllowed) {
                                    DialogUtils.showAlert(
                                        this@UserODListActivity,
                                        "Auto Attendance", "No Action Required", "Ok",
                                        { navigateBack() }, false, false
                                    )
                                }

                                // These prefs are what applyUserState reads offline.
                                // ATTENDANCE_SAVED set to true is the gate that lets it use them
                                // instead of asking for a first sync.
                                val attendancePrefs =
                                    AttendancePrefs()
                                attendancePrefs.setLastCheckedInStatusId(attendanceStatusId)
                                attendancePrefs.setFirstCheckInTime(firstCheckInTime)
                                attendancePrefs.setLastCheckoutTime(lastCheckoutTime)
                                attendancePrefs.setOdAllowed(odAllowed)
                                attendancePrefs.setAutoAttendanceAllowed(autoAttendanceAllowed)
                                attendancePrefs.setCheckedIn(checkedIn)
                                if (StringUtils.formatText(attendanceStatusId) != "") {
                                    attendancePrefs.setLastCheckedInStatusId(attendanceStatusId)
                                }
                                PrefUtils.saveAttendance(
                                    this@UserODListActivity,
                                    attendancePrefs
                                )
                                PrefUtils.putBoolean(
                                    this@UserODListActivity,
                                    PrefUtils.ATTENDANCE_SAVED, true
                                )
                            }
                        } else {
                            DialogUtils.showErrorDialog(
                                this@UserODListActivity,
                                response.optString("responseDescription")
                            )
                        }
                    }

                    // A 401 and any other failure both only show an alert; the swipe indicator is
                    // not reset on this path.
                    override fun onError(error: VolleyError) {
                        loader?.hideProgress()
                        val networkResponse = error.networkResponse
                        if (networkResponse != null && networkResponse.statusCode == 401) {
                            DialogUtils.showAlert(
                                this@UserODListActivity,
                                "Failed",
                                "Unauthorized",
                                "Ok",
                                null, true, true
                            )
                        } else {
                            DialogUtils.showAlert(
                                this@UserODListActivity,
                                "Failed",
                                "Something went wrong!",
                                "Ok",
                                null, true, true
                            )
                        }
                    }
                }, false
            )
        }
    }

    /**
     * Runs on each connectivity report. A change of network type, or no network at all, resets the
     * sync counter and the stored type. It also cancels queued requests tagged REQUEST_TAG, clears
     * isSyncing and re-arms isStartedOnce. For example, switching from Wi-Fi to mobile with two
     * pending ODs resets the state, then starts one sync, and later callbacks skip it while
     * isSyncing is true.
     */
    override fun onChecked(isOnline: Boolean) {
        super.onChecked(isOnline)
        Log.d("Internet Status", isOnline.toString())
        val pendingOds = OdOfflineRepository(this)
        val pendingLocations = OdLocationRepository(this)

        // Reset the sync state whenever the network type changes or the device goes offline
        if (NetworkUtils.getNetworkType(
                this@UserODListActivity
            ) != PrefUtils.getInt(
                this,
                PrefUtils.KEY_NETWORK_TYPE
            ) ||
            NetworkUtils.getNetworkType(this@UserODListActivity) == NetworkUtils.NETWORK_TYPE_NONE
        ) {
            AppConstants.syncCount = 0

            PrefUtils.putInt(
                this,
                PrefUtils.KEY_NETWORK_TYPE,
                NetworkUtils.getNetworkType(this@UserODListActivity)
            )
            RequestManager.getInstance(this).getRequestQueue()
                .cancelAll(AppConstants.REQUEST_TAG)
            AppConstants.isSyncing =
                false
            isStartedOnce = true
        }

        // isSyncing is set before startSync, so overlapping callbacks cannot start a second
        // AttendanceSyncManager.
        if (!AppConstants.isSyncing
        ) {
            Log.d("CALL FOR SYNCING", isOnline.toString())
            if (isOnline && pendingOds.getAll().size > 0) {
                val syncManager =
                    AttendanceSyncManager(
                        this,
                        alertDialog
                    )
                AppConstants.isSyncing =
                    true
                syncManager.startSync()
            } else if (pendingLocations.getAllLocations().size == 0 &&
                pendingOds.getAll().size == 0 && isStartedOnce
            ) {
                isStartedOnce = false
                refreshAttendanceDetails()
            }
        }
    }

    /**
     * Offline it does nothing. Unlike onRestart, it reloads only the attendance details and not
     * the request list, and it logs in first when no token is held.
     */
    private fun refreshAttendanceDetails() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            val date = DateFormat.format("yyyy-MM-dd", Date().getTime())
            val token = StringUtils.token
            if (token != null && token.length != 0) {
                if (odSyncQueue.getAll().size == 0) {
                    fetchAttendanceDetails(date.toString())
                }
            } else {
                AppHelper.login(this, object : AppHelper.LoginCallback {
                    override fun onTokenReceived(response: String?) {
                        if (odSyncQueue.getAll().size == 0) {
                            fetchAttendanceDetails(date.toString())
                        }
                    }

                    override fun onLoginFailed(message: String?) {
                        DialogUtils.showAlert(
                            this@UserODListActivity,
                            "Failed",
                            message,
                            "Ok",
                            null,
                            true,
                            false
                        )
                    }
                })
            }
        }
    }

    /**
     * Without network or a token, it only stops the swipe indicator and never logs in. Otherwise
     * it reloads, and the indicator is stopped later in handleOdList or in the success callback of
     * fetchAttendanceDetails.
     */
    private fun refreshOnSwipe() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            val token = StringUtils.token
            if (token == null || token.length == 0) {
                swipeRefresh?.setRefreshing(false)
                return
            }
            viewModel?.loadPaginatedAttendance(
                this,
                1,
                startDate,
                endDate,
                userType,
                searchQuery,
                ""
            )
            val date = DateFormat.format("yyyy-MM-dd", Date().getTime())
            if (odSyncQueue.getAll().size == 0) {
                fetchAttendanceDetails(date.toString())
            }
            return
        }
        swipeRefresh?.setRefreshing(false)
    }

    private fun finishScreen() {
        finish()
    }

    /**
     * Goes through onBackPressed so any back handling in the activity chain applies, whereas
     * finishScreen and closeScreen call finish directly.
     */
    private fun navigateBack() {
        onBackPressed()
    }

    private fun closeScreen() {
        finish()
    }

    /**
     * Offline restore of the button state from the saved AttendancePrefs, using the same
     * visibility order as fetchAttendanceDetails: checkedIn first, then status "7", then
     * odAllowed. Without ATTENDANCE_SAVED, it shows a first-sync alert that closes the screen on
     * OK.
     */
    private fun applyUserState() {
        if (PrefUtils.getBoolean(this, PrefUtils.ATTENDANCE_SAVED)) {
            if (PrefUtils.getAttendancePrefs(this) != null) {
                val attendancePrefs =
                    PrefUtils.getAttendancePrefs(this)
                this.attendanceStatusId = attendancePrefs.getShiftId()
                this.firstCheckInTime = attendancePrefs.getLocationName()
                this.lastCheckoutTime = attendancePrefs.getLocationAddress()
                this.autoAttendanceAllowed = attendancePrefs.isAutoAttendance()
                this.checkedIn = attendancePrefs.isCheckedIn()
                this.odAllowed = attendancePrefs.isOutdoorAllowed()

                if (StringUtils.formatText(attendancePrefs.getShiftId()) != "") {
                    this.attendanceStatusId = attendancePrefs.getShiftId()
                }

                if (NetworkUtils.isNetworkAvailable(this) && this.checkedIn) {
                    if (PrefUtils.getAttendancePrefs(this) == null) {
                        DialogUtils.showAlert(
                            this,
                            "Oops",
                            "Please Sync For First Time",
                            "OK",
                            { finishScreen() }, false, false
                        )
                    }
                }

                if (!this.checkedIn) {
                    btnCheckIn?.setVisibility(View.VISIBLE)
                    btnCheckOut?.setVisibility(View.GONE)
                    this.buttonMode = 1
                    AppConstants.attendanceType = 1
                } else {
                    btnCheckIn?.setVisibility(View.GONE)
                    btnCheckOut?.setVisibility(View.VISIBLE)
                    this.buttonMode = 2
                    AppConstants.attendanceType = 2
                }

                // Determine button visibility
                val statusId = this.attendanceStatusId
                // As in the online path, a checked-in user with a non-empty status other than "7"
                // gets neither button.
                if (statusId != null && statusId.length != 0 && this.checkedIn &&
                    StringUtils.formatText(this.attendanceStatusId) != ""
                ) {
                    if (this.attendanceStatusId == "7") {
                        this.odMode = 2
                    } else {
                        btnCheckOut?.setVisibility(View.GONE)
                        btnCheckIn?.setVisibility(View.GONE)
                    }
                }

                if (!this.odAllowed) {
                    btnCheckOut?.setVisibility(View.GONE)
                    btnCheckIn?.setVisibility(View.GONE)
                }

                // With auto attendance enabled, the user is sent back even offline.
                if (this.autoAttendanceAllowed) {
                    DialogUtils.showAlert(
                        this,
                        "Auto Attendance",
                        "No Action Required",
                        "Ok",
                        { navigateBack() }, false, false
                    )
                }
            }
        } else {
            DialogUtils.showAlert(
                this,
                "Oops",
                "Please Sync For First Time",
                "OK",
                { closeScreen() }, false, false
            )
        }
    }

    /**
     * Builds the loader dialog and assigns the lateinit alertDialog and progressBar. The progress
     * bar goes into ll_progress_bar, looked up in the activity's layout rather than in dialogView;
     * when that view is absent, the bar is not attached.
     */
    private fun showLoadingDialog() {
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(this, 5)
        val inflater: LayoutInflater = getLayoutInflater()
        val dialogView: View = inflater.inflate(R.layout.layout_dahsboard_loader, null)

        progressBar = ProgressBar(this)
        progressBar.setLayoutParams(
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )

        val pbll: LinearLayout? = findViewById(R.id.ll_progress_bar)
        pbll?.addView(progressBar)


        builder.setView(dialogView)
        alertDialog = builder.create()
        alertDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 13: image captured for check-in / check-out
        if (requestCode == 13) {
            if (resultCode == RESULT_OK) {
                Log.d("onActivityResult", pendingImagePath + "")
                if (pendingImagePath == null) {
                    showMessage("Please capture image first!")
                } else {
                    // Clearing skipRestart means returning from the confirmation screen reloads
                    // the list and details in onRestart.
                    skipRestart = false
                    AppConstants.workingType = 2
                    // Approver details of the open OD are passed only when the check-in button is
                    // not visible, that is in check-out mode or when both buttons are hidden.
                    val odDetails = if (btnCheckIn?.visibility != View.VISIBLE) lastOdDetails else null
                    startActivity(
                        ConfirmCheckInCheckOutActivity.newIntent(
                            this,
                            pendingImagePath,
                            odMode,
                            buttonMode,
                            firstCheckInTime,
                            lastCheckoutTime,
                            true,
                            latitude,
                            longitude,
                            odDetails
                        )
                    )
                }
            } else {
                // On a cancelled capture, the pending path falls back to the last completed one.
                pendingImagePath = lastImagePath
            }
        }
    }

    /**
     * Both buttons start the same named capture; the direction is decided later from buttonMode in
     * onActivityResult. Online with pending offline ODs, only a toast is shown. Offline, capture
     * is always allowed, so ODs can keep queuing.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        val pendingOds = OdOfflineRepository(this)
        when (v?.getId()) {
            R.id.btn_check_in ->

            {
                // Set before the camera opens so the onRestart that follows the capture skips the
                // reload.
                skipRestart = true

                if (NetworkUtils.isNetworkAvailable(this)) {
                    if (pendingOds.getAll().size != 0) {
                        DialogUtils.showToast(
                            this@UserODListActivity,
                            "Please Sync Previous OD First"
                        )
                    } else {
                        captureHelper?.startNamedCapture(
                            "${AppHelper.getUserId()}_",
                            true
                        )
                    }
                } else {
                    captureHelper?.startNamedCapture(
                        "${AppHelper.getUserId()}_",
                        true
                    )
                }
            }

            R.id.btn_check_out ->

            {
                skipRestart = true

                if (NetworkUtils.isNetworkAvailable(this)) {
                    if (pendingOds.getAll().size != 0) {
                        DialogUtils.showToast(
                            this@UserODListActivity,
                            "Please Wait To Sync OD First"
                        )
                    } else {
                        captureHelper?.startNamedCapture(
                            "${AppHelper.getUserId()}_",
                            true
                        )
                    }
                } else {
                    captureHelper?.startNamedCapture(
                        "${AppHelper.getUserId()}_",
                        true
                    )
                }
            }
        }
    }


    /**
     * Must run before the capture result reaches onActivityResult, which treats a null
     * pendingImagePath as no image.
     */
    override fun onDownloadComplete(imagePath: String, file: File?) {
        this.lastImagePath = imagePath
        this.pendingImagePath = imagePath
        Log.d("onFilePathCreated", imagePath)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is created before setContentView, so it is available to any setup run
        // during layout inflation.
        val documentViewModelFactory = DocumentViewModel.DocumentViewModelFactory(
            OnDutyViewModel(this)
        )
        viewModel = ViewModelProvider(this, documentViewModelFactory)
            .get(DocumentViewModel::class.java)
        setContentView(R.layout.activity_user_od_list)

        // Clears a global flag that may be left over from an earlier screen, so onChecked can
        // start a sync again.
        AppConstants.isSyncing = false

        // Same online and offline branches as onRestart: load list and details with or without a
        // prior login, or restore from prefs and the cache.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (StringUtils.token == null || StringUtils.token.length == 0) {
                loader?.showLoading()

                AppHelper.login(this, object : AppHelper.LoginCallback {
                    override fun onTokenReceived(response: String) {
                        viewModel?.loadPaginatedAttendance(
                            this@UserODListActivity,
                            1,
                            startDate,
                            endDate,
                            userType,
                            searchQuery,
                            ""
                        )
                        val date = DateFormat.format("yyyy-MM-dd", Date().getTime())

                        if (odSyncQueue.getAll().size == 0) {
                            fetchAttendanceDetails(date.toString())
                        }
                    }

                    override fun onLoginFailed(message: String) {
                        loader?.hideProgress()
                        DialogUtils.showAlert(
                            this@UserODListActivity,
                            "Failed",
                            message,
                            "Ok",
                            null,
                            true,
                            false
                        )
                    }
                })
            } else if (StringUtils.token.length > 0) {
                loader?.showLoading()
                viewModel?.loadPaginatedAttendance(
                    this@UserODListActivity,
                    1,
                    startDate,
                    endDate,
                    userType,
                    searchQuery,
                    ""
                )
                val date = DateFormat.format("yyyy-MM-dd", Date().getTime())
                if (odSyncQueue.getAll().size == 0) {
                    fetchAttendanceDetails(date.toString())
                }
            }
        } else {
            applyUserState()
            val list = PrefUtils.getUserODList(this)
            if (list != null && list.size > 0) {
                groupOdRequests(list)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // Request code 10 opens the camera again, once granted, with the same file-name
            // prefix as the buttons.
            10 -> if (grantResults.isNotEmpty() &&
                grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            ) {
                captureHelper?.startNamedCapture(
                    "${AppHelper.getUserId()}_",
                    true
                )
            }
        }
    }

    /**
     * Created in setListeners and used by onClick and onRequestPermissionsResult to start
     * captures.
     */
    private var captureHelper: AttachmentManager? = null
    /**
     * lastImagePath is the last completed capture. pendingImagePath is the one onActivityResult
     * will use and is restored from lastImagePath on cancel.
     */
    private var lastImagePath: String? = null
    private var autoAttendanceAllowed: Boolean = false
    private var checkedIn: Boolean = false
    private var pendingImagePath: String? = null
    private var btnCheckIn: MaterialButton? = null
    private var btnCheckOut: MaterialButton? = null
    private var skipRestart: Boolean = false
    private var latitude = 0.0
    private var longitude = 0.0
    /**
     * Approver info of the newest OD without a check-out time, forwarded to the confirmation
     * screen in check-out mode.
     */
    private var lastOdDetails: ApproverInfo? = null
    private var odMode = 2
    /**
     * 1 for check-in and 2 for check-out, kept equal to AppConstants.attendanceType wherever
     * either is set.
     */
    private var buttonMode = 1
    /**
     * Starts true so the first empty-queue connectivity callback refreshes details; onChecked
     * clears it after one refresh and sets it again on a network change.
     */
    private var isStartedOnce = true

    /**
     * attendanceQueue holds pending location records and odSyncQueue pending OD records. Both are
     * emptied by clearTripState; odSyncQueue also gates every details fetch.
     */
    private val attendanceQueue: OdLocationRepository =
        OdLocationRepository(this)
    private val odSyncQueue: OdOfflineRepository = OdOfflineRepository(this)

    private var odAllowed: Boolean = true
    /**
     * Passed as the search argument of every list load; nothing in this class changes it from
     * empty.
     */
    private var searchQuery: String? = ""

    private var firstCheckInTime: String? = ""
    private var lastCheckoutTime: String? = ""
    private var attendanceStatusId: String? = ""
    /**
     * Uses the default locale and time zone and writes no zone offset; it is only used by
     * initDates.
     */
    private var dateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")

    companion object {
        // The intent has no extras, because the screen rebuilds its state from prefs and the
        // network.
        fun createIntent(context: Context): Intent {
            return Intent(context, UserODListActivity::class.java)
        }
    }
}
