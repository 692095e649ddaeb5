/*
 * Collects a new project's code, name, description, start and end dates, global flag and an
 * optional image, then sends it to the task-management service. Views are bound in initViews and
 * wired in setListeners, and taps go through onClick, which opens the date pickers, the photo
 * chooser, or validation followed by submission. An image choice travels through showPhotoPicker
 * and onActivityResult into the shared filePath and fileName fields, which updateFileName
 * normalizes. On submit, uploadFileAndCreateProject first uploads any chosen file as multipart,
 * then passes the id returned by that upload to createProject. createProject posts the project
 * JSON and goes back to the previous screen on success.
 */
package com.gardavik.activities.taskmanagement;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.VolleyError;

import com.google.android.material.button.MaterialButton;
import com.gardavik.activities.BaseErpActivity;
import com.gardavik.demohrm.R;
import com.gardavik.network.MultipartRequests;
import com.gardavik.network.RequestManager;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.FileUtils;
import com.gardavik.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddProjectActivity extends BaseErpActivity {

    private EditText codeInput, nameInput, descriptionInput;
    private TextView startDateView, endDateView, fileNameView;
    private Button chooseFileButton;
    private CheckBox globalCheckBox;
    private MaterialButton submitButton;

    private ContentStatusController progressHelper;

    /**
     * Labels shown in the chooser dialog; the click handler matches the tapped label against the
     * same string resources, so labels and checks must stay in step.
     */
    private CharSequence[] photoOptions;

    /**
     * For the gallery this is the URI the picker returned; for the camera it is the FileProvider
     * URI of the temp file the camera app writes into.
     */
    private Uri photoUri;
    /**
     * These codes let onActivityResult tell a camera result from a gallery result, so they only
     * need to differ from each other.
     */
    private int requestCameraCode = 41;
    private int requestGalleryCode = 42;

    /**
     * Zero means no date picked yet, and validateInputs blocks submission while either value is
     * zero; onDateSet stores the chosen day in milliseconds.
     */
    private long startDateMillis = 0;
    private long endDateMillis = 0;

    /**
     * Both start empty and are filled by the picker flow; fileName is set only by updateFileName,
     * and uploadFileAndCreateProject uploads only when it is non-empty.
     */
    private String filePath = "";
    private String fileName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project);
    }

    @Override
    public void setupToolbar() {
    }

    /**
     * Returns the intent that opens this screen; it carries no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, AddProjectActivity.class);
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("Add Project");

        // The controller wraps the root view and is hidden at first, so the form stays usable
        // until a submit starts.
        this.progressHelper = new ContentStatusController(findViewById(R.id.root));
        this.progressHelper.hideProgress();

        this.codeInput = (EditText) findViewById(R.id.et_code);
        this.nameInput = (EditText) findViewById(R.id.et_project_name);
        this.descriptionInput = (EditText) findViewById(R.id.et_project_description);
        this.startDateView = (TextView) findViewById(R.id.tv_start_date);
        this.endDateView = (TextView) findViewById(R.id.tv_end_date);
        this.chooseFileButton = (Button) findViewById(R.id.btn_choose_file);
        this.fileNameView = (TextView) findViewById(R.id.tv_file_name);
        this.globalCheckBox = (CheckBox) findViewById(R.id.cb_is_global);
        this.submitButton = (MaterialButton) findViewById(R.id.btn_add);
    }

    @Override
    public void setListeners() {
        findViewById(R.id.iv_toolbar_back_icon).setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.startDateView.setOnClickListener(this);
        this.endDateView.setOnClickListener(this);
        this.chooseFileButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // A gallery result has its URI resolved to a file path. A camera result carries nothing to
        // read, because the image went to the temp file whose path was stored before launch, so it
        // falls through to updateFileName. Any other code, or a cancelled result, returns and
        // leaves the current selection as it was.
        if (requestCode == this.requestGalleryCode && resultCode == RESULT_OK && null != resultData) {
            this.photoUri = resultData.getData();
            // Grants this app's own package read access on the returned URI before its path is
            // resolved.
            grantUriPermission(getPackageName(), this.photoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            this.filePath = DateUtils.getPathFromUri(this.photoUri, this);
        } else if (requestCode != this.requestCameraCode || resultCode != RESULT_OK) {
            return;
        }
        updateFileName();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.btn_add:
                // Submission goes ahead only after validation; the current filePath and fileName
                // are passed along, and they are empty when no image was chosen.
                if (validateInputs())
                    uploadFileAndCreateProject(filePath, fileName);
                break;
            case R.id.btn_choose_file:
                // When any of the three permissions is missing, checkPermissions requests them and
                // returns false, so the chooser opens only on a later tap made once they are
                // granted.
                if (checkPermissions(this))
                    showPhotoOptions();
                break;

            case R.id.tv_end_date:
                // 2 selects the end date and 1 the start date; showDatePicker treats every value
                // other than 1 as the end date.
                showDatePicker(2);
                break;
            case R.id.tv_start_date:
                showDatePicker(1);
                break;
        }
    }


    /**
     * Checks the fields in order and reports only the first gap: code, name, description, then
     * both dates. For example, with the code filled and the name blank, the toast asks for the
     * project name and the description is not checked. The global flag and the file are optional.
     */
    private boolean validateInputs() {

        String errorMessage;

        if (this.codeInput.getText().toString().trim().isEmpty())
            errorMessage = "Please enter code";
        else if (nameInput.getText().toString().trim().isEmpty()) {
            errorMessage = "Please enter project name";
        } else if (descriptionInput.getText().toString().trim().isEmpty()) {
            errorMessage = "Please enter description";
        } else if (startDateMillis == 0 || endDateMillis == 0) {
            errorMessage = "Please select date";
        } else return true;

        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();

        return false;
    }

    private boolean checkPermissions(Context context) {
        int call_permission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        int write_permission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int read_permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (call_permission == PackageManager.PERMISSION_GRANTED && write_permission == PackageManager.PERMISSION_GRANTED && read_permission == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        // Runtime permission requests exist only from Android M onward; on earlier versions a
        // failed check simply returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 232);
        }

        return false;
    }

    /**
     * Builds a list dialog from the given labels; a selection is matched by its text, not its
     * position.
     */
    private void showPhotoPicker(final CharSequence[] options) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add photo");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent;
                if (options[i].equals(getString(R.string.takePhoto))) {

                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // The current-time prefix keeps capture names distinct, and createTempFile
                    // adds random characters and .jpg inside the app's own external pictures
                    // directory.
                    String imageFileName = System.currentTimeMillis() + "_sc";

                    File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    File photoFile = null;
                    try {
                        photoFile = File.createTempFile(imageFileName, ".jpg", storageDir);
                        // The path is stored before the camera launches because the camera result
                        // intent carries no data, and onActivityResult depends on this field.
                        filePath = photoFile.getPath();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // If the temp file cannot be created, the camera is never launched.
                        return;
                    }

                    if (photoFile != null) {

                        // The authority string must match the FileProvider declared for the app,
                        // otherwise getUriForFile throws.
                        photoUri = FileProvider.getUriForFile(AddProjectActivity.this, "com.gardavik.demohrm.provider", photoFile);
                    }

                    // EXTRA_OUTPUT tells the camera app to write the full image to this URI rather
                    // than return a thumbnail.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

                    startActivityForResult(intent, requestCameraCode);

                } else if (options[i].equals(getString(R.string.chooseFromGalary))) {

                    // ACTION_PICK on the external images collection, limited to image MIME types;
                    // the result comes back under requestGalleryCode.
                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");

                    startActivityForResult(intent, requestGalleryCode);

                } else if (options[i].equals(getString(R.string.remove))) {

                } else if (options[i].equals(getString(R.string.cancelOnSelectingImage))) {
                    dialogInterface.dismiss();
                }
            }
        });
        builder.show();
    }

    private void showPhotoOptions() {
        // Offers three choices: take a photo, pick from the gallery, or cancel.
        this.photoOptions = new CharSequence[]{getString(R.string.takePhoto), getString(R.string.chooseFromGalary), getString(R.string.cancelOnSelectingImage)};
        showPhotoPicker(this.photoOptions);
    }

    /**
     * Turns the stored path into a File through FileUtils, then rewrites filePath as its absolute
     * path and fileName as its last path segment, and shows that name. If anything throws, the
     * exception is only printed, and no later field is updated.
     */
    private void updateFileName() {
        try {
            File file = FileUtils.getFileFromPath(this, filePath);
            filePath = file.getAbsolutePath();
            fileName = file.getName();

            this.fileNameView.setText(fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDatePicker(final int dateType) {
        // The dialog opens on today's date.
        final Calendar c = Calendar.getInstance();

        int yearPicker = c.get(Calendar.YEAR);
        int monthPicker = c.get(Calendar.MONTH);
        int dayPicker = c.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog datePicker = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // A fresh Calendar keeps the current time of day and replaces only year,
                        // month and day, so the stored milliseconds include the moment of picking.
                        // monthOfYear is zero-based, as Calendar.MONTH expects, so it is passed
                        // unchanged.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        long millis = calendar.getTimeInMillis();
                        // Type 1 stores the start date and any other value the end date. Each is
                        // shown as dd/MM/yyyy, while createProject formats the same milliseconds
                        // with its own pattern.
                        if (dateType == 1) {
                            startDateMillis = millis;
                            try {
                                startDateView.setText(DateUtils2.formatDate(startDateMillis, "dd/MM/yyyy"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            endDateMillis = millis;
                            try {
                                endDateView.setText(DateUtils2.formatDate(endDateMillis, "dd/MM/yyyy"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, yearPicker, monthPicker, dayPicker);

        datePicker.show();
    }


    // Method to create a project
    public void createProject(String filePath, String fileName) {

        // Connectivity is checked again here because this also runs after an upload has finished.
        if (!isNetworkConnected()) {
            progressHelper.hideProgress();
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();

            return;
        }

        this.progressHelper.showProgress();

        // The body holds identifiers from AppHelper, the trimmed form text, both dates as
        // yyyy-MM-dd'T'HH:mm:ss'Z' strings and the checkbox state. If any put throws, the
        // exception is only printed and the partly built object is still posted.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", AppHelper.getAppSetting());
            jsonObject.put("companyId", AppHelper.getUserId());
            jsonObject.put("createdBy", AppHelper.getSiteId());

            jsonObject.put("code", this.codeInput.getText().toString().trim());
            jsonObject.put("description", this.descriptionInput.getText().toString().trim());
            jsonObject.put("name", this.nameInput.getText().toString().trim());
            jsonObject.put("startDate", DateUtils2.formatDate(startDateMillis, "yyyy-MM-dd'T'HH:mm:ss'Z'"));
            jsonObject.put("endDate", DateUtils2.formatDate(endDateMillis, "yyyy-MM-dd'T'HH:mm:ss'Z'"));
            jsonObject.put("isGlobal", this.globalCheckBox.isChecked());

            // projectDoc is always sent: it is empty when no file id exists, and otherwise holds
            // one entry whose fileId is the value returned by the upload.
            JSONArray projectDocArray = new JSONArray();

            if (filePath != null && !filePath.isEmpty()) {
                JSONObject projectDoc = new JSONObject();
                projectDoc.put("fileId", filePath);
                projectDoc.put("fileName", fileName);
                projectDocArray.put(projectDoc);
            }
            jsonObject.put("projectDoc", projectDocArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://services.example:81/api/taskmgmt/project/add";
        AppHelper.getApiClient().postJsonWithToken(this, url, StringUtils.token,
                jsonObject, new RequestManager.JsonObjectCallback() {
                    @Override
                    public void onError(VolleyError httpError) {
                        progressHelper.hideProgress();
                        // A 401 shows a fixed Unauthorized message; any other error shows Volley's
                        // own message.
                        if (httpError.networkResponse != null && httpError.networkResponse.statusCode == 401) {
                            DialogUtils.showMessage(AddProjectActivity.this, "Unauthorized");
                        } else {
                            DialogUtils.showMessage(AddProjectActivity.this, httpError.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject data) {

                        progressHelper.hideProgress();

                        // Success is decided by the status field in the response body, not by the
                        // HTTP code; any other value shows the body's message.
                        int status = data.optInt("status");

                        if (status == 200) {

                            DialogUtils.showSuccessDialog(AddProjectActivity.this,
                                    "Sucess", "Project created successfully", "Ok", new Runnable() {
                                        @Override
                                        public void run() {
                                            // Closing the dialog goes back. ProjectListActivity
                                            // reloads in onRestart, so the new project appears
                                            // there.
                                            onBackPressed();
                                        }
                                    }, true, true, R.drawable.applied);

                        } else {
                            String message = data.optString("message");
                            DialogUtils.showErrorDialog(AddProjectActivity.this, message);
                        }
                    }
                }, false);

    }

    // Method to upload the file and create a project
    public void uploadFileAndCreateProject(String filePath, final String fileName) {
        if (!this.isNetworkConnected()) {
            progressHelper.hideProgress();
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();

            return;
        }

        // Progress stays visible through the upload; createProject shows it again and hides it
        // when its own request ends.
        this.progressHelper.showProgress();

        // The upload runs only when updateFileName has set a file name; otherwise the project is
        // created with no document.
        if (filePath != null && !fileName.isEmpty()) {
            String url = "https://services.example:81/api/hrm_master/files";
            MultipartRequests.FileUploadTask task;
            Hashtable<String, String> fileUploadProperties = new Hashtable<>();
            // Form fields are strings, so the numeric ids are turned into text by concatenation.
            fileUploadProperties.put("companyId", "" + AppHelper.getUserId());
            fileUploadProperties.put("createdBy", "" + AppHelper.getSiteId());
            fileUploadProperties.put("name", fileName);
            fileUploadProperties.put("siteId", "" + AppHelper.getAppSetting());

            // The file is sent in the multipart part named "file", with the token used for
            // authorization.
            task = new MultipartRequests.FileUploadTask(this, url, filePath, fileUploadProperties, "file",
                    StringUtils.token, false, new MultipartRequests.FileUploadTask.UploadCallback() {
                @Override
                public void onComplete(String response) {
                    Log.d("Response", "" + response);

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The upload's data field is used as the file id. If the response is not
                        // JSON, the project is still created without a document.
                        String data = jsonObject.optString("data");

                        createProject(data, fileName);

                    } catch (Exception e) {
                        e.printStackTrace();
                        createProject("", "");
                    }
                }
            });

            // Starts the upload; project creation happens only in its completion callback.
            task.execute();
        } else {
            createProject("", "");
        }
    }
}
