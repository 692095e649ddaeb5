/*
 * Lists the user's leave requests for a chosen month and shows leave balances in a horizontal
 * strip. From here the user can cancel a request, view its approval trail, filter by leave type or
 * start a new application. A RecordViewModel, built through a factory around an
 * EmployeeLeaveViewModel, loads leave history, leave types and balances. observeScreenData copies
 * those LiveData results into the adapters and into the leaveTypes and balanceList fields. The
 * 1-based selectedMonth and the selectedYear, set from today in setListeners and later from the
 * month picker, go into every reload. Cancel and trail calls post JSON with the shared session
 * token and report failures in dialogs.
 */
package com.gardavik.activities.hr.leave;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.adapter.hr.LeaveListAdapter;
import com.gardavik.adapter.hr2.BalanceLeaveAdapter;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.attendance.LeaveTrailFragment;
import com.gardavik.model.leave.LeaveRecord;
import com.gardavik.model.leave.LeaveType;
import com.gardavik.network.RequestManager;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.viewmodel.EmployeeLeaveViewModel;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.viewmodel2.attendance.RecordViewModel;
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

public class LeaveStatusActivity extends BaseErpActivity {

    /**
     * Keeps the content area visible only while the leave list has at least one item.
     */
    private RecyclerView.AdapterDataObserver leaveDataObserver;
    private LeaveListAdapter leaveAdapter;
    private RecyclerView leaveList;
    private ContentStatusController loadingHelper;
    private Button applyButton;
    private TextView calendarFilter;
    private Toolbar toolbar;
    private RecyclerView balanceRecyclerView;
    private BalanceLeaveAdapter balanceAdapter;
    /**
     * Backing list for BalanceLeaveAdapter; it is created in setListeners and refilled in place by
     * the balances observer, so it must exist before setupBalanceList runs.
     */
    private ArrayList<LeaveType> balanceList;
    /**
     * Leave types for the filter menu, refilled in place so the popup reads the latest set; it
     * stays empty until loadLeaveTypes answers.
     */
    private ArrayList<LeaveType> leaveTypes;
    private ImageView menuIcon;
    /**
     * Month is 1-based (January = 1): Calendar yields 0 for January and the code adds 1 before
     * storing it.
     */
    private int selectedYear = 0;
    private int selectedMonth = 0;

    public static Intent createIntent(Context context) {
        return new Intent(context, LeaveStatusActivity.class);
    }

    private void setupBalanceList() {
        balanceRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        balanceAdapter = new BalanceLeaveAdapter(this, balanceList);
        balanceRecyclerView.setAdapter(balanceAdapter);
    }

    /**
     * Obtained in onCreate before the layout is set; every load in this class goes through it.
     */
    private RecordViewModel leaveViewModel;

    /**
     * Observers are bound to this activity's lifecycle, so callbacks stop once it is destroyed,
     * and a LiveData that already holds a value delivers it on registration.
     */
    private void observeScreenData() {
        leaveViewModel.getLeaveHistory().observe(this, new Observer<List<LeaveRecord>>() {
            @Override
            public void onChanged(List<LeaveRecord> leaveRecords) {
                // The content/empty toggle is done by leaveDataObserver, registered in
                // setupRecyclerView, when the adapter reports this change.
                leaveAdapter.setItems(leaveRecords);
            }
        });

        leaveViewModel.getLeaveTypes().observe(this, new Observer<ArrayList<LeaveType>>() {
            @Override
            public void onChanged(ArrayList<LeaveType> leaveTypes) {
                // The parameter shadows the field, hence the qualified name; a null value keeps
                // the previous types.
                if (leaveTypes != null) {
                    LeaveStatusActivity.this.leaveTypes.clear();
                    LeaveStatusActivity.this.leaveTypes.addAll(leaveTypes);
                }
            }
        });

        leaveViewModel.getErrorMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Any reported error ends the progress state before the failure dialog appears.
                loadingHelper.hideProgress();
                DialogUtils.showDialog(LeaveStatusActivity.this, "Failed", s, "Ok", null, true, false);
            }
        });
        leaveViewModel.getLeaveBalances().observe(this, new Observer<List<LeaveType>>() {
            @Override
            public void onChanged(List<LeaveType> leaveTypes) {
                // A null value keeps the current balances; otherwise the list is replaced and the
                // adapter redrawn.
                if (leaveTypes != null) {
                    balanceList.clear();
                    balanceList.addAll(leaveTypes);
                    balanceAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Opens a month picker on the current month with years capped at one year ahead; confirming
     * updates the filter label and reloads that month.
     */
    private void showMonthPicker() {
        final Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DATE);
        final int month = cal.get(Calendar.MONTH);
        final int year = cal.get(Calendar.YEAR);
        // Only max's year is used, as the picker's upper bound: the current year plus one.
        GregorianCalendar max = new GregorianCalendar();
        max.setTime(new Date());
        max.add(Calendar.YEAR, 1);//Add one year from now
        int maxMonth = max.get(Calendar.MONTH);
        int maxYear = max.get(Calendar.YEAR);
        GregorianCalendar min = new GregorianCalendar();
        min.setTime(new Date());
        min.add(Calendar.MONTH, -6);//Subtract 6 months from now
        int minMonth = min.get(Calendar.MONTH);
        int minYear = min.get(Calendar.YEAR);
        MonthPickerDialog builder = new MonthPickerDialog(this,
                new OnMonthSetListener() {
                    @Override
                    public void onMonthSet(int monthOfYear, int year) {
                        Log.d("Selected Year and Month", year + " " + monthOfYear);
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear + 1);
                        // With the month moved one ahead, day 0 rolls the lenient Calendar back to
                        // the last day of the picked month, at midnight.
                        cal.set(Calendar.DAY_OF_MONTH, 0);
                        cal.set(Calendar.HOUR_OF_DAY, 0);
                        cal.set(Calendar.MINUTE, 0);
                        cal.set(Calendar.SECOND, 0);
                        cal.set(Calendar.MILLISECOND, 0);

                        selectedYear = year;
                        selectedMonth = monthOfYear + 1;

                        calendarFilter.setText(DateUtils.getMonthName(selectedMonth));
                        // Without a token only the label changes and the list keeps the earlier
                        // rows.
                        if (StringUtils.token != null && !StringUtils.token.isEmpty()) {
                            leaveViewModel.loadEmployeeLeaves(LeaveStatusActivity.this, selectedMonth, selectedYear, null);
                        }

                    }
                }, year, month);
        builder.setMonth(6);
        builder.setMinYear(2017);
        builder.setMaxYear(maxYear);
        // The picker opens on the current month taken from cal.
        builder.setMonth(month);
        builder.setTitle("Select month");
        builder.setOnMonthSelectedListener(new OnMonthSelectedListener() {
            @Override
            public void onMonthSelected(int i) {
                Log.d("Month Selected", "" + i);
            }
        });
        builder.setOnMonthCancelListener(new OnMonthCancelListener() {
            @Override
            public void onMonthCancel(int i) {

            }
        });
        builder.build().show();
    }


    /**
     * Posts a status change for one leave with the session token; progress stays on until one of
     * the callbacks answers. The cancel path passes "Cancelled" as statusValue with empty remarks.
     */
    public void cancelLeave(String id, String approvedFromDate, String approvedToDate, String remarks, String statusValue) {
        loadingHelper.showProgress();
        JSONObject requestObject = new JSONObject();

        try {
            requestObject.put("leaveId", id);
            requestObject.put("approvedFromDate", approvedFromDate);
            requestObject.put("approvedToDate", approvedToDate);
            requestObject.put("remarks", remarks);
            requestObject.put("leaveStatus", statusValue);
            requestObject.put("authorizeBy", (AppHelper.getSiteId()));

        } catch (Exception e) {
            e.printStackTrace();
        }

        AppHelper.getApiClient().postJsonWithToken(AppHelper.getContext(), "https://api.example:81/api/payroll/v1/leave/emp/authorise", StringUtils.token, requestObject, new RequestManager.JsonObjectCallback() {
            @Override
            public void onError(VolleyError response) {
                loadingHelper.hideProgress();
                // Only HTTP 401 gets its own message; every other error, including one with no
                // response at all, shows the generic network text.
                if (response.networkResponse != null && response.networkResponse.statusCode == 401) {
                    DialogUtils.showDialog(LeaveStatusActivity.this, "Failed", "Unauthorized",
                            "Ok", null, true, false);

                } else {
                    DialogUtils.showDialog(LeaveStatusActivity.this, "Failed", getString(R.string.network_failed_message),
                            "Ok", null, true, false);
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                loadingHelper.hideProgress();
                Log.d("Response", response.toString());
                // Success is judged by the responseCode field in the body, not the HTTP status; a
                // missing field reads as 0 and takes the failure branch, showing
                // responseDescription or an empty string.
                int responseCode = response.optInt("responseCode");
                if (responseCode == 200) {

                    DialogUtils.showImageDialog(LeaveStatusActivity.this,
                            "Cancelled",
                            "Leave Request has been cancelled.",
                            "Ok", new Runnable() {
                                @Override
                                public void run() {
                                    // After the dialog is confirmed, reloads the same month and
                                    // year with the leave-type filter cleared.
                                    loadingHelper.showProgress();
                                    leaveViewModel.loadEmployeeLeaves(LeaveStatusActivity.this, selectedMonth, selectedYear, null);
                                }
                            }, false, true, R.drawable.rejected);
                } else {
                    DialogUtils.showDialog(LeaveStatusActivity.this, "Failed",
                            response.optString("responseDescription"),
                            "Ok", null, true, false);
                }

            }
        }, false);
    }

    /**
     * Fetches the approval trail of one leave and shows it in a LeaveTrailFragment, or a notice
     * when it has no entries.
     */
    public void showLeaveTrail(String leaveId) {
        loadingHelper.showProgress();
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("userId", AppHelper.getSiteId());
            requestObject.put("companyId", AppHelper.getUserId());
            requestObject.put("siteId", AppHelper.getAppSetting());
            requestObject.put("leaveId", leaveId);
            requestObject.put("userType", "USER");

        } catch (Exception e) {
            e.printStackTrace();
        }

        AppHelper.getApiClient().postJsonWithToken(AppHelper.getContext(), "https://api.example:81/api/payroll/v1/leave/emp-leave-trace", StringUtils.token, requestObject, new RequestManager.JsonObjectCallback() {
            @Override
            public void onError(VolleyError response) {
                loadingHelper.hideProgress();
                if (response.networkResponse != null && response.networkResponse.statusCode == 401) {
                    DialogUtils.showDialog(LeaveStatusActivity.this, "Failed", "Unauthorized",
                            "Ok", null, true, false);

                } else {
                    DialogUtils.showDialog(LeaveStatusActivity.this, "Failed", getString(R.string.network_failed_message),
                            "Ok", null, true, false);
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                loadingHelper.hideProgress();
                Log.d("Response", response.toString());
                int responseCode = response.optInt("responseCode");
                if (responseCode == 200) {

                    // When "data" is absent, nothing is shown beyond hiding the progress.
                    JSONObject dataObject = response.optJSONObject("data");
                    if (dataObject != null) {
                        JSONArray rvArray = dataObject.optJSONArray("empLeaveTraceData");
                        ArrayList<LeaveRecord> leaveRecords = new ArrayList<>();
                        if (rvArray != null) {
                            for (int i = 0; i < rvArray.length(); i++) {
                                // Non-object entries are skipped; missing fields become 0 or empty
                                // strings through the opt getters, and level name and code stay
                                // unset when "level" is absent.
                                JSONObject item = rvArray.optJSONObject(i);
                                if (item != null) {
                                    LeaveRecord dataItem = new LeaveRecord();
                                    dataItem.setId(item.optInt("id"));
                                    dataItem.setApprovedFromDate(item.optString("approvedFromDate"));
                                    dataItem.setApprovedToDate(item.optString("approvedToDate"));
                                    dataItem.setCreatedOn(item.optString("createdOn"));
                                    dataItem.setLeaveStatus(item.optString("leaveStatus"));
                                    dataItem.setRemarks(item.optString("remarks"));
                                    dataItem.setUpdatedBy(item.optString("updatedBy"));

                                    JSONObject levelObject = item.optJSONObject("level");
                                    if (levelObject != null) {
                                        dataItem.setLevelName(levelObject.optString("name"));
                                        dataItem.setLevelCode(levelObject.optString("code"));
                                    }
                                    leaveRecords.add(dataItem);
                                }
                            }

                        }
                        // E.g. three trace entries open the trail fragment with three records; an
                        // empty or missing array shows the notice instead.
                        if (leaveRecords.size() > 0) {
                            LeaveTrailFragment leaveTrailFragment = LeaveTrailFragment.newInstance(leaveRecords, 1);
                            leaveTrailFragment.show(getSupportFragmentManager(), "Leave Trail");
                        } else {
                            DialogUtils.showDialog(LeaveStatusActivity.this, "Leave Trail",
                                    "No Leave Trail Available!", "Ok", null, false, false);
                        }
                    }

                } else {
                    loadingHelper.hideProgress();
                    DialogUtils.showDialog(LeaveStatusActivity.this, "Failed",
                            response.optString("responseDescription"),
                            "Ok", null, true, false);
                }

            }
        }, false);
    }

    @Override
    public void initViews() {
        loadingHelper = new ContentStatusController(findViewById(R.id.root));
        calendarFilter = findViewById(R.id.tv_calender_filter);
        leaveList = findViewById(R.id.rv_leaves_list);
        applyButton = findViewById(R.id.btn_apply_for_leave);
        toolbar = findViewById(R.id.toolbar);
        balanceRecyclerView = findViewById(R.id.balance_leave_recyclerview);
        menuIcon = findViewById(R.id.iv_menu);

        // Toolbar navigation is wired here; setupToolbar does nothing in this class.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void setListeners() {
        // Must be created before setupRecyclerView hands it to BalanceLeaveAdapter.
        balanceList = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int monthOfYear = c.get(Calendar.MONTH);

        // Starts the filter on the current month, e.g. Calendar month 0 (January) gives
        // selectedMonth 1.
        selectedYear = year;
        selectedMonth = monthOfYear + 1;

        calendarFilter.setText(DateUtils.getMonthName(monthOfYear + 1));
        applyButton.setOnClickListener(this);
        calendarFilter.setOnClickListener(this);
        menuIcon.setOnClickListener(this);
    }

    @Override
    public void setupRecyclerView() {
        // Uses balanceList from setListeners; if that had not run, the adapter would receive null.
        setupBalanceList();
        leaveList.setLayoutManager(new LinearLayoutManager(this));
        leaveAdapter = new LeaveListAdapter(this, new LeaveListAdapter.LeaveItemListener() {
            @Override
            public void onCancelClick(final LeaveRecord record) {
                DialogUtils.showConfirmDialog(LeaveStatusActivity.this, "Confirmation", "Do you want to Cancel Leave Request ?", "Yes", new Runnable() {
                    @Override
                    public void run() {
                        // The numeric id is sent as a string, remarks are empty and the status is
                        // "Cancelled".
                        cancelLeave(record.getId() + "", record.getApprovedFromDate(), record.getApprovedToDate(), "", "Cancelled");
                    }
                }, "No", null, false);
            }

            @Override
            public void onTrailClick(String id) {
                showLeaveTrail(id);
            }
        });
        leaveList.setAdapter(leaveAdapter);
        // Both overridden notifications re-check the count: zero items hides the content, one or
        // more shows it. Per-item insert and remove notifications are not overridden here.
        leaveDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loadingHelper.setContentVisible(leaveAdapter.getItemCount() != 0);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                loadingHelper.setContentVisible(leaveAdapter.getItemCount() != 0);
            }
        };
        leaveAdapter.registerAdapterDataObserver(leaveDataObserver);
        // Initial load for the current month with no type filter, only when a token exists.
        if (StringUtils.token != null && !StringUtils.token.isEmpty()) {
            leaveViewModel.loadEmployeeLeaves(this, selectedMonth, selectedYear, null);
        }
    }

    @Override
    public void setupToolbar() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply_for_leave:
                startActivity(ApplyForLeaveActivity.newIntent(this, "1", null));
                break;
            case R.id.tv_calender_filter:
                showMonthPicker();
                break;
            case R.id.iv_menu:
                PopupMenu popup = new PopupMenu(LeaveStatusActivity.this, menuIcon);
                // One menu entry per leave type, used to filter the list
                for (int i = 0; i < leaveTypes.size(); i++) {
                    // Group and order are the index and the item id is index plus one, e.g. two
                    // types give ids 1 and 2.
                    popup.getMenu().add(i, i + 1, i, leaveTypes.get(i).getName());
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Matches the tapped title against type names ignoring case and reloads
                        // the selected month filtered by that type's id. Two types with the same
                        // name would each start a load.
                        for (int i = 0; i < leaveTypes.size(); i++) {
                            LeaveType type = leaveTypes.get(i);
                            if (item.getTitle().toString().equalsIgnoreCase(type.getName())) {
                                leaveViewModel.loadEmployeeLeaves(LeaveStatusActivity.this, selectedMonth, selectedYear, String.valueOf(type.getId()));
                            }
                        }
                        // Returning false reports the click as not consumed here.
                        return false;
                    }
                });

                popup.show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the observers and the menu code read it.
        leaveTypes = new ArrayList<>();
        // The factory wraps an EmployeeLeaveViewModel built with this activity; ViewModelProviders
        // returns the same RecordViewModel for this activity across configuration changes.
        RecordViewModel.RecordViewModelFactory factory = new RecordViewModel.RecordViewModelFactory(new EmployeeLeaveViewModel(this));
        leaveViewModel = ViewModelProviders.of(this, factory).get(RecordViewModel.class);

        setContentView(R.layout.ativity_leave_status);
        // Load right away when a session token exists, otherwise log in first
        if (StringUtils.token != null && !StringUtils.token.isEmpty()) {
            // loadingHelper is assigned in initViews, so this needs initViews to have run by the
            // time setContentView returns.
            loadingHelper.hideProgress();
            leaveViewModel.loadEmployeeLeaves(this, selectedMonth, selectedYear, null);
            leaveViewModel.loadLeaveTypes();
        } else {
            loadingHelper.showProgress();
            // On success the two loads run as in the token branch; on failure only an error dialog
            // appears and no load starts.
            AppHelper.login(this, new AppHelper.LoginCallback() {
                @Override
                public void onTokenReceived(String token) {
                    loadingHelper.hideProgress();
                    leaveViewModel.loadEmployeeLeaves(LeaveStatusActivity.this, selectedMonth, selectedYear, null);
                    leaveViewModel.loadLeaveTypes();
                }

                @Override
                public void onLoginFailed(String message) {
                    loadingHelper.hideProgress();
                    DialogUtils.showErrorDialog(LeaveStatusActivity.this, message);
                }
            });
        }
        // Registered after the loads start; LiveData still delivers the latest value on
        // registration, so early results are not missed.
        observeScreenData();
    }

    @Override
    protected void onRestart() {
        // Returning from another screen, e.g. the apply-for-leave screen opened in onClick,
        // reloads the stored period with no type filter.
        super.onRestart();

        if (StringUtils.token != null && !StringUtils.token.isEmpty()) {
            loadingHelper.showProgress();
            leaveViewModel.loadEmployeeLeaves(this, selectedMonth, selectedYear, null);
        }
    }
}
