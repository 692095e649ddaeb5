package com.gardavik.activities.store.requisition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.gardavik.activities.store.StoreListActivity;
import com.gardavik.fragments.requisition2.RequisitionListFragment;
import com.gardavik.fragments.requisition2.RequisitionListFragment2;
import com.gardavik.network.ApiError;
import com.gardavik.viewmodel2.store.requisition.RequisitionViewModel;

/**
 * Requisitions (dashboard tile 1): the user's own (RequisitionListFragment2, with the add
 * button) and those waiting for the user's approval (RequisitionListFragment).
 */
public class RequisitionsActivity extends StoreListActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, RequisitionsActivity.class);
    }

    @Override
    protected String getScreenTitle() {
        return "Requisitions";
    }

    @Override
    protected String[] getPageTitles() {
        return new String[]{"My requisitions", "To approve"};
    }

    @Override
    protected Fragment createPage(int position) {
        return position == 0 ? new RequisitionListFragment2() : new RequisitionListFragment();
    }

    @Override
    protected void search(Fragment page, String query) {
        if (page instanceof RequisitionListFragment2) ((RequisitionListFragment2) page).searchRequisitions(query);
        else if (page instanceof RequisitionListFragment) ((RequisitionListFragment) page).searchRequisitions(query);
    }

    private void onError(ApiError error) {
        if (error == null) return;
        showToastMessage(error.getMessage());
        Fragment page = getCurrentPage();
        if (page instanceof RequisitionListFragment2) ((RequisitionListFragment2) page).onLoadStateChanged(error);
        else if (page instanceof RequisitionListFragment) ((RequisitionListFragment) page).onRefreshFinished(error);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewModelProviders.of(this).get(RequisitionViewModel.class).getError().observe(this, this::onError);
    }
}
