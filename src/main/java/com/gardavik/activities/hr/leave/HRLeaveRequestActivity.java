/*
 * Shows HR a paged list of employee leave records that can be filtered by month, search text,
 * leave type and site, and can fetch one record's leave trail. Each filter change asks the leave
 * ViewModel for page 1, and the scroll listener asks for later pages. Results come back through
 * the leave list LiveData, whose observer replaces the list or appends to it depending on
 * isPageRequestPending. Requests run only once StringUtils.token is set, and onCreate logs in
 * first when it is not. The leave trail is posted straight to the API and shown in a
 * LeaveTrailFragment.
 */
package com.gardavik.activities.hr.leave;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.adapter.hr.LeaveAdapter;
import com.gardavik.constants.AppConstants;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.attendance.LeaveTrailFragment;
import com.gardavik.listeners.EndlessScrollListener;
import com.gardavik.model.leave.LeaveRecord;
import com.gardavik.model.leave.LeaveType;
import com.gardavik.model.site.SiteItem;
import com.gardavik.network.RequestManager;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.PrefUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.viewmodel.AllEmployeeLeaveViewModel;
import com.gardavik.viewmodel.EmployeeLeaveViewModel;
import com.gardavik.viewmodel2.attendance.RecordViewModel;
import com.gardavik.viewmodel2.attendance.SettingsViewModel;
import com.gardavik.widgets.mothpicker.dialog.MonthPickerDialog;
import com.gardavik.widgets.mothpicker.dialog.OnMonthCancelListener;
import com.gardavik.widgets.mothpicker.dialog.OnMonthSelectedListener;
import com.gardavik.widgets.mothpicker.dialog.OnMonthSetListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HRLeaveRequestActivity extends BaseErpActivity implements PopupMenu.OnMenuItemClickListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private ContentStatusController progressHelper;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private LeaveAdapter leaveAdapter;
    private RecyclerView.AdapterDataObserver adapterDataObserver;
    private ArrayList<LeaveRecord> leaveRecords;
    private EndlessScrollListener scrollListener;
    private boolean isLoadingNextPage;
    private SettingsViewModel leaveViewModel;
    /**
     * True while a scroll-triggered page load is in flight. The leave list observer appends
     * results while this is set and replaces the list otherwise, then clears it.
     */
    private boolean isPageRequestPending = false;
    private TextView toolbarTitle;
    private TextView filterDateView;
    private ImageView backIcon, menuIcon;
    private SearchView searchView;
    private String searchQuery = "";
    private RecordViewModel leaveTypeViewModel;
    private ArrayList<LeaveType> leaveTypes;
    /**
     * Both start at 0 and are set in setListeners to the current year and a 1-based month (1..12),
     * which every load request sends.
     */
    private int selectedYear=0;
    private int selectedMonth=0;
    /**
     * The leave type filter sent with page loads from scrolling and the built-in menu. Null means
     * no type filter, and most reloads reset it to null.
     */
    private String selectedLeaveTypeCode;
    /**
     * Stays empty until setupSiteDropdown preselects a site or the user picks one.
     */
    private String selectedSiteId="";
    private AutoCompleteTextView siteSelector;
    private ArrayList<SiteItem> siteList;

    public static Intent createIntent(Context context) {
        return new Intent(context, HRLeaveRequestActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        leaveTypes = new ArrayList<>();

        // Two ViewModels serve this screen. SettingsViewModel, built on AllEmployeeLeaveViewModel,
        // serves the leave list and its errors. RecordViewModel, built on EmployeeLeaveViewModel,
        // serves the leave types for the popup menu.
        leaveViewModel = ViewModelProviders.of(this, new SettingsViewModel.SettingsViewModelFactory(new AllEmployeeLeaveViewModel(this))).get(SettingsViewModel.class);
        leaveTypeViewModel = ViewModelProviders.of(this, new RecordViewModel.RecordViewModelFactory(new EmployeeLeaveViewModel(this))).get(RecordViewModel.class);
        setContentView(R.layout.activity_hr_request);
        // With a token already held, both loads start at once. Without one, they wait for a
        // successful login. progressHelper is only assigned in initViews, so that must have run
        // before this point.
        if(StringUtils.token!=null && !StringUtils.token.isEmpty()){
            progressHelper.hideProgress();
            // Loads page 1 with no leave type and the current search text. At this point the month
            // and year may still be 0 if setListeners has not yet run.
            leaveViewModel.loadLeaveDetails(this, 1,selectedMonth, selectedYear,null,searchQuery,selectedSiteId);
            leaveTypeViewModel.loadLeaveTypes();
        }else {
            progressHelper.showProgress();
            AppHelper.login(this, new AppHelper.LoginCallback() {
                @Override
                public void onTokenReceived(String authToken) {
                    progressHelper.hideProgress();
                    leaveViewModel.loadLeaveDetails(HRLeaveRequestActivity.this, 1,selectedMonth, selectedYear,null,searchQuery,selectedSiteId);
                    leaveTypeViewModel.loadLeaveTypes();
                }

                @Override
                public void onLoginFailed(String error) {
                    progressHelper.hideProgress();
                    DialogUtils.showErrorDialog( HRLeaveRequestActivity.this, error);
                }
            });
        }

    }

    @Override
    public void setupToolbar() {

    }

    @Override
    public void initViews() {
        leaveRecords = new ArrayList<>();
        siteSelector = (AutoCompleteTextView) findViewById(R.id.atvSelectSite);
        siteList=new ArrayList<>();
        progressHelper = new ContentStatusController(findViewById(R.id.root));
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_hr_request_list);
        recyclerView = (RecyclerView) findViewById(R.id.rv_hr_request_list);
        toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        filterDateView = (TextView) findViewById(R.id.tv_calender_filter);
        backIcon = (ImageView) findViewById(R.id.iv_toolbar_back_icon);
        searchView = (SearchView) findViewById(R.id.search_view);
        menuIcon = (ImageView) findViewById(R.id.iv_menu);
        // Sites come from stored preferences. setupRecyclerView later turns them into the
        // dropdown.
        if (siteList != null) {
            siteList.addAll(PrefUtils.getSites(this));
        }
        toolbarTitle.setText("Leave Requests");


    }

    @Override
    public void setListeners() {
        // Calendar.MONTH is 0-based, so 1 is added. For example, June gives 5 + 1 = 6, which is
        // the 1-based month the load requests and DateUtils.getMonthName expect.
        Calendar cal= Calendar.getInstance();
        selectedYear= cal.get(cal.YEAR);
        selectedMonth = cal.get(cal.MONTH)+1;
        filterDateView.setOnClickListener(this);
        filterDateView.setText(DateUtils.getMonthName(selectedMonth));
        backIcon.setOnClickListener(this);
        menuIcon.setOnClickListener(this);
        // Pulling to refresh only stops the spinner and updates whether the content is visible. It
        // does not reload data.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
                progressHelper.setContentVisible(leaveAdapter.getItemCount() != 0);
            }
        });
        observeViewModels();
        layoutManager = new LinearLayoutManager(this);
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Ignores further scroll triggers until the pending page arrives, so the same page
                // is not requested twice.
                if (isPageRequestPending)
                    return;
                isLoadingNextPage = true;
                isPageRequestPending = true;
                // The listener's page number is shifted by one before it is sent. Scroll pages
                // pass the current leave type filter, unlike the reloads below, which pass null.
                leaveViewModel.loadLeaveDetails(HRLeaveRequestActivity.this, page+1,selectedMonth, selectedYear,selectedLeaveTypeCode,searchQuery,selectedSiteId);

            }
        };


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                return false;
            }

            @Override
            public boolean onQueryTextChange(String searchKey) {
                // Each keystroke clears the leave type filter and reloads page 1 with the new
                // text. Returning false leaves the SearchView's own handling in place.
                searchQuery = searchKey;
                selectedLeaveTypeCode = null;

                Log.d("HRLeaveRequestActivity",searchQuery);
                if(StringUtils.token!=null && !StringUtils.token.isEmpty()){
                    leaveViewModel.loadLeaveDetails(HRLeaveRequestActivity.this, 1,selectedMonth, selectedYear,null,searchQuery,selectedSiteId);
                }
                return false;
            }
        });

        // The SearchView's built-in close button is taken over so that clearing the query also
        // reloads the unfiltered list before the view collapses.
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchQuery = "";
                selectedLeaveTypeCode = null;
                if(StringUtils.token!=null && !StringUtils.token.isEmpty()){
                    leaveViewModel.loadLeaveDetails(HRLeaveRequestActivity.this, 1,selectedMonth, selectedYear,null,searchQuery,selectedSiteId);
                }
                searchView.setQuery("",false);
                searchView.onActionViewCollapsed();
            }
        });
    }

    private void observeViewModels() {
        leaveTypeViewModel.getLeaveTypes().observe(this, new Observer<ArrayList<LeaveType>>() {
            @Override
            public void onChanged(ArrayList<LeaveType> LeaveTypes) {

                // A null result keeps the previous leave types, so the popup menu still shows the
                // last known list.
                if(LeaveTypes!=null) {
                    leaveTypes.clear();
                    leaveTypes.addAll(LeaveTypes);
                }
            }
        });


        leaveViewModel.getErrorMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Any error text from the leave ViewModel ends the progress display and is shown
                // as a dialog.
                progressHelper.hideProgress();
                DialogUtils.showErrorDialog(HRLeaveRequestActivity.this, s);
            }
        });
    }


    private void showMonthPicker() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        // Moves the latest selectable year to one year past the current year.
        Calendar maxDate = new GregorianCalendar();
        maxDate.setTime(new Date());
        maxDate.add(Calendar.YEAR, 1);
        int maxMonth = maxDate.get(Calendar.MONTH);
        int maxYear = maxDate.get(Calendar.YEAR);

        MonthPickerDialog builder = new MonthPickerDialog(HRLeaveRequestActivity.this, new OnMonthSetListener() {
            @Override
            public void onMonthSet(int selectMonth, int selectYear) {
                Log.d("Selected Year and Month", selectYear + " " + selectMonth);
                calendar.set(Calendar.YEAR, selectYear);
                // Calendar months are 0-based, and day 0 rolls back to the last day of the
                // previous month. So selectMonth 1 with MONTH set to 2 lands on the last day of
                // month 1.
                calendar.set(Calendar.MONTH, selectMonth + 1);
                calendar.set(Calendar.DAY_OF_MONTH, 0);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                // Clearing the pending flag makes the next result replace the list instead of
                // being appended to it.
                isPageRequestPending = false;
                selectedYear=selectYear;
                // The picker gives a 0-based month, and the stored month is 1-based.
                selectedMonth=selectMonth + 1;
                selectedLeaveTypeCode = null;
                filterDateView.setText(DateUtils.getMonthName(selectedMonth));
                if(StringUtils.token!=null && !StringUtils.token.isEmpty()){
                    // Reloads page 1 for the new month with no type filter and an empty search
                    // string. The searchQuery field itself is left unchanged.
                    leaveViewModel.loadLeaveDetails(HRLeaveRequestActivity.this, 1,selectedMonth, selectedYear,null,"",selectedSiteId);
                }
            }
        }, year, month);

        builder.setMonth(6);

        builder.setMinYear(2017);
        // This later setMonth call overrides the earlier one and preselects the current 0-based
        // month.
        builder.setMonth(month);

        builder.setMaxYear(maxYear);
        builder.setTitle("Select month");
        builder.setOnMonthSelectedListener(new OnMonthSelectedListener() {
            @Override
            public void onMonthSelected(int month) {
                Log.d("Month Selected", month + "");
            }
        });
        builder.setOnMonthCancelListener(new OnMonthCancelListener() {
            @Override
            public void onMonthCancel(int month) {
            }
        });
        builder.build().show();
    }

    /**
     * Called only with a non-null siteList. The dropdown names keep the same order as siteList.
     */
    private void setupSiteDropdown(ArrayList<SiteItem> siteList, AutoCompleteTextView siteSelector) {
        ArrayList<String> arrayNames = new ArrayList<String>();
        if (siteList != null) {
            for (int i = 0; i < siteList.size(); i++) {
                arrayNames.add(siteList.get(i).getSiteName());
            }

        }

        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, arrayNames);
        siteSelector.setAdapter(adapter);

        // Suggestions appear after one typed character.
        siteSelector.setThreshold(1);

        // preselect the site stored for the current user
        for (int i = 0; i < siteList.size(); i++) {
            // Compares trimmed site ids without regard to case against the stored app setting. If
            // several sites match, the last one wins.
            if (siteList.get(i).getSiteId().trim().equalsIgnoreCase(String.valueOf(AppHelper.getAppSetting()).trim())) {
                selectedSiteId = siteList.get(i).getSiteId();
                siteSelector.setText(siteList.get(i).getSiteName());
            }
        }
        // The dropdown opens whenever focus changes, whether focus is gained or lost.
        siteSelector.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                                  @Override
                                                  public void onFocusChange(View v, boolean hasFocus) {

                                                      siteSelector.showDropDown();

                                                  }

                                              }
        );

        siteSelector.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {

                // The site id is found by matching the chosen text against site names. If no name
                // matches, selectedSiteId keeps its earlier value, and a later duplicate name
                // overrides an earlier one.
                for (int i = 0; i < siteList.size(); i++) {
                    if (siteSelector.getText().toString().equalsIgnoreCase(siteList.get(i).getSiteName())) {

                        selectedSiteId = siteList.get(i).getSiteId();
                    }
                }

                System.out.println("siteListId"+selectedSiteId);
                selectedLeaveTypeCode = null;
                leaveViewModel.loadLeaveDetails(HRLeaveRequestActivity.this, 1,
                       selectedMonth, selectedYear,null,searchQuery,selectedSiteId);

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_back_icon:
                onBackPressed();
                break;
            case R.id.tv_calender_filter:
                showMonthPicker();
                break;
            case R.id.iv_menu:
                // Menu item ids are the list index plus one, and the order follows leaveTypes. The
                // menu therefore shows whatever types the ViewModel last delivered.
                PopupMenu popup = new PopupMenu(HRLeaveRequestActivity.this, menuIcon);
                for (int i = 0; i < leaveTypes.size(); i++) {
                popup.getMenu().add(i, i + 1, i, leaveTypes.get(i).getName());
            }//adding click listener
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    // Items are matched back to leave types by title without regard to case. Each
                    // matching type triggers its own page-1 load with an empty search string.
                    for (int i =0; i<leaveTypes.size(); i++){
                        LeaveType leaveType=leaveTypes.get(i);
                    if (item.getTitle().toString().equalsIgnoreCase(leaveType.getName())){
                        selectedLeaveTypeCode = String.valueOf(leaveType.getId());

                        leaveViewModel.loadLeaveDetails(HRLeaveRequestActivity.this, 1,
                                selectedMonth, selectedYear,String.valueOf(leaveType.getId()),"",selectedSiteId);
                    }
                }

                return false;
            }
           });
            //displaying the popup
            popup.show();
            break;
    }
        }

    /**
     * Requests the approval trail for a leave as an ADMIN user and shows the trail or an
     * explanatory dialog.
     */
    public void fetchLeaveTrail(String leaveId,String siteId) {
        progressHelper.showProgress();
        JSONObject params = new JSONObject();
        try {
            // userId is filled from AppHelper.getSiteId().
            params.put("userId", AppHelper.getSiteId());
            params.put("companyId",AppHelper.getCompanyId() );
            // A non-empty siteId is trimmed and sent. Otherwise the app setting value is sent as
            // the site.
            if(!StringUtils.nullToEmpty(siteId).equals("")){
                params.put("siteId", siteId.trim());
            }else {
                params.put("siteId", AppHelper.getAppSetting());
            }
            params.put("leaveId", leaveId);
            params.put("userType", "ADMIN");

        } catch (Exception e) {
            e.printStackTrace();
        }


        AppHelper.getApiClient().postJsonWithToken(AppHelper.getContext(), "https://api.example:81/api/payroll/v1/leave/emp-leave-trace", StringUtils.token, params, new RequestManager.JsonObjectCallback() {
            @Override
            public void onError(VolleyError volleyError) {
                progressHelper.hideProgress();
                // HTTP 401 gets a dedicated "Unauthorized" message. Every other failure, including
                // one with no response at all, gets the generic network message.
                if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
                    DialogUtils.showDialog(HRLeaveRequestActivity.this, "Failed", "Unauthorized", "Ok", null, true, false);
                } else {
                    DialogUtils.showDialog(HRLeaveRequestActivity.this, "Failed", getString(R.string.network_failed_message), "Ok", null, true, false);
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                progressHelper.hideProgress();
                Log.d("Response",response.toString());

                // Success at the transport level still needs responseCode 200 in the body. Any
                // other code shows the server's responseDescription. When data is missing, no
                // dialog is shown.
                if (response.optInt("responseCode") == 200) {

                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        JSONArray jsonArray = data.optJSONArray("empLeaveTraceData");
                        ArrayList<LeaveRecord> leaveTrailLists = new ArrayList<>();

                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Entries that are not JSON objects are skipped. The level name
                                // and code are filled only when a level object is present.
                                JSONObject key = jsonArray.optJSONObject(i);

                                if (key != null) {
                                    LeaveRecord leaveRecord = new LeaveRecord();
                                    leaveRecord.setId(key.optInt("id"));
                                    leaveRecord.setApprovedFromDate(key.optString("approvedFromDate"));
                                    leaveRecord.setApprovedToDate(key.optString("approvedToDate"));
                                    leaveRecord.setCreatedOn(key.optString("createdOn"));
                                    leaveRecord.setLeaveStatus(key.optString("leaveStatus"));
                                    leaveRecord.setRemarks(key.optString("remarks"));
                                    leaveRecord.setUpdatedBy(key.optString("updatedBy"));
                                    JSONObject levelObject = key.optJSONObject("level");
                                    if (levelObject != null) {
                                        leaveRecord.setLevelName(levelObject.optString("name"));
                                        leaveRecord.setLevelCode(levelObject.optString("code"));

                                    }
                                    leaveTrailLists.add(leaveRecord);
                                }


                            }
                        }

                        // A trail with at least one entry opens the fragment. An empty or missing
                        // array shows the "No Leave Trail Available!" dialog instead.
                        if(leaveTrailLists.size()>0) {
                            LeaveTrailFragment leaveTrailFragment = LeaveTrailFragment.newInstance(leaveTrailLists, 0);
                            leaveTrailFragment.show(HRLeaveRequestActivity.this.getSupportFragmentManager(), "Leave Trail");
                        }else {
                            DialogUtils.showDialog(HRLeaveRequestActivity.this, "Leave Trail", "No Leave Trail Available!", "Ok", null, false, false);

                        }



                    }


                } else {
                    progressHelper.hideProgress();
                    DialogUtils.showDialog(HRLeaveRequestActivity.this, "Failed", response.optString("responseDescription"), "Ok", null, true, false);
                }
            }
        }, false);
    }



    @Override
    public void setupRecyclerView() {

        // scrollListener and layoutManager are created in setListeners, which must therefore run
        // before this method.
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(layoutManager);
        leaveAdapter = new LeaveAdapter(this, leaveRecords, new LeaveAdapter.LeaveListener() {
            @Override
            public void onInfoClick(int position) {

                // The tapped row's adapter position is sent as the leaveId string, together with
                // the currently selected site.
                fetchLeaveTrail(""+position,selectedSiteId);
            }
        });
        recyclerView.setAdapter(leaveAdapter);
        // Whenever the adapter's data changes, the refresh spinner stops and the content view is
        // shown only if the list has items.
        adapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                swipeRefreshLayout.setRefreshing(false);
                progressHelper.setContentVisible(leaveAdapter.getItemCount() != 0);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                swipeRefreshLayout.setRefreshing(false);
                progressHelper.setContentVisible(leaveAdapter.getItemCount() != 0);
            }
        };

        leaveAdapter.registerAdapterDataObserver(adapterDataObserver);

        leaveViewModel.getLeaveList().observe(this, new Observer<List<LeaveRecord>>() {
            @Override
            public void onChanged(List<LeaveRecord> records) {
                // A plain reload replaces the list, while a scroll page is appended to it. Both
                // flags are cleared after either case.
                if (!isPageRequestPending)
                    leaveRecords.clear();

                leaveRecords.addAll(records);
                leaveAdapter.notifyDataSetChanged();

                isLoadingNextPage = false;
                isPageRequestPending = false;
            }
        });
        if (siteList != null) {
            setupSiteDropdown(siteList, siteSelector);
        }

        // Starts the first page with an empty search string once a token is available. onCreate
        // may also start the same load.
        if(StringUtils.token!=null && !StringUtils.token.isEmpty()){
            leaveViewModel.loadLeaveDetails(HRLeaveRequestActivity.this, 1,selectedMonth, selectedYear,null,"",selectedSiteId);
        }

    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Each fixed menu item maps to a TaskStatus code, stored as a string filter and used to
        // reload page 1 with the current search. The compensatory off item returns false, and the
        // others return true.
        switch (menuItem.getItemId()) {
            case R.id.item_sick_leave:
                if(StringUtils.token!=null && !StringUtils.token.isEmpty()){
                    selectedLeaveTypeCode = "" +(AppConstants.TaskStatus.SICK_LEAVE.getValue());
                    leaveViewModel.loadLeaveDetails( this, 1,selectedMonth, selectedYear, selectedLeaveTypeCode,searchQuery,selectedSiteId);
                }
                return true;

            case R.id.item_earned_leave:
                if(StringUtils.token!=null && !StringUtils.token.isEmpty()){
                    selectedLeaveTypeCode = "" +(AppConstants.TaskStatus.EARNED_LEAVE.getValue());
                    leaveViewModel.loadLeaveDetails( this, 1,selectedMonth, selectedYear, selectedLeaveTypeCode,searchQuery,selectedSiteId);
                }
                return true;
            case R.id.casual_leave:
                if(StringUtils.token!=null && !StringUtils.token.isEmpty()){
                    selectedLeaveTypeCode = "" +(AppConstants.TaskStatus.CASUAL_LEAVE.getValue());
                    leaveViewModel.loadLeaveDetails( this, 1,selectedMonth, selectedYear, selectedLeaveTypeCode,searchQuery,selectedSiteId);
                }
                return true;
            case R.id.item_compensatory_off:
                if(StringUtils.token!=null && !StringUtils.token.isEmpty()){
                    selectedLeaveTypeCode = "" +(AppConstants.TaskStatus.COMPENSATORY_OFF.getValue());
                    leaveViewModel.loadLeaveDetails( this, 1,selectedMonth, selectedYear, selectedLeaveTypeCode,searchQuery,selectedSiteId);
                }
                return false;

            default: return false;
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to the screen drops the leave type filter and reloads page 1 with an empty
        // search string.
        selectedLeaveTypeCode = null;
        if(StringUtils.token!=null && !StringUtils.token.isEmpty()){
            leaveViewModel.loadLeaveDetails(HRLeaveRequestActivity.this, 1,selectedMonth, selectedYear,null,"",selectedSiteId);
        }

    }

}
