/*
 * Shows the signed-in user's missed-attendance requests for one month as a paged list, with a
 * state filter, pull-to-refresh, a search box and a button to start a new request. Every reload
 * calls the view model's loadUserMissedAttendance with the shared fields fromDate, toDate and
 * selectedFilterId. Results come back through LiveData observers: the attendance-list observer
 * either replaces or extends items, depending on isLoadingMore. The approval trail for one row is
 * fetched directly through RequestManager and shown in a fragment. initViews creates the lists and
 * progressHelper that the observers use, and setupRecycler attaches the layoutManager and
 * scrollListener built in setListeners.
 */
package com.gardavik.activities.hr.attendance;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import com.google.android.material.button.MaterialButton;
import com.gardavik.activities.BaseErpActivity;
import com.gardavik.activities.WebViewActivity;
import com.gardavik.adapters.FileListAdapter;
import com.gardavik.adapter.hr2.PendingAttendanceAdapter;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.PhotoDialogFragment;
import com.gardavik.fragments.attendance.LeaveTrailFragment;
import com.gardavik.listeners.EndlessScrollListener;
import com.gardavik.model.Attachment;
import com.gardavik.model.attendance.Account;
import com.gardavik.network.RequestManager;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.attendance.viewmodel.MissedAttendanceUserViewModel;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.viewmodel2.attendance.AccountViewModel;
import com.gardavik.widgets.mothpicker.dialog.MonthPickerDialog;
import com.gardavik.widgets.mothpicker.dialog.OnMonthCancelListener;
import com.gardavik.widgets.mothpicker.dialog.OnMonthSelectedListener;
import com.gardavik.widgets.mothpicker.dialog.OnMonthSetListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields hold the screen state shared by listeners and observers. fromDate, toDate,
 * selectedFilterId and searchQuery describe the current query, and items with isLoadingMore
 * decides whether a result replaces the list or is appended to it.
 */
public class UserPendingAttendanceActivity
        extends BaseErpActivity
{
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private TextView toolbarTitle;
    private TextView calendarFilter;
    private ImageView backIcon;
    private ImageView menuIcon;
    private ContentStatusController progressHelper;
    private RecyclerView.AdapterDataObserver adapterObserver;
    private PendingAttendanceAdapter adapter;
    private LinearLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;
    /**
     * Set true when a next page is requested and set false when any list result arrives.
     */
    private boolean hasPendingPage;
    private String fromDate;
    private String toDate;
    /**
     * Writes instants as text with a literal Z suffix, in the UTC zone set by the initializer
     * below. A local midnight is therefore written shifted by the device's UTC offset.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    {
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    /**
     * True only while a next-page request is outstanding. While it is set, the list observer
     * appends instead of clearing, and onLoadMore ignores further scroll callbacks.
     */
    private boolean isLoadingMore = false;
    private int selectedYear;
    /**
     * One-based month (1 to 12) used for the filter label; it is Calendar's zero-based month plus
     * one.
     */
    private int selectedMonth = 0;
    private String searchQuery = "";
    /**
     * Empty means no state filter. Once a state is chosen from the menu, its id is sent with every
     * later load, including refresh and month changes.
     */
    private String selectedFilterId = "";
    /**
     * Attendance states that build the filter popup; observeScreenData appends each states
     * emission here.
     */
    private ArrayList<com.gardavik.model.organization.AttendanceState> filterOptions;
    ArrayList<Account> items;
    private SearchView searchView;
    private MaterialButton applyButton;
    private AlertDialog popupDialog;
    private AccountViewModel viewModel;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, UserPendingAttendanceActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gets the activity-scoped AccountViewModel through a factory that wraps a
        // MissedAttendanceUserViewModel bound to this activity. Its LiveData outlives
        // configuration changes.
        viewModel = ViewModelProviders.of(this, new AccountViewModel.AccountViewModelFactory(
                new MissedAttendanceUserViewModel(this)))
                .get(AccountViewModel.class);
        setContentView(R.layout.activity_user_pending_attendance);

        // With a stored token, page 1 and the state list load at once. Otherwise a login runs
        // first and the same two loads start only after a token arrives; a failed login only shows
        // its message.
        if (StringUtils.token != null && !StringUtils.token.isEmpty()) {
            viewModel.loadUserMissedAttendance(this, 1, fromDate, toDate, selectedFilterId, "");
            viewModel.loadStates(this);
        } else {
            progressHelper.showProgress();
            AppHelper.login(this, new AppHelper.LoginCallback() {
                @Override
                public void onTokenReceived(String newToken) {
                    progressHelper.hideProgress();
                    viewModel.loadUserMissedAttendance(UserPendingAttendanceActivity.this, 1, fromDate, toDate,
                            selectedFilterId, "");
                    viewModel.loadStates(UserPendingAttendanceActivity.this);
                }

                @Override
                public void onLoginFailed(String errorMessage) {
                    progressHelper.hideProgress();
                    DialogUtils.showErrorDialog(UserPendingAttendanceActivity.this, errorMessage);
                }
            });
        }
    }

    /**
     * Opens a month picker that reaches up to next year. Choosing a month recomputes fromDate and
     * toDate, updates the label and reloads page 1 with the current state filter.
     */
    private void showMonthPicker() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(5);
        final int startMonth = calendar.get(2);
        final int startYear = calendar.get(1);
        // Field 1 is Calendar.YEAR, so maxCal is now plus one year and maxYear is next year.
        Calendar maxCal = new GregorianCalendar();
        maxCal.setTime(new Date());
        maxCal.add(1, 1);
        int maxMonth = maxCal.get(2);
        final int maxYear = maxCal.get(1);

        MonthPickerDialog builder = new MonthPickerDialog(this, new OnMonthSetListener() {
            @Override
            public void onMonthSet(int pickedMonth, int pickedYear) {
                Log.d("Selected Year and Month", pickedYear + " " + pickedMonth);
                // Fields 1, 2, 5, 11, 12, 13 and 14 are YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY,
                // MINUTE, SECOND and MILLISECOND. pickedMonth is used as Calendar's zero-based
                // month, so fromDate becomes day 1 of that month at 00:00:00.000 local time.
                calendar.set(1, pickedYear);
                calendar.set(2, pickedMonth);
                calendar.set(5, 1);
                calendar.set(11, 0);
                calendar.set(12, 0);
                calendar.set(13, 0);
                calendar.set(14, 0);
                fromDate = dateFormat.format(calendar.getTime());

                Calendar now = Calendar.getInstance();
                // When the current month is picked, the range ends now and no future days are
                // included. For any other month it ends on the last day given by getActualMaximum,
                // at 23:59:59.999.
                if (now.get(2) == pickedMonth && now.get(1) == pickedYear) {
                    toDate = dateFormat.format(now.getTime());
                } else {
                    now.set(1, pickedYear);
                    now.set(2, pickedMonth);
                    now.set(5, now.getActualMaximum(5));
                    now.set(11, 23);
                    now.set(12, 59);
                    now.set(13, 59);
                    now.set(14, 999);
                    toDate = dateFormat.format(now.getTime());
                    Log.d("toDate", toDate);
                }

                // Clearing isLoadingMore makes the coming result replace the list rather than
                // extend it. selectedMonth shifts the pick to 1..12, so pickedMonth 0 shows month
                // 1's name.
                isLoadingMore = false;
                selectedYear = pickedYear;
                selectedMonth = pickedMonth + 1;
                calendarFilter.setText(DateUtils.getMonthName(selectedMonth));

                // Without a token, the range and label still change but nothing is loaded until a
                // later trigger.
                if (StringUtils.token != null && !StringUtils.token.isEmpty()) {
                    viewModel.loadUserMissedAttendance(UserPendingAttendanceActivity.this, 1, fromDate, toDate,
                            selectedFilterId, "");
                }
            }
        }, startYear, startMonth);
        // The last setMonth call leaves the picker on the current month, and the year range is
        // capped at maxYear.
        builder.setMonth(2);
        builder.setMinYear(2017);
        builder.setMonth(startMonth);
        builder.setMaxYear(maxYear);
        builder.setTitle("Select month");
        // The selection and cancel callbacks only log or do nothing; the reload happens only in
        // onMonthSet.
        builder.setOnMonthSelectedListener(new OnMonthSelectedListener() {
            @Override
            public void onMonthSelected(int month) {
                Log.d("Month Selected", "" + month);
            }
        });
        builder.setOnMonthCancelListener(new OnMonthCancelListener() {
            @Override
            public void onMonthCancel(int cancelledMonth) {
            }
        });
        builder.build().show();
    }

    /**
     * Registers observers tied to this activity's lifecycle. Any error hides progress and shows
     * the message. Each states emission is appended to filterOptions, so a repeated emission adds
     * the states again instead of replacing them.
     */
    private void observeScreenData() {
        viewModel.getErrorMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String errorMessage) {
                progressHelper.hideProgress();
                DialogUtils.showMessage(UserPendingAttendanceActivity.this, errorMessage);
            }
        });
        viewModel.getStates().observe(this, new Observer<ArrayList<com.gardavik.model.organization.AttendanceState>>() {
            @Override
            public void onChanged(ArrayList<com.gardavik.model.organization.AttendanceState> attendanceStates) {
                progressHelper.hideProgress();
                filterOptions.addAll(attendanceStates);
            }
        });
    }

    /**
     * A single attachment opens directly: a URL ending in png, jpeg or jpg (case-sensitive) goes
     * to an image dialog, anything else to WebViewActivity with name and path extras. Any other
     * count, including an empty list, goes to the chooser popup.
     */
    private void openAttachments(ArrayList<Attachment> attachments) {
        if (attachments.size() == 1) {
            String filePath = attachments.get(0).getUrl();
            String fileName = attachments.get(0).getFileName();
            if (filePath.endsWith("png") || filePath.endsWith("jpeg") || filePath.endsWith("jpg")) {
                PhotoDialogFragment photoDialog = new PhotoDialogFragment();
                Bundle args = new Bundle();
                args.putString("PATH", filePath);
                args.putString("TYPE", "1");
                photoDialog.setArguments(args);
                photoDialog.show(getFragmentManager(), "ImagePreview");
            } else {
                Intent intent = new Intent(UserPendingAttendanceActivity.this, WebViewActivity.class);
                intent.putExtra("FILE_NAME", fileName);
                intent.putExtra("FILE_PATH", filePath);
                startActivity(intent);
            }
        } else {
            showFilePopup(this, attachments);
        }
    }

    /**
     * Fetches the approval trail for one request id and shows it in LeaveTrailFragment, or in a
     * dialog when the trail is empty or the call fails. Progress is shown here and hidden on every
     * callback path.
     */
    public void loadLeaveTrail(String id) {
        progressHelper.showProgress();
        JSONObject requestBody = new JSONObject();
        // Keys are filled from the AppHelper getters exactly as written here, together with
        // getPending true and userType USER. A failed put is only printed, and the request is
        // still sent with the fields added so far.
        try {
            requestBody.put("userId", AppHelper.getSiteId());
            requestBody.put("companyId", AppHelper.getUserId());
            requestBody.put("siteId", AppHelper.getAppSetting());
            requestBody.put("id", id);
            requestBody.put("getPending", true);
            requestBody.put("userType", "USER");
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestManager requestManager = AppHelper.getApiClient();
        String url = "https://servicesv1.example:81/api/payroll/missed_attendance/getTrailForUser";
        requestManager.postJsonWithToken(AppHelper.getContext(), url, StringUtils.token, requestBody,
                new RequestManager.JsonObjectCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        progressHelper.hideProgress();
                        NetworkResponse networkResponse = error.networkResponse;
                        // A 401 response gets an Unauthorized dialog. Any other error, including
                        // one with no network response at all, gets the generic network-failure
                        // string.
                        if (networkResponse != null && networkResponse.statusCode == 401) {
                            DialogUtils.showDialog(UserPendingAttendanceActivity.this, "Failed", "Unauthorized",
                                    "Ok", null, true, false);
                        } else {
                            DialogUtils.showDialog(UserPendingAttendanceActivity.this, "Failed",
                                    getString(R.string.network_failed_message), "Ok", null, true, false);
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        progressHelper.hideProgress();
                        Log.d("Response", jsonObject.toString());
                        // Success is decided by the body's status field equal to 200, not by the
                        // HTTP code. Each object in data becomes a LeaveRecord from id,
                        // actionDate, remarks, actionBy and the nested status name. Non-object
                        // entries are skipped, and a missing data array yields an empty list.
                        if (jsonObject.optInt("status") == 200) {
                            JSONArray dataArray = jsonObject.optJSONArray("data");
                            ArrayList<com.gardavik.model.leave.LeaveRecord> leaveRecords = new ArrayList<>();
                            if (dataArray != null) {
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject item = dataArray.optJSONObject(i);
                                    if (item != null) {
                                        com.gardavik.model.leave.LeaveRecord record =
                                                new com.gardavik.model.leave.LeaveRecord();
                                        record.setId(item.optInt("id"));
                                        record.setCreatedOn(item.optString("actionDate"));
                                        record.setRemarks(item.optString("remarks"));
                                        record.setUpdatedBy(item.optString("actionBy"));

                                        JSONObject statusObj = item.optJSONObject("status");
                                        if (statusObj != null) {
                                            record.setLeaveStatus(statusObj.optString("name"));
                                        }
                                        leaveRecords.add(record);
                                    }
                                }
                            }

                            // An empty result, for example data absent or [], shows the no-trail
                            // dialog instead of an empty fragment.
                            if (leaveRecords.size() > 0) {
                                LeaveTrailFragment.newInstance(leaveRecords, 3)
                                        .show(getSupportFragmentManager(), "Leave Trail");
                            } else {
                                DialogUtils.showDialog(UserPendingAttendanceActivity.this, "Leave Trail",
                                        "No Leave Trail Available!", "Ok", null, false, false);
                            }
                        } else {
                            // Any status other than 200 shows the server's responseDescription as
                            // the failure text.
                            progressHelper.hideProgress();
                            DialogUtils.showDialog(UserPendingAttendanceActivity.this, "Failed",
                                    jsonObject.optString("responseDescription"), "Ok", null, true, false);
                        }
                    }
                }, false);
    }

    @Override
    public void initViews() {
        // The lists must exist before observeScreenData registers observers, because the states
        // observer appends into filterOptions and both observers use progressHelper.
        filterOptions = new ArrayList<>();
        items = new ArrayList<>();
        progressHelper = new ContentStatusController(findViewById(R.id.root));
        progressHelper.hideProgress();
        swipeRefresh = findViewById(R.id.swipe_refresh_hr_request_list);
        recyclerView = findViewById(R.id.rv_hr_request_list);
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        calendarFilter = findViewById(R.id.tv_calender_filter);
        backIcon = findViewById(R.id.iv_toolbar_back_icon);
        searchView = findViewById(R.id.search_view);
        // The search view starts hidden; its listeners are still attached in setListeners.
        searchView.setVisibility(View.GONE);
        applyButton = findViewById(R.id.btn_apply);
        toolbarTitle.setText("AR Listing");
        menuIcon = findViewById(R.id.iv_menu);
        observeScreenData();
    }

    @Override
    public void setupToolbar() {
        // No-op
    }

    /**
     * Sets the default range to the current month and wires clicks, refresh, paging and search. It
     * also creates layoutManager and scrollListener, which setupRecycler attaches to the list.
     */
    @Override
    public void setListeners() {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(1);
        int currentMonth = calendar.get(2);
        // fromDate defaults to day 1 of the current month at 00:00:00 local time; milliseconds
        // keep their current value because field 14 is not reset. toDate is now. Both are
        // formatted in UTC.
        selectedMonth = currentMonth + 1;
        calendar.set(5, 1);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        fromDate = dateFormat.format(calendar.getTime());

        Calendar now = Calendar.getInstance();
        toDate = dateFormat.format(now.getTime());

        calendarFilter.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        calendarFilter.setText(DateUtils.getMonthName(selectedMonth));
        backIcon.setOnClickListener(this);
        menuIcon.setOnClickListener(this);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once and the progress view takes over. Refresh clears
                // searchQuery but keeps selectedFilterId. Content visibility here uses the row
                // count from before the new result; the adapter observer updates it when data
                // arrives.
                swipeRefresh.setRefreshing(false);
                searchQuery = "";
                isLoadingMore = false;
                progressHelper.showProgress();
                if (StringUtils.token != null && !StringUtils.token.isEmpty()) {
                    viewModel.loadUserMissedAttendance(UserPendingAttendanceActivity.this, 1, fromDate, toDate,
                            selectedFilterId, "");
                }
                progressHelper.setContentVisible(adapter.getItemCount() != 0);
            }
        });

        layoutManager = new LinearLayoutManager(this);
        // Asks for page + 1 of the listener's counter, while fresh lists elsewhere always request
        // page 1. While isLoadingMore is set, further callbacks return early until the observer
        // clears the flag. No token check is made here.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (isLoadingMore) {
                    return;
                }
                hasPendingPage = true;
                isLoadingMore = true;
                progressHelper.showProgress();
                viewModel.loadUserMissedAttendance(UserPendingAttendanceActivity.this, page + 1, fromDate, toDate,
                        selectedFilterId, "");
            }
        };

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change reloads page 1 with the text as the search term. isLoadingMore
                // is left unchanged.
                searchQuery = newText;
                Log.d("HRLeaveRequestActivity", searchQuery);
                if (StringUtils.token != null && !StringUtils.token.isEmpty()) {
                    viewModel.loadUserMissedAttendance(UserPendingAttendanceActivity.this, 1, fromDate, toDate,
                            selectedFilterId, searchQuery);
                }
                return false;
            }
        });

        // The close button clears the term, reloads page 1 when a token exists, then empties and
        // collapses the search view.
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchQuery = "";
                if (StringUtils.token != null && !StringUtils.token.isEmpty()) {
                    progressHelper.showProgress();
                    viewModel.loadUserMissedAttendance(UserPendingAttendanceActivity.this, 1, fromDate, toDate,
                            selectedFilterId, "");
                }
                searchView.setQuery("", false);
                searchView.onActionViewCollapsed();
            }
        });
    }

    /**
     * Dispatches by view id: the apply button opens ApplyForPendingAttendanceActivity, the menu
     * icon builds the state-filter popup, back calls onBackPressed, and the calendar text opens
     * the month picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply:
                startActivity(ApplyForPendingAttendanceActivity.createIntent(this));
                return;
            case R.id.iv_menu:
                PopupMenu popupMenu = new PopupMenu(this, this.menuIcon);
                // Each state becomes a menu item with group and order i, id i + 1, and its state
                // name as the title. The click handler ignores ids and matches titles
                // case-insensitively, so every state with a matching name triggers its own page-1
                // load with an empty search. Returning false leaves the click unconsumed.
                for (int i = 0; i < this.filterOptions.size(); i++) {
                    popupMenu.getMenu().add(i, i + 1, i, this.filterOptions.get(i).getStateName());
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        for (int i = 0; i < filterOptions.size(); i++) {
                            com.gardavik.model.organization.AttendanceState attendanceState =
                                    (com.gardavik.model.organization.AttendanceState) filterOptions.get(i);
                            if (menuItem.getTitle().toString()
                                    .equalsIgnoreCase(attendanceState.getStateName())) {
                                selectedFilterId = attendanceState.getStateId();
                                viewModel.loadUserMissedAttendance(UserPendingAttendanceActivity.this, 1,
                                        fromDate, toDate, attendanceState.getStateId(), "");
                            }
                        }
                        return false;
                    }
                });
                popupMenu.show();
                return;
            case R.id.iv_toolbar_back_icon:
                onBackPressed();
                return;
            case R.id.tv_calender_filter:
                showMonthPicker();
                return;
            default:
        }
    }

    /**
     * Coming back to this screen, for example after ApplyForPendingAttendanceActivity, reloads
     * page 1 with the current range and filter when a token exists.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        String token = StringUtils.token;
        if (token != null && !token.isEmpty()) {
            viewModel.loadUserMissedAttendance(this, 1, this.fromDate, this.toDate,
                    selectedFilterId, "");
        }
    }

    /**
     * Lists the attachments in an AlertDialog. Tapping one applies the same image-or-WebView rule
     * as openAttachments. Cancel closes the dialog through popupDialog, which holds the most
     * recently created popup.
     */
    public void showFilePopup(Context context, ArrayList<Attachment> files) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View popupView = inflater.inflate(R.layout.layout_popup_files, null);
        RecyclerView filesRecyclerView = popupView.findViewById(R.id.popupFilesRecycler);
        TextView cancelText = popupView.findViewById(R.id.tv_cancel);
        RecyclerView.Adapter<FileListAdapter.FileViewHolder> filesAdapter =
                new FileListAdapter(context, files, new FileListAdapter.FileClickListener() {
                    @Override
                    public void onFileClick(Attachment attachment) {
                        String filePath = attachment.getUrl();
                        String fileName = attachment.getFileName();
                        if (filePath.endsWith("png") || filePath.endsWith("jpeg")
                                || filePath.endsWith("jpg")) {
                            PhotoDialogFragment photoDialog = new PhotoDialogFragment();
                            Bundle args = new Bundle();
                            args.putString("PATH", filePath);
                            args.putString("TYPE", "1");
                            photoDialog.setArguments(args);
                            photoDialog.show(getFragmentManager(), "ImagePreview");
                        } else {
                            Intent intent = new Intent(UserPendingAttendanceActivity.this, WebViewActivity.class);
                            intent.putExtra("FILE_NAME", fileName);
                            intent.putExtra("FILE_PATH", filePath);
                            startActivity(intent);
                        }
                    }
                });

        // Orientation 1 is vertical, and the list is not reversed.
        filesRecyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
        filesRecyclerView.setAdapter(filesAdapter);
        filesAdapter.notifyDataSetChanged();
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.cancel();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        builder.setView(popupView);
        popupDialog = builder.create();
        // Feature 1 is FEATURE_NO_TITLE and is requested before show. The window gets the standard
        // dialog animation and a transparent background (color 0), so the inflated layout alone
        // sets the look.
        popupDialog.requestWindowFeature(1);
        popupDialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;
        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        popupDialog.show();
    }

    @Override
    public void setupRecycler() {
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter renders the shared items list in place. Its callbacks pass a row's
        // attachments to openAttachments and a row id to loadLeaveTrail.
        adapter = new PendingAttendanceAdapter(this, items,
                new PendingAttendanceAdapter.PendingActionListener() {
                    @Override
                    public void onShowApprovers(ArrayList<Attachment> attachments) {
                        openAttachments(attachments);
                    }

                    @Override
                    public void onInfoClick(String id) {
                        loadLeaveTrail(id);
                    }
                });
        recyclerView.setAdapter(adapter);

        // On a full or range change, the swipe spinner stops and content is shown only when at
        // least one row exists.
        adapterObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                swipeRefresh.setRefreshing(false);
                progressHelper.setContentVisible(adapter.getItemCount() != 0);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                swipeRefresh.setRefreshing(false);
                progressHelper.setContentVisible(adapter.getItemCount() != 0);
            }
        };
        adapter.registerAdapterDataObserver(adapterObserver);
        // Page-1 results replace items and next-page results extend it. For example, a first
        // result of 10 rows followed by a scroll load of 10 gives 20 rows, while a later month
        // change shows only the new month's rows. Both flags are cleared after each result, so the
        // next scroll may request again.
        viewModel.getAttendanceList().observe(this, new Observer<List<Account>>() {
            @Override
            public void onChanged(List<Account> accounts) {
                if (!isLoadingMore) {
                    items.clear();
                }
                items.addAll(accounts);
                adapter.notifyDataSetChanged();
                hasPendingPage = false;
                isLoadingMore = false;
            }
        });
    }
}
