package com.gardavik.activities.store.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.AppScreens;
import com.gardavik.activities.pnm.PnmScreens;
import com.gardavik.activities.store.StoreScreens;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TransfersTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /** The list of the tab (0 open, 1 closed) once it holds the rows. */
    public static RecyclerView list(Activity screen, int tab, int listId, int rows) throws Exception {
        ((TabLayout) screen.findViewById(R.id.tl_pages)).getTabAt(tab).select();
        AppScreens.idle();
        RecyclerView list = screen.findViewById(listId);
        AppScreens.waitFor(() -> list.getAdapter().getItemCount() == rows);
        assertEquals(rows, list.getAdapter().getItemCount());
        return list;
    }

    /** Taps a row and returns the details screen it opens once the details are loaded. */
    public static Activity openRow(RecyclerView list, int position) throws Exception {
        StoreScreens.row(list, position).performClick();
        AppScreens.waitFor(() -> shadowOf(((Activity) list.getContext()).getApplication()).peekNextStartedActivity() != null);
        return AppScreens.next();
    }

    private static Activity transfers() throws Exception {
        Activity home = StoreScreens.home("asha", "asha@123");
        return StoreScreens.open(home, TransfersActivity.createIntent(home));
    }

    @Test
    public void anOpenTransferIsForceClosedAndMovesToTheClosedList() throws Exception {
        Activity screen = transfers();
        RecyclerView open = list(screen, 0, R.id.rv_transfers, 2);
        assertEquals("TR-1", StoreScreens.rowTexts(open, 0).get(0));

        Activity details = openRow(open, 0);
        assertEquals("North Yard \u2192 River Plant", StoreScreens.text(details, R.id.tv_sites));
        assertTrue(AppScreens.texts(details.findViewById(R.id.ll_items)).contains("Cement OPC 53 - 20 Bag"));
        ((EditText) details.findViewById(R.id.et_reason)).setText("Cancelled at source");
        details.findViewById(R.id.btn_force_close).performClick();
        AppScreens.waitFor(details::isFinishing);
        assertEquals("Transfer force closed", ShadowToast.getTextOfLatestToast());
        StoreScreens.returnResult(screen, details);

        AppScreens.waitFor(() -> open.getAdapter().getItemCount() == 1);
        assertEquals("TR-2", StoreScreens.rowTexts(open, 0).get(0));
        RecyclerView closed = list(screen, 1, R.id.rv_transfers, 2);
        assertEquals("Force closed", StoreScreens.rowTexts(closed, 0).get(3));
    }

    @Test
    public void aTransferWithoutViewRightOrAForceCloseWithoutReasonIsRefused() throws Exception {
        Activity screen = transfers();
        RecyclerView open = list(screen, 0, R.id.rv_transfers, 2);
        ShadowDialog.reset();
        StoreScreens.row(open, 1).performClick();
        AppScreens.idle();
        assertEquals("You don't have permission to view this transfer.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        Activity details = openRow(open, 0);
        details.findViewById(R.id.btn_force_close).performClick();
        AppScreens.waitFor(() -> "Please give a reason".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Please give a reason", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
    }

    @Test
    public void theOpenListsOpenTheirFilter() throws Exception {
        Activity home = StoreScreens.home("asha", "asha@123");
        Activity transfers = StoreScreens.open(home, TransfersActivity.createIntent(home));
        assertEquals(Arrays.asList("Category", "Mechanical"),
                PnmScreens.filter(transfers, list(transfers, 0, R.id.rv_transfers, 2), 1, 0, 6, 1));
        Activity gatepasses = StoreScreens.open(home, GatePassesActivity.createIntent(home));
        assertEquals(Arrays.asList("Category", "Mechanical"),
                PnmScreens.filter(gatepasses, list(gatepasses, 0, R.id.rv_gatepasses, 1), 1, 0, 6, 1));
    }

    @Test
    public void anOpenGatepassIsApprovedAndMovesToTheClosedList() throws Exception {
        Activity home = StoreScreens.home("asha", "asha@123");
        Activity screen = StoreScreens.open(home, GatePassesActivity.createIntent(home));
        RecyclerView closed = list(screen, 1, R.id.rv_gatepasses, 1);
        assertEquals("GP-2", StoreScreens.rowTexts(closed, 0).get(0));
        RecyclerView open = list(screen, 0, R.id.rv_gatepasses, 1);

        Activity details = openRow(open, 0);
        assertEquals("GP-1", StoreScreens.text(details, R.id.tv_number));
        assertEquals("2026-12-04 · MH12 AB 1234", StoreScreens.text(details, R.id.tv_date));
        assertEquals(View.GONE, details.findViewById(R.id.btn_force_close).getVisibility());

        ((EditText) details.findViewById(R.id.et_reason)).setText("Checked at gate");
        details.findViewById(R.id.btn_approve).performClick();
        AppScreens.waitFor(details::isFinishing);
        assertEquals("Gatepass approved", ShadowToast.getTextOfLatestToast());
        StoreScreens.returnResult(screen, details);
        AppScreens.waitFor(() -> open.getAdapter().getItemCount() == 0);
        assertEquals("Closed", StoreScreens.rowTexts(list(screen, 1, R.id.rv_gatepasses, 2), 0).get(3));
    }
}
