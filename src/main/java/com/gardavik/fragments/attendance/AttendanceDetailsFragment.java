/*
 * Displays one attendance record read-only in a dialog: date, check-in and check-out times,
 * working hours, status and work type. newInstance stores the record under "ATTENDANCE_DATA", and
 * onViewCreated reads it back before filling the views. With no record, the fields keep their
 * layout text. The close icon dismisses.
 */
package com.gardavik.fragments.attendance;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.gardavik.demohrm.R;
import com.gardavik.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class AttendanceDetailsFragment extends DialogFragment {
    private ImageView ivCross;
    private com.gardavik.model.hr.AttendanceRecord attendanceRecord;

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            attendanceRecord = bundle.getParcelable("ATTENDANCE_DATA");
        }
    }

    public static AttendanceDetailsFragment newInstance(com.gardavik.model.hr.AttendanceRecord record){
        Bundle bundle = new Bundle();
        bundle.putParcelable("ATTENDANCE_DATA",record);
        AttendanceDetailsFragment details = new AttendanceDetailsFragment();
        details.setArguments(bundle);
        return details;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Read here rather than in onCreate, so the record is fetched each time the view is
        // created.
        readArguments();

        ivCross = (ImageView) view.findViewById(R.id.iv_cross);
        TextView tvDate = (TextView)view.findViewById(R.id.tv_date);
        TextView tvCheckIn = (TextView)view.findViewById(R.id.tv_check_in);
        TextView tvCheckOutTime =(TextView) view.findViewById(R.id.tv_check_out_time);
        TextView tvWorkingHours =(TextView) view.findViewById(R.id.tv_working_hours);
        TextView tvWorkType =(TextView) view.findViewById(R.id.tv_workType);
        TextView tvStatus =(TextView) view.findViewById(R.id.tv_status);

        if(attendanceRecord != null){
            try {
                // The date arrives as "dd/MM/yyyy" and is shown as a two-digit day, the full month
                // name, a comma and the year. A parse failure jumps to the catch and leaves date,
                // check-in and check-out unset.
                String date =(String) DateFormat.format("dd MMMM,yyyy", new SimpleDateFormat("dd/MM/yyyy").parse(attendanceRecord.getDate()));
                tvDate.setText(date);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                // The parser is set to UTC, while DateFormat.format renders each parsed instant as
                // HH:mm in the device's default time zone.
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                String checkin =  "NA";
                // Null, empty, or the literal text "null" in any case shows "NA" instead of being
                // parsed.
                if(attendanceRecord.getCheckIn() != null && !attendanceRecord.getCheckIn().isEmpty() && !attendanceRecord.getCheckIn().equalsIgnoreCase("null")){
                    checkin =(String) DateFormat.format("HH:mm", sdf.parse(attendanceRecord.getCheckIn()));
                }
                String checkout = "NA";
                if(attendanceRecord.getCheckOut() != null && !attendanceRecord.getCheckOut().isEmpty() && !attendanceRecord.getCheckOut().equalsIgnoreCase("null")){
                    checkout =(String) DateFormat.format("HH:mm", sdf.parse(attendanceRecord.getCheckOut()));
                }
                tvCheckIn.setText(checkin);
                tvCheckOutTime.setText(checkout);
            }catch (Exception e){e.printStackTrace();}
            // This is a separate try, so a date or time parse failure does not stop working hours,
            // status and work type from being shown.
            try {
                tvWorkingHours.setText(attendanceRecord.getWorkingHours());
                tvStatus.setText(attendanceRecord.getStatus());
                tvWorkType.setText(StringUtils.formatDisplayText(attendanceRecord.getWorkType()));
            }catch (Exception e){e.printStackTrace();}
        }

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
        View rootView = inflater.inflate(R.layout.dialog_view_attendance, container, false);
        return rootView;
    }


}
