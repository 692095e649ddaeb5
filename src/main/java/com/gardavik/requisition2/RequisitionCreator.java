/*
 * Gathers a new requisition across screens and submits it. The constructor registers the instance
 * in a static field. The screen then sets a category, an approver and flags, and adds or removes
 * RequisitionItems, while LiveData fields mirror these changes for observers. submit posts an
 * ADD_REQUISITION request built by buildRequestJson, whose item shape depends on the category id.
 * If that succeeds and attachments exist, uploadFiles sends them in a second multipart request
 * keyed by the returned requisition_id. Progress and outcome reach observers through postResult
 * codes.
 */
package com.gardavik.requisition2;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.model.ApiResponse2;
import com.gardavik.model.Attachment;
import com.gardavik.model.RequisitionItem;
import com.gardavik.model.category.Category;
import com.gardavik.model.requisition.create.CivilItem;
import com.gardavik.models.store.requisition.DieselItem;
import com.gardavik.models.store.requisition.EquipmentItem;
import com.gardavik.models.store.requisition.HeaItem;
import com.gardavik.models.store.requisition.LubricantItem;
import com.gardavik.model.store.requisition.MechanicalItem;
import com.gardavik.model.requisition.create.selection.ProjectSelection;
import com.gardavik.network.RequestManager.JsonObjectCallback;
import com.gardavik.network.UploadRequest;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.FileUtils;
import com.gardavik.util.NetworkUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.attendance2.BaseViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequisitionCreator extends BaseViewModel {

    /**
     * Written by the constructor, so the instance built last wins; clearInstance only drops the
     * reference.
     */
    private static RequisitionCreator instance;
    /**
     * Each change posts the same items list object again, so observers always receive one shared
     * reference, not a copy.
     */
    private MutableLiveData<List<RequisitionItem>> itemList;
    private List<RequisitionItem> items;
    private MutableLiveData<Integer> itemCount;
    private MutableLiveData<Boolean> submitting;
    private MutableLiveData<Boolean> nonMechanical;
    private MutableLiveData<Boolean> hrRequisition;
    private MutableLiveData<ProjectSelection> approver;
    /**
     * A plain field rather than LiveData. buildRequestJson reads its id to choose the item layout.
     */
    private Category category;

    /**
     * initLiveData must run before itemList.postValue, because itemList is null until then.
     */
    public RequisitionCreator(Context context) {
        instance = this;
        reset();
        initLiveData();
        itemList.postValue(items);
    }

    public static RequisitionCreator getInstance() {
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    private void initLiveData() {
        submitting = new MutableLiveData<>();
        hrRequisition = new MutableLiveData<>();
        nonMechanical = new MutableLiveData<>();
        itemCount = new MutableLiveData<>();
        approver = new MutableLiveData<>();
        itemList = new MutableLiveData<>();
        items = new ArrayList<>();
    }

    public Category getCategory() {
        return category;
    }

    /**
     * Every item is cast to EquipmentItem. A ClassCastException from an item of another type is
     * caught, and the ids gathered before that item are returned; for example, [EquipmentItem,
     * HeaItem] gives one id. The other id collectors below follow the same pattern with their own
     * item types.
     */
    public JSONArray getCategoryIds() {
        JSONArray ids = new JSONArray();
        try {
            for (int i = 0; i < items.size(); i++) {
                ids.put(((EquipmentItem) items.get(i).getItem()).getCategoryId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ids;
    }

    public JSONArray getStoreItemIds() {
        JSONArray ids = new JSONArray();
        try {
            for (int i = 0; i < items.size(); i++) {
                ids.put(((HeaItem) items.get(i).getItem()).getMaterialId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ids;
    }

    public MutableLiveData<List<RequisitionItem>> getItemList() {
        return itemList;
    }

    public MutableLiveData<Integer> getItemCount() {
        return itemCount;
    }

    public JSONArray getPartIds() {
        JSONArray ids = new JSONArray();
        try {
            for (int i = 0; i < items.size(); i++) {
                ids.put(((LubricantItem) items.get(i).getItem()).getMaterialId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ids;
    }

    public JSONArray getEquipmentIds() {
        JSONArray ids = new JSONArray();
        try {
            for (int i = 0; i < items.size(); i++) {
                ids.put(((MechanicalItem) items.get(i).getItem()).getMaterialId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ids;
    }

    public MutableLiveData<Boolean> isNonMechanicalLiveData() {
        return nonMechanical;
    }

    public MutableLiveData<Boolean> isHrRequisitionLiveData() {
        return hrRequisition;
    }

    /**
     * Reads the current value. Because setApprover uses postValue, a value posted moments earlier
     * may not be visible until the main thread applies it; the same holds for the other boolean
     * getters.
     */
    public boolean hasApprover() {
        return approver.getValue() != null;
    }

    public boolean hasItems() {
        return items.size() != 0;
    }

    public boolean isSubmitting() {
        return submitting.getValue() != null && submitting.getValue();
    }

    public boolean isNonMechanical() {
        return nonMechanical.getValue() != null && nonMechanical.getValue();
    }

    public boolean isHrRequisition() {
        return hrRequisition.getValue() != null && hrRequisition.getValue();
    }

    /**
     * An invalid index throws before anything is posted; on success both LiveData fields are
     * updated.
     */
    public RequisitionItem removeItem(int index) {
        RequisitionItem item = items.remove(index);
        itemList.postValue(items);
        itemCount.postValue(items.size());
        return item;
    }
    
    public void setSubmitting(boolean submitting) {
        this.submitting.postValue(submitting);
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setApprover(ProjectSelection approver) {
        this.approver.postValue(approver);
    }

    public void setNonMechanical(boolean nonMechanical) {
        this.nonMechanical.postValue(nonMechanical);
    }

    public void setHrRequisition(boolean hrRequisition) {
        this.hrRequisition.postValue(hrRequisition);
    }

    public void addItem(RequisitionItem item) {
        // Editability is fixed when the item is added, so changing the HR flag later does not
        // affect items already in the list.
        item.setEditable(!isHrRequisition());
        items.add(item);
        itemList.postValue(items);
        itemCount.postValue(items.size());
    }

    /**
     * Posts code 164 before the request is sent. With no attachments, success ends at once with
     * 161; otherwise uploadFiles takes the requisition_id from the response, which optInt reads as
     * 0 when it is absent.
     */
    public void submit(ArrayList<Attachment> attachments) {
        postResult(new ApiResponse2(164, "Uploading requisition..."));
        JsonObjectCallback callback = new JsonObjectCallback() {
            @Override
            public void onError(VolleyError error) {
                postResult(new ApiResponse2(162, StringUtils.getErrorMessage(error)));
            }

            @Override
            public void onSuccess(JSONObject response) {
                if (NetworkUtils.isSuccess(response)) {
                    if (attachments.size() > 0) uploadFiles(response.optInt("requisition_id"), attachments);
                    else postResult(new ApiResponse2(161, "Requisition created successfully!"));
                } else {
                    // A server-side failure posts 165, with the server's message when present, or
                    // a fixed fallback.
                    postResult(new ApiResponse2(165, response.has("message") ? response.optString("message") : "Requisition create failed!"));
                }
            }
        };
        getApiClient().postToServicesFromApp(buildRequestJson(), callback, false);
    }

    private void onRequestError(VolleyError error) {
        postResult(new ApiResponse2(162, StringUtils.getErrorMessage(error)));
    }

    /**
     * By this point the requisition already exists, so a failed upload is still reported as
     * created. A response that is not JSON is logged and reported the same way as a failed upload.
     */
    private void onCreateResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (NetworkUtils.isSuccess(json)) postResult(new ApiResponse2(161, "Requisition created successfully!"));
            else postResult(new ApiResponse2(162, "Requisition created successfully! However, file(s) uploading failed!"));
        } catch (Exception e) {
            e.printStackTrace();
            postResult(new ApiResponse2(162, "Requisition created successfully! However, file(s) uploading failed!"));
        }
    }

    /**
     * Form fields go as strings in params, and the attachments are turned into file parts by
     * FileUtils. Errors go to onRequestError and the raw body goes to onCreateResponse.
     */
    private void uploadFiles(int id, ArrayList<Attachment> attachments) {
        postResult(new ApiResponse2(164, "Uploading files..."));
        HashMap<String, String> params = new HashMap<>();
        params.put("REQUEST_TYPE_SENT", "ADD_REQUISITION_FILE");
        params.put("requisition_id", String.valueOf(id));

         UploadRequest request = new UploadRequest(
                 this::onRequestError,
                 this::onCreateResponse,
                 FileUtils.buildFileParts(AppHelper.getContext(), attachments),
                 "https://api.erp.example/Services/V1",
                 144,
                 params);
        
        getApiClient().addRequest(request);
    }

    /**
     * Any exception while building is logged, and the root is returned with the fields put so far.
     */
    private JSONObject buildRequestJson() {
        JSONObject root = new JSONObject();
        try {
            root.put("REQUEST_TYPE_SENT", "ADD_REQUISITION");
            root.put("emp_id", AppHelper.getSiteId());
            root.put("company_id", AppHelper.getSession().getCompanyId());
            root.put("site_id", AppHelper.getAppSetting());
            root.put("department_id", category.getId());
            root.put("hod_id", approver.getValue().getHodId());
            root.put("date", DateUtils2.formatNow("yyyy/MM/dd", true));
            root.put("prepared_by_id", AppHelper.getSiteId());
            // Category ids 2 and 6 also carry search_type 2 and the nonMechanical flag, which the
            // matching cases below read again.
            if (category.getId() == 2 || category.getId() == 6) {
                root.put("search_type", 2);
                root.put("non_mechanical", nonMechanical.getValue());
            }

            JSONArray items = new JSONArray();
            JSONObject itemJson;
            for (int i = 0; i < this.items.size(); i++) {
                itemJson = new JSONObject();
                // The category id decides which item subclass every item is cast to. An id outside
                // 1 to 6 leaves itemJson empty, and it is still added to the array.
                switch (category.getId()) {
                    case 1:
                        CivilItem civilItem = (CivilItem) this.items.get(i).getItem();
                        // hasMaterialId picks between a catalogue id with its brand and a
                        // free-text material name.
                        if (this.items.get(i).hasMaterialId()) {
                            itemJson.put("material_id", civilItem.getMaterialId());
                            itemJson.put("material_brand_id", civilItem.getBrandId());
                        } else itemJson.put("material_name", civilItem.getMaterialName());
                        putItemFields(itemJson, this.items.get(i).getQuantity(), civilItem.getRemarks(), civilItem.getPurpose(), civilItem.getIssueTo(), civilItem.getIssueType(), civilItem.getFromChainage(), civilItem.getFromChainageType(), civilItem.getToChainage(), civilItem.getToChainageType());
                        break;
                    case 2:
                        MechanicalItem mechanicalItem = (MechanicalItem) this.items.get(i).getItem();
                        // Equipment fields are added only when the requisition is not
                        // non-mechanical.
                        if (!nonMechanical.getValue()) {
                            itemJson.put("equipment_category_id", mechanicalItem.getEquipmentCategoryId());
                            itemJson.put("equipment_ids", mechanicalItem.getEquipmentIds());
                        }
                        itemJson.put("material_id", mechanicalItem.getMaterialId());
                        itemJson.put("is_hr_material", mechanicalItem.isHrMaterial());
                        // Written on the root for each item, so the root keeps the last item's
                        // value; for example, items with true then false leave false.
                        root.put("is_hr_material", mechanicalItem.isHrMaterial());
                        putItemFields(itemJson, this.items.get(i).getQuantity(), mechanicalItem.getRemarks(), mechanicalItem.getPurpose(), mechanicalItem.getIssueTo(), mechanicalItem.getIssueType(), mechanicalItem.getFromChainage(), mechanicalItem.getFromChainageType(), mechanicalItem.getToChainage(), mechanicalItem.getToChainageType());
                        break;
                    case 3:
                        HeaItem heaItem = (HeaItem) this.items.get(i).getItem();
                        if (this.items.get(i).hasMaterialId()) itemJson.put("material_id", heaItem.getMaterialId());
                        else itemJson.put("material_name", heaItem.getMaterialName());
                        putItemFields(itemJson, this.items.get(i).getQuantity(), heaItem.getRemarks(), heaItem.getPurpose(), heaItem.getIssueTo(), heaItem.getIssueType(), heaItem.getFromChainage(), heaItem.getFromChainageType(), heaItem.getToChainage(), heaItem.getToChainageType());
                        break;
                    case 4:
                        DieselItem dieselItem = (DieselItem) this.items.get(i).getItem();
                        putItemFields(itemJson, this.items.get(i).getQuantity(), dieselItem.getRemarks(), dieselItem.getPurpose(), dieselItem.getIssueTo(), dieselItem.getIssueType(), dieselItem.getFromChainage(), dieselItem.getFromChainageType(), dieselItem.getToChainage(), dieselItem.getToChainageType());
                        break;
                    case 6:
                        LubricantItem lubricantItem = (LubricantItem) this.items.get(i).getItem();
                        if (!nonMechanical.getValue()) {
                            itemJson.put("equipment_id", lubricantItem.getEquipmentId());
                            itemJson.put("part_id", lubricantItem.getPartId());
                        }
                        if (this.items.get(i).hasMaterialId()) itemJson.put("material_id", lubricantItem.getMaterialId());
                        else itemJson.put("material_name", lubricantItem.getMaterialName());
                        putItemFields(itemJson, this.items.get(i).getQuantity(), lubricantItem.getRemarks(), lubricantItem.getPurpose(), lubricantItem.getIssueTo(), lubricantItem.getIssueType(), lubricantItem.getFromChainage(), lubricantItem.getFromChainageType(), lubricantItem.getToChainage(), lubricantItem.getToChainageType());
                        break;
                    case 5:
                        EquipmentItem equipmentItem = (EquipmentItem) this.items.get(i).getItem();
                        itemJson.put("category_id", equipmentItem.getCategoryId());
                        putItemFields(itemJson, this.items.get(i).getQuantity(), equipmentItem.getRemarks(), equipmentItem.getPurpose(), equipmentItem.getIssueTo(), equipmentItem.getIssueType(), equipmentItem.getFromChainage(), equipmentItem.getFromChainageType(), equipmentItem.getToChainage(), equipmentItem.getToChainageType());
                        break;
                }
                items.put(itemJson);
            }
            root.put("data", items);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return root;
    }

    /**
     * Fields common to every category. Keys are written exactly as listed: fromChainage and
     * toChainage are camelCase, while their type keys are snake_case.
     */
    private void putItemFields(JSONObject jsonObject, double quantity, String remarks, String purpose, int issueTo,
                               int issueType, int fromChainage, int fromChainageType, int toChainage, int toChainageType) throws JSONException {
        jsonObject.put("quantity", quantity);
        jsonObject.put("remarks", remarks);
        jsonObject.put("purpose", purpose);
        jsonObject.put("issue_to", issueTo);
        jsonObject.put("issue_type", issueType);
        jsonObject.put("fromChainage", fromChainage);
        jsonObject.put("from_chainage_type", fromChainageType);
        jsonObject.put("toChainage", toChainage);
        jsonObject.put("to_chainage_type", toChainageType);
    }

    public MutableLiveData<Boolean> getSubmitting() {
        return submitting;
    }

    /**
     * Casts every item to CivilItem and, like the other collectors, stops at the first item of
     * another type.
     */
    public JSONArray getMaterialIds() {
        JSONArray ids = new JSONArray();
        try {
            for (int i = 0; i < items.size(); i++) {
                ids.put(((CivilItem) items.get(i).getItem()).getMaterialId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ids;
    }
}
