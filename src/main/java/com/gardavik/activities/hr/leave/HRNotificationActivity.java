/*
 * Lists the user's notifications from NotificationRepository, grouped under date headers, with
 * pull-to-refresh. SearchViewModel is created in initObservers and is also used by the refresh
 * handler and loadData, so initObservers must run before either of them. Each load calls
 * setPeriod(1, 50), and the records LiveData rebuilds the whole row list through
 * showNotifications. Tapping an unread item calls setApproval, and the status update that follows
 * triggers another load.
 */
package com.gardavik.activities.hr.leave;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.adapters.NotificationAdapter;
import com.gardavik.attendance2.NotificationRepository;
import com.gardavik.demohrm.R;
import com.gardavik.model.DateHeaderItem;
import com.gardavik.model.NotificationItem;
import com.gardavik.model.NotificationModels;
import com.gardavik.model.NotificationRow;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.util.DateUtils2;
import com.gardavik.viewmodel2.SearchViewModel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class HRNotificationActivity extends BaseErpActivity {

    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ContentStatusController progressHelper;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private NotificationAdapter notificationAdapter;
    private SearchViewModel searchViewModel;
    /**
     * Headers and notification items share this one list, which the adapter holds. It is cleared
     * and refilled in place rather than replaced.
     */
    private final List<NotificationRow> notificationRows = new ArrayList<>();

    public static Intent createIntent(Context context) {
        return new Intent(context, HRNotificationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_notification);
    }

    @Override
    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.round_more_vert_white_24));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initViews() {
        progressHelper = new ContentStatusController(findViewById(R.id.root));
        progressHelper.hideProgress();
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_hr_notification);
        recyclerView = (RecyclerView) findViewById(R.id.rv_hr_notification_list);


    }

    @Override
    public void setListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh asks for the same (1, 50) period as the first load. The spinner stops
                // when showNotifications runs.
                searchViewModel.setPeriod(1, 50);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_notification, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Both menu items are consumed here and return true, so the event is not passed to the
            // superclass.
            case R.id.item_mark_as_read: {


                return true;
            }
            case R.id.item_clear_all: {


                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter reports clicks with an id, a payload and the unread flag, which go to
        // onNotificationClick.
        notificationAdapter = new NotificationAdapter(this, notificationRows, this::onNotificationClick);
        recyclerView.setAdapter(notificationAdapter);

    }

    @Override
    public void initObservers() {
        searchViewModel = ViewModelProviders.of(this, new SearchViewModel.Factory(NotificationRepository.getInstance(this))).get(SearchViewModel.class);
        searchViewModel.getRecords().observe(this, this::showNotifications);
        // a notification marked read: the list again, with its new state
        searchViewModel.getStatusText().observe(this, status -> searchViewModel.setPeriod(1, 50));
    }

    @Override
    public void loadData() {
        progressHelper.showLoading();
        searchViewModel.setPeriod(1, 50);
    }

    /**
     * The user's notifications, newest first, under a header for each day.
     */
    private void showNotifications(List<NotificationModels> notifications) {
        // The spinner and progress display are cleared on every delivery, including an empty one,
        // which leaves only an empty list.
        swipeRefreshLayout.setRefreshing(false);
        progressHelper.hideProgress();
        notificationRows.clear();
        String lastDate = null;
        for (NotificationModels notification : notifications) {
            String date = DateUtils2.formatDate(notification.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy");
            // A header is added only when the formatted date differs from the previous item's
            // date. For dates A, A, B the rows become header A, item, item, header B, item. A date
            // that comes back later, after other dates, gets a second header.
            if (!date.equals(lastDate)) {
                notificationRows.add(new DateHeaderItem(date));
                lastDate = date;
            }
            notificationRows.add(new NotificationItem(notification));
        }
        notificationAdapter.notifyDataSetChanged();
    }

    /**
     * Opening an unread notification marks it read.
     */
    private void onNotificationClick(int notificationId, JSONObject payload, Boolean isUnread) {
        if (isUnread) {
            // Passes false to setApproval for the tapped id. Already-read items trigger no
            // request.
            searchViewModel.setApproval(notificationId, false);
        }
    }
}
