package com.gardavik.activities.odexpense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;

import com.gardavik.AppScreens;
import com.gardavik.attendance2.AuthRepository;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;
import com.gardavik.model.attendance.ApproverInfo;
import com.gardavik.util.ApiJsonParser;
import com.gardavik.util.StringUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OdDetailsTest {

    private Backend backend;
    private Activity home;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        StringUtils.token = null;
        AuthRepository.resetInstance(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** As the check-in confirmation opens it for the OD day saved as od_id. */
    private Activity open(String odId, ApproverInfo details) throws Exception {
        if (home == null) home = AppScreens.home("asha", "asha@123", "North");
        home.startActivity(AddODDetailsActivity.Companion.createIntent(home, 2, odId, details, true, details != null));
        return AppScreens.next();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void fill(Activity screen) {
        type(screen, R.id.et_client_name, "Kaveri Builders");
        type(screen, R.id.et_contact_person, "Mr Rao");
        type(screen, R.id.et_phone_no, "9876543210");
        ((Spinner) screen.findViewById(R.id.spinner_place_of_visit)).setSelection(2);
        type(screen, R.id.et_reason_of_visit, "Site survey");
        type(screen, R.id.et_discussion_of_summary, "Agreed on the schedule");
        type(screen, R.id.et_ordered_amount, "25000");
        screen.findViewById(R.id.tv_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2026, 11, 16);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.findViewById(R.id.tv_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.idle();
    }

    private JsonArray stored() {
        return backend.data().getAsJsonArray("odDetails");
    }

    @Test
    public void visitDetailsWithTheVisitingCardAreAddedThenShownAndUpdated() throws Exception {
        Activity screen = open("ATT7", null);
        fill(screen);
        screen.findViewById(R.id.iv_add_card_visit).performClick();
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(sheet).clickOnItem(1);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        File card = new File(app.getCacheDir(), "card.jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(card)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(card)));
        screen.findViewById(R.id.btn_add_details).performClick();
        AppScreens.waitFor(screen::isFinishing);

        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        JsonObject details = stored().get(0).getAsJsonObject();
        assertEquals("ATT7", details.get("odId").getAsString());
        assertEquals("Client Office", details.get("placeOfVisit").getAsString());
        assertEquals("Visit", details.get("modeOfComm").getAsString());
        assertEquals(25000, details.get("orderedAmount").getAsLong());
        assertTrue(details.get("visitTimestamp").getAsString().startsWith("2026-12-16T10:30"));
        String fileId = details.getAsJsonArray("visitingFiles").get(0).getAsJsonObject().get("fileId").getAsString();
        assertFalse(fileId.isEmpty());
        // sent by Asha (employee 101) at North Yard (site 11)
        assertEquals(11, details.get("siteId").getAsInt());
        JsonObject uploaded = backend.data().getAsJsonArray("uploadedFiles").get(Integer.parseInt(fileId) - 1).getAsJsonObject();
        assertEquals("101 11", uploaded.get("createdBy").getAsString() + " " + uploaded.get("siteId").getAsString());

        // Reopened with the details the OD day carries: shown, then edited through the pencil
        Activity again = open("ATT7", ApiJsonParser.parseVisit(new JSONObject(details.toString())));
        assertEquals("Kaveri Builders", ((EditText) again.findViewById(R.id.et_client_name)).getText().toString());
        assertEquals("16/12/2026", AppScreens.texts(again.findViewById(R.id.tv_date)).get(0));
        again.findViewById(R.id.iv_edit).performClick();
        type(again, R.id.et_discussion_of_summary, "Order confirmed");
        again.findViewById(R.id.btn_add_details).performClick();
        AppScreens.waitFor(again::isFinishing);
        assertEquals(1, stored().size());
        assertEquals("Order confirmed", stored().get(0).getAsJsonObject().get("disOfSumm").getAsString());
    }

    @Test
    public void aFormWithoutClientNameIsNotSentAndWithoutOdDayIsHandedBack() throws Exception {
        Activity screen = open("ATT7", null);
        fill(screen);
        type(screen, R.id.et_client_name, " ");
        screen.findViewById(R.id.btn_add_details).performClick();
        AppScreens.idle();
        assertEquals("Please enter client name", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // No OD day yet (first check-in): the details go back to the caller, nothing is sent
        Activity first = open("", null);
        fill(first);
        first.findViewById(R.id.btn_add_details).performClick();
        assertTrue(first.isFinishing());
        Intent result = shadowOf(first).getResultIntent();
        assertTrue(result.getBooleanExtra("IS_DATA_ADDED", false));
        assertEquals("Kaveri Builders", ((ApproverInfo) result.getParcelableExtra("DATA")).getClientName());
        assertEquals(0, stored().size());
    }
}
