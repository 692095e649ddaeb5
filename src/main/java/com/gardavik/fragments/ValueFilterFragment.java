package com.gardavik.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.adapters.pnm.RowAdapter;
import com.gardavik.demohrm.R;
import com.gardavik.model.catalog.BoqItem;
import com.gardavik.model.category.Category;
import com.gardavik.model.equipment.State;
import com.gardavik.model.masterdata.MachineryCategory;
import com.gardavik.model.masterdata.service.ServiceState;
import com.gardavik.model.masterdata.service.ServiceType;
import com.gardavik.model.masterdata.service.ServiceTypeItem;
import com.gardavik.viewmodel2.DetailViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter screen's right column: the values of the kind chosen in TypeFilterFragment; a
 * tapped value goes into the filter being built.
 */
public class ValueFilterFragment extends Fragment {

    /** One value: its name and what choosing it does. */
    private static final class Value {
        final String name;
        final Runnable choose;

        Value(String name, Runnable choose) {
            this.name = name;
            this.choose = choose;
        }
    }

    private DetailViewModel viewModel;
    private RowAdapter<Value> adapter;
    private LiveData<?> shown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filter_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = ViewModelProviders.of(requireActivity()).get(DetailViewModel.class);
        RecyclerView list = view.findViewById(R.id.rv_filter);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RowAdapter<Value>(getContext(), (section, position) -> adapter.getItem(position).choose.run()) {
            @Override
            protected String getTitle(Value value) {
                return value.name;
            }
        };
        list.setAdapter(adapter);
        viewModel.getSelection().observe(getViewLifecycleOwner(), this::show);
    }

    private void show(Integer kind) {
        if (viewModel.getType() == 1) {
            showValues(viewModel.getOdTypes(), (Category c) -> new Value(c.getName(), () -> viewModel.setOdEntry(c.getId(), c.getName())));
        } else if (viewModel.getMode() == 14) {
            if (kind == 0) {
                showValues(viewModel.getRecentRecords(), (BoqItem site) -> new Value(site.getName(), () -> viewModel.setAttendanceEntry(site.getId(), site.getName())));
            } else {
                showValues(viewModel.getAttendanceTypes(), (MachineryCategory c) -> new Value(c.getName(), () -> viewModel.setDetailEntry(c.getId(), c.getName())));
            }
        } else if (kind == 0) {
            showValues(viewModel.getLeaveTypes(), (ServiceTypeItem t) -> new Value(t.getLabel(), () -> viewModel.setLeaveEntry(t.getId(), t.getKey())));
        } else if (kind == 1) {
            showValues(viewModel.getLeaveBalances(), (ServiceType t) -> new Value(t.getName(), () -> viewModel.setLeaveReason(t.getId(), t.getName())));
        } else if (kind == 2) {
            showValues(viewModel.getApproverList(), (ServiceState s) -> new Value(s.getName(), () -> viewModel.setLeaveApprover(0, s.getKey())));
        } else {
            showValues(viewModel.getWorkTimes(), (State s) -> new Value(s.getName(), () -> viewModel.setDetailEntry(s.getId(), s.getName())));
        }
    }

    private interface ToValue<T> {
        Value of(T item);
    }

    /** Shows the kind's values, as they are and as they arrive. */
    private <T> void showValues(LiveData<List<T>> source, ToValue<T> toValue) {
        if (shown != null) shown.removeObservers(getViewLifecycleOwner());
        shown = source;
        source.observe(getViewLifecycleOwner(), list -> {
            List<Value> values = new ArrayList<>();
            if (list != null) {
                for (T item : list) values.add(toValue.of(item));
            }
            adapter.setItems(values);
        });
    }
}
