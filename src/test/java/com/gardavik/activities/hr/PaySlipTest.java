package com.gardavik.activities.hr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.gardavik.AppScreens;
import com.gardavik.attendance2.AuthRepository;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;
import com.gardavik.util.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PaySlipTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        StringUtils.token = null;
        AuthRepository.resetInstance(RuntimeEnvironment.getApplication());
    }

    static Activity openPaySlip() throws Exception {
        AppScreens.signIn("ravi", "ravi@123");
        Activity slip = Robolectric.buildActivity(PaySlipActivity.class,
                PaySlipActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        AppScreens.waitFor(() -> slip.findViewById(R.id.ll_pay_slip).getVisibility() == View.VISIBLE);
        return slip;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsLastMonthsPaySlipWorkedOutFromTheSalary() throws Exception {
        Activity slip = openPaySlip();

        assertEquals(YearMonth.now().minusMonths(1).format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US)), text(slip, R.id.tv_month));
        assertEquals("Ravi Kulkarni (EMP102)", text(slip, R.id.tv_employee));
        assertEquals("86,400.00", text(slip, R.id.tv_gross));
        assertEquals("2,000.00", text(slip, R.id.tv_total_deductions));
        assertEquals("84,400.00", text(slip, R.id.tv_net_pay));
        assertFalse(slip.findViewById(R.id.iv_next_month).isEnabled());
    }

    @Test
    public void theJoiningMonthPaysTheDaysEmployedAndNoSlipComesBeforeIt() throws Exception {
        Activity slip = openPaySlip();
        long back = ChronoUnit.MONTHS.between(YearMonth.of(2018, 7), YearMonth.now().minusMonths(1));
        for (int i = 0; i < back; i++) slip.findViewById(R.id.iv_previous_month).performClick();
        AppScreens.waitFor(() -> slip.findViewById(R.id.ll_pay_slip).getVisibility() == View.VISIBLE);

        assertEquals("July 2018", text(slip, R.id.tv_month));
        assertEquals("Paid days: 16 of 31", text(slip, R.id.tv_paid_days));
        assertEquals("26,838.71", ((TextView) ((android.view.ViewGroup) slip.findViewById(R.id.ll_earnings)).getChildAt(0).findViewById(R.id.tv_pay_item_amount)).getText().toString());

        slip.findViewById(R.id.iv_previous_month).performClick();
        TextView status = slip.findViewById(R.id.tv_infoNoContentSub);
        AppScreens.waitFor(() -> status.getVisibility() == View.VISIBLE);
        assertEquals("No pay slip for this month.", status.getText().toString());
    }
}
