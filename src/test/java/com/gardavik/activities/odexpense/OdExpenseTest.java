package com.gardavik.activities.odexpense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.AppScreens;
import com.gardavik.attendance2.AuthRepository;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;
import com.gardavik.model.Reimbursement;
import com.gardavik.util.ApiJsonParser;
import com.gardavik.util.AppHelper;
import com.gardavik.util.StringUtils;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * OD expenses against the backend stand-in: asha adds the expense of an OD day (bills with a
 * photo), ravi approves or rejects it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OdExpenseTest {

    private Backend backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        StringUtils.token = null;
        AuthRepository.resetInstance(app);
        // the system starts the providers of the app's manifest: Picasso's gives it its context
        Robolectric.setupContentProvider(PicassoProvider.class);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** From the start, the expense screen as my OD list opens it for an OD day without expense. */
    private static Activity expenseScreen(String odId) throws Exception {
        AppHelper.clearAppData(false, false);
        Activity home = AppScreens.home("asha", "asha@123", "North");
        home.startActivity(AddODExpenseActivity.createIntent(home, odId, null, false, "Pending"));
        Activity screen = AppScreens.next();
        // the OD's expense types are in once the total is shown
        AppScreens.waitFor(() -> text(screen, R.id.tv_total_amount).length() > 0);
        return screen;
    }

    private static DialogFragment dialog(Activity screen, String tag) {
        return (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Taps "+" and returns the bill form. */
    private static View billForm(Activity screen) {
        screen.findViewById(R.id.iv_add_new_expense).performClick();
        AppScreens.idle();
        return dialog(screen, "Add Expense").getView();
    }

    private static void fill(View form, int type, String number, String amount, String reason) {
        ((Spinner) form.findViewById(R.id.spinner_expense_type)).setSelection(type);
        AppScreens.idle();
        ((EditText) form.findViewById(R.id.et_bill_number)).setText(number);
        ((EditText) form.findViewById(R.id.et_amount)).setText(amount);
        ((EditText) form.findViewById(R.id.et_reason)).setText(reason);
    }

    /** Picks a photo from the gallery on the photo sheet the tap opens. */
    private void galleryPhoto(Activity screen, View button) throws Exception {
        button.performClick();
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(sheet).clickOnItem(1);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(app.getCacheDir(), "bill.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppScreens.idle();
    }

    /** asha adds a Food bill of 300 with a photo to the OD day's expense and submits it. */
    private void addExpense(String odId) throws Exception {
        Activity screen = expenseScreen(odId);
        View form = billForm(screen);
        fill(form, 1, "F-1", "300", "Lunch with the client");
        galleryPhoto(screen, form.findViewById(R.id.iv_add_image));
        form.findViewById(R.id.btn_add_details).performClick();
        AppScreens.idle();
        assertEquals("Rs. 300.0", ((TextView) screen.findViewById(R.id.tv_total_amount)).getText().toString());
        screen.findViewById(R.id.btn_add_details).performClick();
        AppScreens.waitFor(screen::isFinishing);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
    }

    /** The stored claim of the OD day. */
    private JsonObject claimOf(String odId) {
        for (com.google.gson.JsonElement element : backend.data().getAsJsonArray("reimbursements")) {
            JsonObject claim = element.getAsJsonObject();
            if (claim.has("outDoorDutyId") && claim.get("outDoorDutyId").getAsString().equals(odId)) return claim;
        }
        return null;
    }

    /** The OD day's expense as the OD lists carry it, read by the app's parser. */
    private Reimbursement expenseOf(String odId) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://servicesv1.example:81/api/payroll/getReimbursementByIdV3").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Authorization", "Bearer " + StringUtils.token);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"id\":\"" + claimOf(odId).get("id").getAsString() + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return ApiJsonParser.parseExpense(reply.getJSONObject("data"));
        }
    }

    /** From the start as ravi, the approval screen as the OD approval detail opens it. */
    private Activity approveScreen(String odId) throws Exception {
        AppHelper.clearAppData(false, false);
        Activity home = AppScreens.home("ravi", "ravi@123", null);
        home.startActivity(ApproveExpenseActivity.Companion.createIntent(home, odId, expenseOf(odId)));
        return AppScreens.next();
    }

    private static RecyclerView rows(Activity screen) {
        RecyclerView rows = screen.findViewById(R.id.rv_expense);
        rows.measure(0, 0);
        rows.layout(0, 0, 720, 4000);
        return rows;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void expenseWithAPhotoIsAddedThenApprovedInPart() throws Exception {
        addExpense("OD-ASHA-1");
        JsonObject claim = claimOf("OD-ASHA-1");
        assertEquals("Pending", claim.get("state").getAsString());
        JsonObject bill = claim.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(300.0, bill.get("amount").getAsDouble(), 0);
        assertFalse(bill.getAsJsonArray("fileDto").get(0).getAsJsonObject().get("fileId").getAsString().isEmpty());

        Activity approve = approveScreen("OD-ASHA-1");
        EditText approved = rows(approve).getChildAt(0).findViewById(R.id.et_approved_amount);
        assertEquals("300.0", approved.getText().toString());
        approved.setText("400");
        assertEquals("Approve amount can't be greater than bill amount!", ShadowToast.getTextOfLatestToast());
        assertEquals("300.0", approved.getText().toString());
        approved.setText("250");
        assertEquals("Rs. 250.0", text(approve, R.id.tv_approve_amount));
        // the approver's own photo of the bill
        rows(approve).getChildAt(0).findViewById(R.id.actionIcon).performClick();
        galleryPhoto(approve, ShadowDialog.getLatestDialog().findViewById(R.id.uploadButton));
        approve.findViewById(R.id.tv_approve).performClick();
        AppScreens.idle();
        dialog(approve, "Approve").getView().findViewById(R.id.btn_submit).performClick();
        AppScreens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Partially Approved", claim.get("state").getAsString());
        assertEquals(250.0, claim.get("approvedAmount").getAsDouble(), 0);
        assertFalse(bill.getAsJsonArray("approverFileDto").get(0).getAsJsonObject().get("fileId").getAsString().equals("0"));

        // Back on asha's side the OD day's expense comes back decided: shown, no longer editable
        AppHelper.clearAppData(false, false);
        Activity home = AppScreens.home("asha", "asha@123", "North");
        Reimbursement expense = expenseOf("OD-ASHA-1");
        home.startActivity(AddODExpenseActivity.createIntent(home, "OD-ASHA-1", expense, true, "Approved"));
        Activity again = AppScreens.next();
        assertEquals("Partially Approved", text(again, R.id.statusText));
        View approvedLine = again.findViewById(R.id.approvedAmountLayout);
        assertEquals(View.VISIBLE, approvedLine.getVisibility());
        assertEquals("Rs. 250.0", ((TextView) approvedLine.findViewById(R.id.tv_approved_amount)).getText().toString());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.iv_add_new_expense).getVisibility());
        assertEquals("Approved INR 250.0", ((TextView) rows(again).getChildAt(0).findViewById(R.id.tv_approved_amount)).getText().toString());
    }

    @Test
    public void pendingExpenseIsEditedKeepingItsBillAndPhoto() throws Exception {
        addExpense("OD-ASHA-4");
        AppHelper.clearAppData(false, false);
        Activity home = AppScreens.home("asha", "asha@123", "North");
        home.startActivity(AddODExpenseActivity.createIntent(home, "OD-ASHA-4", expenseOf("OD-ASHA-4"), true, "Pending"));
        Activity screen = AppScreens.next();
        AppScreens.waitFor(() -> text(screen, R.id.tv_total_amount).equals("Rs. 300.0"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_add_new_expense).getVisibility());
        rows(screen).getChildAt(0).performClick();
        AppScreens.idle();
        View form = dialog(screen, "Add Expense").getView();
        assertEquals("F-1", ((EditText) form.findViewById(R.id.et_bill_number)).getText().toString());
        ((EditText) form.findViewById(R.id.et_amount)).setText("280");
        form.findViewById(R.id.btn_add_details).performClick();
        AppScreens.idle();
        assertEquals("Rs. 280.0", text(screen, R.id.tv_total_amount));
        screen.findViewById(R.id.btn_add_details).performClick();
        AppScreens.waitFor(screen::isFinishing);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        JsonObject claim = claimOf("OD-ASHA-4");
        assertEquals(280.0, claim.get("appliedAmount").getAsDouble(), 0);
        assertEquals(1, claim.getAsJsonArray("items").size());
        assertEquals(1, claim.getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonArray("fileDto").size());
    }

    @Test
    public void expenseIsRejectedOnlyWithRemarks() throws Exception {
        addExpense("OD-ASHA-2");
        Activity approve = approveScreen("OD-ASHA-2");
        approve.findViewById(R.id.tv_reject).performClick();
        AppScreens.idle();
        View form = dialog(approve, "Reject").getView();
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(dialog(approve, "Reject").isAdded());
        ((EditText) form.findViewById(R.id.et_remarks)).setText("No bill for the lunch");
        form.findViewById(R.id.btn_submit).performClick();
        JsonObject claim = claimOf("OD-ASHA-2");
        AppScreens.waitFor(() -> claim.get("state").getAsString().equals("Rejected"));
        assertEquals("Rejected", claim.get("state").getAsString());
        JsonObject last = claim.getAsJsonArray("trail").get(1).getAsJsonObject();
        assertEquals("No bill for the lunch", last.get("remarks").getAsString());
    }

    @Test
    public void billFormRules() throws Exception {
        Activity screen = expenseScreen("OD-ASHA-1");
        View form = billForm(screen);
        // the OD's types include the OD-only one
        assertEquals(5, ((Spinner) form.findViewById(R.id.spinner_expense_type)).getCount());
        fill(form, 1, "F-9", "650", "Dinner");
        form.findViewById(R.id.btn_add_details).performClick();
        assertEquals("Bill Amount Cannot Be Greater than Max. Amount", ShadowToast.getTextOfLatestToast());
        fill(form, 1, "F-9", "200", " ");
        form.findViewById(R.id.btn_add_details).performClick();
        assertEquals("Please enter reason", ShadowToast.getTextOfLatestToast());
        fill(form, 3, "S-1", "0", "Pens");
        form.findViewById(R.id.btn_add_details).performClick();
        assertEquals("Amount should be greater than 0", ShadowToast.getTextOfLatestToast());
        // Travel comes with its rate and the OD day's route (1.53 km): the amount is not typed in
        ((Spinner) form.findViewById(R.id.spinner_expense_type)).setSelection(2);
        AppScreens.idle();
        assertEquals("1.53", ((EditText) form.findViewById(R.id.quantityInput)).getText().toString());
        assertEquals("15.3", ((EditText) form.findViewById(R.id.et_amount)).getText().toString());
        assertFalse(form.findViewById(R.id.et_amount).isEnabled());
        fill(form, 1, "F-9", "200", "Dinner");
        form.findViewById(R.id.btn_add_details).performClick();
        AppScreens.idle();
        assertNull(dialog(screen, "Add Expense"));
        // a type that has its bill is not offered again
        View next = billForm(screen);
        assertEquals(4, ((Spinner) next.findViewById(R.id.spinner_expense_type)).getCount());
    }
}
