/*
 * Bottom sheet that lets the user pick one state from a list and hands the choice to a listener.
 * States come from the activity-scoped ServiceDetailViewModel's items LiveData into a
 * StateAdapter. Tapping a row records it in selectedState. The update button then either asks for
 * a choice or passes the recorded state to the listener and dismisses the sheet. The listener has
 * to be set through setListener before update is pressed, or the choice is dropped on dismissal.
 */
package com.gardavik.fragments.pnm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.adapters.pnm.StateAdapter;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.BaseBottomSheetFragment;
import com.gardavik.model.equipment.State;
import com.gardavik.util.DialogUtils;
import com.gardavik.ui.servicedetail.ServiceDetailViewModel;

import java.util.List;

public class StatePickerSheet extends BaseBottomSheetFragment {

    private ServiceDetailViewModel viewModel;
    private StateAdapter adapter;
    /**
     * Null until a row is tapped, and the update button checks for that. Each new tap replaces the
     * previous choice.
     */
    private State selectedState;
    private OnStateSelectedListener listener;

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * With nothing chosen the sheet stays open and shows a dialog. With a choice and no listener
     * it simply dismisses.
     */
    private void onUpdateClicked(View view) {
        if (selectedState == null) {
            DialogUtils.showMessageDialog(getContext(), "Please select a state to continue.");
        } else {
            if (listener != null) {
                listener.onSelected(selectedState);
            }
            dismiss();
        }
    }

    private void onStateSelected(int section, int pos) {
        selectedState = adapter.getItem(pos);
    }

    private void onStatesLoaded(List states) {
        adapter.setItems(states);
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void setupListeners(View view) {
        view.findViewById(R.id.ibtn_close).setOnClickListener(v -> onCloseClicked(v));
        view.findViewById(R.id.btn_update_state).setOnClickListener(v -> onUpdateClicked(v));
    }

    @Override
    public void bindButtons(View view) {
        TextView title = view.findViewById(R.id.tv_title);
        title.setText("Select current state:");
    }

    @Override
    public void onSetupOptional(View view) {
        RecyclerView rvStates = view.findViewById(R.id.rv_states);
        rvStates.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new StateAdapter(getContext(), (section, pos) -> onStateSelected(section, pos));
        rvStates.setAdapter(adapter);
        // The sheet itself is the lifecycle owner, so the observer stays registered until the
        // sheet is destroyed.
        viewModel.getItems().observe(this, states -> onStatesLoaded(states));
    }

    public void setListener(OnStateSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, R.style.AppBottomSheetTheme);
        // Scoped to the activity, so the states come from the view model instance shared by that
        // activity's other screens.
        viewModel = ViewModelProviders.of(getActivity()).get(ServiceDetailViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_possible_states_sheet, container, false);
    }

    public interface OnStateSelectedListener {
        void onSelected(State state);
    }
}
