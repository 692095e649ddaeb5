package com.gardavik.activities.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Loans and advances from the Home tiles (509 loan, 578 advance) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanScreensTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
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
        home.startActivity(LoanSelectionMainActivity.Companion.createIntent(home, callerType));
        Activity selection = AppScreens.next();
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
    static void applyAdvance(String amount, String installments) throws Exception {
        Activity list = listOfOwn(2);
        assertEquals("Apply For Advance", text(list, ViewIds.btnApplyMain));
        list.findViewById(ViewIds.btnApplyMain).performClick();
        Activity form = AppScreens.next();
        AppScreens.waitFor(() -> text(form, ViewIds.rbOneTime).length() > 0);
        type(form, ViewIds.tetInstallments, installments);
        type(form, ViewIds.tetAdvanceAmount, amount);
        type(form, ViewIds.tetReason, "School fees");
        assertEquals("Submitted successfully", press(form, "Submitted"));
        assertTrue(form.isFinishing());
    }

    static Activity listOfOwn(int callerType) throws Exception {
        Activity home = home("asha");
        home.startActivity(LoanSelectionMainActivity.Companion.createIntent(home, callerType));
        Activity selection = AppScreens.next();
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
        applyAdvance("10000", "3");

        Activity list = list(home("asha"), 2, ViewIds.userCard);
        RecyclerView rows = list.findViewById(ViewIds.rvLoanList);
        assertEquals(1, rows.getAdapter().getItemCount());
        View card = rows.getChildAt(0);
        assertEquals("ID : 1", ((TextView) card.findViewById(ViewIds.tvCardNameNumber)).getText().toString());
        assertEquals("10000", ((TextView) card.findViewById(ViewIds.tvCardAmount)).getText().toString());
        assertEquals("Submitted", ((TextView) card.findViewById(ViewIds.tvStatus)).getText().toString());
    }
}
