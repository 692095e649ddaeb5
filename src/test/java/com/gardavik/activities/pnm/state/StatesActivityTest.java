package com.gardavik.activities.pnm.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.AppScreens;
import com.gardavik.activities.pnm.PnmScreens;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;
import com.gardavik.adapters.pnm.equipment.ItemAdapter;
import com.gardavik.fragments.pnm.MachineListFragment;
import com.gardavik.fragments.pnm.PlantListFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatesActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    private static Activity states() throws InterruptedException {
        Activity home = PnmScreens.home();
        home.startActivity(StatesActivity.createIntent(home));
        return AppScreens.next();
    }

    /** Opens the states sheet of the details screen, taps state i of the three, then Update. */
    private static void pickState(Activity details, int i) throws InterruptedException {
        PnmScreens.click(details, R.id.btn_change_state);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView choices = sheet.findViewById(R.id.rv_states);
        PnmScreens.row(choices, 3, Math.max(i, 0));
        if (i >= 0) choices.getChildAt(i).performClick();
        sheet.findViewById(R.id.btn_update_state).performClick();
    }

    @Test
    public void changingAMachinesStateShowsTheNewStateInTheList() throws Exception {
        Activity states = states();
        RecyclerView machines = PnmScreens.list(states, MachineListFragment.class);
        assertEquals(List.of("Excavator EX-200", "Excavator - MH12 AB 1234", "Working"), PnmScreens.row(machines, 10, 0));

        Activity details = PnmScreens.open(machines, 0);
        assertTrue(AppScreens.texts(details.getWindow().getDecorView()).contains("Tata Hitachi (EX200)"));
        ((EditText) details.findViewById(R.id.et_remark)).setText("Hydraulic leak");
        PnmScreens.click(details, R.id.btn_change_state);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView choices = sheet.findViewById(R.id.rv_states);
        assertEquals(List.of("Breakdown"), PnmScreens.row(choices, 3, 1));
        choices.getChildAt(1).performClick();
        sheet.findViewById(R.id.btn_update_state).performClick();
        AppScreens.waitFor(details::isFinishing);

        PnmScreens.returnResult(states, details);
        AppScreens.waitFor(() -> AppScreens.texts(machines.getChildAt(0)).contains("Breakdown"));
        assertEquals("Breakdown", AppScreens.texts(machines.getChildAt(0)).get(2));
    }

    @Test
    public void aPlantsStateIsSavedWithTheFileAdded() throws Exception {
        Activity states = states();
        ((TabLayout) states.findViewById(R.id.tl_pnm)).getTabAt(1).select();
        RecyclerView plants = PnmScreens.list(states, PlantListFragment.class);
        assertEquals(List.of("Batching Plant BP-2", "Batching", "Shut down"), PnmScreens.row(plants, 2, 1));
        Activity details = PnmScreens.open(plants, 1);
        assertTrue(AppScreens.texts(details.getWindow().getDecorView()).contains("Metro Concrete"));

        PnmScreens.click(details, R.id.btn_add_file);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "liner.txt");
        Files.writeString(photo.toPath(), "liner photo");
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        assertEquals("1 file", ((TextView) details.findViewById(R.id.tv_files)).getText().toString());
        pickState(details, 0);
        AppScreens.waitFor(details::isFinishing);

        PnmScreens.returnResult(states, details);
        AppScreens.waitFor(() -> AppScreens.texts(plants.getChildAt(1)).contains("Running"));
        assertEquals("Running", AppScreens.texts(plants.getChildAt(1)).get(2));
    }

    @Test
    public void updateWithoutAStateAsksForOneAndSavesNothing() throws Exception {
        Activity states = states();
        RecyclerView machines = PnmScreens.list(states, MachineListFragment.class);
        PnmScreens.row(machines, 10, 0);
        Activity details = PnmScreens.open(machines, 0);
        pickState(details, -1);

        assertEquals("Please select a state to continue.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(details.isFinishing());
    }

    @Test
    public void searchFindsByNameAndScrollingLoadsTheNextPage() throws Exception {
        Activity states = states();
        RecyclerView machines = PnmScreens.list(states, MachineListFragment.class);
        PnmScreens.row(machines, 10, 0);
        EditText search = states.findViewById(R.id.et_search);
        search.setText("loader");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Wheel Loader WL-3", PnmScreens.row(machines, 1, 0).get(0));

        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        PnmScreens.row(machines, 10, 0);
        machines.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        machines.layout(0, 0, 720, 300);
        machines.scrollBy(0, 2000);
        ItemAdapter adapter = (ItemAdapter) machines.getAdapter();
        AppScreens.waitFor(() -> adapter.getItem(10) != null);
        assertEquals(11, adapter.getItemCount());
        assertEquals("Transit Mixer TM-5", adapter.getItem(10).getName());
    }

    @Test
    public void aSecondRowOpensAfterTheFirstScreenReturns() throws Exception {
        Activity states = states();
        RecyclerView machines = PnmScreens.list(states, MachineListFragment.class);
        PnmScreens.row(machines, 10, 0);
        Activity first = PnmScreens.open(machines, 0);
        first.onBackPressed();
        PnmScreens.returnResult(states, first);

        Activity second = PnmScreens.open(machines, 1);
        assertTrue(AppScreens.texts(second.getWindow().getDecorView()).contains("Shree Rentals"));
    }

    @Test
    public void theSiteFilterListsThatSitesMachinesUntilCleared() throws Exception {
        Activity states = states();
        RecyclerView machines = PnmScreens.list(states, MachineListFragment.class);
        PnmScreens.row(machines, 10, 0);
        assertEquals(List.of("Site", "River Plant"), PnmScreens.filter(states, machines, 2, 0, 3, 1));
        assertEquals("Excavator EX-300", PnmScreens.row(machines, 1, 0).get(0));
        assertEquals("River Plant", ((TextView) ((View) machines.getParent().getParent()).findViewById(R.id.tv_filter_names)).getText().toString());

        ((View) machines.getParent().getParent()).findViewById(R.id.iv_filter).performClick();
        Activity filter = AppScreens.next();
        filter.findViewById(R.id.btn_clear).performClick();
        PnmScreens.returnResult(states, filter);
        assertEquals("Excavator EX-200", PnmScreens.row(machines, 10, 0).get(0));
    }
}
