package com.gardavik.activities.store.diesel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.AppScreens;
import com.gardavik.adapters.diesel.DieselAdapter;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;
import com.gardavik.requisition.RequisitionViewModel;
import com.gardavik.room.AppDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DieselsTest {

    @Before
    public void setUp() throws Exception {
        startFresh();
    }

    static void startFresh() throws Exception {
        Backend.start();
        // The database and the diesel view model are process-wide; start each test from this app's.
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        RequisitionViewModel.clearAllCaches();
    }

    /** Signs in as asha, picks North Yard and opens Diesel as its Home tile does. */
    static DieselsActivity openDiesels() throws Exception {
        Activity sites = AppScreens.signIn("asha", "asha@123");
        RecyclerView list = sites.findViewById(R.id.recycler_select_site);
        ((EditText) sites.findViewById(R.id.et_searchbar_search)).setText("north");
        AppScreens.waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.getChildAt(0).performClick();
        sites.findViewById(R.id.btn_submit).performClick();
        Activity home = AppScreens.next();
        return Robolectric.buildActivity(DieselsActivity.class, DieselsActivity.createIntent(home)).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Set<String> names(DieselAdapter adapter) {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < adapter.getItemCount(); i++) names.add(adapter.getItem(i).getDisplayName());
        return names;
    }

    @Test
    public void refreshListsTheSitesRequisitionsByKindWithTheirCounts() throws Exception {
        DieselsActivity diesels = openDiesels();
        RecyclerView rows = diesels.findViewById(R.id.rv_diesels);
        AppScreens.waitFor(() -> rows.getAdapter().getItemCount() == 3 && text(diesels, R.id.tv_tab_tanker).equals("Tanker (1)"));

        DieselAdapter adapter = (DieselAdapter) rows.getAdapter();
        assertEquals(new HashSet<>(Arrays.asList("MH12 AB 1234", "DG-02", "Kaveri Builders")), names(adapter));
        assertEquals("To issue (3)", text(diesels, R.id.tv_tab_pending));
        assertEquals("Issued (0)", text(diesels, R.id.tv_tab_issued));

        diesels.findViewById(R.id.tv_tab_tanker).performClick();
        AppScreens.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("MH12 TK 0003", adapter.getItem(0).getDisplayName());
    }
}
