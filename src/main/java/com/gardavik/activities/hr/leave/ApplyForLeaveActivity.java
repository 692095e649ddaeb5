/*
 * Runs in one of two modes chosen by the CALLER_TYPE extra: "1" shows an empty form for requesting
 * leave, and "2" shows an existing LeaveRecord read-only. In apply mode, setupForm fetches leave
 * types into a spinner whose positions line up with leaveTypes. Tapping a date label opens a
 * picker that writes dd/MM/yyyy text and the matching millis. The apply button runs
 * validateInputs, then applyLeave posts the request with the dates converted to yyyy-MM-dd.
 * setListeners creates the lists and reads callerType, so it must run before setupForm, and a
 * successful submission closes the screen from its confirmation dialog.
 */
package com.gardavik.activities.hr.leave;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.demohrm.R;
import com.gardavik.model.leave.LeaveRecord;
import com.gardavik.model.leave.LeaveType;
import com.gardavik.network.RequestManager;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.PrefUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApplyForLeaveActivity extends BaseErpActivity {

    // View
    private ContentStatusController progressHelper;
    private TextView fromDateView, toDateView, leaveTypeView, fromDateError, toDateError, reasonError;
    /**
     * Kept parallel to leaveTypes: entry i is the name of leaveTypes entry i. Both are filled in
     * the same order and the spinner shows these names, so a spinner position maps straight to a
     * type.
     */
    private ArrayList<String> leaveTypeNames;
    private EditText reasonInput;
    private Spinner leaveTypeSpinner;
    private Button applyButton;
    private ImageView backIcon;
    private ArrayAdapter<String> leaveTypeAdapter;
    private CheckBox halfDayCheckBox;

    // Data
    private String callerType, selectedLeaveType = "";
    /**
     * Epoch millis of each chosen date at local midnight, parsed back from the label text. Each is
     * 0 until a date is picked and is only compared in validateInputs.
     */
    private long fromMillis = 0, toMillis = 0;
    private ArrayList<LeaveType> leaveTypes;
    /**
     * Only set in view mode, from the DATA extra.
     */
    private LeaveRecord leaveRecord;
    /**
     * Picker bounds as offsets from now: 26298 × 60 × 10000 = 15,778,800,000 ms (about 182.6 days)
     * ahead, and 5,259,600,000 ms (about 60.9 days) back. They are doubles, so they are cast to
     * long when applied.
     */
    private double maxDateOffsetMillis = 26298L * 60L * 10000L, minDateOffsetMillis = 5.2596E09;


    /**
     * The caller must supply CALLER_TYPE, since equalsIgnoreCase is called on it directly. Only
     * mode "2" reads the DATA record.
     */
    private void readArguments() {
        callerType = getIntent().getStringExtra("CALLER_TYPE");
        if (callerType.equalsIgnoreCase("2")) {
            leaveRecord = getIntent().getParcelableExtra("DATA");
        }
    }

    /**
     * record is put even in apply mode. Only mode "2" reads it back, so callers passing "1" can
     * pass null.
     */
    public static Intent newIntent(Context context, String callerType, LeaveRecord record) {
        Intent activityIntent = new Intent(context, ApplyForLeaveActivity.class);
        activityIntent.putExtra("CALLER_TYPE", callerType);
        activityIntent.putExtra("DATA", record);
        return activityIntent;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one error shows at a
     * time. The order is: empty from date, empty to date, from after to, no leave type, empty
     * reason, then a half day spanning two dates. For example, from 10/3 and to 8/3 with
     * everything else filled gives the date alert, and the leave-type check is never reached.
     */
    private boolean validateInputs() {

        if (fromDateView.getText().toString().trim().isEmpty()) {
            setFieldBorder(fromDateView, "error");
            fromDateError.setVisibility(View.VISIBLE);
            return false;
        }

        if (toDateView.getText().toString().trim().isEmpty()) {
            setFieldBorder(toDateView, "error");
            toDateError.setVisibility(View.VISIBLE);
            return false;
        }

        // Compares millis rather than text, so equal dates (a one-day leave) pass.
        if (fromMillis > toMillis) {
            DialogUtils.showDialog(ApplyForLeaveActivity.this,"Alert","From Date should not greater than To Date!",
                    "Ok",null,true,false);
            return false;
        }

        // selectedLeaveType stays empty until the spinner reports a selection.
        if (selectedLeaveType.trim().isEmpty()) {

            showMessage("Please select leave type!");
            return false;
        }

        if (reasonInput.getText().toString().trim().isEmpty()) {
            setFieldBorder(reasonInput, "error");
            reasonError.setVisibility(View.VISIBLE);
            return false;
        }

        // A half day leave must start and end on the same date
        if (halfDayCheckBox.isChecked() && !fromDateView.getText().toString().trim().equalsIgnoreCase(toDateView.getText().toString().trim())){
            // Compares label text exactly. This works because the picker writes both labels in the
            // same unpadded format.
            showMessage("Start and end date should be same");
            return false;
        }
        return true;
    }

    /**
     * Replaces the view's whole background with a 5dp-rounded rectangle outline.
     */
    private void setFieldBorder(View view, String errorType) {
        GradientDrawable errorBorder = new GradientDrawable();
        errorBorder.setShape(GradientDrawable.RECTANGLE);
        errorBorder.setCornerRadius(DateUtils.dpToPx(5));

        // Any type that contains "error", not only one equal to it, gets the 2dp red stroke.
        // Callers pass "right" to restore the 1dp gray one.
        if (errorType.contains("error")) {
            errorBorder.setStroke(DateUtils.dpToPx(2), getResources().getColor(R.color.colorRed));
        } else {
            errorBorder.setStroke(DateUtils.dpToPx(1), getResources().getColor(R.color.colorGray));
        }

        view.setBackground(errorBorder);
    }

    /**
     * dateToPick 1 fills the from date and 2 fills the to date; any other value updates nothing.
     * The picker opens on today and is bounded by the offset fields.
     */
    private void showDatePicker(final int dateToPick) {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);

        Calendar minDate = new GregorianCalendar();
        minDate.setTime(new java.util.Date());
        minDate.add(Calendar.MONTH, -6);

        Calendar maxDate = new GregorianCalendar();
        maxDate.setTime(new java.util.Date());
        maxDate.add(Calendar.MONTH, 6);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker v, int year, int month, int day) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                switch (dateToPick) {
                    case 1:
                        // month is 0-based, so day 5 at index 2 becomes "5/3/" plus the year, with
                        // no zero padding. The dd/MM/yyyy parse below still accepts single digits.
                        fromDateView.setText(day + "/" + (month + 1) + "/" + year);
                        try {
                            // Millis come from parsing the label back. A parse failure is only
                            // printed and leaves the previous fromMillis in place.
                            Date date = sdf.parse(ApplyForLeaveActivity.this.fromDateView.getText().toString().trim());
                            fromMillis = date.getTime();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Picking a date clears any error border and message left by a previous
                        // validation.
                        setFieldBorder(fromDateView, "right");
                        fromDateError.setVisibility(View.GONE);
                        break;
                    case 2:
                        toDateView.setText(day + "/" + (month+1) + "/" + year);
                        try {
                            Date date = sdf.parse(ApplyForLeaveActivity.this.toDateView.getText().toString().trim());
                            toMillis = date.getTime();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        setFieldBorder(toDateView, "right");
                        toDateError.setVisibility(View.GONE);
                        break;
                }
            }
        }, year, month, day);
        DatePicker datePicker = datePickerDialog.getDatePicker();
        // The earliest selectable instant is now minus about 60.9 days.
        datePicker.setMinDate((long) (now.getTimeInMillis() - minDateOffsetMillis));

        DatePicker datePicker_1 = datePickerDialog.getDatePicker();
        // The latest selectable instant is now plus about 182.6 days.
        datePicker_1.setMaxDate((long) (now.getTimeInMillis() + maxDateOffsetMillis));

        datePickerDialog.show();
    }

    /**
     * Expects the dates already in yyyy-MM-dd and leaveTypeId as the numeric type id in string
     * form.
     */
    public void applyLeave(String fromDate, String toDate, String leaveTypeId, String reason, boolean isHalfday) {
        progressHelper.showProgress();
        JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put("userId", AppHelper.getSiteId());
            bodyJson.put("siteId", AppHelper.getAppSetting());
            bodyJson.put("companyId", AppHelper.getUserId());
            bodyJson.put("fromDate", fromDate);
            bodyJson.put("toDate", toDate);
            bodyJson.put("leaveTypeId", leaveTypeId);
            bodyJson.put("reason", reason);
            bodyJson.put("isHalfdayLeave",isHalfday);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppHelper.getApiClient().postJsonWithToken(AppHelper.getContext(), "https://api.example:81/api/payroll/v1/leave/emp/add", StringUtils.token, bodyJson, new RequestManager.JsonObjectCallback() {
            @Override
            public void onError(VolleyError e) {
                progressHelper.hideProgress();
                // Status codes other than 401, and failures with no HTTP response at all, share
                // the network-failure string.
                if (e.networkResponse != null && e.networkResponse.statusCode == 401) {
                    DialogUtils.showDialog(ApplyForLeaveActivity.this, "Failed", "Unauthorized", "Ok", null, true, false);
                } else {
                    DialogUtils.showDialog(ApplyForLeaveActivity.this, "Failed", getString(R.string.network_failed_message), "Ok", null, true, false);

                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                progressHelper.hideProgress();
                Log.d("Response", jsonObject.toString());
                // A successful HTTP call is not enough; the body's responseCode must also be 200.
                if (jsonObject.optInt("responseCode") == 200) {

                    DialogUtils.showImageDialog(
                            ApplyForLeaveActivity.this,
                            "Leave Applied",
                            jsonObject.optString("responseDescription"),
                            "Ok",
                            new Runnable() {
                                @Override
                                public void run() {
                                    // The screen closes only after the user acknowledges the
                                    // confirmation dialog.
                                    finish();
                                }
                            },
                            true, true, R.drawable.applied);
                } else {
                    // On failure the form stays open with its inputs, so the user can correct them
                    // and resubmit.
                    DialogUtils.showImageDialog(ApplyForLeaveActivity.this, "Failed", jsonObject.optString("responseDescription"), "Ok", null, true, true, R.drawable.rejected);
                }
            }
        }, false);
    }

    /**
     * Posts the company id, appends each entry of data.dtoObjectList to leaveTypes and
     * leaveTypeNames, then adds the names to the spinner adapter. Nothing is cleared first, so a
     * second call would add every type again.
     */
    public void fetchLeaveTypes() {
        progressHelper.showProgress();
        JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put("companyId", AppHelper.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppHelper.getApiClient().postJsonWithToken(AppHelper.getContext(), "https://api.example:81/api/payroll/hrm/api/leave_type/v1/all_leave_types", StringUtils.token, bodyJson, new RequestManager.JsonObjectCallback() {
            @Override
            public void onError(VolleyError e) {
                progressHelper.hideProgress();
                if ((e != null) && (e.networkResponse != null) && (e.networkResponse.statusCode == 401)) {
                    DialogUtils.showDialog(ApplyForLeaveActivity.this, "Failed", "Unauthorized", "Ok", null, true, false);
                } else {
                    DialogUtils.showDialog(ApplyForLeaveActivity.this, "Failed", getString(R.string.network_failed_message), "Ok", null, true, false);
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                progressHelper.hideProgress();
                Log.d("Response", jsonObject.toString());
                if (jsonObject.optInt("responseCode") == 200) {
                    JSONObject dataJson = jsonObject.optJSONObject("data");
                    if (dataJson != null) {
                        JSONArray leaveTypeArr = dataJson.optJSONArray("dtoObjectList");
                        if (leaveTypeArr != null) {
                            for (int typeIndex = 0; typeIndex < leaveTypeArr.length(); typeIndex++) {
                                JSONObject leaveTypeJsonObj = leaveTypeArr.optJSONObject(typeIndex);
                                LeaveType type = new LeaveType();
                                // A missing id reads as 0, which becomes "0" in selectedLeaveType
                                // if that type is chosen.
                                type.setId(leaveTypeJsonObj.optInt("id"));
                                type.setName(leaveTypeJsonObj.optString("name"));
                                type.setAbbreviation(leaveTypeJsonObj.optString("abbreviation"));
                                PrefUtils.getString(ApplyForLeaveActivity.this, PrefUtils.KEY_LEAVE_TYPE);

                                leaveTypes.add(type);
                                leaveTypeNames.add(type.getName());
                            }
                        }
                    }
                    // Runs even when data or the array is missing, and then adds nothing. Adding
                    // all names after the loop keeps spinner positions aligned with leaveTypes.
                    leaveTypeAdapter.addAll(leaveTypeNames);
                } else {
                    DialogUtils.showDialog(ApplyForLeaveActivity.this, "Failed", jsonObject.optString("responseDescription"), "Ok", null, true, false);
                }
            }
        }, false);
    }

    @Override
    public void initViews() {
        progressHelper = new ContentStatusController(findViewById(R.id.root));
        progressHelper.hideProgress();
        fromDateView = (TextView) findViewById(R.id.tv_from_date);
        toDateView = (TextView) findViewById(R.id.tv_to_date);
        leaveTypeView = (TextView) findViewById(R.id.tv_leave_type);
        reasonInput = (EditText) findViewById(R.id.et_reason);
        leaveTypeSpinner = (Spinner) findViewById(R.id.spinner_leave_type);
        applyButton = (Button) findViewById(R.id.btn_apply_for_leave);
        backIcon = (ImageView) findViewById(R.id.iv_toolbar_back_icon);
        halfDayCheckBox = (CheckBox)findViewById(R.id.cb_half_day_leave);
        /*for errors*/
        fromDateError = findViewById(R.id.tv_from_date_error);
        toDateError = findViewById(R.id.tv_to_date_error);
        reasonError = findViewById(R.id.tv_reason_error);
    }

    @Override
    public void setListeners() {
        leaveTypes = new ArrayList<>();
        leaveTypeNames = new ArrayList<>();
        applyButton.setOnClickListener(this);
        fromDateView.setOnClickListener(this);
        toDateView.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        reasonInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the reason clears its error, even deleting back to empty; validation
                // sets the error again on the next apply.
                setFieldBorder(reasonInput, "right");
                reasonError.setVisibility(View.GONE);
            }
        });
        leaveTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Log.d("Spinner Selection", "" + leaveTypes.get(position).getId());
                // Stores the type id as a string, taken from leaveTypes at the spinner position.
                selectedLeaveType = "" + leaveTypes.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });
        readArguments();
        // equals("1") is case-sensitive; any other value, including "2", gets the details title.
        setToolbarTitleWithOptions((callerType.equals("1")) ? "Apply Leave" : "Leave Details", false, false);
    }

    @Override
    public void onClick(View view) {
        String leaveSDate, leaveEDate, leaveReason;
        switch (view.getId()) {
            case R.id.btn_apply_for_leave:
                // The labels are read only after validation passes. Their dd/MM/yyyy text is then
                // converted to yyyy-MM-dd for the request.
                if (validateInputs()) {

                    leaveSDate = fromDateView.getText().toString().trim();
                    leaveEDate = toDateView.getText().toString().trim();
                    leaveReason = reasonInput.getText().toString().trim();
                    applyLeave(DateUtils2.convertDateFormat(leaveSDate,"dd/MM/yyyy","yyyy-MM-dd"),
                    DateUtils2.convertDateFormat(leaveEDate,"dd/MM/yyyy","yyyy-MM-dd"),selectedLeaveType,leaveReason, halfDayCheckBox.isChecked());
                }
                break;
            case R.id.tv_from_date:
                showDatePicker(1);
                break;
            case R.id.tv_to_date:
                showDatePicker(2);
                break;
            case R.id.iv_toolbar_back_icon:
                // This is the last case, so no break is needed.
                onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_apply_for_leave);
    }

    @Override
    public void setupForm() {
        // In view mode, clearing the date listeners and hiding the button and spinner leaves
        // nothing on screen that can submit.
        if (callerType.equalsIgnoreCase("2")) {
            fromDateView.setOnClickListener(null);
            toDateView.setOnClickListener(null);
            applyButton.setVisibility(View.GONE);
            leaveTypeSpinner.setVisibility(View.GONE);
            // Without a record the fields stay blank, and the reason input is left editable.
            if (leaveRecord != null) {
                // Stored dates arrive as yyyy-MM-dd and are shown in the same dd/MM/yyyy form the
                // picker writes.
                fromDateView.setText(DateUtils2.convertDateFormat(leaveRecord.getFromDate(),"yyyy-MM-dd","dd/MM/yyyy"));
                toDateView.setText(DateUtils2.convertDateFormat(leaveRecord.getToDate(),"yyyy-MM-dd","dd/MM/yyyy"));
                leaveTypeView.setText(leaveRecord.getLeaveType());
                reasonInput.setText(leaveRecord.getReason());
                ViewUtils.disableEditing(reasonInput);
            }
        } else {
            // Apply mode shows the spinner instead of the type label. The adapter starts empty and
            // is filled when fetchLeaveTypes returns.
            leaveTypeView.setVisibility(View.GONE);
            leaveTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item);
            leaveTypeSpinner.setAdapter(leaveTypeAdapter);
            fetchLeaveTypes();
        }
    }

    @Override
    public void setupToolbar() {

    }
}
