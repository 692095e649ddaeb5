package com.gardavik.activities.store.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.gardavik.activities.store.StoreListActivity;
import com.gardavik.fragments.stock.StockTransfersFragment;
import com.gardavik.fragments.stock.StockTransfersFragment2;
import com.gardavik.network.ApiError;
import com.gardavik.ui.admin.OrderViewModel;
import com.gardavik.workflow.ReceiptViewModel;

/**
 * Stock transfers (dashboard tile 13, "Stock Transfers"): the open ones (StockTransfersFragment2)
 * and the closed ones (StockTransfersFragment), over one OrderViewModel created here first with
 * its factory, as the fragments then ask for it without one.
 */
public class TransfersActivity extends StoreListActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, TransfersActivity.class);
    }

    @Override
    protected String getScreenTitle() {
        return "Stock Transfers";
    }

    @Override
    protected String[] getPageTitles() {
        return new String[]{"Open", "Closed"};
    }

    @Override
    protected Fragment createPage(int position) {
        return position == 0 ? new StockTransfersFragment2() : new StockTransfersFragment();
    }

    @Override
    protected void search(Fragment page, String query) {
        if (page instanceof StockTransfersFragment2) ((StockTransfersFragment2) page).searchTransfers(query);
        else if (page instanceof StockTransfersFragment) ((StockTransfersFragment) page).search(query);
    }

    private void onError(ApiError error) {
        if (error == null) return;
        showToastMessage(error.getMessage());
        Fragment page = getCurrentPage();
        if (page instanceof StockTransfersFragment2) ((StockTransfersFragment2) page).onLoadFinished(error);
        else if (page instanceof StockTransfersFragment) ((StockTransfersFragment) page).onRefreshResult(error);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OrderViewModel viewModel = ViewModelProviders.of(this, new OrderViewModel.OrderViewModelFactory(new ReceiptViewModel()))
                .get(OrderViewModel.class);
        super.onCreate(savedInstanceState);
        viewModel.getStatus().observe(this, this::onError);
    }
}
