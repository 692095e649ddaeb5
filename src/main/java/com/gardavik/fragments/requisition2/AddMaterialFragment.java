/*
 * Bottom sheet that takes one typed material name and hands it to the parent fragment's
 * CivilRequisitionViewModel as a new selection. The done button stays disabled until the input
 * holds text. A done tap reads the model's type to choose which selection class wraps the text,
 * and both done and close then dismiss the sheet. The model is looked up from the parent fragment,
 * so the sheet must be shown through that parent's child fragment manager to share its instance.
 */
package com.gardavik.fragments.requisition2;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputEditText;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.BaseBottomSheetFragment;
import com.gardavik.listeners.SimpleTextWatcher;
import com.gardavik.model.requisition.create.selection.LubricantSelection;
import com.gardavik.model.requisition.create.selection.MaterialSelection;
import com.gardavik.model.requisition.create.selection.MaterialSelection2;
import com.gardavik.viewmodel2.requisition.create.CivilRequisitionViewModel;

public class AddMaterialFragment extends BaseBottomSheetFragment {

    private CivilRequisitionViewModel viewModel;

    private TextInputEditText valueInput;
    private ImageView doneButton, closeButton;

    /**
     * The framework recreates fragments through this public no-argument constructor.
     */
    public AddMaterialFragment() {

    }

    @Override
    public void initViews(View v) {
        ((TextView) v.findViewById(R.id.tv_header)).setText(getResources()
                .getString(R.string.add_material));

        valueInput = v.findViewById(R.id.tiet_value);

        doneButton = v.findViewById(R.id.iv_done);
        // Starts disabled so nothing can be sent before the first edit; the watcher below is the
        // only place that enables it.
        doneButton.setEnabled(false);

        closeButton = v.findViewById(R.id.iv_close);

    }

    @Override
    public void setupListeners(@NonNull View v) {
        doneButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        valueInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit: typing one character enables done, and deleting back to
                // empty disables it again. Whitespace alone still counts as text.
                doneButton.setEnabled(s.length() != 0);
            }
        });
    }

    @Override
    public void bindButtons(@NonNull View v) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_done:
                // Type 3 wraps the text as MaterialSelection, 7 as MaterialSelection2 and 16 as
                // LubricantSelection. Any other type sends nothing but still reaches dismiss() below.
                if (viewModel.getType() == 3) {
                    viewModel.setNewMaterial(new MaterialSelection(valueInput.getText().toString()));
                } else if (viewModel.getType() == 7) {
                    viewModel.setNewMaterial2(new MaterialSelection2(valueInput.getText().toString()));
                } else if (viewModel.getType() == 16) {
                    viewModel.setNewLubricant(new LubricantSelection(valueInput.getText().toString()));
                }
                break;
            case R.id.iv_close:
                break;
            default:
                // Clicks from other views return here and skip dismiss().
                return;
        }

        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to the parent fragment rather than the activity. CivilRequisitionFragment hosts
        // this sheet and gets its model with of(this), so both observe the same instance.
        viewModel = ViewModelProviders.of(getParentFragment()).get(CivilRequisitionViewModel.class);

        return inflater.inflate(R.layout.fragment_edit_text_with_header, container, false);
    }
}
