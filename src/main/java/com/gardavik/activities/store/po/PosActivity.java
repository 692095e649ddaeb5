package com.gardavik.activities.store.po;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.gardavik.activities.store.StoreListActivity;
import com.gardavik.fragments.po.PoListType0Fragment;
import com.gardavik.fragments.po.PoListType1Fragment;
import com.gardavik.fragments.po.PoListType2Fragment;
import com.gardavik.network.ApiError;
import com.gardavik.viewmodel2.store.po.PoViewModel;

/**
 * Purchase orders (dashboard tile 3): pending approval (PoListType0Fragment), open
 * (PoListType1Fragment) and closed (PoListType2Fragment), over one PoViewModel.
 */
public class PosActivity extends StoreListActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, PosActivity.class);
    }

    @Override
    protected String getScreenTitle() {
        return "Purchase Orders";
    }

    @Override
    protected String[] getPageTitles() {
        return new String[]{"Pending", "Open", "Closed"};
    }

    @Override
    protected Fragment createPage(int position) {
        return position == 0 ? new PoListType0Fragment() : position == 1 ? new PoListType1Fragment() : new PoListType2Fragment();
    }

    @Override
    protected void search(Fragment page, String query) {
        if (page instanceof PoListType0Fragment) ((PoListType0Fragment) page).searchPos(query);
        else if (page instanceof PoListType1Fragment) ((PoListType1Fragment) page).searchPos(query);
        else if (page instanceof PoListType2Fragment) ((PoListType2Fragment) page).searchPos(query);
    }

    private void onError(ApiError error) {
        if (error == null) return;
        showToastMessage(error.getMessage());
        Fragment page = getCurrentPage();
        if (page instanceof PoListType0Fragment) ((PoListType0Fragment) page).onError(error);
        else if (page instanceof PoListType1Fragment) ((PoListType1Fragment) page).onError(error);
        else if (page instanceof PoListType2Fragment) ((PoListType2Fragment) page).onError(error);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewModelProviders.of(this).get(PoViewModel.class).getError().observe(this, this::onError);
    }
}
