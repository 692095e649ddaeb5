/*
 * Shows two cards, one opening the user's own OD list and one opening the approval list, and uses
 * each connectivity check to drive an attendance sync. onChecked resets the shared sync state in
 * AppConstants when the network type changes or is lost. If it is online and offline records are
 * queued, it starts AttendanceSyncManager. If both local repositories are empty, it instead runs a
 * one-time save through the view model, logging in first when no token is held. syncWithServer and
 * the sync manager use viewModel, syncFile and loadingDialog, which initViews creates.
 */
package com.gardavik.activities.odexpense;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.attendance.AttendanceSyncManager;
import com.gardavik.constants.AppConstants;
import com.gardavik.attendance3.AttendanceViewModel;
import com.gardavik.attendance3.OdLocationRepository;
import com.gardavik.attendance3.OdOfflineRepository;
import com.gardavik.demohrm.R;
import com.gardavik.network.RequestManager;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.NetworkUtils;
import com.gardavik.util.PrefUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.viewmodel2.AttendanceOfflineViewModel;

import java.io.File;

public class UserODSelectionActivity extends BaseErpActivity {

    private Toolbar toolbar;
    private CardView adminTaskCard, userTaskCard;
    private ProgressBar progressBar;

    private AlertDialog loadingDialog;


    private AttendanceOfflineViewModel viewModel;

    private File syncFile;
    private final String fileName = AppConstants.modelFileName;
    private String folderName = "RapidModel";
    private boolean initialSyncPending = true;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_selection_od_user);
        // Clears the shared flag, so that onChecked on this screen may start a sync.
        AppConstants.isSyncing = false;
        Log.d("Activity Created is ", "UserODSelectionActivity");
    }

    @Override
    public void onChecked(boolean isConnected) {
        super.onChecked(isConnected);
        Log.d("Internet Status", String.valueOf(isConnected));

        OdOfflineRepository offlineRepository = new OdOfflineRepository(UserODSelectionActivity.this);
        OdLocationRepository locationRepository = new OdLocationRepository(UserODSelectionActivity.this);

        // Connection type changed or lost: cancel pending requests and reset the sync state
        if (NetworkUtils.getNetworkType(this) != PrefUtils.getInt(this, PrefUtils.KEY_NETWORK_TYPE) || NetworkUtils.getNetworkType(this) == NetworkUtils.NETWORK_TYPE_NONE) {
            AppConstants.syncCount = 0;
            // Stores the current type, so the next check resets again only when the type changes
            // once more.
            PrefUtils.putInt(this, PrefUtils.KEY_NETWORK_TYPE, NetworkUtils.getNetworkType(this));
            RequestManager.getInstance(this).getRequestQueue().cancelAll(AppConstants.REQUEST_TAG);
            AppConstants.isSyncing = false;
            // Re-arms the one-time save, so it can run again on the new connection.
            initialSyncPending = true;
        }

        // isSyncing is global and set just before startSync, so a second check during a running
        // sync starts nothing.
        if (!AppConstants.isSyncing) {
            Log.d("CALL FOR SYNCING", String.valueOf(isConnected));
            // Queued offline records win; the one-time save below needs both the offline and the
            // location repository to be empty.
            if (isConnected && offlineRepository.getAll().size() > 0) {
                AttendanceSyncManager attendanceSyncManager = new AttendanceSyncManager(this, loadingDialog);
                AppConstants.isSyncing = true;
                attendanceSyncManager.startSync();
            } else if (locationRepository.getAllLocations().size() == 0 && offlineRepository.getAll().size() == 0) {

                // Example: online with 0 offline records and 0 locations, the first check saves
                // and clears the flag; a later check on the same network type skips, until a
                // network change sets it back to true.
                if (initialSyncPending) {
                    initialSyncPending = false;
                    syncWithServer();
                }

            }
        }
    }

    private void syncWithServer() {
            if (NetworkUtils.isNetworkAvailable(this)) {
                String token = StringUtils.token;
                if (token != null && !token.isEmpty()) {
                    // The timestamp keeps milliseconds and the zone offset, in the same pattern on
                    // both the token and the login path.
                    String date = DateUtils2.formatDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                    date = DateUtils2.convertDate("yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ss.SSSZ", date);

                    viewModel.saveAttendance(UserODSelectionActivity.this, String.valueOf(date), syncFile, 1);
                } else {
                    // No session token yet: log in first, then save
                    AppHelper.login(this, new AppHelper.LoginCallback() {
                        @Override
                        public void onTokenReceived(String token) {

                            String date = DateUtils2.formatDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                            date = DateUtils2.convertDate("yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ss.SSSZ", date);

                            viewModel.saveAttendance(UserODSelectionActivity.this, String.valueOf(date), syncFile, 1);

                        }

                        @Override
                        public void onLoginFailed(String s) {


                        }
                    });
                }
            }
    }

    @Override
    public void setupToolbar() {
        toolbar = findViewById(R.id.toolbar_);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserODSelectionActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void initViews() {

        // The file sits in the app-specific external files directory, under folderName.
        syncFile = new File(getExternalFilesDir(folderName), fileName);
        viewModel = new ViewModelProvider(this, new AttendanceOfflineViewModel.Factory(new AttendanceViewModel(this))).get(AttendanceOfflineViewModel.class);
        // The dialog is built and shown, then at once hidden and cancelled and made
        // non-cancelable, which leaves a ready but invisible dialog for onChecked to hand to
        // AttendanceSyncManager.
        showLoadingDialog();
        loadingDialog.hide();
        loadingDialog.cancel();
        loadingDialog.setCancelable(false);

        new ContentStatusController(findViewById(R.id.root));
        adminTaskCard = findViewById(R.id.card_admin_task_mgmt);
        userTaskCard = findViewById(R.id.card_user_task_mgmt);



    }

    @Override
    public void setListeners() {
        adminTaskCard.setOnClickListener(this);
        userTaskCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.card_user_task_mgmt:

                // Only the user path needs location services; when they are off, a dialog is shown
                // and nothing is started.
                if (!DialogUtils.isLocationEnabled(this)) {
                    DialogUtils.showLocationDisabledDialog(this);
                    return;
                }
                intent = UserODListActivity.Companion.createIntent(this);
                break;
            case R.id.card_admin_task_mgmt:
                intent = ApproveODListActivity.Companion.newIntent(this, 2);
                break;
            default:
                return;
        }
        // Reached only for the two cards, because every other view returns early.
        startActivity(intent);
    }


    /**
     * Inflates the loader layout into an AlertDialog and shows it; the ProgressBar is added only
     * if ll_progress_bar exists in the activity's current layout.
     */
    private void showLoadingDialog() {
        @SuppressLint("InflateParams") View inflate = getLayoutInflater().inflate(R.layout.layout_dahsboard_loader, null);
        progressBar = new ProgressBar(this);
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        LinearLayout linearLayout = findViewById(R.id.ll_progress_bar);
        if (linearLayout != null) {
            linearLayout.addView(progressBar);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 5);
        builder.setView(inflate);


        loadingDialog = builder.create();
        loadingDialog.show();
    }
}
