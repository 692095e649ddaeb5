/*
 * Builds a mechanical requisition from user selections and submits it. The find buttons each set a
 * numeric search type on the shared session and open the search screen. The session's part,
 * equipment and category LiveData all feed onItemLoaded, which copies each selection into the
 * MechanicalItem draft and its labels. Chainage and issue changes also go into the draft. The
 * non-mechanical checkbox hides the category and equipment rows, and writes its state to the
 * session only while it is enabled. onSubmit validates, completes the draft, wraps it with the
 * quantity in a RequisitionItem and submits that.
 */
package com.gardavik.fragments.requisition2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.gardavik.demohrm.R;
import com.gardavik.model.RequisitionItem;
import com.gardavik.model.store.requisition.MechanicalItem;
import com.gardavik.model.requisition.create.selection.AttachmentResult;
import com.gardavik.model.requisition.create.selection.CategorySelection;
import com.gardavik.model.requisition.create.selection.EquipmentSelection;
import com.gardavik.model.requisition.create.selection.IssueSelection;
import com.gardavik.model.requisition.create.selection.ItemSelection;
import com.gardavik.model.requisition.create.selection.SelectionItem;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

public class MechanicalRequisitionCreateFragment extends RequisitionFormFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Wrapper that carries the quantity and the draft to submitItem; it is recreated in
     * onCreateView.
     */
    private RequisitionItem<MechanicalItem> itemList;
    /**
     * Accumulates category, equipment, part, chainage, issue, remark and purpose until onSubmit
     * copies it into itemList.
     */
    private MechanicalItem requisitionDraft;

    private CheckBox nonMechanicalCheckBox;
    private TextView categoryText, specificationsText, equipmentText, partText, descriptionText;
    private MaterialButton findCategoryButton, findEquipmentButton, findPartButton;

    @Override
    public void initViews(View view) {
        super.initViews(view);

        nonMechanicalCheckBox = view.findViewById(R.id.cb_non_mechanical);
        categoryText = view.findViewById(R.id.tv_category);
        equipmentText = view.findViewById(R.id.tv_equipment);
        specificationsText = view.findViewById(R.id.tv_specifications);
        partText = view.findViewById(R.id.tv_part);
        descriptionText = view.findViewById(R.id.tv_descriptions);
        findCategoryButton = view.findViewById(R.id.btn_find_category);
        findEquipmentButton = view.findViewById(R.id.btn_find_equipment);
        findPartButton = view.findViewById(R.id.btn_find_part);

    }

    @Override
    public void setupListeners(View view) {
        super.setupListeners(view);

        // The fragment is the listener for the checkbox and all three buttons; onCheckedChanged
        // and onClick tell them apart by view id.
        nonMechanicalCheckBox.setOnCheckedChangeListener(this);
        findCategoryButton.setOnClickListener(this);
        findEquipmentButton.setOnClickListener(this);
        findPartButton.setOnClickListener(this);
    }

    @Override
    public void onFinalSetup(View view) {
        super.onFinalSetup(view);

        // All three streams share one callback, which picks the branch by the runtime type of the
        // emitted selection. Binding to the view lifecycle owner stops the callbacks once the view
        // is destroyed.
        getSession().getPart().observe(getViewLifecycleOwner(), this::onItemLoaded);
        getSession().getEquipment().observe(getViewLifecycleOwner(), this::onItemLoaded);
        getSession().getCategory().observe(getViewLifecycleOwner(), this::onItemLoaded);
    }

    @Override
    public void setFindEnabled(boolean enabled) {
        // The checkbox is enabled first so that the setChecked call below, which may fire
        // onCheckedChanged, writes to the session only when enabled is true.
        nonMechanicalCheckBox.setEnabled(enabled);
        nonMechanicalCheckBox.setChecked(getSession().isNonMechanical());
    }

    @Override
    public void onSubmit() {
        // A failed validation returns before the draft or wrapper is touched.
        if (!validateInputs()) {
            return;
        }

        // With no issue chosen, a default goes through onIssueChanged so that the base class and
        // the draft both receive it.
        if (!requisitionDraft.hasIssue()) {
            onIssueChanged(IssueSelection.createDefault());
        }

        requisitionDraft.setRemark(getRemarkText());
        requisitionDraft.setPurpose(getPurposeText());

        // Quantity is stored on the wrapper, not on the draft.
        itemList.setQuantity(getQuantity());
        itemList.setData(requisitionDraft);

        this.submitItem(161, itemList);
    }

    @Override
    public void onFromChainageChanged(AttachmentResult val) {
        super.onFromChainageChanged(val);

        // The draft stores the chainage together with the current from-chainage flag.
        requisitionDraft.setChainage(isFromChainageSelected(), val);
    }

    @Override
    public void onIssueChanged(IssueSelection issuedTo) {
        super.onIssueChanged(issuedTo);

        requisitionDraft.setIssue(issuedTo);
    }

    /**
     * A selection of any other type, including null, matches no branch and changes nothing. An
     * ItemSelection fills the part and description labels and sets the unit to "No(s)".
     */
    public void onItemLoaded(SelectionItem item) {
        if (item instanceof ItemSelection) {
            ItemSelection itemSelection = (ItemSelection) item;

            requestAddMaterial();
            requisitionDraft.setItem(itemSelection);

            StringUtils.setTextOrDefault(partText, String.valueOf(itemSelection.getPartName()), "-");
            StringUtils.setTextOrDefault(descriptionText, String.valueOf(itemSelection.getDescription()), "-");

            setUnitText("No(s)");

            // Clears the pending flag only after a part arrives; equipment and category selections
            // leave it unchanged.
            getSession().setSelectionPending(false);

            // A disabled checkbox never overwrites the session's non-mechanical flag.
            if (nonMechanicalCheckBox.isEnabled()) {
                getSession().setNonMechanical(nonMechanicalCheckBox.isChecked());
            }

            // After a selection, its find button is relabelled as a change action.
            updateButton(findPartButton, true, R.string.change_part);

        } else if (item instanceof EquipmentSelection) {
            EquipmentSelection equipmentSelection = (EquipmentSelection) item;

            requisitionDraft.setEquipment(equipmentSelection);

            StringUtils.setTextOrDefault(equipmentText, String.valueOf(equipmentSelection.getName()), "-");
            StringUtils.setTextOrDefault(specificationsText, String.valueOf(equipmentSelection.getSpecifications()), "-");

            updateButton(findEquipmentButton, true, R.string.change_equipment);

        } else if (item instanceof CategorySelection) {
            CategorySelection categorySelection = (CategorySelection) item;

            requisitionDraft.setCategory(categorySelection);

            StringUtils.setTextOrDefault(categoryText, String.valueOf(categorySelection.getName()), "-");

            updateButton(findCategoryButton, true, R.string.change_category);

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_non_mechanical:
                // Category and equipment only apply to mechanical items
                ViewUtils.setVisible(!isChecked,
                        getView().findViewById(R.id.ll_category),
                        getView().findViewById(R.id.ll_equipment)
                );

                // Same guard as in onItemLoaded, so toggles made while the box is disabled only
                // change row visibility.
                if (buttonView.isEnabled()) {
                    getSession().setNonMechanical(isChecked);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each find button stores its own search type before opening the search screen. Other ids
        // go to the base class.
        switch (v.getId()) {
            case R.id.btn_find_category:
                getSession().setSearchType(10);
                openSearch();
                break;
            case R.id.btn_find_equipment:
                getSession().setSearchType(5);
                openSearch();
                break;
            case R.id.btn_find_part:
                getSession().setSearchType(6);
                openSearch();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Creating these here gives each newly created view an empty draft and a new wrapper.
        itemList = new RequisitionItem<>(
                32
        );
        requisitionDraft = new MechanicalItem();

        return inflater.inflate(R.layout.fragment_requisition_create_mechanical, parent, false);
    }

}
