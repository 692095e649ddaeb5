package com.gardavik.activities.planning.dpr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.AppScreens;
import com.gardavik.attendance2.AuthRepository;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;
import com.gardavik.model.site.boq.BoqResource;
import com.gardavik.model.site.boq.DprResourceHolder;
import com.gardavik.util.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DprTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        StringUtils.token = null;
        AuthRepository.resetInstance(RuntimeEnvironment.getApplication());
    }

    /** Opens the screen the activity asked for with startActivityForResult. */
    private static <T extends Activity> T openForResult(Activity caller, Class<T> type, List<Intent> requests) {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        requests.add(request.intent);
        T activity = Robolectric.buildActivity(type, request.intent).setup().get();
        AppScreens.idle();
        return activity;
    }

    private static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) items.add(spinner.getAdapter().getItem(i).toString());
        return items;
    }

    private static void pick(Spinner spinner, String item) {
        spinner.setSelection(items(spinner).indexOf(item));
        AppScreens.idle();
    }

    private static void addResource(Activity add, String type, String name, String quantity) {
        pick(add.findViewById(R.id.spinner_resource_type), type);
        pick(add.findViewById(R.id.spinner_resource_name), name);
        ((EditText) add.findViewById(R.id.et_quantity)).setText(quantity);
        add.findViewById(R.id.fab_add_resource_used).performClick();
    }

    @Test
    public void aDprWithItsResourcesIsSavedAndListed() throws Exception {
        Activity home = AppScreens.home("asha", "asha@123", "river");
        home.startActivity(DprsActivity.createIntent(home));
        Activity dprs = AppScreens.next();
        List<Intent> requests = new ArrayList<>();
        dprs.findViewById(R.id.btn_new_dpr).performClick();
        DprActivity form = openForResult(dprs, DprActivity.class, requests);
        AppScreens.waitFor(() -> DprResourceHolder.getInstance().getCreateSource() != null);

        form.findViewById(R.id.btn_add_resources).performClick();
        DprAddResourceActivity add = openForResult(form, DprAddResourceActivity.class, requests);
        assertEquals(List.of("Select Resource Type", "Labour", "Material", "Equipment"), items(add.findViewById(R.id.spinner_resource_type)));
        add.findViewById(R.id.fab_save_resource_used).performClick();
        assertEquals("Please add resources!", ShadowToast.getTextOfLatestToast());
        addResource(add, "Labour", "Mason", "6");
        addResource(add, "Equipment", "Excavator", "4.5");
        add.findViewById(R.id.fab_save_resource_used).performClick();
        shadowOf(form).receiveResult(requests.get(1), shadowOf(add).getResultCode(), null);

        RecyclerView used = form.findViewById(R.id.recycler_resources);
        assertEquals(2, used.getAdapter().getItemCount());
        ((EditText) form.findViewById(R.id.et_quantity)).setText("25");
        ((EditText) form.findViewById(R.id.et_description)).setText("North bank");
        form.findViewById(R.id.btn_save_dpr).performClick();
        AppScreens.waitFor(form::isFinishing);
        shadowOf(dprs).receiveResult(requests.get(0), shadowOf(form).getResultCode(), null);

        ListView list = dprs.findViewById(R.id.lv_dprs);
        AppScreens.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Earthwork in excavation: 25.0 cum - North bank", list.getAdapter().getItem(0));
    }

    /** A new DPR's resource screen, from the DPR list. */
    private static DprAddResourceActivity addResources() throws Exception {
        Activity home = AppScreens.home("asha", "asha@123", "river");
        home.startActivity(DprsActivity.createIntent(home));
        Activity dprs = AppScreens.next();
        List<Intent> requests = new ArrayList<>();
        dprs.findViewById(R.id.btn_new_dpr).performClick();
        DprActivity form = openForResult(dprs, DprActivity.class, requests);
        AppScreens.waitFor(() -> DprResourceHolder.getInstance().getCreateSource() != null);
        form.findViewById(R.id.btn_add_resources).performClick();
        return openForResult(form, DprAddResourceActivity.class, requests);
    }

    @Test
    public void aResourceNeedsANameAndAQuantity() throws Exception {
        DprAddResourceActivity add = addResources();

        pick(add.findViewById(R.id.spinner_resource_type), "Material");
        add.findViewById(R.id.fab_add_resource_used).performClick();
        assertEquals("Please select resource name!", ShadowToast.getTextOfLatestToast());
        pick(add.findViewById(R.id.spinner_resource_name), "Cement");
        add.findViewById(R.id.fab_add_resource_used).performClick();
        assertEquals("Please enter quantity!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherTypeNeedsItsOwnNameBeforeAResourceIsAdded() throws Exception {
        DprAddResourceActivity add = addResources();

        pick(add.findViewById(R.id.spinner_resource_type), "Labour");
        pick(add.findViewById(R.id.spinner_resource_name), "Mason");
        ((EditText) add.findViewById(R.id.et_quantity)).setText("6");
        pick(add.findViewById(R.id.spinner_resource_type), "Material");
        add.findViewById(R.id.fab_add_resource_used).performClick();

        assertEquals("Please select resource name!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) add.findViewById(R.id.recycler_add_resource)).getAdapter().getItemCount());
    }

    @Test
    public void theSameResourceAddedTwiceKeepsEachQuantity() throws Exception {
        DprAddResourceActivity add = addResources();

        addResource(add, "Labour", "Mason", "6");
        addResource(add, "Labour", "Mason", "4");
        add.findViewById(R.id.fab_save_resource_used).performClick();

        List<Double> quantities = new ArrayList<>();
        for (BoqResource resource : DprResourceHolder.getInstance().getCreateResources()) quantities.add(resource.getQuantity());
        assertEquals(List.of(6.0, 4.0), quantities);
    }
}
