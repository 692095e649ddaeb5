/*
 * Renders daily attendance records as rounded tiles from row_hr_attendance. Each bind parses the
 * record's "dd/MM/yyyy" date into a two-digit day. It then shows either check-in and check-out
 * clock times or a status label, chosen from the numeric status code and whether both punch
 * strings are present. applyStatusColor paints the tile background from the status code in both
 * branches. The info icon reports only the adapter position to AttendanceInfoListener, so the
 * caller looks the record up in its own list.
 */
package com.gardavik.adapter.hr2;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.demohrm.R;
import com.gardavik.model.hr.AttendanceRecord;
import com.gardavik.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.AttendanceViewHolder> {

    private Context context;

    private ArrayList<AttendanceRecord> items;

    private AttendanceInfoListener listener;

    public AttendanceAdapter(Context context, ArrayList<AttendanceRecord> items, AttendanceInfoListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull AttendanceViewHolder holder, int position) {
        // If parsing fails or the date is null, day stays "" and the tile shows no day number.
        Date date = null;
        String day = "";
        String dayOfWeek = "";
        try {
            // SimpleDateFormat without a locale uses the device default; the "dd" format of the
            // seventh day of a month gives "07".
            date = new SimpleDateFormat("dd/MM/yyyy").parse(items.get(position).getDate());
            day = (String) DateFormat.format("dd", date);
            dayOfWeek = (String) DateFormat.format("EEE", date);

        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.date.setText(day);

        try {
            // Present, outdoor, half-day and status 6 always show times, as do records with both punches
            if (items.get(position).getStatusCode() == 1 || items.get(position).getStatusCode() == 7 || items.get(position).getStatusCode() == 4 || items.get(position).getStatusCode() == 6
                    || (items.get(position).getCheckIn() != null && !items.get(position).getCheckIn().isEmpty() && !items.get(position).getCheckIn().equalsIgnoreCase("null")
                    && items.get(position).getCheckOut() != null && !items.get(position).getCheckOut().isEmpty() && !items.get(position).getCheckOut().equalsIgnoreCase("null"))) {
                // A punch counts only when it is non-null, non-empty and not the text "null" in
                // any case; records with a listed status show times even with one or both punches
                // missing.
                holder.llCheckInOut.setVisibility(View.VISIBLE);
                holder.absentText.setVisibility(View.GONE);

                // The text needs milliseconds and a numeric zone offset such as "+0530"; any other
                // shape throws ParseException into the catch.
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                // The parsed Date is an absolute instant; DateFormat.format below renders it in
                // the device's default zone, so shown times follow the phone's zone.
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

                // "NA" stays when a punch is missing, e.g. status 1 with only a check-in shows
                // "08:30" and "NA".
                String checkInTime = "NA";
                if (items.get(position).getCheckIn() != null && !items.get(position).getCheckIn().isEmpty() && !items.get(position).getCheckIn().equalsIgnoreCase("null"))
                    checkInTime = (String) DateFormat.format("HH:mm", formatter.parse(items.get(position).getCheckIn()));
                String checkOutTime = "NA";
                if (items.get(position).getCheckOut() != null && !items.get(position).getCheckOut().isEmpty() && !items.get(position).getCheckOut().equalsIgnoreCase("null"))
                    checkOutTime = (String) DateFormat.format("HH:mm", formatter.parse(items.get(position).getCheckOut()));

                holder.inTime.setText(checkInTime);
                holder.outTime.setText(checkOutTime);
                applyStatusColor(holder.llMain, items.get(position).getStatusCode());
            } else {
                holder.llCheckInOut.setVisibility(View.GONE);
                holder.absentText.setVisibility(View.VISIBLE);
                holder.absentText.setText(items.get(position).getStatus());
                applyStatusColor(holder.llMain, items.get(position).getStatusCode());
                // Status 3 gets the holiday text colour; every other code in this branch gets the
                // absent text colour.
                if (items.get(position).getStatusCode() == 3)
                    holder.absentText.setTextColor(context.getResources().getColor(R.color.holiday_text));
                else
                    holder.absentText.setTextColor(context.getResources().getColor(R.color.absent_text));
            }
        } catch (Exception e) {
            // Visibility was already switched before parsing, so a bad timestamp shows the time
            // row with "NA" for both times instead of the status label.
            e.printStackTrace();
            holder.inTime.setText("NA");
            holder.outTime.setText("NA");
            applyStatusColor(holder.llMain, items.get(position).getStatusCode());
        }

    }

    /**
     * Builds a new rounded rectangle on every call, with a 15 dp radius converted by
     * DateUtils.dpToPx. Codes 1 to 8 each pick a named colour resource; code 6 and any unlisted
     * code share R.color.none.
     */
    private void applyStatusColor(View view, int status) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(DateUtils.dpToPx(15));

        int color;
        if (status == 1) {
            color = context.getResources().getColor(R.color.present);
        } else if (status == 7) {
            color = context.getResources().getColor(R.color.outdoor);
        } else if (status == 8) {
            color = context.getResources().getColor(R.color.lwp);
        } else if (status == 3) {
            color = context.getResources().getColor(R.color.holiday);
        } else if (status == 4) {
            color = context.getResources().getColor(R.color.halfday);
        } else if (status == 2) {
            color = context.getResources().getColor(R.color.leave);
        } else if (status == 5) {
            color = context.getResources().getColor(R.color.absent);
        } else if (status == 6) {
            color = context.getResources().getColor(R.color.none);
        } else {
            color = context.getResources().getColor(R.color.none);
        }
        gradientDrawable.setColor(color);
        // Replaces any background the layout set on the tile.
        view.setBackground(gradientDrawable);
    }

    @NonNull
    @Override
    public AttendanceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_hr_attendance, parent, false);
        return new AttendanceViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class AttendanceViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llMain;
        TextView date;
        TextView inTime;
        TextView outTime;
        ImageView infoIcon;
        LinearLayout llCheckInOut;
        TextView absentText;

        public AttendanceViewHolder(@NonNull View itemView) {
            super(itemView);
            llMain = itemView.findViewById(R.id.ll_main);
            llCheckInOut = itemView.findViewById(R.id.ll_checkin_checkout);
            absentText = itemView.findViewById(R.id.tv_absent);
            date = itemView.findViewById(R.id.tv_date);
            inTime = itemView.findViewById(R.id.tv_in_time);
            outTime = itemView.findViewById(R.id.tv_out_time);
            infoIcon = itemView.findViewById(R.id.iv_info_icon);

            infoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is passed as returned, which is NO_POSITION (-1) when the
                        // holder is not bound to a current position.
                        listener.onInfoClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Implemented by the host; receives an adapter position, not a record.
     */
    public interface AttendanceInfoListener {
        void onInfoClick(int position);
    }


}
