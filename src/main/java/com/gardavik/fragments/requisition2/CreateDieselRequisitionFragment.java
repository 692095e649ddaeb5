/*
 * Builds a diesel requisition line from a form. The user picks equipment through the shared
 * search, and the chosen equipment's registration number, asset code and last reading are shown
 * and stored on a DieselItem. On submit, the form's remark, purpose, quantity and issue are copied
 * in and the item is handed to submitItem wrapped in a RequisitionItem. Each override calls super
 * first, so the base form's own set-up runs before the diesel-specific views, listeners and
 * observers are added.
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
import com.gardavik.models.store.requisition.DieselItem;
import com.gardavik.model.requisition.create.selection.AttachmentResult;
import com.gardavik.model.requisition.create.selection.DieselEquipment;
import com.gardavik.model.requisition.create.selection.IssueSelection;
import com.gardavik.model.requisition.create.selection.SelectionItem;
import com.gardavik.util.StringUtils;

public class CreateDieselRequisitionFragment extends RequisitionFormFragment {
    private TextView regNumberView;
    private TextView assetCodeView;
    private TextView lastReadingView;
    private MaterialButton submitButton;
    /**
     * Wrapper handed to submitItem; it carries the quantity, with the editor item set as its data.
     */
    private RequisitionItem<DieselItem> editorCache;
    private DieselItem editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The wrapper and the item are rebuilt each time the view is created, so picks made on an
        // earlier view are not carried over to a new one.
        editorCache = new RequisitionItem<>(32);
        editor = new DieselItem();
        return inflater.inflate(R.layout.fragment_requisition_create_diesel, container, false);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        regNumberView = view.findViewById(R.id.tv_reg_number);
        assetCodeView = view.findViewById(R.id.tv_pnm_asset_code);
        lastReadingView = view.findViewById(R.id.tv_last_reading);
        submitButton = view.findViewById(R.id.btn_find_equipment);
    }

    @Override
    public void setupListeners(View view) {
        super.setupListeners(view);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onFinalSetup(View view) {
        super.onFinalSetup(view);
        // Selections arriving on the session's diesel equipment stream reach onEquipmentSelected
        // through this observer, which is tied to the view lifecycle and is added again by each
        // onFinalSetup.
        getSession().getDieselEquipment().observe(getViewLifecycleOwner(),
                equipment -> onEquipmentSelected(equipment));
    }

    @Override
    public void onSubmit() {
        if (!validateInputs()) {
            return;
        }
        // When no issue was picked, a default one is applied through onIssueChanged, so the base
        // form is told of it as well as the item.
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

    public void onEquipmentSelected(SelectionItem item) {
        // The cast needs the session stream to carry DieselEquipment; any other SelectionItem
        // subtype would throw ClassCastException.
        DieselEquipment equipment = (DieselEquipment) item;
        editorCache.setEditable(true);
        editor.setEquipment(equipment);
        requestAddMaterial();
        StringUtils.setTextOrDefault(regNumberView,
                equipment.getRegNumber(),
                "-");
        StringUtils.setTextOrDefault(assetCodeView,
                equipment.getAssetCode(),
                "-");
        StringUtils.setTextOrDefault(lastReadingView,
                StringUtils.formatQuantity(equipment.getLastReading()),
                "-");
        setUnitText("Ltrs");
        updateButton(submitButton, true, R.string.change_equipment);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_find_equipment) {
            getSession().setSearchType(9);
            openSearch();
        } else {
            super.onClick(v);
        }
    }
}
