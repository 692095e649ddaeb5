/*
 * Lets a reviewer approve, partially approve or reject one leave request that arrives in the
 * intent. createIntent packs a type string and a LeaveRecord, and setListeners reads them back
 * through readIntentExtras, so leaveType and leaveData are only set once setListeners has run.
 * Type "1" makes the date fields pickable and starts in Approved mode; any other type switches the
 * screen to reject mode. bindData shows the request and stores its start and end as millisecond
 * bounds that later clamp the date pickers, and picking a narrower range turns the status into
 * PartiallyApproved. The apply button checks the remark, then posts the decision as JSON and shows
 * a result dialog.
 */
package com.gardavik.activities.hr.leave;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;

import com.google.android.material.button.MaterialButton;
import com.gardavik.activities.BaseErpActivity;
import com.gardavik.demohrm.R;
import com.gardavik.model.leave.LeaveRecord;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.network.RequestManager;
import com.gardavik.util.StringUtils;
import com.gardavik.util.DateUtils;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.DialogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ApproveLeaveActivity extends BaseErpActivity {

    //Widgets
    private ImageView backIcon;

    private TextView durationView;

    private TextView dayCountView;

    private TextView fromDateView;

    private TextView toDateView;

    private TextView remarkView;

    private TextView approveDatesView;

    private MaterialButton applyButton;

    private CheckBox halfDayCheck;

    private TextView remarkErrorView;

    //Local Vars
    private ContentStatusController loader;
    /**
     * Tells the shared picker callback in showDatePicker which of the two date fields to write.
     */
    private static final int START_DATE_PICKER = 1;
    private static final int END_DATE_PICKER = 2;
    /**
     * Replaced by the "TYPE" extra in readIntentExtras; "1" means approve mode.
     */
    private String leaveType = "1";
    /**
     * Picker bounds in epoch milliseconds, filled by bindData; they stay 0 if leaveData is null or
     * its dates fail to parse.
     */
    private long minDateMillis = 0;
    private long maxDateMillis = 0;
    /**
     * Holds "Approved", "Rejected" or "PartiallyApproved"; it is sent as leaveStatus and picks the
     * result dialog after a successful submit.
     */
    String approvalStatus = "";

    private LeaveRecord leaveData;

    @Override
    public void setupToolbar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_approve_leave);
    }

    /**
     * The extra keys must match the ones written in createIntent.
     */
    private void readIntentExtras(){
        leaveType = getIntent().getStringExtra("TYPE");
        leaveData = getIntent().getParcelableExtra("DATA");
    }

    @Override
    public void initViews() {
        loader = new ContentStatusController(findViewById(R.id.root));
        loader.hideProgress();

        backIcon = findViewById(R.id.iv_toolbar_back_icon);
        durationView = findViewById(R.id.tv_duration);
        dayCountView = findViewById(R.id.tv_number_of_day);
        fromDateView = findViewById(R.id.tv_from_date);
        toDateView = findViewById(R.id.tv_to_date);
        remarkView = findViewById(R.id.et_remark);
        approveDatesView = findViewById(R.id.tv_approve_dates);
        applyButton = findViewById(R.id.btn_apply_for_leave);
        halfDayCheck = findViewById(R.id.cb_half_day_leave);
        remarkErrorView = findViewById(R.id.tv_remark_error);
    }

    @Override
    public void setListeners() {
        readIntentExtras();

        backIcon.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        // Any edit to the remark restores the 1dp gray border and hides the error text, clearing
        // what a failed reject check in onClick set.
        remarkView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                applyBorderStyle(remarkView, "right");
                remarkErrorView.setVisibility(View.GONE);
            }
        });
        // Only approve mode makes the date fields clickable, so in reject mode the submitted dates
        // stay the ones bindData filled in.
        if (leaveType.equals("1")) {
            setToolbarTitleWithOptions("Approve",false,false);
            fromDateView.setOnClickListener(this);
            toDateView.setOnClickListener(this);
            approvalStatus = "Approved";
        } else {
            setToolbarTitleWithOptions("Reject",false,false);
            applyButton.setText("Reject");
            applyButton.setBackgroundColor(getResources().getColor(R.color.reject_color));
            approvalStatus = "Rejected";
        }
    }

    @Override
    public void bindData() {
        if (leaveData != null) {
            // Dates arrive as yyyy-MM-dd and are shown bold in black as "dd MMM, yyyy to dd MMM,
            // yyyy" in the summary line.
            String start_date = "<b><font color=#000000>" + DateUtils2.convertDateFormat(leaveData.getFromDate(), "yyyy-MM-dd", "dd MMM, yyyy") + "</font></b>";
            String end_date = "<b><font color=#000000>" + DateUtils2.convertDateFormat(leaveData.getToDate(), "yyyy-MM-dd", "dd MMM, yyyy") + "</font></b>";
            durationView.setText(Html.fromHtml(start_date + " to " + end_date));

            dayCountView.setText(leaveData.getNoOfDays() + " Days");
            // The editable fields use dd/MM/yyyy, which is the format countDays and the submit
            // conversion in onClick expect.
            fromDateView.setText(DateUtils2.convertDateFormat(leaveData.getFromDate(), "yyyy-MM-dd", "dd/MM/yyyy"));
            toDateView.setText(DateUtils2.convertDateFormat(leaveData.getToDate(), "yyyy-MM-dd", "dd/MM/yyyy"));
            // The approved-day count is filled only when both fields hold text, the same check the
            // picker callback applies.
            if (!fromDateView.getText().toString().trim().isEmpty() && !toDateView.getText().toString().trim().isEmpty()) {
                approveDatesView.setText("" + countDays(fromDateView.getText().toString().trim(), toDateView.getText().toString().trim()));
            }
            halfDayCheck.setChecked(leaveData.isHalfDay());

            // The request's own dates become the picker bounds; on a parse failure the error is
            // printed and the bounds keep their previous values.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date fromDate = null;
            Date toDate = null;

            try {
                fromDate = sdf.parse(leaveData.getFromDate());
                toDate = sdf.parse(leaveData.getToDate());
                //in milliseconds
                minDateMillis = fromDate.getTime();
                maxDateMillis = toDate.getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_back_icon:
                onBackPressed();
                break;
            case R.id.tv_from_date:
                showDatePicker(START_DATE_PICKER);
                break;
            case R.id.tv_to_date:
                showDatePicker(END_DATE_PICKER);
                break;
            case R.id.btn_apply_for_leave:
                // A rejection needs a non-empty remark, while approval allows an empty one; on
                // failure the field gets the red border, the error text shows and nothing is sent.
                if (approvalStatus.equals("Rejected") && remarkView.getText().toString().trim().isEmpty()) {
                    applyBorderStyle(remarkView, "error");
                    remarkErrorView.setVisibility(View.VISIBLE);
                } else {
                    String fromDate = fromDateView.getText().toString().trim();
                    String toDate = toDateView.getText().toString().trim();
                    // Field dates are converted from dd/MM/yyyy back to yyyy-MM-dd before
                    // submitting.
                    String leaveId = leaveData.getLeaveId() + "";
                    Log.d("Leave Type", approvalStatus);
                    submitAuthorisation(leaveId, DateUtils2.convertDateFormat(fromDate, "dd/MM/yyyy", "yyyy-MM-dd"), DateUtils2.convertDateFormat(toDate, "dd/MM/yyyy", "yyyy-MM-dd"), remarkView.getText().toString().trim(), approvalStatus);
                }
                break;
        }
    }

    /**
     * Parses both dd/MM/yyyy strings, divides the millisecond gap by one day and rounds, so a 23
     * or 25 hour gap across a clock change still counts as one day, then adds 1 to include both
     * ends. From the 5th to the 7th: gap of 2 days, result 3; the same day twice gives 1; the 7th
     * to the 5th gives -2 + 1 = -1. Returns 0 if either string fails to parse.
     */
    private long countDays(String startDate, String endDate) {

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date date1 = null;
        Date date2 = null;
        long diff = 0;

        try {
            date1 = sdf.parse(startDate);
            date2 = sdf.parse(endDate);
            diff = date2.getTime() - date1.getTime();

            long days = Math.round((double) diff / TimeUnit.DAYS.toMillis(1));
            System.out.println("Days: " + days);

            // both the start and the end day are counted
            return days + 1;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Builds the intent this screen reads in readIntentExtras; pass type "1" for approval and any
     * other value for rejection.
     */
    public static Intent createIntent(Context context, String type, LeaveRecord leaveRecord) {
        Intent intent = new Intent(context, ApproveLeaveActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("DATA", leaveRecord);
        return intent;
    }

    /**
     * Replaces the view's background with a 5dp-rounded rectangle: a type containing "error" gets
     * a 2dp red stroke, anything else a 1dp gray stroke.
     */
    private void applyBorderStyle(View view, String type) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(DateUtils.dpToPx(5));
        if (type.contains("error")) {
            gd.setStroke(DateUtils.dpToPx(2), getResources().getColor(R.color.colorRed));
        } else {
            gd.setStroke(DateUtils.dpToPx(1), getResources().getColor(R.color.colorGray));
        }
        view.setBackground(gd);
    }

    private void showDatePicker(final int target) {

        // The picker opens on today's date, then is clamped to the request's range below.
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(ApproveLeaveActivity.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, final int month, final int dayOfMonth) {
                        if (target == START_DATE_PICKER) {
                            // DatePicker months are zero-based, hence month + 1; day and month are
                            // not zero-padded, so day 5 of month index 2 is written as "5/3/" plus
                            // the year, which the dd/MM/yyyy parser in countDays still accepts.
                            fromDateView.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
                        } else if (target == END_DATE_PICKER) {
                            toDateView.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
                        }
                        if (!fromDateView.getText().toString().trim().isEmpty() && !toDateView.getText().toString().trim().isEmpty()) {
                            approveDatesView.setText("" + countDays(fromDateView.getText().toString().trim(), toDateView.getText().toString().trim()));
                            // Only approve mode can switch status. Picked and original dates are
                            // both put through convertDateFormat into dd/MM/yyyy so they are
                            // compared in the same textual form; an exact match on both ends keeps
                            // Approved, any difference sets PartiallyApproved and relabels the
                            // button.
                            if (leaveType.equalsIgnoreCase("1")) {
                                String fromDateReturned = DateUtils2.convertDateFormat(fromDateView.getText().toString().trim(), "dd/MM/yyyy", "dd/MM/yyyy");
                                String toDateReturned = DateUtils2.convertDateFormat(toDateView.getText().toString().trim(), "dd/MM/yyyy", "dd/MM/yyyy");
                                String fromDateApproved = DateUtils2.convertDateFormat(leaveData.getFromDate(), "yyyy-MM-dd", "dd/MM/yyyy");
                                String toDateApproved = DateUtils2.convertDateFormat(leaveData.getToDate(), "yyyy-MM-dd", "dd/MM/yyyy");
                                if (fromDateReturned.equalsIgnoreCase(fromDateApproved)
                                        && toDateReturned.equalsIgnoreCase(toDateApproved)) {
                                    approvalStatus = "Approved";
                                    applyButton.setText("Approve");
                                } else {
                                    approvalStatus = "PartiallyApproved";
                                    applyButton.setText("Partial Approve");
                                }
                            }
                        }
                    }
                }, year, month, day);
        // Because picks are limited to the original request range, an edit can only shrink the
        // approved period.
        datePickerDialog.getDatePicker().setMinDate(minDateMillis);
        datePickerDialog.getDatePicker().setMaxDate(maxDateMillis);
        datePickerDialog.show();
    }

    /**
     * Shows progress, builds the JSON body and posts it with the stored token; both callbacks hide
     * the progress before showing any dialog. authorizeBy carries the value from
     * AppHelper.getSiteId.
     */
    public void submitAuthorisation(String leaveId, String fromDate, String toDate, String remarks, final String status) {
        loader.showProgress();
        JSONObject leaveObj = new JSONObject();
        try {
            leaveObj.put("leaveId", leaveId);
            leaveObj.put("approvedFromDate", fromDate);
            leaveObj.put("approvedToDate", toDate);
            leaveObj.put("remarks", remarks);
            leaveObj.put("leaveStatus", status);
            leaveObj.put("authorizeBy", AppHelper.getSiteId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppHelper.getApiClient().postJsonWithToken(AppHelper.getContext(), "https://hrm.example:81/api/payroll/v1/leave/emp/authorise", StringUtils.token, leaveObj, new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                loader.hideProgress();

                Log.d("Response", response.toString());
                // Success is judged by responseCode 200 in the body, not by the HTTP status;
                // otherwise the server's responseDescription is shown and the screen stays open.
                if (response.optInt("responseCode") == 200) {
                    String title;
                    String desc;
                    int image;
                    // The status picks the dialog title, text and image; any unrecognised status
                    // falls back to the approved wording with the warning image. Tapping Ok closes
                    // the screen.
                    if (status.equals("Approved")) {
                        title = "Approved";
                        desc = "Leave Request has been approved.";
                        image = R.drawable.approved;
                    } else if (status.equals("Rejected")) {
                        title = "Rejected";
                        desc = "Leave Request has been rejected.";
                        image = R.drawable.rejected;
                    } else if (status.equals("PartiallyApproved")) {
                        title = "Partially Approved";
                        desc = "Leave Request has been partially approved";
                        image = R.drawable.partially;
                    } else {
                        title = "Approved";
                        desc = "Leave Request has been approved.";
                        image = R.drawable.info_warning;
                    }

                    DialogUtils.showImageDialog(ApproveLeaveActivity.this, title, desc, "Ok", new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, true, true, image);
                } else {
                    DialogUtils.showDialog(ApproveLeaveActivity.this, "Failed", response.optString("responseDescription"), "Ok", null, true, false);
                }
            }

            @Override
            public void onError(VolleyError error) {
                loader.hideProgress();
                // error.networkResponse.statusCode equal to 401 gets its own "Unauthorized" message. Every other error
                // shows the generic network message.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    DialogUtils.showDialog(ApproveLeaveActivity.this, "Failed", "Unauthorized", "Ok", null, true, false);
                } else {
                    DialogUtils.showDialog(ApproveLeaveActivity.this, "Failed", getString(R.string.network_failed_message), "Ok", null, true, false);
                }
            }
        }, false);
    }
}
