/*
 * Lets an employee capture a photo and submit a check-in or check-out that carries their current
 * location and address. The captured image path arrives through onDownloadComplete and is then
 * kept or rolled back in onActivityResult. The location starts from the last saved location and is
 * replaced by onUserLocationChanged, which also resolves the address. onClick and both submit
 * methods first require imagePath and then address. The submit methods then show progress, disable
 * the buttons and hand everything to the AttendanceViewModel, whose results come back through
 * handleResult.
 */
package com.gardavik.activities.hr.attendance;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.gardavik.activities.LegacyFileActivity;
import com.gardavik.attendance2.AttendanceViewModel;
import com.gardavik.demohrm.R;
import com.gardavik.locationTracker.TrackerKeys;
import com.gardavik.locationTracker.TrackerPreferences;
import com.gardavik.model.ApiResponse2;
import com.gardavik.progress.AttachmentManager;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.FileUtils;
import com.gardavik.util.GeoUtils;
import com.gardavik.util.PrefUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AttendanceActivity extends LegacyFileActivity implements View.OnClickListener {
    public static final String TAG5 = AttendanceActivity.class.getSimpleName();

    private ImageView userImage;
    private MaterialButton addImageButton;
    private TextView userImageName;
    private TextView addressText;
    private MaterialButton checkInButton;


    /**
     * Path of the captured photo; null until a capture has delivered a path, and every submit path
     * refuses to go on while it is null.
     */
    private String imagePath;
    private boolean imageCaptured = false;

    private AttendanceViewModel presenter;
    private AttachmentManager imagePicker;
    private ContentStatusController loader;
    /**
     * Resolved address for the current location; onClick and both submit methods treat null as
     * "location not found".
     */
    private String address;
    /**
     * Latitude at index 0 and longitude at index 1, sent unchanged with each submission.
     */
    private double[] location;
    /**
     * Value of imagePath just before the latest capture delivered a new one, restored when that
     * capture's result is not RESULT_OK.
     */
    private String lastImagePath;

    /**
     * The dialog cannot be cancelled, so the user must choose: Yes opens the system
     * location-source settings, No dismisses it and changes nothing.
     */
    private void showGpsDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Sets RESULT_OK before leaving so the screen that started this activity receives a success
     * result.
     */
    private void finishWithSuccess() {
        setResult(RESULT_OK);
        onBackPressed();
    }

    /**
     * Branches on the result code. 164 only updates the snackbar text. 162 resets the loader and
     * passes onBackPressed as the error dialog's callback. 165 resets it, shows success and
     * re-enables the buttons. 161 clears it and offers a retry dialog whose callback finishes with
     * RESULT_OK. Any other code is ignored, and only the 165 branch calls setButtonsEnabled(true)
     * after the submit methods disabled the buttons.
     */
    private void handleResult(ApiResponse2 result) {
        if (result.getCode() == 164) {
            loader.updateSnackbar(result.getMessage());
        } else if (result.getCode() == 162) {
            loader.resetState();
            DialogUtils.showErrorDialog(this, result.getMessage(), this::onBackPressed);
        } else if (result.getCode() == 165) {
            loader.resetState();
            DialogUtils.showSuccessDialog(this, result.getMessage());
            setButtonsEnabled(true);
        } else if (result.getCode() == 161) {
            loader.clearState();
            DialogUtils.showRetryDialog(this, true, result.getMessage(), this::finishWithSuccess);
        }
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // A result for request 10 starts the capture, with the site id plus an underscore as the
        // file name prefix.
        if (requestCode == 10) {
            imagePicker.startNamedCapture(AppHelper.getSiteId() + "_", true);
        }
    }

    // Keeps the previous path so a cancelled capture can restore it.
    @Override
    public void onDownloadComplete(String path, File file) {
        lastImagePath = imagePath;
        imagePath = path;
    }

    @Override
    public void initViews() {
        // loader wraps the root view and imagePicker reports captures back to this activity
        // through onDownloadComplete, so both must exist before any capture or submit.
        loader = new ContentStatusController(findViewById(R.id.root));
        imagePicker = new AttachmentManager(this, this);
        userImage = (ImageView)findViewById( R.id.iv_user_image);
        addImageButton = (MaterialButton)findViewById( R.id.btn_add_image);
        userImageName = (TextView)findViewById( R.id.tv_user_image_name);
        addressText = (TextView)findViewById( R.id.tv_address);
        checkInButton = (MaterialButton)findViewById( R.id.btn_check_in);
    }

    @Override
    public void setListeners() {
        addImageButton.setOnClickListener(this);
        checkInButton.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The view model is created before the layout so that observeState and the submit methods
        // have a presenter to work with.
        presenter = new AttendanceViewModel(this);
        presenter.authenticate();
        setContentView(R.layout.activity_hr_attendance);
        // Only the GPS provider is checked, so a device with network location on but GPS off still
        // gets the prompt.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGpsDialog();
        }
    }

    @Override
    public void loadInitialData() {
        // Two action labels, passed to the base class's showActions.
        List<String> options = new ArrayList<>();
        options.add("Check-In");
        options.add("Check-Out");
        showActions(options, true);
        loader.hideAll();
        // Seeds the screen from the last stored location so an address shows before any live
        // update arrives.
        location = PrefUtils.getLastLocation(this);
        onUserLocationChanged(location[0], location[1]);
    }

    @Override
    public void observeState() {
        presenter.getResult().observe(this, this::handleResult);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 13 is handled. On success, the image at imagePath is shown with its file
        // name and the button becomes Re-Capture. On any other result, the path saved in
        // onDownloadComplete is restored, so a cancelled retake keeps the earlier photo.
        if (requestCode == 13) {
            if (resultCode == RESULT_OK) {
                imageCaptured = true;
                if (imageCaptured) {
                    addImageButton.setText("Re-Capture");
                }
                userImage.setImageURI(Uri.parse(imagePath));
                userImageName.setText(FileUtils.getFileName(imagePath));
            } else {
                imagePath = lastImagePath;
            }
        }
    }


    @Override
    public void onUserLocationChanged(double latitude, double longitude) {
        Log.i(TAG5, "onUserLocationChanged: " + latitude + ":" + longitude);
        // Replaces the array rather than writing into it, then resolves the address; a null
        // address later blocks submission with the location toast.
        location = new double[]{latitude, longitude};
        address = GeoUtils.getAddress(this, latitude, longitude);
        addressText.setText(address);
    }

    @Override
    public void onClick(View view) {
        // The check-in button does not submit here. After the same image and address checks the
        // submit methods use, it opens the confirmation screen with the image path.
        if (view.getId() == R.id.btn_check_in) {
            if (imagePath == null) {
                showToast("Please capture image first!");
            } else if(address!=null){
                startActivity(ConfirmCheckInCheckOutActivity.newIntent(this, imagePath, 1, 1, "", "", false, 0.0, 0.0, null));
            }
            else {
                showToast("Location not found! Please turn on your location.");
            }
        } else if(view.getId()==R.id.btn_add_image){
            // Same capture as after the permission request, with the site id as the file name
            // prefix.
            imagePicker.startNamedCapture(AppHelper.getSiteId() + "_", true);
        } else {
            super.onClick(view);
        }

    }

    /**
     * Guards run in the same order as in onClick, so a missing image is reported before a missing
     * address. When both are present, progress shows and the buttons stay disabled until
     * handleResult reacts.
     */
    @Override
    public void submitCheckIn(String description) {
        if (imagePath == null) {
            showToast("Please capture image first!");
        } else if(address!=null){
            loader.showProgress();
            setButtonsEnabled(false);
            // The timestamp pattern ends in a literal Z, and the tracked total distance is read as
            // a float and sent as a string, e.g. 12.5f becomes "12.5".
            presenter.submitAttendance(true, imagePath, location, address, "", "", false, false, 0, false, false, null, 0.0, 1, DateUtils2.formatDate("yyyy-MM-dd'T'HH:mm:ss'Z'", true), "", null, String.valueOf(new TrackerPreferences().getFloat(AttendanceActivity.this, TrackerKeys.INSTANCE.getTotalDistance())),
                    PrefUtils.getString(AttendanceActivity.this, PrefUtils.PREF_KEY));
        }
        else {
            showToast("Location not found! Please turn on your location.");
        }
    }

    /**
     * Identical to submitCheckIn, except that the first argument to submitAttendance is false
     * instead of true.
     */
    @Override
    public void submitCheckOut() {
        if (imagePath == null) {
            showToast("Please capture image first!");
        } else if(address!=null){
            loader.showProgress();
            setButtonsEnabled(false);
            presenter.submitAttendance(false, imagePath, location, address, "", "", false, false, 0, false, false, null, 0.0, 1, DateUtils2.formatDate("yyyy-MM-dd'T'HH:mm:ss'Z'", true), "", null, String.valueOf(new TrackerPreferences().getFloat(AttendanceActivity.this, TrackerKeys.INSTANCE.getTotalDistance())),
                    PrefUtils.getString(AttendanceActivity.this, PrefUtils.PREF_KEY));
        }
        else {
            showToast("Location not found! Please turn on your location.");
        }
    }


    @Override
    public void setupToolbar() {
        setToolbarTitleWithOptions("Attendance", true, false);
    }

    @Override
    public void setButtonsEnabled(boolean enabled) {
        super.setButtonsEnabled(enabled);
        addImageButton.setEnabled(enabled);
    }



}
