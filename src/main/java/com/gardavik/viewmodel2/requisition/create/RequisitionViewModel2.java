package com.gardavik.viewmodel2.requisition.create;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.RequisitionItem;
import com.gardavik.model.requisition.create.selection.AttachmentResult;
import com.gardavik.model.requisition.create.selection.BrandSelection;
import com.gardavik.model.requisition.create.selection.CategorySelection;
import com.gardavik.model.requisition.create.selection.DieselEquipment;
import com.gardavik.model.requisition.create.selection.EquipmentSelection;
import com.gardavik.model.requisition.create.selection.IssueSelection;
import com.gardavik.model.requisition.create.selection.ItemSelection;
import com.gardavik.model.requisition.create.selection.LubricantSelection;
import com.gardavik.model.requisition.create.selection.MaterialSelection2;
import com.gardavik.model.requisition.create.selection.MaterialSelection;
import com.gardavik.model.requisition.create.selection.ProjectSelection;
import com.gardavik.network.RequestManager;
import com.gardavik.requisition2.RequisitionCreator;
import com.gardavik.requisition2.RequisitionHost;
import com.gardavik.util.AppHelper;
import com.gardavik.util.NetworkUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.viewmodel2.BaseViewModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The new-requisition screen's searches: each search type (1 issue-to, 2 chainage, 3 material,
 * 5 equipment, 6 part, 7 HEA material, 8 and 10 category, 9 diesel equipment, 16 lubricant,
 * 18 project, 19 brand of the chosen material) asks SEARCH_REQUISITION_MASTER for the rows whose
 * name holds the keyword; a picked row goes to the form's session (RequisitionHost); an item
 * the form submits goes to the requisition being built (RequisitionCreator).
 */
public class RequisitionViewModel2 extends BaseViewModel {

    private final RequisitionHost host = new RequisitionHost();
    private final MutableLiveData<ApiResponse2> status = new MutableLiveData<>();
    private final MutableLiveData<List<IssueSelection>> issues = new MutableLiveData<>();
    private final MutableLiveData<List<AttachmentResult>> chainages = new MutableLiveData<>();
    private final MutableLiveData<List<MaterialSelection>> materials = new MutableLiveData<>();
    private final MutableLiveData<List<EquipmentSelection>> equipments = new MutableLiveData<>();
    private final MutableLiveData<List<ItemSelection>> items = new MutableLiveData<>();
    private final MutableLiveData<List<MaterialSelection2>> materials2 = new MutableLiveData<>();
    private final MutableLiveData<List<CategorySelection>> categories = new MutableLiveData<>();
    private final MutableLiveData<List<DieselEquipment>> dieselEquipments = new MutableLiveData<>();
    private final MutableLiveData<List<LubricantSelection>> lubricants = new MutableLiveData<>();
    private final MutableLiveData<List<ProjectSelection>> projects = new MutableLiveData<>();
    private final MutableLiveData<List<BrandSelection>> brands = new MutableLiveData<>();

    public RequisitionViewModel2(Application application) {
        super(application);
    }

    public RequisitionHost getRequisitionHost() {
        return host;
    }

    public MutableLiveData<Integer> getSearchType() {
        return host.getSearchType();
    }

    /** Each search's outcome: 161 when rows came back, 162 when it failed. */
    public MutableLiveData<ApiResponse2> getStatus() {
        return status;
    }

    public void addItem(RequisitionItem item) {
        RequisitionCreator.getInstance().addItem(item);
    }

    private <T> void search(int searchType, String keyword, MutableLiveData<List<T>> results, Function<JSONObject, T> parser) {
        JSONObject body = new JSONObject();
        try {
            body.put("REQUEST_TYPE_SENT", "SEARCH_REQUISITION_MASTER");
            body.put("search_type", searchType);
            body.put("search_keyword", keyword);
            body.put("material_id", host.getMaterialId());
            body.put("site_id", AppHelper.getAppSetting());
            body.put("emp_id", AppHelper.getSiteId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        host.getSearchState().setValue(1);
        AppHelper.getApiClient().postToServicesFromApp(body, new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                host.getSearchState().setValue(0);
                List<T> rows = new ArrayList<>();
                JSONArray data = response.optJSONArray("data");
                for (int i = 0; data != null && i < data.length(); i++) rows.add(parser.apply(data.optJSONObject(i)));
                results.setValue(rows);
                status.setValue(new ApiResponse2(NetworkUtils.isSuccess(response) ? 161 : 162, response.optString("message")));
            }

            @Override
            public void onError(VolleyError error) {
                host.getSearchState().setValue(0);
                status.setValue(new ApiResponse2(162, StringUtils.getErrorMessage(error)));
            }
        }, false);
    }

    public void searchIssues(String keyword) {
        search(1, keyword, issues, IssueSelection::new);
    }

    public MutableLiveData<List<IssueSelection>> getIssues() {
        return issues;
    }

    public void selectIssue(IssueSelection selection) {
        host.getIssue().setValue(selection);
    }

    public void searchChainages(String keyword) {
        search(2, keyword, chainages, AttachmentResult::new);
    }

    public MutableLiveData<List<AttachmentResult>> getChainages() {
        return chainages;
    }

    public void selectChainage(AttachmentResult selection) {
        host.getChainage().setValue(selection);
    }

    public void searchMaterials(String keyword) {
        search(3, keyword, materials, MaterialSelection::new);
    }

    public MutableLiveData<List<MaterialSelection>> getMaterials() {
        return materials;
    }

    public void selectMaterial(MaterialSelection selection) {
        host.getMaterial().setValue(selection);
    }

    public void searchEquipments(String keyword) {
        search(5, keyword, equipments, EquipmentSelection::new);
    }

    public MutableLiveData<List<EquipmentSelection>> getEquipments() {
        return equipments;
    }

    public void selectEquipment(EquipmentSelection selection) {
        host.getEquipment().setValue(selection);
    }

    public void searchItems(String keyword) {
        search(6, keyword, items, ItemSelection::new);
    }

    public MutableLiveData<List<ItemSelection>> getItems() {
        return items;
    }

    public void selectItem(ItemSelection selection) {
        host.getPart().setValue(selection);
    }

    public void searchMaterials2(String keyword) {
        search(7, keyword, materials2, MaterialSelection2::new);
    }

    public MutableLiveData<List<MaterialSelection2>> getMaterials2() {
        return materials2;
    }

    public void selectMaterial2(MaterialSelection2 selection) {
        host.getMaterial().setValue(selection);
    }

    public void searchCategories(String keyword) {
        search(8, keyword, categories, CategorySelection::new);
    }

    /** Categories of the other kind (search type 10); they come back through getCategories. */
    public void searchCategories2(String keyword) {
        search(10, keyword, categories, CategorySelection::new);
    }

    public MutableLiveData<List<CategorySelection>> getCategories() {
        return categories;
    }

    public void selectCategory(CategorySelection selection) {
        host.getCategory().setValue(selection);
    }

    public void searchDieselEquipments(String keyword) {
        search(9, keyword, dieselEquipments, DieselEquipment::new);
    }

    public MutableLiveData<List<DieselEquipment>> getDieselEquipments() {
        return dieselEquipments;
    }

    public void selectDieselEquipment(DieselEquipment selection) {
        host.getDieselEquipment().setValue(selection);
    }

    public void searchLubricants(String keyword) {
        search(16, keyword, lubricants, LubricantSelection::new);
    }

    public MutableLiveData<List<LubricantSelection>> getLubricants() {
        return lubricants;
    }

    public void selectLubricant(LubricantSelection selection) {
        host.getLubricant().setValue(selection);
    }

    public void searchProjects(String keyword) {
        search(18, keyword, projects, ProjectSelection::new);
    }

    public MutableLiveData<List<ProjectSelection>> getProjects() {
        return projects;
    }

    public void selectProject(ProjectSelection selection) {
        host.getProject().setValue(selection);
    }

    public void searchBrands(String keyword) {
        search(19, keyword, brands, BrandSelection::new);
    }

    public MutableLiveData<List<BrandSelection>> getBrands() {
        return brands;
    }

    public void selectBrand(BrandSelection selection) {
        host.getBrand().setValue(selection);
    }
}
