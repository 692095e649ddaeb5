/*
 * Shows on-duty requests interleaved with date header rows, using one layout, row_hr_od_status,
 * for both. Each item's isDateHeader flag decides whether the header text or the request card is
 * visible. Header rows show a long weekday date. Request rows show the applied date, check-in and
 * check-out clock times, and a status label whose background drawable follows the status text.
 * Taps on request rows pass the whole model to OnDutyClickListener.
 */
package com.gardavik.adapter.hr2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.demohrm.R;
import com.gardavik.model.attendance.OdRequestModel;
import com.gardavik.util.DateUtils2;

import java.util.ArrayList;

public class OnDutyStatusAdapter extends RecyclerView.Adapter<OnDutyStatusAdapter.OnDutyViewHolder> {

    private Context context;

    private ArrayList<OdRequestModel> items;

    private OnDutyClickListener listener;

    public OnDutyStatusAdapter(Context context, ArrayList<OdRequestModel> items, OnDutyClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull OnDutyViewHolder holder, int position) {

        // Both branches set both visibilities because one holder can be recycled between header
        // and request rows.
        if (items.get(position).isDateHeader()) {
            holder.dateHeader.setVisibility(View.VISIBLE);
            holder.card.setVisibility(View.GONE);
            // Reformats "yyyy-MM-dd" into short weekday, day, short month name and year.
            holder.dateHeader.setText(DateUtils2.formatDate(items.get(position).getDate(), "yyyy-MM-dd", "EEE, dd MMM yyyy"));
        } else {
            holder.dateHeader.setVisibility(View.GONE);
            holder.card.setVisibility(View.VISIBLE);
            holder.appliedDate.setText(DateUtils2.formatDate(items.get(position).getDate(), "yyyy-MM-dd", "dd MMM, yyyy"));
            // Check-in and check-out need a space between date and time plus seconds; only 24-hour
            // hour:minute is shown.
            holder.checkIn.setText(DateUtils2.formatDate(items.get(position).getCheckIn(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
            holder.checkOut.setText(DateUtils2.formatDate(items.get(position).getCheckOut(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
            holder.status.setText(items.get(position).getStatus());
            // Comparisons ignore case. Any status other than the three named ones gets the pending
            // drawable. A null status throws here, since nothing in this method catches it.
            if (items.get(position).getStatus().equalsIgnoreCase("Approved")) {
                holder.status.setBackground(context.getResources().getDrawable(R.drawable.bg_left_curve_approve));
            } else if (items.get(position).getStatus().equalsIgnoreCase("PartiallyApproved")) {
                // Overrides the text set just above with a shorter label; the raw status stays in
                // the model.
                holder.status.setText("Partially App.");
                holder.status.setBackground(context.getResources().getDrawable(R.drawable.bg_left_curve_partially_approve));
            } else if (items.get(position).getStatus().equalsIgnoreCase("Rejected")) {
                holder.status.setBackground(context.getResources().getDrawable(R.drawable.bg_left_curve_reject));
            } else {
                holder.status.setBackground(context.getResources().getDrawable(R.drawable.bg_left_curve_pending));
            }
        }
    }

    @NonNull
    @Override
    public OnDutyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_hr_od_status, parent, false);
        return new OnDutyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class OnDutyViewHolder extends RecyclerView.ViewHolder {
        private TextView dateHeader;

        private TextView appliedDate;

        private TextView status;

        private TextView checkIn;

        private TextView checkOut;

        private CardView card;

        public OnDutyViewHolder(@NonNull View itemView) {
            super(itemView);

            dateHeader = itemView.findViewById(R.id.tv_date_header);
            card = itemView.findViewById(R.id.main_card);
            appliedDate = itemView.findViewById(R.id.tv_applied_date);
            status = itemView.findViewById(R.id.tv_status);
            TextView workType = itemView.findViewById(R.id.tv_work_type);
            checkIn = itemView.findViewById(R.id.tv_check_in);
            checkOut = itemView.findViewById(R.id.tv_checkout);

            // The listener covers the whole row, header or card, and is set once per holder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Date header rows are not clickable
                        if (!items.get(getAdapterPosition()).isDateHeader()) {
                            listener.onItemClick(items.get(getAdapterPosition()));
                        }
                    }
                }
            });
        }
    }


    /**
     * Implemented by the host; receives the tapped request model.
     */
    public interface OnDutyClickListener {
        void onItemClick(OdRequestModel onDutyItem);
    }

}
