package com.gardavik.activities.pnm.services;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.jobservices.ServiceDetailsFragment;
import com.gardavik.model.ApiResponse2;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.ui.servicestatus.ServiceStatusViewModel;
import com.gardavik.util.DialogUtils;

import java.util.Collections;

/**
 * One job service (chosen in ServicesActivity through CancelJobCardManager) with its machine or
 * plant; the actions offer to cancel its job card. Answers RESULT_OK once it is cancelled.
 */
public class ServiceDetailsActivity extends BaseErpActivity {

    private ServiceStatusViewModel viewModel;
    private ContentStatusController statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(ServiceStatusViewModel.class);
        setContentView(R.layout.activity_service_details);
    }

    @Override
    public void setupToolbar() {
        setToolbarTextOnly(getString(R.string.pnm_service_details_title), viewModel.getServiceOrder().getName());
    }

    @Override
    public void initViews() {
        statusView = new ContentStatusController(findViewById(R.id.root));
        statusView.hideAll();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_details, new ServiceDetailsFragment(), ServiceDetailsFragment.TAG).commit();
    }

    @Override
    public void setListeners() {
    }

    @Override
    public void onPrepare() {
        String cancel = viewModel.getCancelLabel();
        if (cancel != null) {
            showActions(Collections.singletonList(cancel), true);
            setActionsVisibility(true);
        }
        viewModel.getServiceState().observe(this, this::onCancelled);
    }

    /**
     * The actions' negative button: cancel the job card, once confirmed.
     */
    @Override
    public void onCancel() {
        DialogUtils.showActionDialog(this, getString(R.string.pnm_cancel_job_card), () -> {
            statusView.showLoadingWithMessage("Cancelling job card...");
            viewModel.finishService();
        });
    }

    private void onCancelled(ApiResponse2 response) {
        if (response == null) return;
        statusView.hideAll();
        if (response.getCode() == 2746) {
            showToastMessage("Job card cancelled");
            setResult(RESULT_OK);
            finish();
        } else {
            showErrorMessage(response.getMessage());
        }
    }
}
