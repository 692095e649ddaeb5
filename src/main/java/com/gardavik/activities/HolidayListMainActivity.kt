/*
 * Shows holidays in a list, fetched through HolidayViewModel. onCreate builds the view model and
 * refreshes at once when StringUtils.token is non-empty; otherwise it logs in through
 * AppHelper.login and refreshes only after a token arrives. Each loaded list passes through
 * onHolidaysLoaded, which refills the shared holidayArrayList (keeping only ANNUAL_HOLIDAY entries
 * when any exist) and notifies the adapter. The adapter observer then stops the swipe spinner and
 * shows or hides content by item count. View-model error messages hide the content and open a
 * dialog, while swipe refresh and onRestart request the list again.
 */
package com.gardavik.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.gardavik.ViewIds
import com.gardavik.adapters.HolidayAdapter
import com.gardavik.demohrm.R
import com.gardavik.model.HolidayModel
import com.gardavik.progress.ContentStatusController
import com.gardavik.util.AppHelper
import com.gardavik.util.DialogUtils
import com.gardavik.util.StringUtils
import com.gardavik.util.ViewUtils
import com.gardavik.viewmodel.HolidayConfigViewModel
import com.gardavik.viewmodel2.HolidayViewModel

class HolidayListMainActivity : BaseErpActivity() {

    companion object LAUNCHER {
        /**
         * Builds an explicit intent for this activity with no extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, HolidayListMainActivity::class.java)
        }
    }

    private lateinit var adapterDataObserver: AdapterDataObserver

    // region for holiday list data variables
    private lateinit var holidayListAdapter: HolidayAdapter
    /**
     * Passed to HolidayAdapter in setupRecyclerView; onHolidaysLoaded refills this same instance
     * instead of replacing it, then notifies the adapter.
     */
    private lateinit var holidayArrayList: ArrayList<HolidayModel>
    private lateinit var holidayListViewModel: HolidayViewModel
    private lateinit var contentManager: ContentStatusController
    //endregion

    //region for holiday list initViews() and setListeners()
    override fun initViews() {
        holidayArrayList = ArrayList()
        contentManager =  ContentStatusController(findViewById(R.id.root));
        observeErrorMessage()
    }


    override fun setListeners() {
        findViewById<ImageView>(ViewIds.backButton).setOnClickListener { this.onBackClick(it) }
        findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).setOnRefreshListener { this.onSwipeRefresh() }
    }
    //endregion

    //region listeners
    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onSwipeRefresh() {
        // The swipe spinner is turned off at once; the ContentStatusController progress view shows
        // the loading state instead.
        findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = false
        contentManager?.showProgress()
        if (!StringUtils.token.isNullOrEmpty()) {
            holidayListViewModel.refreshHolidays(this, true)
        } else {
            findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = false
            contentManager?.setContentVisible(holidayListAdapter.itemCount != 0)
        }
    }
    //endregion

    //region onHolidaysLoaded()
    private fun onHolidaysLoaded(holidayList: ArrayList<HolidayModel>?) {
        contentManager?.hideProgress()
        // On a null or empty result the content is hidden without notifying the adapter, so
        // holidayArrayList keeps its earlier items.
        if (holidayList != null && holidayList.size > 0) {
            holidayArrayList.clear()
            holidayArrayList.addAll(holidayList)

            /// Filter the list to include only annual holidays
            val annualHolidays = holidayArrayList.filter { holiday ->
                (StringUtils.nullToEmpty(holiday.getHolidayTypeEnum())).trim().equals("ANNUAL_HOLIDAY", ignoreCase = true)
            }

            // Falls back to the full list when nothing matches. For example, of 5 holidays with 2
            // marked ANNUAL_HOLIDAY, 2 are shown; with none marked, all 5 are shown.
            if (annualHolidays.isNotEmpty()) {
                holidayArrayList.clear()
                holidayArrayList.addAll(annualHolidays)
            }
            // Fires the adapter observer's onChanged, which sets content visibility from the new
            // item count.
            holidayListAdapter.notifyDataSetChanged()
        } else {
            contentManager?.setContentVisible(false)
        }
    }
    //endregion

    //region observeErrorMessage() and onErrorMessage()
    private fun observeErrorMessage() {
        holidayListViewModel.message.observe(this) { message -> this.onErrorMessage(message) }
    }

    /**
     * Any message from the view model hides progress and content before the dialog appears.
     */
    private fun onErrorMessage(message: String?) {
        contentManager?.hideProgress()
        contentManager?.setContentVisible(false)
        DialogUtils.showMessageDialog(this, message)
    }
    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var config =
            HolidayConfigViewModel(this)
        // A factory is needed because HolidayViewModel takes the config object as a constructor
        // argument.
        var holidayViewModelFactory = HolidayViewModel.Factory(config)
        holidayListViewModel = ViewModelProvider(this,holidayViewModelFactory)[HolidayViewModel::class.java]
        setContentView(R.layout.activity_holiday_list_main)
        if (!StringUtils.token.isNullOrEmpty()) {
            holidayListViewModel.refreshHolidays(this, true)
        } else {
            contentManager?.showProgress()
            // The first request waits for login; on failure only a toast is shown and no holidays
            // are requested.
            AppHelper.login(this, object : AppHelper.LoginCallback {
                override fun onTokenReceived(response : String) {
                    contentManager?.hideProgress()
                    holidayListViewModel.refreshHolidays(this@HolidayListMainActivity, true)
                }

                override fun onLoginFailed(message: String) {
                    contentManager?.hideProgress()
                    ViewUtils.showToast(this@HolidayListMainActivity,message)
                }
            })
        }
    }

    override fun setupToolbar() {

    }

    override fun onRestart() {
        super.onRestart()
        contentManager?.showProgress()
        // Reloads the list each time the activity returns from the stopped state, showing progress
        // until the list or an error arrives.
        holidayListViewModel.refreshHolidays(this, true)
    }

    override fun observeHolidays() {
        holidayListViewModel.holidays.observe(this) { holidayList -> this.onHolidaysLoaded(holidayList) }
    }

    override fun setupRecyclerView() {
        findViewById<RecyclerView>(ViewIds.holidayRecyclerView).layoutManager = LinearLayoutManager(this)
        holidayListAdapter = HolidayAdapter(this, holidayArrayList)
        findViewById<RecyclerView>(ViewIds.holidayRecyclerView).adapter = holidayListAdapter
        // Both callbacks stop the swipe spinner and hide the content area when the adapter has 0
        // items.
        adapterDataObserver =  object : AdapterDataObserver() {
            override fun onChanged() {
                findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = false
                contentManager?.setContentVisible(holidayListAdapter.itemCount != 0)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = false
                contentManager?.setContentVisible(holidayListAdapter.itemCount != 0)
            }
        }
        holidayListAdapter.registerAdapterDataObserver(adapterDataObserver)
    }

}
