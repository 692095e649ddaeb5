/*
 * Lets a user record, view or edit the details of one client visit or call for an OD record, with
 * a visiting-card photo and a second required photo. onCreate reads the launch extras and then
 * fills the two spinners: an existing record is bound and locked read-only, with an edit mode that
 * unlocks it, and otherwise an empty form is prepared. The spinner listeners keep visitMode and
 * visitPlace in step with the selection. A photo comes from the camera or the gallery, is
 * compressed and previewed, and is held as the only entry of visitingFiles or requiredFiles, as
 * fileTarget chooses. Saving validates the form, builds an ApproverInfo and uploads the visiting
 * file and then the required file one at a time, storing each returned file id on its Attachment.
 * After the last upload the record is posted to the add or update endpoint when odId is set;
 * otherwise it is handed back to the caller as the activity result.
 */
package com.gardavik.activities.odexpense;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import com.google.android.material.button.MaterialButton;
import com.gardavik.ViewIds;
import com.gardavik.activities.BaseErpActivity;
import com.gardavik.demohrm.R;
import com.gardavik.model.Attachment;
import com.gardavik.model.attendance.ApproverInfo;
import com.gardavik.network.MultipartRequests;
import com.gardavik.network.RequestManager;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.FileUtils;
import com.gardavik.util.NetworkUtils;
import com.gardavik.util.StringUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Overrides the base activity's hooks initViews, setListeners, setupToolbar and onChecked, and
 * acts as the click listener for every clickable view, with all clicks dispatched through onClick.
 */
public final class AddODDetailsActivity extends BaseErpActivity {

    /**
     * Factory for launch intents, kept in a static field so callers write Companion.createIntent;
     * the null argument only selects the delegating constructor.
     */
    public static final Launcher Companion = new Launcher(null);

    private Picasso picasso;
    /**
     * dataAvailable means an existing record was passed in and is shown read-only; editable comes
     * from the caller and gates the edit option; editing turns true only when the edit icon is
     * tapped while online, and later picks the update endpoint over the add one.
     */
    private boolean dataAvailable, editable, editing;
    private Toolbar toolbar;
    private Spinner typeSpinner, placeSpinner;
    private MaterialButton addButton;
    private ImageView cardImageView, requiredFileImageView, editIcon;
    private EditText clientNameEdit, contactPersonEdit, phoneEdit, orderedAmountEdit, reasonEdit, summaryEdit, remarkEdit;
    private TextView dateView, timeView, reasonTitleView;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult, to
     * tell a camera shot from a gallery pick.
     */
    private final int cameraRequestCode = 41;
    private final int galleryRequestCode = 42;
    /**
     * imagePath is set in createImageFile before the camera starts, because a camera result is
     * read from this path rather than from the returned intent; a gallery pick overwrites both
     * fields.
     */
    private Uri imageUri;
    private String imagePath;
    private CharSequence[] photoOptions;
    private ApproverInfo odDetails;
    private ContentStatusController loader;
    /**
     * visitMode and visitPlace mirror the spinner selections and are seeded from an existing
     * record; odRecordId is the id of the record being edited and is empty for a new one; odId
     * comes from the caller and decides whether details are posted or returned.
     */
    private String visitPlace, visitMode, odRecordId, odId;
    /**
     * Set from CALLER_TYPE; only the value 1 is acted on, where a new entry gets the current date
     * and time fixed in place.
     */
    private int callerType;
    /**
     * Each list holds at most one attachment, since every pick clears it first; the same list
     * objects go into the ApproverInfo on save, so the upload callbacks write file ids into them.
     */
    private ArrayList<Attachment> visitingFiles, requiredFiles;
    private int fileTarget; // 1 = visiting cards, 2 = required
    /**
     * Backing store for findViewCached, keyed by view id.
     */
    public Map<Integer, View> viewCache;

    /**
     * Empty strings rather than null let the equalsIgnoreCase and length checks run before any
     * record or selection arrives.
     */
    public AddODDetailsActivity() {
        visitPlace = "";
        visitMode = "";
        callerType = 1;
        odRecordId = "";
        odId = "";
        visitingFiles = new ArrayList<>();
        requiredFiles = new ArrayList<>();
        fileTarget = 1;
        editable = true;
        viewCache = new LinkedHashMap<>();
    }

    @Override
    public void onChecked(boolean isConnected) {
        super.onChecked(isConnected);
        Log.d("Internet Status", String.valueOf(isConnected));
    }

    @Override
    public void initViews() {
        // The status controller wraps the root view and starts with every state hidden; it shows
        // loading while uploads and posts run.
        View rootView = findViewById(R.id.root);
        loader = new ContentStatusController(rootView);
        loader.hideAll();

        typeSpinner = findViewById(R.id.spinner_type);
        placeSpinner = findViewById(R.id.spinner_place_of_visit);
        cardImageView = findViewById(R.id.iv_add_card_visit);
        clientNameEdit = findViewById(R.id.et_client_name);
        contactPersonEdit = findViewById(R.id.et_contact_person);
        phoneEdit = findViewById(R.id.et_phone_no);
        reasonTitleView = findViewById(R.id.tv_reason_of_visit_title);
        reasonEdit = findViewById(R.id.et_reason_of_visit);
        summaryEdit = findViewById(R.id.et_discussion_of_summary);
        remarkEdit = findViewById(R.id.et_remark);
        dateView = findViewById(R.id.tv_date);
        timeView = findViewById(R.id.tv_time);
        addButton = findViewById(R.id.btn_add_details);
        editIcon = findViewById(R.id.iv_edit);
        requiredFileImageView = findViewById(R.id.iv_required_file);
        orderedAmountEdit = findViewById(R.id.et_ordered_amount);
    }

    @Override
    public void setListeners() {
        if (addButton != null) {
            addButton.setOnClickListener(this);
        }

        if (cardImageView != null) {
            cardImageView.setOnClickListener(this);
        }

        if (requiredFileImageView != null) {
            requiredFileImageView.setOnClickListener(this);
        }

        if (dateView != null) {
            dateView.setOnClickListener(this);
        }

        if (timeView != null) {
            timeView.setOnClickListener(this);
        }

        if (editIcon != null) {
            editIcon.setOnClickListener(this);
        }

        if (typeSpinner != null) {
            typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Stores the visible label, Visit or Call, as visitMode, which validateForm
                    // and submitDetails read.
                    visitMode = String.valueOf(adapterView == null ? null : adapterView.getItemAtPosition(i));

                    // Position 0 is Visit, the only mode for which validateForm asks for a reason,
                    // so the reason title and field are shown only there.
                    if (i == 0) {
                        if (reasonTitleView != null) {
                            reasonTitleView.setVisibility(View.VISIBLE);
                        }

                        if (reasonEdit != null) {
                            reasonEdit.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (reasonTitleView != null) {
                            reasonTitleView.setVisibility(View.GONE);
                        }

                        if (reasonEdit != null) {
                            reasonEdit.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }

        if (placeSpinner != null) {
            placeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position 0 is the Select prompt and maps to an empty place, which
                    // validateForm rejects; any other position stores its label, e.g. position 2
                    // stores Client Office.
                    visitPlace = (i == 0) ? "" : String.valueOf(adapterView == null ? null : adapterView.getItemAtPosition(i));
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
    }

    /**
     * Installs the fixed option lists and preselects the entries that match visitMode and
     * visitPlace, so it must run after bindDetails has copied them from a record; a value that
     * matches nothing leaves the first entry selected, e.g. an empty visitPlace stays on Select.
     */
    private void setupOdSpinners() {
        ArrayAdapter<String> spinnerTypeArrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_simple, new String[]{"Visit", "Call"});
        if (typeSpinner != null) {
            typeSpinner.setAdapter(spinnerTypeArrayAdapter);
        }

        // Positions follow the array order above, and the match ignores case, so a stored visit
        // selects position 0.
        if (visitMode.equalsIgnoreCase("Visit")) {
            if (typeSpinner != null) {
                typeSpinner.setSelection(0);
            }
        } else if (visitMode.equalsIgnoreCase("Call")) {
            if (typeSpinner != null) {
                typeSpinner.setSelection(1);
            }
        }

        ArrayAdapter<String> spinnerVisitArrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_simple, new String[]{"Select", "Our Office", "Client Office", "Other"});
        if (placeSpinner != null) {
            placeSpinner.setAdapter(spinnerVisitArrayAdapter);
        }

        if (visitPlace.equalsIgnoreCase("Our Office")) {
            if (placeSpinner != null) {
                placeSpinner.setSelection(1);
            }
        } else if (visitPlace.equalsIgnoreCase("Client Office")) {
            if (placeSpinner != null) {
                placeSpinner.setSelection(2);
            }
        } else if (visitPlace.equalsIgnoreCase("Other")) {
            if (placeSpinner != null) {
                placeSpinner.setSelection(3);
            }
        }
    }

    /**
     * Reads the extras written by Launcher.createIntent; a missing CALLER_TYPE gives 0, not the
     * field's initial 1.
     */
    private void readIntentExtras() {
        callerType = getIntent().getIntExtra("CALLER_TYPE", 0);
        odId = String.valueOf(getIntent().getStringExtra("OD_ID"));

        editable = getIntent().getBooleanExtra("IS_EDITABLE", true);
        // The edit option is offered only when the caller allows editing and a network is up at
        // launch, since saving an edit posts to the server.
        if (editable && NetworkUtils.isNetworkAvailable(this)) {
            findViewCached(ViewIds.EDIT_OPTION).setVisibility(View.VISIBLE);
        } else {
            findViewCached(ViewIds.EDIT_OPTION).setVisibility(View.GONE);
        }

        dataAvailable = getIntent().getBooleanExtra("IS_DATA_AVAILABLE", false);
        // An existing record is bound and locked read-only; otherwise the edit icon is hidden,
        // because there is nothing yet to edit.
        if (dataAvailable) {
            odDetails = getIntent().getParcelableExtra("OD_DETAILS");

            bindDetails();
        } else {
            if (editIcon != null) {
                editIcon.setVisibility(View.GONE);
            }

            // For caller type 1 the entry is stamped with the device's current date and time and
            // the pickers are detached so these values can't be changed, e.g. 2:30 PM on 5 March
            // 2024 shows 05/03/2024 and 14:30.
            if (callerType == 1) {
                Calendar cal = Calendar.getInstance();
                CharSequence systemDate = DateFormat.format("dd/MM/yyyy", cal.getTime().getTime());
                CharSequence systemTime = DateFormat.format("HH:mm", cal.getTime().getTime());

                if (dateView != null) {
                    dateView.setText(systemDate);
                }

                if (timeView != null) {
                    timeView.setText(systemTime);
                }

                if (dateView != null) {
                    dateView.setOnClickListener(null);
                }

                if (timeView != null) {
                    timeView.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * Reverses the read-only lock applied by bindDetails, turning the form into an edit of the
     * bound record with a Save button; it does nothing unless onClick has set editing first.
     */
    private void enableEditing() {
        if (!editing) {
            return;
        }

        if (editIcon != null) {
            editIcon.setVisibility(View.GONE);
        }

        if (toolbar != null) {
            toolbar.setTitle("Edit Details");
        }

        if (addButton != null) {
            addButton.setText("Save");
            addButton.setVisibility(View.VISIBLE);
        }

        // Both flags are set because setFocusable(false) in bindDetails also cleared focusability
        // in touch mode, which a text field needs before it can take taps.
        if (clientNameEdit != null) {
            clientNameEdit.setFocusable(true);
        }

        if (clientNameEdit != null) {
            clientNameEdit.setFocusableInTouchMode(true);
        }

        if (contactPersonEdit != null) {
            contactPersonEdit.setFocusable(true);
        }

        if (contactPersonEdit != null) {
            contactPersonEdit.setFocusableInTouchMode(true);
        }

        if (phoneEdit != null) {
            phoneEdit.setFocusable(true);
        }

        if (phoneEdit != null) {
            phoneEdit.setFocusableInTouchMode(true);
        }

        if (reasonEdit != null) {
            reasonEdit.setFocusable(true);
        }

        if (reasonEdit != null) {
            reasonEdit.setFocusableInTouchMode(true);
        }

        if (orderedAmountEdit != null) {
            orderedAmountEdit.setFocusable(true);
        }

        if (orderedAmountEdit != null) {
            orderedAmountEdit.setFocusableInTouchMode(true);
        }

        if (summaryEdit != null) {
            summaryEdit.setFocusable(true);
        }

        if (summaryEdit != null) {
            summaryEdit.setFocusableInTouchMode(true);
        }

        if (remarkEdit != null) {
            remarkEdit.setFocusable(true);
        }

        if (remarkEdit != null) {
            remarkEdit.setFocusableInTouchMode(true);
        }

        // Re-attaching these listeners lets the date, the time and both photos be picked again
        // during an edit.
        if (dateView != null) {
            dateView.setOnClickListener(this);
        }

        if (timeView != null) {
            timeView.setOnClickListener(this);
        }

        if (cardImageView != null) {
            cardImageView.setOnClickListener(this);
        }

        if (requiredFileImageView != null) {
            requiredFileImageView.setOnClickListener(this);
        }

        if (typeSpinner != null) {
            typeSpinner.setEnabled(true);
        }

        if (placeSpinner != null) {
            placeSpinner.setEnabled(true);
        }
    }

    /**
     * Copies an existing record into the form, then locks every input so the screen is view-only;
     * the lock runs even when no record was passed.
     */
    private void bindDetails() {
        if (odDetails != null) {
            // Kept so that a save from edit mode sends the same record id.
            odRecordId = String.valueOf(odDetails == null ? null : odDetails.getId());

            if (clientNameEdit != null) {
                clientNameEdit.setText(odDetails == null ? null : odDetails.getClientName());
            }

            if (contactPersonEdit != null) {
                contactPersonEdit.setText(odDetails == null ? null : odDetails.getContactPerson());
            }

            if (phoneEdit != null) {
                phoneEdit.setText(String.valueOf(odDetails == null ? null : odDetails.getContactNo()));
            }

            if (reasonEdit != null) {
                reasonEdit.setText(odDetails == null ? null : odDetails.getReasonOfVisit());
            }

            if (summaryEdit != null) {
                summaryEdit.setText(String.valueOf(odDetails == null ? null : odDetails.getDiscussionSummary()));
            }

            if (remarkEdit != null) {
                remarkEdit.setText(odDetails == null ? null : odDetails.getRemarks());
            }

            // These feed setupOdSpinners, which runs after this method and selects the matching
            // spinner entries.
            visitPlace = String.valueOf(odDetails == null ? null : odDetails.getPlaceOfVisit());
            visitMode = String.valueOf(odDetails == null ? null : odDetails.getModeOfComm());

            if (orderedAmountEdit != null) {
                // An empty ordered amount is shown as 0.
                orderedAmountEdit.setText(StringUtils.isNullOrEmpty(String.valueOf(odDetails == null ? null : odDetails.getOrderedAmount())) ? "0" : String.valueOf(odDetails == null ? null : odDetails.getOrderedAmount()));
            }

            if (dateView != null) {
                // The stored timestamp is split into a dd/MM/yyyy date and an HH:mm time; on save
                // onClick joins them again as dd/MM/yyyy HH:mm, the pattern that submitDetails
                // converts back from.
                dateView.setText(DateUtils2.convertDateFormat(odDetails == null ? null : odDetails.getVisitTimestamp(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd/MM/yyyy"));
            }

            if (timeView != null) {
                timeView.setText(DateUtils2.convertDateFormat(odDetails == null ? null : odDetails.getVisitTimestamp(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "HH:mm"));
            }

            // Preview the last visiting file
            if ((odDetails == null ? null : odDetails.getVisitingFiles()) != null) {
                // Only the last entry is previewed, and Picasso shows the placeholder drawable
                // while it loads; an empty or missing path leaves the current image as it is.
                if ((odDetails == null ? null : odDetails.getVisitingFiles()) != null && (odDetails == null ? null : odDetails.getVisitingFiles().size()) > 0) {
                    String url = (odDetails == null ? null : odDetails.getVisitingFiles().get((odDetails == null ? null : odDetails.getVisitingFiles().size()) - 1)) == null ? null : (odDetails == null ? null : odDetails.getVisitingFiles().get((odDetails == null ? null : odDetails.getVisitingFiles().size()) - 1)).getFilePath();

                    if (!(url == null || url.length() == 0)) {
                        RequestCreator requestCreator = picasso.load(url);
                        requestCreator.placeholder(R.drawable.profile_pic);
                        requestCreator.into(cardImageView);
                    }
                }
            }

            // Preview the last required file
            if ((odDetails == null ? null : odDetails.getRequiredFiles()) != null) {
                // Same preview rule as above, this time for the required-file slot.
                if ((odDetails == null ? null : odDetails.getRequiredFiles()) != null && (odDetails == null ? null : odDetails.getRequiredFiles().size()) > 0) {
                    String url = (odDetails == null ? null : odDetails.getRequiredFiles().get((odDetails == null ? null : odDetails.getRequiredFiles().size()) - 1)) == null ? null : (odDetails == null ? null : odDetails.getRequiredFiles().get((odDetails == null ? null : odDetails.getRequiredFiles().size()) - 1)).getFilePath();

                    if (!(url == null || url.length() == 0)) {
                        RequestCreator requestCreator = picasso.load(url);
                        requestCreator.placeholder(R.drawable.profile_pic);
                        requestCreator.into(requiredFileImageView);
                    }
                }
            }
        }

        // From here on the screen is locked: the title reads View Details, the submit button is
        // hidden, text fields stop taking focus, and the pickers and spinners stop responding
        // until enableEditing undoes each step.
        if (toolbar != null) {
            toolbar.setTitle("View Details");
        }

        if (addButton != null) {
            addButton.setVisibility(View.GONE);
        }

        if (clientNameEdit != null) {
            clientNameEdit.setFocusable(false);
        }

        if (contactPersonEdit != null) {
            contactPersonEdit.setFocusable(false);
        }

        if (phoneEdit != null) {
            phoneEdit.setFocusable(false);
        }

        if (reasonEdit != null) {
            reasonEdit.setFocusable(false);
        }

        if (summaryEdit != null) {
            summaryEdit.setFocusable(false);
        }

        if (orderedAmountEdit != null) {
            orderedAmountEdit.setFocusable(false);
        }

        if (remarkEdit != null) {
            remarkEdit.setFocusable(false);
        }

        if (dateView != null) {
            dateView.setOnClickListener(null);
        }

        if (timeView != null) {
            timeView.setOnClickListener(null);
        }

        if (cardImageView != null) {
            cardImageView.setOnClickListener(null);
        }

        if (requiredFileImageView != null) {
            requiredFileImageView.setOnClickListener(null);
        }

        if (typeSpinner != null) {
            typeSpinner.setEnabled(false);
        }

        if (placeSpinner != null) {
            placeSpinner.setEnabled(false);
        }
    }

    /**
     * Returns true only when the camera permission and both storage permissions are granted.
     * Otherwise, from Android M on, it asks for all three at once and returns false, so the tap
     * that started it does nothing and the user must tap again after granting.
     */
    private boolean checkPermissions(Context context) {
        int cameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        int writePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (cameraPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 232);
            }
            return false;
        }
    }

    /**
     * Builds the three dialog labels from string resources; showPhotoDialog tells the choices
     * apart by comparing against these same labels.
     */
    private void pickImage() {
        photoOptions = new CharSequence[]{getString(R.string.takePhoto), getString(R.string.chooseFromGalary), getString(R.string.cancelOnSelectingImage)};

        showPhotoDialog(photoOptions);
    }

    /**
     * Each choice is recognised by its label text, not its position, so relabelling the options
     * must keep them equal to the strings that pickImage used.
     */
    private void showPhotoDialog(CharSequence[] selectImageOptions) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add photo");
        builder.setItems(selectImageOptions, (dialog, which) -> {
            Intent intent = null;
            int requestCode = -1;

            // Camera path: the full-size shot is written into a new app file shared through
            // FileProvider; if that file can't be created, the dialog closes without launching
            // anything.
            if (Objects.equals(selectImageOptions[which], this.getString(R.string.takePhoto))) {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = null;
                try {
                    file = createImageFile();
                } catch (IOException ignored) {
                }
                if (file == null) {
                    return;
                }
                // The authority string must match a FileProvider authority declared for the app.
                imageUri = FileProvider.getUriForFile(AddODDetailsActivity.this, "com.gardavik.demohrm.provider", file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                requestCode = cameraRequestCode;
            } else if (Objects.equals(selectImageOptions[which], this.getString(R.string.chooseFromGalary))) {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                requestCode = galleryRequestCode;
            } else {
                if (Objects.equals(selectImageOptions[which], this.getString(R.string.cancelOnSelectingImage))) {
                    dialog.dismiss();
                }
                return;
            }

            startActivityForResult(intent, requestCode);
        });
        builder.show();
    }

    /**
     * createTempFile adds a unique number between prefix and suffix, so two shots in the same
     * millisecond still get separate files; the path is kept in imagePath for onActivityResult.
     */
    private File createImageFile() throws IOException {
        String imageFileName = "PHOTO_" + (System.currentTimeMillis() + "_ta");
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        imagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Opens on today's date and caps the picker at the present moment, so future dates can't be
     * chosen.
     */
    private void showDatePicker() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(this, (view, year1, month1, dayOfMonth) -> {
            if (dateView != null) {
                // month1 is zero-based, hence the +1: picking 5 March 2024 gives 5/3/2024, which
                // is then passed through convertDateFormat with the same dd/MM/yyyy pattern on
                // both sides.
                dateView.setText(DateUtils2.convertDateFormat(dayOfMonth + "/" + (month1 + 1) + "/" + year1, "dd/MM/yyyy", "dd/MM/yyyy"));
            }
        }, year, month, day);
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * Opens on the current time in a 12-hour dialog, but the callback's hours run from 0 to 23, so
     * 2:30 PM is stored as 14:30.
     */
    private void showTimePicker() {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        new TimePickerDialog(this, (timePicker, hours, mins) -> {
            if (timeView != null) {
                timeView.setText(hours + ":" + mins);
            }
        }, hour, minute, false).show();
    }

    /**
     * Shows the compressed image in the slot that fileTarget names: 1 for the visiting card, any
     * other value for the required file.
     */
    private void showPreview(File compressedImageFile) {
        Uri imageUri = Uri.fromFile(compressedImageFile);

        if (fileTarget == 1) {
            if (cardImageView != null) {
                cardImageView.setImageURI(imageUri);
            }
        } else if (requiredFileImageView != null) {
            requiredFileImageView.setImageURI(imageUri);
        }
    }

    /**
     * Checks the fields in form order and reports only the first gap, in a short toast; a text
     * field counts as empty when it holds only whitespace.
     */
    private boolean validateForm() {
        String message = "";

        if (StringsKt.trim(String.valueOf(clientNameEdit == null ? null : clientNameEdit.getText())).toString().isEmpty()) {
            message = "Please enter client name";
        } else if (StringsKt.trim(String.valueOf(contactPersonEdit == null ? null : contactPersonEdit.getText())).toString().isEmpty()) {
            message = "Please enter contact person";
        } else if (StringsKt.trim(String.valueOf(phoneEdit == null ? null : phoneEdit.getText())).toString().isEmpty()) {
            message = "Please enter phone number";
        } else if (visitPlace == null ? null : visitPlace.length() == 0) {
            message = "Please select visit of place";
        } else if (StringsKt.trim(String.valueOf(dateView == null ? null : dateView.getText())).toString().isEmpty()) {
            message = "Please select date";
        } else if (StringsKt.trim(String.valueOf(timeView == null ? null : timeView.getText())).toString().isEmpty()) {
            message = "Please select time";
        } else if (visitMode.equalsIgnoreCase("Visit") && StringsKt.trim(String.valueOf(reasonEdit == null ? null : reasonEdit.getText())).toString().isEmpty()) {
            message = "Please enter reason of visit";
        } else if (StringsKt.trim(String.valueOf(summaryEdit == null ? null : summaryEdit.getText())).toString().isEmpty()) {
            message = "Please enter discussion summary";
        }

        if (message.isEmpty()) {
            return true;
        }

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Ends an upload chain: the loading state is hidden and a generic failure dialog is shown, and
     * no further uploads or posts follow.
     */
    private void showUploadFailed() {
        if (loader != null) {
            loader.hideAll();
        }
        DialogUtils.showDialog(AddODDetailsActivity.this, "Failed", "Something went wrong!", "Ok", null, true, false);
    }

    /**
     * Uploads the visiting files one at a time by recursion: each finished upload starts the one
     * at index + 1, and once index passes the end the chain moves on to uploadRequiredFiles at
     * index 0. With one visiting file, index 0 uploads it and index 1 hands over; with none, the
     * handover is immediate.
     */
    public final void uploadVisitingFiles(ApproverInfo odDetails, int index, boolean isLastEntry) {
        if (odDetails.getVisitingFiles().size() > index) {
            // Form fields sent with each multipart upload; the file itself goes under the part
            // name file, with the session token from StringUtils.
            Hashtable<String, String> param = new Hashtable<>();
            param.put("companyId", String.valueOf(AppHelper.getCompanyId()));
            param.put("createdBy", String.valueOf(AppHelper.getSiteId()));
            param.put("name", odDetails.getVisitingFiles().get(index).getFileName());
            param.put("siteId", String.valueOf(AppHelper.getAppSetting()));

            new MultipartRequests.FileUploadTask(this, "https://services.example:81/api/hrm_master/files", odDetails.getVisitingFiles().get(index).getFilePath(), param, "file", StringUtils.token, false, new MultipartRequests.FileUploadTask.UploadCallback() {
                @Override
                public void onComplete(String response) {
                    System.out.println(response);

                    String fileId = null;
                    // The response's data field is taken as the new file id and stored on the
                    // attachment for submitDetails to list; a response that is null or not JSON
                    // leaves the id null, and one without data gives an empty id.
                    if (response != null) {
                        try {
                            JSONObject reObj = new JSONObject(response);
                            fileId = reObj.optString("data");
                            odDetails.getVisitingFiles().get(index).setFileId(fileId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A missing id stops the whole chain, so the record is never posted or
                    // returned with a file that has no id.
                    if (fileId == null || fileId.length() == 0) {
                        showUploadFailed();
                        return;
                    }

                    uploadVisitingFiles(odDetails, index + 1, isLastEntry);
                }
            }).execute();
        } else {
            uploadRequiredFiles(odDetails, 0, isLastEntry);
        }
    }

    /**
     * Uploads the required files by the same recursion as uploadVisitingFiles; after the last one
     * it decides where the record goes.
     */
    public final void uploadRequiredFiles(ApproverInfo odDetails, int index, boolean isLastRequiredFile) {
        if (odDetails.getRequiredFiles().size() > index) {
            Hashtable<String, String> param = new Hashtable<>();
            param.put("companyId", String.valueOf(AppHelper.getCompanyId()));
            param.put("createdBy", String.valueOf(AppHelper.getSiteId()));
            param.put("name", odDetails.getRequiredFiles().get(index).getFileName());
            param.put("siteId", String.valueOf(AppHelper.getAppSetting()));

            new MultipartRequests.FileUploadTask(this, "https://services.example:81/api/hrm_master/files", odDetails.getRequiredFiles().get(index).getFilePath(), param, "file", StringUtils.token, false, new MultipartRequests.FileUploadTask.UploadCallback() {
                @Override
                public void onComplete(String response) {
                    System.out.println(response);

                    String fileId = null;
                    if (response != null) {
                        try {
                            JSONObject reObj = new JSONObject(response);
                            fileId = reObj.optString("data");
                            odDetails.getRequiredFiles().get(index).setFileId(fileId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (fileId == null || fileId.length() == 0) {
                        showUploadFailed();
                        return;
                    }

                    uploadRequiredFiles(odDetails, index + 1, isLastRequiredFile);
                }
            }).execute();
        } else if (odId.length() > 0) {
            submitDetails(odDetails);
        } else {
            // No OD day yet (first check-in): the details, with their files' ids, go back to the check-in
            Intent intent = new Intent();
            intent.putExtra("IS_DATA_ADDED", true);
            // The record travels in the DATA extra and now carries the uploaded file ids.
            intent.putExtra("DATA", odDetails);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Posts one OD details record as JSON with the session token; the loading state covers the
     * request and is hidden on either outcome.
     */
    private void submitDetails(ApproverInfo odDetails) {
        if (loader != null) {
            loader.showLoading();
        }

        JSONObject param = new JSONObject();
        try {
            // The id is empty for a new record and is the bound record's id when editing.
            param.put("id", odDetails.getId());
            param.put("odId", odId);
            param.put("userId", AppHelper.getSiteId());
            param.put("clientName", odDetails.getClientName());
            param.put("contactNo", odDetails.getContactNo());
            param.put("contactPerson", odDetails.getContactPerson());
            // The mode is taken from the live visitMode field rather than from odDetails; onClick
            // set both from it.
            param.put("modeOfComm", visitMode);
            param.put("placeOfVisit", odDetails.getPlaceOfVisit());
            param.put("reasonOfVisit", odDetails.getReasonOfVisit());
            param.put("siteId", AppHelper.getAppSetting());
            param.put("disOfSumm", odDetails.getDiscussionSummary());
            param.put("remarks", odDetails.getRemarks());
            // An ordered amount whose text form is empty is sent as the string 0; otherwise the
            // long value is sent.
            param.put("orderedAmount", String.valueOf(odDetails.getOrderedAmount()).length() == 0 ? "0" : odDetails.getOrderedAmount());

            // The form's dd/MM/yyyy HH:mm text, e.g. 05/03/2024 14:30, is turned back into the
            // yyyy-MM-dd'T'HH:mm:ss.SSSZ pattern that bindDetails reads.
            String visitTimestamp = DateUtils2.convertDateFormat(odDetails.getVisitTimestamp(), "dd/MM/yyyy HH:mm", "yyyy-MM-dd'T'HH:mm:ss.SSSZ");

            param.put("visitTimestamp", visitTimestamp);

            // Each file is sent as an object holding the id returned by its upload and its file
            // name.
            JSONArray visitingArray = new JSONArray();
            Integer visitingFilesCount = odDetails.getVisitingFiles() == null ? null : odDetails.getVisitingFiles().size();
            for (int i = 0; i < visitingFilesCount; i++) {
                Attachment entry = odDetails.getVisitingFiles() == null ? null : odDetails.getVisitingFiles().get(i);
                JSONObject obj = new JSONObject();
                obj.put("fileId", entry == null ? null : entry.getFileId());
                obj.put("fileName", entry == null ? null : entry.getFileName());
                visitingArray.put(obj);
            }
            param.put("visitingFiles", visitingArray);

            JSONArray requiredFilesArray = new JSONArray();
            Integer requiredFilesCount = odDetails.getRequiredFiles() == null ? null : odDetails.getRequiredFiles().size();
            for (int i = 0; i < requiredFilesCount; i++) {
                Attachment entry = odDetails.getRequiredFiles() == null ? null : odDetails.getRequiredFiles().get(i);
                JSONObject obj = new JSONObject();
                obj.put("fileId", entry == null ? null : entry.getFileId());
                obj.put("fileName", entry == null ? null : entry.getFileName());
                requiredFilesArray.put(obj);
            }
            param.put("requiredFiles", requiredFilesArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // editing picks the endpoint: update when the edit icon was used, add otherwise.
        String BASE_URL = editing ? "https://services.example:81/api/payroll/v1/updateOdDetails" : "https://services.example:81/api/payroll/v1/addOdDetails";

        AppHelper.getApiClient().postJsonWithToken(AppHelper.getContext(), BASE_URL, StringUtils.token, param, new RequestManager.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                if (loader != null) {
                    loader.hideAll();
                }

                NetworkResponse networkResponse = error.networkResponse;
                // A 401 response gets its own message; every other error, including one with no
                // response at all, gets the generic one.
                if (networkResponse != null && networkResponse.statusCode == 401) {
                    DialogUtils.showDialog(AddODDetailsActivity.this, "Failed", "Unauthorized", "Ok", null, true, false);
                } else {
                    DialogUtils.showDialog(AddODDetailsActivity.this, "Failed", "Something went wrong!", "Ok", null, true, false);
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                if (loader != null) {
                    loader.hideAll();
                }
                Log.d("Response", response.toString());

                // Success is judged by the status field in the body, not by the HTTP code. The
                // activity then finishes without setting a result; any other status shows the
                // server's message and keeps the form open.
                if (response.optInt("status") == 200) {
                    Toast.makeText(AddODDetailsActivity.this, "Success", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    DialogUtils.showMessage(AddODDetailsActivity.this, response.optString("message"));
                }
            }
        }, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Loads the layout and builds a Picasso instance for this screen with debug indicators
        // off, then reads the extras before filling the spinners, an order that setupOdSpinners
        // depends on.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_od_details);

        picasso = new Picasso.Builder(this).build();
        picasso.setIndicatorsEnabled(false);

        readIntentExtras();
        setupOdSpinners();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_add_card_visit:
                // fileTarget is set before the permission check so that the later pick lands in
                // the right list and preview; if the check fails it stays set, and the next tap
                // sets it again.
                fileTarget = 1;
                if (!checkPermissions(this)) {
                    return;
                }
                pickImage();
                break;

            case R.id.iv_required_file:
                fileTarget = 2;
                if (!checkPermissions(this)) {
                    return;
                }
                pickImage();
                break;

            case R.id.tv_date:
                showDatePicker();
                break;

            case R.id.tv_time:
                showTimePicker();
                break;

            case R.id.iv_edit:
                // Editing is allowed only online, because saving an edit posts to the server.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    editing = true;
                    enableEditing();
                } else {
                    DialogUtils.showMessage(AddODDetailsActivity.this, "No Internet Connection");
                }
                break;

            case R.id.btn_add_details:
                // Saving needs a network, since every path starts by uploading files.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    if (validateForm()) {
                        // The date and time texts are joined with one space, e.g. 05/03/2024 and
                        // 14:30 become 05/03/2024 14:30, the pattern submitDetails converts from.
                        String timeStamp = StringsKt.trim(String.valueOf(dateView == null ? null : dateView.getText())).toString() + " " + (StringsKt.trim(String.valueOf(timeView == null ? null : timeView.getText())).toString());

                        ApproverInfo odDetails = new ApproverInfo();

                        // odRecordId is empty for a new entry and is the bound id when editing.
                        odDetails.setId(odRecordId);
                        odDetails.setClientName(StringsKt.trim(String.valueOf(clientNameEdit == null ? null : clientNameEdit.getText())).toString());
                        odDetails.setContactPerson(StringsKt.trim(String.valueOf(contactPersonEdit == null ? null : contactPersonEdit.getText())).toString());
                        odDetails.setContactNo(StringsKt.trim(String.valueOf(phoneEdit == null ? null : phoneEdit.getText())).toString());
                        odDetails.setModeOfComm(visitMode);
                        odDetails.setPlaceOfVisit(visitPlace);
                        odDetails.setReasonOfVisit(StringsKt.trim(String.valueOf(reasonEdit == null ? null : reasonEdit.getText())).toString());
                        odDetails.setDiscussionSummary(StringsKt.trim(String.valueOf(summaryEdit == null ? null : summaryEdit.getText())).toString());
                        odDetails.setRemarks(StringsKt.trim(String.valueOf(remarkEdit == null ? null : remarkEdit.getText())).toString());
                        odDetails.setVisitTimestamp(timeStamp);
                        // The shared lists are passed by reference, so the upload callbacks record
                        // file ids on these same attachments.
                        odDetails.setVisitingFiles(visitingFiles);
                        odDetails.setRequiredFiles(requiredFiles);
                        // A blank amount, judged after StringUtils.sanitize, becomes 0; otherwise
                        // the trimmed text is parsed as a long, e.g. 1500 gives 1500L, and text
                        // that is not a whole number makes Long.parseLong throw
                        // NumberFormatException.
                        odDetails.setOrderedAmount("".equalsIgnoreCase(StringUtils.sanitize(String.valueOf(orderedAmountEdit == null ? null : orderedAmountEdit.getText()))) ? 0L : Long.parseLong(StringsKt.trim(String.valueOf(orderedAmountEdit == null ? null : orderedAmountEdit.getText())).toString()));

                        if (loader != null) {
                            loader.showLoading();
                        }

                        // Starts the upload chain: visiting files first, then required files, then
                        // either the post or the result back to the caller.
                        uploadVisitingFiles(odDetails, 0, false);
                    }
                } else {
                    DialogUtils.showMessage(AddODDetailsActivity.this, "No Internet Connection");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("IS_DATA_ADDED", false);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setupToolbar() {
        toolbar = findViewById(R.id.toolbar_);
        setSupportActionBar(toolbar);

        if (toolbar != null) {
            // The toolbar's navigation arrow takes the same path as the back button.
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //if a image is picked
        if (requestCode == galleryRequestCode && resultCode == RESULT_OK && data != null) {
            imageUri = data.getData();
            imagePath = DateUtils.getImagePath(imageUri, this);
            imagePath = imagePath == null ? null : StringsKt.trim(imagePath).toString();

            File compressedImageFile = FileUtils.compressImage(this, imagePath);
            showPreview(compressedImageFile);

            // The new image replaces any earlier one in the target list, which therefore holds at
            // most one attachment.
            if (fileTarget == 1) {
                visitingFiles.clear();
                Attachment at = new Attachment();
                at.setFileName(compressedImageFile.getName());
                at.setFilePath(compressedImageFile.getAbsolutePath());
                at.setSource("Gallery");
                visitingFiles.add(at);
            } else {
                requiredFiles.clear();
                Attachment at = new Attachment();
                at.setFileName(compressedImageFile.getName());
                at.setFilePath(compressedImageFile.getAbsolutePath());
                at.setSource("Gallery");
                requiredFiles.add(at);
            }

            System.out.println("Camera Image URI : " + imageUri);
        } else if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
            System.out.println("Alex Camera Image Path : " + imagePath);
            File compressedImageFile = FileUtils.compressImage(this, imagePath);
            showPreview(compressedImageFile);

            if (fileTarget == 1) {
                visitingFiles.clear();
                Attachment at = new Attachment();
                at.setFileName(compressedImageFile.getName());
                at.setFilePath(compressedImageFile.getAbsolutePath());
                at.setSource("Camera");
                visitingFiles.add(at);
            } else {
                requiredFiles.clear();
                Attachment at = new Attachment();
                at.setFileName(compressedImageFile.getName());
                at.setFilePath(compressedImageFile.getAbsolutePath());
                at.setSource("Camera");
                requiredFiles.add(at);
            }
        }
    }

    /**
     * Looks a view up once and memoises it; a missing view is not cached, so a later call searches
     * again.
     */
    public View findViewCached(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View v = viewCache.get(id);
        if (v == null) {
            v = this.findViewById(id);
            if (v != null) {
                viewCache.put(id, v);
            }
        }
        return v;
    }

    /**
     * Builds the launch intent for this activity.
     */
    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Packs the extras under the keys that readIntentExtras reads: dataAvailable chooses
         * between a fresh form and a bound read-only record, and editable chooses whether the edit
         * option is offered.
         */
        public final Intent createIntent(Context context, int callerType, String odId, ApproverInfo odDetails, boolean editable, boolean dataAvailable) {
            Intent intent = new Intent(context, AddODDetailsActivity.class);
            intent.putExtra("CALLER_TYPE", callerType);
            intent.putExtra("OD_ID", odId);
            intent.putExtra("OD_DETAILS", odDetails);
            intent.putExtra("IS_EDITABLE", editable);
            intent.putExtra("IS_DATA_AVAILABLE", dataAvailable);
            return intent;
        }
    }

}
