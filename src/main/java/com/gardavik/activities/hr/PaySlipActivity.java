package com.gardavik.activities.hr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gardavik.activities.BaseErpActivity;
import com.gardavik.demohrm.R;
import com.gardavik.network.RequestManager;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.util.AppHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The signed-in user's pay slip for one month: earnings, deductions and net pay. It opens on the
 * last month that has ended; the arrows step back and forth up to that month.
 */
public class PaySlipActivity extends BaseErpActivity {

    /** The app and the backend stand-in agree on this address; the first commit names none. */
    public static final String PAY_SLIP_URL = "https://api.example:81/api/payroll/v1/payslip";

    private ContentStatusController contentStatus;
    private final Calendar month = Calendar.getInstance();
    private TextView monthView;
    private View slipView;
    private View nextButton;
    private LinearLayout earningsLayout;
    private LinearLayout deductionsLayout;

    public static Intent createIntent(Context context) {
        return new Intent(context, PaySlipActivity.class);
    }

    private static String amount(double value) {
        return String.format(Locale.US, "%,.2f", value);
    }

    private boolean isLastEndedMonth() {
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        return month.get(Calendar.YEAR) == last.get(Calendar.YEAR) && month.get(Calendar.MONTH) == last.get(Calendar.MONTH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, -1);
        setContentView(R.layout.activity_pay_slip);
    }

    @Override
    public void setupToolbar() {
        setToolbarTitle("Pay Slip", true);
    }

    @Override
    public void initViews() {
        contentStatus = new ContentStatusController(findViewById(R.id.root));
        monthView = findViewById(R.id.tv_month);
        slipView = findViewById(R.id.ll_pay_slip);
        nextButton = findViewById(R.id.iv_next_month);
        earningsLayout = findViewById(R.id.ll_earnings);
        deductionsLayout = findViewById(R.id.ll_deductions);
    }

    @Override
    public void setListeners() {
        findViewById(R.id.iv_previous_month).setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_previous_month) {
            month.add(Calendar.MONTH, -1);
            loadData();
        } else if (v.getId() == R.id.iv_next_month) {
            month.add(Calendar.MONTH, 1);
            loadData();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void loadData() {
        monthView.setText(new SimpleDateFormat("MMMM yyyy", Locale.US).format(month.getTime()));
        nextButton.setEnabled(!isLastEndedMonth());
        ViewUtils.hide(slipView);
        contentStatus.showLoading();
        JSONObject body = new JSONObject();
        try {
            body.put("companyId", AppHelper.getUserId());
            body.put("employeeId", AppHelper.getSiteId());
            body.put("month", month.get(Calendar.MONTH) + 1);
            body.put("year", month.get(Calendar.YEAR));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final int requested = month.get(Calendar.YEAR) * 12 + month.get(Calendar.MONTH);
        AppHelper.getApiClient().postJsonWithToken(this, PAY_SLIP_URL, StringUtils.token, body, new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // an answer for a month no longer shown is dropped
                if (requested != month.get(Calendar.YEAR) * 12 + month.get(Calendar.MONTH)) return;
                JSONObject data = response.optJSONObject("data");
                if (response.optInt("responseCode") != 200 || data == null) {
                    contentStatus.showEmpty(response.optString("message"), -1);
                    return;
                }
                showSlip(data);
            }

            @Override
            public void onError(VolleyError error) {
                if (requested != month.get(Calendar.YEAR) * 12 + month.get(Calendar.MONTH)) return;
                contentStatus.showEmpty(StringUtils.getErrorMessage(error), -1);
            }
        }, false);
    }

    private void showSlip(JSONObject data) {
        StringUtils.setText(findViewById(R.id.tv_employee), data.optString("employeeName") + " (" + data.optString("employeeCode") + ")");
        StringUtils.setText(findViewById(R.id.tv_paid_days), "Paid days: " + data.optInt("paidDays") + " of " + data.optInt("daysInMonth"));
        addItems(earningsLayout, data.optJSONArray("earnings"));
        addItems(deductionsLayout, data.optJSONArray("deductions"));
        StringUtils.setText(findViewById(R.id.tv_gross), amount(data.optDouble("grossEarnings")));
        StringUtils.setText(findViewById(R.id.tv_total_deductions), amount(data.optDouble("totalDeductions")));
        StringUtils.setText(findViewById(R.id.tv_net_pay), amount(data.optDouble("netPay")));
        contentStatus.showContent();
        ViewUtils.show(slipView);
    }

    private void addItems(LinearLayout layout, JSONArray items) {
        layout.removeAllViews();
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            View row = LayoutInflater.from(this).inflate(R.layout.row_pay_item, layout, false);
            StringUtils.setText(row.findViewById(R.id.tv_pay_item_name), item.optString("name"));
            StringUtils.setText(row.findViewById(R.id.tv_pay_item_amount), amount(item.optDouble("amount")));
            layout.addView(row);
        }
    }
}
