/*
 * Builds a material requisition line stored on a HeaItem. A material can come from the session
 * search or from the CivilRequisitionViewModel's new-material stream. Both paths set
 * isSearchResult and then call showMaterial. showMaterial marks the session material as custom
 * only for the view-model path, fills in the name, product code, maker and specifications, and
 * takes the unit from the material. Submit copies the form values in and hands the item, wrapped
 * with the quantity, to submitItem.
 */
package com.gardavik.fragments.requisition2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.button.MaterialButton;
import com.gardavik.demohrm.R;
import com.gardavik.model.RequisitionItem;
import com.gardavik.models.store.requisition.HeaItem;
import com.gardavik.model.requisition.create.selection.AttachmentResult;
import com.gardavik.model.requisition.create.selection.IssueSelection;
import com.gardavik.model.requisition.create.selection.MaterialSelection;
import com.gardavik.model.requisition.create.selection.SelectionItem;
import com.gardavik.util.ViewUtils;
import com.gardavik.viewmodel2.requisition.create.CivilRequisitionViewModel;

public class CreateHeaderRequisitionFragment extends RequisitionFormFragment {
    private TextView nameView;
    private TextView productCodeView;
    private TextView makerView;
    private TextView specificationsView;
    private MaterialButton addButton;
    private MaterialButton findButton;

    private RequisitionItem<HeaItem> editorCache;
    private HeaItem editor;
    /**
     * True when the material shown came from the session search; showMaterial reads it, so it must
     * be set before showMaterial is called.
     */
    private boolean isSearchResult;

    private CivilRequisitionViewModel viewModel3;

    /**
     * Tag of the add-material dialog in the child fragment manager, taken from this class's
     * canonical name.
     */
    public static final String MATERIAL_DIALOG_TAG =
            CreateHeaderRequisitionFragment.class.getCanonicalName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        editorCache = new RequisitionItem<>(32);
        editor = new HeaItem();
        // Scoped to this fragment rather than the activity; a later onCreateView on the same
        // fragment gets the same instance back.
        viewModel3 = ViewModelProviders.of(this).get(CivilRequisitionViewModel.class);
        return inflater.inflate(R.layout.fragment_requisition_create_hea, container, false);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        nameView = view.findViewById(R.id.tv_material_name);
        productCodeView = view.findViewById(R.id.tv_product_code);
        makerView = view.findViewById(R.id.tv_maker);
        specificationsView = view.findViewById(R.id.tv_specifications);
        addButton = view.findViewById(R.id.btn_add_material);
        findButton = view.findViewById(R.id.btn_find_material);
    }

    @Override
    public void setupListeners(View view) {
        super.setupListeners(view);
        addButton.setOnClickListener(this);
        findButton.setOnClickListener(this);
    }

    @Override
    public void onFinalSetup(View view) {
        super.onFinalSetup(view);
        getSession().getMaterial().observe(getViewLifecycleOwner(),
                material -> onMaterialSearched(material));
        // The type is set before the stream is observed; the value 7 is the same one the find
        // button stores as its search type.
        viewModel3.setType(7);
        viewModel3.getNewMaterial().observe(getViewLifecycleOwner(),
                material -> onMaterialScanned(material));
    }

    @Override
    public void onSubmit() {
        if (!validateInputs()) {
            return;
        }
        if (!editor.hasIssue()) {
            onIssueChanged(IssueSelection.createDefault());
        }
        editor.setRemark(getRemarkText());
        editor.setPurpose(getPurposeText());
        editorCache.setQuantity(getQuantity());
        editorCache.setData(editor);
        submitItem(161, editorCache);
    }

    @Override
    public void onFromChainageChanged(AttachmentResult attachmentResult) {
        super.onFromChainageChanged(attachmentResult);
        editor.setChainage(isFromChainageSelected(),
                attachmentResult);
    }

    @Override
    public void onIssueChanged(IssueSelection issue) {
        super.onIssueChanged(issue);
        editor.setIssue(issue);
    }

    @Override
    public void setFindButtonsEnabled(boolean enabled) {
        // Only the add button's visibility follows this flag; the find button is left as it is.
        ViewUtils.setVisible(enabled, addButton);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_find_material: {
                getSession().setSearchType(7);
                openSearch();
                break;
            }
            case R.id.btn_add_material: {
                showAddDialog();
                break;
            }
            default: {
                super.onClick(v);
            }
        }
    }

    public void showAddDialog() {
        new AddMaterialFragment()
                .show(getChildFragmentManager(), MATERIAL_DIALOG_TAG);
    }

    public void showMaterial(SelectionItem item) {
        MaterialSelection material = (MaterialSelection) item;
        // Search results are not custom materials, while materials from the view-model stream are.
        // Example: onMaterialScanned sets isSearchResult to false, so setCustomMaterial(true) is
        // called.
        getSession().setCustomMaterial(!isSearchResult);
        editor.setMaterial(material);
        requestAddMaterial();
        nameView.setText(material.getName());
        productCodeView.setText(material.getProductCode());
        makerView.setText(material.getMaker());
        specificationsView.setText(material.getSpecifications());
        setUnitText(material.getUnit());
        // The find button is given the change-material label once a material is shown.
        updateButton(findButton, true, R.string.change_material);
    }

    private void onMaterialSearched(MaterialSelection material) {
        isSearchResult = true;
        showMaterial(material);
    }

    private void onMaterialScanned(MaterialSelection material) {
        isSearchResult = false;
        showMaterial(material);
    }
}
