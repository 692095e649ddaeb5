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
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;

/**
 * On-duty days from Home's OD tile (516): the hub, my OD days with today's OD check-in (with visit
 * details) and check-out, and an expense, and the approver's OD list with its approval screen
 * (approve, reject, partial approval by the hours wheel).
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
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.5204);
        here.setLongitude(73.8567);
        here.setAccuracy(10);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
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

    /** From the start to the OD hub through Home's On Duty tile (516). */
    private Activity hub(String user, String password, String site) throws Exception {
        RecyclerView tiles = list(AppScreens.home(user, password, site), R.id.rv_dashboard);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i);
            if (((TextView) tile.findViewById(R.id.tv_title)).getText().toString().equals("On Duty")) tile.performClick();
        }
        return AppScreens.next();
    }

    /** My OD days, opened from the hub. */
    public static Activity mine(Activity hub) throws InterruptedException {
        hub.findViewById(R.id.card_user_task_mgmt).performClick();
        Activity mine = AppScreens.next();
        list(mine, R.id.rv_od_request);
        return mine;
    }

    /** Taps check-in or check-out on my OD days and answers the camera: the confirmation opens. */
    public static ConfirmCheckInCheckOutActivity photo(Activity mine, int button) throws Exception {
        AppScreens.waitFor(() -> mine.findViewById(button).getVisibility() == View.VISIBLE);
        mine.findViewById(button).performClick();
        Intent capture = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(AttendanceTest.pictureFile(mine.getApplication(), output).toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, (byte) 0xFF, (byte) 0xD9});
        shadowOf(mine).receiveResult(capture, Activity.RESULT_OK, null);
        ConfirmCheckInCheckOutActivity confirm = (ConfirmCheckInCheckOutActivity) AppScreens.next();
        AppScreens.waitFor(() -> ((TextView) confirm.findViewById(R.id.tv_accuracy)).length() > 0);
        return confirm;
    }

    private int points(String odId) {
        int points = 0;
        for (com.google.gson.JsonElement point : backend.data().getAsJsonArray("odLocationTracks")) {
            if (point.getAsJsonObject().get("outdoorDutyId").getAsString().equals(odId)) points++;
        }
        return points;
    }

    public static RecyclerView list(Activity screen, int id) throws InterruptedException {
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
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void myOdDaysAreListedAndTodaysOdWithItsDetailsAndRouteGoesUnderToday() throws Exception {
        Activity hub = hub("asha", "asha@123", "North");
        Activity mine = mine(hub);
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
        ConfirmCheckInCheckOutActivity confirm = photo(mine, R.id.btn_check_in);
        assertEquals(2, AppConstants.workingType);
        assertEquals(1, AppConstants.attendanceType);
        // "Submit details" opens the visit form, whose details go with the check-in
        ((CompoundButton) confirm.findViewById(R.id.checkbox_submit_details)).setChecked(true);
        Intent ask = shadowOf(confirm).getNextStartedActivityForResult().intent;
        Activity form = Robolectric.buildActivity(AddODDetailsActivity.class, ask).setup().get();
        ((EditText) form.findViewById(R.id.et_client_name)).setText("Kaveri Builders");
        ((EditText) form.findViewById(R.id.et_contact_person)).setText("Mr Rao");
        ((EditText) form.findViewById(R.id.et_phone_no)).setText("9876543210");
        ((Spinner) form.findViewById(R.id.spinner_place_of_visit)).setSelection(2);
        ((EditText) form.findViewById(R.id.et_reason_of_visit)).setText("Site survey");
        ((EditText) form.findViewById(R.id.et_discussion_of_summary)).setText("Agreed on the schedule");
        // with a visiting card from the gallery, uploaded before the form hands the details back
        form.findViewById(R.id.iv_add_card_visit).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        java.io.File card = new java.io.File(app.getFilesDir(), "card.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", card);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(card)));
        AppScreens.idle();
        form.findViewById(R.id.btn_add_details).performClick();
        AppScreens.waitFor(form::isFinishing);
        shadowOf(confirm).receiveResult(ask, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        confirm.findViewById(R.id.tv_confirm_checkin_checkout).performClick();
        waitForResult("Success");
        yes();
        JsonObject today = backend.data().getAsJsonArray("attendance").get(backend.data().getAsJsonArray("attendance").size() - 1).getAsJsonObject();
        assertEquals(LocalDate.now().toString(), today.get("date").getAsString());
        String todayId = today.get("id").getAsString();
        JsonObject visitingCard = backend.data().getAsJsonArray("odDetails").get(0).getAsJsonObject().getAsJsonArray("visitingFiles").get(0).getAsJsonObject();
        assertTrue(visitingCard.has("fileId"));
        assertEquals("card.jpg", backend.data().getAsJsonArray("uploadedFiles").get(visitingCard.get("fileId").getAsInt() - 1).getAsJsonObject().get("name").getAsString());

        // back on my OD days, checking out sends the route under today's OD day, not the earlier one
        ConfirmCheckInCheckOutActivity out = photo(mine(hub), R.id.btn_check_out);
        out.findViewById(R.id.tv_confirm_checkin_checkout).performClick();
        AppScreens.waitFor(() -> today.has("checkOut"));
        assertTrue(points(todayId) > 0);
        assertEquals(3, points(odDay().get("id").getAsString()));

        // today's day, checked out, has the visit details given at the check-in
        View todays = list(mine(hub), R.id.rv_od_request).getChildAt(1);
        assertEquals("Details", ((TextView) todays.findViewById(R.id.tv_details)).getText().toString());
        todays.findViewById(R.id.tv_details).performClick();
        Activity details = AppScreens.next();
        assertEquals("Kaveri Builders", ((EditText) details.findViewById(R.id.et_client_name)).getText().toString());
        assertEquals("Agreed on the schedule", ((EditText) details.findViewById(R.id.et_discussion_of_summary)).getText().toString());
    }

    @Test
    public void myOdDaysAreListedAgainOnceADayHasAnExpense() throws Exception {
        Activity hub = hub("asha", "asha@123", "North");
        list(mine(hub), R.id.rv_od_request).getChildAt(0).findViewById(R.id.tv_expense).performClick();
        Activity expense = AppScreens.next();
        AppScreens.waitFor(() -> ((TextView) expense.findViewById(R.id.tv_total_amount)).length() > 0);
        expense.findViewById(R.id.iv_add_new_expense).performClick();
        AppScreens.idle();
        View bill = ((FragmentActivity) expense).getSupportFragmentManager().findFragmentByTag("Add Expense").getView();
        ((Spinner) bill.findViewById(R.id.spinner_expense_type)).setSelection(1);
        AppScreens.idle();
        ((EditText) bill.findViewById(R.id.et_bill_number)).setText("F-1");
        ((EditText) bill.findViewById(R.id.et_amount)).setText("420");
        ((EditText) bill.findViewById(R.id.et_reason)).setText("Lunch with the client");
        bill.findViewById(R.id.btn_add_details).performClick();
        AppScreens.idle();
        expense.findViewById(R.id.btn_add_details).performClick();
        AppScreens.waitFor(expense::isFinishing);

        // the Food bill has no rate: the list still comes, with the day's expense
        View row = list(mine(hub), R.id.rv_od_request).getChildAt(0);
        assertEquals("Expenses", ((TextView) row.findViewById(R.id.tv_expense)).getText().toString());
        // the day's route opens with the day, parcelled on a device as here
        row.findViewById(R.id.iv_checkin_map).performClick();
        Intent route = shadowOf(app).getNextStartedActivity();
        android.os.Parcel parcel = android.os.Parcel.obtain();
        route.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(odDay().get("id").getAsString(), Intent.CREATOR.createFromParcel(parcel).<com.gardavik.model.attendance.OdRequestModel>getParcelableExtra("ODRequestModel").getId());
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
