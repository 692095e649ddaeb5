package com.gardavik.activities.store.diesel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.gardavik.AppScreens;
import com.gardavik.adapters.diesel.DieselAdapter;
import com.gardavik.demohrm.R;
import com.gardavik.diesel.Diesel;
import com.gardavik.util.AppHelper;
import com.gardavik.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DieselIssueTest {

    private DieselsActivity diesels;

    @Before
    public void setUp() throws Exception {
        DieselsTest.startFresh();
        // FileProvider keeps the folders of the first app it served; this test's app has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Context app = RuntimeEnvironment.getApplication();
        // a camera app, as a device has, and the camera permission granted
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        diesels = DieselsTest.openDiesels();
        RecyclerView rows = diesels.findViewById(R.id.rv_diesels);
        AppScreens.waitFor(() -> rows.getAdapter().getItemCount() == 3 && DieselsTest.text(diesels, R.id.tv_tab_tanker).equals("Tanker (1)"));
    }

    private static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Taps the row showing the name and returns the issue screen it opens. */
    private Activity openRow(String name) {
        RecyclerView rows = diesels.findViewById(R.id.rv_diesels);
        rows.measure(0, 0);
        rows.layout(0, 0, 720, 1280);
        DieselAdapter adapter = (DieselAdapter) rows.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getDisplayName().equals(name)) rows.getChildAt(i).performClick();
        }
        Activity issue = AppScreens.next();
        AppScreens.idle();
        return issue;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens the camera from the button and answers it with a picture, as the camera app would. */
    private static void takePhoto(Activity issue, int button) throws Exception {
        issue.findViewById(button).performClick();
        Intent capture = shadowOf(issue).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // the output uri names a file under the app's files folder ("files" root of file_paths)
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(issue.getFilesDir(), output.getPath().substring("/files/".length())).toPath(),
                new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        shadowOf(issue).receiveResult(capture, Activity.RESULT_OK, null);
    }

    private static void fill(Activity issue, String quantity, String odometer) throws Exception {
        type(issue, R.id.tiet_quantityIssued, quantity);
        type(issue, R.id.tiet_readingCurrentOdo, odometer);
        type(issue, R.id.tiet_readingCurrentFuel, "30");
        takePhoto(issue, R.id.iv_addOdoFiles);
        takePhoto(issue, R.id.iv_addFuelFiles);
        ShadowDialog.reset();
        issue.findViewById(R.id.btn_positive).performClick();
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.idle();
    }

    /** Confirms the issue and waits for the success message, which comes a second later. */
    private static void confirmIssue(Activity issue) {
        assertEquals(issue.getString(R.string.alert_issuing_vehicles), message());
        ok();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Requisition issued successfully.", message());
        ok();
        assertTrue(issue.isFinishing());
    }

    private static int pendingPhotos() {
        return AppHelper.getDatabase().getDieselSyncFileDao().getAllEntries().size();
    }

    private static double tankerStock() {
        return AppHelper.getDatabase().getDieselTankerDao().getAllTankers().get(0).getStock();
    }

    @Test
    public void issueOnlineSendsTheSlipWithItsPhotosAndLowersTheTankerStock() throws Exception {
        setOnline(true);
        Activity issue = openRow("MH12 AB 1234");
        assertEquals("60", ((TextView) issue.findViewById(R.id.tiet_quantityRequested)).getText().toString());
        assertEquals("800", ((TextView) issue.findViewById(R.id.tiet_quantityAvailable)).getText().toString());

        fill(issue, "50", "12100");
        confirmIssue(issue);
        AppScreens.waitFor(() -> pendingPhotos() == 0 && AppHelper.getDatabase().getDieselIssueDao().getAllRequestsSync().isEmpty());

        assertEquals(0, pendingPhotos());
        assertEquals(750, tankerStock(), 0.001);
        // the server has issued it: the next refresh drops it and brings the server's stock
        diesels.findViewById(R.id.btn_refresh).performClick();
        RecyclerView rows = diesels.findViewById(R.id.rv_diesels);
        AppScreens.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(750, tankerStock(), 0.001);
    }

    @Test
    public void issueOfflineIsKeptOnTheDeviceAndSyncSendsIt() throws Exception {
        setOnline(false);
        Activity issue = openRow("MH12 AB 1234");
        fill(issue, "50", "12100");
        confirmIssue(issue);
        AppScreens.waitFor(() -> DieselsTest.text(diesels, R.id.tv_tab_issued).equals("Issued (1)"));

        assertEquals("Issued (1)", DieselsTest.text(diesels, R.id.tv_tab_issued));
        assertEquals(1, pendingPhotos());
        assertEquals(750, tankerStock(), 0.001);
        // the open row stays, now from the new reading
        assertEquals(12100, AppHelper.getDatabase().getDieselIssueDao().findMachineRequest(501).getLastOdoReading(), 0.001);

        setOnline(true);
        diesels.findViewById(R.id.btn_sync).performClick();
        AppScreens.waitFor(() -> pendingPhotos() == 0 && AppHelper.getDatabase().getDieselIssueDao().getAllRequestsSync().isEmpty());
        assertEquals(0, pendingPhotos());
        diesels.findViewById(R.id.btn_refresh).performClick();
        AppScreens.waitFor(() -> DieselsTest.text(diesels, R.id.tv_tab_issued).equals("Issued (0)")
                && ((RecyclerView) diesels.findViewById(R.id.rv_diesels)).getAdapter().getItemCount() == 2);
        assertEquals("Issued (0)", DieselsTest.text(diesels, R.id.tv_tab_issued));
        assertEquals(2, ((RecyclerView) diesels.findViewById(R.id.rv_diesels)).getAdapter().getItemCount());
    }

    @Test
    public void issueQuantityAndReadingsAreCheckedBeforeAnythingIsSent() throws Exception {
        setOnline(true);
        Activity issue = openRow("MH12 AB 1234");
        type(issue, R.id.tiet_quantityIssued, "70");
        issue.findViewById(R.id.btn_positive).performClick();
        assertEquals("Issue quantity cannot exceed requested quantity!", message());

        type(issue, R.id.tiet_quantityIssued, "60");
        type(issue, R.id.tiet_readingCurrentOdo, "11900");
        issue.findViewById(R.id.btn_positive).performClick();
        assertEquals("Current odometer reading cannot be less than last odometer reading!", message());

        type(issue, R.id.tiet_readingCurrentOdo, "12100");
        type(issue, R.id.tiet_readingCurrentFuel, "30");
        issue.findViewById(R.id.btn_positive).performClick();
        assertEquals("Add odometer image(s)!", message());
        assertEquals(0, AppHelper.getDatabase().getDieselIssueDao().getAllRequestsSync().size());
    }

    @Test
    public void runningAboveTheMaximumIsIssuedOnlyAfterTheUserAgreesAndMarkedHigh() throws Exception {
        setOnline(false);
        Activity issue = openRow("MH12 AB 1234");
        fill(issue, "50", "12500");
        assertEquals("Running for the equipment is higher than expected maximum value. Do you still want to continue?", message());
        ok();
        confirmIssue(issue);
        AppScreens.waitFor(() -> !AppHelper.getDatabase().getDieselIssueDao().getAllRequestsSync().isEmpty());

        assertEquals(2, AppHelper.getDatabase().getDieselIssueDao().getAllRequestsSync().get(0).getRunningThresholdEnum());
    }

    @Test
    public void aDefectiveOdometerTakesTheRunningFromTheDistanceTravelled() throws Exception {
        setOnline(false);
        Activity issue = openRow("MH12 AB 1234");
        issue.findViewById(R.id.cb_odoDefective).performClick();
        type(issue, R.id.tiet_distanceCovered, "100");
        fill(issue, "50", "");
        confirmIssue(issue);
        AppScreens.waitFor(() -> !AppHelper.getDatabase().getDieselIssueDao().getAllRequestsSync().isEmpty());

        Diesel issued = AppHelper.getDatabase().getDieselIssueDao().getAllRequestsSync().get(0);
        assertEquals(12100, issued.getCurrentOdoReading(), 0.001);
        assertEquals(3, issued.getRunningThresholdEnum());
    }

    @Test
    public void rejectWithAReasonClosesTheRequisitionAndLeavesTheIssueScreen() throws Exception {
        setOnline(true);
        Activity issue = openRow("Kaveri Builders");
        assertTrue(AppScreens.texts(issue.findViewById(R.id.root)).containsAll(java.util.Arrays.asList("Reject", "Issue")));
        issue.findViewById(R.id.btn_negative).performClick();
        Intent intent = shadowOf(issue).getNextStartedActivityForResult().intent;
        Activity reject = AppScreens.next();

        reject.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter the reason.", message());
        type(reject, R.id.et_reason, "Contractor's machine is under repair");
        reject.findViewById(R.id.btn_submit).performClick();
        AppScreens.waitFor(reject::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reject).getResultCode());

        shadowOf(issue).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(issue.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(issue).getResultCode());
        RecyclerView rows = diesels.findViewById(R.id.rv_diesels);
        AppScreens.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void theAssetsGpsFuelIsShownAndTheIssueKeepsWhereItWasMadeAndHowFarFromTheAsset() throws Exception {
        setOnline(false);
        // the last fix the location service saved
        PrefUtils.saveLocation(RuntimeEnvironment.getApplication(), "18.5204", "73.8567");
        Activity issue = openRow("MH12 AB 1234");
        TextView gps = issue.findViewById(R.id.tiet_quantityGps);
        AppScreens.waitFor(() -> gps.getText().toString().equals("42.5"));
        assertEquals("42.5", gps.getText().toString());

        fill(issue, "50", "12100");
        confirmIssue(issue);
        AppScreens.waitFor(() -> !AppHelper.getDatabase().getDieselIssueDao().getAllRequestsSync().isEmpty());
        Diesel issued = AppHelper.getDatabase().getDieselIssueDao().getAllRequestsSync().get(0);
        assertEquals(18.5204, issued.getIssuedAtLatitude(), 1e-6);
        assertEquals(111, issued.getIssueDistanceToEquipment(), 2);
        assertEquals(3, issued.getRunningThresholdEnum());

        // the next asset has no tracker: nothing of the vehicle's is shown or kept
        Activity asset = openRow("DG-02");
        assertEquals("Not available", ((TextView) asset.findViewById(R.id.tiet_quantityGps)).getText().toString());
        fill(asset, "10", "1505");
        confirmIssue(asset);
        AppScreens.waitFor(() -> AppHelper.getDatabase().getDieselIssueDao().getAllRequestsSync().size() == 2);
        assertEquals(0, AppHelper.getDatabase().getDieselIssueDao().getAllRequestsSync().stream()
                .filter(slip -> slip.getEquipmentId() == 502).findFirst().get().getIssueDistanceToEquipment(), 0);
    }

    @Test
    public void anAssetWithoutOperatorShowsItsSupervisorAndAsksForRunHours() throws Exception {
        Activity issue = openRow("DG-02");
        TextView operator = issue.findViewById(R.id.tiet_operator);

        assertEquals("Anil Shinde", operator.getText().toString());
        assertEquals("Current run hours", ((TextInputLayout) issue.findViewById(R.id.til_readingCurrentOdo)).getHint().toString());
    }
}
