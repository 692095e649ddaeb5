/*
 * Asks the approver to confirm approving, partially approving or rejecting one attendance request,
 * then submits the decision through the host activity. onCreate reads the caller type and the
 * request from the arguments. onViewCreated parses the request's working duration, sets texts and
 * colours per type, and wires the inputs and buttons. Only partial approval reads the hour and
 * minute fields. Every type requires a remark before submitApproval is called and the dialog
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.gardavik.activities.hr.attendance.ApproverPendingAttendanceActivity;
import com.gardavik.constants.AppConstants;
import com.gardavik.demohrm.R;
import com.gardavik.util.StringUtils;

public class ApprovalDialogFragment extends DialogFragment {
    /**
     * 1 is approve, 2 is partial approval and 3 is reject; this value drives the texts, the
     * duration visibility and the submitted status.
     */
    private int callerType = 1;
    private com.gardavik.model.attendance.Account approvalRequest;

    /**
     * Whole hours of the request's working duration, used as the cap for etHour. It stays 0 if
     * parsing fails before parts[0] is read.
     */
    int workingHour = 0;

    /**
     * Called from onCreate, so arguments with "CALLER_TYPE" and "DATA" must be set before the
     * dialog is created. newInstance sets none, so the caller has to set them.
     */
    private void readArguments(){
        callerType = getArguments().getInt("CALLER_TYPE");
        approvalRequest = getArguments().getParcelable("DATA");
    }

    public static ApprovalDialogFragment newInstance(){
        return new ApprovalDialogFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvApprove = (TextView) view.findViewById(R.id.tv_approve);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        ImageView ivCross = (ImageView) view.findViewById(R.id.iv_cross);
        TextView tvInfoMessage = (TextView) view.findViewById(R.id.tv_info_message);
        EditText etRemark =(EditText)view.findViewById(R.id.et_remark);
        LinearLayout llDuration = (LinearLayout) view.findViewById(R.id.ll_duration);
        TextView tvWorkingDuration = (TextView) view.findViewById(R.id.tv_working_duration);

        EditText etHour = (EditText)view.findViewById(R.id.et_hour);
        EditText etMinute = (EditText) view.findViewById(R.id.et_minut);

        try {
            // "[.]" is a regex class matching a literal dot, so "8.30" splits into "8" and "30"
            // and workingHour becomes 8. A value without a dot, such as "8", still sets
            // workingHour to 8 before parts[1] throws into the catch.
            String[] parts = approvalRequest.getWorkingDuration().split("[.]");
            workingHour = StringUtils.toInt(parts[0]);
            StringUtils.toInt(parts[1]);

        }catch (Exception e){
            e.printStackTrace();
        }

        if(approvalRequest !=null){
            tvWorkingDuration.setText(approvalRequest.getWorkingDuration());
        }
        
        // Caps the approved hours at the working hours
        etHour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with workingHour 8, typing 9 resets the text to "8". That setText
                // re-enters this method, which sees 8, not greater than 8, and stops.
                if(StringUtils.toInt(s.toString())>workingHour){
                    etHour.setText(""+workingHour);
                    Toast.makeText(getActivity(), "Approve hour can't be greater than working hour!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        etMinute.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Minutes above 59 reset to "0". Re-entry then sees 0 and stops.
                if(StringUtils.toInt(s.toString())>59){

                    etMinute.setText("0");
                }
            }
        });

        // The duration inputs are hidden for approve and reject and left as inflated for partial
        // approval, the only type that reads them.
        if(callerType == 1){
            tvInfoMessage.setText("Are you sure want to Approve?");
            llDuration.setVisibility(View.GONE);
            tvApprove.setText("Approve");
            tvApprove.setTextColor(getResources().getColor(R.color.approved_color));
        }
        else if(callerType == 2){
            tvInfoMessage.setText("Are you sure want to Partially Approve?");
            tvApprove.setText("Partially Approve");
            tvApprove.setTextColor(getResources().getColor(R.color.approved_color));
        }
        else if(callerType == 3 ){
            tvInfoMessage.setText("Are you sure want to Reject?");
            llDuration.setVisibility(View.GONE);
            tvApprove.setText("Reject");
            tvApprove.setTextColor(getResources().getColor(R.color.reject_color));
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These defaults stay for any callerType outside 1 to 3: approved status with
                // "0.0" as the count.
                String status = AppConstants.TaskStatus.APPROVED.getValue()+"";
                String dayCount = "0.0";
                if(callerType == 1){
                    dayCount = approvalRequest.getWorkingDuration();
                    status = "" +AppConstants.TaskStatus.APPROVED.getValue();
                }else if(callerType == 2 ){
                    status = "" +AppConstants.TaskStatus.Partially_approved.getValue();
                    if(etMinute.getText().toString().trim().isEmpty() || etHour.getText().toString().trim().isEmpty()){
                        Toast.makeText(getActivity(), "Please enter approved hour and minuts", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Hours and minutes are joined with a dot in the same form as the working
                    // duration, so 6 and 15 become "6.15".
                    dayCount = etHour.getText().toString().trim()+"."+etMinute.getText().toString().trim();

                }else if(callerType == 3){
                    dayCount = approvalRequest.getWorkingDuration();
                    status = ""+AppConstants.TaskStatus.REJECTED.getValue();
                }
                // The remark check comes after the type branch, so for partial approval the hour
                // and minute prompt appears first.
                if(etRemark.getText().toString().trim().isEmpty()){
                    Toast.makeText(getActivity(), "Please enter remark!", Toast.LENGTH_SHORT).show();
                    return;
                }
                ((ApproverPendingAttendanceActivity)getActivity()).submitApproval(approvalRequest.getId(),
                        etRemark.getText().toString().trim(),status,dayCount,callerType);
                dismiss();
            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog_Alert);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_approve_miss_attendance, container, false);
        return rootView;
    }
}
