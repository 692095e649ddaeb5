package com.gardavik.activities.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.demohrm.R;
import com.google.android.material.tabs.TabLayout;

/**
 * A store screen of two lists under tabs with one search field: the chosen tab's list fragment
 * is shown (one at a time; the lists share their screen's view model) and the search goes to it.
 */
public abstract class StoreListActivity extends BaseErpActivity {

    private TabLayout tabs;
    private EditText searchField;

    protected abstract String getScreenTitle();

    protected abstract String[] getPageTitles();

    protected abstract Fragment createPage(int position);

    protected abstract void search(Fragment page, String query);

    public Fragment getCurrentPage() {
        return getSupportFragmentManager().findFragmentById(R.id.fl_page);
    }

    private void showPage(int position) {
        Fragment page = createPage(position);
        // The shown list is the visible page: it shows its own progress messages.
        page.setMenuVisibility(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_page, page).commit();
    }

    @Override
    public void setupToolbar() {
        setToolbarTitle(getScreenTitle(), true);
    }

    @Override
    public void initViews() {
        tabs = findViewById(R.id.tl_pages);
        for (String title : getPageTitles()) tabs.addTab(tabs.newTab().setText(title));
        searchField = findViewById(R.id.et_search);
    }

    @Override
    public void setListeners() {
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        searchField.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            hideKeyboard();
            search(getCurrentPage(), searchField.getText().toString().trim());
            return true;
        });
    }

    @Override
    public void onPrepare() {
        showPage(0);
    }

    /** The filter screen answers the activity the list opened it from: handed on to the list. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment page = getCurrentPage();
        if (page != null) page.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);
    }
}
