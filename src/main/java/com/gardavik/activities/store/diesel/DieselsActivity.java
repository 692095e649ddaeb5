package com.gardavik.activities.store.diesel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.adapters.diesel.DieselAdapter;
import com.gardavik.demohrm.R;
import com.gardavik.diesel.Diesel;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.ui.tracking.FilterViewModel;

import java.util.List;

/**
 * Diesel (tile 9): the day's requisitions kept on the device, in four lists with their counts —
 * to issue (pending), tanker refills, issued and issued to tankers — refreshed from the server,
 * and the issued slips not sent yet, sent with Sync.
 */
public class DieselsActivity extends BaseErpActivity {

    public static final int REQUEST_ISSUE = 4101;

    private FilterViewModel viewModel;
    private DieselAdapter adapter;
    private ContentStatusController contentStatus;
    private TextView[] tabs;
    private LiveData<List<Diesel>>[] lists;
    private LiveData<List<Diesel>> shown;
    private int tab;

    public static Intent createIntent(Context context) {
        return new Intent(context, DieselsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(FilterViewModel.class);
        setContentView(R.layout.activity_diesels);
    }

    @Override
    public void setupToolbar() {
        setToolbarTitle(getString(R.string.title_diesel), true);
    }

    @Override
    public void initViews() {
        contentStatus = new ContentStatusController(findViewById(R.id.root));
        tabs = new TextView[]{findViewById(R.id.tv_tab_pending), findViewById(R.id.tv_tab_tanker),
                findViewById(R.id.tv_tab_issued), findViewById(R.id.tv_tab_tanker_issued)};
        RecyclerView list = findViewById(R.id.rv_diesels);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter = new DieselAdapter(this::openIssue));
    }

    @Override
    public void setListeners() {
        for (TextView view : tabs) view.setOnClickListener(this);
        findViewById(R.id.btn_refresh).setOnClickListener(this);
        findViewById(R.id.btn_sync).setOnClickListener(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onLoadData() {
        lists = new LiveData[]{viewModel.getPendingList(), viewModel.getAllList(), viewModel.getOpenList(), viewModel.getClosedList()};
        showCount(0, viewModel.getPendingCount(), R.string.tab_pending);
        showCount(1, viewModel.getActiveCount(), R.string.tab_tanker);
        showCount(2, viewModel.getUpdates(), R.string.tab_issued);
        showCount(3, viewModel.getAllCount(), R.string.tab_tanker_issued);
        TextView sync = findViewById(R.id.btn_sync);
        viewModel.getClosedCount().observe(this, count -> sync.setText(getString(R.string.action_sync, count == null ? 0 : count)));
        viewModel.getLocation().observe(this, error -> {
            if (error != null) showErrorMessage(error.getMessage());
        });
        viewModel.setQuery("");
        showTab(0);
        viewModel.refresh();
    }

    private void showCount(int index, LiveData<Integer> count, int label) {
        count.observe(this, value -> tabs[index].setText(getString(label, value == null ? 0 : value)));
    }

    private void showTab(int index) {
        if (shown != null) shown.removeObservers(this);
        tab = index;
        for (int i = 0; i < tabs.length; i++) tabs[i].setSelected(i == index);
        shown = lists[index];
        shown.observe(this, diesels -> {
            adapter.setItems(diesels);
            if (diesels == null || diesels.isEmpty()) contentStatus.showEmpty(getString(R.string.no_diesel_requisitions), R.drawable.new_diesel_type_vehicle);
            else contentStatus.hideAll();
        });
    }

    /**
     * The issue screen shows the row chosen through the view model.
     */
    private void openIssue(Diesel diesel) {
        viewModel.setPage(diesel.getAutoGenerateId());
        startActivityForResult(new Intent(this, DieselIssueActivity.class), REQUEST_ISSUE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_refresh) {
            viewModel.refresh();
        } else if (id == R.id.btn_sync) {
            viewModel.loadNext();
            viewModel.loadPrevious();
        } else {
            for (int i = 0; i < tabs.length; i++) if (v == tabs[i]) showTab(i);
            super.onClick(v);
        }
    }
}
