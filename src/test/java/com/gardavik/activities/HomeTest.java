package com.gardavik.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.AppScreens;
import com.gardavik.attendance2.AuthRepository;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;
import com.gardavik.util.PrefUtils;
import com.gardavik.util.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Home from the start: every dashboard tile and drawer entry of the seed users, and the tiles'
 * rules (attendance, logout, face attendance's permissions).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        StringUtils.token = null;
        AuthRepository.resetInstance(RuntimeEnvironment.getApplication());
    }

    /** A screen's title: the first text it shows. */
    private static String title(Activity screen) {
        return AppScreens.texts(screen.findViewById(android.R.id.content)).get(0);
    }

    /**
     * What a tap led to: the screen opened (its class and title), a permission request, a toast, a choice (each choice then followed) or a message.
     */
    private static String outcome(Runnable tap) throws Exception {
        ShadowDialog.reset();
        ShadowToast.reset();
        tap.run();
        AppScreens.idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (next != null && next.getComponent() == null) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next.getAction();
        }
        if (next != null) {
            Activity screen = AppScreens.next();
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
            screen.finish();
            return screen.getClass().getSimpleName() + ": " + title(screen);
        }
        if (ShadowToast.getTextOfLatestToast() != null) return "toast " + ShadowToast.getTextOfLatestToast();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return "nothing";
        ListView choices = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getListView() : null;
        if (choices != null && choices.getAdapter() != null) {
            List<String> followed = new ArrayList<>();
            for (int i = 0; i < choices.getAdapter().getCount(); i++) {
                int choice = i;
                Dialog asked = i == 0 ? dialog : reopen(tap);
                ListView list = ((AlertDialog) asked).getListView();
                followed.add(list.getAdapter().getItem(choice) + " -> "
                        + outcome(() -> list.performItemClick(null, choice, 0)));
            }
            return "choose " + followed;
        }
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return "message " + message;
    }

    private static Dialog reopen(Runnable tap) {
        tap.run();
        AppScreens.idle();
        return ShadowDialog.getLatestDialog();
    }

    public static RecyclerView laidOut(Activity home, int id) {
        RecyclerView list = home.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 5000);
        return list;
    }

    public static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.tv_title)).getText().toString().equals(title)) return row;
        }
        throw new AssertionError("no row " + title);
    }

    /** Taps every tile of Home's dashboard in turn. */
    private static List<String> walkTiles(Activity home) throws Exception {
        RecyclerView grid = laidOut(home, R.id.rv_dashboard);
        List<String> walked = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View tile = grid.findViewHolderForAdapterPosition(i).itemView;
            walked.add(((TextView) tile.findViewById(R.id.tv_title)).getText() + " -> " + outcome(tile::performClick));
        }
        return walked;
    }

    private static void grantAttendancePermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void everyTileOfTheSiteEngineerOpensItsScreen() throws Exception {
        Activity home = AppScreens.home("asha", "asha@123", "North Yard");
        grantAttendancePermissions();

        assertEquals(Arrays.asList(
                "Requisitions -> RequisitionsActivity: Requisitions",
                "Indents -> IndentsActivity: Indents",
                "Purchase Orders -> PosActivity: Purchase Orders",
                "Supplier Trips -> choose [Add Trip -> SuppliersActivity: Add Trip, Scan Trip QR -> AddQRTripActivity: Scan Trip QR]",
                "Diesel -> DieselsActivity: Diesel",
                "Site Transfers -> choose [Stock Transfers -> TransfersActivity: Stock Transfers, Transfers Gatepass -> GatePassesActivity: Transfer Gatepasses]",
                "Machine States -> StatesActivity: Plant and machinery states",
                "Services -> ServicesActivity: Job services",
                "Daily Progress -> DprsActivity: DPR",
                "Inventory -> toast Coming Soon",
                "Reports -> toast Coming Soon",
                "Assets -> toast Coming Soon",
                "Contracts -> toast Coming Soon",
                "Attendance -> MarkAttendanceActivity: Attendance",
                "Apply -> HRRequestMainActivity: Apply",
                "Attendance List -> ViewAttendanceListActivity: Attendance",
                "Pay Slip -> PaySlipActivity: Pay Slip",
                "Holidays -> HolidayListMainActivity: Holidays",
                "Loans -> LoanSelectionMainActivity: Loan",
                "Advances -> LoanSelectionMainActivity: Advance",
                "Mess -> MessUserActivity: Mess",
                "Tasks -> TaskManagementMainActivity: Tasks",
                "Reimbursement -> UserReimbursementActivity: Reimbursement",
                "On Duty -> UserODSelectionActivity: On Duty",
                "Sites -> SitesActivity: Choose site",
                "Address Book -> AddressBookActivity: Address Book",
                "Password -> PasswordActivity: Change password",
                "Logout -> message Do you want to logout?"), walkTiles(home));
    }

    /** Face attendance opens only once its permissions are granted; the manager's attendance is the hub. */
    @Test
    public void everyTileOfTheHrManagerOpensItsScreen() throws Exception {
        Activity home = AppScreens.home("ravi", "ravi@123", null);
        View faceTile = row(laidOut(home, R.id.rv_dashboard), "Face Attendance");
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", outcome(faceTile::performClick));
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        grantAttendancePermissions();

        assertEquals(Arrays.asList(
                "Requisitions -> RequisitionsActivity: Requisitions",
                "Attendance -> AttendanceMainActivity: Attendance",
                "Notifications -> HRNotificationActivity: Notifications",
                "Requests For Me -> HRRequestMainActivity: Requests For Me",
                "Face Attendance -> AdvancedAttendanceFaceRecognitionActivity: Face Attendance",
                "Mess Admin -> MessAdminActivity: Mess",
                "Candidates -> CandidateTrackerActivity: Candidates",
                "Advances -> LoanSelectionMainActivity: Advance",
                "Tasks -> TaskManagementMainActivity: Tasks",
                "Reimbursement -> UserReimbursementActivity: Reimbursement",
                "On Duty -> UserODSelectionActivity: On Duty",
                "Address Book -> AddressBookActivity: Address Book",
                "Password -> PasswordActivity: Change password",
                "Logout -> message Do you want to logout?"), walkTiles(home));
    }

    /** Each entry opens 500 ms after the drawer is asked to close; route 13 asks which screen. */
    @Test
    public void everyDrawerEntryOpensItsScreenAfterTheDrawerCloses() throws Exception {
        Activity home = AppScreens.home("asha", "asha@123", "North Yard");
        grantAttendancePermissions();
        RecyclerView drawer = laidOut(home, R.id.rv_diesel_list);
        assertEquals(Arrays.asList("Asha Verma", "Site Engineer", "Version: 1.0"), AppScreens.texts(home.findViewById(R.id.ll_header)));

        List<String> walked = new ArrayList<>();
        for (int i = 0; i < drawer.getAdapter().getItemCount(); i++) {
            View entry = drawer.findViewHolderForAdapterPosition(i).itemView;
            walked.add(((TextView) entry.findViewById(R.id.tv_title)).getText() + " -> " + outcome(() -> {
                entry.performClick();
                AppScreens.idle();
                assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }));
        }
        walked.add("header -> " + outcome(home.findViewById(R.id.ll_header)::performClick));

        assertEquals(Arrays.asList(
                "Requisitions -> RequisitionsActivity: Requisitions",
                "Indents -> IndentsActivity: Indents",
                "Purchase Orders -> PosActivity: Purchase Orders",
                "Supplier Trips -> SuppliersActivity: Add Trip",
                "Diesel -> DieselsActivity: Diesel",
                "Site Transfers -> choose [Stock Transfers -> TransfersActivity: Stock Transfers, Transfers Gatepass -> GatePassesActivity: Transfer Gatepasses]",
                "Machine States -> StatesActivity: Plant and machinery states",
                "Services -> ServicesActivity: Job services",
                "Daily Progress -> DprsActivity: DPR",
                "Inventory -> toast Coming Soon",
                "Reports -> toast Coming Soon",
                "Assets -> toast Coming Soon",
                "Contracts -> toast Coming Soon",
                "Attendance -> MarkAttendanceActivity: Attendance",
                "Sites -> SitesActivity: Choose site",
                "Address Book -> AddressBookActivity: Address Book",
                "Password -> PasswordActivity: Change password",
                "Logout -> message Do you want to logout?",
                "header -> UserProfileActivity: My profile"), walked);
    }

    /**
     * Attendance waits while offline attendance is unsynced and needs a connection; logout asks,
     * then signs out and opens the login screen.
     */
    @Test
    public void attendanceWaitsForSyncAndNetworkAndLogoutSignsOut() throws Exception {
        Activity home = AppScreens.home("asha", "asha@123", "North Yard");
        RecyclerView grid = laidOut(home, R.id.rv_dashboard);
        View attendance = row(grid, "Attendance");

        PrefUtils.putBoolean(home, "is_offline_attendance_pending", true);
        assertEquals("message Your last attendance still pending, please wait for sync.", outcome(attendance::performClick));
        PrefUtils.putBoolean(home, "is_offline_attendance_pending", false);
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("message No internet connection. Please connect and try again.", outcome(attendance::performClick));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        row(grid, "Logout").performClick();
        AppScreens.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppScreens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), AppScreens.next().getClass().getName());
    }
}
