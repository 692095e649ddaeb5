package com.gardavik.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.gardavik.AppScreens;
import com.gardavik.attendance2.AuthRepository;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.StringUtils;
import com.squareup.picasso.PicassoProvider;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        StringUtils.token = null;
        AuthRepository.resetInstance(RuntimeEnvironment.getApplication());
        // the system starts the providers of the app's manifest: Picasso's gives it its context
        Robolectric.setupContentProvider(PicassoProvider.class);
        // FileProvider keeps the folders of the first app it served; this test's app has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Signs in as Ravi and opens his profile as the drawer header does, once it has loaded. */
    static Activity openProfile() throws Exception {
        AppScreens.signIn("ravi", "ravi@123");
        return profileScreen();
    }

    static Activity profileScreen() throws Exception {
        Activity profile = Robolectric.buildActivity(UserProfileActivity.class,
                UserProfileActivity.createProfileIntent(RuntimeEnvironment.getApplication())).setup().get();
        TextView name = profile.findViewById(R.id.tv_name);
        AppScreens.waitFor(() -> name.getText().length() > 0);
        return profile;
    }

    /** A picture file of the given size, as a gallery would hand it over. */
    static Uri picture(int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo_" + width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Picks the option in the "Add photo" dialog and answers the gallery's request with the picture. */
    static void pickFromGallery(Activity activity, Uri picture) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picture));
    }

    static int listSize(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.file_recycler_view)).getAdapter().getItemCount();
    }

    @Test
    public void profileShowsTheEmployeeAndKeepsADocumentAddedToIt() throws Exception {
        Activity profile = openProfile();
        assertEquals("Ravi S Kulkarni", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString().trim());
        assertEquals("16 July, 2018", ((TextView) profile.findViewById(R.id.tv_date_of_joining)).getText().toString());
        assertEquals("House 7, Model Colony Pune Maharashtra 411016", ((TextView) profile.findViewById(R.id.tv_address)).getText().toString());
        assertEquals(1, listSize(profile));

        AutoCompleteTextView type = profile.findViewById(R.id.atvDocumentType);
        AppScreens.waitFor(() -> type.getAdapter() != null);
        assertEquals(3, type.getAdapter().getCount());
        type.setText("Aadhaar card");
        type.getOnItemClickListener().onItemClick(null, null, 0, 0);
        profile.findViewById(R.id.btn_choose_file).performClick();
        pickFromGallery(profile, picture(30, 20));
        assertEquals(2, listSize(profile));

        AtomicBoolean saved = new AtomicBoolean();
        AppHelper.getApiClient().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().endsWith("profile/update")) saved.set(true);
        });
        profile.findViewById(R.id.btn_Upload_Files).performClick();
        AppScreens.waitFor(saved::get);
        assertTrue(profile.isFinishing());

        Activity reopened = Robolectric.buildActivity(UserProfileActivity.class,
                UserProfileActivity.createProfileIntent(profile)).setup().get();
        AppScreens.waitFor(() -> listSize(reopened) == 2);
        RecyclerView files = reopened.findViewById(R.id.file_recycler_view);
        files.measure(0, 0);
        files.layout(0, 0, 720, 1280);
        assertEquals("photo_30x20.png", ((TextView) files.getChildAt(1).findViewById(R.id.tvFileName)).getText().toString());
        assertEquals("Aadhaar card", ((TextView) files.getChildAt(1).findViewById(R.id.tvFileDetail)).getText().toString());
    }

    @Test
    public void aDocumentPickedFromTheGalleryStaysWhenTheProfileReloadsOnReturn() throws Exception {
        AppScreens.signIn("ravi", "ravi@123");
        ActivityController<UserProfileActivity> controller = Robolectric.buildActivity(UserProfileActivity.class,
                UserProfileActivity.createProfileIntent(RuntimeEnvironment.getApplication())).setup();
        Activity profile = controller.get();
        AutoCompleteTextView type = profile.findViewById(R.id.atvDocumentType);
        AppScreens.waitFor(() -> listSize(profile) == 1 && type.getAdapter() != null);
        type.setText("Aadhaar card");
        type.getOnItemClickListener().onItemClick(null, null, 0, 0);
        profile.findViewById(R.id.btn_choose_file).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult gallery = shadowOf(profile).getNextStartedActivityForResult();

        // the gallery covers the profile; on return the profile restarts, then gets the picture
        AtomicBoolean reloaded = new AtomicBoolean();
        AppHelper.getApiClient().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().endsWith("employee/profile")) reloaded.set(true);
        });
        controller.pause().stop().restart();
        shadowOf(profile).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture(30, 20)));
        controller.resume();
        AppScreens.waitFor(reloaded::get);
        AppScreens.idle();
        assertEquals(2, listSize(profile));
    }

    @Test
    public void chooseAndUploadAskForATypeAndAFileFirst() throws Exception {
        Activity profile = openProfile();
        profile.findViewById(R.id.btn_choose_file).performClick();
        assertEquals("Please Select Document Type", ShadowToast.getTextOfLatestToast());

        RecyclerView files = profile.findViewById(R.id.file_recycler_view);
        files.measure(0, 0);
        files.layout(0, 0, 720, 1280);
        files.getChildAt(0).findViewById(R.id.ivFileAction).performClick();
        assertEquals(0, listSize(profile));
        profile.findViewById(R.id.btn_Upload_Files).performClick();
        assertEquals("Please select atleast one Document", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());
    }

    @Test
    public void aPhotoTakenWithTheCameraJoinsTheListUnderTheChosenType() throws Exception {
        Activity profile = openProfile();
        AutoCompleteTextView type = profile.findViewById(R.id.atvDocumentType);
        AppScreens.waitFor(() -> type.getAdapter() != null);
        type.setText("PAN card");
        type.getOnItemClickListener().onItemClick(null, null, 1, 1);
        profile.findViewById(R.id.btn_choose_file).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        ShadowActivity.IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.gardavik.demohrm.provider", output.getAuthority());
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(2, listSize(profile));
    }

    @Test
    public void aStaleTokenIsReportedAsUnauthorized() throws Exception {
        AppScreens.signIn("ravi", "ravi@123");
        StringUtils.token = "stale";
        ShadowDialog.reset();
        Activity profile = Robolectric.buildActivity(UserProfileActivity.class,
                UserProfileActivity.createProfileIntent(RuntimeEnvironment.getApplication())).setup().get();
        AppScreens.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        assertEquals("Unauthorized", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals("", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void editProfileUploadsTheCroppedPhotoUnderItsOwnName() throws Exception {
        Activity profile = openProfile();
        profile.findViewById(R.id.iv_edit).performClick();
        Activity edit = AppScreens.next();
        assertEquals(EditProfileActivity.class, edit.getClass());

        edit.findViewById(R.id.iv_profile).performClick();
        pickFromGallery(edit, picture(40, 20));
        ShadowActivity.IntentForResult cropRequest = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(203, cropRequest.requestCode);
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest.intent).setup().get();
        shadowOf(edit).receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        AppScreens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Profile Updated successfully!", ShadowToast.getTextOfLatestToast());

        // the profile now shows the uploaded photo: the cropped square, compressed
        Activity reopened = profileScreen();
        reopened.findViewById(R.id.iv_profile).performClick();
        AppScreens.idle();
        Fragment preview = reopened.getFragmentManager().findFragmentByTag("ImagePewview");
        String url = preview.getArguments().getString("PATH");
        byte[] uploaded;
        try (InputStream in = new URL(url).openStream()) {
            uploaded = in.readAllBytes();
        }
        // the compressed copy keeps the picture's name in a folder of its own under the cache
        File[] compressed = Arrays.stream(edit.getCacheDir().listFiles(File::isDirectory))
                .flatMap(dir -> Arrays.stream(dir.listFiles((d, name) -> name.startsWith("cropped_")))).toArray(File[]::new);
        assertEquals(1, compressed.length);
        assertArrayEquals(Files.readAllBytes(compressed[0].toPath()), uploaded);
    }

    /** The edit-profile screen, opened from Ravi's profile, with the password form filled in. */
    static Activity passwordForm(String current, String password, String confirm) throws Exception {
        Activity edit = Robolectric.buildActivity(EditProfileActivity.class,
                EditProfileActivity.FACTORY.createIntent(openProfile(), "")).setup().get();
        ((EditText) edit.findViewById(R.id.et_current_password)).setText(current);
        ((EditText) edit.findViewById(R.id.et_new_password)).setText(password);
        ((EditText) edit.findViewById(R.id.et_confirm_password)).setText(confirm);
        return edit;
    }

    @Test
    public void changedPasswordIsTheOneTheNextSignInNeeds() throws Exception {
        ShadowDialog.reset();
        Activity edit = passwordForm("ravi@000", "ravi@789", "ravi@789");
        edit.findViewById(R.id.btn_update).performClick();
        AppScreens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Current password is wrong.", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        ShadowDialog.reset();
        ((EditText) edit.findViewById(R.id.et_current_password)).setText("ravi@123");
        edit.findViewById(R.id.btn_update).performClick();
        AppScreens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Password has changed!", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        AppHelper.clearAppData(false, false);
        assertNull(AppScreens.signIn("ravi", "ravi@123"));
        assertEquals(HomeActivity.class, AppScreens.signIn("ravi", "ravi@789").getClass());
    }

    @Test
    public void newPasswordNeedsSevenCharactersAndAMatchingConfirmation() throws Exception {
        Activity edit = passwordForm("ravi@123", "short", "short");
        edit.findViewById(R.id.btn_update).performClick();
        assertEquals("New password require minimum 7 character", ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.et_new_password)).setText("ravi@789");
        edit.findViewById(R.id.btn_update).performClick();
        assertEquals("Confirm password not matched!", ShadowToast.getTextOfLatestToast());
    }
}
