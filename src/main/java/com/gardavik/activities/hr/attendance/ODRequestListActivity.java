/*
 * Shows one month of on-duty requests for an approver as a paged, grouped list, and lets the user
 * approve or reject each one. The filter state (month range, role, status, search text, site) is
 * kept in fields, and every filter change reloads page 1 through the DocumentViewModel. The
 * LiveData observer merges each result into requestList under header rows. The endless scroll
 * listener asks for later pages and sets isLoadingPage so that the next result is appended, not
 * swapped in. Approve and reject send a JSON POST and reload page 1 on success. Most loads run
 * only while StringUtils.token is non-empty, and onCreate logs in first when it is not.
 */
package com.gardavik.activities.hr.attendance;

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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.adapter.hr2.OdRequestAdapter;
import com.gardavik.attendance.viewmodel.OnDutyViewModel;
import com.gardavik.constants.AppConstants.TaskStatus;
import com.gardavik.demohrm.R;
import com.gardavik.listeners.EndlessScrollListener;
import com.gardavik.model.attendance.OdRequestModel;
import com.gardavik.model.site.SiteItem;
import com.gardavik.network.RequestManager;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.PrefUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.viewmodel2.attendance.DocumentViewModel;
import com.gardavik.widgets.mothpicker.dialog.MonthPickerDialog;
import com.gardavik.widgets.mothpicker.dialog.OnMonthCancelListener;
import com.gardavik.widgets.mothpicker.dialog.OnMonthSelectedListener;
import com.gardavik.widgets.mothpicker.dialog.OnMonthSetListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class ODRequestListActivity extends BaseErpActivity implements PopupMenu.OnMenuItemClickListener {
    /**
     * Switches the root view between loading, content and empty states; the adapter observer and
     * the request callbacks drive it.
     */
    private ContentStatusController loadingHelper;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private OdRequestAdapter adapter;

    private TextView toolbarTitle, calendarFilter;
    private ImageView backIcon, menuIcon;
    /**
     * Backing list handed to the adapter; it holds synthetic header rows mixed with request rows,
     * and the observer changes it in place.
     */
    private ArrayList<OdRequestModel> requestList;

    private EndlessScrollListener scrollListener;
    private boolean isPaging;
    private RecyclerView.AdapterDataObserver adapterObserver;

    private DocumentViewModel viewModel;
    /**
     * dateRange and dateRangeEnd always hold the same month, as the month number without padding,
     * a dash, then the year; approverRole and statusFilter are sent unchanged on every load.
     */
    private String dateRange, dateRangeEnd, approverRole, statusFilter;
    /**
     * True while a scroll-triggered page is in flight; the observer then appends instead of
     * clearing, and further load-more calls are ignored.
     */
    private boolean isLoadingPage = false;
    /**
     * selectedMonth is 1-based (January is 1), unlike Calendar.MONTH.
     */
    private int selectedYear, selectedMonth = 0;

    private SearchView searchView;
    private String searchQuery = "";
    /**
     * Empty until the site dropdown preselects or the user picks a site; it is sent with every
     * load.
     */
    private String siteId = "";
    private AutoCompleteTextView siteDropdown;
    private ArrayList<SiteItem> sites;

    public static Intent createIntent(Context context) {
        return new Intent(context, ODRequestListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ViewModel is built through a factory wrapping an OnDutyViewModel tied to this
        // activity, so loads go through that source.
        OnDutyViewModel onDutyViewModel = new OnDutyViewModel(this);
        DocumentViewModel.DocumentViewModelFactory factory = new DocumentViewModel.DocumentViewModelFactory(onDutyViewModel);
        viewModel = new ViewModelProvider(this, factory ).get(DocumentViewModel.class);
        setContentView(R.layout.activity_hr_od_request_list);

        // Without a session token, this path logs in first and loads page 1 only from the success
        // callback; the later loads guarded by a token check are skipped until then.
        if (StringUtils.token == null || StringUtils.token.isEmpty()) {
            loadingHelper.showLoading();
            AppHelper.login(this, new AppHelper.LoginCallback() {
                @Override
                public void onTokenReceived(String token) {
                    loadingHelper.hideProgress();
                    viewModel.loadAttendance(ODRequestListActivity.this, 1, dateRange, dateRangeEnd, approverRole, statusFilter, searchQuery, siteId);
                }

                @Override
                public void onLoginFailed(String error) {
                    loadingHelper.hideProgress();
                    // A failed login only shows the error; no list load is attempted.
                    DialogUtils.showAlert(ODRequestListActivity.this, "Failed", error, "Ok", null, true, false);
                }
            });
        }
    }

    @Override
    public void setupToolbar() {

    }

    @Override
    public void initViews() {
        requestList = new ArrayList<>();

        siteDropdown = (AutoCompleteTextView) findViewById(R.id.atvSelectSite);
        sites = new ArrayList<>();

        loadingHelper = new ContentStatusController(findViewById(R.id.root));
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.rv_od_request_list);
        toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        calendarFilter = (TextView) findViewById(R.id.tv_calender_filter);
        backIcon = (ImageView) findViewById(R.id.iv_toolbar_back_icon);
        menuIcon = (ImageView) findViewById(R.id.iv_menu);
        searchView = (SearchView)findViewById(R.id.search_view);

        // sites is assigned just above, so this check always passes here; the saved site list
        // feeds the dropdown in setupRecyclerView.
        if (sites != null) {
            sites.addAll(PrefUtils.getSites(ODRequestListActivity.this));
        }

        // Toolbar title
        toolbarTitle.setText("OD Requests");
    }

    private void observeErrors() {
        // Any load error ends paging mode and stops the spinners, so a later scroll or refresh can
        // try again.
        viewModel.getErrorMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String error) {
                isPaging = false;
                isLoadingPage = false;
                swipeRefresh.setRefreshing(false);
                loadingHelper.hideProgress();
                DialogUtils.showErrorDialog(ODRequestListActivity.this, error);
            }
        });
    }

    @Override
    public void setListeners() {

        // Current month filter
        Calendar cal = Calendar.getInstance();
        // The default filter is the current month, with the approver role and pending status.
        selectedYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so one is added; for March the value 2 becomes 3, and the
        // range string starts with "3-".
        selectedMonth = cal.get(Calendar.MONTH) + 1;
        calendarFilter.setOnClickListener(this);
        calendarFilter.setText(DateUtils.getMonthName(selectedMonth));
        menuIcon.setOnClickListener(this);
        dateRange = (selectedMonth) +  "-"  + selectedYear;
        dateRangeEnd = (selectedMonth) +  "-"  + selectedYear;
        approverRole = "APPROVER";
        statusFilter = "" + TaskStatus.PENDING.getValue();

        backIcon.setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a token, refresh only stops the spinner and re-applies the content or
                // empty state for what is already shown.
                if (StringUtils.token!=null && !StringUtils.token.isEmpty()) {
                    viewModel.loadAttendance(ODRequestListActivity.this, 1, dateRange, dateRangeEnd, approverRole, statusFilter, searchQuery, siteId);
                } else {
                    swipeRefresh.setRefreshing(false);
                    loadingHelper.setContentVisible(adapter.getItemCount() != 0);
                }
            }
        });
        observeErrors();

        layoutManager = new LinearLayoutManager(this);
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Blocks overlapping page requests until the observer or error handler clears the
                // flag.
                if (isLoadingPage) return;
                isPaging = true;
                isLoadingPage = true;
                // Requests page+1, since page 1 is always the one loaded by refresh, filters and
                // startup.
                viewModel.loadAttendance(ODRequestListActivity.this, page+1, dateRange, dateRangeEnd, approverRole, statusFilter, searchQuery, siteId);
            }
        };

        // Search Config
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to SearchView; filtering already happens
                // on every keystroke.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Each text change reloads page 1 with the new query, which replaces the list
                // because isLoadingPage is not set.
                searchQuery = newText;
                Log.d(ODRequestListActivity.class.getSimpleName(), searchQuery);
                if (StringUtils.token!=null && !StringUtils.token.isEmpty()) {
                    viewModel.loadAttendance(ODRequestListActivity.this, 1, dateRange, dateRangeEnd, approverRole, statusFilter, searchQuery, siteId);
                }
                return false;
            }
        });
        // The SearchView's own close button is taken over so that clearing the text also reloads
        // the unfiltered list and collapses the view.
        ImageView searchViewCancel = searchView.findViewById(R.id.search_close_btn);
        searchViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchQuery = "";
                if (StringUtils.token!=null && !StringUtils.token.isEmpty()) {
                    viewModel.loadAttendance(ODRequestListActivity.this, 1, dateRange, dateRangeEnd, approverRole, statusFilter, searchQuery, siteId);
                }
                searchView.setQuery("",false);
                searchView.onActionViewCollapsed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        switch (viewID) {
            case R.id.iv_toolbar_back_icon:
                onBackPressed();
                break;
            case R.id.tv_calender_filter:
                showMonthPicker();
                break;
            // Opens the status filter menu; the chosen item is handled in onMenuItemClick.
            case R.id.iv_menu:
                PopupMenu popup = new PopupMenu(this, menuIcon);
                popup.setOnMenuItemClickListener(this);
                popup.inflate(R.menu.od_request_menu);
                popup.show();
                break;
        }
    }

    /* show month picker*/
    private void showMonthPicker() {
        // Today's year and 0-based month seed the picker's initial selection.
        final Calendar calNow = Calendar.getInstance();
        int previousYear = calNow.get(Calendar.YEAR);
        int previousMonth = calNow.get(Calendar.MONTH);
        int previousDay = calNow.get(Calendar.DAY_OF_MONTH);

        Calendar youTubeCal = new GregorianCalendar();
        youTubeCal.setTime(new Date());
        // One year is added so that the picker's maximum year is next year.
        youTubeCal.add(Calendar.YEAR, 1);

        youTubeCal.get(Calendar.MONTH);
        int currentYear = youTubeCal.get(Calendar.YEAR);

        final MonthPickerDialog monthPickerDialog = new MonthPickerDialog(ODRequestListActivity.this,
                new OnMonthSetListener() {
                    @Override
                    public void onMonthSet(int month, int year) {
                        Log.d("Selected Year and Month", year + " " + month);
                        calNow.set(Calendar.YEAR, year);
                        // The picker's month is treated as 0-based, so month+1 with day 0 rolls
                        // the lenient Calendar back to the last day of the picked month; for a
                        // picked month of 1 (February), MONTH becomes 2 and day 0 lands on the
                        // last day of February.
                        calNow.set(Calendar.MONTH, month + 1);
                        calNow.set(Calendar.DAY_OF_MONTH, 0);
                        calNow.set(Calendar.HOUR_OF_DAY, 0);
                        calNow.set(Calendar.MINUTE, 0);
                        calNow.set(Calendar.SECOND, 0);
                        calNow.set(Calendar.MILLISECOND, 0);

                        // Clearing the flag makes the next result replace the list instead of
                        // being appended to the old month's rows.
                        isLoadingPage = false;
                        selectedYear = year;
                        // Converted to the 1-based form used by the range strings and the month
                        // label.
                        selectedMonth = month + 1;
                        dateRange = (selectedMonth) +  "-"  + selectedYear;
                        dateRangeEnd = (selectedMonth) +  "-"  + selectedYear;

                        calendarFilter.setText(DateUtils.getMonthName(selectedMonth));
                        if (StringUtils.token!=null && !StringUtils.token.isEmpty()) {
                            viewModel.loadAttendance(ODRequestListActivity.this, 1, dateRange, dateRangeEnd, approverRole, statusFilter, searchQuery, siteId);
                        }
                    }
                }, previousYear, previousMonth);
        monthPickerDialog.setActivatedMonth(6);
        monthPickerDialog.setMinYear(2017);
        monthPickerDialog.setActivatedMonth(previousMonth);
        monthPickerDialog.setMaxYear(currentYear);
        monthPickerDialog.setTitle("Select month");

        monthPickerDialog.setOnMonthSelectedListener(new OnMonthSelectedListener() {
            @Override
            public void onMonthSelected(int month) {
                Log.d("Month Selected", "" + month);
            }
        });

        monthPickerDialog.setOnMonthCancelListener(new OnMonthCancelListener() {
            @Override
            public void onMonthCancel(int counter) {

            }
        });
        monthPickerDialog.build().show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each status item rewrites statusFilter and reloads page 1; the pending case leaves the
        // switch and returns false, while the others return true.
        switch (item.getItemId()) {
            case R.id.item_pending:
                statusFilter = "" + TaskStatus.PENDING.getValue();
                viewModel.loadAttendance(ODRequestListActivity.this, 1, dateRange, dateRangeEnd, approverRole, statusFilter, searchQuery, siteId);
                break;
            case R.id.item_approved:
                statusFilter = TaskStatus.APPROVED.getValue() + "";
                viewModel.loadAttendance(ODRequestListActivity.this, 1, dateRange, dateRangeEnd, approverRole, statusFilter, searchQuery, siteId);
                return true;
            case R.id.item_partially_approved:
                statusFilter = TaskStatus.Partially_approved.getValue() + "";
                viewModel.loadAttendance(ODRequestListActivity.this, 1, dateRange, dateRangeEnd, approverRole, statusFilter, searchQuery, siteId);
                return true;
            case R.id.item_rejected:
                statusFilter = TaskStatus.REJECTED.getValue() + "";
                viewModel.loadAttendance(ODRequestListActivity.this, 1, dateRange, dateRangeEnd, approverRole, statusFilter, searchQuery, siteId);
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen reloads page 1, so changes made elsewhere, such as on the
        // details screen, show up.
        if (StringUtils.token!=null && !StringUtils.token.isEmpty()) {
            viewModel.loadAttendance(ODRequestListActivity.this, 1, dateRange, dateRangeEnd, approverRole, statusFilter, searchQuery, siteId);
        }
    }

    @Override
    public void setupRecyclerView() {

        // The scroll listener is bound to the same layoutManager it was created with in
        // setListeners.
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OdRequestAdapter(this, requestList, new OdRequestAdapter.OdRequestAdapterListener() {
            @Override
            public void onApproveClick(OdRequestModel odRequestModel) {
                DialogUtils.showConfirmation(ODRequestListActivity.this, "Confirmation", "Do you want to approve OD request?", "Yes", new Runnable() {
                    @Override
                    public void run() {
                        float duration = 0f;
                        // Empty or literal "null" durations are sent as 0.
                        if (odRequestModel.getDuration() != null && !odRequestModel.getDuration().isEmpty() && !odRequestModel.getDuration().equalsIgnoreCase("null")) {
                            try {
                                // "hours:minutes" to decimal hours
                                String shiftDurationList[] = odRequestModel.getDuration().split(":");
                                int hours = Integer.parseInt(shiftDurationList[0]);
                                int minutes = Integer.parseInt(shiftDurationList[1]);
                                // Converts "hours:minutes" to decimal hours; "7:30" gives 7 +
                                // 30/60 = 7.5, sent as "7.5". A value without a colon or with
                                // non-numeric parts throws, so duration stays 0 and "0.0" is sent.
                                duration = hours + ((float) minutes / 60f);
                                Log.d("Duration", duration + "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The remarks and status are both the fixed word, and authorizeRequest
                        // picks its success dialog from this status.
                        authorizeRequest(odRequestModel.getId(), "Approved", "Approved", duration+"", odRequestModel);
                    }
                }, "No", null, false);
            }

            @Override
            public void onRejectClick(OdRequestModel odRequestModel) {
                DialogUtils.showConfirmation(ODRequestListActivity.this, "Confirmation", "Do you want to reject OD request?", "Yes", new Runnable() {
                    @Override
                    public void run() {
                        Log.d(ODRequestListActivity.class.getSimpleName(), "onRejecyClick");
                        float duration = 0f;
                        if (odRequestModel.getDuration() != null && !odRequestModel.getDuration().isEmpty() && !odRequestModel.getDuration().equalsIgnoreCase("null")) {
                            try {
                                // "hours:minutes" to decimal hours
                                String shiftDurationList[] = odRequestModel.getDuration().split(":");
                                int hours = Integer.parseInt(shiftDurationList[0]);
                                int minutes = Integer.parseInt(shiftDurationList[1]);
                                // Same conversion as on approve; "8:15" gives 8.25.
                                duration = hours + ((float) minutes / 60f);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        authorizeRequest(odRequestModel.getId(), "Rejected", "Rejected", duration+"", odRequestModel);
                    }
                }, "No", null, false);
            }

            @Override
            public void onItemClick(OdRequestModel odRequestModel) {
                // Tapping a row opens the approver details screen for that request.
                startActivity(ODRequestDetailsForApproverActivity.createIntent(ODRequestListActivity.this, odRequestModel));
            }
        });
        recyclerView.setAdapter(adapter);

        // Header rows count as items, so the content view shows whenever any row exists, and the
        // empty state shows only for a truly empty list.
        adapterObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                swipeRefresh.setRefreshing(false);
                loadingHelper.setContentVisible(adapter.getItemCount() != 0);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                swipeRefresh.setRefreshing(false);
                loadingHelper.setContentVisible(adapter.getItemCount() != 0);
            }
        };
        adapter.registerAdapterDataObserver(adapterObserver);

        /* Observer to view change*/
        viewModel.getAttendanceList().observe(this, new Observer<List<OdRequestModel>>() {
            @Override
            public void onChanged(List<OdRequestModel> requestModels) {

                swipeRefresh.setRefreshing(false);

                // A page-1 load (isLoadingPage false) rebuilds the list from scratch; a scroll
                // page is merged into the existing rows.
                if (!isLoadingPage) {
                    requestList.clear();
                }

                // Group requests by key, each group below a header row, keys in reverse order
                Map<String, ArrayList<OdRequestModel>> odRequest = new TreeMap<>();
                for(OdRequestModel od : requestModels) {
                    if (!odRequest.containsKey(od.getGroupKey())) {
                        odRequest.put(od.getGroupKey(), new ArrayList<OdRequestModel>());
                    }
                    odRequest.get(od.getGroupKey()).add(od);
                }

                ArrayList<String> keys = new ArrayList<String>(odRequest.keySet());
                Collections.reverse(keys);
                for (String key : keys) {
                    // If a group from an earlier page is already present, this page's rows go
                    // right after its last row instead of under a second header. For example, if
                    // the list is [header B, b1] and a page brings keys C and B, C is appended as
                    // [header C, c1], then b2 is inserted at index 2, ahead of header C.
                    int groupEnd = findGroupEnd(key);
                    if (groupEnd >= 0) {
                        requestList.addAll(groupEnd, odRequest.get(key));
                        continue;
                    }
                    // New groups get a synthetic row flagged as a header that carries only the
                    // group key.
                    OdRequestModel odRequestModel = new OdRequestModel();
                    odRequestModel.setHeader(true);
                    odRequestModel.setGroupKey(key);
                    requestList.add(odRequestModel);
                    requestList.addAll(odRequest.get(key));
                }

                // Clearing both flags here lets the next scroll trigger a fresh page request.
                adapter.notifyDataSetChanged();
                isPaging = false;
                isLoadingPage = false;
            }
        });

        if (sites != null) {
            setupSiteDropdown(sites, siteDropdown);
        }

        // First load of page 1 after the adapter and observer exist, so its result has somewhere
        // to go.
        if (StringUtils.token!=null && !StringUtils.token.isEmpty()) {
            viewModel.loadAttendance(ODRequestListActivity.this, 1, dateRange, dateRangeEnd, approverRole, statusFilter, searchQuery, siteId);
        }
    }

    private void setupSiteDropdown(ArrayList<SiteItem> siteList, AutoCompleteTextView atvSelectSite) {

        ArrayList<String> preSiteList = new ArrayList<>();
        if (siteList != null) {
            for (int count = 0; count < siteList.size(); count++) {
                preSiteList.add((siteList.get(count)).getSiteName());
            }
        }

        /* Pre-set dropdown values */
        ArrayAdapter<String> folderDropdown =
                new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, preSiteList);
        atvSelectSite.setAdapter(folderDropdown);
        // Suggestions appear after one typed character.
        atvSelectSite.setThreshold(1);

        // Preselects the site whose id matches the app setting, compared trimmed and ignoring
        // case; if several match, the last one wins and sets siteId.
        for (int i=0; i<siteList.size(); i++) {
            if (siteList.get(i).getSiteId().trim().equalsIgnoreCase(String.valueOf(AppHelper.getAppSetting()).trim())) {
                siteId = siteList.get(i).getSiteId();
                atvSelectSite.setText(siteList.get(i).getSiteName());
            }
        }

        // The dropdown is shown on every focus change, whether focus is gained or lost.
        atvSelectSite.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                atvSelectSite.showDropDown();
            }
        });

        atvSelectSite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // The site id is found by matching the picked display name; if names repeat, the
                // last match wins, and if none match, siteId keeps its previous value.
                for (int i=0; i<siteList.size(); i++) {
                    if (atvSelectSite.getText().toString().equalsIgnoreCase(siteList.get(i).getSiteName())) {
                        siteId = siteList.get(i).getSiteId();
                    }
                }

                System.out.println("siteListId" + siteId);
                // Site changes reload page 1 with no token check, unlike the other filters.
                viewModel.loadAttendance(ODRequestListActivity.this, 1, dateRange, dateRangeEnd, approverRole, statusFilter, searchQuery, siteId);

            }
        });
    }

    /**
     * Scans from the end for the last row, header or request, that carries the key, and returns
     * the index just after it, or -1 if the key is absent.
     */
    private int findGroupEnd(String key) {
        for (int i = requestList.size() - 1; i >= 0; i--) {
            if (key.equals(requestList.get(i).getGroupKey())) {
                return i + 1;
            }
        }
        return -1;
    }

    public void authorizeRequest(String docId, String remarks, String status, String duration, OdRequestModel odRequestModel) {

        // The loading state covers the screen until one of the two callbacks hides it.
        loadingHelper.showLoading();
        JSONObject postObject = new JSONObject();
        try {
            postObject.put("id", docId);
            postObject.put("userId", AppHelper.getSiteId());
            postObject.put("companyId", AppHelper.getUserId());
            postObject.put("siteId", AppHelper.getAppSetting());
            postObject.put("remarks", remarks);
            postObject.put("status", status);
            // The duration string is sent as built by the caller, such as "7.5" or "0.0".
            postObject.put("duration", duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppHelper.getApiClient().postJsonWithToken(AppHelper.getContext(), "https://erp-services.example:81/api/payroll/v1/user/od-attendance/authorize", StringUtils.token, postObject, new RequestManager.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                loadingHelper.hideProgress();
                // A 401 HTTP status gets a fixed "Unauthorized" message; any other failure shows
                // the Volley error message, which may be empty.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    DialogUtils.showAlert(ODRequestListActivity.this, "Failed", "Unauthorized", "Ok", null, true, false);
                } else {
                    DialogUtils.showAlert(ODRequestListActivity.this, "Failed", error.getMessage(), "Ok", null, true, false);
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                loadingHelper.hideProgress();
                Log.d("Response", response.toString());
                // Success is judged by the responseCode field in the body, not the HTTP status;
                // anything else shows the server's responseDescription.
                if (response.optInt("responseCode") ==200) {
                    String message, title;
                    int drawableId;
                    if (status.equals("Approved")) {
                        title = "Approved";
                        message = "OD Request has been approved.";
                        drawableId = R.drawable.approved;
                    } else if (status.equals("Rejected")) {
                        title = "Rejected";
                        message = "OD Request has been rejected.";
                        drawableId = R.drawable.rejected;
                    } else {
                        title = "Approved";
                        message = "OD Request has been approved.";
                        drawableId = R.drawable.info_warning;
                    }

                    DialogUtils.showStatusDialog(ODRequestListActivity.this, title, message, "Ok", new Runnable() {
                        @Override
                        public void run() {
                            // Reloading page 1 after the dialog is dismissed removes or updates
                            // the row that was just acted on.
                            if (StringUtils.token!=null && !StringUtils.token.isEmpty()) {
                                viewModel.loadAttendance(ODRequestListActivity.this, 1, dateRange, dateRangeEnd, approverRole, statusFilter, searchQuery, siteId);
                            }
                        }
                    }, true, true, drawableId);
                } else {
                    DialogUtils.showAlert(ODRequestListActivity.this, "Failed", response.optString("responseDescription"), "Ok", null, true, false);
                }
            }
        }, false);
    }

}
