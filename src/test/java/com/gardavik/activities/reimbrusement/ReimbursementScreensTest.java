package com.gardavik.activities.reimbrusement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsSpinner;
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
import com.gardavik.util.AppHelper;
import com.gardavik.util.StringUtils;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Reimbursement from the Home tile 515 against the backend stand-in: asha claims, ravi decides.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own (the package named holds no class): Robolectric keeps the spinner's first
// shadow for the whole sandbox, so another test class's spinner would keep this one out.
@Config(shadows = ReimbursementScreensTest.PlatformSpinner.class, instrumentedPackages = "com.gardavik.reimbursement.sandbox")
public class ReimbursementScreensTest {

    /**
     * Robolectric's spinner reports any selection to the listener, an invalid one (-1) too; the
     * platform's reports none, as here.
     */
    @Implements(AbsSpinner.class)
    public static class PlatformSpinner extends ShadowAbsSpinner {
        @Implementation
        @Override
        protected void setSelection(int position) {
            if (position >= 0) super.setSelection(position);
        }
    }

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        StringUtils.token = null;
        AuthRepository.resetInstance(RuntimeEnvironment.getApplication());
    }

    /** From the start through the Reimbursement tile: my claims of this month, loaded. */
    static Activity myClaims(String user) throws Exception {
        AppHelper.clearAppData(false, false);
        Activity list = AppScreens.tile(AppScreens.home(user, user + "@123", user.equals("asha") ? "North" : null), "Reimbursement");
        AppScreens.waitFor(() -> !list.findViewById(R.id.pb_loadingContent).isShown());
        return list;
    }

    static RecyclerView rows(Activity screen, int id, int count) throws Exception {
        RecyclerView rows = screen.findViewById(id);
        AppScreens.waitFor(() -> rows.getAdapter().getItemCount() >= count);
        rows.measure(0, 0);
        rows.layout(0, 0, 720, 4000);
        return rows;
    }

    static void pickDate(Activity form, int id) {
        form.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.idle();
    }

    /** The claim form from my claims, once its bill types and voucher setting are in. */
    static Activity claimForm(Activity list) throws Exception {
        list.findViewById(R.id.fab_add).performClick();
        Activity claim = AppScreens.next();
        AppScreens.waitFor(() -> claim.findViewById(R.id.coupon_layout).isShown());
        return claim;
    }

    /** The bill form from the claim form: type (spinner position), number, amount; returns the form. */
    static Activity bill(Activity claim, int type, String number, String amount) throws Exception {
        claim.findViewById(R.id.tv_add_new_bill).performClick();
        Activity bill = AppScreens.next();
        ((Spinner) bill.findViewById(R.id.spinner_type)).setSelection(type);
        AppScreens.idle();
        ((EditText) bill.findViewById(R.id.et_bill_number)).setText(number);
        ((EditText) bill.findViewById(R.id.et_bill_amount)).setText(amount);
        ((EditText) bill.findViewById(R.id.et_description)).setText("Site visit");
        bill.findViewById(R.id.btn_add_details).performClick();
        if (bill.isFinishing()) shadowOf(claim).receiveResult(bill.getIntent(), shadowOf(bill).getResultCode(), shadowOf(bill).getResultIntent());
        return bill;
    }

    /** asha claims Food 300 and Stationery 200 for today; returns her list after the claim. */
    static Activity claimTwoBills() throws Exception {
        Activity list = myClaims("asha");
        Activity claim = claimForm(list);
        pickDate(claim, R.id.tv_from_date);
        pickDate(claim, R.id.tv_to_date);
        bill(claim, 1, "F-1", "300");
        bill(claim, 3, "S-7", "200");
        claim.findViewById(R.id.btn_submit).performClick();
        AppScreens.waitFor(claim::isFinishing);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        return list;
    }

    /** ravi opens the approver's claims through the link on his claims screen. */
    static RecyclerView pending() throws Exception {
        Activity mine = myClaims("ravi");
        mine.findViewById(R.id.tv_approver).performClick();
        Activity approver = AppScreens.next();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        approver.findViewById(R.id.ll_pending).performClick();
        return rows(approver, R.id.rv_pending_reimbursement_list, 1);
    }

    static Activity details(RecyclerView rows, int row) throws Exception {
        rows.getChildAt(row).performClick();
        Activity details = AppScreens.next();
        AppScreens.waitFor(() -> details.findViewById(R.id.main_card).isShown());
        return details;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static DialogFragment dialog(Activity screen, String tag) {
        return (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void claimWithTwoBillsIsListedWithItsTrail() throws Exception {
        claimTwoBills();
        Activity list = myClaims("asha");
        RecyclerView rows = rows(list, R.id.rv_reimbursement_list, 1);
        View row = rows.getChildAt(0);
        assertEquals("Applied", text(row, R.id.tv_status));
        assertEquals("2", text(row, R.id.tv_no_of_bill));
        assertEquals("500.0", text(row, R.id.tv_bill_amount));
        assertEquals("_", text(row, R.id.tv_approve_amount));
        row.findViewById(R.id.ll_trail).performClick();
        AppScreens.waitFor(() -> dialog(list, "Trail") != null);
        RecyclerView trail = dialog(list, "Trail").getView().findViewById(R.id.trail_recycler_view);
        assertEquals(1, trail.getAdapter().getItemCount());
    }

    @Test
    public void approverApprovesPartThenApplicantSeesIt() throws Exception {
        claimTwoBills();
        Activity details = details(pending(), 0);
        RecyclerView bills = rows(details, R.id.rv_reimbursement_bills, 2);
        ((EditText) bills.getChildAt(0).findViewById(R.id.et_approved_amount)).setText("250");
        assertEquals("Rs. 450.0", text(details, R.id.tv_total_approve_amount));
        details.findViewById(R.id.btn_approve).performClick();
        AppScreens.idle();
        dialog(details, "Approve").getView().findViewById(R.id.btn_submit).performClick();
        AppScreens.waitFor(() -> text(details, R.id.tv_status).equals("Partially Approved"));
        assertEquals("450.0", text(details, R.id.tv_approve_amount));
        assertEquals(View.GONE, details.findViewById(R.id.ll_action).getVisibility());

        View row = rows(myClaims("asha"), R.id.rv_reimbursement_list, 1).getChildAt(0);
        assertEquals("Partially Approved", text(row, R.id.tv_status));
        assertEquals("450.0", text(row, R.id.tv_approve_amount));
    }

    @Test
    public void approverRejectsWithRemarks() throws Exception {
        claimTwoBills();
        Activity details = details(pending(), 0);
        details.findViewById(R.id.btn_reject).performClick();
        AppScreens.idle();
        View form = dialog(details, "Reject").getView();
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(dialog(details, "Reject").isAdded());
        ((EditText) form.findViewById(R.id.et_remarks)).setText("No receipts");
        form.findViewById(R.id.btn_submit).performClick();
        AppScreens.waitFor(() -> text(details, R.id.tv_status).equals("Rejected"));
        assertEquals("Rejected", ShadowToast.getTextOfLatestToast());
    }

    /** Turning the device while the reject or approve dialog shows closes it; the screen stays. */
    @Test
    public void decisionDialogsCloseWhenTheScreenIsRecreated() throws Exception {
        claimTwoBills();
        pending().getChildAt(0).performClick();
        AppScreens.idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ReimbursementDetailsActivity> screen = Robolectric.buildActivity(ReimbursementDetailsActivity.class, intent).setup();
        for (String tag : new String[]{"Reject", "Approve"}) {
            AppScreens.waitFor(() -> screen.get().findViewById(R.id.main_card).isShown());
            screen.get().findViewById(tag.equals("Reject") ? R.id.btn_reject : R.id.btn_approve).performClick();
            AppScreens.idle();
            assertNotNull(dialog(screen.get(), tag));
            screen.recreate();
            AppScreens.idle();
            assertNull(dialog(screen.get(), tag));
        }
    }

    @Test
    public void billRulesAndApprovedAmounts() throws Exception {
        // Travel comes with a distance of 3 to start from
        backend.data().getAsJsonArray("reimbursementTypes").get(1).getAsJsonObject().addProperty("unit", "3");
        Activity claim = claimForm(myClaims("asha"));
        // Food allows at most 500
        Activity bill = bill(claim, 1, "F-2", "650");
        assertEquals("Bill Amount Cannot Be Greater than Max. Amount", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(bill, R.id.et_bill_amount));
        // Travel: the rate comes with the type, the distance times the rate makes the amount
        ((Spinner) bill.findViewById(R.id.spinner_type)).setSelection(2);
        AppScreens.idle();
        assertEquals("10", text(bill, R.id.et_rate));
        // a distance begun with its decimal point is only partly typed
        ((EditText) bill.findViewById(R.id.et_unit)).setText(".");
        ((EditText) bill.findViewById(R.id.et_unit)).setText("12.5");
        assertEquals("125.0", text(bill, R.id.et_bill_amount));
        // the bill opened again keeps its own distance and amount
        bill.findViewById(R.id.btn_add_details).performClick();
        shadowOf(claim).receiveResult(bill.getIntent(), shadowOf(bill).getResultCode(), shadowOf(bill).getResultIntent());
        rows(claim, R.id.rv_reimbursement_bills, 1).getChildAt(0).findViewById(R.id.tv_edit).performClick();
        Activity edit = AppScreens.next();
        AppScreens.idle();
        assertEquals("12.5", text(edit, R.id.et_unit));
        assertEquals("125.0", text(edit, R.id.et_bill_amount));
        // a claim needs dates and a bill
        claim.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please select From date", ShadowToast.getTextOfLatestToast());

        claimTwoBills();
        Activity details = details(pending(), 0);
        RecyclerView bills = rows(details, R.id.rv_reimbursement_bills, 2);
        EditText approved = bills.getChildAt(1).findViewById(R.id.et_approved_amount);
        approved.setText("900");
        assertEquals("Approve amount can't be greater than bill amount!", ShadowToast.getTextOfLatestToast());
        assertEquals("200.0", approved.getText().toString());
        bills.getChildAt(0).findViewById(R.id.cb_select).performClick();
        assertEquals("Rs. 200.0", text(details, R.id.tv_total_approve_amount));
    }
}
