/*
 * Shows a month's reimbursements for the USER user type, loaded through ReimbursementViewModel and
 * listed by ReimbursementAdapter. Loads are started from onCreate, onRestart, swipe-to-refresh and
 * the month picker, and each one formats the shared month and year fields into the period string.
 * Results come back through two LiveData streams set up in observeData: the list stream refills
 * the list the adapter holds, and the item stream opens a TrailFragment sheet. A secondary tap on
 * a row calls approveReimbursement, and the view clicks are sent to onClick because this activity
 * is their listener.
 */
package com.gardavik.activities.reimbrusement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.gardavik.activities.BaseErpActivity
import com.gardavik.constants.AppConstants
import com.gardavik.demohrm.R
import com.gardavik.fragments.reimbursement.TrailFragment
import com.gardavik.model.Reimbursement
import com.gardavik.model.task.ApprovalTrail
import com.gardavik.progress.ContentStatusController
import com.gardavik.reimbursement.ReimbursementRepository
import com.gardavik.reimbursement.adapter.ReimbursementAdapter
import com.gardavik.ui.reimbursement.ReimbursementViewModel
import com.gardavik.util.DateUtils
import com.gardavik.util.DateUtils2
import com.gardavik.util.StringUtils
import com.gardavik.widgets.mothpicker.dialog.MonthPickerDialog

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class UserReimbursementActivity : BaseErpActivity() {

    private var selectDateView: TextView? = null
    private var loader: ContentStatusController? = null
    private var viewModel: ReimbursementViewModel? = null
    private var recyclerView: RecyclerView? = null
    private var swipeRefresh: SwipeRefreshLayout? = null
    private var adapter: ReimbursementAdapter? = null
    /**
     * The adapter is given this same instance in setupAdapter, so onListLoaded changes it in place
     * instead of replacing it.
     */
    private var reimbursements: ArrayList<Reimbursement>? = null
    private var year: Int = 0
    /**
     * Month is 1-based (Calendar.MONTH + 1), so it can go straight into the "1-$month-$year"
     * string that is read with the "dd-MM-yyyy" pattern.
     */
    private var month: Int = 0

    private var approverView: TextView? = null

    /**
     * Always the USER type here, and passed on to the adapter, to every fetch, to
     * approveReimbursement and to the details screen.
     */
    private var userType: String = AppConstants.UserType.USER.toString()

    override fun initViews() {
        findViewById<TextView>(R.id.tv_toolbar_title).text = "Reimbursement"
        ArrayList<Reimbursement>()
        selectDateView = findViewById(R.id.tv_select_date)
        swipeRefresh = findViewById(R.id.swipe_refresh_layout)

        approverView = findViewById(R.id.tv_approver)

        loader = ContentStatusController(findViewById<View>(R.id.root))

        recyclerView = findViewById(R.id.rv_reimbursement_list)

        findViewById<FloatingActionButton>(R.id.fab_add).setOnClickListener(this)

        // A pull reloads the currently selected month, and onListLoaded clears the spinner when
        // the list arrives.
        swipeRefresh?.setOnRefreshListener { onRefreshRequested() }
    }

    override fun setListeners() {
        findViewById<ImageView>(R.id.iv_toolbar_back_icon).setOnClickListener(this)

        approverView?.setOnClickListener(this)

        val currentDate = Calendar.getInstance()
        year = currentDate[Calendar.YEAR]
        // Calendar.MONTH starts at 0, so the current month is shifted to 1-based here, for example
        // 0 becomes 1.
        month = currentDate.get(Calendar.MONTH) + 1


        selectDateView?.text = DateUtils.getMonthName(month)
        selectDateView?.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {

            R.id.iv_toolbar_back_icon -> {
                onBackPressed()
            }

            R.id.tv_select_date -> {
                showMonthPicker()
            }

            R.id.fab_add -> {
                startActivity(AddReimbursementActivity.companion.createIntent(this))
            }

            R.id.tv_approver -> {
                startActivity(ApproverReimbursementActivity.createIntent(this))
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory supplies a ReimbursementRepository built on this activity, and
        // ViewModelProviders returns the same ReimbursementViewModel for this activity each time
        // it is asked.
        viewModel = ViewModelProviders.of(
            this,
            ReimbursementViewModel.ReimbursementViewModelFactory(ReimbursementRepository(this))
        )
            .get(ReimbursementViewModel::class.java)

        initState()
        setContentView(R.layout.activity_user_reimbursement)
        // The period is built from the month and year fields as they stand now, in the form
        // "1-M-yyyy", and converted with the patterns "dd-MM-yyyy" and "MMM-yyyy"; the last two
        // arguments are the same in every fetch in this class.
        viewModel?.fetchReimbursements(this@UserReimbursementActivity,DateUtils2.formatDate( "1-$month-$year", "dd-MM-yyyy", "MMM-yyyy"), userType, false, "")
    }

    private fun initState() {
    }



    /**
     * Runs when the activity comes back from being stopped, such as after the add, approver or
     * details screens started from here, so the list is reloaded for the same month.
     */
    override fun onRestart() {
        super.onRestart()
        viewModel?.fetchReimbursements(this@UserReimbursementActivity,DateUtils2.formatDate( "1-$month-$year", "dd-MM-yyyy", "MMM-yyyy"), userType, false, "")
    }

    private fun onRefreshRequested() {
        viewModel?.fetchReimbursements(this@UserReimbursementActivity,DateUtils2.formatDate( "1-$month-$year", "dd-MM-yyyy", "MMM-yyyy"), userType, false, "")
    }

    /**
     * Used by the secondary row tap, which passes the row's id to approveReimbursement; the
     * progress shown here is hidden by onListLoaded or showTrailSheet when an observer fires.
     */
    private fun reloadWithFilter(reId: String) {
        loader?.showProgress()
        viewModel?.approveReimbursement(reId, userType, "")
    }

    /**
     * Receives every list emission from getPendingReimbursements and stops both the swipe spinner
     * and the loader before showing the new data.
     */
    private fun onListLoaded(trailInfos: ArrayList<Reimbursement>) {
        Log.d("InActivity", "OnSuccess=> $trailInfos")
        swipeRefresh?.apply { isRefreshing = false }
        loader?.hideProgress()
        // Clearing and refilling keeps the adapter's list reference valid; if setupAdapter has not
        // run, the list is null and these calls do nothing.
        reimbursements?.clear()
        reimbursements?.addAll(trailInfos)
        adapter?.notifyDataSetChanged()
        // An empty result passes false, so the loader is told to hide the content area.
        loader?.setContentVisible(trailInfos.size > 0)
    }

    private fun showTrailSheet(reimbursements: ArrayList<ApprovalTrail>) {
        loader?.hideProgress()
        val dialogFragment = TrailFragment()
        // newInstance is called on a throwaway TrailFragment instance, and it is the fragment it
        // returns that is shown with the tag "Trail".
        val args = dialogFragment.newInstance(reimbursements)
        args.show(supportFragmentManager, "Trail")
    }

    override fun setupAdapter() {
        reimbursements = ArrayList()
        recyclerView?.layoutManager = LinearLayoutManager(this)
        // The primary tap opens the details screen for the id with this user type, and the
        // secondary tap goes through reloadWithFilter.
        adapter = ReimbursementAdapter(
            reimbursements!!,
            userType,
            object : ReimbursementAdapter.ItemClickListener {
                override fun onPrimaryClick(reimbursementId: String) {
                    startActivity(ReimbursementDetailsActivity.createIntent(this@UserReimbursementActivity, reimbursementId, userType))
                }

                override fun onSecondaryClick(reimbursementId: String) {
                    reloadWithFilter(reimbursementId)
                }

            })
        recyclerView?.adapter = adapter
    }

    override fun setupToolbar() {
    }

    /**
     * Both observers are bound to this activity's lifecycle, so emissions reach the handlers only
     * while it is active.
     */
    override fun observeData() {
        viewModel?.getPendingReimbursements()?.observe(this, Observer {
            onListLoaded(it)
        })

        viewModel?.getReimbursementItems()?.observe(this, Observer {
            showTrailSheet(it)
        })
    }

    /**
     * The picker opens on the current year and 0-based month, and a pick is only taken if it
     * passes the guard in the callback.
     */
    private fun showMonthPicker() {
        val calendar = Calendar.getInstance()

        val currentDay = calendar[Calendar.DAY_OF_MONTH]
        val thisMonth = calendar[Calendar.MONTH]
        val thisYear = calendar[Calendar.YEAR]

        val nextYearCalendar = GregorianCalendar()
        nextYearCalendar.time = Date()
        nextYearCalendar.add(Calendar.YEAR, 1)
        val nextMonth = nextYearCalendar.get(Calendar.MONTH)

        val sixMonthsAgoCalendar = GregorianCalendar()
        sixMonthsAgoCalendar.time = Date()
        sixMonthsAgoCalendar.add(Calendar.MONTH, -6)
        val prevMonth = sixMonthsAgoCalendar.get(Calendar.MONTH)
        val prevYear = sixMonthsAgoCalendar.get(Calendar.YEAR)

        val dialog = MonthPickerDialog(
            this,
            { selectedMonth, selectedYear ->
                Log.d("Selected Year and Month", "$selectedYear $selectedMonth")

                // Months after the current one cannot be selected
                if (selectedYear > thisYear || thisYear == selectedYear && selectedMonth - 1 >= thisMonth){
                    Toast.makeText(this, "Please select previous or current month", Toast.LENGTH_SHORT).show()
                    return@MonthPickerDialog
                }

                // A pick passes the guard only when its year is before thisYear, or in the same
                // year when selectedMonth - 1 is less than the 0-based thisMonth; for example,
                // with thisMonth 4, a selectedMonth of 5 is rejected (4 >= 4) and 4 is accepted,
                // giving currentMonth 5.
                val currentMonth = selectedMonth + 1

                calendar[Calendar.YEAR] = selectedYear
                calendar[Calendar.MONTH] = currentMonth
                calendar[Calendar.DAY_OF_MONTH] = 0
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MILLISECOND] = 0

                this.year = selectedYear
                this.month = currentMonth

                selectDateView?.text = DateUtils.getMonthName(currentMonth)

                // A new list is requested only when StringUtils.token holds a value; the label and
                // the month and year fields are updated either way.
                if (!StringUtils.token.isNullOrEmpty()) {
                    viewModel?.fetchReimbursements(this@UserReimbursementActivity,DateUtils2.formatDate( "1-$month-$year", "dd-MM-yyyy", "MMM-yyyy"), userType, false, "")
                }

            },
            thisYear,
            thisMonth
        )

        dialog.setActivatedMonth(6)
        dialog.setMinYear(2020)
        dialog.setActivatedYear(thisYear)
        // This call comes after setActivatedMonth(6), so the picker's activated month is set to
        // thisMonth last.
        dialog.setActivatedMonth(thisMonth)
        dialog.setTitle("Select month")

        dialog.setOnMonthChangedListener { month ->
            Log.d("Month Selected", "$month")
        }

        dialog.setOnYearChangedListener { month ->
        }


        dialog.build().show()
    }

    /**
     * Builds an explicit intent for this screen and puts no extras on it.
     */
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, UserReimbursementActivity::class.java)
        }
    }
}
