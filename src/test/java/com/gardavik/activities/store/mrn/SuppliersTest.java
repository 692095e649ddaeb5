package com.gardavik.activities.store.mrn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;

import com.gardavik.AppScreens;
import com.gardavik.activities.store.StoreScreens;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SuppliersTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /** The Add Trip screen once the first supplier's first PO's lines are listed. */
    private static Activity addTrip(Activity home) throws Exception {
        Activity screen = StoreScreens.open(home, SuppliersActivity.createIntent(home));
        Spinner items = screen.findViewById(R.id.sp_item);
        AppScreens.waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 2);
        assertEquals("PO-1", ((Spinner) screen.findViewById(R.id.sp_po)).getSelectedItem().toString());
        return screen;
    }

    private static void fill(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aTripWithAPhotoIsAddedAndLowersWhatIsPending() throws Exception {
        Activity home = StoreScreens.home("asha", "asha@123");
        Activity screen = addTrip(home);
        assertEquals("Cement OPC 53 (90.0 Bag)", ((Spinner) screen.findViewById(R.id.sp_item)).getSelectedItem().toString());
        fill(screen, R.id.et_government_trip_no, "GT-778");
        fill(screen, R.id.et_truck_no, "MH12 XY 4455");
        fill(screen, R.id.et_quantity, "40");
        fill(screen, R.id.et_challan_no, "CH-19");

        File photo = File.createTempFile("challan", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        screen.findViewById(R.id.btn_add_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals("1 photo(s)", StoreScreens.text(screen, R.id.tv_photos));

        screen.findViewById(R.id.btn_submit).performClick();
        AppScreens.waitFor(screen::isFinishing);
        assertEquals("Trip added successfully!", ShadowToast.getTextOfLatestToast());

        Activity again = addTrip(home);
        assertEquals("Cement OPC 53 (50.0 Bag)", ((Spinner) again.findViewById(R.id.sp_item)).getSelectedItem().toString());
    }

    @Test
    public void aTripAboveWhatIsPendingIsRefused() throws Exception {
        Activity screen = addTrip(StoreScreens.home("asha", "asha@123"));
        fill(screen, R.id.et_quantity, "95");
        screen.findViewById(R.id.btn_submit).performClick();
        AppScreens.waitFor(() -> "Quantity exceeds the pending quantity".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Quantity exceeds the pending quantity", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
