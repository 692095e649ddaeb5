package com.gardavik.viewmodel2.requisition.create;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.gardavik.model.requisition.create.selection.LubricantSelection;
import com.gardavik.model.requisition.create.selection.MaterialSelection;
import com.gardavik.model.requisition.create.selection.MaterialSelection2;

/**
 * A form's typed material: the form sets which kind it takes (3 material, 7 material of the HEA
 * form, 16 lubricant) and the add-material sheet hands the typed name over as that kind.
 */
public class CivilRequisitionViewModel extends ViewModel {

    private int type;
    private final MutableLiveData<MaterialSelection> newMaterial = new MutableLiveData<>();
    private final MutableLiveData<LubricantSelection> newLubricant = new MutableLiveData<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MutableLiveData<MaterialSelection> getNewMaterial() {
        return newMaterial;
    }

    public void setNewMaterial(MaterialSelection material) {
        newMaterial.setValue(material);
    }

    public void setNewMaterial2(MaterialSelection2 material) {
        newMaterial.setValue(material);
    }

    public MutableLiveData<LubricantSelection> getLubricant() {
        return newLubricant;
    }

    public void setNewLubricant(LubricantSelection lubricant) {
        newLubricant.setValue(lubricant);
    }
}
