package com.gardavik.activities.store.requisition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.gardavik.AppScreens;
import com.gardavik.activities.store.StoreScreens;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.requisition.EditValueFragment;
import com.gardavik.fragments.requisition.RequisitionViewFragment;
import com.gardavik.fragments.requisition2.SearchMaterialFragment;
import com.gardavik.network.RequestManager;
import com.gardavik.util.AppHelper;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class RequisitionsTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
    }

    /** From the start through Home's first tile, Requisitions, to the given tab, its list loaded. */
    private static RecyclerView requisitions(String user, String password, int tab, int rows) throws Exception {
        Activity home = StoreScreens.home(user, password);
        StoreScreens.row(home.findViewById(R.id.rv_dashboard), 0).performClick();
        Activity screen = AppScreens.next();
        assertEquals(RequisitionsActivity.class, screen.getClass());
        ((TabLayout) screen.findViewById(R.id.tl_pages)).getTabAt(tab).select();
        AppScreens.idle();
        RecyclerView list = screen.findViewById(R.id.rv_requisitions);
        AppScreens.waitFor(() -> list.getAdapter().getItemCount() == rows);
        assertEquals(rows, list.getAdapter().getItemCount());
        return list;
    }

    /** Taps a row and returns the screen it opens once its details are loaded. */
    private static Activity openRow(RecyclerView list, int position) throws Exception {
        StoreScreens.row(list, position).performClick();
        AppScreens.waitFor(() -> shadowOf(((Activity) list.getContext()).getApplication()).peekNextStartedActivity() != null);
        return AppScreens.next();
    }

    private static void pickFirst(AppCompatActivity screen, View findButton) throws Exception {
        pick(screen, findButton, 0);
    }

    /** Picks a row of those the search sheet shows once its search of everything is back. */
    private static void pick(AppCompatActivity screen, View findButton, int position) throws Exception {
        findButton.performClick();
        // the sheet's text watcher may start its half-second search timer as the view comes back
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> java.util.stream.Stream.concat(java.util.stream.Stream.of(f), f.getChildFragmentManager().getFragments().stream()))
                .filter(f -> f instanceof SearchMaterialFragment && f.isAdded()).findFirst().get();
        RecyclerView results = sheet.getView().findViewById(R.id.rv_search);
        AppScreens.waitFor(() -> results.getAdapter().getItemCount() > 0);
        StoreScreens.row(results, position).performClick();
        sheet.getView().findViewById(R.id.iv_done).performClick();
        AppScreens.idle();
    }

    /** A list with rows shows no empty state over them. */
    @Test
    public void aListWithRowsShowsNoEmptyState() throws Exception {
        RecyclerView mine = requisitions("asha", "asha@123", 0, 1);
        java.util.List<String> texts = AppScreens.texts(((Activity) mine.getContext()).getWindow().getDecorView());
        assertTrue(texts.contains("REQ-1"));
        assertFalse(texts.contains("Nothing to show"));
    }

    /** Once the rows are shown, the screen's own loading spinner is not turning over them. */
    @Test
    public void noSpinnerStaysOverTheRows() throws Exception {
        Activity screen = AppScreens.tile(AppScreens.home("asha", "asha@123", "North Yard"), "Requisitions");
        RecyclerView mine = screen.findViewById(R.id.rv_requisitions);
        AppScreens.waitFor(() -> mine.getAdapter().getItemCount() == 1);
        View status = ((ViewGroup) screen.findViewById(R.id.root)).getChildAt(1);
        assertFalse(status.findViewById(R.id.pb_loadingContent).isShown());
    }

    @Test
    public void approverChangesAQuantityApprovesAndTheRequesterSeesIt() throws Exception {
        RecyclerView toApprove = requisitions("ravi", "ravi@123", 1, 1);
        assertEquals("REQ-1", StoreScreens.rowTexts(toApprove, 0).get(0));
        Activity details = openRow(toApprove, 0);
        RecyclerView items = details.findViewById(R.id.rv_items);
        StoreScreens.row(items, 0).performClick();
        StoreScreens.chooseItem(1);
        DialogFragment sheet = (DialogFragment) ((AppCompatActivity) details).getSupportFragmentManager()
                .findFragmentByTag(EditValueFragment.TAG);
        ((EditText) sheet.getView().findViewById(R.id.tiet_value)).setText("30");
        sheet.getView().findViewById(R.id.iv_done).performClick();
        AppScreens.idle();
        assertTrue(StoreScreens.rowTexts(items, 0).contains("New quantity: 30"));

        details.findViewById(R.id.btn_approve).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.waitFor(details::isFinishing);
        assertTrue(details.isFinishing());
        StoreScreens.returnResult((Activity) toApprove.getContext(), details);
        AppScreens.waitFor(() -> toApprove.getAdapter().getItemCount() == 0);
        assertEquals(0, toApprove.getAdapter().getItemCount());

        RecyclerView mine = requisitions("asha", "asha@123", 0, 1);
        assertTrue(StoreScreens.rowTexts(mine, 0).contains("Approved"));
        Activity approved = openRow(mine, 0);
        assertEquals("Approved", StoreScreens.text(approved, R.id.tv_status));
        RecyclerView approvedItems = approved.findViewById(R.id.rv_items);
        assertTrue(StoreScreens.rowTexts(approvedItems, 0).contains("Approved: 30"));
        assertTrue(StoreScreens.rowTexts(approvedItems, 1).contains("Approved: 3"));
    }

    @Test
    public void theRequesterCannotApproveButCanForceClose() throws Exception {
        RecyclerView mine = requisitions("asha", "asha@123", 0, 1);
        Activity details = openRow(mine, 0);
        assertEquals(View.GONE, details.findViewById(R.id.btn_approve).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.btn_reject).getVisibility());

        StoreScreens.row(details.<RecyclerView>findViewById(R.id.rv_items), 1).performClick();
        AppScreens.idle();
        DialogFragment item = (DialogFragment) ((AppCompatActivity) details).getSupportFragmentManager()
                .findFragmentByTag(RequisitionViewFragment.TAG);
        assertTrue(AppScreens.texts(item.getView()).containsAll(java.util.Arrays.asList("TMT bar 12 mm", "Quantity Requested", "3")));
        item.dismiss();

        details.findViewById(R.id.btn_force_close).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.waitFor(details::isFinishing);
        StoreScreens.returnResult((Activity) mine.getContext(), details);
        AppScreens.waitFor(() -> StoreScreens.rowTexts(mine, 0).contains("Force closed"));
        assertTrue(StoreScreens.rowTexts(mine, 0).contains("Force closed"));
        // the list opens a requisition again once the details screen has answered
        Activity closed = openRow(mine, 0);
        assertEquals("Force closed", StoreScreens.text(closed, R.id.tv_status));
        assertEquals(View.GONE, closed.findViewById(R.id.btn_force_close).getVisibility());
    }

    @Test
    public void aNewCivilRequisitionCarriesEachItemsOwnPicksAndIsListedAsPendingForItsApprover() throws Exception {
        RecyclerView mine = requisitions("asha", "asha@123", 0, 1);
        AppCompatActivity screen = (AppCompatActivity) mine.getContext();
        screen.findViewById(R.id.fab_add_requisition).performClick();
        StoreScreens.chooseItem(0);
        AppCompatActivity add = (AppCompatActivity) AppScreens.next();
        assertEquals(RequisitionAddActivity.class, add.getClass());

        pickFirst(add, add.findViewById(R.id.btn_find_project));
        assertEquals("North Yard civil works (Ravi Kulkarni)", StoreScreens.text(add, R.id.tv_project));
        pickFirst(add, add.findViewById(R.id.btn_find_material));
        pickFirst(add, add.findViewById(R.id.btn_find_brand));
        ((EditText) add.findViewById(R.id.et_quantity)).setText("12");
        ((EditText) add.findViewById(R.id.et_purpose)).setText("Footing");
        pickFirst(add, add.findViewById(R.id.btn_from_chainage));
        pickFirst(add, add.findViewById(R.id.btn_to_chainage));
        add.findViewById(R.id.btn_add_item).performClick();
        AppScreens.idle();
        RecyclerView items = add.findViewById(R.id.rv_items);
        assertEquals(1, items.getAdapter().getItemCount());
        assertTrue(StoreScreens.rowTexts(items, 0).containsAll(java.util.Arrays.asList("Cement OPC 53", "Quantity: 12")));
        // the next item's form starts empty: a sand without a brand
        assertEquals("", StoreScreens.text(add, R.id.tv_material_name) + StoreScreens.text(add, R.id.tv_brand));
        pick(add, add.findViewById(R.id.btn_find_material), 2);
        ((EditText) add.findViewById(R.id.et_quantity)).setText("4");
        pickFirst(add, add.findViewById(R.id.btn_from_chainage));
        pickFirst(add, add.findViewById(R.id.btn_to_chainage));
        add.findViewById(R.id.btn_add_item).performClick();
        AppScreens.idle();

        File note = new File(add.getCacheDir().getParentFile(), "note.txt");
        Files.write(note.toPath(), "Footing drawing rev 2".getBytes());
        add.findViewById(R.id.btn_attach_file).performClick();
        shadowOf(add.getApplication()).getNextStartedActivity();
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(note)));
        assertEquals("Files: note.txt", StoreScreens.text(add, R.id.tv_files));

        add.findViewById(R.id.btn_submit).performClick();
        AppScreens.waitFor(add::isFinishing);
        assertTrue(add.isFinishing());
        StoreScreens.returnResult(screen, add);
        AppScreens.waitFor(() -> mine.getAdapter().getItemCount() == 2);
        assertTrue(StoreScreens.rowTexts(mine, 0).containsAll(java.util.Arrays.asList("REQ-2", "Pending")));
        JsonArray stored = backend.data().getAsJsonArray("requisitions").get(1).getAsJsonObject().getAsJsonArray("items");
        assertEquals("Ultra", stored.get(0).getAsJsonObject().get("brand_name").getAsString());
        assertEquals("River sand", stored.get(1).getAsJsonObject().get("material_name").getAsString());
        assertFalse(stored.get(1).getAsJsonObject().has("brand_name"));
        assertEquals("Files: note.txt", StoreScreens.text(openRow(mine, 0), R.id.tv_files));

        RecyclerView toApprove = requisitions("ravi", "ravi@123", 1, 2);
        assertEquals("REQ-2", StoreScreens.rowTexts(toApprove, 0).get(0));
    }

    @Test
    public void aNonMechanicalRequisitionNeedsOnlyItsPart() throws Exception {
        RecyclerView mine = requisitions("asha", "asha@123", 0, 1);
        AppCompatActivity screen = (AppCompatActivity) mine.getContext();
        screen.findViewById(R.id.fab_add_requisition).performClick();
        StoreScreens.chooseItem(1);
        AppCompatActivity add = (AppCompatActivity) AppScreens.next();
        pickFirst(add, add.findViewById(R.id.btn_find_project));

        ((CheckBox) add.findViewById(R.id.cb_non_mechanical)).setChecked(true);
        AppScreens.idle();
        assertEquals(View.GONE, add.findViewById(R.id.ll_equipment).getVisibility());
        pickFirst(add, add.findViewById(R.id.btn_find_part));
        ((EditText) add.findViewById(R.id.et_quantity)).setText("2");
        pickFirst(add, add.findViewById(R.id.btn_from_chainage));
        pickFirst(add, add.findViewById(R.id.btn_to_chainage));
        add.findViewById(R.id.btn_add_item).performClick();
        AppScreens.idle();
        add.findViewById(R.id.btn_submit).performClick();
        AppScreens.waitFor(add::isFinishing);
        StoreScreens.returnResult(screen, add);
        AppScreens.waitFor(() -> mine.getAdapter().getItemCount() == 2);

        Activity details = openRow(mine, 0);
        assertEquals("Mechanical · " + java.time.LocalDate.now(), StoreScreens.text(details, R.id.tv_department));
        assertEquals("Hydraulic filter", StoreScreens.rowTexts(details.findViewById(R.id.rv_items), 0).get(0));
    }

    @Test
    public void theNewRequisitionAsksForWhatIsMissing() throws Exception {
        RecyclerView mine = requisitions("asha", "asha@123", 0, 1);
        ((Activity) mine.getContext()).findViewById(R.id.fab_add_requisition).performClick();
        StoreScreens.chooseItem(0);
        AppCompatActivity add = (AppCompatActivity) AppScreens.next();

        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please select the project.", ShadowToast.getTextOfLatestToast());
        pickFirst(add, add.findViewById(R.id.btn_find_project));
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please add at least one item.", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.btn_add_item).performClick();
        assertEquals("Please enter quantity!", ((EditText) add.findViewById(R.id.et_quantity)).getError().toString());
        ((EditText) add.findViewById(R.id.et_quantity)).setText("5");
        add.findViewById(R.id.btn_add_item).performClick();
        assertEquals("Please select From chainage", ShadowToast.getTextOfLatestToast());
        assertEquals(0, add.<RecyclerView>findViewById(R.id.rv_items).getAdapter().getItemCount());
    }

    @Test
    public void theListPagesAndSearchFindsOne() throws Exception {
        Activity home = StoreScreens.home("asha", "asha@123");
        AtomicInteger raised = new AtomicInteger();
        for (int i = 0; i < 11; i++) {
            JSONObject body = new JSONObject().put("REQUEST_TYPE_SENT", "ADD_REQUISITION").put("emp_id", 101)
                    .put("site_id", 11).put("department_id", 1).put("hod_id", 102).put("date", "2026/12/10")
                    .put("prepared_by_id", 101).put("data", new JSONArray().put(new JSONObject().put("material_id", 3).put("quantity", 1)));
            AppHelper.getApiClient().postToServicesFromApp(body, new RequestManager.JsonObjectCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    raised.incrementAndGet();
                }

                @Override
                public void onError(VolleyError error) {
                }
            }, false);
        }
        AppScreens.waitFor(() -> raised.get() == 11);
        Activity screen = StoreScreens.open(home, RequisitionsActivity.createIntent(home));
        RecyclerView list = screen.findViewById(R.id.rv_requisitions);
        AppScreens.waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(10, list.getAdapter().getItemCount());

        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 600);
        list.scrollBy(0, 5000);
        AppScreens.waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("REQ-1", StoreScreens.rowTexts(list, 11).get(0));

        EditText search = screen.findViewById(R.id.et_search);
        search.setText("REQ-12");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppScreens.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("REQ-12", StoreScreens.rowTexts(list, 0).get(0));
    }
}
