package com.gardavik.activities.pnm.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.AppScreens;
import com.gardavik.activities.pnm.PnmScreens;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.jobservices.JobServicesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServicesActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void cancellingAJobCardShowsItCancelledInTheList() throws Exception {
        Activity home = PnmScreens.home();
        home.startActivity(ServicesActivity.createIntent(home));
        Activity services = AppScreens.next();
        RecyclerView machines = PnmScreens.list(services, JobServicesFragment.class);
        assertEquals(List.of("Excavator EX-200", "Machine job card 5001 - 500 hour service", "Service Started"),
                PnmScreens.row(machines, 2, 0));

        Activity details = PnmScreens.open(machines, 0);
        List<String> texts = AppScreens.texts(details.getWindow().getDecorView());
        assertTrue(texts.containsAll(List.of("5001", "Periodic maintenance", "Service Started", "Filters ordered", "Tata Hitachi (EX200)")));
        PnmScreens.click(details, R.id.btn_show_actions);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_action_negative).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.waitFor(details::isFinishing);

        PnmScreens.returnResult(services, details);
        AppScreens.waitFor(() -> AppScreens.texts(machines.getChildAt(0)).contains("Cancelled"));
        assertEquals("Cancelled", AppScreens.texts(machines.getChildAt(0)).get(2));
    }
}
