/*
 * Hub screen that sends the user to leave, OD and attendance screens through clickable cards. An
 * integer extra under "CALLER_TYPE" is written by createIntent and read back in
 * updateForCallerType. It picks which of two card groups is visible and sets the toolbar title.
 * The attendance rows follow the global AppConstants.isAttendanceEnabled flag. Every card sends
 * its clicks to this activity's onClick, which maps the card's view id to the target screen's
 * intent and starts it.
 */
package com.gardavik.activities.hr.leave;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.activities.hr.attendance.ApproverPendingAttendanceActivity;
import com.gardavik.activities.hr.attendance.ODRequestListActivity;
import com.gardavik.activities.hr.attendance.ODStatusActivity;
import com.gardavik.activities.hr.attendance.UserPendingAttendanceActivity;
import com.gardavik.constants.AppConstants;
import com.gardavik.demohrm.R;

public class HRRequestMainActivity extends BaseErpActivity {

    /**
     * Six cards, each given this activity as click listener in setListeners and told apart by view
     * id in onClick.
     */
    private CardView leaveRequestCard, odRequestCard, odStatusCard, leaveStatusCard, attendanceRequestCard, attendanceStatusCard;
    private Toolbar toolbar;
    private LinearLayout requestLayout, statusLayout;

    /**
     * Last value read from the launching intent: 0 selects the request group, any other value the
     * status group.
     */
    private int callerType = 0;

    /**
     * Needs requestLayout, statusLayout and toolbar to be assigned already, by initViews and
     * setupToolbar; otherwise the calls below throw NullPointerException.
     */
    private void updateForCallerType() {

        // A missing extra falls back to 0, so an intent built without createIntent shows the
        // request group.
        callerType = getIntent().getIntExtra("CALLER_TYPE", 0);

        if (callerType == 0) {
            requestLayout.setVisibility(View.VISIBLE);
            statusLayout.setVisibility(View.GONE);
            toolbar.setTitle("Requests For Me");
        } else {
            requestLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.VISIBLE);
            toolbar.setTitle("Apply");
        }
    }


    /**
     * The extra key must match the one read in updateForCallerType, or the screen always opens on
     * the default group.
     */
    public static Intent createIntent(Context context, int callerType) {
        Intent intent = new Intent(context, HRRequestMainActivity.class);
        intent.putExtra("CALLER_TYPE", callerType);
        return intent;
    }

    @Override
    public void initViews() {
        requestLayout = findViewById(R.id.ll_request);
        statusLayout = findViewById(R.id.ll_status);
        leaveRequestCard = findViewById(R.id.card_leave_request);
        odRequestCard = findViewById(R.id.card_od_request);
        odStatusCard = findViewById(R.id.card_od_status);
        leaveStatusCard = findViewById(R.id.card_leave_status);
        attendanceRequestCard = findViewById(R.id.card_attendance_request);
        attendanceStatusCard = findViewById(R.id.card_attendance_status);

        // GONE rather than INVISIBLE, so with the flag off both pending-attendance rows take no
        // space in the layout.
        if (AppConstants.isAttendanceEnabled) {
            findViewById(R.id.ll_pending_attendance_request_main).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_pending_attendance_status_main).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_pending_attendance_request_main).setVisibility(View.GONE);
            findViewById(R.id.ll_pending_attendance_status_main).setVisibility(View.GONE);
        }

    }

    @Override
    public void setListeners() {

        leaveRequestCard.setOnClickListener(this);
        odRequestCard.setOnClickListener(this);
        odStatusCard.setOnClickListener(this);
        leaveStatusCard.setOnClickListener(this);
        attendanceRequestCard.setOnClickListener(this);
        attendanceStatusCard.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        Intent intent;
        // Each case builds the target screen's intent with that screen's own factory method and
        // starts it; a click from any other view matches no case and does nothing.
        switch (view.getId()) {
            case R.id.card_leave_request:
                intent = HRLeaveRequestActivity.createIntent(this);
                startActivity(intent);
                break;
            case R.id.card_od_request:
                intent = ODRequestListActivity.createIntent(this);
                startActivity(intent);
                break;
            case R.id.card_od_status:
                intent = ODStatusActivity.createIntent(this);
                startActivity(intent);
                break;

            case R.id.card_leave_status:
                intent = LeaveStatusActivity.createIntent(this);
                startActivity(intent);
                break;

            case R.id.card_attendance_request:
                intent = ApproverPendingAttendanceActivity.createIntent(this);
                startActivity(intent);
                break;
            case R.id.card_attendance_status:
                intent = UserPendingAttendanceActivity.getStartIntent(this);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void setupToolbar() {
        // The assignment inside the call is what sets the toolbar field that updateForCallerType
        // later titles.
        setSupportActionBar(toolbar = findViewById(R.id.toolbar_));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_request_main);
        // Runs after setContentView, so the layout choice driven by the intent is applied to
        // inflated views.
        updateForCallerType();
    }
}
