package com.gardavik.activities.hr.attendance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.adapter.hr2.OnDutyStatusAdapter;
import com.gardavik.attendance.viewmodel.OnDutyViewModel;
import com.gardavik.demohrm.R;
import com.gardavik.model.attendance.OdRequestModel;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.util.DialogUtils;
import com.gardavik.viewmodel2.attendance.DocumentViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.TreeMap;

/**
 * My OD status (card_od_status): the signed-in user's OD days of this month, newest day first
 * below a date header, each with its approval state; a day opens read-only in
 * ODRequestDetailsActivity.
 */
public class ODStatusActivity extends BaseErpActivity {

    private ContentStatusController loadingHelper;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private OnDutyStatusAdapter adapter;
    private final ArrayList<OdRequestModel> odDays = new ArrayList<>();
    private DocumentViewModel viewModel;
    private String month;

    public static Intent createIntent(Context context) {
        return new Intent(context, ODStatusActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this, new DocumentViewModel.DocumentViewModelFactory(new OnDutyViewModel(this)))
                .get(DocumentViewModel.class);
        setContentView(R.layout.activity_hr_od_status);
    }

    @Override
    public void initViews() {
        setToolbarTextOnly("OD Status", null);
        loadingHelper = new ContentStatusController(findViewById(R.id.root));
        swipeRefresh = findViewById(R.id.swipe_refresh);
        recyclerView = findViewById(R.id.rv_od_status);
        Calendar calendar = Calendar.getInstance();
        month = (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.YEAR);
    }

    @Override
    public void setListeners() {
        swipeRefresh.setOnRefreshListener(this::loadData);
    }

    @Override
    public void setupRecyclerView() {
        adapter = new OnDutyStatusAdapter(this, odDays, onDutyItem -> startActivity(ODRequestDetailsActivity.createIntent(this,
                onDutyItem, onDutyItem.getStatus(), onDutyItem.getStatus().equalsIgnoreCase("Pending") ? "2" : "1")));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void observeViewModel() {
        viewModel.getAttendanceList().observe(this, days -> {
            swipeRefresh.setRefreshing(false);
            TreeMap<String, ArrayList<OdRequestModel>> byDate = new TreeMap<>(Collections.reverseOrder());
            for (OdRequestModel day : days) {
                if (!byDate.containsKey(day.getDate())) byDate.put(day.getDate(), new ArrayList<>());
                byDate.get(day.getDate()).add(day);
            }
            odDays.clear();
            for (String date : byDate.keySet()) {
                OdRequestModel header = new OdRequestModel();
                header.setHeader(true);
                header.setDate(date);
                odDays.add(header);
                odDays.addAll(byDate.get(date));
            }
            adapter.notifyDataSetChanged();
            loadingHelper.setContentVisible(!odDays.isEmpty());
        });
        viewModel.getErrorMessage().observe(this, error -> {
            swipeRefresh.setRefreshing(false);
            loadingHelper.hideProgress();
            DialogUtils.showErrorDialog(this, error);
        });
    }

    @Override
    public void loadData() {
        viewModel.loadAttendance(this, 1, month, month, "USER", "", "", "");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadData();
    }
}
