/*
 * Shows the details of one machine Item read from the fragment arguments. onCreate pulls the Item.
 * initViews binds the icon and text views, setupListeners registers this fragment as the see-more
 * icon's click listener, and onFinalSetup copies each Item field into its view with "N/A" as the
 * fallback and sets the visibility of the owner row and detail cards. Clicks on the icon flip
 * detailsExpanded through ViewUtils.toggleExpand, and other clicks go to the base class.
 * setupListeners depends on initViews having run, since seeMoreIcon is assigned only there.
 */
package com.gardavik.fragments.machine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardavik.demohrm.R;
import com.gardavik.fragments.BaseFragment;
import com.gardavik.models.pnm.Item;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

public class MachineDetailsFragment extends BaseFragment {

    public static final String TAG = MachineDetailsFragment.class.getCanonicalName();
    /**
     * Key built from the canonical class name, giving
     * "com.gardavik.fragments.machine.MachineDetailsFragment.extra_machine_model"; callers must
     * store the Item under exactly this key.
     */
    public static final String EXTRA_MACHINE_MODEL = TAG + ".extra_machine_model";
    private Item machineModel;
    private ImageView seeMoreIcon;
    private TextView nameView;
    private TextView categoryView;
    private TextView regNoView;
    private TextView brandView;
    private TextView capacityView;
    private TextView serialNoView;
    private TextView chassisNoView;
    private TextView engineNoView;
    private TextView ownerWhoView;
    private TextView ownerNameView;
    private TextView stateView;
    private TextView lastReadingView;
    private TextView fuelTypeView;
    private TextView outputView;
    private TextView outputUnitView;

    /**
     * Current expanded state of the ll_extra section; it starts collapsed and is replaced by each
     * value toggleExpand returns.
     */
    private boolean detailsExpanded = false;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_pnm_machine_details, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null when the key is missing, and then onFinalSetup writes nothing.
            machineModel = getArguments().getParcelable(EXTRA_MACHINE_MODEL);
        }
    }

    @Override
    public void initViews(View view) {
        seeMoreIcon = view.findViewById(R.id.iv_see_more);
        nameView = view.findViewById(R.id.tv_name);
        categoryView = view.findViewById(R.id.tv_category);
        regNoView = view.findViewById(R.id.tv_reg_no);
        brandView = view.findViewById(R.id.tv_brand);
        capacityView = view.findViewById(R.id.tv_capacity);
        serialNoView = view.findViewById(R.id.tv_serial_no);
        chassisNoView = view.findViewById(R.id.tv_chassis_no);
        engineNoView = view.findViewById(R.id.tv_engine_no);
        ownerWhoView = view.findViewById(R.id.tv_owner_who);
        ownerNameView = view.findViewById(R.id.tv_owner_name);
        stateView = view.findViewById(R.id.tv_state);
        lastReadingView = view.findViewById(R.id.tv_last_reading);
        fuelTypeView = view.findViewById(R.id.tv_fuel_type);
        outputView = view.findViewById(R.id.tv_output);
        outputUnitView = view.findViewById(R.id.tv_output_unit);

    }

    @Override
    public void setupListeners(View view) {
        seeMoreIcon.setOnClickListener(this);
    }

    @Override
    public void onFinalSetup(View view) {
        // Without an Item every assignment below is skipped, so the views keep their layout
        // defaults.
        if (machineModel != null) {
            StringUtils.setTextOrDefault(nameView, machineModel.getMachineName(), "N/A");
            StringUtils.setTextOrDefault(categoryView, machineModel.getCategory(), "N/A");
            // The registration number gets a " - " prefix before the "N/A" fallback is passed.
            StringUtils.setTextOrDefault(regNoView,
                    StringUtils.withPrefix(" - ", machineModel.getRegNo()), "N/A");
            // Nested calls: the model gets a ")" suffix, that result gets a " (" prefix, and the
            // whole is passed as the suffix for the brand.
            String brandString =
                    StringUtils.withSuffix(machineModel.getBrand(),
                            StringUtils.withPrefix(" (", StringUtils.withSuffix(machineModel.getModel(), ")")));
            StringUtils.setTextOrDefault(brandView, brandString, "N/A");
            StringUtils.setTextOrDefault(capacityView, machineModel.getCapacity(), "N/A");
            StringUtils.setTextOrDefault(serialNoView, machineModel.getSerialNo(), "N/A");
            StringUtils.setTextOrDefault(chassisNoView, machineModel.getChassisNo(), "N/A");
            StringUtils.setTextOrDefault(engineNoView, machineModel.getEngineNo(), "N/A");
            // The text is one of two literals, chosen by isOwned().
            StringUtils.setTextOrDefault(ownerWhoView, machineModel.isOwned() ? "Yes" : "Hired", "N/A");
            StringUtils.setTextOrDefault(ownerNameView, machineModel.getOwnerName(), "N/A");
            // Passes !isOwned() as the flag for the owner name row, pairing it with the "Hired"
            // label above.
            ViewUtils.setVisible(!machineModel.isOwned(), view.findViewById(R.id.ll_owner_name));
            StringUtils.setTextOrDefault(stateView, machineModel.getState(), "N/A");
            // The state view is styled from the Item's state style after its text is set.
            StringUtils.setStateStyle(stateView, machineModel.getStateStyle());
            StringUtils.setTextOrDefault(lastReadingView, StringUtils.formatValue(machineModel.getLastReading()),
                    "N/A");
            StringUtils.setTextOrDefault(fuelTypeView, machineModel.getFuelType(), "N/A");
            StringUtils.setTextOrDefault(outputView, machineModel.getOutput(), "N/A");
            StringUtils.setTextOrDefault(outputUnitView, machineModel.getOutputUnit(), "N/A");
            // A single hasDetails() flag controls both the owner card and the functional details
            // card.
            ViewUtils.setVisible(machineModel.hasDetails(),
                    view.findViewById(R.id.mcv_owner_details),
                    view.findViewById(R.id.mcv_functional_details));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_see_more) {
            // getView() is dereferenced directly, so this relies on the view still existing when
            // the click arrives; the returned flag becomes the new state.
            detailsExpanded = ViewUtils.toggleExpand(detailsExpanded,
                    seeMoreIcon, getView().findViewById(R.id.ll_extra));
        } else {
            super.onClick(v);
        }
    }
}
