/*
 * Builds an equipment requisition line. The user picks a category through the shared search, and
 * its name is shown and stored on an EquipmentItem. On submit, the form values are copied into the
 * item, which is wrapped with the quantity in a RequisitionItem and passed to submitItem.
 * Quantities here use the unit text "No(s)".
 */
package com.gardavik.fragments.requisition2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.gardavik.demohrm.R;
import com.gardavik.model.RequisitionItem;
import com.gardavik.models.store.requisition.EquipmentItem;
import com.gardavik.model.requisition.create.selection.AttachmentResult;
import com.gardavik.model.requisition.create.selection.CategorySelection;
import com.gardavik.model.requisition.create.selection.IssueSelection;
import com.gardavik.model.requisition.create.selection.SelectionItem;

public class CreateEquipmentRequisitionFragment extends RequisitionFormFragment {
    private TextView categoryView;
    private MaterialButton findButton;
    private RequisitionItem<EquipmentItem> editorCache;
    private EquipmentItem editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rebuilt with each new view, so an earlier view's category and issue are not kept.
        editorCache = new RequisitionItem<>(32);
        editor = new EquipmentItem();
        return inflater.inflate(R.layout.fragment_requisition_create_equipment, container, false);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        categoryView = view.findViewById(R.id.tv_category);
        findButton = view.findViewById(R.id.btn_find_category);
    }

    @Override
    public void setupListeners(View view) {
        super.setupListeners(view);
        findButton.setOnClickListener(this);
    }

    @Override
    public void onFinalSetup(View view) {
        super.onFinalSetup(view);
        // Categories arriving on this session stream reach onCategorySelected for as long as the
        // view lives.
        getSession().getCategory().observe(getViewLifecycleOwner(),
                category -> onCategorySelected(category));
    }

    @Override
    public void onSubmit() {
        if (!validateInputs()) {
            return;
        }
        // A default issue is set only when none was chosen; going through onIssueChanged keeps the
        // base form and the item in step.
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

    public void onCategorySelected(SelectionItem item) {
        CategorySelection category = (CategorySelection) item;
        // The session's custom-material flag is cleared on every category pick.
        getSession().setCustomMaterial(false);
        editor.setCategory(category);
        requestAddMaterial();
        categoryView.setText(category.getName());
        setUnitText("No(s)");
        updateButton(findButton,
                true,
                R.string.change_category);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_find_category) {
            // The search type is stored on the session before openSearch runs; any other click,
            // such as on the base form's own buttons, falls through to super.onClick.
            getSession().setSearchType(8);
            openSearch();
        } else {
            super.onClick(v);
        }
    }
}
