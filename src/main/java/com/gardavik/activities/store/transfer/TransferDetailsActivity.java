package com.gardavik.activities.store.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.demohrm.R;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.inventory.requisition.Device;
import com.gardavik.model.inventory.requisition.Gatepass;
import com.gardavik.ui.admin.DeviceViewModel;
import com.gardavik.ui.admin.SettingsViewModel;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

/**
 * One transfer (from RequisitionWorkflow, through DeviceViewModel) or gatepass (from
 * GatepassApprover, through SettingsViewModel), as its list handed it over: its header and
 * material lines. An open transfer can be force-closed with a reason, an open gatepass approved
 * or rejected with one; the list is then told to reload (RESULT_OK).
 */
public class TransferDetailsActivity extends BaseErpActivity {

    private static final String EXTRA_GATEPASS = "extra_gatepass";

    private DeviceViewModel transferViewModel;
    private SettingsViewModel gatepassViewModel;
    private Device details;
    private EditText reason;
    private View forceClose, approve, reject;

    public static Intent createIntent(Context context, boolean gatepass) {
        return new Intent(context, TransferDetailsActivity.class).putExtra(EXTRA_GATEPASS, gatepass);
    }

    @Override
    public void setupToolbar() {
        setToolbarTitle(details instanceof Gatepass ? "Gatepass" : "Stock Transfer", true);
    }

    @Override
    public void initViews() {
        // the screen shows what it has at once: no loading or empty state over it
        new ContentStatusController(findViewById(R.id.root)).showContent();
        StringUtils.setText(findViewById(R.id.tv_number), details.getNumber());
        StringUtils.setText(findViewById(R.id.tv_sites), details.getFromSite() + " \u2192 " + details.getToSite());
        StringUtils.setText(findViewById(R.id.tv_date), details.getDate()
                + (details instanceof Gatepass ? " · " + ((Gatepass) details).getVehicleNo() : ""));
        StringUtils.setText(findViewById(R.id.tv_status), details.getStatus());
        StringUtils.setText(findViewById(R.id.tv_remarks), details.getRemarks());
        LinearLayout items = findViewById(R.id.ll_items);
        for (String item : details.getItems()) {
            TextView line = new TextView(this);
            line.setText(item);
            items.addView(line);
        }
        reason = findViewById(R.id.et_reason);
        forceClose = findViewById(R.id.btn_force_close);
        approve = findViewById(R.id.btn_approve);
        reject = findViewById(R.id.btn_reject);
        ViewUtils.setVisible(details.isOpen(), reason);
        ViewUtils.setVisible(transferViewModel != null && details.isOpen(), forceClose);
        ViewUtils.setVisible(gatepassViewModel != null && details.isOpen(), approve, reject);
    }

    @Override
    public void setListeners() {
        forceClose.setOnClickListener(v -> {
            forceClose.setEnabled(false);
            transferViewModel.submit(reason.getText().toString().trim());
        });
        approve.setOnClickListener(v -> gatepassViewModel.configure(true, reason.getText().toString().trim()));
        reject.setOnClickListener(v -> gatepassViewModel.configure(false, reason.getText().toString().trim()));
    }

    private void onDecisionResult(ApiResponse2 result) {
        if (result == null) return;
        forceClose.setEnabled(true);
        showToastMessage(result.getMessage());
        if (result.getCode() == 161) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRA_GATEPASS, false)) {
            gatepassViewModel = ViewModelProviders.of(this).get(SettingsViewModel.class);
            details = gatepassViewModel.getDetails();
            gatepassViewModel.getState().observe(this, this::onDecisionResult);
        } else {
            transferViewModel = ViewModelProviders.of(this).get(DeviceViewModel.class);
            details = transferViewModel.getDetails();
            transferViewModel.getState().observe(this, this::onDecisionResult);
        }
        setContentView(R.layout.activity_transfer_details);
    }
}
