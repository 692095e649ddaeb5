package com.gardavik.fragments.addtask;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.gardavik.constants.AppConstants;
import com.gardavik.demohrm.R;

/**
 * Shown when a task is opened from its notification: tells the task's state and, for an assigned
 * task, offers to start it (the host screen's start button).
 */
public class StartTaskFragment extends DialogFragment {

    private static final String STATUS = "STATUS";

    public static StartTaskFragment newInstance(int status) {
        Bundle bundle = new Bundle();
        bundle.putInt(STATUS, status);
        StartTaskFragment fragment = new StartTaskFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int status = requireArguments().getInt(STATUS);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle("Task " + AppConstants.TaskStatus.labelOf(status));
        if (status == AppConstants.TaskStatus.ASSIGNED.getValue()) {
            builder.setMessage("Do you want to start this task now?")
                    .setPositiveButton("Start", (dialog, which) ->
                            requireActivity().findViewById(R.id.btn_start_stop_task).performClick())
                    .setNegativeButton("Later", null);
        } else {
            builder.setPositiveButton(android.R.string.ok, null);
        }
        return builder.create();
    }
}
