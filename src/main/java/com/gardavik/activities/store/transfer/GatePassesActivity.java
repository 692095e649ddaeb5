package com.gardavik.activities.store.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.gardavik.activities.store.StoreListActivity;
import com.gardavik.fragments.stock.GatepassSelectFragment;
import com.gardavik.fragments.stock.StockGatepassesFragment;
import com.gardavik.network.ApiError;
import com.gardavik.ui.admin.ReportViewModel;
import com.gardavik.workflow.GatepassViewModel;

/**
 * Transfer gatepasses (dashboard tile 13, "Transfers Gatepass"): the open ones
 * (GatepassSelectFragment) and the closed ones (StockGatepassesFragment), over one
 * ReportViewModel created here first with its factory.
 */
public class GatePassesActivity extends StoreListActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, GatePassesActivity.class);
    }

    @Override
    protected String getScreenTitle() {
        return "Transfer Gatepasses";
    }

    @Override
    protected String[] getPageTitles() {
        return new String[]{"Open", "Closed"};
    }

    @Override
    protected Fragment createPage(int position) {
        return position == 0 ? new GatepassSelectFragment() : new StockGatepassesFragment();
    }

    @Override
    protected void search(Fragment page, String query) {
        if (page instanceof GatepassSelectFragment) ((GatepassSelectFragment) page).search(query);
        else if (page instanceof StockGatepassesFragment) ((StockGatepassesFragment) page).search(query);
    }

    private void onError(ApiError error) {
        if (error == null) return;
        showToastMessage(error.getMessage());
        Fragment page = getCurrentPage();
        if (page instanceof GatepassSelectFragment) ((GatepassSelectFragment) page).onRefreshResult(error);
        else if (page instanceof StockGatepassesFragment) ((StockGatepassesFragment) page).onRefreshResult(error);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ReportViewModel viewModel = ViewModelProviders.of(this, new ReportViewModel.ReportViewModelFactory(new GatepassViewModel()))
                .get(ReportViewModel.class);
        super.onCreate(savedInstanceState);
        viewModel.getStatus().observe(this, this::onError);
    }
}
