/*
 * Uploads locally stored attendance images one at a time and deletes each from
 * AttendanceImageRepository once the server answers with status 200. startUpload shows
 * alertDialog, checks the network and StringUtils.token, and logs in first when the token is null
 * or empty. loadPendingImages then copies the stored images into attendanceImageUploadList and
 * resets currentIndex, and uploadNextImage walks that list; each successful response advances
 * currentIndex and calls uploadNextImage again. A failure cancels the dialog and offers a retry
 * that restarts from index 0 through startUpload.
 */
package com.gardavik.attendance;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.b_2;

import com.gardavik.model.AttendanceImage;
import com.gardavik.network.UploadRequest;
import com.gardavik.attendance3.AttendanceImageRepository;
import com.gardavik.util.AppUtils;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.FileUtils;
import com.gardavik.util.NetworkUtils;
import com.gardavik.util.StringUtils;

import g.t.e_2;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public final class AttendanceImageUploader {
    private final Context context;
    /**
     * Shown by startUpload with cancelling turned off. The code cancels it when the list is
     * finished, when the store is empty, when the network or login fails, or when an upload fails.
     */
    private final b_2 alertDialog;
    private final AttendanceImageRepository attendanceImageRepository;
    /**
     * Filled by loadPendingImages with addAll, so deleting rows from the repository during a run
     * does not shrink it, and currentIndex stays valid.
     */
    private ArrayList<AttendanceImage> attendanceImageUploadList;
    /**
     * Index of the entry now being uploaded. It moves forward only after a 200 response or a
     * skipped entry, and is reset to 0 on retry.
     */
    private int currentIndex;

    public AttendanceImageUploader(Context context, b_2 alertDialog) {
        this.context = context;
        this.alertDialog = alertDialog;
        this.attendanceImageRepository = new AttendanceImageRepository(context);
        this.attendanceImageUploadList = new ArrayList<>();
    }

    /**
     * A skipped entry calls this method again directly, while a successful upload re-enters it
     * from the response callback. Example with three entries where the second is skipped: index 0
     * uploads, a 200 moves it to 1, entry 1 is skipped to 2, entry 2 uploads, and at index 3 the
     * finishing branch runs.
     */
    private final void uploadNextImage() {
        ArrayList<AttendanceImage> arrayList = this.attendanceImageUploadList;

        if (arrayList != null && arrayList.size() > 0) {


            if (currentIndex < arrayList.size()) {

                AttendanceImage attendanceImageModel = arrayList.get(currentIndex);

                // Entries without an image path are skipped
                if (!e_2.c(StringUtils.safeString(attendanceImageModel.getFilePath()), "", true)) {
                    uploadImage(attendanceImageModel.isCheckIn(), attendanceImageModel.getRecordId(), attendanceImageModel.getFilePath(), attendanceImageModel.isSupervisor(), attendanceImageModel.getEmpId(), attendanceImageModel);
                } else {
                    currentIndex++;
                    uploadNextImage();
                }
            } else {
                // Reached once the index passes the last entry. clearImages also removes skipped
                // entries, which are never deleted one by one, and the logged size shows what
                // remains.
                try {
                    alertDialog.cancel();
                    attendanceImageRepository.clearImages();
                    Log.d("Image DB size", String.valueOf(attendanceImageRepository.getImages().size()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * On an empty store the dialog is cancelled. Otherwise the list is refilled and currentIndex
     * reset before the first upload, so a retry starts from whatever is still stored.
     */
    private final void loadPendingImages() {
        if (attendanceImageRepository.getImages() != null) {
            if (attendanceImageRepository.getImages().size() > 0) {
                attendanceImageUploadList.clear();
                attendanceImageUploadList.addAll(attendanceImageRepository.getImages());
                currentIndex = 0;
                uploadNextImage();
            } else {
                alertDialog.cancel();
            }
        }
    }

    /**
     * Builds a multipart request with one file and the fields attendanceType, companyId, userId,
     * imageName and id; userId is empId for supervisor entries and AppUtils.myEmpId() otherwise.
     * Only the body's status field decides success: any other status, or a body that does not
     * parse as JSON, is handled the same way as an error response.
     */
    private final void uploadImage(boolean isCheckIn, int recordId, String filePath, boolean isSupervisor, int empId, AttendanceImage attendanceImageModel) {
        ArrayList file = new ArrayList();
        file.add(FileUtils.getFile(AppUtils.getContext(), filePath));
        HashMap params = new HashMap();
        params.put("attendanceType", isCheckIn ? "CHECKIN" : "CHECKOUT");
        String companyId = StringUtils.asString(AppUtils.myCompanyId());
        params.put("companyId", companyId);
        params.put("userId", isSupervisor ? "" + empId : StringUtils.asString(AppUtils.myEmpId()));
        String imageName = FileUtils.getFileRealName(filePath);
        params.put("imageName", imageName);
        String id = StringUtils.asString(recordId);
        params.put("id", id);
        UploadRequest multipartRequest = new UploadRequest(error -> {
            alertDialog.cancel();
            // Yes resets currentIndex and reruns startUpload, which reloads the remaining images
            // from the repository; No cancels alertDialog again.
            DialogUtils.showConfirmDialog(context, "Alert", "Image Upload did not sync properly ?", "Yes", () -> {
                currentIndex = 0;
                startUpload();
            }, "No", () -> alertDialog.cancel(), true);
        }, body -> {
            Log.d("imageUpload", String.valueOf(body));

            try {
                if (new JSONObject(body).optInt("status") == 200) {
                    // The image is deleted before the index advances, so an interrupted run leaves
                    // only unsent images in the store for the next retry.
                    attendanceImageRepository.deleteImage(attendanceImageModel.getId());
                    currentIndex++;
                    uploadNextImage();
                } else {
                    alertDialog.cancel();
                    DialogUtils.showConfirmDialog(context, "Alert", "Image Upload did not sync properly ?", "Yes", () -> {
                        currentIndex = 0;
                        startUpload();
                    }, "No", () -> alertDialog.cancel(), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                alertDialog.cancel();
                DialogUtils.showConfirmDialog(context, "Alert", "Image Upload did not sync properly ?", "Yes", () -> {
                    currentIndex = 0;
                    startUpload();
                }, "No", () -> alertDialog.cancel(), true);
            }
        }, StringUtils.token, file, "https://api.example:81/api/payroll/files", 137, params);
        AppUtils.getRequestQueue().b(multipartRequest);
    }

    /**
     * The dialog is shown before any check so that it stays visible during login; each branch here
     * that does not reach loadPendingImages cancels it.
     */
    public final void startUpload() {
        alertDialog.show();
        alertDialog.setCancelable(false);
        if (NetworkUtils.isNetworkAvailable(context)) {
            CharSequence charSequence = StringUtils.token;
            // The response string passed to onTokenReceived is not read; only the callback's
            // arrival triggers loadPendingImages.
            boolean hasToken = charSequence != null && charSequence.length() != 0;
            if (hasToken) {
                loadPendingImages();
            } else {
                // No token cached yet: log in first, then upload
                AppUtils.login(context, new AppUtils.LoginCallback() {
                    @Override
                    public void onTokenReceived(String response) {
                        loadPendingImages();
                    }


                    @Override
                    public void onLoginFailed(String errorMessage) {
                        alertDialog.cancel();
                    }


                });
            }
        } else {
            alertDialog.cancel();
        }
    }
}
