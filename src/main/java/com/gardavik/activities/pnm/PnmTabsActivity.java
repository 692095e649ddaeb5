package com.gardavik.activities.pnm;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.demohrm.R;
import com.google.android.material.tabs.TabLayout;

/**
 * A plant and machinery screen of two lists in tabs, machines and plants, with a search box
 * (layout activity_pnm_tabs): the states screen and the job services screen.
 */
public abstract class PnmTabsActivity extends BaseErpActivity {

    private final Fragment[] tabs;
    private final int titleRes;
    private ViewPager pager;

    protected PnmTabsActivity(int titleRes, Fragment machines, Fragment plants) {
        this.titleRes = titleRes;
        this.tabs = new Fragment[]{machines, plants};
    }

    /** Searches the list of the tab (0 machines, 1 plants). */
    protected abstract void search(int tab, String query);

    @Override
    public void setupToolbar() {
        setToolbarTitle(getString(titleRes), true);
    }

    @Override
    public void initViews() {
        pager = findViewById(R.id.vp_pnm);
        pager.setAdapter(new TabsAdapter(getSupportFragmentManager(), new String[]{
                getString(R.string.pnm_machines), getString(R.string.pnm_plants)}, tabs));
        ((TabLayout) findViewById(R.id.tl_pnm)).setupWithViewPager(pager);
    }

    @Override
    public void setListeners() {
        ((EditText) findViewById(R.id.et_search)).setOnEditorActionListener((v, actionId, event) -> {
            search(pager.getCurrentItem(), v.getText().toString());
            return true;
        });
    }

    /**
     * The lists open the filter screen through this activity; each list takes the result of its
     * own request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
