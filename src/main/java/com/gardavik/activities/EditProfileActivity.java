/*
 * Lets the user change the account password and replace the profile picture. For a password
 * change, validatePasswordForm checks the three fields, then the new and the current password are
 * MD5-hashed and posted as JSON, ending in a success or error dialog. For the picture, once
 * permissions are granted a dialog offers camera or gallery. Either result goes to the crop
 * activity, and the cropped image is shown, compressed and uploaded as a multipart file.
 * progressView is shown before each request and hidden in its callbacks, and the existing picture
 * URL from the IMAGE_URL extra is loaded in loadData.
 */
package com.gardavik.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.VolleyError;

import com.google.android.material.button.MaterialButton;
import com.gardavik.demohrm.R;
import com.gardavik.network.MultipartRequests.FileUploadTask;
import com.gardavik.network.RequestManager;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.FileUtils;
import com.gardavik.util.StringUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Hashtable;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class EditProfileActivity extends BaseErpActivity {

    /**
     * Single instance for building the start intent, since IntentFactory's constructor is private.
     */
    public static final IntentFactory FACTORY = new IntentFactory();
    private ContentStatusController progressView;
    private Toolbar toolbar;
    private ImageView profileImageView;
    private EditText currentPassword;
    private EditText newPassword;
    private EditText confirmPassword;
    private MaterialButton updateButton;
    /**
     * Request codes that tell camera results from gallery results in onActivityResult.
     */
    private final int REQUEST_CAMERA = 41;
    private final int REQUEST_GALLERY = 42;
    private CharSequence[] imageOptions;
    private Uri imageUri;
    /**
     * Absolute path of the camera output file; onActivityResult turns it into a Uri when the
     * camera returns, and it is later overwritten with the cropped image path.
     */
    private String photoPath;
    /**
     * Stays empty or null when no picture URL was passed; loadData then skips loading.
     */
    private String imageUrl = "";

    /**
     * Lets the request callbacks read progressView.
     */
    public static final ContentStatusController getProgressView(EditProfileActivity activity) {
        return activity.progressView;
    }

    /**
     * Returns true only if camera, write-storage and read-storage are all granted. Otherwise it
     * asks for all three on Android M and above with request code 232 and returns false, so the
     * picker is not opened on this tap.
     */
    private final boolean checkPermissions(Context context) {
        if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        232);
            }
            return false;
        }
    }

    private final File createImageFile() throws IOException {
        // File.createTempFile adds its own unique part after this prefix, so two photos in the
        // same millisecond still get distinct files.
        String timeStamp = System.currentTimeMillis() + "_ta";
        File storageDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile("PHOTO_" + timeStamp, ".jpg", storageDir);
        // Stored so the camera result, which carries no data when an output Uri is given, can find
        // the picture.
        this.photoPath = image.getAbsolutePath();
        return image;
    }

    private final void readImageUrl() {
        imageUrl = getIntent().getStringExtra("IMAGE_URL");
    }

    private static final void goBack(EditProfileActivity activity, View view) {
        activity.onBackPressed();
    }

    /**
     * Checks run in order and only the first failing one is shown as a toast. Every value is
     * trimmed, and a null field reads as the text "null". Example: new "abc123" is 6 characters
     * and fails the minimum-length check. "abc1234" passes it but still fails if the confirmation
     * is "ABC1234", because the comparison is case-sensitive.
     */
    private final boolean validatePasswordForm() {
        String newPass = StringsKt.trim(String.valueOf(newPassword == null ? (Editable) null : newPassword.getText())).toString();
        String confirmPass = StringsKt.trim(String.valueOf(confirmPassword == null ? (Editable) null : confirmPassword.getText())).toString();
        String message;
        if (StringsKt.trim(String.valueOf(currentPassword == null ? (Editable) null : currentPassword.getText())).toString().length() == 0) {
            message = "Please enter current password!";
        } else if (newPass.length() == 0) {
            message = "Please enter new password!";
        } else if (confirmPass.length() == 0) {
            message = "Please enter new confirm password!";
        } else if (newPass.length() < 7) {
            message = "New password require minimum 7 character";
        } else {
            if (StringsKt.equals(newPass, confirmPass, false)) {
                return true;
            }
            message = "Confirm password not matched!";
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        return false;
    }

    private final void showImageOptions(CharSequence[] options) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add photo");
        EditProfileActivity activity = this;
        // The chosen row is resolved by its label in handleImageOption, not by its index.
        builder.setItems(options, (dialog, which) -> handleImageOption(options, activity, dialog, which));
        builder.show();
    }

    private static final void handleImageOption(CharSequence[] options, EditProfileActivity activity, DialogInterface dialog, int which) {
        Intent intent;
        int requestCode;
        // Options are matched by their string-resource text, so the labels built in
        // showImagePicker must use the same resources.
        if (Objects.equals(options[which], activity.getString(R.string.takePhoto))) {
            intent = new Intent("android.media.action.IMAGE_CAPTURE");
            File file = null;
            try {
                file = activity.createImageFile();
            } catch (IOException ex) {
                // without a file there is nothing to capture into
            }
            // If the output file cannot be created, the dialog simply does nothing and no camera
            // is started.
            if (file == null) {
                return;
            }
            // The FileProvider authority must match a provider declared for the app, or
            // getUriForFile throws. The Uri goes in the capture intent's output extra so the
            // camera writes into the file.
            activity.imageUri = FileProvider.getUriForFile(activity, "com.gardavik.demohrm.provider", file);
            intent.putExtra("output", activity.imageUri);
            requestCode = activity.REQUEST_CAMERA;
        } else {
            // Cancel dismisses the dialog; any other non-gallery label just returns.
            if (!Objects.equals(options[which], activity.getString(R.string.chooseFromGalary))) {
                if (Objects.equals(options[which], activity.getString(R.string.cancelOnSelectingImage))) {
                    dialog.dismiss();
                }
                return;
            }
            intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Restricts the pick to image types.
            intent.setType("image/*");
            requestCode = activity.REQUEST_GALLERY;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    private final void showImagePicker() {
        // Order here is the order the rows appear in the dialog.
        CharSequence[] options = new CharSequence[3];
        options[0] = this.getString(R.string.takePhoto);
        options[1] = this.getString(R.string.chooseFromGalary);
        options[2] = this.getString(R.string.cancelOnSelectingImage);
        imageOptions = options;
        this.showImageOptions(options);
    }

    /**
     * The argument is already hashed by onClick; the current password is hashed here, so the
     * server receives two MD5 hex strings.
     */
    private final void updatePassword(final String password) {
        try {
            ContentStatusController progress = this.progressView;
            if (progress != null) {
                progress.showProgress();
            }

            JSONObject body = new JSONObject();
            // employeeId is filled from AppHelper.getSiteId(), which the upload below also uses
            // for its id and createdBy values.
            body.put("employeeId", AppHelper.getSiteId());
            body.put("password", password);
            body.put("currentPassword", md5(StringsKt.trim(String.valueOf(currentPassword == null ? (Editable) null : currentPassword.getText())).toString()));
            body.put("passwordChangeOnly", true);

            // The two trailing false flags are passed straight to the API client's
            // postJsonRequest.
            AppHelper.getApiClient().postJsonRequest(
                    this,
                    "https://api.portal.example:81/api/employee/v1/employee/profile/update",
                    StringUtils.token,
                    body,
                    new RequestManager.JsonObjectCallback() {
                        private void goBackAfterUpdate(EditProfileActivity activity) {
                            activity.onBackPressed();
                        }

                        @Override
                        public void onError(VolleyError error) {
                            ContentStatusController progressView = getProgressView(EditProfileActivity.this);
                            if (progressView != null) {
                                progressView.hideProgress();
                            }

                            System.out.print(error);
                            DialogUtils.showErrorDialog(EditProfileActivity.this, "Something went wrong!");
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            ContentStatusController progressView = getProgressView(EditProfileActivity.this);
                            if (progressView != null) {
                                progressView.hideProgress();
                            }
                            System.out.print(String.valueOf(response));
                            // Success needs a non-null body whose responseCode is 200; otherwise a
                            // non-empty server message is shown in place of the generic one.
                            if (response != null && response.optInt("responseCode") == 200) {
                                EditProfileActivity activity = EditProfileActivity.this;
                                // Closing the success dialog leaves the screen through
                                // onBackPressed.
                                DialogUtils.showSuccessDialog(activity, false, "Password has changed!", () -> goBackAfterUpdate(activity));
                            } else {
                                String message = "Something went wrong!";
                                if (response != null) {
                                    String serverMessage = response.optString("message");
                                    if (serverMessage != null && serverMessage.length() > 0) {
                                        message = serverMessage;
                                    }
                                }
                                DialogUtils.showErrorDialog(EditProfileActivity.this, message);
                            }
                        }
                    },
                    false,
                    false);
        } catch (JSONException e) {
            // put only declares JSONException; it is rethrown unchecked rather than handled.
            throw sneakyThrow(e);
        }
    }

    /**
     * The progress view is hidden only in onComplete, so it stays visible until the upload task
     * reports back.
     */
    private final void uploadProfileImage(String filePath) {
        Hashtable<String, String> params = new Hashtable<>();
        ContentStatusController progress = this.progressView;
        if (progress != null) {
            progress.showProgress();
        }

        (new FileUploadTask(this, "https://api.portal.example:81/api/employee/v1/employee/profile/image-update?companyId=" + AppHelper.getUserId() + "&createdBy=" + AppHelper.getSiteId() + "&id=" + AppHelper.getSiteId() + "&name=" + Uri.encode(new File(filePath).getName()) + "&siteId=" + AppHelper.getAppSetting(), filePath, params, "file", StringUtils.token, false, new FileUploadTask.UploadCallback() {
            @Override
            public void onComplete(String response) {
                ContentStatusController progressView = getProgressView(EditProfileActivity.this);
                if (progressView != null) {
                    progressView.hideProgress();
                }
                System.out.println(response);
                // A null response shows no toast at all. A response that parses but has no "code"
                // field is silent too, while one that fails to parse reports failure.
                if (response != null) {
                    try {
                        EditProfileActivity activity = EditProfileActivity.this;
                        JSONObject json = new JSONObject(response);
                        if (json.has("code")) {
                            (json.optInt("code") == 200 ? Toast.makeText(activity, "Profile Updated successfully!", Toast.LENGTH_SHORT)
                                    : Toast.makeText(activity, "Profile Upload Failed!", Toast.LENGTH_SHORT)).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(EditProfileActivity.this, "Profile Upload Failed!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        })).execute(new Void[0]);
    }

    /**
     * BigInteger(1, digest) reads the 16 bytes as a positive number, and toString(16) drops
     * leading zeros. A digest starting with byte 0x0a gives 31 hex digits, and padStart restores
     * the 32nd as a leading '0'.
     */
    public final String md5(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = input.getBytes(Charsets.UTF_8);
            byte[] digest = md.digest(bytes);
            String hex = new BigInteger(1, digest).toString(16);
            return StringsKt.padStart(hex, 32, '0');
        } catch (NoSuchAlgorithmException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void initViews() {
        ContentStatusController progress = new ContentStatusController(this.findViewById(R.id.root));
        this.progressView = progress;
        // Starts hidden; requests show it.
        progress.hideProgress();
        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.profileImageView = (ImageView) this.findViewById(R.id.iv_profile);
        this.currentPassword = (EditText) this.findViewById(R.id.et_current_password);
        this.newPassword = (EditText) this.findViewById(R.id.et_new_password);
        this.confirmPassword = (EditText) this.findViewById(R.id.et_confirm_password);
        this.updateButton = (MaterialButton) this.findViewById(R.id.btn_update);
    }

    @Override
    public void setListeners() {
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            EditProfileActivity activity = this;
            toolbar.setNavigationOnClickListener(view -> goBack(activity, view));
        }

        ImageView imageView = this.profileImageView;
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }

        MaterialButton button = this.updateButton;
        if (button != null) {
            button.setOnClickListener(this);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery results carry the picked Uri in data; camera results are read from photoPath
        // instead. Either way the image goes to the crop activity before any upload.
        if (requestCode == REQUEST_GALLERY && resultCode == Activity.RESULT_OK && data != null) {

            imageUri = data.getData();
            CropImage.activity(imageUri).start(this);
            System.out.println("Camera Image URI : " + imageUri);

        } else if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            System.out.println("Alex Camera Image Path : " + photoPath);
            imageUri = Uri.fromFile(new File(photoPath));
            CropImage.activity(imageUri).start(this);
        }
        // A crop that was cancelled or returned no data leaves the current picture and does
        // nothing else.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && data != null) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {

                Uri resultUri = result.getUri();
                RequestCreator request = Picasso.get().load(resultUri);
                request.placeholder(R.drawable.profile_pic);
                request.into(profileImageView);

                // the cropped picture is the one to upload, not the one picked
                String imagePath = FileUtils.getPathFromUri(this, resultUri);
                if (imagePath != null) {
                    imagePath = StringsKt.trim(imagePath).toString();
                }
                photoPath = imagePath;
                // The compressed copy, not the crop output itself, is what gets uploaded.
                File compressedImageFile = FileUtils.compressImage(this, imagePath);
                String filePath = compressedImageFile.getAbsolutePath();
                uploadProfileImage(filePath);

            }
        }

    }

    @Override
    public void onClick(View view) {
        Integer id;
        // A null view or an unknown id does nothing.
        if (view == null) {
            id = null;
        } else {
            id = view.getId();
        }
        if (id != null && id == R.id.iv_profile) {
            // When permissions are missing, they are requested and the user has to tap the picture
            // again.
            if (this.checkPermissions(this)) {
                this.showImagePicker();
            }
        } else if (id != null && id == R.id.btn_update) {
            if (this.validatePasswordForm()) {
                EditText passwordInput = this.newPassword;
                // The new password is trimmed and hashed before updatePassword, which hashes only
                // the current one.
                this.updatePassword(this.md5(StringsKt.trim(String.valueOf(passwordInput == null ? (Editable) null : passwordInput.getText())).toString()));
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView; loadData depends on imageUrl being set already.
        this.readImageUrl();
        this.setContentView(R.layout.activity_edit_profile);
    }

    @Override
    public void setupToolbar() {
    }

    @Override
    public void loadData() {
        try {
            // Image loading errors are only printed, so a bad URL leaves the placeholder or the
            // old image.
            if (imageUrl != null && imageUrl.length() > 0) {

                RequestCreator request = Picasso.get().load(imageUrl);
                request.placeholder(R.drawable.profile_pic);
                request.into(profileImageView);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class IntentFactory {
        private IntentFactory() {
        }

        /**
         * Puts the URL under the IMAGE_URL key that readImageUrl reads.
         */
        public final Intent createIntent(Context context, String imageUrl) {
            Intent intent = new Intent(context, EditProfileActivity.class);
            intent.putExtra("IMAGE_URL", imageUrl);
            return intent;
        }
    }
}
