/*
 * Shows one on-duty (OD) attendance request to its approver and lets them approve, reject or
 * partially approve it, with an optional linked expense summary. loadDetails reads the request and
 * the expense from the launching intent's extras and fills the views, parsing the "H:MM"
 * working-hours string into the original and selected hour/minute fields. The hour and minute
 * wheels in showWorkingHoursDialog update those selected fields, cap them at the original
 * duration, and switch which action buttons are visible. The confirm dialogs in onClick then pass
 * the selected duration, as decimal hours, to submitApproval, which posts it and closes the screen
 * once the server reports success.
 */
package com.gardavik.activities.odexpense;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.constants.AppConstants;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.PhotoDialogFragment;
import com.gardavik.model.Reimbursement;
import com.gardavik.model.attendance.OdRequestModel;
import com.gardavik.network.RequestManager;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.MapUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.widgets.WheelView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Views are looked up in initViews and wired in setListeners; every click is routed through the
 * single onClick switch below.
 */
public class ODApprovalDetailActivity extends BaseErpActivity {

    /**
     * Wraps the root view to show or hide a progress state; submitApproval shows it for the length
     * of the network call.
     */
    private ContentStatusController progressHelper;
    private ImageView backButton;
    private TextView detailsButton;

    private ImageView profileImage;
    private TextView nameText;
    private TextView designationText;
    private TextView appliedDateText;
    private TextView checkInTimeText;
    private TextView checkInReasonText;
    private TextView checkInLocationText;
    private ImageView checkInMapButton;
    private ImageView checkInImage;

    private TextView checkOutTimeText;
    private TextView checkOutReasonText;
    private TextView checkOutLocationText;
    private ImageView checkOutMapButton;
    private ImageView checkOutImage;

    private TextView workingHoursText;
    private TextView workingHourTitleText;
    private ImageView editHoursButton;

    private TextView approveButton;
    private TextView rejectButton;
    private TextView partiallyApproveButton;

    /**
     * Request and expense passed in by newIntent under the keys "DATA" and "EXPENSE_DATA"; either
     * may be null if the extra is missing.
     */
    private OdRequestModel requestData;
    private Reimbursement expenseData;
    private LinearLayout bottomLayout, hoursLayout, approvedHoursLayout;

    /**
     * Working time read from the request, for example 7 and 30 for "7:30"; it is the upper bound
     * the wheels allow and the baseline for deciding whether the duration changed.
     */
    private float originalHours = 0, originalMins = 0;
    /**
     * Approver's current choice; selectedDuration is hours plus minutes / 60, so 7 h 30 min
     * becomes 7.5, and that value is what submitApproval sends.
     */
    private float selectedHrs = 0, selectedMins = 0, selectedDuration = 0f;

    private TextView workingHoursValueText, approvedHoursText;
    private RelativeLayout expenseLayout;
    private TextView totalBillsText, totalBillAmountText, approvedAmountText,viewMoreText;
    private TextView expenseStatusText;
    /**
     * Set by the wheel listeners to true when the selection differs from the original duration,
     * false when it matches.
     */
    private boolean durationChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_od_expense_details_for_approver);
        // Fills the views directly, so the view fields must already be assigned by initViews
        // before this runs.
        loadDetails();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is static and shared; clearing it before finishing means only the first screen
        // restarted after it was set closes itself.
        if (AppConstants.finishOnRestart) {
            AppConstants.finishOnRestart = false;
            finish();
        }
    }

    @Override
    public void initViews() {
        progressHelper = new ContentStatusController(findViewById(R.id.root));
        // Starts with the progress state hidden so the details are visible until a submit is in
        // progress.
        progressHelper.hideProgress();

        detailsButton = findViewById(R.id.tv_details);
        backButton = findViewById(R.id.iv_back);
        profileImage = findViewById(R.id.iv_profile);
        nameText = findViewById(R.id.tv_name);
        designationText = findViewById(R.id.tv_designation);
        appliedDateText = findViewById(R.id.tv_applied_date);
        checkInTimeText = findViewById(R.id.tv_check_in);
        checkInReasonText = findViewById(R.id.tv_check_in_reason);
        checkInLocationText = findViewById(R.id.tv_check_in_location);
        checkInMapButton = findViewById(R.id.iv_check_in_map);
        checkInImage = findViewById(R.id.iv_checkin_image);

        checkOutTimeText = findViewById(R.id.tv_checkout);
        checkOutReasonText = findViewById(R.id.tv_check_out_reason);
        checkOutLocationText = findViewById(R.id.tv_check_out_location);
        checkOutMapButton = findViewById(R.id.iv_check_out_map);
        checkOutImage = findViewById(R.id.iv_checkout_image);

        workingHoursText = findViewById(R.id.tv_working_hours);
        workingHourTitleText = findViewById(R.id.tv_working_hour_title);
        editHoursButton = findViewById(R.id.iv_edit_working_hours);

        approveButton = findViewById(R.id.tv_approve);
        rejectButton = findViewById(R.id.tv_reject);
        partiallyApproveButton = findViewById(R.id.tv_partially_approve);

        LinearLayout actionLayout = findViewById(R.id.ll_action);
        bottomLayout = findViewById(R.id.ll_bottom);
        View dividerView = findViewById(R.id.view_divider);


        hoursLayout = findViewById(R.id.ll_hrs);
        approvedHoursLayout = findViewById(R.id.ll_approved_hrs);
        workingHoursValueText = findViewById(R.id.tv_working_hrs);
        approvedHoursText = findViewById(R.id.tv_approved_hours);


        expenseLayout = findViewById(R.id.ll_expense);
        totalBillsText = findViewById(R.id.tv_total_no_bill);
        totalBillAmountText = findViewById(R.id.tv_total_bill_amount);
        approvedAmountText = findViewById(R.id.tv_approved_amount);
        viewMoreText = findViewById(R.id.tv_view_more);
        expenseStatusText = findViewById(R.id.tv_expense_status);

    }

    /**
     * Each optional text field is checked for null, empty and the literal "null" before use,
     * because the model can carry any of the three for an absent value.
     */
    private void loadDetails() {

        // Both extras are read on every call, and the later click handlers dereference requestData
        // without checking it, assuming this extra was present.
        requestData = getIntent().getParcelableExtra("DATA");
        expenseData = getIntent().getParcelableExtra("EXPENSE_DATA");
        if (requestData != null) {
            nameText.setText(requestData.getName() + " (" + requestData.getEmployeeCode() + ")");
            // Without a usable URL the image view keeps whatever its layout defines and no load is
            // started.
            if (requestData.getProfileImageUrl() != null && !requestData.getProfileImageUrl().isEmpty() && !requestData.getProfileImageUrl().equalsIgnoreCase("null")) {
                RequestCreator creator = Picasso.get().load(requestData.getProfileImageUrl());
                creator.placeholder(R.drawable.profile_pic);
                creator.into(profileImage);
            }
            designationText.setText(requestData.getDesignation());

            // Dates arrive as "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss" strings and are reformatted
            // for display, for example "2023-04-05 09:15:00" becomes "05 Apr, 2023 09:15".
            appliedDateText.setText(DateUtils2.convertDateFormat(requestData.getAppliedDate(), "yyyy-MM-dd", "dd MMM, yyyy"));
            checkInTimeText.setText(DateUtils2.convertDateFormat(requestData.getCheckInTime(), "yyyy-MM-dd HH:mm:ss", "dd MMM, yyyy HH:mm"));
            checkInReasonText.setText(StringUtils.formatText(requestData.getCheckInReason()));
            checkInLocationText.setText(StringUtils.formatText(requestData.getCheckInLocation()));

            checkOutTimeText.setText(DateUtils2.convertDateFormat(requestData.getCheckOutTime(),"yyyy-MM-dd HH:mm:ss","dd MMM, yyyy HH:mm"));
            checkOutReasonText.setText(StringUtils.formatText(requestData.getCheckOutReason()));
            checkOutLocationText.setText(StringUtils.formatText(requestData.getCheckOutLocation()));

            if(requestData.getCheckInImage() != null && !requestData.getCheckInImage().isEmpty() && !requestData.getCheckInImage().equalsIgnoreCase("null")){
                RequestCreator creator = Picasso.get().load(requestData.getCheckInImage());
                creator.placeholder(R.drawable.profile_pic);
                creator.into(checkInImage);
            }

            if(requestData.getCheckOutImage() != null && !requestData.getCheckOutImage().isEmpty() && !requestData.getCheckOutImage().equalsIgnoreCase("null")){
                RequestCreator creator = Picasso.get().load(requestData.getCheckOutImage());
                creator.placeholder(R.drawable.profile_pic);
                creator.into(checkOutImage);
            }

            // When working hours are absent, the original and selected values stay 0, so the hour
            // wheel offers only "0" and any approval sends a duration of "0.0".
            if (requestData.getWorkingHours() != null && !requestData.getWorkingHours().isEmpty() && !requestData.getWorkingHours().equalsIgnoreCase("null")) {
                try {
                    String[] array = requestData.getWorkingHours().split(":");
                    // The string is split on ":", so "8:45" gives 8 hours and 45 minutes. If
                    // parsing throws, originalHours may already be set while the selected values
                    // and texts are left at their defaults.
                    originalHours = Integer.parseInt(array[0]);
                    int mins = Integer.parseInt(array[1]);
                    originalMins = mins;

                    selectedHrs = originalHours;
                    selectedMins = mins;

                    // Cast to float before dividing so that 30 minutes adds 0.5 rather than the 0
                    // that integer division would give.
                    selectedDuration = originalHours + ((float) originalMins / 60);

                    workingHourTitleText.setText("Working Hours(" + (int) originalHours + " hrs " + (int) originalMins + " mins)");
                    workingHoursText.setText((int) originalHours + " hrs " + (int) originalMins + " mins");
                    Log.d("Duration", selectedDuration + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Actions are only offered for pending requests that have a check-out
            if (!requestData.getStatus().equalsIgnoreCase("Pending") || requestData.getCheckOutTime() == null || requestData.getCheckOutTime().isEmpty() || requestData.getCheckOutTime().equalsIgnoreCase("null")) {
                // Read-only mode: the action bar is hidden and the plain hours row is shown
                // instead of the editable one.
                bottomLayout.setVisibility(View.GONE);
                hoursLayout.setVisibility(View.VISIBLE);
                int hours = 0, mins = 0;
                // The same string is parsed again into locals; if only the minutes part fails, the
                // hours already parsed are still shown with 0 minutes.
                if (requestData.getWorkingHours() != null && !requestData.getWorkingHours().isEmpty() && !requestData.getWorkingHours().equalsIgnoreCase("null")) {
                    try {
                        String[] array = requestData.getWorkingHours().split(":");
                        hours = Integer.parseInt(array[0]);
                        mins = Integer.parseInt(array[1]);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    workingHoursValueText.setText(hours + " hrs " + mins + " mins");

                } else {
                    workingHoursValueText.setText("-");
                }

                // Only partially approved requests have a separate approved duration worth
                // showing, parsed from the same "H:MM" format.
                if (requestData.getStatus().equalsIgnoreCase("PartiallyApproved")) {
                    findViewById(R.id.space).setVisibility(View.VISIBLE);
                    approvedHoursLayout.setVisibility(View.VISIBLE);
                    int hrs = 0, min = 0;
                    if (requestData.getApprovedHours() != null && !requestData.getApprovedHours().isEmpty() && !requestData.getApprovedHours().equalsIgnoreCase("null")) {
                        try {
                            String[] array = requestData.getApprovedHours().split(":");
                            hrs = Integer.parseInt(array[0]);
                            min = Integer.parseInt(array[1]);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        approvedHoursText.setText(hrs + " hrs " + min + " mins");

                    } else {
                        approvedHoursText.setText("-");
                    }
                }

            }

        }

        // The details link is offered only when there is a request that also carries approver
        // info, since that info is passed on by the details handler.
        if (requestData == null || requestData.getApproverInfo() == null) {
            detailsButton.setVisibility(View.GONE);
        }

        // The expense card stays hidden unless an expense came with the intent.
        if (expenseData != null) {
            expenseLayout.setVisibility(View.VISIBLE);

            totalBillsText.setText("No. of Bills : " + expenseData.getBills().size());
            // Amounts are shown with one decimal in the device's default locale, for example 1250
            // becomes "1250.0".
            totalBillAmountText.setText("Total Bill Amount : INR " + String.format("%.1f", expenseData.getTotalAmount()));
            approvedAmountText.setText("Approved Amount : INR " + String.format("%.1f", expenseData.getApprovedAmount()));

            expenseStatusText.setText(expenseData.getStatus());
            applyColorBackground(expenseStatusText, expenseData.getStatusColor());

            // The link to the full expense approval screen appears only when the model allows it.
            if(expenseData.canViewMore()){
                viewMoreText.setVisibility(View.VISIBLE);
            }else {
                viewMoreText.setVisibility(View.GONE);
            }
        } else {
            expenseLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void setListeners() {
        // Every listener is this activity, so a clickable view whose id is missing from onClick's
        // switch does nothing.
        backButton.setOnClickListener(this);
        checkInMapButton.setOnClickListener(this);
        checkOutMapButton.setOnClickListener(this);
        editHoursButton.setOnClickListener(this);
        approveButton.setOnClickListener(this);
        partiallyApproveButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
        checkInImage.setOnClickListener(this);
        checkOutImage.setOnClickListener(this);
        detailsButton.setOnClickListener(this);
        viewMoreText.setOnClickListener(this);
    }

    @Override
    public void setupToolbar() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_check_in_map:
                // A coordinate of exactly 0 in either axis counts as no recorded location, so a
                // toast is shown instead of the map.
                if (requestData.getCheckInLatitude() != 0d && requestData.getCheckInLongitude() != 0d) {
                    MapUtils.showLocationOnMap(this, requestData.getCheckInLatitude(), requestData.getCheckInLongitude());
                } else {
                    Toast.makeText(this, "Location not found!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_check_out_map:
                if (requestData.getCheckOutLatitude() != 0d && requestData.getCheckOutLongitude() != 0d) {
                    MapUtils.showLocationOnMap(this, requestData.getCheckOutLatitude(), requestData.getCheckOutLongitude());
                } else {
                    Toast.makeText(this, "Location not found!", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.iv_edit_working_hours:
                // The originals are the wheel limits and the current selections are the starting
                // positions, so reopening the dialog resumes the last choice.
                showWorkingHoursDialog((int) originalHours, (int) originalMins, (int) selectedHrs, (int) selectedMins);
                break;

            case R.id.tv_approve:
                // Nothing is sent until the user confirms; "No" has no action.
                DialogUtils.showConfirmDialog(this, "Confirmation", "Do you want to approve OD request?", "Yes", new Runnable() {
                    @Override
                    public void run() {
                        // The status string is also sent as the remarks, and the duration goes out
                        // as the float's string form, for example "7.5".
                        submitApproval(requestData.getId(), "Approved", "Approved", selectedDuration + "", requestData);
                    }
                }, "No", null, true);

                break;

            case R.id.tv_reject:
                DialogUtils.showConfirmDialog(this, "Confirmation", "Do you want to reject OD request?", "Yes", new Runnable() {
                    @Override
                    public void run() {
                        submitApproval(requestData.getId(), "Rejected", "Rejected", selectedDuration + "", requestData);
                    }
                }, "No", null, true);
                break;

            case R.id.tv_partially_approve:
                DialogUtils.showConfirmDialog(this, "Confirmation", "Do you want to partially approve OD request?", "Yes", new Runnable() {
                    @Override
                    public void run() {
                        submitApproval(requestData.getId(), "PartiallyApproved", "PartiallyApproved", selectedDuration + "", requestData);
                    }
                }, "No", null, true);
                break;

            case R.id.iv_checkin_image: {
                // The photo viewer receives the image URL under "PATH" and the type "1"; the same
                // setup is repeated for the check-out image.
                DialogFragment imagePopup = new PhotoDialogFragment();
                Bundle bun = new Bundle();
                bun.putString("PATH", requestData.getCheckInImage());
                bun.putString("TYPE", "1");
                imagePopup.setArguments(bun);
                imagePopup.show(getFragmentManager(), "ImagePewview");
            }
            break;

            case R.id.iv_checkout_image: {
                DialogFragment imagePopup = new PhotoDialogFragment();
                Bundle bun = new Bundle();
                bun.putString("PATH", requestData.getCheckOutImage());
                bun.putString("TYPE", "1");
                imagePopup.setArguments(bun);
                imagePopup.show(getFragmentManager(), "ImagePreview");
            }
            break;

            case R.id.tv_details:
                // Requests that are no longer Pending or Created open the details screen with
                // false in the fifth argument, the others with true.
                if (!requestData.getStatus().equalsIgnoreCase("Pending") && !requestData.getStatus().equalsIgnoreCase("Created")) {
                    startActivity(AddODDetailsActivity.Companion.createIntent(ODApprovalDetailActivity.this, 2, requestData.getId(), requestData.getApproverInfo(), false, true));
                } else {
                    startActivity(AddODDetailsActivity.Companion.createIntent(ODApprovalDetailActivity.this, 2, requestData.getId(), requestData.getApproverInfo(), true, true));
                }
                // This screen closes after launching the details screen.
                onBackPressed();
                break;

            case R.id.tv_view_more:{
                // The request id and the expense model are handed to the expense approval screen;
                // nothing happens without a request.
                if(requestData != null)
                    startActivity(ApproveExpenseActivity.Companion.createIntent(ODApprovalDetailActivity.this, requestData.getId(), expenseData));
            }break;
        }
    }

    /**
     * Builds the intent this activity expects; the keys must match those read in loadDetails.
     */
    public static Intent newIntent(Context context, OdRequestModel dataModel, Reimbursement expenseData) {
        Intent intent = new Intent(context, ODApprovalDetailActivity.class);
        intent.putExtra("DATA", dataModel);
        intent.putExtra("EXPENSE_DATA", expenseData);
        return intent;
    }

    /**
     * Draws a rounded pill (20dp corner radius) behind the view, filled with the given color or a
     * yellow default.
     */
    private void applyColorBackground(View view, String colorCode) {
        int color;
        final GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setShape(GradientDrawable.RECTANGLE);
        shapeDrawable.setCornerRadius(DateUtils.dpToPx(20));
        try {
            // A null, empty or "null" code uses the default yellow directly, without parsing.
            if (colorCode != null && !colorCode.isEmpty() && !colorCode.equals("null")) {
                color = Color.parseColor(colorCode);
            } else {
                color = getResources().getColor(R.color.yellow_color);
            }

            shapeDrawable.setColor(color);
        } catch (Exception ignored) {
            ignored.printStackTrace();
            shapeDrawable.setColor(getResources().getColor(R.color.yellow_color));
        }
        view.setBackground(shapeDrawable);
    }

    /**
     * Offers hours from 0 up to the original hours and minutes from 0 to 59, then caps the minutes
     * whenever the top hour is selected, so the chosen duration can never exceed the original.
     */
    private void showWorkingHoursDialog(final int max_hours, final int max_mins, int hrs, int mins) {

        ArrayList<String> hoursList = new ArrayList<>();
        ArrayList<String> minutesList = new ArrayList<>();
        for (int i = 0; i <= max_hours; i++) {
            hoursList.add("" + i);
        }

        // The minute list always holds all 60 values; the cap for the top hour is applied in the
        // listeners, not in the list.
        for (int i = 0; i <= 59; i++) {
            minutesList.add("" + i);
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        View promptView = inflater.inflate(R.layout.dialog_working_hour, null);
        WheelView wheelView = promptView.findViewById(R.id.hour_wheel);
        final WheelView minsWheel = promptView.findViewById(R.id.mins_wheel);

        // An offset of 2 is set on both wheels.
        wheelView.setOffset(2);
        wheelView.setItems(hoursList);
        wheelView.setSeletion(hrs);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Log.d(TAG, "[Hour]selectedIndex: " + selectedIndex + ", item: " + item);


                // The item text is the hour itself, because the list holds "0" through max_hours
                // in order.
                selectedHrs = Integer.parseInt(item);

                // Moving to the top hour can leave too many minutes from earlier; with an original
                // of 7:30, picking hour 7 while 45 minutes are selected resets the minutes to 30.
                if (selectedHrs == max_hours) {
                    if (selectedMins > max_mins) {
                        selectedMins = max_mins;
                        minsWheel.setSeletion((int) selectedMins);
                    }
                }

                // Recomputed after any clamp so the duration matches what the wheels show.
                selectedDuration = selectedHrs + ((float) selectedMins / 60);

                // A changed duration can only be partially approved
                if (originalHours != selectedHrs || originalMins != selectedMins) {
                    // A duration that differs from the original can only be submitted as a partial
                    // approval, so Approve and Reject are hidden.
                    rejectButton.setVisibility(View.GONE);
                    approveButton.setVisibility(View.GONE);
                    partiallyApproveButton.setVisibility(View.VISIBLE);
                    durationChanged = true;
                } else {
                    rejectButton.setVisibility(View.VISIBLE);
                    approveButton.setVisibility(View.VISIBLE);
                    partiallyApproveButton.setVisibility(View.GONE);
                    durationChanged = false;
                }

                Log.d("Duration", selectedDuration + "");

                workingHoursText.setText((int) selectedHrs + " hrs " + (int) selectedMins + " mins");
            }
        });

        minsWheel.setOffset(2);
        // Starts at the minute passed in, normally the last selected value.
        minsWheel.setSeletion(mins);
        minsWheel.setItems(minutesList);
        minsWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Log.d(TAG, "[Mins]selectedIndex: " + selectedIndex + ", item: " + item);

                // The minute is stored before the limit check, so an overshoot is briefly kept and
                // then replaced by max_mins.
                int mins = Integer.parseInt(item);
                selectedMins = mins;

                // Minutes above the original count only when the top hour is selected; with an
                // original of 7:30, choosing 6 h 59 min is allowed.
                if (selectedHrs == max_hours) {
                    if (mins > max_mins) {
                        Toast.makeText(ODApprovalDetailActivity.this, "Greater mins can not be selected", Toast.LENGTH_SHORT).show();
                        selectedMins = max_mins;
                        minsWheel.setSeletion((int) selectedMins);

                    }
                }


                // Same decimal-hours formula as the hour listener, so both wheels keep
                // selectedDuration consistent.
                selectedDuration = selectedHrs + ((float) selectedMins / 60);

                // Returning to exactly the original hours and minutes brings Approve and Reject
                // back and hides Partially Approve.
                if (originalHours != selectedHrs || originalMins != selectedMins) {
                    rejectButton.setVisibility(View.GONE);
                    approveButton.setVisibility(View.GONE);
                    partiallyApproveButton.setVisibility(View.VISIBLE);
                    durationChanged = true;
                } else {
                    rejectButton.setVisibility(View.VISIBLE);
                    approveButton.setVisibility(View.VISIBLE);
                    partiallyApproveButton.setVisibility(View.GONE);
                    durationChanged = false;
                }

                Log.d("Duration", selectedDuration + "");

                workingHoursText.setText((int) selectedHrs + " hrs " + (int) selectedMins + " mins");
            }
        });

        // Both buttons just dismiss: the wheel listeners have already applied each change, so
        // Cancel does not undo the selection.
        new AlertDialog.Builder(this)
                .setTitle("Change Working Hours")
                .setView(promptView)
                .setPositiveButton("OK", null)
                .setNegativeButton("Cancel", null).show();
    }

    /**
     * Sends the decision and duration to the OD authorize endpoint with the stored token; the
     * progress state is shown until a callback hides it.
     */
    public void submitApproval(String odId, String remarks, String status, String duration, final OdRequestModel dataModel) {

        progressHelper.showProgress();
        JSONObject body = new JSONObject();
        try {
            // A failure while building the body is only logged, and the request is still posted
            // with whatever fields were added.
            body.put("id", odId);
            body.put("userId", AppHelper.getSiteId());
            body.put("companyId", AppHelper.getCompanyId());
            body.put("siteId", AppHelper.getAppSetting());
            body.put("remarks", remarks);
            body.put("status", status);
            body.put("duration", duration);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posts the JSON body with StringUtils.token to the OD authorize endpoint; the result is
        // handled in the two callbacks below.
        AppHelper.getApiClient().postJsonWithToken(AppHelper.getContext(), "https://services.example:81/api/payroll/v1/user/od-attendance/authorize", StringUtils.token, body, new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                progressHelper.hideProgress();
                Log.d("Response", response.toString());
                // Success is judged by the responseCode field in the response body, not by the
                // HTTP status; any other code shows the server's responseDescription.
                if (response.optInt("responseCode") == 200) {

                    // Starts from approved-style text with a warning icon, used only when the
                    // status matches none of the three known values.
                    String title = "Approved", message = "OD Request has been approved.";
                    int icon = R.drawable.info_warning;
                    if (status.equals("Approved")) {
                        title = "Approved";
                        message = "OD Request has been approved.";
                        icon = R.drawable.approved;
                    } else if (status.equals("Rejected")) {
                        title = "Rejected";
                        message = "OD Request has been rejected.";
                        icon = R.drawable.rejected;
                    } else if (status.equals("PartiallyApproved")) {
                        title = "Partially Approved";
                        message = "OD Request has been partially approved.";
                        icon = R.drawable.partially;
                    }

                    // The activity finishes only when the user taps "Ok" on the status dialog.
                    DialogUtils.showStatusDialog(ODApprovalDetailActivity.this, title, message, "Ok", new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, false, true, icon);
                } else {
                    DialogUtils.showMessage(ODApprovalDetailActivity.this, response.optString("responseDescription"));
                }
            }

            @Override
            public void onError(VolleyError error) {
                progressHelper.hideProgress();
                // A 401 from the server gets a fixed "Unauthorized" message; any other failure
                // shows Volley's error message, which may be null.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    DialogUtils.showMessage(ODApprovalDetailActivity.this, "Unauthorized");
                } else {
                    DialogUtils.showMessage(ODApprovalDetailActivity.this, error.getMessage());
                }
            }
        }, false);
    }

}
