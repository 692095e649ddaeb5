/*
 * Shows a list of holidays in a vertical RecyclerView backed by a HolidayAdapter built only from
 * this activity. The loading indicator is hidden as soon as the views are found, and the toolbar's
 * navigation icon acts as back.
 */
package com.gardavik.activities.hr.leave;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.adapter.hr.HolidayAdapter;
import com.gardavik.demohrm.R;
import com.gardavik.progress.ContentStatusController;

public class HolidayActivity extends BaseErpActivity {

    private Toolbar toolbar;
    private RecyclerView holidayList;
    private ContentStatusController loadingHelper;
    private HolidayAdapter holidayAdapter;

    @Override
    public void initViews() {
        // No load is started in this class, so the progress state is cleared as soon as the
        // controller wraps the root view.
        loadingHelper = new ContentStatusController(findViewById(R.id.root));
        loadingHelper.hideProgress();
        holidayList = findViewById(R.id.rv_holiday_list);
        toolbar = findViewById(R.id.toolbar);
    }

    @Override
    public void setListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void setupRecyclerView() {
        // The adapter is given only the context, so whatever rows it shows come from
        // HolidayAdapter itself, not from this activity.
        holidayList.setLayoutManager(new LinearLayoutManager(this));
        holidayAdapter = new HolidayAdapter(this);
        holidayList.setAdapter(holidayAdapter);
    }

    @Override
    public void setupToolbar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_holiday);
    }
}
