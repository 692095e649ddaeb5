/*
 * Lets the user pick a geofence location from a list filtered by a search box, and passes the
 * choice back. onCreateView inflates the layout and keeps the search field and list.
 * onActivityCreated then reads the list from the arguments and builds the adapter and the search
 * watcher. The adapter receives this fragment as its ResultListener. onResult forwards to the
 * target fragment if one was set, otherwise to a ConfirmCheckInCheckOutActivity host, and then
 * dismisses.
 */
package com.gardavik.fragments.attendance;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.hr.attendance.ConfirmCheckInCheckOutActivity;
import com.gardavik.adapter.hr2.LocationAdapter;
import com.gardavik.demohrm.R;
import com.gardavik.listeners.ResultListener;
import com.gardavik.model.attendance.Geofence;

import java.util.ArrayList;

public class LocationSearchFragment extends DialogFragment implements ResultListener {
    private RecyclerView recyclerView;
    private EditText searchEditText;
    private LocationAdapter adapter;
    private ArrayList<Geofence> locations;
    private ImageView ivCross;
    /**
     * Taken from the target fragment in onCreate; null when no target was set.
     */
    private ResultListener resultListener;

    /**
     * The list is stored under "LocationList" and read back in onActivityCreated.
     */
    public static LocationSearchFragment newInstance(ArrayList<Geofence> list){
        LocationSearchFragment fragment = new LocationSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("LocationList",list);
        fragment.setArguments(bundle);
        return fragment;

    }


    private void setupRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LocationAdapter(getActivity(),locations,this);
        recyclerView.setAdapter(adapter);
    }

    private void setupSearch(){
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable input) {
                filterLocations(input.toString());
            }
        });
    }

    /**
     * Filters from the full locations list on every change, so deleting characters widens the
     * results again. Matching is a case-insensitive substring test on the name: "ware" matches
     * "Main Warehouse", and an empty search matches every entry.
     */
    private void filterLocations(String search){
        ArrayList<Geofence> filterList = new ArrayList<>();
        for(int i=0; i < locations.size(); i++){
            if(locations.get(i).getName().toLowerCase()
                    .contains(search.toLowerCase())){
                filterList.add(locations.get(i));
            }

        }
        // A new adapter, given this fragment as its listener, replaces the previous one on each
        // text change.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LocationAdapter(getActivity(),filterList,this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onResult(int callerType, String result, String other) {
        if(resultListener != null){
             // Reports caller type 1 whatever value came in; the incoming caller type is not
             // forwarded.
             resultListener.onResult(1,result,other);
        }else if(getActivity() instanceof ConfirmCheckInCheckOutActivity){
            ((ConfirmCheckInCheckOutActivity) getActivity()).onLocationSearchResult(result, other);
        }
        // Dismisses even when neither a target nor a matching activity received the result.
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Without an arguments bundle, locations stays null and the adapter and the filter get no
        // list. The empty-list fallback applies only when a bundle exists, so arguments must come
        // from newInstance.
        if (bundle != null) {
            locations = bundle.getParcelableArrayList("LocationList");
            if(locations == null){
                locations = new ArrayList<>();
            }
        }
        // Runs after onCreateView, so recyclerView and searchEditText are already assigned here.
        setupRecyclerView();
        setupSearch();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog_Alert);
        try{
            // A null from getTargetFragment() casts fine and leaves resultListener null, so onResult falls back to
            // the activity. Any other object that does not implement ResultListener throws.
            resultListener = (ResultListener) getTargetFragment();
        }catch(ClassCastException e){
            throw new ClassCastException("Calling Fragment must implement OnAddFriendListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_serach, container, false);
        searchEditText = (EditText)view.findViewById(R.id.searchView);
        recyclerView =  (RecyclerView)view.findViewById(R.id.listView);
        ivCross = (ImageView)view.findViewById(R.id.iv_cross);
        TextView tvTitle = (TextView)view.findViewById(R.id.tv_title);
        tvTitle.setText("Search Location");
        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
