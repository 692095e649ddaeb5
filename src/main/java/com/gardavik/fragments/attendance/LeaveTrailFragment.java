/*
 * Lists a leave or attendance trail in a dialog with a RecyclerView. newInstance stores the
 * records and a caller type in the arguments. onViewCreated reads them and titles the dialog
 * "Attendance Trail" for caller type 3; other types keep the layout title. It then hands both
 * values to LeaveTrailAdapter. The close icon dismisses.
 */
package com.gardavik.fragments.attendance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.adapter.hr.LeaveTrailAdapter;
import com.gardavik.demohrm.R;

import java.util.ArrayList;

public class LeaveTrailFragment extends DialogFragment {
    private ImageView ivCross;
    private TextView tvTitle;
    private RecyclerView recyclerView;
    private LeaveTrailAdapter leaveTrailAdapter;
    private ArrayList<com.gardavik.model.leave.LeaveRecord> leaveRecords;
    /**
     * Stays 0 when there is no arguments bundle. The value 3 selects the attendance title, and
     * every value is passed on to the adapter.
     */
    private int callerType = 0;
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            callerType       = bundle.getInt("CALLER_TYPE");
            leaveRecords = bundle.getParcelableArrayList("LEAVE_TRAIL_LIST");
        }
    }
   public static LeaveTrailFragment newInstance(ArrayList<com.gardavik.model.leave.LeaveRecord> trail,int callerType){
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("LEAVE_TRAIL_LIST", trail);
        bundle.putInt("CALLER_TYPE", callerType);
        LeaveTrailFragment fragment = new LeaveTrailFragment();
        fragment.setArguments(bundle);
        return fragment;
   }

    /**
     * Needs recyclerView assigned and readArguments already run, since the adapter is built from
     * leaveRecords and callerType at this moment.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        leaveTrailAdapter = new LeaveTrailAdapter(getActivity(),leaveRecords,callerType);
        recyclerView.setAdapter(leaveTrailAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs on each view creation, before the title check and the adapter setup that depend on
        // it.
        readArguments();
        ivCross = (ImageView) view.findViewById(R.id.iv_cross);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        if(callerType  == 3){
            tvTitle.setText("Attendance Trail");
        }
        recyclerView = (RecyclerView)view.findViewById(R.id.leave_trail_recycler_view);
        setupRecyclerView();
        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Dialog_Alert);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_leave_trail, container, false);
        return rootView;
    }
}
