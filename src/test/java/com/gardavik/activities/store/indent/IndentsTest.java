package com.gardavik.activities.store.indent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IndentsTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void myIndentsListTheUsersOwnAndARowOpensTheIndent() throws Exception {
        Activity home = StoreScreens.home("asha", "asha@123");
        Activity indents = StoreScreens.open(home, IndentsActivity.createIntent(home));
        RecyclerView list = indents.findViewById(R.id.rv_indents);
        AppScreens.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());

        StoreScreens.row(list, 0).performClick();
        AppScreens.waitFor(() -> org.robolectric.Shadows.shadowOf(indents.getApplication()).peekNextStartedActivity() != null);
        Activity details = AppScreens.next();
        assertEquals(IndentDetailsActivity.class, details.getClass());
        assertTrue(AppScreens.texts(details.findViewById(R.id.root)).containsAll(Arrays.asList(
                "IND-1", "Raised by Asha Verma", "Requisition REQ-1", "Open", "Cement OPC 53 - 40 Bag")));
    }

    @Test
    public void allIndentsListEveryIndentOfTheSiteAndTheFilterThoseOfADepartment() throws Exception {
        Activity home = StoreScreens.home("asha", "asha@123");
        Activity indents = StoreScreens.open(home, IndentsActivity.createIntent(home));
        ((TabLayout) indents.findViewById(R.id.tl_pages)).getTabAt(1).select();
        AppScreens.idle();
        RecyclerView list = indents.findViewById(R.id.rv_indents);
        AppScreens.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("IND-2", "Mechanical · 2026-12-03", "Store Keeper", "Ordered"), StoreScreens.rowTexts(list, 1));

        assertEquals(Arrays.asList("Category", "Mechanical"), PnmScreens.filter(indents, list, 1, 0, 6, 1));
        AppScreens.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("IND-2", "Mechanical · 2026-12-03", "Store Keeper", "Ordered"), StoreScreens.rowTexts(list, 0));
    }
}
