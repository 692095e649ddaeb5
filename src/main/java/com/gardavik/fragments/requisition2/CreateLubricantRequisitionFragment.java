/*
 * Builds a lubricant requisition line stored on a LubricantItem. The user can also pick a
 * category, an equipment and a part, each through the shared session search with its own search
 * type. Every pick, whether from the four session streams or from the view model's lubricant
 * stream, goes through showSelection. showSelection dispatches on the selection's runtime type,
 * stores it on the item, fills in the matching text views and relabels that kind's find button. A
 * non-mechanical check box hides the category and equipment rows and mirrors its state into the
 * session. Submit copies the form values in and hands the wrapped item to submitItem.
 */
package com.gardavik.fragments.requisition2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.button.MaterialButton;
import com.gardavik.demohrm.R;
import com.gardavik.model.RequisitionItem;
import com.gardavik.models.store.requisition.LubricantItem;
import com.gardavik.model.requisition.create.selection.AttachmentResult;
import com.gardavik.model.requisition.create.selection.CategorySelection;
import com.gardavik.model.requisition.create.selection.EquipmentSelection;
import com.gardavik.model.requisition.create.selection.IssueSelection;
import com.gardavik.model.requisition.create.selection.ItemSelection;
import com.gardavik.model.requisition.create.selection.LubricantSelection;
import com.gardavik.model.requisition.create.selection.SelectionItem;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.viewmodel2.requisition.create.CivilRequisitionViewModel;

public class CreateLubricantRequisitionFragment extends RequisitionFormFragment
        implements CompoundButton.OnCheckedChangeListener {
    private CheckBox nonMechanicalCheck;
    private TextView categoryView;
    private TextView equipmentView;
    private TextView specificationsView;
    private TextView partView;
    private TextView descriptionsView;
    private TextView lubricantView;
    private MaterialButton categoryFindButton;
    private MaterialButton equipmentFindButton;
    private MaterialButton partFindButton;
    private MaterialButton addLubricantButton;
    private MaterialButton lubricantFindButton;

    private RequisitionItem<LubricantItem> editorCache;
    private LubricantItem editor;
    /**
     * Set by the two lubricant callbacks just before showSelection; only the lubricant branch
     * reads it, to mark view-model lubricants as custom material.
     */
    private boolean isSearchResult;

    private CivilRequisitionViewModel viewModel4;

    public static final String LUBRICANT_DIALOG_TAG =
            CreateLubricantRequisitionFragment.class.getCanonicalName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rebuilt with each new view, so category, equipment, part and lubricant picks from an
        // earlier view are not kept.
        editorCache = new RequisitionItem<>(32);
        editor = new LubricantItem();
        // Fragment-scoped, so each onCreateView gets back the same view model for this fragment.
        viewModel4 = ViewModelProviders.of(this).get(CivilRequisitionViewModel.class);
        return inflater.inflate(R.layout.fragment_requisition_create_lubricant, container, false);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        nonMechanicalCheck = view.findViewById(R.id.cb_non_mechanical);
        categoryView = view.findViewById(R.id.tv_category);
        equipmentView = view.findViewById(R.id.tv_equipment);
        specificationsView = view.findViewById(R.id.tv_specifications);
        partView = view.findViewById(R.id.tv_part);
        descriptionsView = view.findViewById(R.id.tv_descriptions);
        lubricantView = view.findViewById(R.id.tv_lubricant);
        categoryFindButton = view.findViewById(R.id.btn_find_category);
        equipmentFindButton = view.findViewById(R.id.btn_find_equipment);
        partFindButton = view.findViewById(R.id.btn_find_part);
        addLubricantButton = view.findViewById(R.id.btn_add_lubricant);
        lubricantFindButton = view.findViewById(R.id.btn_find_lubricant);
    }

    @Override
    public void setupListeners(View view) {
        super.setupListeners(view);
        nonMechanicalCheck.setOnCheckedChangeListener(this);
        categoryFindButton.setOnClickListener(this);
        equipmentFindButton.setOnClickListener(this);
        partFindButton.setOnClickListener(this);
        addLubricantButton.setOnClickListener(this);
        lubricantFindButton.setOnClickListener(this);
    }

    @Override
    public void onFinalSetup(View view) {
        super.onFinalSetup(view);
        // Category, equipment and part picks all share showSelection, which tells them apart by
        // type. Lubricants go through the two wrappers below, so isSearchResult is set first.
        getSession().getCategory().observe(getViewLifecycleOwner(),
                category -> showSelection(category));
        getSession().getEquipment().observe(getViewLifecycleOwner(),
                equipment -> showSelection(equipment));
        getSession().getPart().observe(getViewLifecycleOwner(),
                selection -> showSelection(selection));
        getSession().getLubricant().observe(getViewLifecycleOwner(),
                lubricant -> onLubricantSearched(lubricant));
        // The type is set before the lubricant stream is observed, using the same value 16 that
        // the lubricant find button stores as its search type.
        viewModel4.setType(16);
        viewModel4.getLubricant().observe(getViewLifecycleOwner(),
                lubricant -> onLubricantScanned(lubricant));
    }

    @Override
    public void setFindEnabled(boolean enabled) {
        // setEnabled must run before setChecked. setChecked fires onCheckedChanged when the state
        // changes, and that handler writes to the session only while the box is enabled, so
        // disabling first keeps the restore from writing back. When the box is enabled, the
        // session's own value is written back unchanged.
        nonMechanicalCheck.setEnabled(enabled);
        nonMechanicalCheck.setChecked(getSession().isNonMechanical());
    }

    @Override
    public void onSubmit() {
        if (!validateInputs()) {
            return;
        }
        // Same default-issue step as the other forms: onIssueChanged tells both the base form and
        // the item.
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
        // Only the add-lubricant button's visibility follows this flag.
        ViewUtils.setVisible(enabled, addLubricantButton);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_non_mechanical: {
                // Non-mechanical requisitions need no category or equipment
                ViewUtils.setVisible(!isChecked,
                        getView().findViewById(R.id.ll_category),
                        getView().findViewById(R.id.ll_equipment));
                // A disabled box still hides or shows the rows but leaves the session flag alone;
                // this lets setFindEnabled restore the box without echoing the value back.
                if (buttonView.isEnabled()) {
                    getSession().setNonMechanical(isChecked);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each find button stores a different search type on the session before the shared search
        // opens; unknown ids fall through to the base form.
        switch (v.getId()) {
            case R.id.btn_find_lubricant: {
                getSession().setSearchType(16);
                openSearch();
                break;
            }
            case R.id.btn_find_part: {
                getSession().setSearchType(6);
                openSearch();
                break;
            }
            case R.id.btn_find_category: {
                getSession().setSearchType(10);
                openSearch();
                break;
            }
            case R.id.btn_find_equipment: {
                getSession().setSearchType(5);
                openSearch();
                break;
            }
            case R.id.btn_add_lubricant: {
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
                .show(getChildFragmentManager(), LUBRICANT_DIALOG_TAG);
    }

    /**
     * The instanceof checks run in a fixed order (lubricant, part, equipment, category) and the
     * first match wins. A selection of none of these types returns before updateButton, leaving
     * every button as it was.
     */
    public void showSelection(SelectionItem selection) {
        MaterialButton button;
        int textRes;
        if (selection instanceof LubricantSelection) {
            LubricantSelection lubricant = (LubricantSelection) selection;
            // Example: a lubricant from the session search has isSearchResult true, so
            // setCustomMaterial(false) is called; one from viewModel4 has it false, so
            // setCustomMaterial(true) is called.
            getSession().setCustomMaterial(!isSearchResult);
            editor.setLubricant(lubricant);
            requestAddMaterial();
            StringUtils.setTextOrDefault(lubricantView, String.valueOf(lubricant.getName()), "-");
            // Picking a lubricant refreshes the session's non-mechanical flag from the box, but
            // only while the box is enabled, matching onCheckedChanged.
            if (nonMechanicalCheck.isEnabled()) {
                getSession().setNonMechanical(nonMechanicalCheck.isChecked());
            }
            button = lubricantFindButton;
            textRes = R.string.change_lubricant;
        } else if (selection instanceof ItemSelection) {
            ItemSelection itemSelection = (ItemSelection) selection;
            editor.setPart(itemSelection);
            StringUtils.setTextOrDefault(partView, String.valueOf(itemSelection.getPartNumber()), "-");
            StringUtils.setTextOrDefault(descriptionsView, String.valueOf(itemSelection.getDescription()), "-");
            button = partFindButton;
            textRes = R.string.change_part;
        } else if (selection instanceof EquipmentSelection) {
            EquipmentSelection equipment = (EquipmentSelection) selection;
            editor.setEquipment(equipment);
            StringUtils.setTextOrDefault(equipmentView, String.valueOf(equipment.getName()), "-");
            StringUtils.setTextOrDefault(specificationsView, String.valueOf(equipment.getSpecifications()), "-");
            // Equipment and category picks pass null to setUnitText; within showSelection, only
            // the lubricant branch calls requestAddMaterial.
            setUnitText(null);
            button = equipmentFindButton;
            textRes = R.string.change_equipment;
        } else if (selection instanceof CategorySelection) {
            CategorySelection categorySelection = (CategorySelection) selection;
            editor.setCategory(categorySelection);
            StringUtils.setTextOrDefault(categoryView, String.valueOf(categorySelection.getName()), "-");
            setUnitText(null);
            button = categoryFindButton;
            textRes = R.string.change_category;
        } else {
            return;
        }
        updateButton(button, true, textRes);
    }

    private void onLubricantSearched(LubricantSelection lubricant) {
        isSearchResult = true;
        showSelection(lubricant);
    }

    private void onLubricantScanned(LubricantSelection lubricant) {
        isSearchResult = false;
        showSelection(lubricant);
    }
}
