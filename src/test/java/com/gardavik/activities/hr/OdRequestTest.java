package com.gardavik.activities.hr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.AppScreens;
import com.gardavik.activities.hr.attendance.ApproverPendingAttendanceActivity;
import com.gardavik.activities.hr.attendance.ODRequestDetailsActivity;
import com.gardavik.activities.hr.attendance.ODRequestDetailsForApproverActivity;
import com.gardavik.activities.hr.attendance.ODRequestListActivity;
import com.gardavik.activities.hr.attendance.ODStatusActivity;
import com.gardavik.activities.hr.attendance.UserPendingAttendanceActivity;
import com.gardavik.activities.hr.leave.HRLeaveRequestActivity;
import com.gardavik.activities.hr.leave.HRRequestMainActivity;
import com.gardavik.activities.hr.leave.LeaveStatusActivity;
import com.gardavik.activities.odexpense.OdDaysTest;
import com.gardavik.attendance2.AuthRepository;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;
import com.gardavik.util.StringUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.LocalDate;

/**
 * The HR requests hub (tiles 503/504) and its OD cards: the approver's OD requests (approve in
 * the row, partial approval or rejection on the request's screen) and my OD status.
 */
@RunWith(RobolectricTestRunner.class)
public class OdRequestTest {

    private Backend backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        StringUtils.token = null;
        AuthRepository.resetInstance(app);
        // the seed's OD day of Asha (9 hours, pending) falls today, in the lists' month
        String day = LocalDate.now().toString();
        JsonObject od = odDay();
        od.addProperty("date", day);
        od.getAsJsonObject("checkIn").addProperty("time", day + " 03:30:00");
        od.getAsJsonObject("checkOut").addProperty("time", day + " 12:30:00");
    }

    private JsonObject odDay() {
        return backend.data().getAsJsonArray("attendance").get(0).getAsJsonObject();
    }

    /** From the start to the hub, as tile 503 (0, requests for me) or 504 (1, apply) opens it. */
    private Activity hub(String user, String password, String site, int callerType) throws Exception {
        Activity home = AppScreens.home(user, password, site);
        home.startActivity(HRRequestMainActivity.createIntent(home, callerType));
        return AppScreens.next();
    }

    private String opened(Activity hub, int card) {
        hub.findViewById(card).performClick();
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private static RecyclerView list(Activity screen, int id, int rows) throws InterruptedException {
        RecyclerView list = screen.findViewById(id);
        AppScreens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        assertEquals(rows, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        return list;
    }

    @Test
    public void hubCardsOpenTheirScreens() throws Exception {
        Activity requests = hub("ravi", "ravi@123", null, 0);
        assertEquals(View.VISIBLE, requests.findViewById(R.id.ll_request).getVisibility());
        assertEquals(View.GONE, requests.findViewById(R.id.ll_status).getVisibility());
        assertEquals(HRLeaveRequestActivity.class.getName(), opened(requests, R.id.card_leave_request));
        assertEquals(ODRequestListActivity.class.getName(), opened(requests, R.id.card_od_request));
        assertEquals(ApproverPendingAttendanceActivity.class.getName(), opened(requests, R.id.card_attendance_request));

        requests.startActivity(HRRequestMainActivity.createIntent(requests, 1));
        Activity apply = AppScreens.next();
        assertEquals(View.VISIBLE, apply.findViewById(R.id.ll_status).getVisibility());
        assertEquals(LeaveStatusActivity.class.getName(), opened(apply, R.id.card_leave_status));
        assertEquals(ODStatusActivity.class.getName(), opened(apply, R.id.card_od_status));
        assertEquals(UserPendingAttendanceActivity.class.getName(), opened(apply, R.id.card_attendance_status));
    }

    /** Ravi's OD requests, opened from the hub's card: a day header above Asha's pending day. */
    private Activity odRequests() throws Exception {
        Activity requests = hub("ravi", "ravi@123", null, 0);
        requests.findViewById(R.id.card_od_request).performClick();
        return AppScreens.next();
    }

    @Test
    public void anOdRequestIsApprovedInItsRowAndThenListedAsApproved() throws Exception {
        Activity screen = odRequests();
        RecyclerView rows = list(screen, R.id.rv_od_request_list, 2);
        View row = rows.getChildAt(1);
        assertEquals("Asha Verma (EMP101)", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("9 hrs 0 mins", ((TextView) row.findViewById(R.id.tv_duration)).getText().toString());

        row.findViewById(R.id.tv_approve).performClick();
        OdDaysTest.yes();
        OdDaysTest.waitForResult("Approved");
        assertEquals("Approved", odDay().get("authorizeStatus").getAsString());
        assertEquals("9:0", odDay().get("approvedDuration").getAsString());
        OdDaysTest.yes();
        list(screen, R.id.rv_od_request_list, 0);

        // the status menu's Approved lists it again
        screen.findViewById(R.id.iv_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.item_approved));
        assertEquals("Approved", ((TextView) list(screen, R.id.rv_od_request_list, 2).getChildAt(1).findViewById(R.id.tv_status)).getText().toString());
    }

    /** The request's own screen, from its row. */
    private ODRequestDetailsForApproverActivity requestScreen() throws Exception {
        Activity screen = odRequests();
        list(screen, R.id.rv_od_request_list, 2).getChildAt(1).findViewById(R.id.main_card).performClick();
        return (ODRequestDetailsForApproverActivity) AppScreens.next();
    }

    @Test
    public void fewerHoursOnTheWheelOfferOnlyPartialApproval() throws Exception {
        ODRequestDetailsForApproverActivity detail = requestScreen();
        assertEquals("Working Hours(9 hrs 0 mins)", ((TextView) detail.findViewById(R.id.tv_working_hour_title)).getText().toString());

        detail.findViewById(R.id.iv_edit_working_hours).performClick();
        OdDaysTest.turn((AlertDialog) ShadowDialog.getLatestDialog(), 6);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_approve).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_reject).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_partially_approve).getVisibility());

        detail.findViewById(R.id.tv_partially_approve).performClick();
        OdDaysTest.yes();
        OdDaysTest.waitForResult("Partially Approved");
        assertEquals("PartiallyApproved", odDay().get("authorizeStatus").getAsString());
        assertEquals("6:0", odDay().get("approvedDuration").getAsString());
        OdDaysTest.yes();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void anOdRequestIsRejectedOnItsScreenOnlyWhileStillPending() throws Exception {
        ODRequestDetailsForApproverActivity detail = requestScreen();
        // decided elsewhere meanwhile: the stand-in refuses a second decision
        odDay().addProperty("authorizeStatus", "Approved");
        detail.findViewById(R.id.tv_reject).performClick();
        OdDaysTest.yes();
        AppScreens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("This OD request is already Approved."));
        assertTrue(AppScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("This OD request is already Approved."));

        odDay().addProperty("authorizeStatus", "Pending");
        detail.findViewById(R.id.tv_reject).performClick();
        OdDaysTest.yes();
        OdDaysTest.waitForResult("Rejected");
        assertEquals("Rejected", odDay().get("authorizeStatus").getAsString());
    }

    @Test
    public void myOdStatusShowsTheDecidedDayReadOnly() throws Exception {
        odDay().addProperty("authorizeStatus", "PartiallyApproved");
        odDay().addProperty("approvedDuration", "7:30");
        Activity apply = hub("asha", "asha@123", "North", 1);
        apply.findViewById(R.id.card_od_status).performClick();
        Activity status = AppScreens.next();

        RecyclerView days = list(status, R.id.rv_od_status, 2);
        assertEquals("Partially App.", ((TextView) days.getChildAt(1).findViewById(R.id.tv_status)).getText().toString());
        days.getChildAt(1).performClick();
        ODRequestDetailsActivity details = (ODRequestDetailsActivity) AppScreens.next();
        assertEquals("Partially Approved", ((TextView) details.findViewById(R.id.tv_approve_title)).getText().toString());
        assertEquals("9 hrs 0 mins", ((TextView) details.findViewById(R.id.tv_working_hours)).getText().toString());
        assertEquals("7 hrs 30 mins", ((TextView) details.findViewById(R.id.tv_approved_hours)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_approved_hrs).getVisibility());
    }
}
