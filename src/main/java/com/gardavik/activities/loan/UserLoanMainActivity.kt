/*
 * Shows a paged list of loan or advance requests, picking between loan and advance from a stored
 * preference and setting the title and apply button by whether the user's role matches the
 * applicant type. Data flows from UserLoanViewModel.searchLoans through observeLoanList into
 * onLoanListLoaded, which replaces or appends to the list backing UserLoanAdapter; an adapter data
 * observer then toggles the content view. The loadingMore and loadingNextPage flags are shared by
 * the scroll listener, the list callback and the error handler to tell an appended page from a
 * reload. Tapping a card opens an apply or details screen, while its action button fetches the
 * request's state history from the API and shows it in LoanTrailDialog.
 */
package com.gardavik.activities.loan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.VolleyError
import com.google.android.material.button.MaterialButton
import com.gardavik.ViewIds
import com.gardavik.activities.BaseErpActivity
import com.gardavik.attendance2.viewmodel.LoanViewModel
import com.gardavik.constants.AppConstants
import com.gardavik.demohrm.R
import com.gardavik.fragments.loantrail.LoanTrailDialog
import com.gardavik.model.loan.LoanDetail
import com.gardavik.models.loan.LoanTrail
import com.gardavik.listeners.EndlessScrollListener
import com.gardavik.loan.adapter.UserLoanAdapter
import com.gardavik.network.RequestManager
import com.gardavik.progress.ContentStatusController
import com.gardavik.util.AppHelper
import com.gardavik.util.DialogUtils
import com.gardavik.util.PrefUtils
import com.gardavik.util.StringUtils
import com.gardavik.viewmodel2.loan.UserLoanViewModel
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements View.OnClickListener so a single onClick handles both the apply button and the back
 * icon.
 */
class UserLoanMainActivity : BaseErpActivity(), View.OnClickListener {

    private lateinit var userLoanMainRecyclerAdapter: UserLoanAdapter
    /**
     * The same list instance is handed to UserLoanAdapter, so onLoanListLoaded mutates it in place
     * and then notifies the adapter instead of passing a new list.
     */
    private lateinit var userLoanArrayList: ArrayList<LoanDetail>
    private lateinit var userLoanViewModel: UserLoanViewModel
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var toolbar: Toolbar
    private lateinit var adapterDataObserver: RecyclerView.AdapterDataObserver
    private lateinit var contentManager: ContentStatusController
    /**
     * Always 1: startup, restart and pull to refresh all request this first page, while scroll
     * paging computes its own page number.
     */
    private val page: Int = 1
    private val pageSize: Int = 20
    /**
     * Set when a scroll-triggered load starts and cleared when results or an error arrive; while
     * set, further onLoadMore calls return early so the same page is not requested twice.
     */
    private var loadingMore: Boolean = false
    private var userType: String = ""
    /**
     * Read from preferences in initViews; a case-insensitive match on LOAN selects loan mode, and
     * every other value is treated as advance for the title, type id and card clicks.
     */
    private var loanOrAdvanceType: String = ""
    private var loanTypeId: String = ""
    /**
     * Created in initViews and reused by every trail fetch, which clears it before refilling, so
     * the dialog gets only the latest request's states.
     */
    private var trailStates: ArrayList<LoanTrail>? = null
    /**
     * True while the pending result belongs to a scroll-triggered page; onLoanListLoaded then
     * appends instead of replacing, and uses it to decide content visibility on an empty result.
     */
    private var loadingNextPage: Boolean = false
    /**
     * Caches views by id; only successful lookups are stored, so a missing id is searched again on
     * each call.
     */
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    companion object {
        // Builds an intent with no extras; the screen reads its loan type from preferences
        // instead.
        fun newIntent(context: Context): Intent {
            return Intent(context, UserLoanMainActivity::class.java)
        }
    }

    /** finds a view by id and caches it for later lookups */
    fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * Loads the state history for one request and shows it in a dialog. Callers show progress
     * first and each handled outcome hides it. initViews must have run, because trailStates is
     * dereferenced with !!.
     */
    fun fetchLoanTrail(context: Context, id: String) {

        val url = "https://api.example:81/api/financing/loan/v1/getLoanStateTransition/$id"
        AppHelper.getApiClient().getJsonObjectWithToken(context, url, object : RequestManager.JsonObjectCallback {
            override fun onError(error: VolleyError?) {
                error?.printStackTrace()
                contentManager.hideProgress()
                DialogUtils.showAlertDialog(this@UserLoanMainActivity, "$loanOrAdvanceType Trail", "Unable to load $loanOrAdvanceType Trail", "Ok", null, false, false)
            }

            override fun onSuccess(response: JSONObject?) {
                if (response != null) {
                    // optInt yields 0 when status is missing, which lands in the failure branch
                    // below.
                    val status = response.optInt("status")
                    val trailList = ArrayList<LoanTrail>()
                    if (status == 200) {
                        // A missing or non-array data field leaves trailList empty, which gives
                        // the no-trail alert rather than the failure alert.
                        val data: JSONArray? = response.optJSONArray("data")
                        if (data != null) {
                            for (i in 0 until data.length()) {
                                val dataObject = data.optJSONObject(i)
                                val loanTrail = LoanTrail()
                                loanTrail.loanRequestId = dataObject.optString("loanRequestId")
                                loanTrail.id = dataObject.optString("id")
                                loanTrail.createdOn = dataObject.optString("createdOn")
                                // stateId and createdBy are nested objects; when one is absent,
                                // its fields keep whatever a new LoanTrail starts with.
                                val stateId = dataObject.optJSONObject("stateId")
                                if (stateId != null) {
                                    loanTrail.stateName = stateId.optString("name")
                                    loanTrail.stateColorCode = stateId.optString("rgbColorCode")
                                    loanTrail.stateButtonText = stateId.optString("buttonText")
                                }
                                val createdBy = dataObject.optJSONObject("createdBy")
                                if (createdBy != null) {
                                    loanTrail.createdByName = createdBy.optString("name")
                                    loanTrail.createdByCode = createdBy.optString("code")
                                }
                                trailList.add(loanTrail)
                            }
                        }
                        // Example: three parsed entries give a dialog listing three states; zero
                        // entries give the No Trail Available alert.
                        if (trailList.size > 0) {
                            trailStates!!.clear()
                            trailStates!!.addAll(trailList)
                            contentManager.hideProgress()
                            // newInstance may return null, in which case no dialog appears even
                            // though progress is already hidden.
                            val newInstance = LoanTrailDialog().newInstance(trailStates!!, loanOrAdvanceType)
                            newInstance?.show(supportFragmentManager, "$loanOrAdvanceType Trail")
                        } else {
                            contentManager.hideProgress()
                            DialogUtils.showAlertDialog(this@UserLoanMainActivity, "$loanOrAdvanceType Trail", "No $loanOrAdvanceType Trail Available!", "Ok", null, false, false)
                        }
                    } else {
                        contentManager.hideProgress()
                        DialogUtils.showAlertDialog(this@UserLoanMainActivity, "$loanOrAdvanceType Trail", "Unable to load $loanOrAdvanceType Trail", "Ok", null, false, false)
                    }
                }
            }
        }, false, false, StringUtils.token)
    }

    /** Initialize views */
    override fun initViews() {
        // Both lists are created here, so initViews must run before setupRecyclerView and
        // fetchLoanTrail use them.
        userLoanArrayList = ArrayList()
        trailStates = ArrayList()
        // contentManager is lateinit, and every progress and content toggle in this class goes
        // through it, so it must exist before any load result or click arrives.
        contentManager = ContentStatusController(findViewById(R.id.root))
        contentManager.hideProgress()

        userType = PrefUtils.getString(this, PrefUtils.KEY_USER_ROLE)
        loanOrAdvanceType = PrefUtils.getString(this, PrefUtils.KEY_LOAN_TYPE)
        // Example: a stored loan matches ignoring case and sends LOAN_TYPE_ID; ADVANCE or an empty
        // string falls to the else branch and sends ADVANCE_TYPE_ID.
        if (loanOrAdvanceType.equals("LOAN", true)) {
            loanTypeId = AppConstants.LOAN_TYPE_ID.toString()
            // Only a role matching APPLICANT_USER_TYPE, ignoring case, gets the apply button; any
            // other role sees a requests title with the button removed.
            if (!userType.equals(AppConstants.APPLICANT_USER_TYPE, true)) {
                (findCachedViewById(ViewIds.tvTitle) as TextView).text = "Loan Requests"
                (findCachedViewById(ViewIds.btnApplyMain) as MaterialButton).visibility = View.GONE
            } else {
                (findCachedViewById(ViewIds.btnApplyMain) as MaterialButton).visibility = View.VISIBLE
                (findCachedViewById(ViewIds.btnApplyMain) as MaterialButton).text = "Apply For Personal Loan "
                (findCachedViewById(ViewIds.tvTitle) as TextView).text = "Applied Loans"
            }
        } else {
            loanTypeId = AppConstants.ADVANCE_TYPE_ID.toString()
            if (!userType.equals(AppConstants.APPLICANT_USER_TYPE, true)) {
                (findCachedViewById(ViewIds.tvTitle) as TextView).text = "Advance Requests"
                (findCachedViewById(ViewIds.btnApplyMain) as MaterialButton).visibility = View.GONE
            } else {
                (findCachedViewById(ViewIds.btnApplyMain) as MaterialButton).visibility = View.VISIBLE
                (findCachedViewById(ViewIds.btnApplyMain) as MaterialButton).text = "Apply For Advance"
                (findCachedViewById(ViewIds.tvTitle) as TextView).text = "Applied Advance"
            }
        }
        // observeErrors reads userLoanViewModel, so initViews must run after onCreate assigns it,
        // or the lateinit access throws.
        observeErrors()
    }

    /** set click listeners */
    override fun setListeners() {
        (findCachedViewById(ViewIds.btnApplyMain) as MaterialButton).setOnClickListener(this)
        (findCachedViewById(ViewIds.tvLoanBack) as ImageView).setOnClickListener(this)
        (findCachedViewById(ViewIds.swipeLoanHistoryList) as SwipeRefreshLayout).setOnRefreshListener { refreshLoanList() }
    }

    /**
     * Matches the clicked view by equality against the cached apply button and back icon; any
     * other view falls through with no action.
     */
    override fun onClick(v: View?) {
        when (v) {
            findCachedViewById(ViewIds.btnApplyMain) as MaterialButton -> {
                // Only LOAN or ADVANCE, ignoring case, opens a screen, and both screens get an
                // empty id and false, unlike card clicks, which pass the request's id and true.
                when {
                    loanOrAdvanceType.equals("LOAN", true) -> {
                        startActivity(ApplyUserLoanActivity.newIntent(this, "", false))
                    }
                    loanOrAdvanceType.equals("ADVANCE", true) -> {
                        startActivity(ApplyUserAdvanceActivity.createIntent(this, "", false))
                    }
                }
            }
            findCachedViewById(ViewIds.tvLoanBack) as ImageView -> {
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is built before setContentView, using a factory that wraps a LoanViewModel
        // created with this activity.
        userLoanViewModel = ViewModelProviders.of(this@UserLoanMainActivity, UserLoanViewModel.UserLoanViewModelFactory(LoanViewModel(this))).get(UserLoanViewModel::class.java)
        setContentView(R.layout.activity_user_loan_main)

        // With a stored token the first page loads at once; otherwise login runs first and the
        // load starts only after a token arrives. userType and loanTypeId are sent as they stand
        // at this point, and they stay empty strings until initViews sets them.
        if (!StringUtils.token.isNullOrEmpty()) {
            userLoanViewModel.searchLoans(this, page, pageSize, userType, "", loanTypeId)
        } else {
            contentManager.showProgress()
            AppHelper.login(this, object : AppHelper.LoginCallback {
                override fun onTokenReceived(response: String) {
                    contentManager.hideProgress()
                    userLoanViewModel.searchLoans(this@UserLoanMainActivity, page, pageSize, userType, "", loanTypeId)
                }

                // On login failure no search is made; the message is shown and the list stays
                // empty.
                override fun onLoginFailed(message: String) {
                    contentManager.hideProgress()
                    DialogUtils.showMessageDialog(this@UserLoanMainActivity, message)
                }
            })
        }

    }

    /** reload the list when the activity comes back to the foreground */
    override fun onRestart() {
        super.onRestart()
        // Returning to this screen reloads page 1, and because loadingNextPage is false the result
        // replaces the current list.
        contentManager.showProgress()
        userLoanViewModel.searchLoans(this, page, pageSize, userType, "", loanTypeId)
    }

    /** ViewModel Observer */
    override fun observeLoanList() {
        // Every emission of the loan list goes to onLoanListLoaded.
        userLoanViewModel.getLoanApprovals().observe(this) { pay -> onLoanListLoaded(pay) }
    }

    /** set Adapter to List */
    override fun setupRecyclerView() {
        linearLayoutManager = LinearLayoutManager(this)
        (findCachedViewById(ViewIds.rvLoanList) as RecyclerView).layoutManager = linearLayoutManager
        (findCachedViewById(ViewIds.rvLoanList) as RecyclerView).addOnScrollListener(object : EndlessScrollListener(linearLayoutManager) {
            // Example: if the listener reports page 2, page 3 is requested with pageSize 20.
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                if (loadingMore) return
                loadingNextPage = true
                loadingMore = true
                contentManager.showProgress()
                userLoanViewModel.searchLoans(this@UserLoanMainActivity, page + 1, pageSize, userType, "", loanTypeId)
            }
        })
        // The adapter shares userLoanArrayList and receives loanOrAdvanceType along with the click
        // callbacks.
        userLoanMainRecyclerAdapter = UserLoanAdapter(this, userLoanArrayList, object : UserLoanAdapter.UserLoanClickListener {
            override fun onCardClick(userLoanModel: LoanDetail) {
                println("userLoanModel.loanNextButtonStates: " + userLoanModel.loanNextButtonStates.size)
                // A card with any next-button states opens the matching apply screen with its loan
                // id and true; a card with none opens UserLoanCardDetailsActivity with just the
                // id.
                startActivity(if (userLoanModel.loanNextButtonStates.size > 0) {
                    when {
                        loanOrAdvanceType.equals("LOAN", true) -> {
                            ApplyUserLoanActivity.newIntent(this@UserLoanMainActivity, userLoanModel.loanId, true)
                        }
                        else -> {
                            ApplyUserAdvanceActivity.createIntent(this@UserLoanMainActivity, userLoanModel.loanId, true)
                        }
                    }
                } else {
                    UserLoanCardDetailsActivity.createIntent(this@UserLoanMainActivity, userLoanModel.loanId)
                })

            }

            override fun onActionClick(userLoanModel: LoanDetail) {
                // The progress shown here is hidden by each handled outcome of fetchLoanTrail.
                contentManager.showProgress()
                fetchLoanTrail(this@UserLoanMainActivity, userLoanModel.loanId)
            }
        }, loanOrAdvanceType)
        (findCachedViewById(ViewIds.rvLoanList) as RecyclerView).adapter = userLoanMainRecyclerAdapter
        // notifyDataSetChanged in onLoanListLoaded reaches onChanged. Both callbacks stop the
        // refresh spinner and show content only when the adapter holds items, so 0 items hides it
        // and 20 shows it.
        adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                (findCachedViewById(ViewIds.swipeLoanHistoryList) as SwipeRefreshLayout).isRefreshing = false
                contentManager.setContentVisible(userLoanMainRecyclerAdapter.itemCount != 0)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                (findCachedViewById(ViewIds.swipeLoanHistoryList) as SwipeRefreshLayout).isRefreshing = false
                contentManager.setContentVisible(userLoanMainRecyclerAdapter.itemCount != 0)
            }
        }
        userLoanMainRecyclerAdapter.registerAdapterDataObserver(adapterDataObserver)
    }

    /** set up tool bar */
    override fun setupToolbar() {
        toolbar = findViewById(R.id.toolbar_)
        setSupportActionBar(toolbar)
        // Navigation taps go through onToolbarNavigationClick, which behaves like the back icon.
        toolbar.setNavigationOnClickListener { onToolbarNavigationClick(it) }
    }

    /** pull to refresh, we used swipe refresh layout library */
    private fun refreshLoanList() {
        (findCachedViewById(ViewIds.swipeLoanHistoryList) as SwipeRefreshLayout).isRefreshing = false
        // The swipe spinner is stopped at once and the progress view is shown in its place.
        // Without a token no request is made, and only content visibility is recomputed from the
        // current item count.
        contentManager.showProgress()
        if (!StringUtils.token.isNullOrEmpty()) {
            userLoanViewModel.searchLoans(this, page, pageSize, userType, "", loanTypeId)
        } else {
            (findCachedViewById(ViewIds.swipeLoanHistoryList) as SwipeRefreshLayout).isRefreshing = false
            contentManager.setContentVisible(userLoanMainRecyclerAdapter.itemCount != 0)
        }
    }

    /** to Get API Response and object and set to Adapter with pagination */
    private fun onLoanListLoaded(userLoanList: ArrayList<LoanDetail>) {
        // Example: with 20 items shown, a refresh result of 20 clears the list and refills it to
        // 20, while a scroll page of 20 is appended to make 40. Both branches reset the flags so
        // the next scroll can load.
        contentManager.hideProgress()
        if (userLoanList.size > 0) {
            if (!loadingNextPage && userLoanArrayList.isNotEmpty()) {
                userLoanArrayList.clear()
            }
            userLoanArrayList.addAll(userLoanList)
            userLoanMainRecyclerAdapter.notifyDataSetChanged()
            loadingNextPage = false
            loadingMore = false
        } else {
            // An empty scroll page keeps existing items visible; an empty first-page result hides
            // the content.
            contentManager.setContentVisible(loadingNextPage && userLoanArrayList.isNotEmpty())
            loadingNextPage = false
            loadingMore = false
        }
    }

    /** Error Observer */
    private fun observeErrors() {
        userLoanViewModel.getErrorMessage().observe(this) { errorResponse -> showError(errorResponse) }
    }

    /** show error messages */
    private fun showError(errorMessage: String) {
        // Resetting both flags re-enables onLoadMore and makes the next result replace the list
        // rather than append to it.
        loadingNextPage = false
        loadingMore = false
        contentManager.hideProgress()
        contentManager.setContentVisible(false)
        DialogUtils.showErrorDialog(this@UserLoanMainActivity, errorMessage)
    }

    /** Action for Toolbar navigation */
    private fun onToolbarNavigationClick(view: View) {
        onBackPressed()
    }
}
