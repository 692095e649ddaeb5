/*
 * Civil requisition form that adds a material and a brand to the shared form's quantity, purpose,
 * remark, issue and chainage fields. Find buttons set a search type on the session and open the
 * shared search sheet, and picks come back through the session's material and brand streams. Typed
 * names come back from AddMaterialFragment through viewModel2. Each route ends in showSelection,
 * which fills the draft CivilItem, the on-screen fields and the session's material flags. onSubmit
 * validates, completes the draft and passes the wrapped RequisitionItem to submitItem.
 */
package com.gardavik.fragments.requisition2;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.button.MaterialButton;
import com.gardavik.demohrm.R;
import com.gardavik.model.RequisitionItem;
import com.gardavik.model.requisition.create.CivilItem;
import com.gardavik.model.requisition.create.selection.AttachmentResult;
import com.gardavik.model.requisition.create.selection.BrandSelection;
import com.gardavik.model.requisition.create.selection.IssueSelection;
import com.gardavik.model.requisition.create.selection.MaterialSelection;
import com.gardavik.model.requisition.create.selection.SelectionItem;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.gardavik.viewmodel2.requisition.create.CivilRequisitionViewModel;

public class CivilRequisitionFragment extends RequisitionFormFragment {

    /**
     * Tag used when showing AddMaterialFragment; the base class's canonicalName tags the search
     * sheet.
     */
    public static final String canonicalName2 = CivilRequisitionFragment.class.getCanonicalName();

    private CivilRequisitionViewModel viewModel2;

    private TextView materialNameText, productCodeText, specificationsText, brandText;
    private MaterialButton addMaterialButton, findMaterialButton, findBrandButton;

    private RequisitionItem<CivilItem> requisitionItem;
    private CivilItem requisitionDraft;

    /**
     * True when the last material came from the search list and false when it was typed into
     * AddMaterialFragment. showSelection reads it to set the custom-material flag, the catalog
     * flag and the brand row's visibility.
     */
    private boolean materialMode;

    public CivilRequisitionFragment() {

    }

    @Override
    public void initViews(View v) {
        super.initViews(v);

        materialNameText = v.findViewById(R.id.tv_material_name);
        productCodeText = v.findViewById(R.id.tv_product_code);
        specificationsText = v.findViewById(R.id.tv_specifications);
        brandText = v.findViewById(R.id.tv_brand);

        addMaterialButton = v.findViewById(R.id.btn_add_material);
        findMaterialButton = v.findViewById(R.id.btn_find_material);
        findBrandButton = v.findViewById(R.id.btn_find_brand);
    }

    @Override
    public void setupListeners(@NonNull View v) {
        super.setupListeners(v);

        addMaterialButton.setOnClickListener(this);
        findMaterialButton.setOnClickListener(this);
        findBrandButton.setOnClickListener(this);
    }

    @Override
    public void onFinalSetup(@NonNull View v) {
        super.onFinalSetup(v);

        getSession().getMaterial().observe(getViewLifecycleOwner(), a -> onMaterialPicked(a));
        getSession().getBrand().observe(getViewLifecycleOwner(), a -> onBrandPicked(a));

        // Type 3 makes AddMaterialFragment wrap typed text as MaterialSelection, which matches the
        // getNewMaterial observer registered on the next line.
        viewModel2.setType(3);

        viewModel2.getNewMaterial().observe(getViewLifecycleOwner(), a -> onMaterialChanged(a));
    }

    private void onMaterialPicked(MaterialSelection m) {
        materialMode = true;

        showSelection(m);
    }

    private void onBrandPicked(BrandSelection b) {
        materialMode = true;

        showSelection(b);
    }

    private void onMaterialChanged(MaterialSelection m) {
        // A typed name counts as custom, so showSelection hides the brand row and marks the item
        // as not from the catalog.
        materialMode = false;

        showSelection(m);
    }

    @Override
    public void onSubmit() {
        if (!validateInputs()) {
            return;
        }

        // A draft without an issue gets the default one through onIssueChanged, so the issuer text
        // and button update as if it had been picked.
        if (!requisitionDraft.hasIssue()) {
            onIssueChanged(IssueSelection.createDefault());
        }

        requisitionDraft.setRemark(getRemarkText());
        requisitionDraft.setPurpose(getPurposeText());

        requisitionItem.setQuantity(getQuantity());
        requisitionItem.setData(requisitionDraft);

        // submitItem forces type 32 and the added flag, stores the item in the shared model and
        // then posts result code 161.
        submitItem(161, requisitionItem);
    }

    @Override
    public void onFromChainageChanged(AttachmentResult chainage) {
        super.onFromChainageChanged(chainage);

        // super has already written the text for whichever end was chosen; the same flag tells the
        // draft which end this chainage belongs to.
        requisitionDraft.setChainage(isFromChainageSelected(), chainage);
    }

    @Override
    public void onIssueChanged(IssueSelection issue) {
        super.onIssueChanged(issue);

        requisitionDraft.setIssue(issue);
    }

    @Override
    public void setFindButtonsEnabled(boolean b) {
        // Only the add-material button reacts to the search state: its visibility follows the
        // flag, which is true only for state 0. The find buttons are left as they are.
        ViewUtils.setVisible(b, addMaterialButton);
    }

    private void openAddMaterial() {
        AddMaterialFragment fragment = new AddMaterialFragment();
        fragment.show(getChildFragmentManager(), canonicalName2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_material:
                // Disabled for 2000 ms and then re-enabled by a posted runnable, so taps in that
                // window can't open a second sheet. Each tap that gets through creates a new
                // AddMaterialFragment.
                addMaterialButton.setEnabled(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addMaterialButton.setEnabled(true);
                    }
                }, 2000);

                openAddMaterial();
                break;
            case R.id.btn_find_material:
                findMaterialButton.setEnabled(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        findMaterialButton.setEnabled(true);
                    }
                }, 2000);

                // Matches the material case (3) in SearchMaterialFragment's switches; the brand
                // button below uses that fragment's case 19.
                getSession().setSearchType(3);

                openSearch();
                break;
            case R.id.btn_find_brand:
                findBrandButton.setEnabled(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        findBrandButton.setEnabled(true);
                    }
                }, 2000);

                getSession().setSearchType(19);

                openSearch();
                break;
            default:
                super.onClick(v);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The item and the draft are rebuilt each time the view is created, so a recreated view
        // starts with an empty draft.
        requisitionItem = new RequisitionItem<>(32);
        requisitionDraft = new CivilItem();

        viewModel2 = ViewModelProviders.of(this).get(CivilRequisitionViewModel.class);

        return inflater.inflate(R.layout.fragment_requisition_create_civil, container, false);
    }

    public void showSelection(SelectionItem selection) {
        // Callers in this class pass only MaterialSelection or BrandSelection; any other type
        // falls to the brand branch.
        if (selection instanceof MaterialSelection) {
            MaterialSelection s = (MaterialSelection) selection;

            getSession().setMaterialId(s.getId());
            // A typed name marks the session material as custom. For example, a name from
            // AddMaterialFragment arrives with materialMode false, so custom is true and
            // fromCatalog below is false.
            getSession().setCustomMaterial(!materialMode);

            // The brand row is shown only for materials picked from the search list
            ViewUtils.setVisible(materialMode,
                    getView().findViewById(R.id.ll_brand));

            requisitionItem.setFromCatalog(materialMode);

            requisitionDraft.setMaterial(s);

            // Posts result code 163 through the base class's resultLiveData for every material
            // shown, whether picked or typed.
            requestAddMaterial();

            StringUtils.setTextOrDefault(materialNameText, s.getName(), "-");
            StringUtils.setTextOrDefault(productCodeText, s.getProductCode(), "-");
            StringUtils.setTextOrDefault(specificationsText, s.getSpecifications(), "-");

            setUnitText(s.getUnit());

            updateButton(findMaterialButton, true, R.string.change_material);
        } else {
            BrandSelection s = (BrandSelection) selection;

            StringUtils.setTextOrDefault(brandText, s.getName(), "-");

            requisitionDraft.setBrand(s);

            updateButton(findBrandButton, true, R.string.change_brand);
        }
    }
}
