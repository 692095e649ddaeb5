/*
 * Base requisition form holding the fields that each requisition type shares: quantity, purpose,
 * remark, unit, issuer, and the from and to chainages. Its model is activity-scoped, and
 * getSession exposes that model's RequisitionHost. This class and its subclasses use the session
 * to set a search type before opening the single search sheet, and to observe what the user picks.
 * Results leave through resultLiveData as ApiResponse2 codes: 0 at setup, 163 from
 * requestAddMaterial, and the subclass's code on submit. Subclasses override the empty onSubmit,
 * setFindEnabled and setFindButtonsEnabled, and call validateInputs and submitItem.
 */
package com.gardavik.fragments.requisition2;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.button.MaterialButton;
import com.gardavik.requisition2.RequisitionHost;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.BaseFragment;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.RequisitionItem;
import com.gardavik.model.requisition.create.selection.AttachmentResult;
import com.gardavik.model.requisition.create.selection.IssueSelection;
import com.gardavik.util.InputFilters;
import com.gardavik.util.NumberUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.viewmodel2.requisition.create.RequisitionViewModel2;

public class RequisitionFormFragment extends BaseFragment {

    public static final String canonicalName = RequisitionFormFragment.class.getCanonicalName();

    /**
     * Shared with SearchMaterialFragment, which gets the same class from the same activity scope.
     */
    private RequisitionViewModel2 viewModel;

    private EditText quantityInput, purposeInput, remarkInput;
    private TextView unitText, issuerText, fromChainageText, toChainageText;
    private MaterialButton findIssueButton, fromChainageButton, toChainageButton;

    /**
     * One search sheet instance is reused for every search. openSearch calls show only while isAdded() is
     * false.
     */
    private SearchMaterialFragment searchFragment;
    private MutableLiveData<ApiResponse2> resultLiveData;

    /**
     * Set by onClick before a chainage search opens, so onFromChainageChanged knows which end a
     * result belongs to. It is false until a From tap, so any earlier result fills the To fields.
     */
    private boolean fromChainageSelected;

    public RequisitionFormFragment() {

    }

    @Override
    public void initViews(View v) {
        searchFragment = new SearchMaterialFragment();

        quantityInput = v.findViewById(R.id.et_quantity);
        quantityInput.setFilters(InputFilters.decimalFilters());

        purposeInput = v.findViewById(R.id.et_purpose);
        remarkInput = v.findViewById(R.id.et_remark);

        unitText = v.findViewById(R.id.tv_unit);
        issuerText = v.findViewById(R.id.tv_issuer);
        fromChainageText = v.findViewById(R.id.tv_from_chainage);
        toChainageText = v.findViewById(R.id.tv_to_chainage);

        findIssueButton = v.findViewById(R.id.btn_find_issue);
        fromChainageButton = v.findViewById(R.id.btn_from_chainage);
        toChainageButton = v.findViewById(R.id.btn_to_chainage);
    }

    @Override
    public void setupListeners(@NonNull View v) {
        findIssueButton.setOnClickListener(this);
        fromChainageButton.setOnClickListener(this);
        toChainageButton.setOnClickListener(this);
    }

    @Override
    public void onFinalSetup(@NonNull View v) {
        // resultLiveData is created in onCreate, so it exists here. It starts with code 0.
        resultLiveData.setValue(new ApiResponse2(0));

        getSession().getChainage().observe(getViewLifecycleOwner(), res -> onFromChainageChanged(res));
        getSession().getIssue().observe(getViewLifecycleOwner(), res -> onIssueChanged(res));
        getSession().getSearchState().observe(getViewLifecycleOwner(), s -> onLoadingChanged(s));
    }

    /**
     * State 0 enables both hooks, and any other value disables them; for example, 2 passes false
     * to each.
     */
    private void onLoadingChanged(Integer s) {
        setFindButtonsEnabled(s == 0);
        setFindEnabled(s == 0);
    }

    public void setFindEnabled(boolean b) {

    }

    public MutableLiveData<ApiResponse2> getResultLiveData() {
        return resultLiveData;
    }

    public RequisitionHost getSession() {
        return viewModel.getRequisitionHost();
    }

    public String getPurposeText() {
        return purposeInput.getText().toString();
    }

    public double getQuantity() {
        return NumberUtils.parseDoubleOrZero(quantityInput.getText().toString());
    }

    public String getRemarkText() {
        return remarkInput.getText().toString();
    }

    public boolean isFromChainageSelected() {
        return fromChainageSelected;
    }

    public boolean validateInputs() {
        // Checks run in order and stop at the first failure: quantity first with an inline error,
        // then From and To chainage with a toast.
        if (StringUtils.isEmpty(quantityInput.getText().toString())) {
            quantityInput.requestFocus();
            quantityInput.setError("Please enter quantity!");

            return false;
        }

        // The chainage checks read the TextViews, so whatever onFromChainageChanged has written
        // there counts as selected.
        if (StringUtils.isEmpty(fromChainageText.getText().toString())) {
            Toast.makeText(getActivity(), "Please select From chainage", Toast.LENGTH_SHORT)
                    .show();

            return false;
        }

        if (StringUtils.isEmpty(toChainageText.getText().toString())) {
            Toast.makeText(getActivity(), "Please select To chainage", Toast.LENGTH_SHORT)
                    .show();

            return false;
        }

        return true;
    }

    public void onSubmit() { }

    public void onFromChainageChanged(AttachmentResult chainage) {
        // One chainage stream serves both ends. For example, after a To tap the flag is false, so
        // the name lands in toChainageText and toChainageButton is relabelled.
        StringUtils.setTextOrDefault(fromChainageSelected ? fromChainageText : toChainageText,
                chainage.getName(), "-");

        updateButton(fromChainageSelected ? fromChainageButton : toChainageButton,
                true, R.string.change_chainage);
    }

    public void onIssueChanged(IssueSelection issue) {
        StringUtils.setTextOrDefault(issuerText, issue.getIssuerName(), "-");

        updateButton(findIssueButton, true, R.string.change_issue);
    }

    public void submitItem(int code, RequisitionItem item) {
        // The type is overwritten with 32 for every item, whatever the caller built, and the code
        // is posted only after the model has the item.
        item.setType(32);
        item.setAdded(true);

        viewModel.addItem(item);

        resultLiveData.setValue(new ApiResponse2(code));
    }

    public void requestAddMaterial() {
        resultLiveData.setValue(new ApiResponse2(163));
    }

    public void setUnitText(String text) {
        StringUtils.setTextOrDefault(unitText, text, "-");
    }

    public void openSearch() {
        // The single sheet is shown only if it isn't already added, so a second find tap while it
        // is up does nothing.
        if (!searchFragment.isAdded()) {
            searchFragment.show(getChildFragmentManager(), canonicalName);
        }
    }

    public void setFindButtonsEnabled(boolean b) {

    }

    public void updateButton(@NonNull MaterialButton button, boolean b, @StringRes int t) {
        button.setText(getString(t));
        // b chooses the icon: true shows the clear icon and false the search icon. The callers
        // here pass true.
        button.setIcon(getResources()
                .getDrawable(b ? R.drawable.round_clear_white_24 : R.drawable.round_search_white_24));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Activity scope lets this form, its subclasses and the search sheet read one model
        // instance.
        viewModel = ViewModelProviders.of(getActivity())
                .get(RequisitionViewModel2.class);

        resultLiveData = new MutableLiveData<>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_find_issue:
                getSession().setSearchType(1);

                openSearch();
                break;
            case R.id.btn_from_chainage:
            case R.id.btn_to_chainage:
                // Both chainage buttons share search type 2; only this flag tells a result which
                // end it is for.
                fromChainageSelected = v.getId() == R.id.btn_from_chainage;

                getSession().setSearchType(2);

                openSearch();
                break;
        }
    }
}
