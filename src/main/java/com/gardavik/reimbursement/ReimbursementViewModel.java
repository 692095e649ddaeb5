/*
 * Loads reimbursement expense types and the voucher setting from the payroll service into
 * LiveData, uploads every bill's attachments one file at a time, and then submits the whole claim
 * as one JSON request. Two upload chains exist: uploadBillFiles with uploadFileAt ends in
 * submitApplication, which carries a voucher, and uploadOdBillFiles with uploadLocalFileAt ends in
 * submitReimbursement, which either applies or edits. Each chain moves forward from inside the
 * callback of the previous upload, so bills and files are sent strictly in order. Each upload
 * writes the returned file id back onto an Attachment in the shared bill list, and the submit step
 * reads those ids when it builds each bill's fileDto, so submission must come after the uploads.
 * Outcomes reach observers only through the three LiveData fields.
 */
package com.gardavik.reimbursement;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.model.Attachment;
import com.gardavik.model.BillModel;
import com.gardavik.model.BillType;
import com.gardavik.network.RequestManager;
import com.gardavik.network.MultipartRequests.FileUploadTask;
import com.gardavik.util.AppHelper;
import com.gardavik.util.StringUtils;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no request state between calls apart from its LiveData fields; each chain carries its
 * progress in method arguments (bill index and file position).
 */
public final class ReimbursementViewModel {
   /**
    * Filled by fetchReimbursementTypes. It is set to an empty list on a network error or a non-200
    * status, and left unchanged when a 200 reply has no data array.
    */
   private MutableLiveData<ArrayList<BillType>> expenseTypes;
   /**
    * Receives "Success" or "Failed" from either submit request, and "Failed" from an upload whose
    * reply cannot be handled.
    */
   private MutableLiveData<String> submitStatus;
   /**
    * Posted by fetchVoucherConfig; any error or non-200 reply posts false.
    */
   private MutableLiveData<Boolean> voucherEnabled;
   /**
    * Passed to every API call and upload task this class starts.
    */
   private final Context appContext;

   public final MutableLiveData<ArrayList<BillType>> getExpenseTypes() {
      return this.expenseTypes;
   }

   /**
    * odId must be non-null for every type, even though only type 1 puts it in the query; the
    * request body is an empty JSON object.
    */
   public final void fetchReimbursementTypes(String odId, int type) {
      Objects.requireNonNull(odId, "odId");
      JSONObject jsonBody = new JSONObject();
      // Example: type 1 gives a query ending in "&odId=" plus the odId value, while type 0 or 2
      // gives the same query without that parameter.
      String url = type == 1 ?
              "https://servicesv1.example:81/api/payroll/getReimbursementType" +
                      "?companyId=" + AppHelper.getUserId() +
                      "&siteId=" + AppHelper.getAppSetting() +
                      "&userId=" + AppHelper.getSiteId() +
                      "&odId=" + odId :
              "https://servicesv1.example:81/api/payroll/getReimbursementType" +
                      "?companyId=" + AppHelper.getUserId() +
                      "&siteId=" + AppHelper.getAppSetting() +
                      "&userId=" + AppHelper.getSiteId();

      AppHelper.getApiClient().postJsonWithToken(
              this.appContext,
              url,
              StringUtils.token,
              jsonBody,
              new RequestManager.JsonObjectCallback() {
                 @Override
                 public void onError(VolleyError error) {
                    System.out.print(error);
                    // setValue, unlike postValue, must run on the main thread, so this relies on
                    // the client delivering its callbacks there.
                    ReimbursementViewModel.this.getExpenseTypes().setValue(new ArrayList());
                 }

                 @Override
                 public void onSuccess(JSONObject response) {
                    System.out.print(String.valueOf(response));
                    boolean status;
                    if (response != null) {
                       // Success is judged by the "status" field inside the JSON body, not by the
                       // HTTP status; a missing field reads as 0 and so counts as failure.
                       status = response.optInt("status") == 200;
                    } else {
                       status = false;
                    }

                    if (status) {
                       // A 200 reply with no "data" array posts nothing, so observers keep
                       // whatever list they had before.
                       JSONArray arr = response.optJSONArray("data");
                       if (arr != null) {
                          ArrayList<BillType> list = new ArrayList<>();

                          int i = 0;
                          for (int length = arr.length(); i < length; ++i) {

                             JSONObject typeJson = arr.optJSONObject(i);
                             // Entries that are not JSON objects are skipped, so the posted list
                             // can be shorter than the array.
                             if (typeJson == null) continue;

                             // every field starts unset
                             BillType billType = new BillType();

                             billType.setId(typeJson.optString("id"));
                             billType.setName(typeJson.optString("name"));
                             billType.setSubtype(typeJson.optString("subtype"));
                             // optDouble yields NaN when the key is missing or not numeric, so a
                             // type without a limit carries NaN rather than 0.
                             billType.setMaxAmount(typeJson.optDouble("maxAmount"));

                             String rateStr = typeJson.optString("rate");
                             String unitStr = typeJson.optString("unit");

                             // The flag is copied only when the key exists and is not JSON null;
                             // otherwise the BillType keeps its own default.
                             if (!typeJson.isNull("isLinkedWithOd") &&
                                     !StringUtils.sanitize(String.valueOf(typeJson.optBoolean("isLinkedWithOd"))).equals("")) {
                                billType.setLinkedWithOd(typeJson.optBoolean("isLinkedWithOd"));
                             }

                             // optString returns an empty string for a missing key, so rate and
                             // unit stay unset unless the reply gives a value that survives
                             // sanitizing.
                             if (!StringUtils.sanitize(rateStr).equals("")) {
                                billType.setRate(rateStr);
                             }
                             if (!StringUtils.sanitize(unitStr).equals("")) {
                                billType.setUnit(unitStr);
                             }

                             list.add(billType);
                          }

                          // Replaces the whole list at once; observers never see a partly built
                          // list.
                          ReimbursementViewModel.this.getExpenseTypes().setValue(list);
                       }
                    } else {
                       ReimbursementViewModel.this.getExpenseTypes().setValue(new ArrayList<>());
                    }
                 }
              },
              false
      );
   }

   /**
    * Uses postValue in both branches, so the result can be delivered from any thread.
    */
   public final void fetchVoucherConfig() {
      String baseUrl = "https://servicesv1.example:81/api/payroll/getConfig?companyId=";
      AppHelper.getApiClient().getJsonObjectWithToken(this.appContext, baseUrl + AppHelper.getUserId(), new RequestManager.JsonObjectCallback() {
         public void onError(VolleyError error) {
            System.out.print(error);
            ReimbursementViewModel.this.getVoucherEnabled().postValue(false);
         }

         public void onSuccess(JSONObject response) {
            System.out.print(String.valueOf(response));
            boolean succeeded = false;
            if (response != null && response.optInt("status") == 200) {
               succeeded = true;
            }

            if (succeeded) {
               JSONObject data = response.optJSONObject("data");
               if (data != null) {
                  // optBoolean gives false when "voucher" is missing; a 200 reply without a "data"
                  // object posts nothing.
                  ReimbursementViewModel.this.getVoucherEnabled().postValue(data.optBoolean("voucher"));
               }
            } else {
               ReimbursementViewModel.this.getVoucherEnabled().postValue(false);
            }

         }
      }, false, false, StringUtils.token);
   }

   public final MutableLiveData<String> getSubmitStatus() {
      return this.submitStatus;
   }

   public final MutableLiveData<Boolean> getVoucherEnabled() {
      return this.voucherEnabled;
   }

   /**
    * Runs only after uploadOdBillFiles has walked past the last bill, so each attachment's fileId
    * already holds the value its upload returned. isEdit selects the edit endpoint and adds the
    * expense id to the request.
    */
   private final void submitReimbursement(final boolean isEdit, final ArrayList<BillModel> totalBillList, String appliedOn, String appliedFromDate, String appliedToDate, String odId, String expenseId) {
      try {
         double totalAmount = 0.0;

         // A bill with a null amount throws here, before any request is sent. Example: amounts
         // 120.5 and 79.5 give an appliedAmount of 200.0.
         for (BillModel billModel : totalBillList) {
            Double billAmount = billModel.getBillAmount();
            Objects.requireNonNull(billAmount);
            totalAmount += billAmount.doubleValue();
         }

         JSONObject request = new JSONObject();
         request.put("appliedAmount", totalAmount);
         request.put("appliedBy", AppHelper.getSiteId());
         request.put("appliedFromDate", appliedFromDate);
         request.put("appliedToDate", appliedToDate);
         request.put("appliedOn", appliedOn);
         request.put("companyId", AppHelper.getUserId());
         request.put("noOfBills", totalBillList.size());
         request.put("siteId", AppHelper.getAppSetting());
         request.put("userId", AppHelper.getSiteId());
         request.put("outDoorDutyId", odId);
         // A new application carries no top-level "id" key at all.
         if (isEdit) {
            request.put("id", expenseId);
         }

         JSONArray items = new JSONArray();
         int i = 0;
         for (int size = totalBillList.size(); i < size; ++i) {
            BillModel billModel = totalBillList.get(i);
            Objects.requireNonNull(billModel, "totalBillList.get(i)");
            JSONObject item = new JSONObject();
            item.put("id", billModel.getRemarks());
            item.put("typeId", billModel.getBillTypeId());
            item.put("billId", billModel.getBillNum());
            item.put("typeName", billModel.getBillTypeName());
            item.put("amount", billModel.getBillAmount());
            item.put("description", billModel.getDescription());
            item.put("appliedOn", appliedOn);
            item.put("isLinkedWithOd", billModel.isLinkedWithOd());
            // With org.json, putting a null value removes the key, so a bill whose rate is null or
            // NaN is sent with no "rate" key.
            if (billModel.getRate() != null
                    && !Double.isNaN(billModel.getRate().doubleValue())) {
               item.put("rate", billModel.getRate());
            } else {
               item.put("rate", null);
            }

            // The bill's distance is sent under the key "unit"; a null or NaN distance leaves the
            // key out, as with rate.
            if (billModel.getDistance() != null && !Double.isNaN(billModel.getDistance().doubleValue())) {
               item.put("unit", billModel.getDistance());
            } else {
               item.put("unit", null);
            }

            JSONArray att = new JSONArray();
            ArrayList<Attachment> photos = billModel.getBillPhotos();
            Integer numericalValues;
            // A bill with no photo list still gets an empty fileDto array rather than a missing
            // key.
            if (photos == null) {
               numericalValues = 0;
            } else {
               numericalValues = photos.size();
            }

            Objects.requireNonNull(numericalValues);
            int photoCount = numericalValues;
            int j = 0;
            for (int end = photoCount; j < end; ++j) {
               Attachment v = null;
               ArrayList<Attachment> arr = billModel.getBillPhotos();
               if (arr != null) {
                  v = arr.get(j);
               }
               JSONObject fileJson = new JSONObject();
               // fileId is whatever the upload step stored; if it is null the key is removed, so
               // that entry carries only a fileName.
               fileJson.put("fileId", v == null ? null : v.getFileId());
               fileJson.put("fileName", v == null ? null : v.getFileName());
               att.put(fileJson);
            }

            item.put("fileDto", att);
            items.put(item);
         }

         request.put("itemDto", items);
         // isEdit picks the endpoint here, matching the "id" key added above.
         AppHelper.getApiClient().postJsonWithToken(
                 this.appContext,
                 isEdit ?
                         "https://servicesv1.example:81/api/payroll/editReimbursement" :
                         "https://servicesv1.example:81/api/payroll/applyReimbursementV3",
                 StringUtils.token,
                 request,
                 new RequestManager.JsonObjectCallback() {
                    @Override
                    public void onError(VolleyError error) {
                       System.out.print(error);
                       ReimbursementViewModel.this.getSubmitStatus().setValue("Failed");
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                       System.out.print(String.valueOf(response));
                       boolean status;
                       if (response != null) {
                          status = response.optInt("status") == 200;
                       } else {
                          status = false;
                       }

                       // A null reply or any status other than 200 is reported as "Failed".
                       ReimbursementViewModel.this.getSubmitStatus().setValue(status ? "Success" : "Failed");
                    }
                 },
                 false
         );
      } catch (JSONException e) {
         // sneakyThrow never returns; the throw statement only lets this method end without a
         // value after a JSONException.
         throw sneakyThrow(e);
      }
   }

   /**
    * Static bridge the upload callback uses to resume the voucher chain at the next file position.
    */
   public static final void continueFileUpload(ReimbursementViewModel viewModel, ArrayList totalBillList, int billIndex, ArrayList fileList, int index, String appliedOn, String appliedFromDate, String appliedToDate, String voucher) {
      viewModel.uploadFileAt(totalBillList, billIndex, fileList, index, appliedOn, appliedFromDate, appliedToDate, voucher);
   }

   /**
    * Static bridge for the out-door-duty chain, called with the next file position after each
    * upload finishes.
    */
   public static final void continueHttpFileUpload(ReimbursementViewModel viewModel, boolean isEdit, ArrayList totalBillList, int billIndex, ArrayList fileList, int index, String appliedOn, String appliedFromDate, String appliedToDate, String odId, String expenseId) {
      viewModel.uploadLocalFileAt(isEdit, totalBillList, billIndex, fileList, index, appliedOn, appliedFromDate, appliedToDate, odId, expenseId);
   }

   /**
    * Walks the bills by index; once billIndex reaches the list size it submits. Example: with
    * three bills where bill 1 has no photo list, the order is bill 0's files, bill 2's files, then
    * submitApplication at index 3.
    */
   public final void uploadBillFiles(final ArrayList<BillModel> totalBillList, final int billIndex, String appliedOn, String  appliedFromDate, String appliedToDate, String voucher) {
      Objects.requireNonNull(totalBillList, "totalBillList");
      Objects.requireNonNull(appliedOn, "appliedOn");
      Objects.requireNonNull(appliedFromDate, "appliedFromDate");
      Objects.requireNonNull(appliedToDate, "appliedToDate");
      // A negative billIndex passes this check and then fails in get.
      if (totalBillList.size() > billIndex) {
         BillModel billModel = totalBillList.get(billIndex);
         ArrayList<Attachment> fileList = billModel.getBillPhotos();
         if (fileList != null) {
            // the upload chain moves on to the next bill once all files are sent
            this.uploadFileAt(totalBillList, billIndex, fileList, 0, appliedOn, appliedFromDate, appliedToDate, voucher);
         } else {
            // Bills without a photo list are skipped by a direct recursive call, so a long run of
            // such bills deepens the stack.
            int nextBillIndex = billIndex + 1;
            this.uploadBillFiles(totalBillList, nextBillIndex, appliedOn, appliedFromDate, appliedToDate, voucher);
         }
      } else {
         // voucher is not null-checked; a null voucher is left out of the request body.
         this.submitApplication(totalBillList, appliedOn, appliedFromDate, appliedToDate, voucher);
      }
   }

   /**
    * odId and expenseId must be non-null even when isEdit is false and expenseId is never sent.
    */
   public final void uploadOdBillFiles(boolean isEdit, final ArrayList<BillModel> totalBillList, final int billIndex, String appliedOn, String appliedFromDate, String appliedToDate, String odId, String expenseId) {
      Objects.requireNonNull(totalBillList, "totalBillList");
      Objects.requireNonNull(appliedOn, "appliedOn");
      Objects.requireNonNull(appliedFromDate, "appliedFromDate");
      Objects.requireNonNull(appliedToDate, "appliedToDate");
      Objects.requireNonNull(odId, "odId");
      Objects.requireNonNull(expenseId, "expenseId");
      if (totalBillList.size() > billIndex) {
         BillModel billModel = totalBillList.get(billIndex);
         ArrayList<Attachment> fileList = billModel.getBillPhotos();
         if (fileList != null) {
            // Unlike the voucher chain, this path skips attachments whose path already starts with
            // "http".
            this.uploadLocalFileAt(isEdit, totalBillList, billIndex, fileList, 0, appliedOn, appliedFromDate, appliedToDate, odId, expenseId);
         } else {
            int nextBillIndex = billIndex + 1;
            this.uploadOdBillFiles(isEdit, totalBillList, nextBillIndex, appliedOn, appliedFromDate, appliedToDate, odId, expenseId);
         }
      } else {
         // Reached only after every bill's files have been handled or skipped.
         this.submitReimbursement(isEdit, totalBillList, appliedOn, appliedFromDate, appliedToDate, odId, expenseId);
      }
   }

   /**
    * Uploads every attachment in fileList regardless of its path; an index equal to the list size
    * means this bill is done.
    */
   private final void uploadFileAt(final ArrayList<BillModel> totalBillList, final int billIndex, final ArrayList<Attachment> fileList, final int filePosition, String appliedOn, String appliedFromDate, String appliedToDate, String voucher) {
      if (fileList.size() > filePosition) {
         final Attachment fileModel = fileList.get(filePosition);
         Objects.requireNonNull(fileModel, "fileList.get(filePosition)");
         // Hashtable rejects null values, so an attachment with a null file name throws here
         // before any upload starts.
         Hashtable<String, String> param = new Hashtable<>();
         param.put("companyId", String.valueOf(AppHelper.getUserId()));
         param.put("createdBy", String.valueOf(AppHelper.getSiteId()));
         param.put("name", fileModel.getFileName());
         param.put("siteId", String.valueOf(AppHelper.getAppSetting()));
         FileUploadTask fileUpload = new FileUploadTask(
                 this.appContext,
                 "https://servicesv1.example:81/api/hrm_master/files",
                 fileModel.getFilePath(),
                 param,
                 "file",
                 StringUtils.token,
                 false,
                 new FileUploadTask.UploadCallback() {
                    // Holds the outer view model so the callback can hand it to the static
                    // continuation; it is set in the initializer block below.
                    private final ReimbursementViewModel me;

                    @Override
                    public void onComplete(String result) {
                       System.out.println(result);
                       // A null result skips the fileId update but still continues the chain, so
                       // that attachment keeps its previous fileId.
                       if (result != null) {
                          try {
                             JSONObject object = new JSONObject(result);
                             // The id is written to the photo at filePosition of the bill in
                             // totalBillList, which the submit step later reads.
                             BillModel billModel = totalBillList.get(billIndex);
                             ArrayList<Attachment> photos = billModel.getBillPhotos();
                             Attachment photo;
                             if (photos == null) {
                                photo = null;
                             } else {
                                photo = photos.get(filePosition);
                             }

                             if (photo != null) {
                                photo.setFileId(object.optString("data"));
                             }
                          } catch (Exception e) {
                             e.printStackTrace();
                             ReimbursementViewModel.this.getSubmitStatus().postValue("Failed");
                             return;
                          }
                       }

                       // Moves to the next file of the same bill; running past the end is handled
                       // by the size check at the top.
                       ReimbursementViewModel.continueFileUpload(
                               this.me,
                               totalBillList,
                               billIndex,
                               fileList,
                               filePosition + 1,
                               appliedOn,
                               appliedFromDate,
                               appliedToDate,
                               voucher
                       );
                    }

                    {
                       this.me = ReimbursementViewModel.this;
                    }
                 }
         );

         fileUpload.execute(new Void[0]);
      } else {
         // After the last file of this bill, the chain returns to the bill walk with the next
         // index.
         this.uploadBillFiles(totalBillList, billIndex + 1, appliedOn, appliedFromDate, appliedToDate, voucher);
      }
   }

   /**
    * Same contract as uploadFileAt, but continues the out-door-duty chain and ends in
    * submitReimbursement.
    */
   private final void uploadLocalFileAt(final boolean isEdit, final ArrayList<BillModel> totalBillList, final int billIndex, final ArrayList<Attachment> fileList, final int filePosition, String appliedOn, String appliedFromDate, String appliedToDate, String odId, String expenseId) {
      if (fileList.size() > filePosition) {
         Attachment fileModel = fileList.get(filePosition);
         Objects.requireNonNull(fileModel, "fileList.get(filePosition)");
         // files that already have a remote URL are not uploaded again
         if (StringsKt.startsWith(fileModel.getFilePath(), "http", false)) {
            // A remote file keeps its existing fileId unchanged, so an edit resends the ids it
            // already had.
            int nextPosition = filePosition + 1;
            this.uploadLocalFileAt(isEdit, totalBillList, billIndex, fileList, nextPosition, appliedOn, appliedFromDate, appliedToDate, odId, expenseId);
         } else {
            // As in uploadFileAt, a null file name makes this Hashtable throw.
            Hashtable<String, String> param = new Hashtable<>();
            param.put("companyId", String.valueOf(AppHelper.getUserId()));
            param.put("createdBy", String.valueOf(AppHelper.getSiteId()));
            param.put("name", fileModel.getFileName());
            param.put("siteId", String.valueOf(AppHelper.getAppSetting()));
            FileUploadTask uploadTask = new FileUploadTask(this.appContext, "https://servicesv1.example:81/api/hrm_master/files", fileModel.getFilePath(), param, "file", StringUtils.token, false, new FileUploadTask.UploadCallback() {
               private final ReimbursementViewModel me;

               public void onComplete(String result) {
                  System.out.println(result);
                  // A null result still advances the chain, leaving this attachment's fileId as it
                  // was.
                  if (result != null) {
                     try {
                        JSONObject json = new JSONObject(result);
                        BillModel billModel = totalBillList.get(billIndex);
                        ArrayList<Attachment> photos = billModel.getBillPhotos();
                        Attachment photo;
                        if (photos == null) {
                           photo = null;
                        } else {
                           photo = photos.get(filePosition);
                        }

                        if (photo != null) {
                           photo.setFileId(json.optString("data"));
                        }
                     } catch (Exception e) {
                        e.printStackTrace();
                        ReimbursementViewModel.this.getSubmitStatus().postValue("Failed");
                        return;
                     }
                  }

                  // Continues with the next file of the same bill through the static bridge.
                  ReimbursementViewModel.continueHttpFileUpload(
                          this.me,
                          isEdit,
                          totalBillList,
                          billIndex,
                          fileList,
                          filePosition + 1,
                          appliedOn,
                          appliedFromDate,
                          appliedToDate,
                          odId,
                          expenseId
                  );
               }

               {
                  this.me = ReimbursementViewModel.this;
               }
            });
            uploadTask.execute(new Void[0]);
         }
      } else {
         // Past this bill's last file, the bill walk resumes with the next index.
         this.uploadOdBillFiles(isEdit, totalBillList, billIndex + 1, appliedOn, appliedFromDate, appliedToDate, odId, expenseId);
      }
   }

   /**
    * Builds the voucher-style request: it adds voucher and per-item maxAmount, and omits the item
    * id, isLinkedWithOd and the out-door-duty id sent by submitReimbursement.
    */
   private final void submitApplication(final ArrayList<BillModel> totalBillList, String appliedOn, String appliedFromDate, String appliedToDate, String voucher) {
      try {
         double totalAmount = 0.0;

         // A null bill amount throws before any request is made, as in submitReimbursement.
         for (BillModel billModel : totalBillList) {
            Double billAmount = billModel.getBillAmount();
            Objects.requireNonNull(billAmount);
            totalAmount += billAmount.doubleValue();
         }

         JSONObject request = new JSONObject();
         request.put("appliedAmount", totalAmount);
         request.put("appliedBy", AppHelper.getSiteId());
         request.put("appliedFromDate", appliedFromDate);
         request.put("appliedToDate", appliedToDate);
         request.put("appliedOn", appliedOn);
         request.put("companyId", AppHelper.getUserId());
         request.put("noOfBills", totalBillList.size());
         request.put("siteId", AppHelper.getAppSetting());
         request.put("userId", AppHelper.getSiteId());
         // A null voucher removes the key, so the body carries no "voucher" field.
         request.put("voucher", voucher);
         JSONArray items = new JSONArray();
         int i = 0;

         for(int size = totalBillList.size(); i < size; ++i) {
            BillModel billModel = totalBillList.get(i);
            Objects.requireNonNull(billModel, "totalBillList.get(i)");
            JSONObject item = new JSONObject();
            item.put("typeId", billModel.getBillTypeId());
            item.put("billId", billModel.getBillNum());
            item.put("typeName", billModel.getBillTypeName());
            item.put("amount", billModel.getBillAmount());
            item.put("description", billModel.getDescription());
            // maxAmount may be NaN when the type had no limit; org.json refuses NaN and throws a
            // JSONException, which sneakyThrow below passes on.
            item.put("maxAmount", billModel.getMaxAmount());
            item.put("appliedOn", appliedOn);
            // Unlike submitReimbursement, this tests the sanitized string form of the rate rather
            // than checking for null or NaN.
            if (!StringsKt.equals(StringUtils.sanitize(String.valueOf(billModel.getRate())), "", true)) {
               item.put("rate", billModel.getRate());
            } else {
               item.put("rate", null);
            }

            // Distance is sent as "unit"; when it sanitizes to empty, the key is removed.
            if (!StringsKt.equals(StringUtils.sanitize(String.valueOf(billModel.getDistance())), "", true)) {
               item.put("unit", billModel.getDistance());
            } else {
               item.put("unit", null);
            }

            JSONArray att = new JSONArray();
            ArrayList<Attachment> photos = billModel.getBillPhotos();
            Integer n;
            if (photos == null) {
               n = 0;
            } else {
               n = photos.size();
            }

            Objects.requireNonNull(n);
            int photoCount = n;
            int j = 0;

            // Each attachment becomes one object holding its uploaded fileId and its file name; a
            // missing value removes that key.
            for(int end = photoCount; j < end; ++j) {
               Attachment attachment = null;
               ArrayList<Attachment> photoList = billModel.getBillPhotos();
               if (photoList != null) {
                  attachment = photoList.get(j);
               }

               JSONObject fileJson = new JSONObject();
               String fileName = null;
               String fileIdValue;
               if (attachment == null) {
                  fileIdValue = null;
               } else {
                  fileIdValue = attachment.getFileId();
               }

               fileJson.put("fileId", fileIdValue);
               if (attachment != null) {
                  fileName = attachment.getFileName();
               }

               fileJson.put("fileName", fileName);
               att.put(fileJson);
            }

            // fileDto is always set, empty when the bill has no photos.
            item.put("fileDto", att);
            items.put(item);
         }

         request.put("itemDto", items);
         AppHelper.getApiClient().postJsonWithToken(this.appContext, "https://servicesv1.example:81/api/payroll/applyReimbursementV4", StringUtils.token, request, new RequestManager.JsonObjectCallback() {
            public void onError(VolleyError error) {
               System.out.print(error);
               ReimbursementViewModel.this.getSubmitStatus().setValue("Failed");
            }

            public void onSuccess(JSONObject response) {
               System.out.print(String.valueOf(response));
               // Only a non-null reply with status 200 counts as success.
               boolean status = response != null && response.optInt("status") == 200;
               ReimbursementViewModel.this.getSubmitStatus().setValue(status ? "Success" : "Failed");
            }
         }, false);
      } catch (JSONException e) {
         // Passes the JSONException on unchecked through sneakyThrow.
         throw sneakyThrow(e);
      }
   }

   /**
    * All three LiveData fields start with no value, so observers receive nothing until a fetch or
    * submit finishes.
    */
   public ReimbursementViewModel(Context context) {
      Objects.requireNonNull(context, "context");
      this.appContext = context;
      this.expenseTypes = new MutableLiveData<>();
      this.submitStatus = new MutableLiveData<>();
      this.voucherEnabled = new MutableLiveData<>();
   }

   // Rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is inferred as an unchecked type at the call site and the cast is erased, so the
      // original exception object propagates unchanged.
      throw (T) thrown;
   }
}
