/*
 * Shows an approver two reimbursement lists for a chosen month and site: a monthly list inside a
 * swipe-to-refresh container and a pending list, each behind a header that closes the other when
 * clicked open. Every load goes through ReimbursementViewModel.fetchReimbursements with a month
 * string built from the month and year fields, the fixed approver role and the chosen siteId.
 * Three LiveData observers copy results into lists that are the same objects given to the two
 * adapters. Reloads come from a pull-to-refresh, a restart, a site pick, or a month pick when a
 * token is present. A row's secondary action calls approveReimbursement, and each value on
 * reimbursementItems opens a TrailFragment.
 */
package com.gardavik.activities.reimbrusement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.gardavik.activities.BaseErpActivity
import com.gardavik.reimbursement.adapter.ReimbursementAdapter
import com.gardavik.constants.AppConstants
import com.gardavik.demohrm.R
import com.gardavik.fragments.reimbursement.TrailFragment
import com.gardavik.model.Reimbursement
import com.gardavik.model.site.SiteItem
import com.gardavik.progress.ContentStatusController
import com.gardavik.reimbursement.ReimbursementRepository
import com.gardavik.ui.reimbursement.ReimbursementViewModel
import com.gardavik.util.AppHelper
import com.gardavik.util.DateUtils
import com.gardavik.util.DateUtils2
import com.gardavik.util.PrefUtils
import com.gardavik.util.StringUtils
import com.gardavik.util.ViewUtils
import com.gardavik.widgets.mothpicker.dialog.MonthPickerDialog
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * Every fetch builds its request from month, year and siteId, so these must be set before a fetch
 * runs; until setListeners runs, month and year are 0.
 */
class ApproverReimbursementActivity : BaseErpActivity() {

    companion object {
        /**
         * Carries no extras; the screen derives role, month and site itself.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ApproverReimbursementActivity::class.java)
        }
    }


    /**
     * Nullable until onCreate assigns it, and every use goes through ?., so calls made before then
     * do nothing.
     */
    private var viewModel: ReimbursementViewModel? = null

    /**
     * Wraps the root view; showProgress is called only in searchReimbursements, while each
     * observer in observeData hides it.
     */
    private var loader: ContentStatusController? = null


    private fun searchReimbursements(id: String) {
        loader?.showProgress()
        viewModel?.approveReimbursement(id, role, siteId)
    }

    private fun prepare() {

    }

    private var reimbursementList: RecyclerView? = null
    private var swipeRefresh: SwipeRefreshLayout? = null
    private var reimbursementAdapter: ReimbursementAdapter? = null
    /**
     * Filled from getPendingReimbursements, not getReimbursements, and passed to
     * reimbursementAdapter as the same object, so it is only ever cleared and refilled.
     */
    private val monthlyItems: ArrayList<Reimbursement> = ArrayList()
    private var calendarFilter: TextView? = null
    /**
     * Calendar year and 1-based month (1 to 12) that every fetch formats into its request; both
     * stay 0 until setListeners fills them from today's date.
     */
    private var year: Int = 0
    private var month: Int = 0
    private var monthlyLayout: RelativeLayout? = null
    private var pendingLayout: RelativeLayout? = null
    private var pendingList: RecyclerView? = null
    /**
     * Filled from getReimbursements and shown under the pending header; like monthlyItems, it is
     * the list object handed to its adapter and is refilled in place.
     */
    private val pendingItems: ArrayList<Reimbursement> = ArrayList()
    private var pendingAdapter: ReimbursementAdapter? = null
    private var monthlyArrow: ImageView? = null
    private var pendingArrow: ImageView? = null
    private var pendingCount: TextView? = null
    private var monthlyCount: TextView? = null
    private var monthName: TextView? = null
    /**
     * lateinit and assigned in initViews, while setListeners and observeData read it, so neither
     * may run before initViews.
     */
    private lateinit var siteSelector: AutoCompleteTextView
    private var sites: ArrayList<SiteItem>? = null
    /**
     * Set only in setupSiteDropdown, either by the stored-setting match or by a dropdown pick; any
     * fetch before that sends its initial value.
     */
    private var siteId: String = ""

    /**
     * Expanded state of the two headers; a click on either header also closes the other, and an
     * empty pending result forces monthlyExpanded to true.
     */
    private var monthlyExpanded: Boolean = false
    private var pendingExpanded: Boolean = false

    /**
     * Binds the views and copies the stored site list from PrefUtils into sites, which observeData
     * later reads to build the dropdown.
     */
    override fun initViews() {
        (findViewById<View>(R.id.tv_toolbar_title) as TextView).text = "Reimbursement"
        calendarFilter = findViewById(R.id.tv_calender_filter)
        swipeRefresh = findViewById(R.id.swipe_refresh_layout)
        loader = ContentStatusController(findViewById(R.id.root))
        reimbursementList = findViewById(R.id.rv_reimbursement_list)
        siteSelector = findViewById(R.id.atvSelectSite)
        pendingList = findViewById(R.id.rv_pending_reimbursement_list)
        monthlyLayout = findViewById(R.id.ll_monthly)
        pendingLayout = findViewById(R.id.ll_pending)
        sites = ArrayList()
        monthlyArrow = findViewById(R.id.iv_monthly_arrow)
        pendingArrow = findViewById(R.id.iv_pending_arrow)
        pendingCount = findViewById(R.id.tv_pending_count)
        monthlyCount = findViewById(R.id.tv_monthly_count)
        monthName = findViewById(R.id.tv_month_name)
        sites?.addAll(PrefUtils.getSites(this))


        // A pull reloads only the false variant for the current month, year and site; the spinner
        // is stopped only in the getPendingReimbursements observer.
        swipeRefresh?.setOnRefreshListener {
            viewModel?.fetchReimbursements(
                this,
                DateUtils2.formatDate("1-$month-$year", "dd-MM-yyyy", "MMM-yyyy"),
                role,
                false,
                siteId
            )
        }

    }

    override fun setListeners() {
        (findViewById<View>(R.id.iv_toolbar_back_icon) as ImageView).setOnClickListener(this)
        siteSelector.setOnClickListener(this)

        // Calendar.MONTH is 0-based, so 1 is added: a zero-based month of 2 is stored as 3, the
        // same 1-based form the month picker stores.
        val cal: Calendar = Calendar.getInstance()
        year = cal.get(Calendar.YEAR)
        month = cal.get(Calendar.MONTH) + 1
        calendarFilter?.text = DateUtils.getMonthName(month)

        monthName?.text = "This Month (${DateUtils.getMonthName(month)} $year)"

        calendarFilter?.setOnClickListener(this)
        monthlyLayout?.setOnClickListener(this)
        pendingLayout?.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_toolbar_back_icon -> {
                onBackPressed()
            }
            R.id.tv_calender_filter -> {
                showMonthPicker()
            }

            R.id.ll_monthly -> {
                monthlyExpanded = !monthlyExpanded
                // The container opens only when monthlyItems is non-empty, but the flag and arrow
                // still flip, so on an empty list the arrow can point down while nothing is shown.
                ViewUtils.setVisible(if (monthlyItems.size > 0) monthlyExpanded else false, swipeRefresh)
                monthlyArrow?.setImageResource(
                    if (monthlyExpanded) R.drawable.round_keyboard_arrow_down_black_24
                    else R.drawable.right_arrow_1
                )

                // If the pending section was open, clicking the monthly header closes it,
                // whichever way the monthly section was toggled.
                if (pendingExpanded) {
                    pendingExpanded = !pendingExpanded
                    ViewUtils.setVisible(pendingExpanded, pendingList)
                    pendingArrow?.setImageResource(
                        if (pendingExpanded) R.drawable.round_keyboard_arrow_down_black_24
                        else R.drawable.right_arrow_1
                    )

                }

            }
            R.id.ll_pending -> {
                pendingExpanded = !pendingExpanded
                // Unlike the monthly header, this shows the pending list without checking
                // pendingItems; an empty pending result already hides this header.
                ViewUtils.setVisible(pendingExpanded, pendingList)
                pendingArrow?.setImageResource(
                    if (pendingExpanded) R.drawable.round_keyboard_arrow_down_black_24
                    else R.drawable.right_arrow_1
                )

                // Mirrors the monthly case: if the monthly section was open, it is closed here.
                if (monthlyExpanded) {
                    monthlyExpanded = !monthlyExpanded
                    ViewUtils.setVisible(monthlyExpanded, swipeRefresh)
                    monthlyArrow?.setImageResource(
                        if (monthlyExpanded) R.drawable.round_keyboard_arrow_down_black_24
                        else R.drawable.right_arrow_1
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is created before setContentView, and its factory gets a
        // ReimbursementRepository built on this activity.
        viewModel = ViewModelProviders.of(
            this,
            ReimbursementViewModel.ReimbursementViewModelFactory(ReimbursementRepository(this))
        ).get(ReimbursementViewModel::class.java)
        prepare()
        setContentView(R.layout.activity_approver_reimbursement)
        // Both fetches are posted to the main thread one second later, and month, year and siteId
        // are read when the block runs, not when it is posted, so values set in the meantime are
        // used.
        Handler(Looper.getMainLooper()).postDelayed({
            viewModel?.let {
                it.fetchReimbursements(
                    this,
                    DateUtils2.formatDate("1-$month-$year", "dd-MM-yyyy", "MMM-yyyy"),
                    role,
                    false,
                    siteId
                )
                // Same request with the flag set to true; a site pick in setupSiteDropdown repeats
                // this pair, while refresh, restart and month picks send only false.
                it.fetchReimbursements(
                    this,
                    DateUtils2.formatDate("1-$month-$year", "dd-MM-yyyy", "MMM-yyyy"),
                    role,
                    true,
                    siteId
                )

            }
        }, 1000)

    }

    /**
     * Coming back to the screen, for example from ReimbursementDetailsActivity, reloads only the
     * false variant.
     */
    override fun onRestart() {
        super.onRestart()
        viewModel?.fetchReimbursements(
            this,
            DateUtils2.formatDate("1-$month-$year", "dd-MM-yyyy", "MMM-yyyy"),
            role,
            false,
            siteId
        )
    }

    /**
     * Registers three observers tied to this activity's lifecycle, then builds the site dropdown
     * from the list that initViews filled.
     */
    override fun observeData() {
        // Despite the getter's name, this stream fills monthlyItems and the monthly count, and it
        // is the only observer that stops the swipe-refresh spinner.
        viewModel?.getPendingReimbursements()?.observe(this, Observer { it ->
            Log.d("InActivity", "OnSuccess=> $it")
            swipeRefresh?.setRefreshing(false)
            loader?.hideProgress()

            // Clearing first replaces the previous rows instead of appending to them, so the count
            // shown equals the size of the latest result.
            monthlyItems.clear()
            monthlyItems.addAll(it)
            monthlyCount?.text = monthlyItems.size.toString()
            reimbursementAdapter?.notifyDataSetChanged()

        })

        // Each value posted here hides the progress shown by searchReimbursements and opens a new
        // TrailFragment dialog under the tag "Trail".
        viewModel?.reimbursementItems?.observe(this, Observer {
            loader?.hideProgress()
            TrailFragment().newInstance(it).show(supportFragmentManager, "Trail")
        })

        // Fills pendingItems; an empty result removes the pending header and forces the monthly
        // section open, otherwise the header is shown again.
        viewModel?.getReimbursements()
            ?.observe(this, Observer { reimbursements2 ->
                loader?.hideProgress()

                pendingItems.clear()
                pendingItems.addAll(reimbursements2)
                pendingCount?.text = pendingItems.size.toString()
                pendingAdapter?.notifyDataSetChanged()

                // nothing pending: hide that section and open the monthly one
                if (pendingItems.size < 1) {
                    pendingLayout?.visibility = View.GONE
                    // This sets rather than toggles, so each empty result leaves the monthly
                    // section open.
                    monthlyExpanded = true
                    ViewUtils.setVisible(monthlyExpanded, swipeRefresh)
                    monthlyArrow?.setImageResource(
                        if (monthlyExpanded) R.drawable.round_keyboard_arrow_down_black_24
                        else R.drawable.right_arrow_1
                    )
                } else {
                    pendingLayout?.visibility = View.VISIBLE
                }
            })
        // let skips this only when sites is null, which initViews rules out once it has run.
        sites?.let { setupSiteDropdown(it, siteSelector) }
    }

    private lateinit var role: String

    /**
     * Kotlin runs init blocks during construction, so role is set before any lifecycle method
     * reads it.
     */
    init {
        role = AppConstants.UserType.APPROVER.toString()
    }

    /**
     * Both adapters share one click contract: the primary action opens
     * ReimbursementDetailsActivity with the id and role, and the secondary one calls
     * searchReimbursements.
     */
    override fun setupAdapters() {
        reimbursementList?.layoutManager = LinearLayoutManager(this)
        reimbursementAdapter =
            ReimbursementAdapter(monthlyItems, role, object : ReimbursementAdapter.ItemClickListener {
                override fun onPrimaryClick(reimbursementId: String) {
                    startActivity(
                        ReimbursementDetailsActivity.createIntent(
                            this@ApproverReimbursementActivity,
                            reimbursementId,
                            role
                        )
                    )
                }

                override fun onSecondaryClick(reimbursementId: String) {
                    searchReimbursements(reimbursementId)
                }
            })
        reimbursementList?.adapter = reimbursementAdapter

        pendingList?.layoutManager = LinearLayoutManager(this)
        // Built over pendingItems, the same list object that the getReimbursements observer
        // refills.
        pendingAdapter = ReimbursementAdapter(pendingItems, role, object : ReimbursementAdapter.ItemClickListener {
            override fun onPrimaryClick(reimbursementId: String) {
                startActivity(
                    ReimbursementDetailsActivity.createIntent(
                        this@ApproverReimbursementActivity,
                        reimbursementId,
                        role
                    )
                )
            }

            override fun onSecondaryClick(reimbursementId: String) {
                searchReimbursements(reimbursementId)
            }
        })
        pendingList?.adapter = pendingAdapter
    }

    override fun setupToolbar() {

    }

    /**
     * Opens a month picker starting at today's year and zero-based month; an accepted pick updates
     * month, year and both labels, then reloads the false variant only if StringUtils.token is
     * non-empty.
     */
    private fun showMonthPicker() {
        val currentCal = Calendar.getInstance()
        val currentDay = currentCal[Calendar.DATE]
        var currentMonth = currentCal[Calendar.MONTH]
        var currentYear = currentCal[Calendar.YEAR]

        // one year ahead
        val maxDate = GregorianCalendar()
        maxDate.time = Date()
        maxDate.add(GregorianCalendar.YEAR, 1)
        var maxAllowedMonth = maxDate[GregorianCalendar.MONTH]
        // six months back
        val minDate = GregorianCalendar()
        minDate.time = Date()
        minDate.add(GregorianCalendar.MONTH, -6)
        var minAllowedMonth = minDate[GregorianCalendar.MONTH]
        var minAllowedYear = minDate[GregorianCalendar.YEAR]
        val builder = MonthPickerDialog(
            this,
            MonthPickerDialog.OnDateSetListener { selectedMonth, selectedYear ->
                Log.d("Selected Year and Month", "$selectedYear $selectedMonth")
                // Any month of a later year is refused. In the current year, with currentMonth 4,
                // a selectedMonth of 5 or more is refused, while any month of an earlier year is
                // accepted.
                if (selectedYear > currentYear || (currentYear == selectedYear && selectedMonth - 1 >= currentMonth)) {
                    // A refused pick leaves month, year and the labels unchanged.
                    Toast.makeText(this, "Please select previous or current month", Toast.LENGTH_SHORT).show()
                } else {
                    currentCal[Calendar.YEAR] = selectedYear
                    currentCal[Calendar.MONTH] = selectedMonth + 1
                    currentCal[Calendar.DAY_OF_MONTH] = 0
                    currentCal[Calendar.HOUR_OF_DAY] = 0
                    currentCal[Calendar.MINUTE] = 0
                    currentCal[Calendar.SECOND] = 0
                    currentCal[Calendar.MILLISECOND] = 0
                    year = selectedYear
                    // selectedMonth + 1 is stored, so an accepted selectedMonth of 3 gives month 4
                    // and a request string of "1-4-" followed by the year.
                    month = selectedMonth + 1
                    calendarFilter?.text = DateUtils.getMonthName(month)
                    monthName?.text = "This Month (${DateUtils.getMonthName(month)} $year)"
                    // Without a token no fetch is made, although the labels already show the new
                    // month.
                    if (!StringUtils.token.isNullOrEmpty()) {
                        viewModel?.fetchReimbursements(
                            this,
                            DateUtils2.formatDate("1-$month-$year", "dd-MM-yyyy", "MMM-yyyy"),
                            role,
                            false,
                            siteId
                        )
                    }

                }
            },
            currentYear,
            currentMonth
        )
        builder.setActivatedMonth(6)
        builder.setMinYear(2020)
        builder.setActivatedYear(currentYear)
        builder.setActivatedMonth(currentMonth)
        builder.setTitle("Select month")
        builder.setOnMonthChangedListener(MonthPickerDialog.OnMonthChangedListener { selectedMonth ->
            Log.d(
                "Month Selected",
                "" + selectedMonth
            )
        })
        builder.setOnYearChangedListener(MonthPickerDialog.OnYearChangedListener { })
        builder.build().show()
    }

    /**
     * Fills the dropdown with site names, preselects the site whose trimmed id equals the trimmed
     * app setting ignoring case, and on a pick maps the typed text back to a siteId before
     * reloading.
     */
    private fun setupSiteDropdown(sites: ArrayList<SiteItem>, atSites: AutoCompleteTextView) {
        val stringArrayList = ArrayList<String>()
        // Names are added in the order of sites, so adapter positions line up with list indices,
        // though the click handler matches by text instead.
        sites.let { sitee ->
            for (index in sitee.indices) {
                stringArrayList.add(sitee[index].siteName)
            }
            println("stringArrayList Size " + stringArrayList.size)
        }
        val stringArrayAdapterEmp = ArrayAdapter(
            this,
            android.R.layout.simple_dropdown_item_1line,
            stringArrayList
        )
        atSites.setAdapter(stringArrayAdapterEmp)
        val siteCount = sites.size
        var currentSiteId: String
        var settingValue: String
        // preselect the site that matches the stored app setting
        for (index in 0 until siteCount) {
            currentSiteId = sites.get(index).siteId.trim { it <= ' ' }
            settingValue = AppHelper.getAppSetting().toString().trim { it <= ' ' }
            if (currentSiteId.equals(settingValue, ignoreCase = true)) {
                this.siteId = sites[index].siteId
                atSites.setText(sites[index].siteName)
            }
        }
        // Suggestions appear after one typed character.
        atSites.setThreshold(1)
        atSites.setOnItemClickListener(AdapterView.OnItemClickListener { adapterView, view, position, id ->
            val count = sites.size
            var selectedText: String
            var name: String
            // Matched by name, ignoring case, rather than by the clicked position; with duplicate
            // names the last match sets siteId, and if no name matches, siteId keeps its previous
            // value.
            for (index in 0 until count) {
                selectedText = atSites.text.toString()
                name = sites[index].siteName
                if (selectedText.equals(name, ignoreCase = true)) {

                    this.siteId = sites[index].siteId
                }
            }
            // One second later both variants are requested again with the new siteId, the same
            // pair that onCreate sends.
            Handler(Looper.getMainLooper()).postDelayed({
                viewModel?.fetchReimbursements(
                    this,
                    DateUtils2.formatDate("1-$month-$year", "dd-MM-yyyy", "MMM-yyyy"),
                    role,
                    false,
                    siteId
                )
                viewModel?.fetchReimbursements(
                    this,
                    DateUtils2.formatDate("1-$month-$year", "dd-MM-yyyy", "MMM-yyyy"),
                    role,
                    true,
                    siteId
                )
            }, 1000)
            println(this.siteId.toString())
        })
        // Shows the list on every focus change, whether focus is gained or lost, since the flag b
        // is not checked.
        atSites.onFocusChangeListener = View.OnFocusChangeListener { view: View?, b: Boolean ->
            atSites.showDropDown()
        }
    }

}
