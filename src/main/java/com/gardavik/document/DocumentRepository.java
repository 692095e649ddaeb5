/*
 * Wraps two authenticated HTTP calls and publishes their results through three LiveData holders
 * that observers reach through the getters. fetchDocumentTypes asks for the active document types
 * of the current user id and maps each array element to a DocumentType. updateEmployeeDocuments
 * builds a profile-update body from LoanFile entries, posts it, and publishes the returned data
 * array. Both requests report a non-200 responseCode or a transport failure through the one shared
 * error holder, so its observers see failures from both calls mixed together. The methods return
 * nothing; results arrive only through the callbacks.
 */
package com.gardavik.document;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.model.document.DocumentType;
import com.gardavik.model.loan.LoanFile;
import com.gardavik.network.RequestManager;
import com.gardavik.util.AppHelper;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DocumentRepository {
  private final MutableLiveData<ArrayList<DocumentType>> documentTypes;
  private final MutableLiveData<JSONArray> profileUpdateResult;
  private final MutableLiveData<String> errorMessage;

  /**
   * The context argument is not stored; each request method takes its own Context instead.
   */
  public DocumentRepository(Context context) {

    this.documentTypes = new MutableLiveData<>();
    this.profileUpdateResult = new MutableLiveData<>();
    this.errorMessage = new MutableLiveData<>();
  }

  public final MutableLiveData<ArrayList<DocumentType>> getDocumentTypes() {
    return this.documentTypes;
  }

  public final MutableLiveData<JSONArray> getProfileUpdateResult() {
    return this.profileUpdateResult;
  }

  /**
   * Shared by both requests: a string value is the server's message for a non-200 code, and a null
   * value marks a transport failure.
   */
  public final MutableLiveData<String> getError() {
    return this.errorMessage;
  }

  /**
   * The URL puts the user id between the fixed path and a trailing true segment, so user id 7
   * gives a path ending in /7/true.
   */
  public final void fetchDocumentTypes(Context context) {
    String url =
        "https://services.example:81/api/hrm_master/hrm/api/doc_type/v1/getAllActiveDocumentTypes/"
            + AppHelper.getUserId()
            + "/true";
    AppHelper.getApiClient()
        .getJsonObjectWithToken(
            context,
            url,
            new RequestManager.JsonObjectCallback() {
              @Override
              public void onSuccess(JSONObject response) {
                // A null response posts nothing, so every holder keeps its previous value.
                if (response != null) {
                  int code = response.optInt("responseCode");
                  // A missing responseCode reads as 0 through optInt and takes the error branch.
                  if (code == 200) {
                    JSONArray data = response.optJSONArray("data");
                    // A 200 with no data array posts nothing; an empty array posts an empty list.
                    if (data != null) {
                      ArrayList<DocumentType> list = new ArrayList<>();
                      for (int i = 0; i < data.length(); i++) {
                        JSONObject datObject = data.optJSONObject(i);
                        DocumentType documentType = new DocumentType();
                        // Absent fields fall back to the opt defaults: 0 for ints, an empty string
                        // for strings, false for booleans.
                        documentType.setId(datObject.optInt("id"));
                        String optString = datObject.optString("name");
                        documentType.setName(optString);
                        documentType.setVisibleOnApps(datObject.optBoolean("isVisibleOnApps"));
                        String optString2 = datObject.optString("description");
                        documentType.setDescription(optString2);
                        documentType.setActive(datObject.optBoolean("isActive"));
                        documentType.setCompanyId(datObject.optInt("companyId"));
                        list.add(documentType);
                      }
                      // The whole list replaces the previous value; postValue hands it to the main
                      // thread, and rapid posts may be merged so only the last one is seen.
                      DocumentRepository.this.getDocumentTypes().postValue(list);
                    }
                  } else {
                    // setValue, unlike the postValue calls, must be called on the main thread, so
                    // this branch depends on the thread the callback runs on.
                    DocumentRepository.this
                        .getError()
                        .setValue(response.optString("message"));
                  }
                }
              }

              @Override
              public void onError(VolleyError error) {
                if (error != null) error.printStackTrace();
                // Posts null rather than a message, so observers of the error holder must handle a
                // null value.
                DocumentRepository.this.getError().postValue(null);
              }
            },
            false,
            false,
            StringUtils.token);
  }

  /**
   * Each LoanFile becomes one entry of empDocumentList, holding a nested document id, a name, an
   * uploadedFile id and isActive set to true.
   */
  public final void updateEmployeeDocuments(
      Context context, ArrayList<LoanFile> fileModelArrayList) {
    try {
      JSONObject params = new JSONObject();
      params.put("documentsUpdateOnly", true);
      JSONArray jsonArray = new JSONArray();
      for (int i = 0; i < fileModelArrayList.size(); i++) {
        LoanFile loanFile = fileModelArrayList.get(i);
        JSONObject object = new JSONObject();
        JSONObject document = new JSONObject();
        document.put("id", loanFile.getDocumentTypeId());
        object.put("document", document);
        // An id equal to the empty string is left out of the entry, so the server receives that
        // entry with no id.
        if (!"".equals(loanFile.getId())) {
          object.put("id", loanFile.getId());
        }
        object.put("isActive", true);
        object.put("name", loanFile.getName());
        JSONObject uploadedFile = new JSONObject();
        uploadedFile.put("id", loanFile.getFileId());
        object.put("uploadedFile", uploadedFile);

        jsonArray.put(object);
      }

      params.put("empDocumentList", jsonArray);
      params.put("employeeId", AppHelper.getSiteId());
      params.put("primarySite", AppHelper.getAppSetting());


      AppHelper.getApiClient()
          .postJsonRequest(
              context,
              "https://services.example:81/api/employee/v1/employee/profile/update",
              StringUtils.token,
              params,
              new RequestManager.JsonObjectCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                  if (response != null) {
                    int code = response.optInt("responseCode");
                    if (code == 200) {
                      JSONArray data = response.optJSONArray("data");
                      // Even with code 200, an absent data array publishes nothing.
                      if (data != null) DocumentRepository.this.getProfileUpdateResult().postValue(data);
                    } else {
                      DocumentRepository.this
                          .getError()
                          .setValue(response.optString("message"));
                    }
                  }
                }

                @Override
                public void onError(VolleyError error) {
                  if (error != null) error.printStackTrace();
                  DocumentRepository.this.getError().postValue(null);
                }
              },
              false,
              false);
    } catch (JSONException e) {
      // A JSONException while building the body stops the method before any request is sent and
      // reaches the caller as the same, unwrapped exception.
      throw sneakyThrow(e);
    }
  }

  /** Rethrows a checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original throwable propagates unchanged; the
    // declared return type only lets callers write throw in front of the call.
    throw (T) thrown;
  }
}
