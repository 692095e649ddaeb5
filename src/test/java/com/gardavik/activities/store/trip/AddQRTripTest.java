package com.gardavik.activities.store.trip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.gardavik.AppScreens;
import com.gardavik.activities.store.StoreScreens;
import com.gardavik.activities.store.mrn.SuppliersActivity;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddQRTripTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /** Taps Scan and answers the scanner's request with the code, as the scanner app would. */
    private static void scan(Activity screen, String code) {
        screen.findViewById(R.id.btn_scan).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        AppScreens.idle();
    }

    @Test
    public void aScannedTripIsAddedToItsPurchaseOrderLine() throws Exception {
        Activity home = StoreScreens.home("asha", "asha@123");
        Activity screen = StoreScreens.open(home, AddQRTripActivity.createIntent(home));
        scan(screen, "{\"po_id\":1,\"po_no\":\"PO-1\",\"item_id\":2,\"item_name\":\"Sand\",\"supplier_id\":1,\"department_id\":1,"
                + "\"indent_id\":1,\"requisition_id\":1,\"is_hr_material\":0,\"government_trip_no\":\"GT-5\",\"truck_no\":\"MH12 QR 1\","
                + "\"transport_no\":\"Swift\",\"challan_no\":\"C-7\",\"quantity\":5}");
        assertEquals("PO-1 · Sand - 5 · truck MH12 QR 1", StoreScreens.text(screen, R.id.tv_trip));

        screen.findViewById(R.id.btn_submit).performClick();
        AppScreens.waitFor(screen::isFinishing);
        assertEquals("Trip added successfully!", ShadowToast.getTextOfLatestToast());

        Activity suppliers = StoreScreens.open(home, SuppliersActivity.createIntent(home));
        Spinner items = suppliers.findViewById(R.id.sp_item);
        AppScreens.waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 2);
        assertEquals("Sand (15.0 Cum)", items.getItemAtPosition(1).toString());
    }

    @Test
    public void aCodeThatIsNoTripIsRefused() throws Exception {
        Activity home = StoreScreens.home("asha", "asha@123");
        Activity screen = StoreScreens.open(home, AddQRTripActivity.createIntent(home));
        scan(screen, "{\"empId\":\"102\",\"messId\":\"1\"}");
        assertEquals("This is not a trip QR code", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_submit).getVisibility());
    }
}
