/*
 * Shows one reimbursement claim to an approver, who can set approved amounts per bill, attach
 * photos to each bill, and then approve or reject the whole claim. onCreate reads the
 * Reimbursement extra, and loadExpenseData copies its bills into the shared bills list that
 * BillApprovalAdapter displays and updateTotals sums. Photos taken or picked in onActivityResult
 * are attached to the bill whose item id was recorded when the adapter reported that bill. The
 * Approve and Reject buttons open a remarks dialog whose callback resets currentFileIndex and
 * starts uploadAndSubmit. That chain uploads every bill's photos one at a time, storing the server
 * id of each, and only then posts the approval or rejection JSON. The single dialog field always
 * refers to whichever of the upload, file-list or delete dialogs was created last.
 */
package com.gardavik.activities.odexpense;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import com.google.android.material.button.MaterialButton;
import com.gardavik.ViewIds;
import com.gardavik.activities.BaseErpActivity;
import com.gardavik.adapters.ClickableFilesAdapter;
import com.gardavik.approver.od.BillApprovalAdapter;
import com.gardavik.adapters2.FileListAdapter;
import com.gardavik.constants.AppConstants;
import com.gardavik.reimbursement.ReimbursementViewModel;
import com.gardavik.fragments.PhotoDialogFragment;
import com.gardavik.fragments.reimbursement.RejectReimbursementDialog;
import com.gardavik.model.Attachment;
import com.gardavik.model.BillModel;
import com.gardavik.model.Reimbursement;
import com.gardavik.network.MultipartRequests;
import com.gardavik.network.RequestManager;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.ui.reimbursement.AddReimbursementViewModel;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.FileUtils;
import com.gardavik.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Objects;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApproveExpenseActivity extends BaseErpActivity {
   /**
    * Builds the launch intent; its extra keys are the ones readIntentExtras reads back.
    */
   public static final ApproveExpenseIntents Companion = new ApproveExpenseIntents();
   private ContentStatusController loader;
   private RecyclerView expenseList;
   private BillApprovalAdapter expenseAdapter;
   private TextView approveButton;
   private TextView rejectButton;
   private TextView totalAmountView;
   private TextView approveAmountView;
   private Reimbursement expense;
   /**
    * Sum of approved amounts, written by updateTotals and by the adapter's onTotalChanged; onClick
    * needs it above zero before approving, and submitApproval sends it as a string.
    */
   private double approveTotal;
   private LinearLayout actionLayout;
   /**
    * Item id parsed from the remarks field of the bill the adapter last reported; addFileToBill
    * attaches new photos to the bill whose remarks parse to this value.
    */
   private int selectedBillId;
   /**
    * Set by createImageFile before the camera starts and read again in onActivityResult, where it
    * is where the captured image is found.
    */
   private String imagePath;
   private Uri imageUri;
   /**
    * Cursor into bills shared by uploadAndSubmit and uploadFilesFrom across asynchronous upload
    * callbacks; it must be set to 0 before each submit, as onClick does.
    */
   private int currentFileIndex;
   /**
    * Adapter position of the reported bill; the delete dialog removes photos from the bill at this
    * position.
    */
   private int selectedBillPosition;
   private ClickableFilesAdapter fileDeleteAdapter;
   /**
    * Overwritten by each dialog builder, so dismiss calls act on the most recently created dialog.
    */
   private Dialog dialog;
   private ArrayList<BillModel> bills = new ArrayList<>();
   private String odId = "";
   private String expenseId = "";
   /**
    * Copy of the reported bill's approver photos, used only by isFileNew to refuse a second file
    * with the same name.
    */
   private ArrayList<Attachment> attachments = new ArrayList<>();
   /**
    * Request codes given to startActivityForResult and matched in onActivityResult to tell the
    * result sources apart.
    */
   private final int cameraRequestCode = 41;
   private final int galleryRequestCode = 42;
   private final int filePickRequestCode = 43;
   private String approveRemarks = "";
   private String rejectRemarks = "";
   /**
    * File endings that showFilesDialog treats as images; the check is a case-sensitive suffix
    * match, so a path ending in "JPG" goes to the download branch.
    */
   private final String[] imageExtensions;
   /**
    * Request code passed to requestPermissions in checkStoragePermission.
    */
   private final int storagePermissionRequestCode;

   public ApproveExpenseActivity() {
      imageExtensions = new String[]{"jpg", "png", "gif", "jpeg"};
      storagePermissionRequestCode = 1;
   }

   // Uploads the approver photos of each bill in turn, then submits the approval (action 1) or the rejection.
   private final void uploadAndSubmit(final int action) {
      // With bills holding 0, 2 and 0 photos: index 0 is skipped, index 1 hands its 2 files to
      // uploadFilesFrom, which advances the index after the second upload and calls back here,
      // index 2 is skipped, and index 3 equals the size, so the submit runs.
      if(currentFileIndex < bills.size()) {
         ArrayList<Attachment> files = bills.get(currentFileIndex).getApproverBillPhotos();
         if(files.size() > 0) {
            ArrayList<Attachment> file = bills.get(currentFileIndex).getApproverBillPhotos();
            this.uploadFilesFrom(file, 0, action);
         } else {
            ++currentFileIndex;
            this.uploadAndSubmit(action);
         }
      } else if(action == 1) {
         this.submitApproval(expenseId, String.valueOf(this.approveTotal), this.approveRemarks, this.bills);
      } else {
         this.submitRejection(expenseId, this.rejectRemarks);
      }
   }

   /**
    * Uploads fileList[fileListPosition] in the background and, on success, recurses with the next
    * position; once the position reaches the list size it advances currentFileIndex and resumes
    * uploadAndSubmit. Any failure shows a message and ends the chain, so neither submit request is
    * sent.
    */
   private final void uploadFilesFrom(final ArrayList<Attachment> fileList, final int fileListPosition, final int finalActionRequired) {
      if(fileList.size() > fileListPosition) {
         final Attachment fileModel = fileList.get(fileListPosition);
         // Multipart form fields: three values taken from AppHelper plus the file's name.
         Hashtable params = new Hashtable();
         params.put("companyId", String.valueOf(AppHelper.getUserId()));
         params.put("createdBy", String.valueOf(AppHelper.getSiteId()));
         params.put("name", fileModel.getName());
         params.put("siteId", String.valueOf(AppHelper.getAppSetting()));

         // Sends the local file under the form field "file" with the token from StringUtils; the
         // lambda runs when the upload finishes.
         new MultipartRequests.FileUploadTask(this, "https://servicesv1.example:81/api/hrm_master/files", fileModel.getPath(), params, "file", StringUtils.token, false, results -> {
            System.out.println("Response is " + results);
            if(results != null) {
               try {
                  JSONObject data = new JSONObject(results);
                  // Success is judged by the "status" value inside the JSON body, not by the HTTP
                  // code; "data" carries the new file's server id.
                  if(data.optInt("status") == 200) {
                     // The id is written into the bill at currentFileIndex, the same bill whose
                     // photo list uploadAndSubmit passed in, so submitApproval and submitRejection
                     // can send it as fileId.
                     ArrayList<Attachment> uploadedFiles = bills.get(currentFileIndex).getApproverBillPhotos();
                     uploadedFiles.get(fileListPosition).setId(data.optInt("data"));
                     System.out.println("File List Id is " + fileModel.getId());
                     this.uploadFilesFrom(fileList, fileListPosition + 1, finalActionRequired);
                  } else {
                     DialogUtils.showMessage(this, "File upload failed!");
                  }
               } catch (Exception e) {
                  e.printStackTrace();
                  DialogUtils.showMessage(this, "File upload failed!");
               }
            } else {
               DialogUtils.showMessage(this, "File upload failed!");
            }
         }).execute(new Void[0]);
      } else {
         // After the last file of this bill, move to the next bill and let uploadAndSubmit decide
         // whether more uploads or the final submit follow.
         this.currentFileIndex++;
         this.uploadAndSubmit(finalActionRequired);
      }
   }

   /**
    * Appends a new Attachment (path and name set, no id until uploaded) to every bill whose
    * remarks parse to selectedBillId, then refreshes the list. Bills with empty or null remarks
    * are skipped; non-numeric remarks make parseInt throw NumberFormatException.
    */
   private final void addFileToBill(File file) {
      for(int index = 0, size = this.bills.size(); index < size; ++index) {
         if(!StringUtils.nullToEmpty(this.bills.get(index).getRemarks()).equals("")) {
            String itemId = this.bills.get(index).getRemarks();
            if(Integer.parseInt(itemId) == this.selectedBillId) {
               Attachment attachment = new Attachment();
               attachment.setPath(file.getAbsolutePath());
               attachment.setName(file.getName());
               ArrayList<Attachment> billPhotos = this.bills.get(index).getApproverBillPhotos();
               billPhotos.add(attachment);
               billPhotos = this.bills.get(index).getApproverBillPhotos();
               System.out.println("SIZE OF APPROVEBILL " + billPhotos.size());
               RecyclerView.Adapter adapter = this.expenseAdapter;
               adapter.notifyDataSetChanged();
            }
         }
      }
   }

   /**
    * Builds the approval body, with the claim fields, one entry per bill and the overall status,
    * amount and remarks, and posts it with the token.
    */
   private final void submitApproval(final String expenseId, final String approvedAmount, final String remark, final ArrayList<BillModel> bills) {
      try {
         JSONObject e = new JSONObject();
         e.put("id", expenseId);
         e.put("companyId", AppHelper.getUserId());
         e.put("siteId", AppHelper.getAppSetting());
         e.put("userId", AppHelper.getSiteId());
         JSONArray itemArray = new JSONArray();

         // Every bill is sent, approved or not; its approver photos go into fileDto with the ids
         // set during upload, and its remarks value is sent as itemId.
         for(BillModel bill : bills) {
            JSONObject itemDto = new JSONObject();
            JSONArray fileDTOArray = new JSONArray();
            ArrayList<Attachment> billPhotos = bill.getApproverBillPhotos();
            if(billPhotos.size() > 0) {
               for(Attachment it : bill.getApproverBillPhotos()) {
                  JSONObject fileDTO = new JSONObject();
                  fileDTO.put("fileId", it.getId());
                  fileDTO.put("fileName", it.getName());
                  fileDTO.put("url", it.getPath());
                  fileDTOArray.put(fileDTO);
               }
            }

            itemDto.put("fileDto", fileDTOArray);
            // For a bill in state 1 with approve amount 500.0, the entry gets approveAmount 500.0
            // and isApproved true; any other state gets 0 and false. The Object cast keeps the
            // Double boxed, so a null amount is passed to put instead of being unboxed inside the
            // ternary.
            itemDto.put("approveAmount", bill.getState() == 1 ? (Object) bill.getApproveAmount() : Integer.valueOf(0));
            itemDto.put("itemId", bill.getRemarks());
            itemDto.put("isApproved", bill.getState() == 1);
            itemArray.put(itemDto);
         }

         e.put("itemApproveAmountDTO", itemArray);
         // The status value comes from the APPROVED task status constant.
         e.put("statusId", AppConstants.TaskStatus.APPROVED.getValue());
         e.put("approveAmount", approvedAmount);
         e.put("remarks", remark);
         AppHelper.getApiClient().postJsonWithToken(this, "https://servicesv1.example:81/api/payroll/approveReimbursementV2", StringUtils.token, e, new RequestManager.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
               System.out.print(error);
               DialogUtils.showMessage(ApproveExpenseActivity.this, "Something went wrong!");
            }

            @Override
            public void onSuccess(JSONObject response) {
               ContentStatusController statusController = ApproveExpenseActivity.this.loader;
               if(statusController != null) {
                  statusController.hideProgress();
               }

               // Set on every response, whether the status check below passes or not.
               AppConstants.finishOnRestart = true;
               System.out.print(String.valueOf(response));
               // On status 200 the success dialog's Ok button finishes the activity; otherwise the
               // server's "message" is shown if present, else a generic text.
               if(response != null && response.optInt("status") == 200) {
                  DialogUtils.showSuccessDialog(ApproveExpenseActivity.this, "Approved", "Expense has approved successfully", "Ok", () -> ApproveExpenseActivity.this.finish(), false, true, com.gardavik.demohrm.R.drawable.approved);
               } else {
                  String message = "Something went wrong!";
                  if(response != null) {
                     String serverMessage = response.optString("message");
                     if(serverMessage != null && !serverMessage.isEmpty()) {
                        message = serverMessage;
                     }
                  }

                  DialogUtils.showMessage(ApproveExpenseActivity.this, message);
               }
            }
         }, false);
      } catch (JSONException e) {
         // Rethrows the JSONException from building the body as an unchecked exception.
         throw sneakyThrow(e);
      }
   }

   /**
    * Sums bill amounts and approved amounts and writes both labels. A bill with no approve amount
    * is given its bill amount first, changing the model. Example: bills of 100.0 (approve amount
    * null) and 250.5 (approve amount 200.0) give "Rs. 350.5" and "Rs. 300.0". A bill with both
    * amounts null adds nothing to either sum.
    */
   private final void updateTotals() {
      Iterator<BillModel> iterator = this.bills.iterator();
      double approvedSum = 0.0D;
      double billSum = 0.0D;

      while(iterator.hasNext()) {
         BillModel bill = iterator.next();
         if(bill.getBillAmount() != null) {
            Double billAmount = bill.getBillAmount();
            billSum += billAmount.doubleValue();
         }

         if(bill.getApproveAmount() == null) {
            bill.setApproveAmount(bill.getBillAmount());
         }

         Double approveAmount = bill.getApproveAmount();
         if(approveAmount != null) {
            approvedSum += approveAmount.doubleValue();
         }
      }

      this.approveTotal = approvedSum;
      // String.format uses the device's default locale, so the decimal separator follows the
      // device settings.
      String billTotalText = String.format("%.1f", billSum);
      String approveTotalText = String.format("%.1f", this.approveTotal);
      TextView amountView = this.totalAmountView;
      if(amountView != null) {
         amountView.setText("Rs. " + billTotalText);
      }

      amountView = this.approveAmountView;
      if(amountView != null) {
         amountView.setText("Rs. " + approveTotalText);
      }
   }

   /**
    * Returns false, with a toast, if any entry has the same name as the file; the comparison is by
    * name only, so a same-named file from another folder also counts as already added. An empty
    * list always gives true.
    */
   private final boolean isFileNew(ArrayList<Attachment> fileList, File file) {
      if(fileList.size() > 0) {
         int size = fileList.size();

         for(int index = 0; index < size; ++index) {
            if(Objects.equals(fileList.get(index).getName(), file.getName())) {
               Toast.makeText(this, "Same File Cannot Be Added Twice", Toast.LENGTH_SHORT).show();
               return false;
            }
         }
      }

      return true;
   }

   /**
    * Resolves the public Documents folder plus folderName and creates it when missing; if creation
    * fails, requireNonNull throws NullPointerException rather than returning null.
    */
   private final File getExpenseDirectory(String folderName) {
      File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + "/" + folderName);
      File directory;
      if(!path.exists() && !path.mkdirs()) {
         directory = null;
      } else {
         directory = path;
      }

      Objects.requireNonNull(directory);
      return directory;
   }

   /**
    * Creates an empty file in the app's external Pictures folder; createTempFile adds random
    * digits after the "IMG_<millis>" prefix. The path is kept in imagePath for the camera result.
    */
   private final File createImageFile() throws IOException {
      String timeStamp = String.valueOf(System.currentTimeMillis());
      File storageDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
      File image = File.createTempFile("IMG_" + timeStamp, ".jpg", storageDir);
      this.imagePath = image.getAbsolutePath();
      return image;
   }

   /**
    * Target for a download under Documents/Expense, named after the attachment. It returns null
    * when the resolved path leaves that folder (a name such as "../x"). An existing file is
    * deleted and recreated empty; an IOException there is only printed.
    */
   private final File getLocalFile(Attachment attachment) {
      File dir = this.getExpenseDirectory("Expense");
      String fileName = attachment.getName();
      File file = new File(dir.getAbsolutePath(), fileName);
      if(!isInsideDirectory(dir, file)) {
         return null;
      }

      if(file.exists()) {
         try {
            file.delete();
            file.createNewFile();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      return file;
   }

   /**
    * Compares canonical paths with a trailing separator, so "/…/Expense2/a" is not taken as inside
    * "/…/Expense". Any IOException from resolving paths gives false.
    */
   private static boolean isInsideDirectory(File dir, File file) {
      try {
         String base = dir.getCanonicalPath() + File.separator;
         return file.getCanonicalPath().startsWith(base);
      } catch (IOException e) {
         return false;
      }
   }

   /**
    * String.valueOf turns a missing OD_ID extra into the text "null", not an empty string.
    */
   private final void readIntentExtras() {
      this.odId = String.valueOf(this.getIntent().getStringExtra("OD_ID"));
      this.expense = (Reimbursement)this.getIntent().getParcelableExtra("EXPENSE_MODEL");
      Log.d("AddExpenseActivity", "OD Id " + this.odId);
   }

   public final Dialog getDialog() {
      return this.dialog;
   }

   /**
    * Returns true only when the permission is granted (0 is PERMISSION_GRANTED); otherwise it
    * starts the system prompt and returns false, so the caller stops and the user must tap again
    * after granting.
    */
   private final boolean checkStoragePermission() {
      if(ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
         ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, this.storagePermissionRequestCode);
         return false;
      } else {
         return true;
      }
   }

   /**
    * The state argument receives the claim id and is sent as "id". The per-bill entries are built
    * as in submitApproval, but the body has no statusId or overall approveAmount. The loader shown
    * here is hidden in both callbacks.
    */
   private final void submitRejection(final String state, final String remark) {
      try {
         ContentStatusController statusController = this.loader;
         if(statusController != null) {
            statusController.showProgress();
         }

         JSONObject e = new JSONObject();
         JSONArray itemDtoArray = new JSONArray();

         for(BillModel bill : this.bills) {
            JSONObject itemDto = new JSONObject();
            JSONArray fileDTOArray = new JSONArray();
            ArrayList<Attachment> billPhotos = bill.getApproverBillPhotos();
            if(billPhotos.size() > 0) {
               for(Attachment it : bill.getApproverBillPhotos()) {
                  JSONObject fileDTO = new JSONObject();
                  fileDTO.put("fileId", it.getId());
                  fileDTO.put("fileName", it.getName());
                  fileDTO.put("url", it.getPath());
                  fileDTOArray.put(fileDTO);
               }
            }

            itemDto.put("fileDto", fileDTOArray);
            itemDto.put("approveAmount", bill.getState() == 1 ? (Object) bill.getApproveAmount() : Integer.valueOf(0));
            itemDto.put("itemId", bill.getRemarks());
            itemDto.put("isApproved", bill.getState() == 1);
            itemDtoArray.put(itemDto);
         }

         e.put("itemApproveAmountDTO", itemDtoArray);
         e.put("id", state);
         e.put("companyId", AppHelper.getUserId());
         e.put("siteId", AppHelper.getAppSetting());
         e.put("userId", AppHelper.getSiteId());
         e.put("remarks", remark);
         AppHelper.getApiClient().postJsonWithToken(this, "https://servicesv1.example:81/api/payroll/rejectReimbursement", StringUtils.token, e, new RequestManager.JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
               System.out.print(error);
               ContentStatusController progress = ApproveExpenseActivity.this.loader;
               if(progress != null) {
                  progress.hideProgress();
               }
               DialogUtils.showMessage(ApproveExpenseActivity.this, "Something went wrong!");
            }

            @Override
            public void onSuccess(JSONObject response) {
               // As in the approval callback, the flag is set before the status is checked.
               AppConstants.finishOnRestart = true;
               ContentStatusController progress = ApproveExpenseActivity.this.loader;
               if(progress != null) {
                  progress.hideProgress();
               }

               System.out.print(String.valueOf(response));
               if(response != null && response.optInt("status") == 200) {
                  DialogUtils.showSuccessDialog(ApproveExpenseActivity.this, "Rejected", "Expense has been Rejected", "Ok", () -> ApproveExpenseActivity.this.finish(), false, true, com.gardavik.demohrm.R.drawable.rejected);
               } else {
                  String message = "Something went wrong!";
                  if(response != null) {
                     String serverMessage = response.optString("message");
                     if(serverMessage != null && !serverMessage.isEmpty()) {
                        message = serverMessage;
                     }
                  }

                  DialogUtils.showMessage(ApproveExpenseActivity.this, message);
               }
            }
         }, false);
      } catch (JSONException e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * Chooses the action by comparing the tapped label with the string resources, so the labels
    * passed in must be those same strings. Camera and gallery both end in startActivityForResult
    * with their own request codes.
    */
   private final void showPhotoOptions(final String[] options) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle("Add photo");
      builder.setItems(options, (dialogInterface, item) -> {
         Intent takePictureIntent;
         int requestCode;
         if(Objects.equals(options[item], this.getString(com.gardavik.demohrm.R.string.takePhoto))) {
            takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            File photoFile = null;

            try {
               photoFile = this.createImageFile();
            } catch (IOException ignored) {
               // Without a photo file there is nothing to capture into.
            }

            // No file means no intent is started, and the dialog just closes.
            if(photoFile == null) {
               return;
            }

            // The authority must match a FileProvider declared in the manifest; the "output" extra
            // makes the camera write the full image to that file rather than returning a
            // thumbnail.
            this.imageUri = FileProvider.getUriForFile(this, "com.gardavik.demohrm.provider", photoFile);
            takePictureIntent.putExtra("output", this.imageUri);
            requestCode = this.cameraRequestCode;
         } else if(Objects.equals(options[item], this.getString(com.gardavik.demohrm.R.string.chooseFromGalary))) {
            takePictureIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            takePictureIntent.setType("image/*");
            requestCode = this.galleryRequestCode;
         } else {
            if(Objects.equals(options[item], this.getString(com.gardavik.demohrm.R.string.cancelOnSelectingImage))) {
               dialogInterface.dismiss();
            }
            // Cancel dismisses the chooser; any unmatched label also starts nothing.
            return;
         }

         this.startActivityForResult(takePictureIntent, requestCode);
      });
      builder.show();
   }

   /**
    * The order of this array is the order of the items in the chooser.
    */
   private final void showAddPhotoDialog() {
      this.showPhotoOptions(new String[]{this.getResources().getString(com.gardavik.demohrm.R.string.takePhoto), this.getResources().getString(com.gardavik.demohrm.R.string.chooseFromGalary), this.getResources().getString(com.gardavik.demohrm.R.string.cancelOnSelectingImage)});
   }

   /**
    * Read-only list of a bill's files. Tapping an image opens PhotoDialogFragment with TYPE "1"
    * for http paths and "2" for local ones; any other file is downloaded to Documents/Expense once
    * storage permission is held. A null file or path throws inside the try, and the exception is
    * only printed.
    */
   private final void showFilesDialog(ArrayList<Attachment> fileList) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this, com.gardavik.demohrm.R.style.MaterialDialog);
      builder.setTitle("Files");
      builder.setCancelable(true);
      View builderView = LayoutInflater.from(this).inflate(com.gardavik.demohrm.R.layout.layout_files_dialog, null);
      builder.setView(builderView);
      RecyclerView recyclerFiles = (RecyclerView)builderView.findViewById(com.gardavik.demohrm.R.id.recycler_files);
      recyclerFiles.setLayoutManager(new LinearLayoutManager(this));
      FileListAdapter fileAdapter = new FileListAdapter(3, fileList, new FileListAdapter.OnFileItemClickListener() {
         @Override
         public void onItemClick(Attachment fileModel) {
            Boolean isRemote = null;
            try {
               String path = fileModel != null ? fileModel.getPath() : null;
               // Anything that is not an image is downloaded instead of previewed.
               if(!path.endsWith(imageExtensions[0])
                     && !fileModel.getPath().endsWith(imageExtensions[1])
                     && !fileModel.getPath().endsWith(imageExtensions[2])
                     && !fileModel.getPath().endsWith(imageExtensions[3])) {
                  if(ApproveExpenseActivity.this.checkStoragePermission()) {
                     File file = ApproveExpenseActivity.this.getLocalFile(fileModel);
                     if(file != null) {
                        // FileDownloadTask is an inner class, so it is created through the
                        // activity instance, and its completion handler can reach the loader.
                        ApproveExpenseActivity.this.new FileDownloadTask(ApproveExpenseActivity.this, file).execute(fileModel.getPath());
                     }
                  }

                  return;
               }

               DialogFragment docViewer = new PhotoDialogFragment();
               Bundle args = new Bundle();
               String photoPath = fileModel.getPath();
               if(photoPath != null) {
                  isRemote = photoPath.startsWith("http");
               }

               args.putString("TYPE", isRemote.booleanValue() ? "1" : "2");
               args.putString("PATH", photoPath);
               docViewer.setArguments(args);
               docViewer.show(ApproveExpenseActivity.this.getFragmentManager(), "ImagePewview");
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      });
      recyclerFiles.setAdapter(fileAdapter);
      // Stored in the shared field, replacing any earlier dialog reference.
      this.dialog = builder.create();
      Dialog filesDialog = this.dialog;
      if(filesDialog != null) {
         filesDialog.show();
      }
   }

   /**
    * Lists the reported bill's photos with delete and open actions. Delete finds the first entry
    * with the same name, ignoring case, in attachmentList and removes that index from the bill at
    * selectedBillPosition, so both lists must be in the same order. The dialog closes when that
    * bill has no photos left.
    */
   private final void showDeletableFiles(final ArrayList<Attachment> attachmentList) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this, com.gardavik.demohrm.R.style.MaterialDialog);
      builder.setTitle("Files");
      builder.setCancelable(true);
      View builderView = LayoutInflater.from(this).inflate(com.gardavik.demohrm.R.layout.layout_files_dialog, null);
      builder.setView(builderView);
      RecyclerView recyclerFiles = (RecyclerView)builderView.findViewById(com.gardavik.demohrm.R.id.recycler_files);
      recyclerFiles.setLayoutManager(new LinearLayoutManager(this));
      ClickableFilesAdapter adapter = new ClickableFilesAdapter(this, attachmentList, new ClickableFilesAdapter.FileClickListener() {
         @Override
         public void onFileDelete(Attachment fileModel) {
            int size = attachmentList.size();

            for(int index = 0; index < size; ++index) {
               String name = attachmentList.get(index).getName();
               String deletedName = fileModel.getName();
               if(name == null ? deletedName == null : name.equalsIgnoreCase(deletedName)) {
                  ArrayList<Attachment> billPhotos = bills.get(selectedBillPosition).getApproverBillPhotos();
                  billPhotos.remove(index);
                  break;
               }
            }

            // Refreshes through the stored adapter field, which holds the adapter created in this
            // method.
            fileDeleteAdapter.notifyDataSetChanged();
            ArrayList<Attachment> remainingPhotos = bills.get(selectedBillPosition).getApproverBillPhotos();
            if(remainingPhotos.size() == 0 && ApproveExpenseActivity.this.getDialog() != null) {
               Dialog filesDialog = ApproveExpenseActivity.this.getDialog();
               if(filesDialog != null) {
                  filesDialog.dismiss();
               }
            }
         }

         @Override
         public void onFileOpen(Attachment fileModel) {
            try {
               DialogFragment e = new PhotoDialogFragment();
               Bundle args = new Bundle();
               String path = fileModel.getPath();
               Boolean isRemote;
               if(path == null) {
                  isRemote = null;
               } else {
                  isRemote = path.startsWith("http");
               }

               args.putString("TYPE", isRemote.booleanValue() ? "1" : "2");
               args.putString("PATH", path);
               e.setArguments(args);
               e.show(ApproveExpenseActivity.this.getFragmentManager(), "ImagePewview");
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      });
      this.fileDeleteAdapter = adapter;
      recyclerFiles.setAdapter(this.fileDeleteAdapter);
      this.dialog = builder.create();
      Dialog filesDialog = this.dialog;
      if(filesDialog != null) {
         filesDialog.show();
      }
   }

   @Override
   public void initViews() {
      ContentStatusController statusController = new ContentStatusController(this.findViewById(com.gardavik.demohrm.R.id.root));
      this.loader = statusController;
      if(statusController != null) {
         statusController.hideProgress();
      }

      this.expenseList = (RecyclerView)this.findViewById(com.gardavik.demohrm.R.id.rv_expense);
      this.approveButton = (TextView)this.findViewById(com.gardavik.demohrm.R.id.tv_approve);
      this.rejectButton = (TextView)this.findViewById(com.gardavik.demohrm.R.id.tv_reject);
      this.actionLayout = (LinearLayout)this.findViewById(com.gardavik.demohrm.R.id.ll_action);
      this.totalAmountView = (TextView)this.findViewById(com.gardavik.demohrm.R.id.tv_total_amount);
      this.approveAmountView = (TextView)this.findViewById(com.gardavik.demohrm.R.id.tv_approve_amount);
   }

   @Override
   public void setListeners() {
      TextView button = this.approveButton;
      if(button != null) {
         button.setOnClickListener(this);
      }

      button = this.rejectButton;
      if(button != null) {
         button.setOnClickListener(this);
      }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      File compressedImageFile;
      if(requestCode == this.galleryRequestCode && resultCode == RESULT_OK && data != null) {
         this.imageUri = data.getData();
         String galleryPath = DateUtils.getImagePath(this.imageUri, this);
         this.imagePath = trimWhitespace(galleryPath);
         compressedImageFile = FileUtils.compressImage(this, this.imagePath);
         if(!this.isFileNew(this.attachments, compressedImageFile)) {
            return;
         }
      } else if(requestCode == this.filePickRequestCode && resultCode == RESULT_OK) {
         if(data == null) {
            return;
         }

         Uri pickedUri = data.getData();
         this.imageUri = pickedUri;
         this.imagePath = pickedUri == null ? null : pickedUri.getPath();
         String pickedPath = this.imagePath;
         compressedImageFile = new File(pickedPath);
         if(!this.isFileNew(this.attachments, compressedImageFile)) {
            return;
         }
      } else {
         // -1 is Activity.RESULT_OK; a cancelled result or any other request code is ignored.
         if(requestCode != this.cameraRequestCode || resultCode != -1) {
            return;
         }

         System.out.println("Camera Image URI :" + this.imagePath);
         compressedImageFile = FileUtils.compressImage(this, this.imagePath);
         if(!this.isFileNew(this.attachments, compressedImageFile)) {
            return;
         }
      }

      this.addFileToBill(compressedImageFile);
   }

   @Override
   public void onClick(View view) {
      Integer viewId;
      if(view == null) {
         viewId = null;
      } else {
         viewId = view.getId();
      }

      // A null view or any other id falls through to the reject check and otherwise does nothing.
      if(viewId == null || viewId.intValue() != com.gardavik.demohrm.R.id.tv_approve) {
         if(viewId != null && viewId.intValue() == com.gardavik.demohrm.R.id.tv_reject) {
            Bundle bundle = new Bundle();
            bundle.putString("CALLER_TYPE", "REIMBURSEMENT");
            RejectReimbursementDialog rejectReimbursementDialog = new RejectReimbursementDialog(remarks -> {
               this.rejectRemarks = remarks;
               this.currentFileIndex = 0;
               this.uploadAndSubmit(2);
               return Unit.INSTANCE;
            });
            rejectReimbursementDialog.setArguments(bundle);
            rejectReimbursementDialog.show(this.getSupportFragmentManager(), "Reject");
         }
      } else {
         String message;
         if(this.bills.size() > 0) {
            if(this.approveTotal > 0.0D) {
               Bundle bundle = new Bundle();
               bundle.putString("CALLER_TYPE", "Approve");
               RejectReimbursementDialog rejectReimbursementDialog = new RejectReimbursementDialog(remarks -> {
                  this.approveRemarks = remarks;
                  this.currentFileIndex = 0;
                  this.uploadAndSubmit(1);
                  return Unit.INSTANCE;
               });
               rejectReimbursementDialog.setArguments(bundle);
               rejectReimbursementDialog.show(this.getSupportFragmentManager(), "Approve");
               return;
            }

            message = "Approve amount should be greater than 0";
         } else {
            message = "Expense can't be empty";
         }

         Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ViewModelProviders.of(this, new AddReimbursementViewModel.AddReimbursementViewModelFactory(new ReimbursementViewModel(this))).get(AddReimbursementViewModel.class);
      this.setContentView(com.gardavik.demohrm.R.layout.activity_approve_expense);
      this.readIntentExtras();
      this.loadExpenseData();
   }

   @Override
   public void loadExpenseData() {
      Reimbursement current = this.expense;
      if(current != null) {
         Boolean actionable = null;
         current = this.expense;
         this.expenseId = String.valueOf(current == null ? null : current.getId());
         this.bills.clear();
         Reimbursement source = this.expense;
         if(source != null) {
            ArrayList<BillModel> expenseBills = source.getBills();
            if(expenseBills != null) {
               this.bills.addAll(expenseBills);
               this.updateTotals();
               RecyclerView.Adapter adapter = this.expenseAdapter;
               if(adapter != null) {
                  adapter.notifyDataSetChanged();
               }
            }
         }

         current = this.expense;
         if(current != null) {
            actionable = current.isActionable();
         }

         LinearLayout layout;
         int visibility;
         if(actionable.booleanValue()) {
            layout = this.actionLayout;
            if(layout == null) {
               return;
            }
            visibility = View.VISIBLE;
         } else {
            layout = this.actionLayout;
            if(layout == null) {
               return;
            }
            visibility = View.GONE;
         }

         layout.setVisibility(visibility);
      }
   }

   @Override
   public void setupRecyclerView() {
      RecyclerView recyclerView = this.expenseList;
      if(recyclerView != null) {
         recyclerView.setLayoutManager(new LinearLayoutManager(this));
      }

      this.expenseAdapter = new BillApprovalAdapter(this.bills, new BillApprovalAdapter.OnApprovalChangeListener() {
         @Override
         public void onAttachmentsRequested(ArrayList<Attachment> fileList) {
            ApproveExpenseActivity.this.showFilesDialog(fileList);
         }

         @Override
         public void onTotalChanged(final double total) {
            // Only the approved total changes here; the bill total label keeps the value from
            // updateTotals.
            ApproveExpenseActivity.this.approveTotal = total;
            String totalText = String.format("%.1f", total);
            TextView amountView = ApproveExpenseActivity.this.approveAmountView;
            if(amountView != null) {
               amountView.setText("Rs. " + totalText);
            }
         }

         @Override
         public void onApprovedAmountChanged(BillModel billModel, int position) {
            selectedBillPosition = position;
            String itemId = billModel.getRemarks();
            Objects.requireNonNull(itemId);
            // A null remarks value throws NullPointerException, and a non-numeric one throws
            // NumberFormatException, before any dialog opens.
            selectedBillId = Integer.parseInt(itemId);
            ArrayList<Attachment> billPhotos = billModel.getApproverBillPhotos();
            if(billPhotos.size() > 0) {
               // The copy in attachments is what onActivityResult checks for duplicate names.
               attachments.clear();
               attachments.addAll(billModel.getApproverBillPhotos());
               ApproveExpenseActivity.this.showUploadDialog(billModel.getApproverBillPhotos());
            } else {
               attachments.clear();
               ApproveExpenseActivity.this.showUploadDialog(null);
            }
         }
      });
      RecyclerView expenseRecycler = this.expenseList;
      if(expenseRecycler != null) {
         expenseRecycler.setAdapter(this.expenseAdapter);
      }
   }

   @Override
   public void setupToolbar() {
      Toolbar toolbar = (Toolbar)this.findViewById(com.gardavik.demohrm.R.id.toolbar_);
      this.setSupportActionBar(toolbar);
      toolbar.setNavigationOnClickListener(view -> this.onBackPressed());
   }

   /**
    * The upload button opens the photo source chooser; the view button is shown only when files is
    * non-empty and opens the deletable list. Both listeners read the dialog field when clicked, by
    * which time it holds this dialog, and dismiss it.
    */
   public final void showUploadDialog(final ArrayList<Attachment> files) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this, com.gardavik.demohrm.R.style.MaterialDialog);
      builder.setCancelable(true);
      View builderView = LayoutInflater.from(this).inflate(com.gardavik.demohrm.R.layout.layout_upload_view_dialog, null);
      builder.setView(builderView);
      ((MaterialButton)builderView.findViewById(ViewIds.uploadButton)).setOnClickListener(it -> {
         this.showAddPhotoDialog();
         Dialog uploadDialog = this.dialog;
         if(uploadDialog != null) {
            uploadDialog.dismiss();
         }
      });
      if(files != null && files.size() > 0) {
         int viewFilesId = ViewIds.viewButton;
         ((MaterialButton)builderView.findViewById(viewFilesId)).setVisibility(View.VISIBLE);
         ((MaterialButton)builderView.findViewById(viewFilesId)).setOnClickListener(it -> {
            Dialog uploadDialog = this.dialog;
            if(uploadDialog != null) {
               uploadDialog.dismiss();
            }

            this.showDeletableFiles(files);
         });
      }

      this.dialog = builder.create();
      Dialog uploadDialog = this.dialog;
      if(uploadDialog != null) {
         uploadDialog.show();
      }
   }

   // Trims the same characters as Kotlin's trim(): whitespace and space characters.
   private static String trimWhitespace(String value) {
      // Example: "  /storage/a.jpg\n" becomes "/storage/a.jpg"; a string made only of such
      // characters becomes "".
      int start = 0;
      int end = value.length();
      while(start < end && isWhitespace(value.charAt(start))) {
         start++;
      }
      while(end > start && isWhitespace(value.charAt(end - 1))) {
         end--;
      }
      return value.substring(start, end);
   }

   private static boolean isWhitespace(char ch) {
      // isSpaceChar also covers characters like the no-break space U+00A0, which isWhitespace does
      // not.
      return Character.isWhitespace(ch) || Character.isSpaceChar(ch);
   }

   // Rethrows a checked exception without wrapping it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at each call, so callers need no throws clause, and the
      // RuntimeException return type lets them write throw sneakyThrow(e).
      throw (T) thrown;
   }

   public static final class ApproveExpenseIntents {
      /**
       * The private constructor leaves Companion as the only instance.
       */
      private ApproveExpenseIntents() {
      }

      /**
       * Expense travels as a Parcelable extra, matching getParcelableExtra in readIntentExtras.
       */
      public final Intent createIntent(Context context, String odId, Reimbursement expense) {
         Intent intent = new Intent(context, ApproveExpenseActivity.class);
         intent.putExtra("OD_ID", odId);
         intent.putExtra("EXPENSE_MODEL", expense);
         return intent;
      }
   }

   /**
    * Copies the bytes at a URL into the given local file on a background thread, then hides the
    * loader and toasts the result on the main thread.
    */
   public final class FileDownloadTask extends AsyncTask<String, Void, Boolean> {
      private final Context context;
      private final File file;

      public FileDownloadTask(Context context, File extFile) {
         super();
         this.context = context;
         this.file = extFile;
      }

      @Override
      protected Boolean doInBackground(String... args) {
         // Only the first argument is used, as the URL to download.
         String url = args[0];
         try {
            URLConnection connection = new URL(url).openConnection();
            // Timeouts are in milliseconds: 5 s for each read, 10 s to connect.
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(10000);
            InputStream inputStream = connection.getInputStream();
            // The stream buffer and the copy buffer are both 5120 bytes.
            BufferedInputStream bis = new BufferedInputStream(inputStream, 5120);
            try {
               // Replaces any existing file so the download starts from an empty file.
               if(this.file.exists()) {
                  this.file.delete();
               }

               this.file.createNewFile();
               FileOutputStream fout = new FileOutputStream(this.file);
               try {
                  byte[] data = new byte[5120];

                  int read;
                  // read returns -1 at the end of the stream; each pass writes only the bytes
                  // actually read.
                  while((read = bis.read(data)) != -1) {
                     fout.write(data, 0, read);
                  }

                  fout.flush();
               } finally {
                  fout.close();
               }
            } finally {
               bis.close();
            }
         } catch(Exception e) {
            // Any failure (bad URL, timeout, I/O) gives FALSE; bytes written before the failure
            // stay in the file.
            e.printStackTrace();
            return Boolean.FALSE;
         }

         return Boolean.TRUE;
      }

      /**
       * Hides the activity's loader and shows a success or failure toast in the context given at
       * construction.
       */
      protected void showDownloadResult(boolean downloadResult) {
         super.onPostExecute(downloadResult);
         ContentStatusController statusController = ApproveExpenseActivity.this.loader;
         statusController.hideProgress();
         Context toastContext;
         String message;
         if(!downloadResult) {
            toastContext = this.context;
            message = "File Download Failed!";
         } else {
            toastContext = this.context;
            message = "File Downloaded at Storage/Documents/Expense!";
         }

         Toast.makeText(toastContext, message, Toast.LENGTH_SHORT).show();
      }

      @Override
      protected void onPostExecute(Boolean result) {
         showDownloadResult(result);
      }
   }
}
