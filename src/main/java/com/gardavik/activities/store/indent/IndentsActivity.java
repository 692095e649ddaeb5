package com.gardavik.activities.store.indent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.gardavik.activities.store.StoreListActivity;
import com.gardavik.fragments.indents.AllIndentsFragment;
import com.gardavik.fragments.indents.MyIndentsFragment;
import com.gardavik.network.ApiError;
import com.gardavik.viewmodel2.store.indent.IndentsViewModel;

/**
 * Indents (dashboard tile 2): the user's own indents and all indents of the site.
 */
public class IndentsActivity extends StoreListActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, IndentsActivity.class);
    }

    @Override
    protected String getScreenTitle() {
        return "Indents";
    }

    @Override
    protected String[] getPageTitles() {
        return new String[]{"My indents", "All indents"};
    }

    @Override
    protected Fragment createPage(int position) {
        return position == 0 ? new MyIndentsFragment() : new AllIndentsFragment();
    }

    @Override
    protected void search(Fragment page, String query) {
        if (page instanceof MyIndentsFragment) ((MyIndentsFragment) page).onSearch(query);
        else if (page instanceof AllIndentsFragment) ((AllIndentsFragment) page).onSearch(query);
    }

    private void onError(ApiError error) {
        if (error == null) return;
        showToastMessage(error.getMessage());
        Fragment page = getCurrentPage();
        if (page instanceof MyIndentsFragment) ((MyIndentsFragment) page).onApiError(error);
        else if (page instanceof AllIndentsFragment) ((AllIndentsFragment) page).onApiError(error);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewModelProviders.of(this).get(IndentsViewModel.class).getError().observe(this, this::onError);
    }
}
