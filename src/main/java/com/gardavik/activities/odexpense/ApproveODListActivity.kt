/*
 * Shows OD requests to an approver and lets them approve or reject each one. Every load calls
 * DocumentViewModel.loadPaginatedAttendance for page 1, using the shared fields fromDate, toDate,
 * role and status, and only runs when StringUtils.token is set; onCreate and onRestart log in
 * first when it is not. Three LiveData observers then handle the results: the request list is
 * regrouped by date into odRequests and the adapter is notified, errors go to a dialog, and
 * location results open a map. Approve and reject each need a confirmation, then POST a JSON
 * decision to the authorize endpoint, and a success dialog reloads the list with the current
 * status filter. The status popup menu changes that filter and reloads.
 */
package com.gardavik.activities.odexpense

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.VolleyError
import com.gardavik.activities.LegacyFileActivity
import com.gardavik.approver.od.ApproverOdAdapter
import com.gardavik.attendance.viewmodel.OnDutyViewModel
import com.gardavik.constants.AppConstants.TaskStatus
import com.gardavik.demohrm.R
import com.gardavik.model.DocumentItem
import com.gardavik.model.attendance.OdRequestModel
import com.gardavik.liveTracking.LiveTrackingActivity
import com.gardavik.network.RequestManager
import com.gardavik.progress.ContentStatusController
import com.gardavik.util.AppHelper
import com.gardavik.util.DialogUtils
import com.gardavik.util.StringUtils
import com.gardavik.viewmodel2.attendance.DocumentViewModel
import java.net.HttpURLConnection
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.TreeMap
import org.json.JSONObject

/**
 * Implements PopupMenu.OnMenuItemClickListener so that the status menu built in onClick reports
 * its choices to onMenuItemClick.
 */
class ApproveODListActivity : LegacyFileActivity(), PopupMenu.OnMenuItemClickListener {

    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var loader: ContentStatusController? = null
    private var recyclerView: RecyclerView? = null
    private var backIcon: ImageView? = null
    private var menuIcon: ImageView? = null
    private var toolbarTitle: TextView? = null
    private var adapter: ApproverOdAdapter? = null
    private var viewModel: DocumentViewModel? = null
    private var fromDate: String? = null
    private var toDate: String? = null
    private var role: String? = null
    private var status: String? = null
    /**
     * Holds the list the adapter displays. It stays null until setListeners creates it, and
     * updateRequestList clears and refills this same object, so assigning a new list here would
     * leave the adapter holding the old one.
     */
    private var odRequests: ArrayList<OdRequestModel>? = null
    /**
     * Read from the CALLER_TYPE extra and defaults to 0. A value of 1 makes updateRequestList keep
     * only requests without remarks, and the value is also handed to the adapter.
     */
    private var callerType: Int = 0
    /**
     * Formats fromDate and toDate as a four-digit year, month and day, then a literal T and the
     * time with milliseconds, with no zone suffix and the default locale.
     */
    private var dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
    /**
     * Supplies fallback coordinates to openMap when the location list is null or empty.
     */
    private var selectedRequest: OdRequestModel? = null

    /**
     * Shows progress, builds a JSON body from the request id, the AppHelper identifiers, the
     * remarks, the decision status and the duration in fractional hours, and posts it with the
     * stored token. Both callbacks hide the progress indicator.
     */
    fun authorizeRequest(
        rid: String?,
        remarks: String?,
        status: String,
        duration: String?,
        odRequest: OdRequestModel?
    ) {
        loader?.showProgress()
        val jsonBody = JSONObject()
        // JSONObject.put declares JSONException. If it throws, the error is only printed, and the
        // request is still sent with the fields set up to that point.
        try {
            jsonBody.put("id", rid)
            jsonBody.put("userId", AppHelper.getSiteId())
            jsonBody.put("companyId", AppHelper.getCompanyId())
            jsonBody.put("siteId", AppHelper.getAppSetting())
            jsonBody.put("remarks", remarks)
            jsonBody.put("status", status)
            jsonBody.put("duration", duration)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        AppHelper.getApiClient().postJsonWithToken(
            AppHelper.getContext(),
            "https://services.hrm.example:81/api/payroll/v1/user/od-attendance/authorize",
            StringUtils.token,
            jsonBody,
            object : RequestManager.JsonObjectCallback {
                override fun onError(error: VolleyError) {
                    loader?.hideProgress()
                    // A 401 response gets a fixed "Unauthorized" message. Any other failure shows
                    // the VolleyError message, which can be null when the error carries none.
                    if (error.networkResponse?.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        DialogUtils.showAlert(this@ApproveODListActivity, "Failed", "Unauthorized", "Ok", null, true, false)
                    } else {
                        DialogUtils.showAlert(this@ApproveODListActivity, "Failed", error.message, "Ok", null, true, false)
                    }
                }

                override fun onSuccess(response: JSONObject) {
                    loader!!.hideProgress()
                    Log.d("Response", response.toString())
                    // A successful HTTP call is not enough: the body's responseCode must equal
                    // 200. Otherwise the server's responseDescription is shown as the failure
                    // text.
                    if (response.optInt("responseCode") == HttpURLConnection.HTTP_OK) {
                        val title: String
                        val message: String
                        val image: Int
                        // approveRequest passes "Approved" and rejectRequest passes "Rejected".
                        // Any other value falls to the else branch, which keeps the approved
                        // wording but shows the warning image.
                        when (status) {
                            "Approved" -> {
                                title = "Approved"
                                message = "OD Request has been approved."
                                image = R.drawable.approved
                            }
                            "Rejected" -> {
                                title = "Rejected"
                                message = "OD Request has been rejected."
                                image = R.drawable.rejected
                            }
                            else -> {
                                title = "Approved"
                                message = "OD Request has been approved."
                                image = R.drawable.info_warning
                            }
                        }
                        // The action runs when the dialog is acknowledged and reloads page 1, so
                        // the decided request drops out of the list under the current filter.
                        DialogUtils.showStatusDialog(
                            this@ApproveODListActivity,
                            title,
                            message,
                            "Ok",
                            {
                                // Reload the list with the currently selected status filter
                                if (!StringUtils.token.isNullOrEmpty()) {
                                    viewModel?.loadPaginatedAttendance(
                                        this@ApproveODListActivity, 1, fromDate, toDate, role,
                                        this@ApproveODListActivity.status, ""
                                    )
                                }
                            },
                            true,
                            true,
                            image
                        )
                    } else {
                        DialogUtils.showAlert(
                            this@ApproveODListActivity,
                            "Failed",
                            response.optString("responseDescription"),
                            "Ok",
                            null,
                            true,
                            false
                        )
                    }
                }
            }, false)
    }

    /**
     * Handles a swipe-to-refresh gesture. With no token it only stops the spinner. Otherwise the
     * spinner stays on until updateRequestList or showError turns it off when the view model
     * answers.
     */
    private fun refreshList(activity: ApproveODListActivity) {
        if (StringUtils.token.isNullOrEmpty()) {
            swipeRefreshLayout?.isRefreshing = false
        } else
            viewModel?.loadPaginatedAttendance(
                activity, 1, fromDate, toDate, role, status, ""
            )
    }

    /**
     * These helpers have no implicit activity receiver, so each one takes the activity explicitly
     * and reaches its private fields through it.
     */
    companion object {
        /**
         * Stores callerType under the same CALLER_TYPE key that readCallerType reads.
         */
        fun newIntent(context: Context?, callerType: Int): Intent {
            val intent = Intent(context, ApproveODListActivity::class.java)
            intent.putExtra("CALLER_TYPE", callerType)
            return intent
        }

        /**
         * Stops both the swipe spinner and the loader so that neither keeps spinning behind the
         * error dialog.
         */
        private fun showError(activity: ApproveODListActivity, error: String?) {
            activity.swipeRefreshLayout?.isRefreshing = false
            activity.loader?.hideProgress()
            DialogUtils.showErrorDialog(activity, error)
        }

        /**
         * Groups the incoming requests by their date string in a TreeMap, then appends each group
         * to odRequests in ascending key order, keeping the original order within a group. For
         * example, items dated B, A, B become A, B, B. Keys compare as strings, so the result is
         * chronological only when the date strings sort that way. A null list or a null date
         * throws a NullPointerException.
         */
        private fun updateRequestList(
            activity: ApproveODListActivity,
            documentItems: MutableList<OdRequestModel>?
        ) {
            activity.swipeRefreshLayout?.isRefreshing = false
            activity.odRequests?.clear()
            var requestModel: OdRequestModel
            val dateMap: TreeMap<String, ArrayList<OdRequestModel>> =
                TreeMap<String, ArrayList<OdRequestModel>>()
            for (responseModel in documentItems!!) {
                if (!dateMap.containsKey(responseModel.date)) {
                    dateMap[responseModel.date!!] = ArrayList<OdRequestModel>()
                }
                dateMap[responseModel.date]?.add(responseModel)
            }
            val sortedKeys: List<String> = ArrayList(dateMap.keys)
            Collections.sort(sortedKeys)
            for (date in sortedKeys) {
                requestModel = OdRequestModel()
                requestModel.header = true
                requestModel.date = date
                activity.odRequests?.addAll(dateMap[date]!!)
            }
            // For caller type 1, keeps only requests whose remarks nullToEmpty turns into an empty
            // string. The filtered copy then replaces the contents of the same list object the
            // adapter holds.
            if (activity.callerType == 1) {
                val requests: List<OdRequestModel>? = activity.odRequests?.filter {
                    StringUtils.nullToEmpty(it.remarks) == ""
                }
                if (requests != null) {
                    activity.odRequests?.clear()
                    activity.odRequests?.addAll(requests)
                }
            }
            // Shows the content only when at least one request remains after grouping and
            // filtering.
            activity.loader?.setContentVisible(activity.odRequests?.size!! > 0)
            activity.adapter?.notifyDataSetChanged()
        }

        /**
         * Triggered by the location LiveData. It uses the last item's coordinates, or
         * selectedRequest's when no items arrived, and opens them as a maps query through
         * ACTION_VIEW, so any app that handles the URL can show it.
         */
        private fun openMap(
            activity: ApproveODListActivity,
            items: java.util.ArrayList<DocumentItem>?
        ) {
            activity.swipeRefreshLayout?.isRefreshing = false
            Log.i(activity.toString(), "REACHED")
            var latitude = 0.0
            var longitude = 0.0
            if (items != null && items.isNotEmpty()) {
                latitude = items[items.size - 1].latitude
                longitude = items[items.size - 1].longitude
            } else {
                latitude = activity.selectedRequest!!.latitude
                longitude = activity.selectedRequest!!.longitude
            }
            val uri = "https://maps.google.com/maps?q=loc:$latitude,$longitude (Address)"
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        }

        /**
         * Converts an "hours:minutes" duration to fractional hours: "2:30" becomes 2 + 30/60 = 2.5
         * and is sent as "2.5". An empty duration, "null", a value with no colon (index error) or
         * non-numeric parts (NumberFormatException) all leave 0.0, because the value is only
         * assigned after both parts parse. A null model throws at the !! operator.
         */
        private fun approveRequest(odRequestModel: OdRequestModel?, activity: ApproveODListActivity) {
            var duration = 0.0f
            if (odRequestModel!!.duration != null) {
                if (odRequestModel.duration.isNotEmpty() && !odRequestModel.duration.equals("null", true)) {
                    try {
                        // Duration is "hours:minutes", converted to fractional hours
                        val parts = odRequestModel.duration.split(":").toTypedArray()
                        // toFloat on the minutes part avoids integer division, which would
                        // otherwise drop 30/60 to 0.
                        duration = Integer.parseInt(parts[0]) + Integer.parseInt(parts[1]).toFloat() / 60
                        Log.d("Duration", "" + duration)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Sends "Approved" as both the remarks and the status, and the status also selects the
            // success dialog's text and image.
            activity.authorizeRequest(odRequestModel.id, "Approved", "Approved", "" + duration, odRequestModel)
        }

        /**
         * Uses the same duration conversion as approveRequest but tolerates a null model, in which
         * case the id and duration sent are null and "0.0".
         */
        private fun rejectRequest(odRequestModel: OdRequestModel?, activity: ApproveODListActivity) {
            Log.d("ODRequestListActivity", "onRejectClick")
            var duration = 0.0f
            if (odRequestModel != null && odRequestModel.duration != null) {
                if (odRequestModel.duration.isNotEmpty() && !odRequestModel.duration.equals("null", true)) {
                    try {
                        // Duration is "hours:minutes", converted to fractional hours
                        val parts = odRequestModel.duration.split(":").toTypedArray()
                        duration = Integer.parseInt(parts[0]) + Integer.parseInt(parts[1]).toFloat() / 60
                    } catch (e: Exception) {
                        e.printStackTrace()
                        duration = 0.0f
                    }
                }
            }
            activity.authorizeRequest(odRequestModel?.id, "Rejected", "Rejected", "" + duration, odRequestModel)
        }
    }

    /**
     * Leaves callerType at 0 when the intent has no CALLER_TYPE extra.
     */
    private fun readCallerType() {
        if (intent != null) {
            callerType = intent.getIntExtra("CALLER_TYPE", 0)
        }
    }

    /**
     * Observers are bound to this activity's lifecycle, so their callbacks stop once it is
     * destroyed. Errors go to showError, the request list to updateRequestList and location
     * results to openMap.
     */
    private fun observeLists() {
        viewModel?.getErrorMessage()?.observe(this,
            Observer<String?> { message: String? ->
                showError(this, message)
            })
        viewModel?.getPaginatedList()?.observe(this,
            Observer<MutableList<OdRequestModel>?> { documentItems: MutableList<OdRequestModel>? ->
                updateRequestList(
                    this,
                    documentItems
                )
            })
        viewModel?.getLocationList()?.observe(this,
            Observer<java.util.ArrayList<DocumentItem>?> { items: java.util.ArrayList<DocumentItem>? ->
                openMap(
                    this,
                    items
                )
            })
    }

    /**
     * selectedRequest starts as an empty model so that openMap's fallback path has an object to
     * read. The loader starts hidden.
     */
    override fun initViews() {
        readCallerType()
        selectedRequest = OdRequestModel()
        swipeRefreshLayout = findViewById(R.id.swipe_refresh)
        loader = ContentStatusController(findViewById(R.id.root))
        loader?.hideProgress()
        recyclerView = findViewById(R.id.rv_od_request)
        menuIcon = findViewById(R.id.iv_menu)
        backIcon = findViewById(R.id.iv_toolbar_back_icon)
        toolbarTitle = findViewById(R.id.tv_toolbar_title)
        toolbarTitle?.text = "OD Request"
    }

    /**
     * odRequests is created here, before the observers are registered, so updateRequestList always
     * finds a list to clear and fill. The activity itself is the click listener for both toolbar
     * icons.
     */
    override fun setListeners() {
        odRequests = ArrayList()
        backIcon?.setOnClickListener(this)
        menuIcon?.setOnClickListener(this)
        swipeRefreshLayout?.setOnRefreshListener {
            refreshList(
                this@ApproveODListActivity
            )
        }
        observeLists()
    }

    /**
     * Calls super first, then builds the status popup anchored to the menu icon. Its listener is
     * set before show, so the choice reaches onMenuItemClick.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.iv_menu -> {
                val popup = PopupMenu(
                    this, menuIcon
                )
                //inflating menu from xml resource
                popup.setOnMenuItemClickListener(this)
                popup.inflate(R.menu.od_request_menu)
                popup.show()
            }
        }
    }

    /**
     * Sets the query window to run from seven days before now up to now. It also fixes the role to
     * APPROVER and starts the status filter at pending.
     */
    override fun initDates() {
        val calendar = Calendar.getInstance()
        var today = calendar.time
        toDate = dateFormat!!.format(today)
        calendar.add(Calendar.DAY_OF_YEAR, -7)
        today = calendar.time
        fromDate = dateFormat!!.format(today)
        role = "APPROVER"
        status = TaskStatus.PENDING.value.toString() + ""
    }

    /**
     * Approve and reject each ask for confirmation before calling the companion helpers. The map
     * click and live tracking actions both open LiveTrackingActivity with the request under
     * "ODRequestModel", and selecting an item opens the detail screen with its reimbursement.
     */
    override fun setupAdapter() {
        adapter = ApproverOdAdapter(odRequests, object : ApproverOdAdapter.ActionListener {
            override fun onApprove(request: OdRequestModel?) {
                DialogUtils.showConfirmation(
                    this@ApproveODListActivity,
                    "Confirmation",
                    "Do you want to approve OD request?",
                    "Yes",
                    { approveRequest(request, this@ApproveODListActivity) },
                    "No",
                    null,
                    true
                )
            }

            override fun onReject(request: OdRequestModel?) {
                DialogUtils.showConfirmation(
                    this@ApproveODListActivity,
                    "Confirmation",
                    "Do you want to reject OD request?",
                    "Yes",
                    { rejectRequest(request, this@ApproveODListActivity) },
                    "No",
                    null,
                    true
                )
            }

            override fun onMapClick(position: Int, odRequest: OdRequestModel?) {
                startActivity(
                    Intent(
                        this@ApproveODListActivity,
                        LiveTrackingActivity::class.java
                    )
                        .putExtra("ODRequestModel", odRequest)
                )
            }

            override fun onItemSelected(request: OdRequestModel?) {
                startActivity(
                    ODApprovalDetailActivity.newIntent(
                        this@ApproveODListActivity,
                        request,
                        request?.reimbursement
                    )
                )
            }

            override fun onLiveTracking(item: OdRequestModel?) {
                startActivity(
                    Intent(
                        this@ApproveODListActivity,
                        LiveTrackingActivity::class.java
                    )
                        .putExtra("ODRequestModel", item)
                )
            }

        }, callerType)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.adapter = adapter
    }

    override fun setupToolbar() {
    }

    /**
     * The factory wraps an OnDutyViewModel. ViewModelProvider returns the same DocumentViewModel
     * for this activity across configuration changes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory: DocumentViewModel.DocumentViewModelFactory =
            DocumentViewModel.DocumentViewModelFactory(
                OnDutyViewModel(
                    this
                )
            )
        viewModel = ViewModelProvider(this, factory).get(
            DocumentViewModel::class.java
        )
        setContentView(R.layout.activity_approve_od_list)
        // With no token, the app logs in first and loads only once a token is received. A failed
        // login hides progress and shows the message.
        if (StringUtils.token.isNullOrEmpty()) {
            loader?.showProgress()
            AppHelper.login(this@ApproveODListActivity, object : AppHelper.LoginCallback {
                override fun onTokenReceived(response: String) {
                    viewModel?.loadPaginatedAttendance(
                        this@ApproveODListActivity, 1,
                        fromDate, toDate, role, status, ""
                    )
                }

                override fun onLoginFailed(message: String) {
                    loader?.hideProgress()
                    DialogUtils.showAlert(this@ApproveODListActivity, "Failed", message, "Ok", null, true, false)
                }
            })
        } else {
            // Reached only when the token is non-null and non-empty, so the load always runs here.
            if (!StringUtils.token.isNotEmpty()) {
            } else viewModel?.loadPaginatedAttendance(
                this, 1, fromDate, toDate, role, status, ""
            )
        }
    }

    /**
     * Each menu item sets the status filter and reloads page 1 with the same dates and role, and
     * the new filter is what later reloads use. With no token the filter is left unchanged but the
     * click still counts as handled. Unknown items return false.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.item_approved -> {
                if (!StringUtils.token.isNotEmpty()) {
                } else {
                    status = TaskStatus.APPROVED.value.toString() + ""
                    viewModel?.loadPaginatedAttendance(
                        this, 1, fromDate, toDate, role, status, ""
                    )
                }
                return true
            }
            R.id.item_partially_approved -> {
                if (!StringUtils.token.isNotEmpty()) {
                } else {
                    status = TaskStatus.Partially_approved.value.toString() + ""
                    viewModel?.loadPaginatedAttendance(
                        this, 1, fromDate, toDate, role, status, ""
                    )
                }
                return true
            }
            R.id.item_pending -> {
                if (!StringUtils.token.isNotEmpty()) {
                } else {
                    status = TaskStatus.PENDING.value.toString() + ""
                    viewModel?.loadPaginatedAttendance(
                        this, 1, fromDate, toDate, role, status, ""
                    )
                }
                return true
            }
            R.id.item_rejected -> {
                if (!StringUtils.token.isNotEmpty()) {
                } else {
                    status = TaskStatus.REJECTED.value.toString() + ""
                    viewModel?.loadPaginatedAttendance(
                        this, 1, fromDate, toDate, role, status, ""
                    )
                }
                return true
            }
        }
        return false
    }

    /**
     * Repeats onCreate's token check and load each time the stopped activity comes back, so the
     * list reflects changes made while it was hidden.
     */
    override fun onRestart() {
        super.onRestart()
        if (StringUtils.token.isNullOrEmpty()) {
            loader?.showProgress()
            AppHelper.login(this@ApproveODListActivity, object : AppHelper.LoginCallback {
                override fun onTokenReceived(response: String) {
                    viewModel?.loadPaginatedAttendance(
                        this@ApproveODListActivity, 1,
                        fromDate, toDate, role, status, ""
                    )
                }

                override fun onLoginFailed(message: String) {
                    loader?.hideProgress()
                    DialogUtils.showAlert(this@ApproveODListActivity, "Failed", message, "Ok", null, true, false)
                }
            })
        } else {
            if (!StringUtils.token.isNotEmpty()) {
            } else viewModel?.loadPaginatedAttendance(
                this, 1, fromDate, toDate, role, status, ""
            )
        }
    }
}
