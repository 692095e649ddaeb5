package com.gardavik.liveTracking;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.gardavik.AppScreens;
import com.gardavik.attendance2.AuthRepository;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;
import com.gardavik.model.attendance.OdRequestModel;
import com.gardavik.util.StringUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveTrackingTest {

    private Backend backend;
    private GoogleMap map;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        StringUtils.token = null;
        AuthRepository.resetInstance(RuntimeEnvironment.getApplication());
    }

    /** As the OD lists open a row's route. */
    private void openRoute(String checkOutTime) throws Exception {
        Activity home = AppScreens.home("asha", "asha@123", "North");
        OdRequestModel od = new OdRequestModel();
        od.setId("OD-ASHA-1");
        od.setCheckOutTime(checkOutTime);
        home.startActivity(new Intent(home, LiveTrackingActivity.class).putExtra("ODRequestModel", od));
        FragmentActivity screen = (FragmentActivity) AppScreens.next();
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map = m);
        AppScreens.waitFor(() -> map != null && !map.getPolylines().isEmpty());
    }

    @Test
    public void theRouteOfAFinishedOdDayIsDrawnWithoutPointsThatHadNoFix() throws Exception {
        openRoute("2026-12-15 18:00:00");
        List<LatLng> route = map.getPolylines().get(0).getPoints();
        assertEquals(2, route.size());
        assertEquals(18.5304, route.get(1).latitude, 1e-9);
        assertEquals(2, map.getMarkers().size());
        assertEquals(18.5254, map.getCameraTarget().latitude, 1e-9);
    }

    @Test
    public void aTripStillOnIsFetchedAgainEveryTenSeconds() throws Exception {
        openRoute(null);
        JsonObject point = new JsonObject();
        point.addProperty("outdoorDutyId", "OD-ASHA-1");
        point.addProperty("latitude", 18.54);
        point.addProperty("longitude", 73.87);
        point.addProperty("createdOn", "2026-12-15T10:00:00.000+0530");
        backend.data().getAsJsonArray("odLocationTracks").add(point);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AppScreens.waitFor(() -> map.getPolylines().get(0).getPoints().size() == 3);
        assertEquals(3, map.getPolylines().get(0).getPoints().size());
    }
}
