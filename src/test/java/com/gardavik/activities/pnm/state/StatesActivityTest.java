package com.gardavik.activities.pnm.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.AppScreens;
import com.gardavik.activities.pnm.PnmScreens;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.pnm.MachineListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatesActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void changingAMachinesStateShowsTheNewStateInTheList() throws Exception {
        Activity home = PnmScreens.home();
        home.startActivity(StatesActivity.createIntent(home));
        Activity states = AppScreens.next();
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
}
