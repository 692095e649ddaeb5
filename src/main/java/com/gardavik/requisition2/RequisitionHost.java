package com.gardavik.requisition2;

import androidx.lifecycle.MutableLiveData;

import com.gardavik.model.requisition.create.selection.AttachmentResult;
import com.gardavik.model.requisition.create.selection.BrandSelection;
import com.gardavik.model.requisition.create.selection.CategorySelection;
import com.gardavik.model.requisition.create.selection.DieselEquipment;
import com.gardavik.model.requisition.create.selection.EquipmentSelection;
import com.gardavik.model.requisition.create.selection.IssueSelection;
import com.gardavik.model.requisition.create.selection.ItemSelection;
import com.gardavik.model.requisition.create.selection.LubricantSelection;
import com.gardavik.model.requisition.create.selection.MaterialSelection;
import com.gardavik.model.requisition.create.selection.ProjectSelection;

/**
 * The new-requisition form's session: what the search sheet should look for (its search type),
 * whether a search is running (search state 1, else 0), the last row picked of each kind for the
 * item being added, the material the item is for, and whether the requisition is non-mechanical
 * (kept by the requisition being built).
 */
public class RequisitionHost {

    private final MutableLiveData<Integer> searchType = new MutableLiveData<>();
    private final MutableLiveData<Integer> searchState = new MutableLiveData<>(0);
    private MutableLiveData<IssueSelection> issue = new MutableLiveData<>();
    private MutableLiveData<AttachmentResult> chainage = new MutableLiveData<>();
    private MutableLiveData<MaterialSelection> material = new MutableLiveData<>();
    private MutableLiveData<BrandSelection> brand = new MutableLiveData<>();
    private final MutableLiveData<ProjectSelection> project = new MutableLiveData<>();
    private MutableLiveData<EquipmentSelection> equipment = new MutableLiveData<>();
    private MutableLiveData<ItemSelection> part = new MutableLiveData<>();
    private MutableLiveData<CategorySelection> category = new MutableLiveData<>();
    private MutableLiveData<DieselEquipment> dieselEquipment = new MutableLiveData<>();
    private MutableLiveData<LubricantSelection> lubricant = new MutableLiveData<>();
    private int materialId;
    private boolean customMaterial;
    private boolean selectionPending;

    public MutableLiveData<Integer> getSearchType() {
        return searchType;
    }

    public void setSearchType(int type) {
        searchType.setValue(type);
    }

    public MutableLiveData<Integer> getSearchState() {
        return searchState;
    }

    public MutableLiveData<IssueSelection> getIssue() {
        return issue;
    }

    public MutableLiveData<AttachmentResult> getChainage() {
        return chainage;
    }

    public MutableLiveData<MaterialSelection> getMaterial() {
        return material;
    }

    public MutableLiveData<BrandSelection> getBrand() {
        return brand;
    }

    public MutableLiveData<ProjectSelection> getProject() {
        return project;
    }

    public MutableLiveData<EquipmentSelection> getEquipment() {
        return equipment;
    }

    public MutableLiveData<ItemSelection> getPart() {
        return part;
    }

    public MutableLiveData<CategorySelection> getCategory() {
        return category;
    }

    public MutableLiveData<DieselEquipment> getDieselEquipment() {
        return dieselEquipment;
    }

    public MutableLiveData<LubricantSelection> getLubricant() {
        return lubricant;
    }

    /** The material the brands are searched for. */
    public int getMaterialId() {
        return materialId;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public boolean isCustomMaterial() {
        return customMaterial;
    }

    public void setCustomMaterial(boolean customMaterial) {
        this.customMaterial = customMaterial;
    }

    public void setSelectionPending(boolean selectionPending) {
        this.selectionPending = selectionPending;
    }

    /** The next item's form starts from no picks; those of the item before stay with it. */
    public void clearSelections() {
        issue = new MutableLiveData<>();
        chainage = new MutableLiveData<>();
        material = new MutableLiveData<>();
        brand = new MutableLiveData<>();
        equipment = new MutableLiveData<>();
        part = new MutableLiveData<>();
        category = new MutableLiveData<>();
        dieselEquipment = new MutableLiveData<>();
        lubricant = new MutableLiveData<>();
    }

    public boolean isNonMechanical() {
        return RequisitionCreator.getInstance().isNonMechanical();
    }

    public void setNonMechanical(boolean nonMechanical) {
        RequisitionCreator.getInstance().setNonMechanical(nonMechanical);
    }
}
