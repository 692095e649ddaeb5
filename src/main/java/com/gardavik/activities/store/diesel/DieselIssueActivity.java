/*
 * Runs one fuel-issue screen for a single requisition. Observers on a LocationViewModel deliver
 * the requisition, the tanker stock and an asset record, and populateViews shapes the form by
 * requisition type (1, 2, -1 or -2) and by whether the requisition is open. The issue button runs
 * submitIssue, validateInputs, checkRunningRange and confirmIssue in that order. Confirming then
 * either saves through viewModel.updateTrack when the tanker id is non-zero, or posts the slip
 * with uploadIssue, whose reply updates local tables and uploads each slip's photos through
 * syncFilesToServer. Camera photos are added both to the requisition and to the shared attachments
 * list, and issueCompleted decides whether leaving returns RESULT_OK or RESULT_CANCELED.
 */
package com.gardavik.activities.store.diesel;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gardavik.activities.LegacyFileActivity;
import com.gardavik.adapters.ActivityFilesAdapter;
import com.gardavik.demohrm.R;
import com.gardavik.diesel.Diesel;
import com.gardavik.diesel.DieselSyncFile;
import com.gardavik.diesel.DieselTanker;
import com.gardavik.model.Attachment;
import com.gardavik.model.asset.AssetRecord;
import com.gardavik.network.ApiError;
import com.gardavik.network.UploadRequest;
import com.gardavik.network.RequestManager;
import com.gardavik.progress.AttachmentManager;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.requisition.JsonPayloadBuilder;
import com.gardavik.requisition.RequisitionViewModel;
import com.gardavik.ui.tracking.LocationViewModel;
import com.gardavik.services.LocationUpdateService;
import com.gardavik.util.AppHelper;
import com.gardavik.util.AppExecutors;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.FileUtils;
import com.gardavik.util.GeoUtils;
import com.gardavik.util.InputFilters;
import com.gardavik.util.LogUtils;
import com.gardavik.util.NumberUtils;
import com.gardavik.util.PrefUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DieselIssueActivity extends LegacyFileActivity {

    public static final String TAG6 = DieselIssueActivity.class.getCanonicalName();

    /**
     * The requisition being issued. Only the first non-null value delivered to onRequisitionLoaded
     * is kept, and later values are ignored.
     */
    private Diesel requisition;
    /**
     * First entry of the stock list from onStockLoaded. validateInputs refuses to continue while
     * it is null, so confirmIssue and saveIssue always see a non-null stock.
     */
    private DieselTanker fuelStock;
    /**
     * Optional. captureLocation treats a null record as coordinates 0,0, and that skips the
     * distance calculation.
     */
    private AssetRecord assetRecord;

    private ContentStatusController loadingOverlay;
    private CheckBox odoDefectiveCheck;

    private LinearLayout layoutOdometer;
    private LinearLayout layoutDistance;

    private FrameLayout layoutAddDistFiles;
    private FrameLayout layoutAddOdoFiles;
    private FrameLayout layoutAddFuelFiles;

    private TextInputLayout tilAssetCode;
    private TextInputLayout tilOperator;
    private TextInputLayout tilVehicleNumber;
    private TextInputLayout tilDriverName;
    private TextInputLayout tilIssueTo;
    private TextInputLayout tilQuantityGps;
    private TextInputLayout tilReadingLastOdo;
    private TextInputLayout tilReadingCurrentOdo;
    private TextInputLayout tilDateIssuedOn;

    private TextInputEditText tietNoRequisition;
    private TextInputEditText tietAssetCode;
    private TextInputEditText tietOperator;
    private TextInputEditText tietVehicleNumber;
    private TextInputEditText tietDriverName;
    private TextInputEditText tietIssueTo;
    private TextInputEditText tietQuantityAvailable;
    private TextInputEditText tietQuantityGps;
    private TextInputEditText tietQuantityRequested;
    private TextInputEditText tietQuantityIssued;
    private TextInputEditText tietReadingLastOdo;
    private TextInputEditText tietReadingCurrentOdo;
    private TextInputEditText tietDistanceCovered;
    private TextInputEditText tietReadingCurrentFuel;
    private TextInputEditText tietDateIssuedOn;

    private MaterialButton btnNegative;
    private Button btnPositive;

    /**
     * Backs the files adapter. It is created in setupRecyclerView and then appended to by
     * populateViews and by onActivityResult.
     */
    private ArrayList<Attachment> attachments;
    private ActivityFilesAdapter filesAdapter;
    private AttachmentManager filePicker;
    /**
     * Path of the latest captured file. onDownloadComplete stores it, and it is read when the
     * camera result with request code 13 arrives.
     */
    private String pendingFilePath;

    private ImageView ivAddOdoFiles;
    private ImageView ivAddDistFiles;
    private ImageView ivAddFuelFiles;

    /**
     * Chooses the label and prefix of the next photo: true for odometer or distance photos, false
     * for fuel photos. It is read again when a permission grant reopens the camera.
     */
    private boolean isOdometer = true;
    /**
     * Holds requisition.isOpen(). When it is false, populateViews fills the form read-only and
     * hides the action buttons. When it is true, populateViews sets the view model range instead.
     */
    private boolean alreadyIssued = false;
    /**
     * True only for vehicle (-1) or asset (-2) requisitions that are not for tanker stock. It
     * gates the reading checks in validateInputs and the reading values written by saveIssue.
     */
    private boolean requiresReading = true;
    /**
     * Set once a save succeeds. onBackPressed turns it into RESULT_OK.
     */
    private boolean issueCompleted = false;
    private LocationViewModel viewModel;

    /**
     * Runs once per screen, after the requisition arrives. Shared visibility rules run first, then
     * a switch on the type sets the title, fields and labels, and then the common quantity fields
     * are filled. A type other than 1, 2, -1 or -2 gets only the shared setup.
     */
    private void populateViews() {

        LogUtils.info(TAG6, "onDataUpdated: " + requisition.toString());
        // The issue date row is shown only when the requisition is not open. The distance block
        // starts hidden, and the type cases may show it again.
        ViewUtils.setVisible(!alreadyIssued, tilDateIssuedOn);
        ViewUtils.setVisible(!requisition.isForTankerStock(), layoutOdometer);
        ViewUtils.hide(layoutDistance);

        if (!alreadyIssued) {
            // When the requisition is not open, the screen only displays data: the GPS quantity,
            // the photo add buttons and both action buttons are hidden, and the defective checkbox
            // is disabled.
            ViewUtils.hide(tilQuantityGps, layoutAddOdoFiles, layoutAddFuelFiles, layoutAddDistFiles, btnPositive, btnNegative);
            ViewUtils.disable(odoDefectiveCheck);
        }

        switch (requisition.getType()) {
            case 1:
            case 2:
                // Type 1 reads Contractual and type 2 reads Employee. The suffix is Issued when
                // the requisition is not open and Issue when it is.
                setToolbarTitle((requisition.getType() == 1 ? "Contractual - " : "Employee - ")
                        + (!alreadyIssued ? "Issued" : "Issue"), true);

                // Person issues carry no asset, vehicle or reading, so those rows and the odometer
                // block are hidden. The person's name is shown read-only in the issue-to field.
                ViewUtils.hide(tilAssetCode, tilOperator, tilVehicleNumber, tilDriverName, tilReadingLastOdo, odoDefectiveCheck, layoutOdometer);
                tietIssueTo.setText(requisition.getPersonName());
                ViewUtils.makeReadOnly(tietIssueTo);
                break;

            case -1:
                setToolbarTitle("Vehicle - " + (!alreadyIssued ? "Issued" : "Issue"), true);

                ViewUtils.hide(tilOperator, tilIssueTo);
                // The asset code row appears only when the requisition has a non-blank code.
                ViewUtils.setVisible(!StringUtils.isBlank(requisition.getAssetCode()), tilAssetCode);
                if (!alreadyIssued)
                    ViewUtils.toggle(requisition.isOdometerDamaged(), layoutDistance, layoutOdometer);

                tietAssetCode.setText(requisition.getAssetCode());
                tietVehicleNumber.setText(requisition.getVehicleNo());

                // When no driver name is set, the field falls back to the supervisor name and its
                // hint changes to match. When both names are blank, the field stays empty.
                if (StringUtils.isBlank(requisition.getVehicleDriverName())) {
                    if (!StringUtils.isBlank(requisition.getSupervisorName())) {
                        tietDriverName.setHint("Supervisor Name");
                        tietDriverName.setText(requisition.getSupervisorName());
                    }
                } else {
                    tietDriverName.setText(requisition.getVehicleDriverName());
                }

                tietReadingLastOdo.setText(StringUtils.formatDecimal(requisition.getLastOdoReading()));

                if (!alreadyIssued) {
                    // The checkbox mirrors the stored damaged flag, and the layouts are toggled
                    // from the same flag.
                    odoDefectiveCheck.setChecked(requisition.isOdometerDamaged());
                    ViewUtils.toggle(requisition.isOdometerDamaged(), layoutDistance, layoutOdometer);
                }

                ViewUtils.makeReadOnly(tietAssetCode, tietVehicleNumber, tietDriverName, tietReadingLastOdo);
                break;

            case -2:
                setToolbarTitle("Asset - " + (!alreadyIssued ? "Issued" : "Issue"), true);

                ViewUtils.hide(tilVehicleNumber, tilDriverName, tilIssueTo, odoDefectiveCheck);

                // Assets are measured in run hours, so both reading fields are relabelled and
                // given the run-hours icon. validateInputs uses the same -2 check to word its
                // messages.
                tilReadingLastOdo.setHint("Last run hours");
                tietReadingLastOdo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.new_diesel_run_hrs_icon, 0);
                tilReadingCurrentOdo.setHint("Current run hours");
                tietReadingCurrentOdo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.new_diesel_run_hrs_icon, 0);

                if (!alreadyIssued)
                    ViewUtils.toggle(requisition.isOdometerDamaged(), layoutDistance, layoutOdometer);

                tietAssetCode.setText(requisition.getAssetCode());

                // This is the same supervisor fallback as for vehicles, but it fills the operator
                // field.
                if (StringUtils.isBlank(requisition.getVehicleDriverName())) {
                    if (!StringUtils.isBlank(requisition.getSupervisorName())) {
                        tietOperator.setHint("Supervisor Name");
                        tietOperator.setText(requisition.getSupervisorName());
                    }
                } else {
                    tietOperator.setText(requisition.getVehicleDriverName());
                }

                tietReadingLastOdo.setText(StringUtils.formatDecimal(requisition.getLastOdoReading()));
                ViewUtils.makeReadOnly(tietAssetCode, tietOperator, tietReadingLastOdo);
                break;
        }

        // The slip number and requested quantity are read-only for every type.
        tietNoRequisition.setText(StringUtils.toText(requisition.getIssueSlipNo()));
        tietQuantityRequested.setText(StringUtils.formatDecimal(requisition.getQuantityRequested()));
        ViewUtils.makeReadOnly(tietNoRequisition, tietQuantityRequested);

        // Stored values are copied into the form, and locked, only for a requisition that is not
        // open. For an open one these fields are neither filled nor made read-only here.
        if (!alreadyIssued) {
            tietQuantityIssued.setText(StringUtils.formatDecimal(requisition.getIssuedQuantity()));
            tietReadingCurrentOdo.setText(StringUtils.formatDecimal(requisition.getCurrentOdoReading()));
            tietReadingCurrentFuel.setText(StringUtils.formatDecimal(requisition.getCurrentFuelReading()));
            tietDistanceCovered.setText(StringUtils.formatDecimal(requisition.getDistanceCovered()));
            StringUtils.setTextOrDefault(tietDateIssuedOn, DateUtils2.formatDate(requisition.getIssuedOnAt()), "-");

            ViewUtils.makeReadOnly(tietQuantityIssued, tietDistanceCovered, tietReadingCurrentOdo, tietReadingCurrentFuel, tietDateIssuedOn);

            // This adds to the list created in setupRecyclerView, so setupRecyclerView must have run
            // before the requisition arrives.
            attachments.addAll(requisition.getAttachments());
            // The adapter is refreshed so the requisition's saved photos appear.
            filesAdapter.refresh();
        } else {
            // For an open requisition, the view model is given its site and equipment ids. An
            // equipment id of 0 skips this call.
            if (requisition.getEquipmentId() != 0) viewModel.setRange(requisition.getSiteId(), requisition.getEquipmentId());
        }
    }

    /**
     * Dismissing the dialog runs onBackPressed, so the screen closes with the result chosen by
     * issueCompleted.
     */
    private void showError(String message) {
        DialogUtils.showErrorDialog(this, true, message, this::onBackPressed);
    }

    /**
     * Uploads the photos listed in a slip's JSON file list. Each entry's non-blank "path" becomes
     * a File, and all files are sent in one UploadRequest together with the slip id. On failure
     * the slip is kept in the sync table for a later retry. On success the row and the local files
     * are removed and the requisition list reloads. Any exception while building the request is
     * printed, and nothing is sent.
     */
    private void syncFilesToServer(DieselSyncFile diesel) {

        LogUtils.debug(TAG6, "syncFilesToServer: " + diesel.toString());

        // A blank file list means there is nothing to send, and the database is not changed.
        if (!StringUtils.isBlank(diesel.getFilesArrayStr())) {
            try {
                ArrayList<File> files = new ArrayList<>();
                JSONArray array = new JSONArray(diesel.getFilesArrayStr());

                for (int i = 0; i < array.length(); i++) {
                    String path = array.optJSONObject(i).optString("path");
                    if (!StringUtils.isBlank(path)) {
                        files.add(FileUtils.getFile(AppHelper.getContext(), path));
                    }
                }

                Map<String, String> params = new HashMap<>();
                params.put("REQUEST_TYPE_SENT", "DAILY_ISSUE_SLIP_FILES");
                params.put("issue_slip_id", StringUtils.toText(diesel.getIssueSlipId()));

                UploadRequest request = new UploadRequest(
                        (error) -> {
                            LogUtils.logError(TAG6, "syncFilesToServer.onErrorResponse: " + error.getLocalizedMessage());
                            // Database work is moved off the callback. A slip already stored only
                            // has its upload state set to false, so repeated failures do not
                            // insert it again.
                            AppHelper.runInBackground(() -> {
                                // Keep the slip for a later retry
                                if (AppHelper.getDatabase().getDieselSyncFileDao().count(diesel.getIssueSlipId()) == 0) {
                                    AppHelper.getDatabase().getDieselSyncFileDao().insertSlip(diesel);
                                } else {
                                    AppHelper.getDatabase().getDieselSyncFileDao().updateUploadState(diesel.getIssueSlipId(), false);
                                }
                            });
                        },

                        (response) -> {
                            LogUtils.debug(TAG6, "syncFilesToServer.onResponse: " + response);
                            // The sync row and files are removed in the background. The reload is
                            // then posted back to the main thread.
                            AppHelper.runInBackground(() -> {
                                AppHelper.getDatabase().getDieselSyncFileDao().delete(diesel.getIssueSlipId());
                                FileUtils.deleteFiles(files);
                                AppExecutors.getInstance().runOnMainThread(() -> RequisitionViewModel.getInstance().reload());
                            });
                        },

                        files, "https://api.example/Services/V1", 145, params);

                AppHelper.getApiClient().addRequest(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records where the issue happened. The start point is the last saved location, and the
     * location callback overwrites it with any non-null fix. Exceptions from the request are
     * printed, and the saved values are used. The distance to the asset is computed only when the
     * asset and the device both have non-zero latitude and longitude; otherwise 0 is stored. For
     * example, with no asset record the asset point is 0,0, so the distance stays 0.
     */
    private void captureLocation() {

        // Single-element arrays let the lambda write values, because captured locals must be
        // effectively final.
        double distance[] = {0};
        double[] filLatLng = PrefUtils.getLastLocation(this);
        double[] assLatLng = {assetRecord == null ? 0 : assetRecord.getLatitude(), assetRecord == null ? 0 : assetRecord.getLongitude()};
        double[] latLng = {filLatLng[0], filLatLng[1]};

        try {
            LocationUpdateService.requestLocation(location -> {
                latLng[0] = location != null ? location.getLatitude() : latLng[0];
                latLng[1] = location != null ? location.getLongitude() : latLng[1];
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (assLatLng[0] != 0
                && assLatLng[1] != 0
                && latLng[0] != 0
                && latLng[1] != 0) {

            distance[0] = GeoUtils.distanceBetween(latLng[0], latLng[1], assLatLng[0], assLatLng[1]);
        }

        requisition.setIssuedAtLatitude(latLng[0]);
        requisition.setIssuedAtLongitude(latLng[1]);
        requisition.setIssueDistanceToEquipment(distance[0]);
    }

    /**
     * Entry point of the issue button. The buttons are disabled and progress is shown before
     * validation, so a second tap cannot start another run. If validation fails, they are restored
     * here. If it passes, they stay disabled until a later step, such as uploadIssue or a failed
     * saveAndNotify, re-enables them.
     */
    private void submitIssue() {

        btnPositive.setEnabled(false);
        btnNegative.setEnabled(false);
        loadingOverlay.showProgress();

        if (validateInputs()) {
            checkRunningRange();
        } else {
            loadingOverlay.hideProgress();
            btnPositive.setEnabled(true);
            btnNegative.setEnabled(true);
        }
    }

    /**
     * Compares the running since the last reading with the requisition's expected range and
     * records a threshold code. Code 1 means low and code 2 means high, both after the user
     * confirms. Code 3 means within range, and code 4 means no range is set (minimum and maximum
     * both 0). With a defective odometer the running is the distance field; otherwise it is the
     * current reading minus the last one. Example: last 1200 and current 1350 give 150, and with
     * minimum 100 and maximum 200 the code is 3.
     */
    private void checkRunningRange() {

        double running = (requiresReading && odoDefectiveCheck.isChecked())
                ? NumberUtils.parseDouble(tietDistanceCovered.getText().toString())
                : NumberUtils.parseDouble(tietReadingCurrentOdo.getText().toString()) - requisition.getLastOdoReading();

        if (requisition.getMinRunning() != 0 || requisition.getMaxRunning() != 0) {

            if (running < requisition.getMinRunning()) {
                // Continuing from this prompt records the low-running code through
                // confirmLowRunning.
                showMessage("Running for the equipment is less than expected minimum value. Do you still want to continue?", () -> confirmLowRunning());

            } else if (running > requisition.getMaxRunning()) {
                // Continuing from this prompt records the high-running code through
                // confirmHighRunning.
                showMessage("Running for the equipment is higher than expected maximum value. Do you still want to continue?", () -> confirmHighRunning());

            } else {
                requisition.setRunningThresholdEnum(3);
                confirmIssue();
            }

        } else {
            requisition.setRunningThresholdEnum(4);
            confirmIssue();
        }
    }

    /**
     * Copies the form into the requisition and hands it on. Readings are written only when
     * requiresReading is true. With a defective odometer the current reading is derived as last
     * plus distance: last 1200 and distance 80 store 1280, with distanceCovered 80. Fuel level,
     * quantity, issuer, tanker, time and location follow. The view model gets the tanker stock
     * minus the issued quantity, for example 500 - 40 = 460. Returns false only when a step
     * throws, after showing its message.
     */
    private boolean saveIssue() {

        try {
            if (requiresReading) {

                if (!odoDefectiveCheck.isChecked()) {
                    double currentOdo = NumberUtils.parseDouble(tietReadingCurrentOdo.getText().toString().trim());
                    requisition.setCurrentOdoReading(currentOdo);
                    // A working odometer clears the distance and the damaged flag, so values from
                    // the defective path are not kept.
                    requisition.setDistanceCovered(0);
                    requisition.setOdometerDamaged(false);

                } else {
                    double distance = NumberUtils.parseDouble(tietDistanceCovered.getText().toString().trim());
                    requisition.setCurrentOdoReading(requisition.getLastOdoReading() + distance);
                    requisition.setDistanceCovered(distance);
                    requisition.setOdometerDamaged(true);
                }
            }

            requisition.setCurrentFuelReading(NumberUtils.parseDouble(tietReadingCurrentFuel.getText().toString().trim()));

            double issuedTo = NumberUtils.parseDouble(tietQuantityIssued.getText().toString().trim());
            requisition.setIssuedQuantity(issuedTo);
            requisition.setSynced(false);
            requisition.setIssuedByEmpId(PrefUtils.getUserSession(this).getEmployeeId());
            requisition.setIssuedByName(PrefUtils.getUserSession(this).getName());
            requisition.setIssuedByTankerId(fuelStock.getTankerId());
            requisition.setIssuedOnAt(DateUtils2.formatNow("yyyy-MM-dd HH:mm:ss", true));

            // The location is written before the requisition is passed to updateTrack or
            // uploadIssue below.
            captureLocation();
            viewModel.setZoom(fuelStock.getTankerId(), fuelStock.getStock() - issuedTo);

            // A non-zero tanker id is saved through the view model, passing the current network
            // state. Id 0 is posted straight to the server.
            if (fuelStock.getTankerId() != 0) {
                viewModel.updateTrack(requisition, isNetworkConnected());
            } else {
                uploadIssue(requisition);
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            showErrorMessage(StringUtils.getErrorMessage(e));
        }

        return false;
    }

    /**
     * Its result returns under request code 43978, and onActivityResult passes it straight on.
     */
    private void openRejectScreen() {

        Intent reject = new Intent(this, DieselRejectActivity.class);
        reject.putExtra(DieselRejectActivity.EXTRA_REQUISITION, requisition);
        startActivityForResult(reject, 43978);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing one message. The
     * order is: issued quantity; current reading or distance, when readings are required; fuel
     * level; photos; and finally tanker stock. Example: 45 issued against 40 requested fails at
     * the third quantity check, before any reading is looked at.
     */
    private boolean validateInputs() {

        // Only asset requisitions (-2) use running-hour wording. Every other type uses odometer
        // wording.
        String readingType = requisition.getType() == -2 ? "Running hour" : "Odometer";

        if (StringUtils.isEmpty(tietQuantityIssued)) {
            showWarning("Issue quantity cannot be empty!");
            return false;
        } else if (NumberUtils.isZero(tietQuantityIssued)) {
            showAlert("Issue quantity cannot be zero!");
            return false;
        } else if (NumberUtils.isGreater(NumberUtils.getDouble(tietQuantityIssued), requisition.getQuantityRequested())) {
            showAlert("Issue quantity cannot exceed requested quantity!");
            return false;
        }

        // The current reading is checked only when the defective box is clear. Otherwise the
        // distance field is checked below.
        if (requiresReading && !odoDefectiveCheck.isChecked()) {
            if (StringUtils.isEmpty(tietReadingCurrentOdo)) {
                showWarning(readingType + " reading cannot be empty!");
                return false;
            } else if (NumberUtils.isZero(tietReadingCurrentOdo)) {
                showAlert(readingType + " reading cannot be zero!");
                return false;
            } else if (NumberUtils.isGreater(requisition.getLastOdoReading(), NumberUtils.getDouble(tietReadingCurrentOdo))) {
                showAlert("Current " + readingType.toLowerCase() + " reading cannot be less than last " + readingType.toLowerCase() + " reading!");
                return false;
            }
        }

        if (requiresReading && odoDefectiveCheck.isChecked()) {

            if (StringUtils.isEmpty(tietDistanceCovered)) {
                showWarning("Distance travelled cannot be empty!");
                return false;
            } else if (NumberUtils.isZero(tietDistanceCovered)) {
                showAlert("Distance travelled cannot be zero!");
                return false;
            }
        }

        if (StringUtils.isEmpty(tietReadingCurrentFuel)) {
            showWarning("Fuel level reading cannot be empty!");
            return false;
        } else if (NumberUtils.isZero(tietReadingCurrentFuel)) {
            showAlert("Fuel level reading cannot be zero!");
            return false;
        }

        // Odometer photos are required only when readings are required, while fuel photos are
        // always required. Because of the else-if, fuel photos are checked only after the odometer
        // check passes.
        if (requiresReading && !requisition.hasOdoAttachment()) {
            showAlert("Add " + readingType.toLowerCase() + " image(s)!");
            return false;
        } else if (!requisition.hasFuelAttachment()) {
            showAlert("Add fuel level reading image(s)!");
            return false;
        }

        // Because this check comes last, missing stock is reported only when everything else
        // passes. It also guarantees fuelStock is non-null in confirmIssue and saveIssue.
        if (fuelStock == null) {
            showWarning(getString(R.string.stock_update_pending));
            return false;
        }

        return true;
    }

    /**
     * Path for stock with tanker id 0. With no network, the progress and buttons are restored and
     * an info dialog is shown. Otherwise, OK in the confirm dialog runs saveIssueSilently, and
     * Cancel leaves the screen through onBackPressed.
     */
    private void confirmIssueOnline() {

        if (!isNetworkConnected()) {

            loadingOverlay.hideProgress();
            btnPositive.setEnabled(true);
            btnNegative.setEnabled(true);

            DialogUtils.showInfoDialog(this, getString(R.string.no_internet_connection));

        } else {

            DialogUtils.showConfirmDialog(this, requisition.isForTankerStock() ? getString(R.string.alert_issuing_tanker) : getString(R.string.alert_issuing_vehicles), getString(R.string.ok)
                    , () -> saveIssueSilently(), getString(R.string.cancel), this::onBackPressed);
        }
    }

    /**
     * Last step before saving, reached from checkRunningRange or from the low or high
     * confirmations. A non-zero tanker id confirms and then uses saveAndNotify, which shows its
     * own success dialog. Id 0 goes through confirmIssueOnline, whose success dialog comes from
     * uploadIssue.
     */
    private void confirmIssue() {

        loadingOverlay.showLoadingWithMessage("Processing issue slip...");

        if (fuelStock.getTankerId() != 0) {

            DialogUtils.showConfirmDialog(this, requisition.isForTankerStock() ? getString(R.string.alert_issuing_tanker) : getString(R.string.alert_issuing_vehicles), getString(R.string.ok)
                    , () -> saveAndNotify(), getString(R.string.cancel), this::onBackPressed);

        } else {
            confirmIssueOnline();
        }
    }

    /**
     * Shows the first stock entry. Only a non-null first element replaces fuelStock, so a null or
     * empty list leaves the previous value. A stock of zero or below shows the pending text, just
     * as an empty list does.
     */
    private void onStockLoaded(List<DieselTanker> stocks) {

        ViewUtils.setInputType(new InputFilter[]{}, 8192, tietQuantityAvailable);

        if (stocks != null && stocks.size() > 0 && stocks.get(0) != null) {
            fuelStock = stocks.get(0);
            StringUtils.setTextOrDefault(tietQuantityAvailable, stocks.get(0).getStock() > 0 ? StringUtils.formatDecimal(fuelStock.getStock()) : null
                    , getString(R.string.stock_update_pending));

        } else {
            tietQuantityAvailable.setText(getString(R.string.stock_update_pending));
        }

        ViewUtils.makeReadOnly(tietQuantityAvailable);
    }

    /**
     * The requisition == null test makes this one-shot. requiresReading is derived before
     * populateViews, which depends on it.
     */
    private void onRequisitionLoaded(Diesel diesel) {
        if (diesel != null && requisition == null) {
            requisition = diesel;
            alreadyIssued = requisition.isOpen();
            requiresReading = !diesel.isForTankerStock() && (diesel.getType() == -2 || diesel.getType() == -1);
            populateViews();
        }
    }

    /**
     * A null record is ignored, which leaves the not-available text from setButtonLabels in place.
     */
    private void onAssetLoaded(AssetRecord record) {
        if (record != null) {
            assetRecord = record;
            ViewUtils.setInputType(new InputFilter[]{}, 8192, tietQuantityGps);
            tietQuantityGps.setText(StringUtils.formatDecimal(record.getQuantity()));
            ViewUtils.makeReadOnly(tietQuantityGps);
        }
    }

    /**
     * The warning appears only for a non-null event, but the selection is cleared every time.
     */
    private void onErrorEvent(ApiError error) {
        if (error != null) showWarning(error.getMessage());
        viewModel.clearSelection();
    }

    /**
     * Records code 1, running below the minimum, and then continues.
     */
    private void confirmLowRunning() {
        requisition.setRunningThresholdEnum(1);
        confirmIssue();
    }

    /**
     * Records code 2, running above the maximum, and then continues.
     */
    private void confirmHighRunning() {
        requisition.setRunningThresholdEnum(2);
        confirmIssue();
    }

    /**
     * Flips between the distance and odometer blocks. validateInputs and saveIssue read the same
     * checked state.
     */
    private void onOdoDefectiveChanged(CompoundButton button, boolean checked) {
        ViewUtils.toggle(checked, layoutDistance, layoutOdometer);
    }

    /**
     * Saves the issue without a dialog of its own. The success dialog and the completed state
     * that makes leaving return RESULT_OK come from uploadIssue instead of here.
     */
    private void saveIssueSilently() {
        // saveIssue shows its own message when it fails.
        saveIssue();
    }

    /**
     * Runs one second after saveAndNotify succeeds. Dismissing the dialog runs onBackPressed,
     * which returns RESULT_OK because issueCompleted is already true.
     */
    private void onIssueSuccess() {
        loadingOverlay.hideProgress();
        DialogUtils.showSuccessDialog(this, true, "Requisition issued successfully.", this::onBackPressed);

    }

    private void saveAndNotify() {

        if (saveIssue()) {
            // issueCompleted is set before the delay, so leaving during that second still returns
            // RESULT_OK.
            issueCompleted = true;
            postDelayed(this::onIssueSuccess, 1000);

        } else {
            loadingOverlay.hideProgress();
            btnPositive.setEnabled(true);
            btnNegative.setEnabled(true);
        }
    }

    /**
     * Posts one requisition as a daily issue slip. Without a network it only restores the controls
     * and shows an info dialog. Otherwise every reply restores the progress and buttons. A status
     * of 200 applies the returned rows locally and starts their photo uploads. A res_code of 200
     * then marks the issue completed and shows the success dialog; any other reply shows the
     * server's message.
     */
    public void uploadIssue(Diesel diesel) {

        if (!isNetworkConnected()) {

            loadingOverlay.hideProgress();
            btnPositive.setEnabled(true);
            btnNegative.setEnabled(true);

            DialogUtils.showInfoDialog(this, getString(R.string.no_internet_connection));

        } else {
            // The payload takes a list, so the single requisition is wrapped. An edited
            // requisition is serialised with the edited JSON form.
            List<Diesel> diesels = new ArrayList<>();
            diesels.add(diesel);

            JSONObject payload = new JSONObject();
            try {
                payload.put("REQUEST_TYPE_SENT", "DAILY_ISSUE_SLIP");
                JSONArray array = new JSONArray();
                for (Diesel diesel1 : diesels) {
                    array.put(diesel1.isEdited()
                            ? JsonPayloadBuilder.getInstance().toEditedJson(diesel1)
                            : JsonPayloadBuilder.getInstance().toJson(diesel1));
                }
                payload.put("data", array);

            } catch (Exception e) {
                e.printStackTrace();
            }

            AppHelper.getApiClient().postToServicesFromApp(payload, new RequestManager.JsonObjectCallback() {
                @Override
                public void onError(VolleyError error) {

                    loadingOverlay.hideProgress();
                    btnPositive.setEnabled(true);
                    btnNegative.setEnabled(true);

                    showError("Something went wrong!");
                }

                @Override
                public void onSuccess(JSONObject response) {

                    loadingOverlay.hideProgress();
                    btnPositive.setEnabled(true);
                    btnNegative.setEnabled(true);

                    if (response.optInt("status") == 200) {
                        JSONArray array = response.optJSONArray("data");

                        // Each returned row updates the local tables by whichever flag is set: the
                        // contractor flag first, then the employee flag, and otherwise the
                        // equipment id. Every row also yields a sync slip whose photos go to
                        // syncFilesToServer.
                        AppExecutors.getInstance().diskIO().execute(() -> {

                            if (!DateUtils.isNullOrEmpty(array)) {

                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.optJSONObject(i);
                                    long slipId = object.optLong("issue_slip_id");
                                    int equipmentId = object.optInt("equipment_id");
                                    int issueTo = object.optInt("issue_to");
                                    boolean responsibleForContractor = object.optInt("is_diesel_requisition_for_contractor") == 1;
                                    boolean responsibleForEmployee = object.optInt("is_diesel_requisition_for_employee") == 1;
                                    String dateFilled = object.optString("date_on");

                                    if (responsibleForContractor) {
                                        AppHelper.getDatabase().getDieselIssueDao().updateRequestStatus(issueTo, dateFilled);
                                        AppHelper.getDatabase().getDieselSyncFileDao().updateForContractor(slipId, issueTo, dateFilled);


                                    } else if (responsibleForEmployee) {
                                        AppHelper.getDatabase().getDieselIssueDao().updateNote(issueTo, dateFilled);
                                        AppHelper.getDatabase().getDieselSyncFileDao().updateForEmployee(slipId, issueTo, dateFilled);

                                    } else {
                                        AppHelper.getDatabase().getDieselIssueDao().updateAttachment(equipmentId, dateFilled);
                                        AppHelper.getDatabase().getDieselSyncFileDao().updateForEquipment(slipId, equipmentId, dateFilled);
                                    }

                                    DieselSyncFile slip = diesel.createSlip();
                                    slip.setIssueSlipId((int) slipId);
                                    syncFilesToServer(slip);
                                }

                                // One reload is posted to the main thread after all rows are
                                // applied.
                                AppExecutors.getInstance().runOnMainThread(() -> RequisitionViewModel.getInstance().reload());
                            }
                        });

                        // The outcome dialog is shown at once and does not wait for the background
                        // writes above.
                        if (response.optInt("res_code") == 200) {
                            issueCompleted = true;

                            DialogUtils.showSuccessDialog(DieselIssueActivity.this, true, "Requisition issued successfully.", () -> onBackPressed());
                        } else {

                            showError(response.optString("message"));
                        }
                    } else {
                        showError(response.optString("message"));
                    }
                }
            }, false);
        }
    }

    /**
     * Four streams feed the screen: stock into onStockLoaded, the requisition into
     * onRequisitionLoaded, the asset into onAssetLoaded, and errors into onErrorEvent.
     */
    @Override
    public void initObservers() {
        viewModel.getRoutes().observe(this, this::onStockLoaded);
        viewModel.getTrackList().observe(this, this::onRequisitionLoaded);
        viewModel.getSiteInfo().observe(this, this::onAssetLoaded);
        viewModel.getSelectedLocation().observe(this, this::onErrorEvent);
    }

    /**
     * The position is used as an index into attachments, and the matching file opens in a viewer.
     */
    @Override
    public void onDownloadProgress(int position) {
        startActivity(FileUtils.getViewIntent(this, "DIESEL", attachments.get(position)));
    }

    /**
     * Binds every view and starts the loading state, which setupRecyclerView later hides. Decimal
     * input filters go on the issued quantity, the current reading and the distance fields; the
     * fuel reading field gets none here.
     */
    @Override
    public void initViews() {

        loadingOverlay = new ContentStatusController(findViewById(R.id.root));
        loadingOverlay.showLoading();
        filePicker = new AttachmentManager(this, this);

        tietNoRequisition = findViewById(R.id.tiet_noRequisition);
        tilAssetCode = findViewById(R.id.til_assetCode);
        tietAssetCode = findViewById(R.id.tiet_assetCode);
        tilOperator = findViewById(R.id.til_operator);
        tietOperator = findViewById(R.id.tiet_operator);
        tilVehicleNumber = findViewById(R.id.til_vehicleNumber);
        tietVehicleNumber = findViewById(R.id.tiet_vehicleNumber);
        tilDriverName = findViewById(R.id.til_driverName);
        tietDriverName = findViewById(R.id.tiet_driverName);
        tilIssueTo = findViewById(R.id.til_issueTo);
        tietIssueTo = findViewById(R.id.tiet_issueTo);
        tietQuantityAvailable = findViewById(R.id.tiet_quantityAvailable);
        tilQuantityGps = findViewById(R.id.til_quantityGps);
        tietQuantityGps = findViewById(R.id.tiet_quantityGps);
        tietQuantityRequested = findViewById(R.id.tiet_quantityRequested);
        tietQuantityIssued = findViewById(R.id.tiet_quantityIssued);
        tietQuantityIssued.setFilters(InputFilters.decimalFilters());

        tilReadingLastOdo = findViewById(R.id.til_readingLastOdo);
        tietReadingLastOdo = findViewById(R.id.tiet_readingLastOdo);
        odoDefectiveCheck = findViewById(R.id.cb_odoDefective);
        layoutOdometer = findViewById(R.id.ll_layoutOdometer);
        tilReadingCurrentOdo = findViewById(R.id.til_readingCurrentOdo);
        tietReadingCurrentOdo = findViewById(R.id.tiet_readingCurrentOdo);
        tietReadingCurrentOdo.setFilters(InputFilters.decimalFilters());

        layoutAddOdoFiles = findViewById(R.id.fl_layoutAddOdoFiles);
        ivAddOdoFiles = findViewById(R.id.iv_addOdoFiles);
        layoutDistance = findViewById(R.id.ll_layoutDistance);
        tietDistanceCovered = findViewById(R.id.tiet_distanceCovered);
        tietDistanceCovered.setFilters(InputFilters.decimalFilters());

        layoutAddDistFiles = findViewById(R.id.fl_layoutAddDistFiles);
        ivAddDistFiles = findViewById(R.id.iv_addDistFiles);
        tietReadingCurrentFuel = findViewById(R.id.tiet_readingCurrentFuel);

        layoutAddFuelFiles = findViewById(R.id.fl_layoutAddFuelFiles);
        ivAddFuelFiles = findViewById(R.id.iv_addFuelFiles);

        tilDateIssuedOn = findViewById(R.id.til_dateIssuedOn);
        tietDateIssuedOn = findViewById(R.id.tiet_dateIssuedOn);

        btnPositive = findViewById(R.id.btn_positive);
        btnNegative = findViewById(R.id.btn_negative);
    }

    @Override
    public void setListeners() {
        ivAddOdoFiles.setOnClickListener(this);
        ivAddDistFiles.setOnClickListener(this);
        ivAddFuelFiles.setOnClickListener(this);
        btnPositive.setOnClickListener(this);
        btnNegative.setOnClickListener(this);

        // All other clicks go to this activity's onClick.
        odoDefectiveCheck.setOnCheckedChangeListener((button, checked) -> onOdoDefectiveChanged(button, checked));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 13 is the camera result. The path comes from onDownloadComplete and the
        // label from isOdometer. The photo goes both into the requisition, whose attachment checks
        // validateInputs uses, and into the list the adapter shows.
        if (requestCode == 13) {
            if (resultCode == RESULT_OK) {
                String encoded = FileUtils.getFileName(pendingFilePath);
                Attachment attachment = new Attachment(encoded, pendingFilePath, (isOdometer ? "Odometer " : "Fuelmeter "));
                requisition.addAttachment(attachment);
                attachments.add(attachment);
                filesAdapter.refresh();
            }

        } else if (requestCode == 43978) {
            // Passes the reject screen's result code through and closes this screen.
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // A back press first closes an open file picker; only the next press leaves.
        if (filePicker.dismissIfShowing()) return;
        loadingOverlay.hideAll();
        setResult(issueCompleted ? RESULT_OK : RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Distance photos use the odometer prefix and label as well.
        switch (v.getId()) {
            case R.id.btn_negative:
                openRejectScreen();
                break;
            case R.id.btn_positive:
                submitIssue();
                break;
            case R.id.iv_addOdoFiles:
            case R.id.iv_addDistFiles:
                isOdometer = true;
                filePicker.openNamedCamera("ODO_");
                break;
            case R.id.iv_addFuelFiles:
                isOdometer = false;
                filePicker.openNamedCamera("FUEL_");
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The view model is obtained before the layout is set.
        viewModel = ViewModelProviders.of(this).get(LocationViewModel.class);
        setContentView(R.layout.activity_diesel_issue2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests tagged with this activity are cancelled only when it is finishing, not when it
        // is recreated after a configuration change.
        if (isFinishing()) {
            RequestManager.getInstance(this).cancelAll(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant for request code 10 reopens the camera, using the prefix chosen before the
        // request.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 10:
                    filePicker.openNamedCamera(isOdometer ? "ODO_" : "FUEL_");
                    break;
            }
        }
    }

    @Override
    public void setupToolbar() {
    }

    @Override
    public void onDownloadComplete(String filePath, File file) {
        // Only the path is kept. onActivityResult builds the attachment from it once the camera
        // result arrives.
        pendingFilePath = filePath;
    }

    @Override
    public void setButtonLabels() {
        btnPositive.setText(getString(R.string.issue));
        btnNegative.setText(getString(R.string.reject));
        // The GPS quantity starts as not available and read-only, until onAssetLoaded replaces it.
        tietQuantityGps.setText(getString(R.string.not_available));
        ViewUtils.makeReadOnly(tietQuantityGps);
    }

    @Override
    public void setupRecyclerView() {

        attachments = new ArrayList<>();
        RecyclerView rvFiles = findViewById(R.id.rv_files);
        rvFiles.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives alreadyIssued as it is at this moment, and later changes to the
        // field do not reach it.
        rvFiles.setAdapter(filesAdapter = new ActivityFilesAdapter(this, attachments, rvFiles, alreadyIssued, this));
        filesAdapter.refresh();

        // Ends the loading state started in initViews.
        loadingOverlay.hideAll();
    }
}
