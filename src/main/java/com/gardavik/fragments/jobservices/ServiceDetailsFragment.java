/*
 * Shows the details of the service order held by the activity-scoped ServiceStatusViewModel and
 * embeds a non-editable machine view beneath them. onFinalSetup fills the text fields, each
 * falling back to "N/A", and onPostLoad picks the child fragment from viewModel.isServiceActive().
 * Both methods read the view model, so it must already hold a service order when this view is
 * built.
 */
package com.gardavik.fragments.jobservices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.gardavik.demohrm.R;
import com.gardavik.fragments.BaseFragment;
import com.gardavik.fragments.machine.MachineDetailsFragment;
import com.gardavik.fragments.machine.PlantDetailsFragment;
import com.gardavik.models.pnm.Item;
import com.gardavik.util.StringUtils;
import com.gardavik.ui.servicestatus.ServiceStatusViewModel;

public class ServiceDetailsFragment extends BaseFragment {

    private ServiceStatusViewModel viewModel;
    public static final String TAG = ServiceDetailsFragment.class.getCanonicalName();

    @Override
    public void initViews(View view) {

    }

    @Override
    public void setupListeners(View view) {

    }

    @Override
    public void onFinalSetup(View view) {
        // getServiceOrder() and its getService() are dereferenced directly and must not be null;
        // missing field values are replaced with "N/A" by the StringUtils helpers.
        StringUtils.setTextOrDefault((TextView) view.findViewById(R.id.tv_state_changed_by), viewModel.getServiceOrder().getStateChangedBy(), "N/A");
        StringUtils.setTextOrDefault((TextView) view.findViewById(R.id.tv_state_change_remark), viewModel.getServiceOrder().getStateChangeRemark(), "N/A");
        StringUtils.setNumber((TextView) view.findViewById(R.id.tv_jobcard_no), viewModel.getServiceOrder().getJobCardNo(), "N/A");
        StringUtils.setTextOrDefault((TextView) view.findViewById(R.id.tv_service_type), viewModel.getServiceOrder().getService().getServiceType(), "N/A");
        StringUtils.setTextOrDefault((TextView) view.findViewById(R.id.tv_service_name), viewModel.getServiceOrder().getService().getServiceName(), "N/A");
        // The color is set before the text, and the state text comes from
        // viewModel.getStatusText() rather than from the order itself.
        StringUtils.setTextColor((TextView) view.findViewById(R.id.tv_service_state), getResources().getColor(R.color.colorPrimaryDark));
        StringUtils.setTextOrDefault((TextView) view.findViewById(R.id.tv_service_state), viewModel.getStatusText(), "N/A");
        StringUtils.setDate((TextView) view.findViewById(R.id.tv_recovery_date), viewModel.getServiceOrder().getService().getRecoveryDate(), "N/A");
        StringUtils.setTextOrDefault((TextView) view.findViewById(R.id.tv_last_remark), viewModel.getServiceOrder().getLastRemark(), "N/A");
    }

    @Override
    public void onPostLoad() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment fragment;
        // Active services get PlantDetailsFragment and all others get MachineDetailsFragment; each
        // receives the Item under its own EXTRA_MACHINE_MODEL key.
        if (viewModel.isServiceActive()) {
            fragment = new PlantDetailsFragment();
            Bundle bundle = new Bundle();
            Item item = viewModel.getServiceOrder();
            // The object returned by getServiceOrder is marked non-editable before it is placed in
            // the arguments.
            item.setEditable(false);
            bundle.putParcelable(PlantDetailsFragment.EXTRA_MACHINE_MODEL, item);
            fragment.setArguments(bundle);
        } else {
            fragment = new MachineDetailsFragment();
            Bundle bundle = new Bundle();
            Item item = viewModel.getServiceOrder();
            item.setEditable(false);
            bundle.putParcelable(MachineDetailsFragment.EXTRA_MACHINE_MODEL, item);
            fragment.setArguments(bundle);
        }
        // replace swaps out whatever ll_container holds, so calling this again does not stack
        // child fragments; commit() applies the change asynchronously.
        transaction.replace(R.id.ll_container, fragment);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this fragment reads the same ServiceStatusViewModel instance
        // as the hosting activity.
        viewModel = ViewModelProviders.of(getActivity()).get(ServiceStatusViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_details, container, false);
    }
}
