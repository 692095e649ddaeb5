package com.gardavik.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.AppScreens;
import com.gardavik.activities.pnm.PnmScreens;
import com.gardavik.activities.store.StoreScreens;
import com.gardavik.activities.store.requisition.RequisitionsActivity;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The filter screen as the store lists (project 1) use it: a department. */
@RunWith(RobolectricTestRunner.class)
public class StoreListFilterTest {

    @Test
    public void aDepartmentFilterListsThatDepartmentsRequisitions() throws Exception {
        Backend.start();
        Activity home = StoreScreens.home("asha", "asha@123");
        Activity screen = StoreScreens.open(home, RequisitionsActivity.createIntent(home));
        RecyclerView mine = screen.findViewById(R.id.rv_requisitions);
        AppScreens.waitFor(() -> mine.getAdapter().getItemCount() == 1);

        assertEquals(List.of("Category", "Mechanical"), PnmScreens.filter(screen, mine, 1, 0, 6, 1));
        AppScreens.waitFor(() -> mine.getAdapter().getItemCount() == 0);
        assertEquals(0, mine.getAdapter().getItemCount());
        assertEquals("Mechanical", ((TextView) screen.findViewById(R.id.tv_filter_names)).getText().toString());
    }
}
