package com.gardavik.fragments.addtask;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.adapters2.EmployeeNameAdapter;
import com.gardavik.model.employee.Employee;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the names of a task's assignees.
 */
public class NameListFragment extends DialogFragment {

    private static final String NAMES = "NAMES";

    public static NameListFragment newInstance(List<Employee> employees) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(NAMES, new ArrayList<>(employees));
        NameListFragment fragment = new NameListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ArrayList<Employee> employees = requireArguments().getParcelableArrayList(NAMES);
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(new EmployeeNameAdapter(requireContext(), employees));
        return new AlertDialog.Builder(requireContext())
                .setTitle("Assigned to")
                .setView(list)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
