/*
 * Shows one on-duty request read-only: employee details, check-in and check-out times, reasons,
 * locations and photos, plus worked and approved hours once the request is no longer pending. All
 * of it comes from the intent built by createIntent, which populateDetails reads right after the
 * layout is set. The header badge follows the STATUS extra, while the hours section follows the
 * model's own status, so the two can disagree if the caller passes a different value. Tapping a
 * map icon opens the stored coordinates, and tapping a photo opens it in a PhotoDialogFragment.
 */
package com.gardavik.activities.hr.attendance;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.PhotoDialogFragment;
import com.gardavik.model.attendance.OdRequestModel;
import com.gardavik.util.MapUtils;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.StringUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ODRequestDetailsActivity extends BaseErpActivity {

    private ImageView backButton;
    private ImageView profileImage;
    private TextView nameText;
    private TextView designationText;
    private TextView approveTitle;
    private TextView rejectTitle;
    private TextView appliedDateText;
    private TextView checkInText;
    private TextView checkInReasonText;
    private TextView checkInLocationText;
    private ImageView checkInMapButton;
    private ImageView checkInImage;
    private TextView checkOutText;
    private TextView checkOutReasonText;
    private TextView checkOutLocationText;
    private TextView workingHoursText;
    private TextView approvedHoursText;
    private ImageView checkOutMapButton;
    private ImageView checkOutImage;
    private LinearLayout workingHoursLayout;
    private LinearLayout approvedHoursLayout;

    /**
     * Parcelable request from the DATA extra, shared by populateDetails and the map and photo
     * click handlers.
     */
    private OdRequestModel requestData;
    private String status;
    /**
     * CALLER_TYPE extra; the value "2" hides both approval badges.
     */
    private String callerType;

    /**
     * Reads the three extras, sets the badge, then fills the views. Rejected shows only the reject
     * badge. PartiallyApproved relabels the approve badge and turns it orange. Any other status,
     * including null, labels it Approved in the approved colour.
     */
    private void populateDetails() {
        requestData = getIntent().getParcelableExtra("DATA");
        status = getIntent().getStringExtra("STATUS");
        callerType = getIntent().getStringExtra("CALLER_TYPE");
        if (status != null && status.equalsIgnoreCase("Rejected")) {
            approveTitle.setVisibility(View.GONE);
            rejectTitle.setVisibility(View.VISIBLE);
        } else {
            if (status != null && status.equalsIgnoreCase("PartiallyApproved")) {
                approveTitle.setText("Partially Approved");
                approveTitle.setTextColor(getResources().getColor(R.color.orange_color));
                tintDrawables(approveTitle, getResources().getColor(R.color.orange_color));
            } else {
                approveTitle.setText("Approved");
                approveTitle.setTextColor(getResources().getColor(R.color.approved_color));
                tintDrawables(approveTitle, getResources().getColor(R.color.approved_color));
            }
        }
        // Runs after the status branch, so it overrides whichever badge that branch showed.
        if (callerType != null && callerType.equals("2")) {
            rejectTitle.setVisibility(View.GONE);
            approveTitle.setVisibility(View.GONE);
        }

        if (requestData != null) {
            nameText.setText(requestData.getEmployeeName());
            designationText.setText(requestData.getDesignation());
            String appliedDate = requestData.getAppliedDate();
            // Reformats the applied date from yyyy-MM-dd to day, short month and year; the
            // check-in and check-out times below keep only hours and minutes from the full
            // timestamp.
            appliedDateText.setText(DateUtils2.convertDateFormat(appliedDate, "yyyy-MM-dd", "dd MMM, yyyy"));
            String checkInTime = requestData.getCheckInTime();
            checkInText.setText(DateUtils2.convertDateFormat(checkInTime, "yyyy-MM-dd HH:mm:ss", "HH:mm"));
            checkInReasonText.setText(StringUtils.formatText(requestData.getCheckInReason()));
            checkInLocationText.setText(StringUtils.formatText(requestData.getCheckInLocation()));
            checkOutText.setText(DateUtils2.convertDateFormat(requestData.getCheckOutTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
            checkOutReasonText.setText(StringUtils.formatText(requestData.getCheckOutReason()));
            checkOutLocationText.setText(StringUtils.formatText(requestData.getCheckOutLocation()));
            // Each photo loads only when its URL is non-null, non-empty and not the literal text
            // "null"; otherwise the view keeps its layout image. The profile picture is the
            // placeholder while loading.
            if (requestData.getProfileImage() != null && !requestData.getProfileImage().isEmpty() && !requestData.getProfileImage().equalsIgnoreCase("null")) {
                RequestCreator profileRequest = Picasso.get().load(requestData.getProfileImage());
                profileRequest.placeholder(R.drawable.profile_pic);
                profileRequest.into(profileImage);
            }

            if (requestData.getCheckInImage() != null && !requestData.getCheckInImage().isEmpty() && !requestData.getCheckInImage().equalsIgnoreCase("null")) {
                RequestCreator checkInRequest = Picasso.get().load(requestData.getCheckInImage());
                checkInRequest.placeholder(R.drawable.profile_pic);
                checkInRequest.into(checkInImage);
            }

            if (requestData.getCheckOutImage() != null && !requestData.getCheckOutImage().isEmpty() && !requestData.getCheckOutImage().equalsIgnoreCase("null")) {
                RequestCreator checkOutRequest = Picasso.get().load(requestData.getCheckOutImage());
                checkOutRequest.placeholder(R.drawable.profile_pic);
                checkOutRequest.into(checkOutImage);
            }

            // Hours appear only for non-pending requests; for pending ones, both hour layouts keep
            // their layout visibility.
            if (!requestData.getStatus().equalsIgnoreCase("Pending")) {
                workingHoursLayout.setVisibility(View.VISIBLE);
                if (requestData.getWorkingHours() != null && !requestData.getWorkingHours().isEmpty() && !requestData.getWorkingHours().equalsIgnoreCase("null")) {
                    // Parses H:M into whole hours and minutes, so "08:30" shows "8 hrs 30 mins". A
                    // failure keeps whatever parsed before it. "8" has no second part, so the
                    // index error is caught and it shows "8 hrs 0 mins". "x:30" fails on the first
                    // part and shows "0 hrs 0 mins".
                    int hours = 0;
                    int minutes = 0;
                    try {
                        String workingHoursTime = requestData.getWorkingHours();
                        String[] times = workingHoursTime.split(":");
                        hours = Integer.parseInt(times[0]);
                        minutes = Integer.parseInt(times[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    workingHoursText.setText(hours+" hrs "+minutes+" mins");
                } else {
                    workingHoursText.setText("-");
                }
                // Only a partially approved request reveals the spacer and the approved-hours row,
                // whose value is parsed the same way as the working hours.
                if (requestData.getStatus().equalsIgnoreCase("PartiallyApproved")) {
                    findViewById(R.id.space).setVisibility(View.VISIBLE);
                    approvedHoursLayout.setVisibility(View.VISIBLE);

                    if (requestData.getApprovedHours() != null && !requestData.getApprovedHours().isEmpty() && !requestData.getApprovedHours().equalsIgnoreCase("null")) {
                        int hours = 0;
                        int minutes = 0;

                        try {
                            String approvedHoursTime = requestData.getApprovedHours();
                            String[] times = approvedHoursTime.split(":");
                            hours = Integer.parseInt(times[0]);
                            minutes = Integer.parseInt(times[1]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        approvedHoursText.setText(hours+" hrs "+minutes+" mins");
                    } else {
                        approvedHoursText.setText("-");
                    }
                }
            }


        }
    }

    /**
     * These keys must match the ones populateDetails reads; status and caller type decide which
     * badges show.
     */
    public static Intent createIntent(Context context, OdRequestModel requestModel, String status, String callerType) {
        Intent intent = new Intent(context, ODRequestDetailsActivity.class);
        intent.putExtra("DATA", requestModel);
        intent.putExtra("STATUS", status);
        intent.putExtra("CALLER_TYPE", callerType);
        return intent;
    }

    /**
     * Paints the colour over each of the four compound drawables with SRC_ATOP, keeping each
     * drawable's shape but replacing its colour; empty slots are null and skipped.
     */
    private void tintDrawables(TextView textView, int color) {
        Drawable[] drawables = textView.getCompoundDrawables();

        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    @Override
    public void initViews() {
        backButton = findViewById(R.id.iv_back);
        profileImage = findViewById(R.id.iv_profile);
        nameText = findViewById(R.id.tv_name);
        approveTitle = findViewById(R.id.tv_approve_title);
        rejectTitle = findViewById(R.id.tv_reject_title);
        designationText = findViewById(R.id.tv_designation);
        appliedDateText = findViewById(R.id.tv_applied_date);
        checkInText = findViewById(R.id.tv_check_in);
        checkInReasonText = findViewById(R.id.tv_check_in_reason);
        checkInLocationText = findViewById(R.id.tv_check_in_location);
        checkInMapButton = findViewById(R.id.iv_check_in_map);
        checkInImage = findViewById(R.id.iv_checkin_image);
        checkOutText = findViewById(R.id.tv_checkout);
        checkOutReasonText = findViewById(R.id.tv_check_out_reason);
        checkOutLocationText = findViewById(R.id.tv_check_out_location);
        checkOutMapButton = findViewById(R.id.iv_check_out_map);
        checkOutImage = findViewById(R.id.iv_checkout_image);
        workingHoursLayout = findViewById(R.id.ll_hrs);
        approvedHoursLayout = findViewById(R.id.ll_approved_hrs);
        workingHoursText = findViewById(R.id.tv_working_hours);
        approvedHoursText = findViewById(R.id.tv_approved_hours);
    }

    /**
     * Left empty; the layout's iv_back image handles going back.
     */
    @Override
    public void setupToolbar() {

    }

    @Override
    public void setListeners() {
        backButton.setOnClickListener(this);
        checkInMapButton.setOnClickListener(this);
        checkOutMapButton.setOnClickListener(this);
        checkInImage.setOnClickListener(this);
        checkOutImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_check_in_map:
                // Both coordinates must be non-zero, so latitude 0.0 with longitude 77.2 still
                // counts as missing and gets the toast.
                if (requestData.getCheckInLatitude() != 0.0 && requestData.getCheckInLongitude() != 0.0) {
                    MapUtils.showLocationOnMap(this, requestData.getCheckInLatitude(), requestData.getCheckInLongitude());
                } else {
                    Toast.makeText(this, "Location not found!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_check_out_map:
                if (requestData.getCheckOutLatitude() != 0.0 && requestData.getCheckOutLongitude() != 0.0) {
                    MapUtils.showLocationOnMap(this, requestData.getCheckOutLatitude(), requestData.getCheckOutLongitude());
                } else {
                    Toast.makeText(this, "Location not found!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_checkin_image:
                // Passes the remote image URL as PATH, with TYPE "1", to the preview dialog, which
                // is shown through the platform fragment manager.
                PhotoDialogFragment  checkInPreview = new PhotoDialogFragment();
                Bundle checkInExtras = new Bundle();
                checkInExtras.putString("PATH", requestData.getCheckInImage());
                checkInExtras.putString("TYPE", "1");
                checkInPreview.setArguments(checkInExtras);
                checkInPreview.show(getFragmentManager(), "ImagePewview");
                break;
            case R.id.iv_checkout_image:
                PhotoDialogFragment checkOutPreview = new PhotoDialogFragment();
                Bundle checkOutExtras = new Bundle();
                checkOutExtras.putString("PATH", requestData.getCheckOutImage());
                checkOutExtras.putString("TYPE", "1");
                checkOutPreview.setArguments(checkOutExtras);
                checkOutPreview.show(getFragmentManager(), "ImagePreview");
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // populateDetails writes into the view fields, so initViews must have looked them up
        // before this call.
        setContentView(R.layout.activity_hr_od_request_details);
        populateDetails();
    }
}
