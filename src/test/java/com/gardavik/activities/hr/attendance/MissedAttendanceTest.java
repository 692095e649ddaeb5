package com.gardavik.activities.hr.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.AppScreens;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class MissedAttendanceTest {

    private static final LocalDate DAY = LocalDate.now().minusDays(1);

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        StringUtils.token = null;
        AuthRepository.resetInstance(RuntimeEnvironment.getApplication());
    }

    static Activity signIn(String user) throws Exception {
        AppHelper.clearAppData(false, false);
        return AppScreens.home(user, user + "@123", user.equals("asha") ? "North" : null);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppScreens.idle();
        return activity;
    }

    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        return list.getChildAt(position);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static RecyclerView requests(Activity screen) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.rv_hr_request_list);
        AppScreens.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    static void pickDate(Activity form, int id) {
        form.findViewById(id).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(DAY.getYear(), DAY.getMonthValue() - 1, DAY.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.idle();
    }

    static void pickTime(Activity form, int id, int hour, int minute) {
        form.findViewById(id).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.idle();
    }

    /** Asha's form for yesterday 09:00 to 17:30, Present at the office, from her request list. */
    static Activity applyForm(UserPendingAttendanceActivity mine) throws InterruptedException {
        mine.findViewById(R.id.btn_apply).performClick();
        Activity form = AppScreens.next();
        Spinner statuses = form.findViewById(R.id.spinner_attendance_status);
        Spinner workTypes = form.findViewById(R.id.spinner_work_type);
        AppScreens.waitFor(() -> statuses.getAdapter().getCount() == 2 && workTypes.getAdapter().getCount() == 3);
        pickDate(form, R.id.tv_checkIn_date);
        pickTime(form, R.id.tv_check_in_time, 9, 0);
        ((EditText) form.findViewById(R.id.et_reason)).setText("Phone battery died at the site");
        return form;
    }

    /**
     * Asha applies with a photo from the gallery; Ravi partially approves 8 hours; Asha, from Home's
     * Apply tile, sees it, its photo in the photo dialog and its trail, which names who acted.
     */
    @Test
    public void appliedRequestIsPartiallyApprovedByTheApprover() throws Exception {
        signIn("asha");
        UserPendingAttendanceActivity mine = open(UserPendingAttendanceActivity.class,
                UserPendingAttendanceActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        Activity form = applyForm(mine);
        pickDate(form, R.id.tv_checkout_date);
        pickTime(form, R.id.tv_check_out_time, 17, 30);
        assertEquals("8.30", text(form.getWindow().getDecorView(), R.id.tv_duration));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(form.getCacheDir(), "gate_register.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        form.findViewById(R.id.btn_choose_file).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        ShadowDialog.reset();
        form.findViewById(R.id.btn_apply).performClick();
        AppScreens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.idle();
        assertTrue(form.isFinishing());

        signIn("ravi");
        ApproverPendingAttendanceActivity approver = open(ApproverPendingAttendanceActivity.class,
                ApproverPendingAttendanceActivity.createIntent(RuntimeEnvironment.getApplication()));
        View pending = row(requests(approver), 0);
        assertEquals("Pending", text(pending, R.id.tv_status));
        assertEquals("Asha Verma(EMP101)", text(pending, R.id.tv_name));
        pending.findViewById(R.id.tv_partially_approve).performClick();
        AppScreens.idle();
        View dialog = ((AppCompatActivity) approver).getSupportFragmentManager().findFragmentByTag("Approval").getView();
        ((EditText) dialog.findViewById(R.id.et_hour)).setText("8");
        ((EditText) dialog.findViewById(R.id.et_minut)).setText("0");
        ((EditText) dialog.findViewById(R.id.et_remark)).setText("Gate register shows 8 hours");
        dialog.findViewById(R.id.tv_approve).performClick();
        RecyclerView list = approver.findViewById(R.id.rv_hr_request_list);
        AppScreens.waitFor(() -> "Partially Approved".equals(text(row(list, 0), R.id.tv_status)));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ll_action).getVisibility());

        AppScreens.tile(signIn("asha"), "Apply").findViewById(R.id.card_attendance_status).performClick();
        UserPendingAttendanceActivity again = (UserPendingAttendanceActivity) AppScreens.next();
        View decided = row(requests(again), 0);
        assertEquals("Partially Approved", text(decided, R.id.tv_status));
        assertEquals("8.0 Hrs", text(decided, R.id.tv_approvedDuration));
        assertEquals("Office", text(decided, R.id.tv_work_type));
        assertEquals(View.VISIBLE, decided.findViewById(R.id.iv_file_photo).getVisibility());
        decided.findViewById(R.id.iv_file_photo).performClick();
        AppScreens.idle();
        assertTrue(again.getFragmentManager().findFragmentByTag("ImagePreview") != null);
        decided.findViewById(R.id.iv_info_icon).performClick();
        AppScreens.waitFor(() -> again.getSupportFragmentManager().findFragmentByTag("Leave Trail") != null);
        RecyclerView trail = again.getSupportFragmentManager().findFragmentByTag("Leave Trail").getView().findViewById(R.id.leave_trail_recycler_view);
        assertEquals("Asha Verma", text(row(trail, 0), R.id.tv_name));
        assertEquals("Ravi Kulkarni", text(row(trail, 1), R.id.tv_name));
    }

    /** Two hours and five minutes are sent as 2.05, not as 2.5 (two and a half hours). */
    @Test
    public void aWorkSpanWithFewMinutesIsSentWithTwoDigitMinutes() throws Exception {
        signIn("asha");
        UserPendingAttendanceActivity mine = open(UserPendingAttendanceActivity.class,
                UserPendingAttendanceActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        Activity form = applyForm(mine);
        pickDate(form, R.id.tv_checkout_date);
        pickTime(form, R.id.tv_check_out_time, 11, 5);
        ShadowDialog.reset();
        form.findViewById(R.id.btn_apply).performClick();
        AppScreens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("2.05", backend.data().getAsJsonArray("missedAttendance").get(0).getAsJsonObject().get("duration").getAsString());
    }

    /**
     * A form without check-out is not sent; a rejection needs a remark; the owner's state filter
     * then finds the request only under Rejected.
     */
    @Test
    public void formWithoutCheckOutIsRefusedAndRejectionNeedsRemark() throws Exception {
        signIn("asha");
        UserPendingAttendanceActivity mine = open(UserPendingAttendanceActivity.class,
                UserPendingAttendanceActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        Activity form = applyForm(mine);
        form.findViewById(R.id.btn_apply).performClick();
        AppScreens.idle();
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_check_out_time_error).getVisibility());
        assertEquals(0, backend.data().getAsJsonArray("missedAttendance").size());
        pickDate(form, R.id.tv_checkout_date);
        pickTime(form, R.id.tv_check_out_time, 18, 0);
        ShadowDialog.reset();
        form.findViewById(R.id.btn_apply).performClick();
        AppScreens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(1, backend.data().getAsJsonArray("missedAttendance").size());

        signIn("ravi");
        ApproverPendingAttendanceActivity approver = open(ApproverPendingAttendanceActivity.class,
                ApproverPendingAttendanceActivity.createIntent(RuntimeEnvironment.getApplication()));
        row(requests(approver), 0).findViewById(R.id.tv_reject).performClick();
        AppScreens.idle();
        View dialog = approver.getSupportFragmentManager().findFragmentByTag("Approval").getView();
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_duration).getVisibility());
        dialog.findViewById(R.id.tv_approve).performClick();
        assertEquals("Please enter remark!", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_remark)).setText("No gate entry that day");
        dialog.findViewById(R.id.tv_approve).performClick();
        RecyclerView list = approver.findViewById(R.id.rv_hr_request_list);
        AppScreens.waitFor(() -> "Rejected".equals(text(row(list, 0), R.id.tv_status)));

        signIn("asha");
        UserPendingAttendanceActivity again = open(UserPendingAttendanceActivity.class,
                UserPendingAttendanceActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        RecyclerView mineList = requests(again);
        // the menu lists the states, which come from the server: open it once they are in
        AppScreens.waitFor(() -> {
            again.findViewById(R.id.iv_menu).performClick();
            return ShadowPopupMenu.getLatestPopupMenu().getMenu().size() > 0;
        });
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Pending", menu.getMenu().getItem(0).getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        AppScreens.waitFor(() -> mineList.getAdapter().getItemCount() == 0);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(3));
        AppScreens.waitFor(() -> mineList.getAdapter().getItemCount() == 1);
        assertEquals("Rejected", text(row(mineList, 0), R.id.tv_status));
    }
}
