package com.gardavik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.adapters.DashboardAdapter;
import com.gardavik.attendance.AttendanceSyncManager;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.NavigationFragment;
import com.gardavik.model.ApiResponse2;
import com.gardavik.models.UserSession;
import com.gardavik.progress.PermissionUtils;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogUtils;
import com.gardavik.viewmodel2.MainViewModel;

/**
 * Home: the signed-in user and site in the toolbar, the dashboard grid and the navigation drawer.
 */
public class HomeActivity extends BaseErpActivity implements DashboardAdapter.OnSyncPendingListener {

    public static final String TAG4 = HomeActivity.class.getCanonicalName();
    /**
     * Int extra naming what opened Home (2464: the attendance reminder).
     */
    public static final String EXTRA_CALLED_FROM = TAG4 + ".extra_called_from";

    private MainViewModel viewModel;
    private DrawerLayout drawerLayout;
    private RecyclerView dashboardList;

    public void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Asks, then signs out; the login screen opens once the server confirms.
     */
    public void confirmLogout() {
        DialogUtils.showLogoutDialog(this, () -> viewModel.clearCache());
    }

    private void handleSignOut(ApiResponse2 response) {
        if (response == null) return;
        if (response.getCode() == 161) {
            AppHelper.clearAppData(false, false);
            viewModel.resetRepository();

            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            showErrorMessage(response.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        setContentView(R.layout.activity_home);
    }

    @Override
    public void initViews() {
        drawerLayout = findViewById(R.id.drawer_layout);
        ((ImageView) findViewById(R.id.iv_toolbar_back_icon)).setImageResource(R.drawable.ic_menu);
        dashboardList = findViewById(R.id.rv_dashboard);
        dashboardList.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    public void setListeners() {
    }

    /**
     * The dashboard shows the items and roles stored at sign-in; the drawer holds the navigation
     * list.
     */
    @Override
    public void setupRecyclerView() {
        PermissionUtils permissions = PermissionUtils.getInstance();
        dashboardList.setAdapter(new DashboardAdapter(this, permissions.getDashboardItems(), false,
                permissions.getRoles(), permissions.isManager(), this));
        if (getSupportFragmentManager().findFragmentByTag(NavigationFragment.TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_navigation, new NavigationFragment(), NavigationFragment.TAG)
                    .commit();
        }
    }

    /**
     * On Home the toolbar's icon opens the drawer.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_toolbar_back_icon) {
            drawerLayout.openDrawer(GravityCompat.START);
        } else {
            super.onClick(v);
        }
    }

    /**
     * Offline attendance waits to be uploaded: its sync starts while the user is asked to wait.
     */
    @Override
    public void onSyncPending() {
        AlertDialog progress = new AlertDialog.Builder(this).setMessage("Syncing attendance...").create();
        new AttendanceSyncManager(this, progress).startSync();
    }

    @Override
    public void setupToolbar() {
        UserSession session = getSession();
        setToolbarText(session.getName(), null, true, false);
    }

    @Override
    public void onPrepare() {
        viewModel.getSummary().observe(this, this::handleSignOut);
    }
}
