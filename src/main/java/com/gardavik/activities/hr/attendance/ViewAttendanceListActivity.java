/*
 * Shows one employee's attendance for a chosen month. setupContent attaches a RecyclerView to the
 * shared attendanceList and loads the current month, and tapping the month label opens a month
 * picker that reloads the screen for the chosen month. loadAttendance posts the year, the month
 * and ids from AppHelper with the token; on a 200 responseCode it rewrites the present/absent
 * summary and rebuilds attendanceList in place before notifying the adapter. initViews creates the
 * list, and the adapter, the network callback and the row info click all read it, so initViews
 * must run before setupContent. Months are sent 1-based, so January is 1.
 */
package com.gardavik.activities.hr.attendance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.adapter.hr2.AttendanceAdapter;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.attendance.AttendanceDetailsFragment;
import com.gardavik.model.hr.AttendanceRecord;
import com.gardavik.network.RequestManager;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.widgets.mothpicker.dialog.MonthPickerDialog;
import com.gardavik.widgets.mothpicker.dialog.OnMonthCancelListener;
import com.gardavik.widgets.mothpicker.dialog.OnMonthSelectedListener;
import com.gardavik.widgets.mothpicker.dialog.OnMonthSetListener;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewAttendanceListActivity extends BaseErpActivity {

    //View
    private ContentStatusController progressHelper;
    private RecyclerView recyclerView;
    /**
     * Created in initViews and given to the adapter in setupContent. loadAttendance clears and
     * refills this same list object, and onInfoClick indexes into it by adapter position.
     */
    private ArrayList<AttendanceRecord> attendanceList;
    private Toolbar toolbar;
    private TextView leaveSummaryView, calendarFilterView;
    private AttendanceAdapter adapter;

    // Data
    private int selectedYear, selectedMonth;

    /**
     * Builds a plain intent with no extras, because setupContent picks the starting month itself
     * from the current date.
     */
    public static Intent createIntent(Context context){
        return new Intent(context, ViewAttendanceListActivity.class);
    }

    /**
     * Holds the most recent picker; each showMonthPicker call replaces it with a new dialog.
     */
    private MonthPickerDialog monthPicker;
    /**
     * Opens a month picker seeded with the current year and the 0-based Calendar.MONTH. On confirm
     * it stores the 1-based month. A later month in the current year is refused with an info
     * dialog; otherwise the label is updated and that month is loaded.
     */
    private void showMonthPicker() {
        final Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.DAY_OF_MONTH);
        int month = now.get(Calendar.MONTH);
        int year = now.get(Calendar.YEAR);
        monthPicker = new MonthPickerDialog(this,new OnMonthSetListener() {
            @Override
            public void onMonthSet(int selectedMonth, int selectedYear) {
                Log.d("Selected Year and Month",selectedYear+" "+selectedMonth);
                now.set(Calendar.YEAR, selectedYear);
                // Calendar is lenient, so month index selectedMonth + 1 with DATE 0 rolls back to
                // the last day of selectedMonth. For example, picker month 1 becomes index 2, and
                // day 0 of index 2 is the last day of index 1.
                now.set(Calendar.MONTH, selectedMonth + 1);
                now.set(Calendar.DATE, 0);
                now.set(Calendar.HOUR_OF_DAY, 0);
                now.set(Calendar.MINUTE, 0);
                now.set(Calendar.SECOND, 0);
                now.set(Calendar.MILLISECOND,0);
                ViewAttendanceListActivity.this.selectedYear = selectedYear;
                // The callback month is treated as 0-based, like the Calendar.MONTH value the
                // picker was seeded with, so 1 is added to get the month used for the label and
                // the request.
                ViewAttendanceListActivity.this.selectedMonth = selectedMonth+1;
                // Both sides are 1-based. With current month index 4, picking index 5 gives 6 > 5
                // and is refused. Months in earlier years are never refused here.
                if (ViewAttendanceListActivity.this.selectedYear == year && ViewAttendanceListActivity.this.selectedMonth > month+1) {
                    // The dialog's callback reopens the picker so the user can choose again.
                    DialogUtils.showInfoDialog(ViewAttendanceListActivity.this, "Selected Month Cannot Be Greater than Current Month", () -> showMonthPicker());

                } else {
                    calendarFilterView.setText(DateUtils.getMonthName(ViewAttendanceListActivity.this.selectedMonth));
                    // Sends the callback parameter plus one, which equals the selectedMonth field
                    // just set.
                    loadAttendance(ViewAttendanceListActivity.this, selectedYear, selectedMonth+1);
                }
            }
        },year,month);
        monthPicker.setMonth(month);
        monthPicker.setMinYear(year);
        monthPicker.setTitle("Select month");
        monthPicker.setOnMonthSelectedListener(new OnMonthSelectedListener() {
            @Override
            public void onMonthSelected(int selectedMonth) {
                Log.d("Month Selected",""+selectedMonth);
            }
        });
        // Cancelling does nothing, so the current label and list stay as they are.
        monthPicker.setOnMonthCancelListener(new OnMonthCancelListener() {
            @Override
            public void onMonthCancel(int selectedMonth) {

            }
        });
        monthPicker.build().show();
    }

    // ---------------------- Network ----------------------
    public void loadAttendance(Context context, int year, int month) {
        // Progress is shown before the request and hidden again in both callbacks.
        progressHelper.showProgress();
        JSONObject bodyJson = new JSONObject();
        // An exception here is only printed, and the request is still sent with whatever fields
        // were added so far.
        try {
            bodyJson.put("userId", AppHelper.getSiteId());
            bodyJson.put("companyId", AppHelper.getUserId());
            bodyJson.put("siteId", AppHelper.getAppSetting());
            bodyJson.put("month", month);
            bodyJson.put("year", year);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The server reports results in two ways: HTTP status codes are handled in onError, and
        // the body's responseCode is handled in onSuccess.
        AppHelper.getApiClient().postJsonWithToken(AppHelper.getContext(), "https://api.example:81/api/payroll/v1/user/attendance/year/month/details", StringUtils.token, bodyJson, new RequestManager.JsonObjectCallback() {
            @Override
            public void onError(VolleyError e) {
                progressHelper.hideProgress();
                // networkResponse is null when no HTTP response arrived, as with a timeout or no
                // connection, so those cases fall through to the generic message.
                if (e.networkResponse != null && e.networkResponse.statusCode == 401) {
                    DialogUtils.showAlertDialog(ViewAttendanceListActivity.this, "Failed", "Unauthorized", "Ok", null, true, false);
                } else if (e.networkResponse != null && e.networkResponse.statusCode == 426) {
                    // A 426 status shows the upgrade dialog, using the context passed to
                    // loadAttendance.
                    DialogUtils.showUpgradeDialog(context);
                } else {
                    DialogUtils.showAlertDialog(ViewAttendanceListActivity.this, "Failed", "Something went wrong!", "Ok", null, true, false);

                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                progressHelper.hideProgress();
                Log.d("Response", jsonObject.toString());
                // A non-200 responseCode shows responseDescription and leaves the previous rows
                // and summary untouched.
                if (jsonObject.optInt("responseCode") == 200) {
                    JSONObject dataJson = jsonObject.optJSONObject("data");
                    // A missing data object returns before the list is cleared, so the previous
                    // load stays on screen.
                    if (dataJson == null) return;
                    JSONObject leaveJson = dataJson.optJSONObject("leaveDetails");
                    if (leaveJson != null) {
                        // Missing keys read as 0. For example, presentDays 18 and totalLeave 2
                        // give "18P / 2A".
                        int presentCount = leaveJson.optInt("presentDays"), absentCount = leaveJson.optInt("totalLeave");
                        leaveSummaryView.setText(presentCount + "P / " + absentCount + "A");
                    }
                    JSONArray attendanceJsonArray = dataJson.optJSONArray("attendance");
                    // Cleared in place, not replaced, because the adapter and the row click
                    // handler both hold this same list object.
                    attendanceList.clear();
                    if (attendanceJsonArray != null) {
                        for (int i = 0; i < attendanceJsonArray.length(); i++) {
                            JSONObject jsonObj = attendanceJsonArray.optJSONObject(i);
                            // Entries that are not objects are skipped, so a row's position can
                            // differ from its array index.
                            if (jsonObj == null) continue;
                            AttendanceRecord record = new AttendanceRecord();
                            // optString returns an empty string and optInt returns 0 for absent
                            // keys, so incomplete records are still added.
                            record.setId(jsonObj.optString("id"));
                            record.setDate(jsonObj.optString("date"));
                            record.setShift(jsonObj.optString("shift"));
                            record.setInTime(jsonObj.optString("inTime"));
                            record.setOutTime(jsonObj.optString("outTime"));
                            record.setWorkingHours(jsonObj.optString("workingHours"));
                            record.setLateHours(jsonObj.optString("lateHours"));
                            record.setWorkType(jsonObj.optString("workType"));
                            record.setStatus(jsonObj.optString("status"));
                            record.setStatusId(jsonObj.optInt("statusId"));
                            attendanceList.add(record);
                        }
                    }
                    // Tells the status controller whether any rows exist, then redraws the list.
                    progressHelper.setContentVisible(adapter.getItemCount() != 0);
                    adapter.notifyDataSetChanged();
                } else {
                    DialogUtils.showAlertDialog(ViewAttendanceListActivity.this, "Failed", jsonObject.optString("responseDescription"), "Ok", null, true, false);
                }
            }
        }, false);
    }

    @Override
    public void initViews() {
        attendanceList = new ArrayList<>();
        progressHelper = new ContentStatusController(findViewById(R.id.root));
        recyclerView = (RecyclerView) findViewById(R.id.rv_attendance_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        leaveSummaryView = (TextView) findViewById(R.id.tv_leave_details);
        calendarFilterView = (TextView) findViewById(R.id.tv_calender_filter);
    }

    @Override
    public void setListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The activity itself is the click listener; onClick sends filter-label taps to the month
        // picker.
        calendarFilterView.setOnClickListener(ViewAttendanceListActivity.this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_calender_filter:
                showMonthPicker();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_view_attendance_list);
    }

    @Override
    public void setupContent() {

        adapter = new AttendanceAdapter(this, attendanceList, new AttendanceAdapter.AttendanceInfoListener() {
            @Override
            public void onInfoClick(int position) {
                // Indexes attendanceList directly with the position the adapter reports.
                AttendanceRecord attendanceRecord = attendanceList.get(position);
                AttendanceDetailsFragment.newInstance(attendanceRecord).show(getSupportFragmentManager(), "Attendance Details");
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        Calendar calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so index 2 becomes month 3 for the label and the request.
        // This matches the picker path.
        selectedMonth = calendar.get(Calendar.MONTH) +1;
        calendarFilterView.setText(DateUtils.getMonthName(selectedMonth));
        loadAttendance(ViewAttendanceListActivity.this, selectedYear, selectedMonth);

    }

    @Override
    public void setupToolbar() {

    }
}
