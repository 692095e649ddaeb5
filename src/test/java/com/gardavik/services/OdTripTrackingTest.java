package com.gardavik.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.test.platform.app.InstrumentationRegistry;

import com.gardavik.AppScreens;
import com.gardavik.activities.hr.attendance.AttendanceTest;
import com.gardavik.activities.odexpense.OdDaysTest;
import com.gardavik.attendance2.AuthRepository;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;
import com.gardavik.room.AppDatabase;
import com.gardavik.util.PrefUtils;
import com.gardavik.util.StringUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OdTripTrackingTest {

    private Backend backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        StringUtils.token = null;
        AuthRepository.resetInstance(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Field database = AppDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        database.set(null, null);
    }

    /** The GPS fix 6 s after the one before (updates come at most every 5 s). */
    private void locate(double latitude, double longitude) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        AppScreens.idle();
    }

    private List<JsonObject> uploaded(String odId) {
        List<JsonObject> points = new ArrayList<>();
        for (JsonElement element : backend.data().getAsJsonArray("odLocationTracks")) {
            if (element.getAsJsonObject().get("outdoorDutyId").getAsString().equals(odId)) points.add(element.getAsJsonObject());
        }
        return points;
    }

    @Test
    public void whileAnOdTripIsOnPointsMoreThanTenMetresApartAreUploaded() throws Exception {
        Activity home = AppScreens.home("asha", "asha@123", "North");
        // What the OD list saves on an OD check-in, then its start of the service
        PrefUtils.putString(home, "od_id", "OD-ASHA-2");
        PrefUtils.putBoolean(home, "is_trip_ongoing", true);
        ContextCompat.startForegroundService(home, new Intent(home.getApplicationContext(), LocationUpdateServiceNew.class));
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(LocationUpdateServiceNew.class, started).create().startCommand(0, 1);

        locate(18.5204, 73.8567);
        // until the app has its answer too, and cleared the point it sent
        AppScreens.waitFor(() -> uploaded("OD-ASHA-2").size() == 1 && new com.gardavik.attendance3.OdLocationRepository(app).getRowCount() == 0);
        locate(18.52043, 73.8567); // about 3 m on: not kept
        locate(18.5220, 73.8567); // about 180 m on
        AppScreens.waitFor(() -> uploaded("OD-ASHA-2").size() == 2);

        List<JsonObject> points = uploaded("OD-ASHA-2");
        assertEquals(2, points.size());
        assertEquals(18.522, points.get(1).get("latitude").getAsDouble(), 1e-9);
        AppScreens.waitFor(() -> new com.gardavik.attendance3.OdLocationRepository(app).getRowCount() == 0);
        assertEquals(0, new com.gardavik.attendance3.OdLocationRepository(app).getRowCount());
    }

    @Test
    public void anOdTripCheckedInAndOutFromMyOdDaysHasTheDistanceWalked() throws Exception {
        AttendanceTest.prepareDevice(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        locate(18.5204, 73.8567);
        Activity hub = AppScreens.tile(AppScreens.home("asha", "asha@123", "North"), "On Duty");
        Activity mine = OdDaysTest.mine(hub);
        OdDaysTest.photo(mine, R.id.btn_check_in).findViewById(R.id.tv_confirm_checkin_checkout).performClick();
        OdDaysTest.waitForResult("Success");
        OdDaysTest.yes();
        // back on my OD days, the list starts the trip's location service
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(mine);
        Robolectric.buildService(LocationUpdateServiceNew.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        locate(18.5204, 73.8567);
        locate(18.5276, 73.8567); // about 0.8 km north
        OdDaysTest.photo(OdDaysTest.mine(hub), R.id.btn_check_out).findViewById(R.id.tv_confirm_checkin_checkout).performClick();
        OdDaysTest.waitForResult("Success");
        View today = OdDaysTest.list(OdDaysTest.mine(hub), R.id.rv_od_request).getChildAt(0);
        assertEquals("0.80 KM", ((TextView) today.findViewById(R.id.tv_distance)).getText().toString());
    }
}
