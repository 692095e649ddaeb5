package com.gardavik.activities.odexpense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.AppScreens;
import com.gardavik.activities.hr.attendance.AttendanceTest;
import com.gardavik.activities.hr.attendance.ConfirmCheckInCheckOutActivity;
import com.gardavik.attendance2.AuthRepository;
import com.gardavik.backend.Backend;
import com.gardavik.constants.AppConstants;
import com.gardavik.demohrm.R;
import com.gardavik.liveTracking.LiveTrackingActivity;
import com.gardavik.util.StringUtils;
import com.gardavik.widgets.WheelView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;

/**
 * On-duty days from the OD tile (516): the hub, my OD days with OD check-in, and the approver's
 * OD list with its approval screen (approve, reject, partial approval by the hours wheel).
 */
@RunWith(RobolectricTestRunner.class)
public class OdDaysTest {

    private Backend backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        StringUtils.token = null;
        AuthRepository.resetInstance(app);
        AttendanceTest.prepareDevice(app);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the seed's OD day of Asha (9 hours, pending) falls yesterday, inside the lists' last seven days
        String day = LocalDate.now().minusDays(1).toString();
        JsonObject od = odDay();
        od.addProperty("date", day);
        od.getAsJsonObject("checkIn").addProperty("time", day + " 03:30:00");
        od.getAsJsonObject("checkOut").addProperty("time", day + " 12:30:00");
    }

    private JsonObject odDay() {
        return backend.data().getAsJsonArray("attendance").get(0).getAsJsonObject();
    }

    /** From the start to the OD hub, as tile 516 opens it. */
    private Activity hub(String user, String password, String site) throws Exception {
        Activity home = AppScreens.home(user, password, site);
        home.startActivity(new Intent(home, UserODSelectionActivity.class));
        return AppScreens.next();
    }

    private static RecyclerView list(Activity screen, int id) throws InterruptedException {
        RecyclerView list = screen.findViewById(id);
        AppScreens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        return list;
    }

    /** Answers the question or message on screen with its positive button. */
    public static void yes() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.idle();
    }

    /** Waits for the message dialog with that title, which the decision's answer opens. */
    public static void waitForResult(String title) throws InterruptedException {
        AppScreens.waitFor(() -> title.equals(title()));
        assertEquals(title, title());
    }

    private static String title() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextView view = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        return view == null ? "" : view.getText().toString();
    }

    /** Turns the dialog's hour wheel to the row given, as a fling that comes to rest there. */
    public static void turn(AlertDialog wheels, int row) {
        AppScreens.idle();
        WheelView hours = wheels.findViewById(R.id.hour_wheel);
        int rowHeight = ((android.view.ViewGroup) hours.getChildAt(0)).getChildAt(0).getHeight();
        hours.scrollTo(0, row * rowHeight);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void myOdDaysAreListedAndOdCheckInGoesToTheConfirmScreen() throws Exception {
        Activity hub = hub("asha", "asha@123", "North");
        hub.findViewById(R.id.card_user_task_mgmt).performClick();
        Activity mine = AppScreens.next();
        assertEquals(UserODListActivity.class, mine.getClass());

        RecyclerView days = list(mine, R.id.rv_od_request);
        assertEquals(1, days.getAdapter().getItemCount());
        View row = days.getChildAt(0);
        assertEquals("Pending", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("9 hrs 0 mins", ((TextView) row.findViewById(R.id.tv_duration)).getText().toString());
        assertEquals("1.57 KM", ((TextView) row.findViewById(R.id.tv_distance)).getText().toString());
        // the day's route opens on the map
        row.findViewById(R.id.iv_checkin_map).performClick();
        assertEquals(LiveTrackingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // not checked in today and OD allowed: Check In, whose photo leads to the OD confirmation
        AppScreens.waitFor(() -> mine.findViewById(R.id.btn_check_in).getVisibility() == View.VISIBLE);
        mine.findViewById(R.id.btn_check_in).performClick();
        Intent capture = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(AttendanceTest.pictureFile(app, output).toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, (byte) 0xFF, (byte) 0xD9});
        shadowOf(mine).receiveResult(capture, Activity.RESULT_OK, null);
        Activity confirm = AppScreens.next();
        assertEquals(ConfirmCheckInCheckOutActivity.class, confirm.getClass());
        assertEquals(2, AppConstants.workingType);
        assertEquals(1, AppConstants.attendanceType);
    }

    @Test
    public void theApproverApprovesAnOdDayFromTheList() throws Exception {
        Activity hub = hub("ravi", "ravi@123", null);
        hub.findViewById(R.id.card_admin_task_mgmt).performClick();
        Activity approvals = AppScreens.next();
        assertEquals(ApproveODListActivity.class, approvals.getClass());

        View row = list(approvals, R.id.rv_od_request).getChildAt(0);
        assertEquals("Asha Verma (EMP101)", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.tv_approve).performClick();
        yes();
        waitForResult("Approved");
        assertEquals("Approved", odDay().get("authorizeStatus").getAsString());
        assertEquals("9:0", odDay().get("approvedDuration").getAsString());
    }

    /** The approval screen of the seed's day, opened from the approver's list. */
    private ODApprovalDetailActivity approvalScreen() throws Exception {
        Activity hub = hub("ravi", "ravi@123", null);
        hub.findViewById(R.id.card_admin_task_mgmt).performClick();
        Activity approvals = AppScreens.next();
        list(approvals, R.id.rv_od_request).getChildAt(0).performClick();
        return (ODApprovalDetailActivity) AppScreens.next();
    }

    @Test
    public void hoursBelowTheWorkedOnesAllowOnlyAPartialApproval() throws Exception {
        ODApprovalDetailActivity detail = approvalScreen();
        assertEquals("Asha Verma (EMP101)", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_partially_approve).getVisibility());

        detail.findViewById(R.id.iv_edit_working_hours).performClick();
        AlertDialog wheels = (AlertDialog) ShadowDialog.getLatestDialog();
        // the wheel offers 0 to 9 hours; the user turns it to 7
        turn(wheels, 7);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_approve).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_reject).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_partially_approve).getVisibility());
        assertEquals("7 hrs 0 mins", ((TextView) detail.findViewById(R.id.tv_working_hours)).getText().toString());
        wheels.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        detail.findViewById(R.id.tv_partially_approve).performClick();
        yes();
        waitForResult("Partially Approved");
        assertEquals("PartiallyApproved", odDay().get("authorizeStatus").getAsString());
        assertEquals("7:0", odDay().get("approvedDuration").getAsString());
    }

    @Test
    public void theApproverRejectsAnOdDayOnItsScreenAndTheListMovesOn() throws Exception {
        ODApprovalDetailActivity detail = approvalScreen();
        detail.findViewById(R.id.tv_reject).performClick();
        yes();
        waitForResult("Rejected");
        assertEquals("Rejected", odDay().get("authorizeStatus").getAsString());
        yes();
        assertTrue(detail.isFinishing());
        assertFalse(odDay().has("approvedDuration") && !odDay().get("approvedDuration").getAsString().equals("0:0"));
    }
}
