package com.gardavik.activities.hr.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gardavik.AppScreens;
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

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SupervisorAttendanceTest {

    private Backend backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        StringUtils.token = null;
        AuthRepository.resetInstance(app);
        AttendanceTest.prepareDevice(app);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(18.5402);
        location.setLongitude(73.8801);
        location.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
    }

    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theHubOpensOwnAttendanceAndTheSupervisorsPicker() throws Exception {
        AppScreens.signIn("ravi", "ravi@123");
        app.startActivity(AttendanceMainActivity.Companion.createIntent(app, true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Activity hub = AppScreens.next();
        assertTrue(visible(hub, R.id.card_supervisor));

        hub.findViewById(R.id.card_user).performClick();
        assertEquals(MarkAttendanceActivity.class, AppScreens.next().getClass());
        hub.findViewById(R.id.card_supervisor).performClick();
        assertEquals(SupervisorAttendanceActivity.class, AppScreens.next().getClass());
    }

    @Test
    public void supervisorChecksAnEmployeeInByCode() throws Exception {
        AppScreens.signIn("ravi", "ravi@123");
        app.startActivity(SupervisorAttendanceActivity.Companion.createIntent(app).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Activity picker = AppScreens.next();
        ((EditText) picker.findViewById(R.id.et_employee_code)).setText("EMP101");
        picker.findViewById(R.id.btn_submit).performClick();

        SupervisorMarkAttendanceActivity mark = (SupervisorMarkAttendanceActivity) AppScreens.next();
        AppScreens.waitFor(() -> visible(mark, R.id.ll_check_in));
        assertEquals("Asha Verma", ((TextView) mark.findViewById(R.id.tv_name)).getText().toString());

        mark.findViewById(R.id.ll_check_in).performClick();
        Intent capture = shadowOf(mark).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(AttendanceTest.pictureFile(app, output).toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 7, (byte) 0xFF, (byte) 0xD9});
        ShadowDialog.reset();
        shadowOf(mark).receiveResult(capture, Activity.RESULT_OK, null);
        AppScreens.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        assertEquals("Successfully Check-In",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        JsonObject record = backend.data().getAsJsonArray("attendance").get(backend.data().getAsJsonArray("attendance").size() - 1).getAsJsonObject();
        assertEquals(101, record.get("employeeId").getAsInt());
        assertEquals(102, record.getAsJsonObject("checkIn").get("markedBy").getAsInt());
    }
}
