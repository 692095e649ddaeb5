/*
 * Shows one OD attendance request to its approver and lets them approve it, reject it, or
 * partially approve it after lowering the worked time. The request arrives as a parcelable in the
 * launching Intent and is written into views that initViews binds. Its "H:M" working-hours string
 * is split into original and selected hour and minute fields. A wheel dialog lets the approver
 * pick a time no greater than the original, and any difference swaps the approve and reject
 * buttons for a partial-approve button. Each decision is confirmed, then posted as JSON with the
 * selected time in decimal hours, and a successful reply shows a status dialog that closes the
 * screen.
 */
package com.gardavik.activities.hr.attendance;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.PhotoDialogFragment;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.model.attendance.OdRequestModel;
import com.gardavik.network.RequestManager;
import com.gardavik.util.StringUtils;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.MapUtils;
import com.gardavik.widgets.WheelView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import org.json.JSONObject;

public class ODRequestDetailsForApproverActivity extends BaseErpActivity{


    /**
     * Wraps the root view; it is shown while the authorize call is in flight and hidden again by
     * both callbacks.
     */
    private ContentStatusController progressHelper;

    private ImageView backButton,checkInMapButton,checkOutMapButton,checkInImage,checkOutImage,editHoursButton;
    private TextView nameText,designationText,appliedDateText,checkInTimeText,checkInReasonText,checkInLocationText,
            checkOutTimeText,checkOutReasonText,checkOutLocationText,workingHoursText,approveText,rejectText,partiallyApproveText,
            workingHrsText,approvedHoursText,workingHoursTitle;


    private LinearLayout bottomLayout;
    private LinearLayout hoursLayout,approvedHoursLayout;

    /**
     * Read once from the "DATA" extra; every click handler reads its id, image paths and
     * coordinates from here.
     */
    private OdRequestModel requestData;
    /**
     * Originals come from the request's working hours and are never changed afterwards; the
     * selected pair follows the wheels. They are floats so that selectedMins/60 keeps its fraction
     * instead of truncating to zero.
     */
    private float originalHours=0,originalMins=0,selectedHours=0,selectedMins=0;
    /**
     * Decimal hours sent as the duration, e.g. 7 hrs 45 mins gives 7 + 45/60 = 7.75.
     */
    private float totalHours=0;
    /**
     * True whenever the selected time differs from the original, the same case in which only the
     * partial-approve button is visible.
     */
    private boolean hoursModified;

    /**
     * Uses the same "DATA" key that showRequestDetails reads, so the two must change together.
     */
    public static Intent createIntent(Context context, OdRequestModel odRequestData) {
        Intent intent = new Intent(context, ODRequestDetailsForApproverActivity.class);
        intent.putExtra("DATA", odRequestData);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated and its views bound before showRequestDetails runs, because
        // that method writes straight into the view fields.
        setContentView(R.layout.activity_hr_od_request_details_for_approver);
        showRequestDetails();
    }

    private void showRequestDetails(){

        requestData = getIntent().getParcelableExtra("DATA");
        if(requestData!=null) {
            nameText.setText(requestData.getEmployeeName());
            designationText.setText(requestData.getDesignation());
            // The applied date is parsed with the first pattern and shown with the second; the
            // check-in and check-out lines below keep only hour and minute from a full timestamp.
            appliedDateText.setText(DateUtils2.formatDate(requestData.getAppliedDate(), "yyyy-MM-dd", "dd MMM, yyyy"));

            checkInTimeText.setText(DateUtils2.formatDate(requestData.getCheckInTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
            checkInReasonText.setText(StringUtils.formatText(requestData.getCheckInReason()));
            checkInLocationText.setText(StringUtils.formatText(requestData.getCheckInLocation()));

            checkOutTimeText.setText(DateUtils2.formatDate(requestData.getCheckOutTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
            checkOutReasonText.setText(StringUtils.formatText(requestData.getCheckOutReason()));
            checkOutLocationText.setText(StringUtils.formatText(requestData.getCheckOutLocation()));

            // The image string may be null, empty or the literal text "null"; in any of those
            // cases no load starts and the view keeps its layout image.
            if(requestData.getCheckInImage()!=null && !requestData.getCheckInImage().isEmpty() && !requestData.getCheckInImage().equalsIgnoreCase("null")){
                RequestCreator requestCreator = Picasso.get().load(requestData.getCheckInImage());
                requestCreator.placeholder(R.drawable.profile_pic);
                requestCreator.into(checkInImage);
            }

            if(requestData.getCheckOutImage()!=null && !requestData.getCheckOutImage().isEmpty() && !requestData.getCheckOutImage().equalsIgnoreCase("null")){
                RequestCreator requestCreator = Picasso.get().load(requestData.getCheckOutImage());
                requestCreator.placeholder(R.drawable.profile_pic);
                requestCreator.into(checkOutImage);
            }

            // Parses "H:M" into the fields, e.g. "7:30" gives originalHours 7, originalMins 30 and
            // totalHours 7.5, and the title reads "Working Hours(7 hrs 30 mins)". Selected values
            // start equal to the originals, so an untouched approval sends the full time. If
            // parsing throws, the exception is only logged and the fields keep their zero
            // defaults, or just the hours if only the minutes part fails.
            if(requestData.getWorkingHours()!=null && !requestData.getWorkingHours().isEmpty() && !requestData.getWorkingHours().equalsIgnoreCase("null")){
                try {
                    String[] result = requestData.getWorkingHours().split(":");
                    originalHours = Integer.parseInt(result[0]);
                    originalMins = Integer.parseInt(result[1]);
                    selectedHours = originalHours;
                    selectedMins = originalMins;
                    totalHours = selectedHours +(selectedMins/60);
                    workingHoursTitle.setText("Working Hours"+"("+(int)originalHours+" hrs "+(int)originalMins+" mins"+")");
                    workingHoursText.setText((int)originalHours+" hrs "+(int)originalMins+" mins");
                    Log.d("Duration", ""+totalHours);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Requests that are no longer pending (or lack a check-out) show hours instead of actions
            if(!requestData.getStatus().equalsIgnoreCase("Pending") || requestData.getCheckOutTime()==null || requestData.getCheckOutTime().isEmpty()
                    || requestData.getCheckOutTime().equalsIgnoreCase("null")){
                // Hides the action buttons and shows read-only hours instead; a pending request
                // with a check-out keeps both layouts as the XML defines them.
                bottomLayout.setVisibility(View.GONE);
                hoursLayout.setVisibility(View.VISIBLE);

                if(requestData.getWorkingHours()!=null && !requestData.getWorkingHours().isEmpty() && !requestData.getWorkingHours().equalsIgnoreCase("null")){
                    // Parsed again into locals with zero defaults, so a malformed value shows "0
                    // hrs 0 mins" rather than leaving the text unset.
                    int regHrs = 0,regMins = 0;
                    try {
                        String[] result = requestData.getWorkingHours().split(":");
                        regHrs = Integer.parseInt(result[0]);
                        regMins = Integer.parseInt(result[1]);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    workingHrsText.setText(regHrs+" hrs "+regMins+" mins");
                }else{
                    workingHrsText.setText("-");
                }
                // The approved-hours row and its spacer appear only for this status; other
                // finished statuses show just the working hours.
                if(requestData.getStatus().equalsIgnoreCase("PartiallyApproved")){
                    findViewById(R.id.space).setVisibility(View.VISIBLE);
                    approvedHoursLayout.setVisibility(View.VISIBLE);
                    if(requestData.getApprovedHours()!=null && !requestData.getApprovedHours().isEmpty() && !requestData.getApprovedHours().equalsIgnoreCase("null")){
                        int aprHrs = 0,aprMins = 0;
                        try {
                            String[] result = requestData.getApprovedHours().split(":");
                            aprHrs = Integer.parseInt(result[0]);
                            aprMins = Integer.parseInt(result[1]);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        approvedHoursText.setText(aprHrs+" hrs "+aprMins+" mins");
                    }else{
                        approvedHoursText.setText("-");
                    }
                }
            }
        }
    }

    @Override
    public void initViews() {

        // Hidden at once so the content is visible until an authorize request starts.
        progressHelper = new ContentStatusController(findViewById(R.id.root));
        progressHelper.hideProgress();

        backButton = (ImageView) findViewById(R.id.iv_back);
        ImageView profileImage = (ImageView) findViewById(R.id.iv_profile);
        nameText = (TextView) findViewById(R.id.tv_name);
        designationText = (TextView) findViewById(R.id.tv_designation);
        appliedDateText = (TextView) findViewById(R.id.tv_applied_date);

        checkInTimeText = (TextView) findViewById(R.id.tv_check_in);
        checkInReasonText = (TextView) findViewById(R.id.tv_check_in_reason);
        checkInLocationText = (TextView) findViewById(R.id.tv_check_in_location);
        checkInMapButton = (ImageView) findViewById(R.id.iv_check_in_map);
        checkInImage = (ImageView) findViewById(R.id.iv_checkin_image);

        checkOutTimeText = (TextView) findViewById(R.id.tv_checkout);
        checkOutReasonText = (TextView) findViewById(R.id.tv_check_out_reason);
        checkOutLocationText = (TextView) findViewById(R.id.tv_check_out_location);
        checkOutMapButton = (ImageView) findViewById(R.id.iv_check_out_map);
        checkOutImage = (ImageView) findViewById(R.id.iv_checkout_image);

        workingHoursText = (TextView) findViewById(R.id.tv_working_hours);
        workingHoursTitle = (TextView) findViewById(R.id.tv_working_hour_title);

        editHoursButton = (ImageView) findViewById(R.id.iv_edit_working_hours);
        approveText = (TextView) findViewById(R.id.tv_approve);
        rejectText = (TextView) findViewById(R.id.tv_reject);
        partiallyApproveText = (TextView) findViewById(R.id.tv_partially_approve);
        LinearLayout actionLayout = (LinearLayout) findViewById(R.id.ll_action);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        findViewById(R.id.view_divider);
        hoursLayout = (LinearLayout) findViewById(R.id.ll_hrs);
        approvedHoursLayout = (LinearLayout) findViewById(R.id.ll_approved_hrs);
        workingHrsText = (TextView) findViewById(R.id.tv_working_hrs);
        approvedHoursText = (TextView) findViewById(R.id.tv_approved_hours);

    }

    @Override
    public void setListeners() {
        // Every listener is this activity, so all taps arrive in onClick and are told apart by
        // view id.
        backButton.setOnClickListener(this);
        checkInMapButton.setOnClickListener(this);
        checkOutMapButton.setOnClickListener(this);
        editHoursButton.setOnClickListener(this);
        approveText.setOnClickListener(this);
        partiallyApproveText.setOnClickListener(this);
        rejectText.setOnClickListener(this);
        checkInImage.setOnClickListener(this);
        checkOutImage.setOnClickListener(this);
    }

    @Override
    public void setupToolbar() {

    }

    @Override
    public void onClick(View v) {
        // Ids not listed below fall through and do nothing.
        switch (v.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_check_in_map:
                // A zero latitude or longitude counts as no location, so a point lying exactly on
                // the equator or the prime meridian also gets the toast.
                if(requestData.getCheckInLatitude()!=0 && requestData.getCheckInLongitude()!=0){
                    MapUtils.showLocationOnMap(this, requestData.getCheckInLatitude(),requestData.getCheckInLongitude());
                }else{
                    Toast.makeText(this, "Location not found!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_check_out_map:
                if(requestData.getCheckOutLatitude()!=0 && requestData.getCheckOutLongitude()!=0){
                    MapUtils.showLocationOnMap(this, requestData.getCheckOutLatitude(),requestData.getCheckOutLongitude());
                }else{
                    Toast.makeText(this, "Location not found!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_checkin_image:
                // The dialog receives the check-in image string under "PATH" plus the "TYPE"
                // value; the check-out case below passes the same keys.
                PhotoDialogFragment photoDialogFragment = new PhotoDialogFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putString("PATH", requestData.getCheckInImage());
                bundle1.putString("TYPE", "1");
                photoDialogFragment.setArguments(bundle1);
                photoDialogFragment.show(getFragmentManager(), "ImagePewview");
                break;
            case R.id.iv_checkout_image:
                PhotoDialogFragment photoDialogFragment2 = new PhotoDialogFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("PATH", requestData.getCheckOutImage());
                bundle2.putString("TYPE", "1");
                photoDialogFragment2.setArguments(bundle2);
                photoDialogFragment2.show(getFragmentManager(), "ImagePreview");
                break;
            case R.id.iv_edit_working_hours:
                // Float fields are cast back to ints; the original time caps the wheels and the
                // current selection is where they start.
                showWorkingHoursDialog((int)originalHours,(int)originalMins,(int)selectedHours,(int)selectedMins);
                break;
            case R.id.tv_approve:
                // authorizeRequest runs only on "Yes"; "No" has a null action and just closes the
                // dialog. totalHours is turned into a string, so 7.5f becomes "7.5" and a whole 8
                // becomes "8.0".
                DialogUtils.showConfirmation(ODRequestDetailsForApproverActivity.this, "Confirmation", "Do you want to approve OD request?", "Yes", new Runnable() {
                    @Override
                    public void run() {
                        authorizeRequest(requestData.getId(),"Approved","Approved",""+totalHours,requestData);
                    }
                },"No", null,false);
                break;
            // This button is visible only after the time was changed, so the duration sent here is
            // the trimmed one.
            case R.id.tv_partially_approve:
                DialogUtils.showConfirmation(ODRequestDetailsForApproverActivity.this, "Confirmation", "Do you want to partially approve OD request?", "Yes", new Runnable() {
                    @Override
                    public void run() {
                        authorizeRequest(requestData.getId(),"PartiallyApproved","PartiallyApproved",""+totalHours,requestData);
                    }
                },"No", null,false);
                break;
            // Rejection also sends the current totalHours, which equals the original unless the
            // wheels changed it.
            case R.id.tv_reject:
                DialogUtils.showConfirmation(ODRequestDetailsForApproverActivity.this, "Confirmation", "Do you want to reject OD request?", "Yes", new Runnable() {
                    @Override
                    public void run() {
                        authorizeRequest(requestData.getId(),"Rejected","Rejected",""+totalHours,requestData);
                    }
                },"No", null,false);
                break;
        }
    }

    /**
     * maxWorkingHrs and maxWorkingMins bound the choice; selectedHrs and currentMins are captured
     * so Cancel can restore exactly the state the dialog opened with.
     */
    private void showWorkingHoursDialog(final int maxWorkingHrs, final int maxWorkingMins, final int selectedHrs, final int currentMins){

        final ArrayList<String> hoursList = new ArrayList();
        final ArrayList<String> minsList = new ArrayList();

        // Items run from 0 to the maximum inclusive, so an item's index equals its hour and
        // setSeletion(selectedHrs) lands on that hour; a maximum of 7 yields 8 items.
        for(int i=0;i<=maxWorkingHrs;i++){
            hoursList.add(""+i);
        }
        // All 60 minutes are always listed; the cap is enforced in the listeners, and only when
        // the hour equals the maximum.
        for(int i=0;i<=59;i++){
            minsList.add(""+i);
        }

        final View view  = LayoutInflater.from(this).inflate(R.layout.dialog_working_hour, null);
        final WheelView hourWheel = (WheelView) view.findViewById(R.id.hour_wheel);
        final WheelView minsWheel = (WheelView) view.findViewById(R.id.mins_wheel);

        hourWheel.setOffset(2);
        hourWheel.setItems(hoursList);
        hourWheel.setSeletion(selectedHrs);
        hourWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Log.d(BaseErpActivity.TAG, "[Hour]selectedIndex: " + selectedIndex + ", item: " + item);
                // Moving to the maximum hour clamps minutes that would exceed the original, e.g.
                // with a 7:30 cap and 6:45 selected, scrolling to 7 sets the minutes to 30 and
                // moves the minute wheel.
                selectedHours = Integer.parseInt(item);
                if(selectedHours == maxWorkingHrs){
                    if (selectedMins > maxWorkingMins) {
                        selectedMins = maxWorkingMins;
                        minsWheel.setSeletion((int) selectedMins);
                    }
                }
                // Recomputed after every change; landing back on the exact original time brings
                // approve and reject back and hides partial approve.
                totalHours = selectedHours +(selectedMins/60);
                if(originalHours == selectedHours && originalMins == selectedMins){
                    rejectText.setVisibility(View.VISIBLE);
                    approveText.setVisibility(View.VISIBLE);
                    partiallyApproveText.setVisibility(View.GONE);
                    hoursModified = false;
                }else{
                    rejectText.setVisibility(View.GONE);
                    approveText.setVisibility(View.GONE);
                    partiallyApproveText.setVisibility(View.VISIBLE);
                    hoursModified = true;
                }

                Log.d("Duration", ""+totalHours);

                workingHoursText.setText((int)selectedHours+" hrs "+(int)selectedMins+" mins");
            }
        });

        minsWheel.setOffset(2);
        minsWheel.setSeletion(currentMins);
        minsWheel.setItems(minsList);
        minsWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Log.d(BaseErpActivity.TAG, "[Mins]selectedIndex: " + selectedIndex + ", item: " + item);
                // A minute beyond the cap at the maximum hour is refused with a toast and snaps
                // back, e.g. choosing 40 at hour 7 under a 7:30 cap returns to 30.
                int mins = Integer.parseInt(item);
                selectedMins = mins;
                if(selectedHours == maxWorkingHrs){
                    if (selectedMins > maxWorkingMins) {
                        Toast.makeText(ODRequestDetailsForApproverActivity.this, "Greater mins can not be selected", Toast.LENGTH_SHORT).show();
                        selectedMins = maxWorkingMins;
                        minsWheel.setSeletion((int) selectedMins);
                    }
                }
                // Same recomputation and button switch as the hour listener, so both wheels keep
                // totalHours and the buttons consistent.
                totalHours = selectedHours +(selectedMins/60);
                if(originalHours == selectedHours && originalMins == selectedMins){
                    rejectText.setVisibility(View.VISIBLE);
                    approveText.setVisibility(View.VISIBLE);
                    partiallyApproveText.setVisibility(View.GONE);
                    hoursModified = false;
                }else{
                    rejectText.setVisibility(View.GONE);
                    approveText.setVisibility(View.GONE);
                    partiallyApproveText.setVisibility(View.VISIBLE);
                    hoursModified = true;
                }

                Log.d("Duration", ""+totalHours);

                workingHoursText.setText((int)selectedHours+" hrs "+(int)selectedMins+" mins");
            }
        });

        // OK has no listener because the wheels already wrote their choice into the fields; it
        // only closes the dialog and keeps that choice.
        new AlertDialog.Builder(this)
                .setTitle("Change Working Hours")
                .setView(view)
                .setPositiveButton("OK", null)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Restores the values from when the dialog opened, not the originals, then
                        // applies the same visibility rule as the wheel listeners.
                        selectedHours = selectedHrs;
                        selectedMins = currentMins;
                        totalHours = selectedHours +(selectedMins/60);
                        hoursModified = !(originalHours == selectedHours && originalMins == selectedMins);
                        rejectText.setVisibility(hoursModified ? View.GONE : View.VISIBLE);
                        approveText.setVisibility(hoursModified ? View.GONE : View.VISIBLE);
                        partiallyApproveText.setVisibility(hoursModified ? View.VISIBLE : View.GONE);
                        workingHoursText.setText((int)selectedHours+" hrs "+(int)selectedMins+" mins");
                    }
                })
                .show();
    }

    /**
     * Sends the decision to the authorize endpoint. statusLabel goes into "remarks" and
     * statusValue into "status"; every caller in this class passes the same word for both. The
     * outcome is handled only in the callbacks, each of which first hides the progress view.
     */
    public void authorizeRequest(String requestId,final String statusLabel,final String statusValue,String duration,OdRequestModel requestData) {
        progressHelper.showProgress();
        final JSONObject params = new JSONObject();
        // A failing put is only logged, and the request is still sent with whatever keys were
        // added before the failure.
        try {

            params.put("id", requestId);
            params.put("userId", AppHelper.getSiteId());
            params.put("companyId",AppHelper.getCompanyId());
            params.put("siteId", AppHelper.getAppSetting());
            params.put("remarks",statusLabel);
            params.put("status",statusValue);
            params.put("duration",duration);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppHelper.getApiClient().postJsonWithToken(AppHelper.getContext(),
                "https://services.example:81/api/payroll/v1/user/od-attendance/authorize",
                StringUtils.token, params, new RequestManager.JsonObjectCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        progressHelper.hideProgress();
                        // A 401 from the server gets a fixed message; any other failure, including
                        // one with no network response, shows Volley's own message.
                        if (error.networkResponse != null
                                && error.networkResponse.statusCode == 401) {
                            DialogUtils.showAlert(ODRequestDetailsForApproverActivity.this,"Unauthorized", null);
                        } else {
                            DialogUtils.showAlert(ODRequestDetailsForApproverActivity.this,error.getMessage(), null);
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        progressHelper.hideProgress();
                        Log.d("Response", jsonObject.toString());

                        // Success is judged by the "responseCode" field in the JSON body, not by
                        // the HTTP status; optInt returns 0 when the field is missing, which leads
                        // to the error alert.
                        if (jsonObject.optInt("responseCode") == 200 ) {

                            // These defaults apply only if statusValue matches none of the three
                            // branches; the callers in this class always pass one of them.
                            String msgTitle = "Approved", msgBody = "OD Request has been approved.";//By Default
                            int messageIconId = R.drawable.info_warning;//By default;
                            if(statusValue.equals("Approved")){
                                msgTitle = "Approved";
                                msgBody = "OD Request has been approved.";
                                messageIconId = R.drawable.approved;
                            }
                            else if(statusValue.equals("Rejected")){
                                msgTitle = "Rejected";
                                msgBody = "OD Request has been rejected.";
                                messageIconId = R.drawable.rejected;
                            }
                            else if(statusValue.equals("PartiallyApproved")){
                                msgTitle = "Partially Approved";
                                msgBody = "OD Request has been partially approved.";
                                messageIconId = R.drawable.partially;
                            }

                            // Tapping Ok finishes this activity, so the approver leaves the screen
                            // only after seeing the result.
                            DialogUtils.showStatusDialog(ODRequestDetailsForApproverActivity.this, msgTitle, msgBody, "Ok", new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, false, true, messageIconId);

                        } else {

                            // Shows the server's description; optString gives an empty string when
                            // the key is absent.
                            DialogUtils.showAlert(ODRequestDetailsForApproverActivity.this,jsonObject.optString("responseDescription"), null);

                        }
                    }
                }, false);
    }
}
