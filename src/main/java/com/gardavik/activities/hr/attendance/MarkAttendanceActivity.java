/*
 * Shows the attendance screen where a user checks in or out under one of three working types, and
 * keeps that screen in step with connectivity. When online, it makes sure a login token exists,
 * then asks AttendanceOfflineViewModel to save attendance with the current UTC time and the model
 * file, unless offline records are still queued. The view model's LiveData then drives
 * applyAttendanceStatus, which picks the check-in or check-out control and either the working-type
 * selector or a fixed label; offline, the last synced AttendancePrefs are used instead. Tapping
 * check-in or check-out starts a named capture whose result opens ConfirmCheckInCheckOutActivity,
 * while queued offline records are listed here and synced from onChecked. Working type, attendance
 * type and the sync flag live in static AppConstants fields shared with other screens.
 */
package com.gardavik.activities.hr.attendance;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.gardavik.ViewIds;
import com.gardavik.activities.LegacyFileActivity;
import com.gardavik.activities.odexpense.UserODListActivity;
import com.gardavik.adapter.hr.AttendanceSyncAdapter;
import com.gardavik.attendance.AttendanceSyncManager;
import com.gardavik.attendance3.AttendanceViewModel;
import com.gardavik.attendance3.OdLocationRepository;
import com.gardavik.attendance3.OdOfflineRepository;
import com.gardavik.constants.AppConstants;
import com.gardavik.demohrm.R;
import com.gardavik.facerecognition.DetectorActivity;
import com.gardavik.model.attendance.AttendancePrefs;
import com.gardavik.model.offline.AttendanceRecord;
import com.gardavik.network.RequestManager;
import com.gardavik.progress.AttachmentManager;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.NetworkUtils;
import com.gardavik.util.PrefUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.viewmodel2.AttendanceOfflineViewModel;
import com.gardavik.viewmodel2.OdOfflineViewModel;

import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MarkAttendanceActivity extends LegacyFileActivity {
    /**
     * Queue read with getAllLocations(). When a token already exists, a fetch in onCreate or
     * onRestart runs only while this queue is empty.
     */
    private final OdLocationRepository offlineAttendanceStore = new OdLocationRepository(this);
    /**
     * Queue read with getAll(). Every fetch path here requires it to be empty before saving
     * attendance, and onChecked syncs instead when it holds records.
     */
    private final OdOfflineRepository pendingAttendanceStore = new OdOfflineRepository(this);
    /**
     * Intent extra keys read by DetectorActivity when the advanced attendance button launches it.
     */
    private final String registerCardExtraKey = "RegisterCard";
    private final String callerTypeExtraKey = "CALLER_TYPE";
    private final String checkedInExtraKey = "IS_CHECKEDIN_BOOLEAN";
    /**
     * Single instance that holds the createIntent factory; the static createIntent method below
     * forwards to it.
     */
    public static final Companion Companion = new Companion();
    /** Map of IDs for View. */
    public Map<Integer, View> viewIdCache = new LinkedHashMap<>();
    /**
     * Progress controller over the root view. It is set in initViews and used without null checks
     * in the login paths of onCreate and onRestart.
     */
    private ContentStatusController loader;
    private TextView empCodeText;
    /**
     * Loader dialog kept by showLoadingDialog and handed to AttendanceSyncManager when onChecked
     * starts a sync.
     */
    private AlertDialog alertDialog;
    private ProgressBar progressBar;

    private TextView checkinWorkingTypeText;
    private String currentShiftId = "";
    private MaterialButton advancedAttendanceButton;
    /**
     * Backing list shared with offlineAttendancesAdapter. updateOfflineAttendanceList changes this
     * same instance in place, so replacing it after setupRecyclerView would stop the list from
     * updating.
     */
    private ArrayList<AttendanceRecord> offlineAttendanceList;
    private AttendanceSyncAdapter offlineAttendancesAdapter;
    private LinearLayout checkInLayout;
    private LinearLayout checkOutLayout;
    private LinearLayout workingTypeLayout;
    /**
     * Points at fileName inside the app's external modelDirectoryName folder. It is passed to
     * every saveAttendance call, and whether it exists decides if the advanced button responds.
     */
    private File imageFile;

    /**
     * Set by onDownloadComplete. previousImagePath keeps the value it replaced, so
     * onActivityResult can roll back when request 13 does not return OK.
     */
    private String currentImagePath;
    private String previousImagePath;

    /**
     * Starts true so the first connectivity callback fetches attendance. It is cleared when a
     * fetch starts and set again when the network type changes or login fails.
     */
    private boolean needsAttendanceFetch = true;
    /**
     * True while the user is away for a capture, so onRestart skips its refresh once when the user
     * returns.
     */
    private boolean awaitingCapture;

    /**
     * Cleared in onPause and onStop, and set again in onCreate, onStart and onRestart.
     * selectWorkingType ignores every request while it is false.
     */
    private boolean isInForeground = true;

    /**
     * checkedInState mirrors isCheckedIn after applyAttendanceStatus runs, and is the value sent
     * to DetectorActivity as the checked-in extra.
     */
    private boolean checkedInState;
    private boolean isCheckedIn;
    /**
     * Permission flags copied from AttendancePrefs. outdoorAllowed and workFromHomeAllowed also
     * gate the matching tab taps in onClick.
     */
    private boolean officeAllowed;
    private boolean outdoorAllowed;
    private boolean workFromHomeAllowed;
    private boolean autoAttendance;
    private String locationName = "";
    private String locationAddress = "";
    /**
     * Coordinates copied from AttendancePrefs and forwarded unchanged to
     * ConfirmCheckInCheckOutActivity.
     */
    private double latitude;
    private double longitude;
    private TextView officeTab;
    private TextView outdoorTab;
    private TextView workFromHomeTab;
    /**
     * Starts the named captures. It is built in setListeners, so every capture path needs
     * setListeners to have run first.
     */
    private AttachmentManager capturePresenter;

    private AttendanceOfflineViewModel markAttendanceViewModel;
    private OdOfflineViewModel odOfflineMainViewModel;

    /**
     * Folder under getExternalFilesDir that holds the file named by AppConstants.modelFileName.
     */
    private final String modelDirectoryName = "RapidModel";
    private final String fileName = AppConstants.modelFileName;

    /**
     * Static shortcut to Companion.createIntent. The intent it returns carries no extras.
     */
    public static final Intent createIntent(Context context) {
        return Companion.createIntent(context);
    }

    /*
     * Called when the connectivity state changes: syncs pending offline punches or refreshes attendance.
     * */
    @Override
    public void onChecked(boolean checked) {
        super.onChecked(checked);
        Log.d("Internet Status", String.valueOf(checked));
        // Read twice below: once to decide whether to sync, and once to check that nothing is
        // queued before a fetch.
        OdOfflineRepository offlineODRepo = new OdOfflineRepository(this);
        new OdLocationRepository(this);
        // Both a type that differs from the stored one and no network at all count as a change. In
        // either case the sync counter resets, the new type is stored, requests tagged REQUEST_TAG
        // are cancelled, isSyncing is cleared so the block below may run, and a new fetch is
        // allowed. Example: stored type A, new type B resets everything; a second callback still
        // on B resets nothing.
        int type = NetworkUtils.getNetworkType(this);
        //The condition checks that the device network type changed since the last check.
        if (type != PrefUtils.getInt(this, PrefUtils.KEY_NETWORK_TYPE) ||
                NetworkUtils.getNetworkType(this) == NetworkUtils.NETWORK_TYPE_NONE) {
            AppConstants.syncCount = 0;
            PrefUtils.putInt(this, PrefUtils.KEY_NETWORK_TYPE, NetworkUtils.getNetworkType(this));
            RequestManager.getInstance(this).getRequestQueue().cancelAll(AppConstants.REQUEST_TAG);
            AppConstants.isSyncing = false;
            needsAttendanceFetch = true;
        }
        // The shared isSyncing flag stops a second sync or fetch from starting while one runs. It
        // is set before startSync, so callbacks that arrive during the sync see it.
        if (!AppConstants.isSyncing) {
            Log.d("CALL FOR SYNCING", String.valueOf(checked));
            // When connected with records queued, those records are synced first. In every other
            // case, connected or not, a fetch happens only when nothing is queued and a fetch is
            // still allowed.
            if (checked && offlineODRepo.getAll().size() > 0) {
                AttendanceSyncManager syncManager = new AttendanceSyncManager(this,
                        alertDialog);
                AppConstants.isSyncing = true;
                syncManager.startSync();
            } else {
                if (offlineODRepo.getAll().size() == 0) {
                    if (needsAttendanceFetch) {
                        // Cleared before the call, so further callbacks on the same network don't
                        // fetch again. If login then fails, the flag is set again so a later
                        // callback retries.
                        needsAttendanceFetch = false;
                        submitAttendance();
                    }

                }
            }
        }
    }

    /**
     * Saves attendance through the view model once a token exists. With no token it logs in first
     * and continues in the callback; otherwise it continues at once. Both paths build the same
     * timestamp and skip the save while pendingAttendanceStore still holds records.
     */
    private void submitAttendance() {
        // A null token and an empty token both count as missing.
        CharSequence bearerToken = StringUtils.token;
        boolean tokenMissing = true;
        if (!(bearerToken == null || bearerToken.length() == 0)) {
            tokenMissing = false;
        }
        if (tokenMissing) {
            AppHelper.login(this, new AppHelper.LoginCallback() {
                @Override
                public void onTokenReceived(String result) {
                    // The current time is formatted with the millisecond timestamp pattern and
                    // then converted from local time to UTC, using the same pattern for input and
                    // output.
                    String currentDateTimeUTC = DateUtils2.localToUTCNew(
                            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                            DateUtils2.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));

                    if (pendingAttendanceStore.getAll().size() == 0) {
                        AttendanceOfflineViewModel attendanceOfflineViewModel = markAttendanceViewModel;
                        MarkAttendanceActivity activity = MarkAttendanceActivity.this;
                        String offlineCurrentDateTimeUTC = currentDateTimeUTC;

                        File file = imageFile;
                        attendanceOfflineViewModel.saveAttendance(activity, offlineCurrentDateTimeUTC, file, 2);
                    }
                }

                // A failed login shows the message and allows a later fetch.
                @Override
                public void onLoginFailed(String message) {
                    needsAttendanceFetch = true;
                    DialogUtils.showMessage(MarkAttendanceActivity.this, message);
                }
            });
        } else {
            String currentDateTimeUTC = DateUtils2.localToUTCNew(
                    "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                    "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                    DateUtils2.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
            if (pendingAttendanceStore.getAll().size()==0) {
                AttendanceOfflineViewModel attendanceOfflineViewModel2 = markAttendanceViewModel;
                MarkAttendanceActivity markAttendanceActivity = MarkAttendanceActivity.this;
                String offlineCurrentDateTimeUTC = currentDateTimeUTC;
                File file = imageFile;
                attendanceOfflineViewModel2.saveAttendance(markAttendanceActivity,offlineCurrentDateTimeUTC, file, 2);
            }
        }
    }

    /**
     * Offline path that uses the AttendancePrefs saved by the last completed sync. Without a
     * completed sync, a dialog asks for a first sync and its OK finishes the activity. If a sync
     * completed but no prefs were saved, the screen is left as it is.
     */
    private final void loadSyncedAttendance() {
        if (PrefUtils.getBoolean(this,PrefUtils.SYNC_COMPLETED)) {
            if (PrefUtils.getAttendancePrefs(this)!=null) {
                applyAttendanceStatus(PrefUtils.getAttendancePrefs(this));
            }
        } else {

            DialogUtils.showAlertDialog(this,
                    "Oops",
                    "Please Sync For First Time",
                    "OK",
                    () -> navigateBack(this), false, false);

        }
    }

    /**
     * True only when the storage state equals "mounted", the value of Environment.MEDIA_MOUNTED,
     * compared ignoring case.
     */
    private final boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return StringsKt.equals(state, "mounted", true);
    }

    /**
     * Builds and shows the loader dialog from layout_dahsboard_loader and keeps it in alertDialog
     * for AttendanceSyncManager. initViews shows it and cancels it straight away, so the field is
     * already set before any sync starts.
     */
    private final void showLoadingDialog() {
        progressBar = new ProgressBar(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.layout_dahsboard_loader, null);

        // -2 is LayoutParams.WRAP_CONTENT, used here for both width and height.
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        // The progress bar is added to ll_progress_bar in the activity's own layout, and only when
        // that view is found there.
        LinearLayout ll = findViewById(R.id.ll_progress_bar);
        if (ll != null) {
            ll.addView(progressBar);
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, 5);
        dialogBuilder.setView(dialogView);
        AlertDialog create = dialogBuilder.create();
        alertDialog = create;
        create.show();
    }

    /**
     * Turns stored attendance data into screen state. It copies flags, location and coordinates
     * into fields, chooses between check-in and check-out, and then shows either the working-type
     * selector or a fixed working-type label. A null prefs hides both check controls.
     */
    private final void applyAttendanceStatus(AttendancePrefs prefs) {
        if (prefs != null) {
            locationName = prefs.getLocationName();
            locationAddress = prefs.getLocationAddress();
            outdoorAllowed = prefs.isOutdoorAllowed();
            officeAllowed = prefs.isOfficeAllowed();
            isCheckedIn = prefs.isCheckedIn();
            // This copy is the value sent to face recognition in onClick.
            checkedInState = isCheckedIn;
            autoAttendance = prefs.isAutoAttendance();
            workFromHomeAllowed = prefs.isWorkFromHomeAllowed();
            latitude = prefs.getLatitude();
            longitude = prefs.getLongitude();
            int lastActivityTime = prefs.getWorkingType();

            // A blank shift id keeps the previous currentShiftId instead of clearing it.
            if (!StringsKt.equals(StringUtils.nullSafe(prefs.getShiftId()), "", true)) {
                currentShiftId = prefs.getShiftId();
            }

            // attendanceType 1 goes with check-in and 2 with check-out. onActivityResult sends
            // this global value to the confirmation screen.
            if (!isCheckedIn) {
                checkInLayout.setVisibility(View.VISIBLE);
                checkOutLayout.setVisibility(View.GONE);
                AppConstants.attendanceType = 1;
            } else {
                checkInLayout.setVisibility(View.GONE);
                checkOutLayout.setVisibility(View.VISIBLE);
                AppConstants.attendanceType = 2;
            }

            // Already checked in with a shift: show the chosen working type instead of the selector
            if (currentShiftId == null || currentShiftId.length() == 0 || !isCheckedIn) {
                // In the selector branch, work from home is selected first and office afterwards,
                // so office wins when both are allowed. Example: both allowed ends with
                // workingType 1; only work from home gives 3; only outdoor selects no tab and
                // still shows the alert below. Outdoor is never selected here, and while the
                // screen is in the background no selection is made at all.
                workingTypeLayout.setVisibility(View.VISIBLE);
                checkinWorkingTypeText.setVisibility(View.GONE);
                outdoorTab.setVisibility(View.GONE);
                workFromHomeTab.setVisibility(View.GONE);
                if (workFromHomeAllowed) {
                    workFromHomeTab.setVisibility(View.VISIBLE);
                    selectWorkingType(3);
                } else {
                    workFromHomeTab.setVisibility(View.GONE);
                }
                if (outdoorAllowed) {
                    outdoorTab.setVisibility(View.VISIBLE);
                } else {
                    outdoorTab.setVisibility(View.GONE);
                }
                if (officeAllowed) {
                    officeTab.setVisibility(View.VISIBLE);
                    selectWorkingType(1);
                } else {
                    officeTab.setVisibility(View.GONE);
                }

                // Outdoor permission alone does not avoid this alert. Its OK finishes the
                // activity.
                if (!workFromHomeAllowed && !officeAllowed) {
                    DialogUtils.showAlertDialog(this,
                            "Oops!",
                            "Seems like you don't have any attendance permissions. Please contact with Admin",
                            "OK",
                            () -> finishOnOk(this), false, false);
                }
            } else if (lastActivityTime == 2) {
                // Checked in with a shift: workingType is restored from the stored value, so later
                // punches reuse it. A stored value other than 1, 2 or 3 leaves the layouts and
                // workingType as they were.
                workingTypeLayout.setVisibility(View.GONE);
                checkinWorkingTypeText.setVisibility(View.VISIBLE);
                checkinWorkingTypeText.setText("Outdoor Duty");
                AppConstants.workingType = 2;
            } else if (lastActivityTime == 3) {
                workingTypeLayout.setVisibility(View.GONE);
                checkinWorkingTypeText.setVisibility(View.VISIBLE);
                checkinWorkingTypeText.setText("Work From Home");
                AppConstants.workingType = 3;
            } else if (lastActivityTime == 1) {
                workingTypeLayout.setVisibility(View.GONE);
                checkinWorkingTypeText.setVisibility(View.VISIBLE);
                checkinWorkingTypeText.setText("Office");
                AppConstants.workingType = 1;
            }

            // With auto attendance, a dialog appears on top of the state set above, and its OK
            // goes back.
            if (autoAttendance) {
                DialogUtils.showAlertDialog(this,
                        "Auto Attendance",
                        "No Action Required",
                        "Ok",
                        () -> goBackOnOk(this), false, false);
            }
            if (!StringsKt.equals(StringUtils.nullSafe(prefs.getModelName()), "", true) && AppHelper.hasStoragePermission(this, true) && isExternalStorageMounted()) {
                new File(getExternalFilesDir(modelDirectoryName), fileName);
                return;
            }
            return;
        }
        LinearLayout linearLayout6 = checkOutLayout;
        if (linearLayout6 != null) {
            linearLayout6.setVisibility(View.GONE);
        }
        LinearLayout linearLayout7 = checkInLayout;
        if (linearLayout7 != null) {
            linearLayout7.setVisibility(View.GONE);
        }
    }

    /**
     * Only records flagged offline are listed; the list is refilled on each emission.
     */
    private final void updateOfflineAttendanceList(List<? extends AttendanceRecord> arrayList) {
        // Copies the emitted records into offlineAttendanceList, keeping only those whose
        // isAttendance() is true, and shows the offline section only when at least one record is
        // kept. Example: five records with two flagged give two rows and a visible section; five
        // with none flagged empty the list and hide the section. The adapter holds this same list,
        // so notifyDataSetChanged is enough to redraw it.
        if (arrayList != null) {
            if (!arrayList.isEmpty()) {
                ConstraintLayout offlineAttendanceInclude = (ConstraintLayout) findCachedViewById(ViewIds.offlineAttendanceLayout);
                // Shown here first, then hidden again below if the filter keeps nothing.
                offlineAttendanceInclude.setVisibility(View.VISIBLE);
                offlineAttendanceList.clear();
                for (AttendanceRecord offlineAttendance : arrayList) {
                    if (offlineAttendance.isAttendance()) {
                        ArrayList<AttendanceRecord> arrayList2 = offlineAttendanceList;
                        arrayList2.add(offlineAttendance);
                    }
                }

                ArrayList<AttendanceRecord> arrayList3 = offlineAttendanceList;

                if (arrayList3.size() > 0) {
                    ((ConstraintLayout) findCachedViewById(ViewIds.offlineAttendanceLayout)).setVisibility(View.VISIBLE);
                    AttendanceSyncAdapter attendanceSyncAdapter = offlineAttendancesAdapter;
                    attendanceSyncAdapter.notifyDataSetChanged();
                } else {
                    ConstraintLayout offlineLayout = (ConstraintLayout) findCachedViewById(ViewIds.offlineAttendanceLayout);
                    offlineLayout.setVisibility(View.GONE);
                    AttendanceSyncAdapter attendanceSyncAdapter2 = offlineAttendancesAdapter;
                    attendanceSyncAdapter2.notifyDataSetChanged();
                }
            } else {
                ConstraintLayout offlineLayout = (ConstraintLayout) findCachedViewById(ViewIds.offlineAttendanceLayout);
                offlineLayout.setVisibility(View.GONE);
                AttendanceSyncAdapter attendanceSyncAdapter3 = offlineAttendancesAdapter;
                attendanceSyncAdapter3.notifyDataSetChanged();
            }
        } else {
            ConstraintLayout offlineLayout = (ConstraintLayout) findCachedViewById(ViewIds.offlineAttendanceLayout);
            offlineLayout.setVisibility(View.GONE);
            AttendanceSyncAdapter attendanceSyncAdapter4 = offlineAttendancesAdapter;
            attendanceSyncAdapter4.notifyDataSetChanged();
        }
    }

    /**
     * Subscribes to the view model's stored attendance for the activity's lifecycle. Each emission
     * ends the loading state started in onCreate or onRestart. A non-null value makes both
     * controls visible and lets applyAttendanceStatus hide the wrong one, while a null value only
     * stops the loader. onCreate calls this exactly once in either branch, so each activity
     * instance adds a single observer.
     */
    private final void observeAttendanceStatus() {
        AttendanceOfflineViewModel attendanceOfflineViewModel = markAttendanceViewModel;
        attendanceOfflineViewModel.getOfflineAttendance().observe(this,
                (AttendancePrefs attendanceStoredPrefs) -> {

                    ContentStatusController contentStatusController = loader;
                    if (contentStatusController != null) {
                        contentStatusController.hideProgress();
                    }
                    if (attendanceStoredPrefs != null) {
                        LinearLayout linearLayout = checkInLayout;
                        if (linearLayout != null) {
                            linearLayout.setVisibility(View.VISIBLE);
                        }
                        LinearLayout linearLayout2 = checkOutLayout;
                        if (linearLayout2 != null) {
                            linearLayout2.setVisibility(View.VISIBLE);
                        }
                        applyAttendanceStatus(attendanceStoredPrefs);
                    }

                });
    }

    /**
     * Gives the view a new GradientDrawable chosen by style code, so no two views share drawable
     * state. Codes 1, 4 and 7 fill with the primary color, 2, 3 and 6 draw a dark gray outline,
     * and 5 fills green with 15px corners for the check-in control. Any other code draws an
     * outline with 15px corners. Filled styles mark the selected tab and outlines mark the others.
     */
    private final void applyTabBackground(View view, String styleCode) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        switch (styleCode) {
            case "1":
                float f = 0.0f;
                gd.setCornerRadii(new float[]{f, f, f, f, f, f, f, f});
                gd.setColor(getResources().getColor(R.color.colorPrimary));
                gd.setOrientation(GradientDrawable.Orientation.TL_BR);
                break;
            case "2":
                float f2 = 0.0f;
                gd.setCornerRadii(new float[]{f2, f2, f2, f2, f2, f2, f2, f2});
                // The stroke width of 1 is in pixels, like the corner radii.
                gd.setStroke(1, getResources().getColor(R.color.colorDarkGray));
                break;
            case "6":
                gd.setStroke(1, getResources().getColor(R.color.colorDarkGray));
                break;
            case "7":
                gd.setColor(getResources().getColor(R.color.colorPrimary));
                break;
            case "3":
                float f3 = 0.0f;
                gd.setCornerRadii(new float[]{f3, f3, f3, f3, f3, f3, f3, f3});
                gd.setStroke(1, getResources().getColor(R.color.colorDarkGray));
                break;
            case "4":
                float f4 = 0.0f;
                gd.setCornerRadii(new float[]{f4, f4, f4, f4, f4, f4, f4, f4});
                gd.setColor(getResources().getColor(R.color.colorPrimary));
                break;
            case "5":

                gd.setCornerRadius(15.0f);
                gd.setColor(getResources().getColor(R.color.colorGreen));
                break;
            default:

                gd.setCornerRadii(new float[]{15.0f, 15.0f, 15.0f, 15.0f, 15.0f, 15.0f, 15.0f, 15.0f});
                gd.setStroke(1, getResources().getColor(R.color.colorDarkGray));
                break;
        }
        view.setBackground(gd);
    }

    /**
     * Marks one working type as current. It stores the type in AppConstants.workingType, gives
     * that tab white text and a filled background, and gives the others dark gray text and
     * outlines. 1 is office, 2 is outdoor, and any other value falls through to work from home, so
     * 0 or 5 acts as 3. Permissions are not checked here; onClick checks them for outdoor and work
     * from home.
     */
    private final void selectWorkingType(int workingType) {
        // While paused or stopped, nothing changes, AppConstants.workingType included.
        if (!this.isInForeground) { // check the boolean flag
            return;
        }

        if (workingType == 1) {
            AppConstants.workingType = 1;
            TextView textView  = officeTab;
            textView.setTextColor(getResources().getColor(R.color.colorWhite));
            TextView textView2 = outdoorTab;
            textView2.setTextColor(getResources().getColor(R.color.colorDarkGray));
            TextView textView3 = workFromHomeTab;
            textView3.setTextColor(getResources().getColor(R.color.colorDarkGray));
            applyTabBackground(officeTab, "1");
            applyTabBackground(outdoorTab, "6");
            applyTabBackground(workFromHomeTab, "2");
            return;
        }
        if (workingType == 2) {
            AppConstants.workingType = 2;
            TextView textView4 = officeTab;
            textView4.setTextColor(getResources().getColor(R.color.colorDarkGray));
            TextView textView5 = outdoorTab;
            textView5.setTextColor(getResources().getColor(R.color.colorWhite));
            TextView textView6 = workFromHomeTab;
            textView6.setTextColor(getResources().getColor(R.color.colorDarkGray));
            applyTabBackground(officeTab, "3");
            applyTabBackground(outdoorTab, "7");
            applyTabBackground(workFromHomeTab, "2");
            return;
        }

        AppConstants.workingType = 3;
        TextView textView7 = officeTab;
        textView7.setTextColor(getResources().getColor(R.color.colorDarkGray));
        TextView textView8 = outdoorTab;
        textView8.setTextColor(getResources().getColor(R.color.colorDarkGray));
        TextView textView9 = workFromHomeTab;
        textView9.setTextColor(getResources().getColor(R.color.colorWhite));
        applyTabBackground(officeTab, "3");
        applyTabBackground(outdoorTab, "6");
        applyTabBackground(workFromHomeTab, "4");
    }

    /**
     * Binds views and view models and sets the advanced button's state. loader, both view models,
     * offlineAttendanceList, the tabs and the layouts are all used without null checks elsewhere,
     * so this must run before that code.
     */
    @Override
    public void initViews() {

        // The dialog is created so that alertDialog is set for AttendanceSyncManager, and is
        // cancelled straight away.
        showLoadingDialog();
        Dialog dialog = alertDialog;
        dialog.cancel();
        Log.d("running", "initUi");
        loader = new ContentStatusController(findViewById(R.id.root));

        // ViewModelProviders returns the same instance across configuration changes; the factory
        // runs only when no instance exists yet.
        ViewModel viewModelProvider = ViewModelProviders.of(this, new AttendanceOfflineViewModel.Factory(new AttendanceViewModel(this))).get(AttendanceOfflineViewModel.class);
        markAttendanceViewModel = (AttendanceOfflineViewModel) viewModelProvider;

        ViewModel viewModelProvider2 = ViewModelProviders.of(this, new OdOfflineViewModel.Factory(new OdOfflineRepository(this))).get(OdOfflineViewModel.class);
        odOfflineMainViewModel = (OdOfflineViewModel) viewModelProvider2;
        officeTab = (TextView) findViewById(R.id.tv_office);

        // Must exist before setupRecyclerView hands it to the adapter.
        offlineAttendanceList = new ArrayList<>();
        outdoorTab = (TextView) findViewById(R.id.tv_outdoor);
        workFromHomeTab = (TextView) findViewById(R.id.tv_work_from_home);
        checkInLayout = (LinearLayout) findViewById(R.id.ll_check_in);
        checkOutLayout = (LinearLayout) findViewById(R.id.ll_check_out);
        workingTypeLayout = (LinearLayout) findViewById(R.id.ll_working_type);

        this.checkinWorkingTypeText = (TextView) findViewById(R.id.tv_checkin_working_type);
        TextView textView = (TextView) findViewById(R.id.tv_working_type_title);
        this.empCodeText = (TextView) findViewById(R.id.tv_emp_code);
        this.advancedAttendanceButton = (MaterialButton) findViewById(R.id.btn_markAdvancedAttendance);

        if (StringsKt.equals("com.gardavik.demohrm", "com.gardavik.nyggshrm", true))
        {
            Button button = this.advancedAttendanceButton;
            button.setVisibility(View.VISIBLE);
        }
        // Rebuilt with the same path onCreate uses.
        imageFile = new File(getExternalFilesDir(modelDirectoryName), fileName);
        File file = imageFile;
        // The advanced attendance button only works once the recognition model file is present
        if (file.exists()) {
            ((MaterialButton) this.findCachedViewById(ViewIds.advancedAttendanceButton)).setFocusable(true);
            ((MaterialButton) this.findCachedViewById(ViewIds.advancedAttendanceButton)).setClickable(true);
            ((MaterialButton) this.findCachedViewById(ViewIds.advancedAttendanceButton)).setEnabled(true);
        } else {
            ((MaterialButton) this.findCachedViewById(ViewIds.advancedAttendanceButton)).setFocusable(false);
            ((MaterialButton) this.findCachedViewById(ViewIds.advancedAttendanceButton)).setClickable(false);
            ((MaterialButton) this.findCachedViewById(ViewIds.advancedAttendanceButton)).setEnabled(false);
        }
    }

    /**
     * Makes the activity handle taps on the three tabs, both check controls and the advanced
     * button. The starting look matches selectWorkingType(1), except that only the office text
     * color is set and AppConstants.workingType is left unchanged.
     */
    @Override
    public void setListeners() {
        // The activity is passed twice, both as context and as the callback target for the
        // captures started below.
        capturePresenter = new AttachmentManager(this, this);
        TextView textView = officeTab;
        textView.setOnClickListener(this);
        TextView textView2 = outdoorTab;
        textView2.setOnClickListener(this);

        LinearLayout linearLayout = checkInLayout;
        linearLayout.setOnClickListener(this);
        LinearLayout linearLayout2 = checkOutLayout;
        linearLayout2.setOnClickListener(this);

        TextView textView3 = workFromHomeTab;
        textView3.setOnClickListener(this);

        // Set the click listener
        View button = advancedAttendanceButton;
        button.setOnClickListener(this);

        TextView textView4 = officeTab;
        textView4.setTextColor(getResources().getColor(R.color.colorWhite));
        applyTabBackground(officeTab, "1");
        applyTabBackground(outdoorTab, "6");
        applyTabBackground(workFromHomeTab, "2");
        applyTabBackground(checkInLayout, "5");
        // Shown as "Emp Code: " followed by the stored code.
        String userName = PrefUtils.getString(this, PrefUtils.EMP_CODE);

        TextView textView5 = this.empCodeText;
        textView5.setText("Emp Code: " + userName);
    }

    /**
     * Continues two flows. Request 10 is the face recognition screen started from onClick; on
     * success it starts a capture named with the site id and an underscore, so site 42 gives
     * "42_". Request 13 carries the capture outcome: success opens the confirmation screen with
     * the image path, both attendance globals, the location and the coordinates. Any other result
     * restores the previous image path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                // Set so that onRestart does not refresh while the capture runs.
                this.awaitingCapture = true;
                StringBuilder sb = new StringBuilder();
                sb.append(AppHelper.getSiteId());
                sb.append('_');
                String sb2 = sb.toString();
                AttachmentManager attachmentManager = this.capturePresenter;
                attachmentManager.startNamedCapture(sb2, true);
            }
        } else if (requestCode == 13) {
            if (resultCode == RESULT_OK) {

                Log.d("onActivityResult", currentImagePath + "");
                // Cleared before leaving for the confirmation screen, so coming back from it
                // refreshes attendance in onRestart.
                this.awaitingCapture = false;
                startActivity(ConfirmCheckInCheckOutActivity.newIntent(this, currentImagePath, AppConstants.workingType, AppConstants.attendanceType, locationName, locationAddress, false, latitude, longitude, null));
                return;
            }
            // Undoes the latest onDownloadComplete update, because that path belongs to a result
            // that did not succeed.
            currentImagePath = previousImagePath;
        }
    }

    /**
     * Routes taps. The advanced button goes to face recognition. Check-in and check-out either
     * open the outdoor duty list or start a capture. The tabs change the working type.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.btn_markAdvancedAttendance) {
            switch (id) {
                case R.id.ll_check_in:
                case R.id.ll_check_out:
                    // With outdoor duty selected, punches go through UserODListActivity instead of
                    // a capture.
                    if (AppConstants.workingType == 2) {
                        startActivity(UserODListActivity.Companion.createIntent(this));
                        return;
                    }
                    this.awaitingCapture = true;
                    StringBuilder sb = new StringBuilder();
                    sb.append(AppHelper.getSiteId());
                    sb.append('_');
                    String sb2 = sb.toString();
                    AttachmentManager attachmentManager = this.capturePresenter;
                    attachmentManager.startNamedCapture(sb2, true);
                    return;
                // Office has no permission check here; applyAttendanceStatus hides this tab when
                // office is not allowed.
                case R.id.tv_office:
                    selectWorkingType(1);
                    return;
                case R.id.tv_outdoor:
                    if (this.outdoorAllowed) {
                        selectWorkingType(2);
                        return;
                    }
                    Toast.makeText(this, "Outdoor working type not allowed!", Toast.LENGTH_SHORT).show();
                    return;
                case R.id.tv_work_from_home:
                    if (this.workFromHomeAllowed) {
                        selectWorkingType(3);
                        return;
                    }
                    Toast.makeText(this, "Work From Home not allowed!", Toast.LENGTH_SHORT).show();
                    return;
                default:
                    return;
            }
        }
        // Face recognition reports back with request code 10, handled in onActivityResult. The
        // extras mark this as not a card registration, name the caller as a user, and pass the
        // current checked-in state.
        Intent faceRecognitionIntent = new Intent(this, DetectorActivity.class);
        faceRecognitionIntent.putExtra(registerCardExtraKey, false);
        faceRecognitionIntent.putExtra(callerTypeExtraKey, "USER");
        faceRecognitionIntent.putExtra(checkedInExtraKey, checkedInState);
        this.startActivityForResult(faceRecognitionIntent, 10);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.d("running", "onCreat");
        setContentView(R.layout.activity_hr_mark_attendance);
        isInForeground = true;
        imageFile = new File(getExternalFilesDir(modelDirectoryName), fileName);
        // The flag lives in a static field, so it is reset here and a value left by an earlier
        // screen cannot block onChecked.
        AppConstants.isSyncing = false;

        if (NetworkUtils.isNetworkConnected(this)) {
            LinearLayout linearLayout = checkInLayout;
            if (linearLayout != null) {
                linearLayout.setVisibility(View.GONE);
            }
            LinearLayout linearLayout2 = checkOutLayout;
            if (linearLayout2 != null) {
                linearLayout2.setVisibility(View.GONE);
            }
            // A null or empty token means a login is needed first.
            CharSequence charSequence = StringUtils.token;

            if (charSequence == null || charSequence.length() == 0) {
                ContentStatusController contentStatusController = loader;
                contentStatusController.showLoading();
                AppHelper.login(this, new AppHelper.LoginCallback() {

                    @Override
                    public void onTokenReceived(String result) {
                        String currentDateTimeUTC = DateUtils2.localToUTCNew(
                                "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                                "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                                DateUtils2.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
                        ContentStatusController loaderController = loader;
                        loaderController.showLoading();
                        LinearLayout checkIn = checkInLayout;
                        if (checkIn != null) {
                            checkIn.setVisibility(View.GONE);
                        }
                        LinearLayout checkOut = checkOutLayout;
                        if (checkOut != null) {
                            checkOut.setVisibility(View.GONE);
                        }
                        if (pendingAttendanceStore.getAll().size()==0) {
                            AttendanceOfflineViewModel viewModel = markAttendanceViewModel;
                            MarkAttendanceActivity activity = MarkAttendanceActivity.this;
                            String offlineCurrentDateTimeUTC = currentDateTimeUTC;
                            File file = imageFile;
                            viewModel.saveAttendance(activity, offlineCurrentDateTimeUTC,  file, 2);
                        }

                    }

                    @Override
                    public void onLoginFailed(String message) {
                        // A failed login stops the loader and shows the message; both check
                        // controls stay hidden.
                        ContentStatusController loaderController = loader;
                        loaderController.hideProgress();
                        DialogUtils.showMessage(MarkAttendanceActivity.this, message);
                    }
                });

            } else {
                ContentStatusController contentStatusController = loader;
                contentStatusController.showLoading();

                String currentDateTimeUTC = DateUtils2.localToUTCNew(
                        "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                        "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                        DateUtils2.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
                LinearLayout checkIn = checkInLayout;
                if (checkIn != null) {
                    checkIn.setVisibility(View.GONE);
                }

                LinearLayout checkOut = checkOutLayout;
                if (checkOut != null) {
                    checkOut.setVisibility(View.GONE);
                }
                // With a token already present, both stores must be empty. The post-login path
                // above checks only pendingAttendanceStore.
                if (offlineAttendanceStore.getAllLocations().size() == 0 && pendingAttendanceStore.getAll().size()==0) {
                    AttendanceOfflineViewModel viewModel = markAttendanceViewModel;
                    MarkAttendanceActivity activity = MarkAttendanceActivity.this;
                    File file = imageFile;
                    viewModel.saveAttendance(activity, currentDateTimeUTC,
                            file, 2);
                }

            }

            observeAttendanceStatus();
            return;
        }
        ContentStatusController contentStatusController = this.loader;
        if (contentStatusController != null) {
            contentStatusController.hideProgress();
        }
        // Offline, the last synced prefs are applied at once, and the observer still picks up
        // anything the view model emits later.
        loadSyncedAttendance();
        observeAttendanceStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops selectWorkingType from changing anything while the screen is not in the
        // foreground.
        this.isInForeground = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 10 starts the capture again with the same site-id prefix used in onClick;
        // other codes do nothing.
        if (requestCode == 10) {
            StringBuilder sb = new StringBuilder();
            sb.append(AppHelper.getSiteId());
            sb.append('_');
            String sb2 = sb.toString();
            AttachmentManager attachmentManager = this.capturePresenter;
            attachmentManager.startNamedCapture(sb2, true);
        }
    }

    /**
     * Refreshes attendance when the user comes back, except once after a capture: awaitingCapture
     * is then cleared and nothing else happens. Online, it repeats onCreate's fetch without
     * observing again, because onCreate's observer is still attached. Offline, nothing changes.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        isInForeground = true;
        if (awaitingCapture) {
            awaitingCapture = false;
            return;
        } else {
            if (NetworkUtils.isNetworkConnected(this)) {
                CharSequence charSequence = StringUtils.token;
                if (charSequence == null || charSequence.length() == 0) {
                    ContentStatusController contentStatusController = loader;
                    contentStatusController.showLoading();
                    AppHelper.login(this, new AppHelper.LoginCallback() {
                        @Override
                        public void onTokenReceived(String result) {
                            ContentStatusController loaderController = loader;
                            // The loader is hidden as soon as login succeeds, before the save is
                            // requested; the observer hides it again when data arrives.
                            loaderController.hideProgress();
                            String currentDateTimeUTC = DateUtils2.localToUTCNew(
                                    "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                                    "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                                    DateUtils2.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
                            LinearLayout checkOut = checkOutLayout;
                            if (checkOut != null) {
                                checkOut.setVisibility(View.GONE);
                            }
                            LinearLayout checkIn = checkInLayout;
                            if (checkIn != null) {
                                checkIn.setVisibility(View.GONE);
                            }
                            // Both stores must be empty before attendance is saved.
                            if (offlineAttendanceStore.getAllLocations().size() == 0 && pendingAttendanceStore.getAll().size()==0) {
                                AttendanceOfflineViewModel viewModel = markAttendanceViewModel;
                                MarkAttendanceActivity activity = MarkAttendanceActivity.this;
                                File file = imageFile;
                                viewModel.saveAttendance(activity, currentDateTimeUTC,  file, 2);
                            }

                        }

                        @Override
                        public void onLoginFailed(String message) {
                            ContentStatusController loaderController = loader;
                            loaderController.hideProgress();
                            DialogUtils.showMessage(MarkAttendanceActivity.this, message);
                        }
                    });
                } else {
                    ContentStatusController contentStatusController2 = this.loader;
                    contentStatusController2.showLoading();
                    String currentDateTimeUTC = DateUtils2.localToUTCNew(
                            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                            DateUtils2.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
                    LinearLayout linearLayout = this.checkInLayout;
                    if (linearLayout != null) {
                        linearLayout.setVisibility(View.GONE);
                    }
                    LinearLayout linearLayout2 = this.checkOutLayout;
                    if (linearLayout2 != null) {
                        linearLayout2.setVisibility(View.GONE);
                    }
                    if (offlineAttendanceStore.getAllLocations().size() == 0 && pendingAttendanceStore.getAll().size()==0) {
                        AttendanceOfflineViewModel attendanceOfflineViewModel = this.markAttendanceViewModel;
                        File file = this.imageFile;
                        attendanceOfflineViewModel.saveAttendance(this,  currentDateTimeUTC, file, 2);
                        return;
                    }

                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Visible again, so tab changes are accepted.
        isInForeground = true;

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Background again, so selectWorkingType ignores requests until onStart or onRestart.
        isInForeground = false;
    }

    /**
     * Records the new file path and keeps the old one, so onActivityResult can restore it when
     * request 13 does not return OK.
     */
    @Override
    public void onDownloadComplete(String filePath, File file) {
        previousImagePath = currentImagePath;
        currentImagePath = filePath;
        Log.d("onFilePathCreated", currentImagePath + "");
    }

    /**
     * Wires the offline records list: a vertical list whose adapter shares offlineAttendanceList,
     * refilled by updateOfflineAttendanceList on each emission of the OD view model's records.
     * initViews must have set offlineAttendanceList and odOfflineMainViewModel first.
     */
    @Override
    public void setupRecyclerView() {
        super.setupRecyclerView();

        //Setting for Offline Attendance Sync

        ((RecyclerView) findCachedViewById(ViewIds.offlineAttendanceRecycler)).setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ArrayList<AttendanceRecord> arrayList = offlineAttendanceList;
        offlineAttendancesAdapter = new AttendanceSyncAdapter(this, arrayList);
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(ViewIds.offlineAttendanceRecycler);
        AttendanceSyncAdapter attendanceSyncAdapter = offlineAttendancesAdapter;
        recyclerView.setAdapter(attendanceSyncAdapter);
        OdOfflineViewModel odOfflineViewModel = odOfflineMainViewModel;
        odOfflineViewModel.getRecords().observe(this, list -> updateOfflineAttendanceList(list));
    }

    @Override
    public void setupToolbar() {
        // The navigation icon behaves like the back button.
        setSupportActionBar((Toolbar) this.findCachedViewById(ViewIds.toolbar));
        ((Toolbar) this.findCachedViewById(ViewIds.toolbar)).setNavigationOnClickListener(view -> navigateBackOnClick(this, view));
    }

    /**
     * Looks the id up in viewIdCache and falls back to findViewById, caching only views that are
     * found. A miss returns null and is searched again on the next call. Example: the first call
     * for the toolbar id searches the layout, and later calls return the cached view.
     */
    public View findCachedViewById(int i) {
        Map<Integer, View> cache = this.viewIdCache;
        View view = cache.get(i);
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                cache.put(i, view);
            } else {
                view = null;
            }
        }
        return view;
    }


    public static final class Companion {
        /**
         * A private constructor leaves the static Companion field as the only instance.
         */
        private Companion() {
        }

        public final Intent createIntent(Context context) {
            return new Intent(context, MarkAttendanceActivity.class);
        }
    }

    /**
     * Targets for dialog and toolbar lambdas: navigateBack and finishOnOk finish the activity,
     * while navigateBackOnClick and goBackOnOk go through onBackPressed.
     */
    private static final void navigateBack(MarkAttendanceActivity activity) {
        activity.finish();
    }

    private static final void navigateBackOnClick(MarkAttendanceActivity activity, View it) {
        activity.onBackPressed();
    }

    private static final void finishOnOk(MarkAttendanceActivity activity) {
        activity.finish();
    }

    private static final void goBackOnOk(MarkAttendanceActivity activity) {
        activity.onBackPressed();
    }

}
