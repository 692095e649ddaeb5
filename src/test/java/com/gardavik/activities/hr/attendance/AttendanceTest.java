package com.gardavik.activities.hr.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.AppScreens;
import com.gardavik.activities.HomeActivity;
import com.gardavik.activities.HomeTest;
import com.gardavik.attendance3.AttendanceImageRepository;
import com.gardavik.attendance3.OdOfflineRepository;
import com.gardavik.attendance2.AuthRepository;
import com.gardavik.backend.Backend;
import com.gardavik.broadcasts.GeofenceBroadcastReceiver;
import com.gardavik.geofence.GeofenceContext;
import com.gardavik.room.AppDatabase;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.gardavik.demohrm.R;
import com.gardavik.util.StringUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    private Backend backend;
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity home;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        StringUtils.token = null;
        AuthRepository.resetInstance(app);
        prepareDevice(app);
    }

    /**
     * Location and camera granted, a camera app that answers the capture intent; and the
     * FileProvider roots and the Room database of this test's app, as the app opens it at its start
     * (both are kept in statics that outlive a test's app).
     */
    public static void prepareDevice(Application app) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Field database = AppDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        database.set(null, null);
        AppDatabase.getInstance(app);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** From the start: signs Asha in and picks her first site, which opens Home. */
    private void signInAsha() throws Exception {
        Activity sites = AppScreens.signIn("asha", "asha@123");
        RecyclerView list = sites.findViewById(R.id.recycler_select_site);
        AppScreens.waitFor(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.getChildAt(0).performClick();
        sites.findViewById(R.id.btn_submit).performClick();
        home = AppScreens.next();
    }

    /** Taps the entry of Home's tiles or drawer; a drawer entry opens once the drawer has closed. */
    private void tap(int list, String title) {
        HomeTest.row(HomeTest.laidOut(home, list), title).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Puts the device at the point, as its GPS would. */
    private void locate(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
    }

    private void setOnline(boolean online) {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Home's Attendance tile. */
    private MarkAttendanceActivity openMarkAttendance() throws Exception {
        tap(R.id.rv_dashboard, "Attendance");
        MarkAttendanceActivity mark = (MarkAttendanceActivity) AppScreens.next();
        AppScreens.waitFor(() -> visible(mark, R.id.ll_check_in) || visible(mark, R.id.ll_check_out));
        return mark;
    }

    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps check-in or check-out, answers the camera with a picture and returns the confirm screen. */
    private ConfirmCheckInCheckOutActivity takePhoto(MarkAttendanceActivity mark, int button) throws Exception {
        mark.findViewById(button).performClick();
        Intent capture = shadowOf(mark).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the selfie is asked of the front camera
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, capture.getIntExtra("android.intent.extras.CAMERA_FACING", -1));
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(pictureFile(app, output).toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        shadowOf(mark).receiveResult(capture, Activity.RESULT_OK, null);
        ConfirmCheckInCheckOutActivity confirm = (ConfirmCheckInCheckOutActivity) AppScreens.next();
        AppScreens.waitFor(() -> ((TextView) confirm.findViewById(R.id.tv_accuracy)).length() > 0);
        settle();
        return confirm;
    }

    /** The app's file a FileProvider content URI names, found by its name in the app's folders. */
    public static File pictureFile(Application app, Uri uri) throws Exception {
        for (File root : new File[]{app.getExternalFilesDir(null), app.getFilesDir()}) {
            try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(root.toPath())) {
                java.util.Optional<java.nio.file.Path> found = files
                        .filter(path -> path.getFileName().toString().equals(uri.getLastPathSegment())).findFirst();
                if (found.isPresent()) return found.get().toFile();
            }
        }
        throw new AssertionError("no file for " + uri);
    }

    /** Lets the screen's requests in flight be answered. */
    private static void settle() throws InterruptedException {
        long until = System.currentTimeMillis() + 1500;
        AppScreens.waitFor(() -> System.currentTimeMillis() > until);
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Today's record (the seed's OD day is an older one). */
    private JsonObject todaysRecord() {
        for (com.google.gson.JsonElement record : backend.data().getAsJsonArray("attendance")) {
            if (record.getAsJsonObject().get("date").getAsString().equals(java.time.LocalDate.now(java.time.ZoneOffset.UTC).toString())) {
                return record.getAsJsonObject();
            }
        }
        return null;
    }

    private void tapConfirm(ConfirmCheckInCheckOutActivity confirm) {
        ShadowDialog.reset();
        confirm.findViewById(R.id.tv_confirm_checkin_checkout).performClick();
    }

    private void waitForDialog() throws Exception {
        AppScreens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    private void confirmAndWaitForDialog(ConfirmCheckInCheckOutActivity confirm) throws Exception {
        tapConfirm(confirm);
        waitForDialog();
    }

    /** From Home's tile, with her employee code shown; each photo keeps its own id. */
    @Test
    public void checkInAtTheSiteThenCheckOut() throws Exception {
        signInAsha();
        locate(18.5208, 73.8570);
        MarkAttendanceActivity mark = openMarkAttendance();
        assertTrue(visible(mark, R.id.ll_check_in));
        assertEquals("Emp Code: EMP101", ((TextView) mark.findViewById(R.id.tv_emp_code)).getText().toString());
        // Asha may work at the office but not from home
        assertTrue(visible(mark, R.id.tv_office));
        assertFalse(visible(mark, R.id.tv_work_from_home));

        ConfirmCheckInCheckOutActivity confirm = takePhoto(mark, R.id.ll_check_in);
        assertEquals("Confirm Check In", ((TextView) confirm.findViewById(R.id.tv_confirm_checkin_checkout)).getText().toString());
        tapConfirm(confirm);
        // while it is sent, the screen says so: its tasks run one at a time, ahead of the answer
        TextView sending = null;
        for (int task = 0; task < 20 && sending == null; task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            sending = confirm.findViewById(com.google.android.material.R.id.snackbar_text);
        }
        assertEquals("Checking in...", sending.getText().toString());
        waitForDialog();
        assertEquals("Successfully Check-In", dialogText());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.idle();
        assertTrue(confirm.isFinishing());
        JsonObject checkIn = todaysRecord().getAsJsonObject("checkIn");
        assertEquals("11", checkIn.get("locationId").getAsString());
        assertEquals(1, backend.data().getAsJsonArray("attendanceFiles").size());

        mark = openMarkAttendance();
        assertTrue(visible(mark, R.id.ll_check_out));
        confirm = takePhoto(mark, R.id.ll_check_out);
        assertEquals("Confirm Check Out", ((TextView) confirm.findViewById(R.id.tv_confirm_checkin_checkout)).getText().toString());
        confirmAndWaitForDialog(confirm);
        assertEquals("Successfully Check-Out", dialogText());
        assertTrue(todaysRecord().has("checkOut"));
        assertEquals("CHECKOUT", backend.data().getAsJsonArray("attendanceFiles").get(1).getAsJsonObject().get("attendanceType").getAsString());
        assertEquals("F2", backend.data().getAsJsonArray("attendanceFiles").get(1).getAsJsonObject().get("id").getAsString());
    }

    /** Asha may go on outdoor duty: its tab is offered, and her check-in then opens her OD days. */
    @Test
    public void outdoorDutyIsOfferedWhenAllowed() throws Exception {
        signInAsha();
        locate(18.5208, 73.8570);
        MarkAttendanceActivity mark = openMarkAttendance();
        assertTrue(visible(mark, R.id.tv_outdoor));
        mark.findViewById(R.id.tv_outdoor).performClick();
        mark.findViewById(R.id.ll_check_in).performClick();
        assertEquals(com.gardavik.activities.odexpense.UserODListActivity.class.getName(),
                shadowOf(mark).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void outOfRangeCheckInNeedsALocationChosenFromTheSites() throws Exception {
        signInAsha();
        locate(18.9000, 72.8000);
        ConfirmCheckInCheckOutActivity confirm = takePhoto(openMarkAttendance(), R.id.ll_check_in);

        confirmAndWaitForDialog(confirm);
        assertEquals("You are not available at office location. Please select location", dialogText());
        assertNull(todaysRecord());
        ShadowDialog.getLatestDialog().dismiss();

        confirm.findViewById(R.id.tv_select_location_name).performClick();
        AppScreens.idle();
        DialogFragment search = (DialogFragment) confirm.getSupportFragmentManager().findFragmentByTag("Search Location");
        ((EditText) search.getDialog().findViewById(R.id.searchView)).setText("river");
        RecyclerView list = search.getDialog().findViewById(R.id.listView);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        AppScreens.idle();
        assertEquals("River Plant", ((TextView) confirm.findViewById(R.id.tv_select_location_name)).getText().toString());

        confirmAndWaitForDialog(confirm);
        assertEquals("Successfully Check-In", dialogText());
        JsonObject checkIn = todaysRecord().getAsJsonObject("checkIn");
        assertEquals("12", checkIn.get("locationId").getAsString());
        assertTrue(checkIn.get("isOutOfRange").getAsBoolean());
    }

    /** From Home's tile: a check-in confirmed offline is kept, and the app goes back to Home. */
    private void checkInOffline() throws Exception {
        signInAsha();
        locate(18.5208, 73.8570);
        ConfirmCheckInCheckOutActivity confirm = takePhoto(openMarkAttendance(), R.id.ll_check_in);

        setOnline(false);
        confirmAndWaitForDialog(confirm);
        assertEquals("Offline Successfully Check-In", dialogText());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        home = AppScreens.next();
        assertEquals(HomeActivity.class, home.getClass());
        assertNull(todaysRecord());
        assertEquals(1, new OdOfflineRepository(app).getAll().size());
        assertEquals(1, new AttendanceImageRepository(app).getImages().size());
    }

    /** The drawer's Attendance, offline: the kept rows are listed (Room answers them on its own thread). */
    private MarkAttendanceActivity openOfflineFromTheDrawer() throws Exception {
        tap(R.id.rv_diesel_list, "Attendance");
        MarkAttendanceActivity mark = (MarkAttendanceActivity) AppScreens.next();
        AppScreens.waitFor(() -> visible(mark, R.id.offlineAttendanceLayout));
        return mark;
    }

    /** Offline, the drawer's Attendance lists the kept row. */
    @Test
    public void checkInMadeOfflineIsKeptAndSyncedWhenTheNetworkReturns() throws Exception {
        checkInOffline();
        MarkAttendanceActivity mark = openOfflineFromTheDrawer();
        assertEquals(1, ((RecyclerView) mark.findViewById(R.id.offlineAttendanceRecycler)).getAdapter().getItemCount());

        setOnline(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppScreens.waitFor(() -> new OdOfflineRepository(app).getAll().isEmpty());
        assertTrue(new OdOfflineRepository(app).getAll().isEmpty());
        assertEquals("11", todaysRecord().getAsJsonObject("checkIn").get("locationId").getAsString());
        assertEquals(1, backend.data().getAsJsonArray("attendanceFiles").size());
        AppScreens.waitFor(() -> !visible(mark, R.id.offlineAttendanceLayout));
        assertFalse(visible(mark, R.id.offlineAttendanceLayout));
    }

    /** After an offline check-in the offline screen offers Check Out, not a second Check In. */
    @Test
    public void offlineCheckInIsFollowedByCheckOut() throws Exception {
        checkInOffline();
        MarkAttendanceActivity mark = openOfflineFromTheDrawer();
        assertTrue(visible(mark, R.id.ll_check_out));
        assertFalse(visible(mark, R.id.ll_check_in));
    }

    /** A day kept offline with both halves syncs with the screen open; its sent check-in is no crash. */
    @Test
    public void aKeptDayWhoseCheckInIsSentStaysListedWhileItsCheckOutSyncs() throws Exception {
        checkInOffline();
        ConfirmCheckInCheckOutActivity confirm = takePhoto(openOfflineFromTheDrawer(), R.id.ll_check_out);
        confirmAndWaitForDialog(confirm);
        assertEquals("Offline Successfully Check-Out", dialogText());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        home = AppScreens.next();
        MarkAttendanceActivity mark = openOfflineFromTheDrawer();
        assertEquals(1, ((RecyclerView) mark.findViewById(R.id.offlineAttendanceRecycler)).getAdapter().getItemCount());

        setOnline(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppScreens.waitFor(() -> new OdOfflineRepository(app).getAll().isEmpty());
        assertTrue(todaysRecord().has("checkOut"));
    }

    /** Home's Attendance waits while the offline check-in is unsynced, syncs it, then opens. */
    @Test
    public void homeAttendanceWaitsForTheOfflineCheckInToSync() throws Exception {
        checkInOffline();
        setOnline(true);
        tap(R.id.rv_dashboard, "Attendance");
        assertEquals("Your last attendance still pending, please wait for sync.", dialogText());
        AppScreens.waitFor(() -> new OdOfflineRepository(app).getAll().isEmpty());
        assertEquals("11", todaysRecord().getAsJsonObject("checkIn").get("locationId").getAsString());
        assertTrue(visible(openMarkAttendance(), R.id.ll_check_out));
    }

    @Test
    public void monthViewShowsTheDayCheckedInAsPresentWithItsDetails() throws Exception {
        signInAsha();
        locate(18.5208, 73.8570);
        confirmAndWaitForDialog(takePhoto(openMarkAttendance(), R.id.ll_check_in));
        assertEquals("Successfully Check-In", dialogText());

        app.startActivity(ViewAttendanceListActivity.createIntent(app).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Activity month = AppScreens.next();
        RecyclerView days = month.findViewById(R.id.rv_attendance_list);
        AppScreens.waitFor(() -> days.getAdapter().getItemCount() > 0);
        int today = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.DAY_OF_MONTH);
        assertEquals(today, days.getAdapter().getItemCount());
        assertEquals("1P / " + (today - 1) + "A", ((TextView) month.findViewById(R.id.tv_leave_details)).getText().toString());

        // the month picker reloads the month chosen
        ShadowDialog.reset();
        month.findViewById(R.id.tv_calender_filter).performClick();
        AppScreens.idle();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        AppScreens.waitFor(() -> days.getAdapter().getItemCount() == today);

        days.measure(0, 0);
        days.layout(0, 0, 720, 100000);
        View row = days.getLayoutManager().findViewByPosition(today - 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_checkin_checkout).getVisibility());
        row.findViewById(R.id.iv_info_icon).performClick();
        AppScreens.idle();
        DialogFragment details = (DialogFragment) ((AppCompatActivity) month).getSupportFragmentManager().findFragmentByTag("Attendance Details");
        assertEquals("Present", ((TextView) details.getView().findViewById(R.id.tv_status)).getText().toString());
        assertEquals("Office", ((TextView) details.getView().findViewById(R.id.tv_workType)).getText().toString());
    }

    @Test
    public void leavingTheSiteGeofenceChecksTheUserOutAndSaysSo() throws Exception {
        signInAsha();
        locate(18.5208, 73.8570);
        confirmAndWaitForDialog(takePhoto(openMarkAttendance(), R.id.ll_check_in));
        assertEquals("Successfully Check-In", dialogText());

        // Play services reports the exit through the PendingIntent the geofences are added with;
        // Android makes a receiver for each broadcast (Robolectric made its own before the app
        // had started), so a new one takes it
        leaveTheSite();

        JsonObject checkOut = todaysRecord().getAsJsonObject("checkOut");
        assertEquals(18.53, checkOut.get("latitude").getAsDouble(), 1e-6);
        Notification notice = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(5656);
        assertEquals("You Have Been Checked Out", shadowOf(notice).getContentText().toString());
    }

    private void leaveTheSite() throws InterruptedException {
        Location away = new Location(LocationManager.GPS_PROVIDER);
        away.setLatitude(18.5300);
        away.setLongitude(73.8700);
        Intent exit = shadowOf(new GeofenceContext(app).getPendingIntent()).getSavedIntent()
                .putExtra(GeofencingEvent.EXTRA_TRANSITION, Geofence.GEOFENCE_TRANSITION_EXIT)
                .putExtra(GeofencingEvent.EXTRA_GEOFENCE_IDS, new String[]{"11"})
                .putExtra(GeofencingEvent.EXTRA_TRIGGERING_LOCATION, away);
        new GeofenceBroadcastReceiver().onReceive(app, exit);
        AppScreens.waitFor(() -> todaysRecord().has("checkOut"));
    }

    @Test
    public void aCheckOutTheServerRefusesShowsItsMessage() throws Exception {
        signInAsha();
        locate(18.5208, 73.8570);
        confirmAndWaitForDialog(takePhoto(openMarkAttendance(), R.id.ll_check_in));
        ConfirmCheckInCheckOutActivity confirm = takePhoto(openMarkAttendance(), R.id.ll_check_out);
        // while the confirm screen is open, the geofence exit checks her out
        leaveTheSite();
        String checkedOut = todaysRecord().getAsJsonObject("checkOut").get("time").getAsString();

        confirmAndWaitForDialog(confirm);
        assertEquals("Not checked in.", dialogText());
        assertEquals(checkedOut, todaysRecord().getAsJsonObject("checkOut").get("time").getAsString());
    }
}
