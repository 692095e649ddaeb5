package com.gardavik.activities.store.po;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.AppScreens;
import com.gardavik.activities.store.StoreScreens;
import com.gardavik.activities.store.transfer.TransfersTest;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PosTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    private static Activity pos() throws Exception {
        Activity home = StoreScreens.home("asha", "asha@123");
        return StoreScreens.open(home, PosActivity.createIntent(home));
    }

    @Test
    public void anOpenPoShowsItsLinesMrnsAndTerms() throws Exception {
        RecyclerView open = TransfersTest.list(pos(), 1, R.id.rv_pos, 2);
        assertEquals("[PO-1, Shree Cement Traders, 2026-12-01 · 68000.00, Open]", StoreScreens.rowTexts(open, 0).toString());

        Activity details = TransfersTest.openRow(open, 0);
        assertEquals("PO-1", StoreScreens.text(details, R.id.tv_number));
        assertTrue(AppScreens.texts(details.findViewById(R.id.ll_items)).contains("Cement OPC 53 - 100 Bag @ 380"));
        assertEquals("[MRN-1 · Cement OPC 53 - 10 · truck MH12 AA 1010]", AppScreens.texts(details.findViewById(R.id.ll_mrns)).toString());

        details.findViewById(R.id.btn_terms).performClick();
        AppScreens.idle();
        DialogFragment terms = (DialogFragment) ((AppCompatActivity) details).getSupportFragmentManager().findFragmentByTag("terms");
        assertEquals("Payment within 30 days of delivery. Delivery at site.",
                ((TextView) terms.getView().findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void pendingAndClosedListsAndTheFilterScreensDepartment() throws Exception {
        Activity screen = pos();
        RecyclerView pending = TransfersTest.list(screen, 0, R.id.rv_pos, 1);
        assertEquals("PO-3", StoreScreens.rowTexts(pending, 0).get(0));
        assertEquals("PO-4", StoreScreens.rowTexts(TransfersTest.list(screen, 2, R.id.rv_pos, 1), 0).get(0));

        RecyclerView open = TransfersTest.list(screen, 1, R.id.rv_pos, 2);
        screen.findViewById(R.id.iv_filter).performClick();
        Activity filter = AppScreens.next();
        RecyclerView kinds = filter.findViewById(R.id.ll_types).findViewById(R.id.rv_filter);
        AppScreens.waitFor(() -> kinds.getChildCount() > 0);
        kinds.getChildAt(0).performClick();
        RecyclerView departments = filter.findViewById(R.id.ll_values).findViewById(R.id.rv_filter);
        AppScreens.waitFor(() -> departments.getChildCount() > 1);
        departments.getChildAt(1).performClick();
        filter.findViewById(R.id.btn_apply).performClick();
        StoreScreens.returnResult(screen, filter);
        AppScreens.waitFor(() -> open.getAdapter().getItemCount() == 1);
        assertEquals("PO-2", StoreScreens.rowTexts(open, 0).get(0));
        assertEquals("Mechanical", ((TextView) screen.findViewById(R.id.tv_filter_names)).getText().toString());
    }
}
