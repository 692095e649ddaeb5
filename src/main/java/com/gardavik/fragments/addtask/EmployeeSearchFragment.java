/*
 * Shows a dialog that lists the employees passed in its arguments, narrows the list as the user
 * types, and returns the employees marked selected when OK is pressed. newInstance packs the full
 * list, the already-chosen list and a caller code into arguments. onActivityCreated unpacks them,
 * flags each employee whose id appears in the chosen list, builds the list and attaches the search
 * watcher. A filtered adapter holds the same Employee objects as the full list, so the OK handler
 * reads isSelected from the full list whichever filter is showing. The result goes to the target
 * fragment, which onCreate casts to ListLoadListener.
 */
package com.gardavik.fragments.addtask;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.adapters2.EmployeeSearchAdapter;
import com.gardavik.demohrm.R;
import com.gardavik.model.employee.Employee;
import com.gardavik.listeners.ListLoadListener;

import java.util.ArrayList;

public class EmployeeSearchFragment extends DialogFragment {

    private EditText searchInput;
    private ImageView closeButton;
    private EmployeeSearchAdapter adapter;
    private RecyclerView recyclerView;
    private ArrayList<Employee> employees;
    private ArrayList<Employee>  selectedEmployees;
    private ListLoadListener listener;
    /**
     * Stays 1 when there is no arguments bundle; it is passed back unchanged in onListLoaded so
     * the caller can tell which of its lists this result belongs to.
     */
    private int callerType = 1;

    /**
     * Either list may be null; onActivityCreated replaces a missing list with an empty one.
     */
    public static EmployeeSearchFragment newInstance(ArrayList<Employee> employees, ArrayList<Employee> followers, int callingPage){
        EmployeeSearchFragment fragment = new EmployeeSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CALLER_TYPE",callingPage);
        bundle.putParcelableArrayList("NameList",employees);
        bundle.putParcelableArrayList("SELECTED_LIST",followers);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new EmployeeSearchAdapter(getActivity(),employees);
        recyclerView.setAdapter(adapter);
    }

    private void setupSearch() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filters again after every edit; an empty string matches every employee, because
                // contains("") is true, so clearing the box shows the full list again.
                filterEmployees(editable.toString());
            }
        });
    }

    /**
     * Matches a case-insensitive substring of either the name or the employee code, e.g. typing
     * "ab" keeps both "Abel" and an employee whose code is "XAB1". The full list is never changed;
     * only a new adapter over the matches is installed.
     */
    private void filterEmployees(String searchText) {
        ArrayList<Employee> names = new ArrayList<>();

        for(int i=0; i<employees.size();i++){
            if(employees.get(i).getName().toLowerCase().contains(searchText.toLowerCase()) ||
                    employees.get(i).getEmployeeCode().toLowerCase().contains(searchText.toLowerCase())){
                names.add(employees.get(i));
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new EmployeeSearchAdapter(getActivity(),names);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Clears each flag before checking, so a flag left over from an earlier showing does not
     * survive. An employee ends up selected if any chosen entry has an equal id, so duplicate
     * chosen entries are harmless.
     */
    private void markSelected() {
        for(int i=0; i< employees.size(); i++){
            employees.get(i).setSelected(false);
            for(int j=0 ; j<selectedEmployees.size() ; j++){

                Log.d("Update User Name Id", "Name-> "+employees.get(i).getName()+" "+employees.get(i).getId());
                Log.d("Update follower Name Id", "Name-> "+selectedEmployees.get(j).getName()+" "+selectedEmployees.get(j).getId());


                if (employees.get(i).getId().equals(selectedEmployees.get(j).getId())) {
                    employees.get(i).setSelected(true);
                }
                Log.d("Name and Follower Match",""+employees.get(i).isSelected());
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads from the full list, not the adapter, so selections made under an earlier
                // filter are still returned.
                ArrayList<Employee> names = new ArrayList<>();
                for(int k=0 ; k<employees.size();k++){
                    if(employees.get(k).isSelected())
                    {
                        names.add(employees.get(k));
                    }
                }
                // listener is null when no target fragment was set; the dialog then just closes.
                if(listener != null) {
                    listener.onListLoaded(callerType,names);
                }
                dismiss();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            callerType = bundle.getInt("CALLER_TYPE");
            employees = bundle.getParcelableArrayList("NameList");
            selectedEmployees = bundle.getParcelableArrayList("SELECTED_LIST");

            // A missing list becomes empty, so markSelected and the filter loop run zero times
            // instead of failing.
            if(employees == null){
                employees = new ArrayList<>();
            }
            if(selectedEmployees == null){
                selectedEmployees = new ArrayList<>();
            }
        }
        // markSelected must run before setupList so the first draw shows the right flags;
        // setupSearch comes last because filtering replaces the adapter that setupList installs.
        markSelected();
        setupList();
        setupSearch();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is STYLE_NORMAL, combined with the given dialog theme.
        setStyle(0, R.style.Theme_AppCompat_Light_Dialog_Alert);
        try {
            // A null target casts without error and leaves listener null; only a target that does
            // not implement ListLoadListener throws.
            listener = (ListLoadListener) getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling Fragment must implement OnAddFriendListener");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The views found here are used in onActivityCreated, which runs after onCreateView.
        View v = inflater.inflate(R.layout.fragment_employee_serach, container, false);
        searchInput = (EditText) v.findViewById(R.id.searchView);
        recyclerView = (RecyclerView) v.findViewById(R.id.listView);

        closeButton = (ImageView) v.findViewById(R.id.iv_cross);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return v;
    }
}
