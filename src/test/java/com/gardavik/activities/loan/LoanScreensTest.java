package com.gardavik.activities.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.AppScreens;
import com.gardavik.ViewIds;
import com.gardavik.attendance2.AuthRepository;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.PrefUtils;
import com.gardavik.util.StringUtils;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Loans and advances from the Home tiles (509 loan, 578 advance) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanScreensTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        StringUtils.token = null;
        AuthRepository.resetInstance(RuntimeEnvironment.getApplication());
    }

    /** Signs in; asha picks her first site. Returns Home. */
    static Activity home(String user) throws Exception {
        AppHelper.clearAppData(false, false);
        Activity screen = AppScreens.signIn(user, user + "@123");
        if (screen instanceof com.gardavik.activities.SitesActivity) {
            RecyclerView sites = screen.findViewById(R.id.recycler_select_site);
            AppScreens.waitFor(() -> sites.getChildCount() > 0);
            sites.getChildAt(0).performClick();
            screen.findViewById(R.id.btn_submit).performClick();
            screen = AppScreens.next();
        }
        return screen;
    }

    /** The tile's screen (1 loan, 2 advance), then the role's card: the request list. */
    static Activity list(Activity home, int callerType, int card) throws Exception {
        Activity selection = AppScreens.tile(home, callerType == 1 ? "Loans" : "Advances");
        selection.findViewById(card).performClick();
        Activity list = AppScreens.next();
        RecyclerView rows = list.findViewById(ViewIds.rvLoanList);
        AppScreens.waitFor(() -> !list.findViewById(R.id.pb_loadingContent).isShown() || rows.getAdapter().getItemCount() > 0);
        AppScreens.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        rows.measure(0, 0);
        rows.layout(0, 0, 720, 4000);
        return list;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /** Waits for the state buttons and presses the one named; returns the result dialog's message. */
    static String press(Activity form, String state) throws Exception {
        LinearLayout buttons = form.findViewById(ViewIds.llDynamicButtons);
        AppScreens.waitFor(() -> buttons.getChildCount() > 0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (((TextView) buttons.getChildAt(i)).getText().toString().equals(state)) buttons.getChildAt(i).performClick();
        }
        ShadowDialog.reset();
        AppScreens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.idle();
        return message;
    }

    /** asha applies for an advance of the amount over the installments and submits it. */
    static void applyAdvance(String amount, String installments, String installmentAmount) throws Exception {
        Activity list = listOfOwn(2);
        assertEquals("Apply For Advance", text(list, ViewIds.btnApplyMain));
        list.findViewById(ViewIds.btnApplyMain).performClick();
        Activity form = AppScreens.next();
        AppScreens.waitFor(() -> text(form, ViewIds.rbOneTime).length() > 0);
        type(form, ViewIds.tetInstallments, installments);
        type(form, ViewIds.tetAdvanceAmount, amount);
        assertEquals(installmentAmount, text(form, ViewIds.tetInstallmentAmount));
        type(form, ViewIds.tetReason, "School fees");
        assertEquals("Submitted successfully", press(form, "Submitted"));
        assertTrue(form.isFinishing());
    }

    static Activity listOfOwn(int callerType) throws Exception {
        Activity selection = AppScreens.tile(home("asha"), callerType == 1 ? "Loans" : "Advances");
        selection.findViewById(ViewIds.userCard).performClick();
        Activity list = AppScreens.next();
        AppScreens.waitFor(() -> !list.findViewById(R.id.pb_loadingContent).isShown());
        return list;
    }

    @Test
    public void choosingTheRoleStoresItAndOpensThatList() throws Exception {
        Activity home = home("ravi");
        home.startActivity(LoanSelectionMainActivity.Companion.createIntent(home, 1));
        Activity selection = AppScreens.next();
        assertEquals("Loan", text(selection, ViewIds.titleText));
        selection.findViewById(ViewIds.approverCard).performClick();

        Activity list = AppScreens.next();
        assertEquals(UserLoanMainActivity.class, list.getClass());
        assertEquals("LOAN", PrefUtils.getString(list, PrefUtils.KEY_LOAN_TYPE));
        assertEquals("APPROVER", PrefUtils.getString(list, PrefUtils.KEY_USER_ROLE));
        assertEquals("Loan Requests", text(list, ViewIds.tvTitle));
        assertEquals(View.GONE, list.findViewById(ViewIds.btnApplyMain).getVisibility());
    }

    @Test
    public void appliedAdvanceIsListedWithItsStateAndInstallment() throws Exception {
        applyAdvance("10000", "4", "2500");

        Activity home = home("asha");
        StringUtils.token = null; // the list signs in again with the stored credentials
        Activity list = list(home, 2, ViewIds.userCard);
        RecyclerView rows = list.findViewById(ViewIds.rvLoanList);
        assertEquals(1, rows.getAdapter().getItemCount());
        View card = rows.getChildAt(0);
        assertEquals("ID : 1", ((TextView) card.findViewById(ViewIds.tvCardNameNumber)).getText().toString());
        assertEquals("10000", ((TextView) card.findViewById(ViewIds.tvCardAmount)).getText().toString());
        assertEquals("4", ((TextView) card.findViewById(ViewIds.tvCardTotalMonth)).getText().toString());
        assertEquals("Submitted", ((TextView) card.findViewById(ViewIds.tvStatus)).getText().toString());
    }

    @Test
    public void zeroInstallmentsThenAnAmountKeepTheAdvanceFormOpen() throws Exception {
        Activity list = listOfOwn(2);
        list.findViewById(ViewIds.btnApplyMain).performClick();
        Activity form = AppScreens.next();
        AppScreens.waitFor(() -> text(form, ViewIds.rbOneTime).length() > 0);
        type(form, ViewIds.tetInstallments, "0");
        type(form, ViewIds.tetAdvanceAmount, "10000");
        type(form, ViewIds.tetInstallments, "4");
        assertEquals("2500", text(form, ViewIds.tetInstallmentAmount));
    }

    @Test
    public void approverCannotExceedTheRequestAndApprovalMakesTheEmiTable() throws Exception {
        applyAdvance("10000", "3", "3333");

        Activity list = list(home("ravi"), 2, ViewIds.approverCard);
        RecyclerView rows = list.findViewById(ViewIds.rvLoanList);
        rows.getChildAt(0).performClick();
        Activity form = AppScreens.next();
        AppScreens.waitFor(() -> text(form, ViewIds.tetAdvanceAmount).equals("10000"));
        type(form, ViewIds.tetAdvanceAmount, "12000");
        assertEquals("Approved Amount can't be greater than Requested Amount", ShadowToast.getTextOfLatestToast());
        assertEquals("10000.0", text(form, ViewIds.tetAdvanceAmount));
        assertEquals("Approved successfully", press(form, "Approved"));

        list = list(home("ravi"), 2, ViewIds.approverCard);
        ((RecyclerView) list.findViewById(ViewIds.rvLoanList)).getChildAt(0).performClick();
        Activity details = AppScreens.next();
        assertEquals(UserLoanCardDetailsActivity.class, details.getClass());
        RecyclerView table = details.findViewById(ViewIds.loanTableRecyclerView);
        // the table and the approved amount arrive by separate calls
        AppScreens.waitFor(() -> table.getAdapter().getItemCount() == 3 && text(details, ViewIds.approvedAmountText).equals("10000"));
        assertEquals("10000", text(details, ViewIds.approvedAmountText));
        RecyclerView.ViewHolder last = table.getAdapter().createViewHolder(table, 0);
        table.getAdapter().bindViewHolder(last, 2);
        assertEquals("3333.34", ((TextView) last.itemView.findViewById(ViewIds.tvBeginningBalance)).getText().toString());
        assertEquals("3333.34", ((TextView) last.itemView.findViewById(ViewIds.tvEndingBalance)).getText().toString());
        assertEquals("Not Paid", ((TextView) last.itemView.findViewById(ViewIds.tvStatus)).getText().toString());
    }

    @Test
    public void trailListsEachStateWithWhoMovedIt() throws Exception {
        applyAdvance("5000", "1", "5000");

        Activity list = list(home("asha"), 2, ViewIds.userCard);
        ((RecyclerView) list.findViewById(ViewIds.rvLoanList)).getChildAt(0).findViewById(ViewIds.ivAction).performClick();
        AppScreens.waitFor(() -> ((androidx.appcompat.app.AppCompatActivity) list).getSupportFragmentManager().getFragments().size() > 0);
        View dialog = ((androidx.fragment.app.DialogFragment) ((androidx.appcompat.app.AppCompatActivity) list)
                .getSupportFragmentManager().getFragments().get(0)).getView();
        assertEquals("Advance Trail", ((TextView) dialog.findViewById(ViewIds.tvTitle)).getText().toString());
        RecyclerView trail = dialog.findViewById(ViewIds.recyclerView);
        assertEquals(1, trail.getAdapter().getItemCount());
        assertTrue(AppScreens.texts(dialog).containsAll(java.util.Arrays.asList("Submitted", "Asha Verma")));
    }

    /** asha's loan form from the Loans tile with the interest type at the position, the amount and the months. */
    static Activity loanForm(int position, String amount, String months) throws Exception {
        Activity list = listOfOwn(1);
        assertEquals("Apply For Personal Loan ", text(list, ViewIds.btnApplyMain));
        list.findViewById(ViewIds.btnApplyMain).performClick();
        Activity form = AppScreens.next();
        assertEquals(ApplyUserLoanActivity.class, form.getClass());
        AutoCompleteTextView type = form.findViewById(ViewIds.atvInterestType);
        AppScreens.waitFor(() -> type.getAdapter() != null);
        ListView choices = new ListView(form);
        choices.setAdapter(type.getAdapter());
        type.getOnItemClickListener().onItemClick(choices, null, position, position);
        type(form, ViewIds.tetAdvanceAmount, amount);
        type(form, ViewIds.tetInstallments, months);
        AppScreens.waitFor(() -> text(form, ViewIds.tetInstallmentAmount).length() > 0);
        return form;
    }

    @Test
    public void loanShowsTheInterestPlanOfTheChosenTypeAndIsApplied() throws Exception {
        Activity form = loanForm(0, "60000", "12");

        // flat 12% a year on 60000: 600 interest and 5000 principal each month
        assertEquals("12", text(form, ViewIds.tetInterestRate));
        assertEquals("5600.0", text(form, ViewIds.tetInstallmentAmount));
        assertEquals("Total Interest: 7200", text(form, ViewIds.tvInterestTotal));
        assertEquals("Submitted successfully", press(form, "Submitted"));

        Activity list = list(home("asha"), 1, ViewIds.userCard);
        View card = ((RecyclerView) list.findViewById(ViewIds.rvLoanList)).getChildAt(0);
        assertEquals("60000", ((TextView) card.findViewById(ViewIds.tvCardAmount)).getText().toString());
        assertEquals("12%", ((TextView) card.findViewById(ViewIds.tvCardInterest)).getText().toString());
        assertEquals("Flat (12 Month)", ((TextView) card.findViewById(ViewIds.tvIntType)).getText().toString());
    }

    /** A submitted loan at 10% reducing has no interest amount yet: its details total the principal alone. */
    @Test
    public void loanDetailsAddTheInterestAmountNotTheRate() throws Exception {
        assertEquals("Submitted successfully", press(loanForm(1, "150000", "18"), "Submitted"));

        Activity details = openFirstCard(list(home("asha"), 1, ViewIds.userCard));
        assertEquals(UserLoanCardDetailsActivity.class, details.getClass());
        AppScreens.waitFor(() -> text(details, ViewIds.totalAmountText).length() > 0);
        assertEquals("Total Amount: 150000.0", text(details, ViewIds.totalAmountText));
        assertEquals("Pending: 150000.0", text(details, ViewIds.pendingText));
    }

    /**
     * From the Advances tile asha attaches an ID proof and a salary slip, each under its type, with
     * the payment three months on, and saves a draft; reopened from its card, it shows each file's
     * type, a saved file can be deleted, and, submitted, it keeps its months.
     */
    @Test
    public void draftKeepsEachFilesTypeAndItsMonthsAndASavedFileCanBeDeleted() throws Exception {
        Activity list = listOfOwn(2);
        list.findViewById(ViewIds.btnApplyMain).performClick();
        Activity form = AppScreens.next();
        attach(form, 1, "ID Proof", "idproof.png");
        attach(form, 0, "Salary Slip", "payslip.png");
        type(form, ViewIds.tetAdvanceAmount, "3000");
        ((CompoundButton) form.findViewById(ViewIds.rbOneTime)).setChecked(true);
        form.findViewById(ViewIds.rbOneTime).performClick();
        assertEquals("1", text(form, ViewIds.tetInstallments));
        assertEquals("3000", text(form, ViewIds.tetInstallmentAmount));
        Calendar payment = Calendar.getInstance();
        payment.add(Calendar.MONTH, 3);
        pickMonth(form, ViewIds.tetPaymentAmountOn, payment);
        assertEquals("Draft successfully", press(form, "Draft"));

        Activity draft = openFirstCard(list(home("asha"), 2, ViewIds.userCard));
        RecyclerView files = draft.findViewById(ViewIds.rvFiles);
        AppScreens.waitFor(() -> files.getAdapter().getItemCount() == 2);
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.US).format(payment.getTime()), text(draft, ViewIds.tetPaymentAmountOn));
        files.measure(0, 0);
        files.layout(0, 0, 720, 1000);
        assertEquals(Arrays.asList("idproof.png", "ID Proof", "payslip.png", "Salary Slip"), AppScreens.texts(files));
        files.getChildAt(0).findViewById(ViewIds.ivFileAction).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.waitFor(() -> files.getAdapter().getItemCount() == 1);

        Activity reopened = openFirstCard(list(home("asha"), 2, ViewIds.userCard));
        RecyclerView kept = reopened.findViewById(ViewIds.rvFiles);
        AppScreens.waitFor(() -> kept.getAdapter().getItemCount() == 1);
        assertEquals(1, kept.getAdapter().getItemCount());
        assertEquals("Submitted successfully", press(reopened, "Submitted"));
        JsonObject stored = backend.data().getAsJsonArray("loanRequests").get(0).getAsJsonObject();
        SimpleDateFormat month = new SimpleDateFormat("yyyy-MM", Locale.US);
        assertEquals(month.format(payment.getTime()), stored.get("amountRequiredOn").getAsString().substring(0, 7));
        payment.add(Calendar.MONTH, 1);
        assertEquals(month.format(payment.getTime()), stored.get("repaymentStartDate").getAsString().substring(0, 7));
        assertEquals(month.format(payment.getTime()), stored.get("repaymentEndDate").getAsString().substring(0, 7));
    }

    /** Chooses the document type (its position and name) and adds a picture of that name from the gallery. */
    static void attach(Activity form, int position, String documentType, String name) throws Exception {
        AutoCompleteTextView types = form.findViewById(ViewIds.atvDocumentType);
        AppScreens.waitFor(() -> types.getAdapter() != null && text(form, ViewIds.rbOneTime).length() > 0);
        ListView choices = new ListView(form);
        choices.setAdapter(types.getAdapter());
        types.getOnItemClickListener().onItemClick(choices, null, position, position);
        types.setText(documentType);
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        form.findViewById(ViewIds.btnAddFile).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        File picture = new File(form.getCacheDir(), name);
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
    }

    /** Picks the month of the calendar in the month picker the field opens. */
    static void pickMonth(Activity form, int field, Calendar month) {
        form.findViewById(field).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.np_month)).setValue(month.get(Calendar.MONTH));
        ((NumberPicker) picker.findViewById(R.id.np_year)).setValue(month.get(Calendar.YEAR));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.idle();
    }

    static Activity openFirstCard(Activity list) throws Exception {
        ((RecyclerView) list.findViewById(ViewIds.rvLoanList)).getChildAt(0).performClick();
        Activity next = AppScreens.next();
        AppScreens.waitFor(() -> !next.findViewById(R.id.pb_loadingContent).isShown());
        return next;
    }

    @Test
    public void pickedRepaymentMonthStartsTheRepaymentAndTheEndFollowsTheInstallments() throws Exception {
        Activity list = listOfOwn(2);
        list.findViewById(ViewIds.btnApplyMain).performClick();
        Activity form = AppScreens.next();
        type(form, ViewIds.tetInstallments, "3");
        Calendar start = Calendar.getInstance();
        start.add(Calendar.MONTH, 3);
        pickMonth(form, ViewIds.tetRepaymentStartDate, start);

        SimpleDateFormat month = new SimpleDateFormat("MMMM yyyy", Locale.US);
        assertEquals(month.format(start.getTime()), text(form, ViewIds.tetRepaymentStartDate));
        start.add(Calendar.MONTH, 2);
        assertEquals(month.format(start.getTime()), text(form, ViewIds.tetRepaymentEndDate));
    }
}
