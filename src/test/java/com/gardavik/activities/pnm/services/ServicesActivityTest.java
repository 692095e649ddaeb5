package com.gardavik.activities.pnm.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.AppScreens;
import com.gardavik.activities.pnm.PnmScreens;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.jobservices.ActiveJobServicesFragment;
import com.gardavik.fragments.jobservices.JobServicesFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServicesActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    private static Activity services() throws InterruptedException {
        Activity home = PnmScreens.home();
        home.startActivity(ServicesActivity.createIntent(home));
        return AppScreens.next();
    }

    @Test
    public void cancellingAJobCardShowsItCancelledInTheList() throws Exception {
        Activity services = services();
        RecyclerView machines = PnmScreens.list(services, JobServicesFragment.class);
        assertEquals(List.of("Excavator EX-200", "Machine job card 5001 - 500 hour service", "Service Started"),
                PnmScreens.row(machines, 3, 0));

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

    @Test
    public void aJobCardIsCancelledFromItsActionsSheetAfterTheScreenTurns() throws Exception {
        Activity services = services();
        RecyclerView machines = PnmScreens.list(services, JobServicesFragment.class);
        PnmScreens.row(machines, 3, 0);
        machines.getChildAt(0).performClick();
        AppScreens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityController<ServiceDetailsActivity> controller = Robolectric.buildActivity(ServiceDetailsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        AppScreens.idle();
        PnmScreens.click(controller.get(), R.id.btn_show_actions);

        // the device turns while the sheet is open: the screen and its sheet are made anew
        controller.recreate();
        AppScreens.idle();
        Activity details = controller.get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_action_negative).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.waitFor(details::isFinishing);

        PnmScreens.returnResult(services, details);
        AppScreens.waitFor(() -> AppScreens.texts(machines.getChildAt(0)).contains("Cancelled"));
    }

    @Test
    public void aPlantsJobServiceShowsThePlant() throws Exception {
        Activity services = services();
        ((TabLayout) services.findViewById(R.id.tl_pnm)).getTabAt(1).select();
        RecyclerView plants = PnmScreens.list(services, ActiveJobServicesFragment.class);
        assertEquals("Batching Plant BP-2", PnmScreens.row(plants, 1, 0).get(0));

        Activity details = PnmScreens.open(plants, 0);
        List<String> texts = AppScreens.texts(details.getWindow().getDecorView());
        assertTrue(texts.containsAll(List.of("5003", "Service Paused", "Metro Concrete", "Schwing Stetter (CP30)")));
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_show_actions).getVisibility());
    }

    @Test
    public void aCancelledJobCardOffersNoCancelling() throws Exception {
        Activity services = services();
        RecyclerView machines = PnmScreens.list(services, JobServicesFragment.class);
        assertEquals("Cancelled", PnmScreens.row(machines, 3, 2).get(2));

        Activity details = PnmScreens.open(machines, 2);
        assertTrue(AppScreens.texts(details.getWindow().getDecorView()).contains("Cancelled"));
        assertEquals(View.GONE, details.findViewById(R.id.btn_show_actions).getVisibility());
    }

    @Test
    public void theServiceStateFilterListsThoseInThatState() throws Exception {
        Activity services = services();
        RecyclerView machines = PnmScreens.list(services, JobServicesFragment.class);
        PnmScreens.row(machines, 3, 0);
        assertEquals(List.of("Service state", "Pending"), PnmScreens.filter(services, machines, 4, 2, 4, 0));
        assertEquals(List.of("Tipper TP-7", "Machine job card 5002 - Gearbox overhaul", "Pending"), PnmScreens.row(machines, 1, 0));
        assertEquals("Pending", ((TextView) ((View) machines.getParent().getParent()).findViewById(R.id.tv_filter_names)).getText().toString());
    }
}
