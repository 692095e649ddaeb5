package com.gardavik.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.adapters.pnm.RowAdapter;
import com.gardavik.demohrm.R;
import com.gardavik.viewmodel2.DetailViewModel;

import java.util.Arrays;
import java.util.List;

/**
 * The filter screen's left column: the kinds of value the list can be filtered by (for the
 * project and module of the filter screen); a tapped kind is shown by ValueFilterFragment.
 */
public class TypeFilterFragment extends Fragment {

    /** The kinds per filter: store lists (project 1), P&M states (2/14) and job services (2/15). */
    static List<String> kinds(DetailViewModel viewModel) {
        if (viewModel.getType() == 1) return Arrays.asList("Category");
        if (viewModel.getMode() == 14) return Arrays.asList("Site", "Machinery category");
        return Arrays.asList("Request type", "Service type", "Service state", "Equipment state");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filter_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DetailViewModel viewModel = ViewModelProviders.of(requireActivity()).get(DetailViewModel.class);
        RecyclerView list = view.findViewById(R.id.rv_filter);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        RowAdapter<String> adapter = new RowAdapter<String>(getContext(), (section, position) -> viewModel.selectIndex(position)) {
            @Override
            protected String getTitle(String kind) {
                return kind;
            }
        };
        list.setAdapter(adapter);
        adapter.setItems(kinds(viewModel));
    }
}
