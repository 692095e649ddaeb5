package com.gardavik.activities.hr.leave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.AppScreens;
import com.gardavik.activities.HolidayListMainActivity;
import com.gardavik.attendance2.AuthRepository;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class LeaveTest {

    private static final LocalDate FIRST = LocalDate.now().withDayOfMonth(1);

    @Before
    public void setUp() throws Exception {
        Backend.start();
        StringUtils.token = null;
        AuthRepository.resetInstance(RuntimeEnvironment.getApplication());
    }

    /** Signs in from the app's start (choosing the first site where there is a choice). */
    static void signIn(String user, String password) throws InterruptedException {
        AppHelper.clearAppData(false, false);
        Activity screen = AppScreens.signIn(user, password);
        RecyclerView sites = screen.findViewById(R.id.recycler_select_site);
        if (sites != null) {
            AppScreens.waitFor(() -> sites.getAdapter().getItemCount() > 0);
            row(sites, 0).performClick();
            screen.findViewById(R.id.btn_submit).performClick();
            AppScreens.next();
        }
    }

    static <T extends Activity> T open(Class<T> type, android.content.Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppScreens.idle();
        return activity;
    }

    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        return list.getChildAt(position);
    }

    static void pickDate(View field, LocalDate date) {
        field.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.idle();
    }

    static void waitForDialog() throws InterruptedException {
        AppScreens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.idle();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Asha applies for Casual Leave on the first two days of this month from My Leaves. */
    static LeaveStatusActivity applyForLeave(int to) throws InterruptedException {
        signIn("asha", "asha@123");
        LeaveStatusActivity status = open(LeaveStatusActivity.class, LeaveStatusActivity.createIntent(RuntimeEnvironment.getApplication()));
        status.findViewById(R.id.btn_apply_for_leave).performClick();
        Activity apply = AppScreens.next();
        Spinner types = apply.findViewById(R.id.spinner_leave_type);
        AppScreens.waitFor(() -> types.getAdapter().getCount() == 4);
        types.setSelection(2);
        pickDate(apply.findViewById(R.id.tv_from_date), FIRST);
        pickDate(apply.findViewById(R.id.tv_to_date), FIRST.plusDays(to));
        ((EditText) apply.findViewById(R.id.et_reason)).setText("Village fair");
        AppScreens.idle();
        ShadowDialog.reset();
        apply.findViewById(R.id.btn_apply_for_leave).performClick();
        waitForDialog();
        confirm();
        assertTrue(apply.isFinishing());
        return status;
    }

    @Test
    public void appliedLeaveIsApprovedByTheApproverAndShowsApprovedToTheApplicant() throws Exception {
        applyForLeave(1);

        View row = requestRow();
        assertEquals("Asha Verma (EMP101)", text(row, R.id.tv_name));
        assertEquals("2 Days", text(row, R.id.tv_number_of_day));
        assertTrue(approve(row).isFinishing());

        assertEquals("Approved", myLeaveStatus());
    }

    /** Approves the request of the row as it stands, through the approve screen. */
    static Activity approve(View row) throws InterruptedException {
        row.findViewById(R.id.tv_approve).performClick();
        Activity approve = AppScreens.next();
        ShadowDialog.reset();
        approve.findViewById(R.id.btn_apply_for_leave).performClick();
        waitForDialog();
        confirm();
        return approve;
    }

    /** Ravi's leave requests, waiting for the one row of Asha's request. */
    static View requestRow() throws InterruptedException {
        signIn("ravi", "ravi@123");
        HRLeaveRequestActivity requests = open(HRLeaveRequestActivity.class, HRLeaveRequestActivity.createIntent(RuntimeEnvironment.getApplication()));
        RecyclerView list = requests.findViewById(R.id.rv_hr_request_list);
        AppScreens.waitFor(() -> list.getAdapter().getItemCount() == 1);
        return row(list, 0);
    }

    static String myLeaveStatus() throws InterruptedException {
        signIn("asha", "asha@123");
        LeaveStatusActivity status = open(LeaveStatusActivity.class, LeaveStatusActivity.createIntent(RuntimeEnvironment.getApplication()));
        RecyclerView leaves = status.findViewById(R.id.rv_leaves_list);
        AppScreens.waitFor(() -> leaves.getAdapter().getItemCount() == 1);
        return text(row(leaves, 0), R.id.tv_status);
    }

    @Test
    public void rejectionNeedsARemark() throws Exception {
        applyForLeave(1);
        requestRow().findViewById(R.id.tv_reject).performClick();
        Activity reject = AppScreens.next();
        ShadowDialog.reset();
        reject.findViewById(R.id.btn_apply_for_leave).performClick();
        AppScreens.idle();

        assertEquals(View.VISIBLE, reject.findViewById(R.id.tv_remark_error).getVisibility());
        assertEquals(null, ShadowDialog.getLatestDialog());
        ((EditText) reject.findViewById(R.id.et_remark)).setText("Site audit that week");
        reject.findViewById(R.id.btn_apply_for_leave).performClick();
        waitForDialog();
        confirm();
        assertEquals("Rejected", myLeaveStatus());
    }

    @Test
    public void partialApprovalOfNarrowedDates() throws Exception {
        applyForLeave(1);
        requestRow().findViewById(R.id.tv_partially_approve).performClick();
        Activity approve = AppScreens.next();
        pickDate(approve.findViewById(R.id.tv_to_date), FIRST);
        assertEquals("Partial Approve", ((TextView) approve.findViewById(R.id.btn_apply_for_leave)).getText().toString());
        assertEquals("1", ((TextView) approve.findViewById(R.id.tv_approve_dates)).getText().toString());
        ShadowDialog.reset();
        approve.findViewById(R.id.btn_apply_for_leave).performClick();
        waitForDialog();
        assertEquals("Leave Request has been partially approved", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        confirm();
        assertEquals("PartiallyApproved", myLeaveStatus());
    }

    @Test
    public void applicantCancelsAPendingLeave() throws Exception {
        applyForLeave(0);
        LeaveStatusActivity status = open(LeaveStatusActivity.class, LeaveStatusActivity.createIntent(RuntimeEnvironment.getApplication()));
        RecyclerView list = status.findViewById(R.id.rv_leaves_list);
        AppScreens.waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        Activity view = AppScreens.next();
        assertEquals("Casual Leave", ((TextView) view.findViewById(R.id.tv_leave_type)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.btn_apply_for_leave).getVisibility());
        assertFalse(view.findViewById(R.id.et_reason).isFocusable());

        row(list, 0).findViewById(R.id.tv_cancel).performClick();
        confirm();
        waitForDialog();
        assertEquals("Leave Request has been cancelled.", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        confirm();
        AppScreens.waitFor(() -> "Cancelled".equals(text(row(list, 0), R.id.tv_status)));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_cancel).getVisibility());
    }

    @Test
    public void halfDayNeedsOneDateAndLeaveBeyondTheBalanceIsRefused() throws Exception {
        signIn("asha", "asha@123");
        LeaveStatusActivity status = open(LeaveStatusActivity.class, LeaveStatusActivity.createIntent(RuntimeEnvironment.getApplication()));
        RecyclerView balances = status.findViewById(R.id.balance_leave_recyclerview);
        AppScreens.waitFor(() -> balances.getAdapter().getItemCount() == 4);
        assertEquals("12.0", text(row(balances, 1), R.id.tv_remaining));
        status.findViewById(R.id.btn_apply_for_leave).performClick();
        Activity apply = AppScreens.next();
        Spinner types = apply.findViewById(R.id.spinner_leave_type);
        AppScreens.waitFor(() -> types.getAdapter().getCount() == 4);
        types.setSelection(2);
        pickDate(apply.findViewById(R.id.tv_from_date), FIRST);
        pickDate(apply.findViewById(R.id.tv_to_date), FIRST.plusDays(2));
        ((EditText) apply.findViewById(R.id.et_reason)).setText("Trip");
        ((CheckBox) apply.findViewById(R.id.cb_half_day_leave)).setChecked(true);
        apply.findViewById(R.id.btn_apply_for_leave).performClick();
        assertEquals("Start and end date should be same", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        confirm();
        ((CheckBox) apply.findViewById(R.id.cb_half_day_leave)).setChecked(false);
        ShadowDialog.reset();
        apply.findViewById(R.id.btn_apply_for_leave).performClick();
        waitForDialog();

        assertEquals("Only 2.0 days of Casual Leave are left.", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        confirm();
        assertFalse(apply.isFinishing());
    }

    @Test
    public void trailListsEachStepOfTheRequest() throws Exception {
        applyForLeave(1);
        View row = requestRow();
        approve(row);

        row.findViewById(R.id.iv_info_icon).performClick();
        FragmentManager fragments = ((FragmentActivity) row.getContext()).getSupportFragmentManager();
        AppScreens.waitFor(() -> fragments.findFragmentByTag("Leave Trail") != null);
        RecyclerView steps = fragments.findFragmentByTag("Leave Trail").getView().findViewById(R.id.leave_trail_recycler_view);

        assertEquals(2, steps.getAdapter().getItemCount());
        assertEquals("Approved", text(row(steps, 1), R.id.tv_status));
        assertEquals("Ravi Kulkarni (Approver)", text(row(steps, 1), R.id.tv_name));
    }

    @Test
    public void holidaysListOnlyTheActiveAnnualOnes() throws Exception {
        signIn("asha", "asha@123");
        Activity holidays = open(HolidayListMainActivity.class,
                HolidayListMainActivity.LAUNCHER.createIntent(RuntimeEnvironment.getApplication()));
        RecyclerView list = holidays.findViewById(R.id.holidayRecyclerView);
        AppScreens.waitFor(() -> list.getAdapter().getItemCount() > 0);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("26/01/2026", text(row(list, 0), R.id.holidayDateText));
        assertEquals("Independence Day", text(row(list, 1), R.id.holidayNameText));
    }

    /** A refused holidays request ends the wait with a message instead of leaving the screen blank. */
    @Test
    public void holidaysTellWhenTheServerRefuses() throws Exception {
        signIn("asha", "asha@123");
        StringUtils.token = "lapsed";
        ShadowDialog.reset();
        open(HolidayListMainActivity.class, HolidayListMainActivity.LAUNCHER.createIntent(RuntimeEnvironment.getApplication()));
        waitForDialog();

        assertEquals("Unable to load holiday configuration", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void approverFiltersByMonthAndLeaveType() throws Exception {
        signIn("ravi", "ravi@123");
        HRLeaveRequestActivity requests = open(HRLeaveRequestActivity.class, HRLeaveRequestActivity.createIntent(RuntimeEnvironment.getApplication()));
        RecyclerView list = requests.findViewById(R.id.rv_hr_request_list);
        requests.findViewById(R.id.tv_calender_filter).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.np_month)).setValue(2);
        ((NumberPicker) picker.findViewById(R.id.np_year)).setValue(2026);
        confirm();
        AppScreens.waitFor(() -> list.getAdapter().getItemCount() == 1);

        assertEquals("March", ((TextView) requests.findViewById(R.id.tv_calender_filter)).getText().toString());
        View row = row(list, 0);
        assertEquals("Approved", text(row, R.id.tv_status));
        assertEquals(View.GONE, row.findViewById(R.id.ll_action).getVisibility());
        requests.findViewById(R.id.iv_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Sick Leave", menu.getMenu().getItem(0).getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        AppScreens.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
