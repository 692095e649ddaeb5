/*
 * Shows a searchable dialog for picking one employee from a list passed in through its arguments.
 * The list is shown with an InterviewerAdapter and refiltered by name on every text change. When
 * the adapter reports a pick through onResult, the choice goes to the target fragment if one was
 * set, otherwise to an AddTaskActivity host, and the dialog dismisses itself. The listener is
 * resolved in onCreate, while the list and caller type are read in onActivityCreated, after
 * onCreateView has bound the views.
 */
package com.gardavik.fragments.interview;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.recruitment.InterviewerAdapter;
import com.gardavik.activities.taskmanagement.admin.AddTaskActivity;
import com.gardavik.demohrm.R;
import com.gardavik.listeners.ResultListener;
import com.gardavik.model.employee.Employee;

import java.util.ArrayList;

public class SearchInterviewerFragment extends DialogFragment implements ResultListener {

    private EditText searchView;
    private RecyclerView recyclerView;
    private ImageView closeButton;
    /**
     * Defaults to 1 until the arguments are read; this value, not the adapter's, is passed on in
     * onResult.
     */
    private int callerType = 1;
    private InterviewerAdapter adapter;
    private ResultListener listener;
    private ArrayList<Employee> interviewers;

    /**
     * The list is stored in the bundle as a parcelable list, so Employee must be Parcelable, and
     * the dialog works on the list read back from its arguments.
     */
    public static SearchInterviewerFragment newInstance(ArrayList<Employee> interviewers, int callerType){
        SearchInterviewerFragment fragment = new SearchInterviewerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CALLER_TYPE", callerType);
        bundle.putParcelableArrayList("NameList", interviewers);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupRecycler(){
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new InterviewerAdapter( getContext(), interviewers, SearchInterviewerFragment.this);
        recyclerView.setAdapter(adapter);
    }

    private void setupSearch(){
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                filterInterviewers(text);
            }
        });
    }

    /**
     * Builds a new list and a new adapter on every text change, matching case-insensitive
     * substrings of the name; empty text keeps every employee, because contains("") is true, and
     * typing "an" keeps any name containing "an" in any case.
     */
    private void filterInterviewers(String text) {
        ArrayList<Employee> filterList = new ArrayList<>();

        for (int i=0; i<interviewers.size();i++){
            if (interviewers.get(i).getName().toLowerCase().contains(text.toLowerCase())) {
                filterList.add(interviewers.get(i));
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new InterviewerAdapter( getContext(), filterList, SearchInterviewerFragment.this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onResult(int callerType,String id, String value) {
        // getTargetFragment gives null when no target was set, so that path falls back to an
        // AddTaskActivity host; with neither, the pick is dropped and the dialog still closes.
        if (listener != null) {
            listener.onResult(this.callerType, id, value);
        } else if (getActivity() instanceof AddTaskActivity) {
            ((AddTaskActivity) getActivity()).addEmployee(id, value);
        }
        dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            callerType = bundle.getInt("CALLER_TYPE");
            // A missing list becomes an empty one, so the recycler and the filter still get a list
            // to iterate.
            interviewers=bundle.getParcelableArrayList("NameList");
            if (interviewers == null){
                interviewers = new ArrayList<>();
            }
        }
        setupRecycler();
        setupSearch();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog_Alert);
        try {
            // Casting a null target succeeds and leaves listener null; a target that is not a
            // ResultListener throws here instead.
            listener = (ResultListener) getTargetFragment();
        }catch (ClassCastException e){
            throw new ClassCastException("Calling Fragment must implement OnAddFriendListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_serach, container, false);

        searchView = view.findViewById(R.id.searchView);
        recyclerView = view.findViewById(R.id.listView);
        closeButton = view.findViewById(R.id.iv_cross);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

}
