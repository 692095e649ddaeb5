package com.gardavik.adapter.hr2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.demohrm.R;
import com.gardavik.model.attendance.OdRequestModel;
import com.gardavik.util.DateUtils2;

import java.util.ArrayList;

/**
 * The approver's OD requests, grouped: a header row (isDateHeader, its group key the day) above
 * each group's requests. A pending request with a check-out offers approve and reject in the row;
 * tapping a request opens it.
 */
public class OdRequestAdapter extends RecyclerView.Adapter<OdRequestAdapter.OdRequestViewHolder> {

    private Context context;

    private ArrayList<OdRequestModel> items;

    private OdRequestAdapterListener listener;

    public OdRequestAdapter(Context context, ArrayList<OdRequestModel> items, OdRequestAdapterListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull OdRequestViewHolder holder, int position) {
        OdRequestModel item = items.get(position);
        if (item.isDateHeader()) {
            holder.header.setVisibility(View.VISIBLE);
            holder.card.setVisibility(View.GONE);
            holder.header.setText(DateUtils2.formatDate(item.getGroupKey(), "yyyy-MM-dd", "dd MMM, yyyy"));
            return;
        }
        holder.header.setVisibility(View.GONE);
        holder.card.setVisibility(View.VISIBLE);
        holder.name.setText(item.getEmployeeName() + " (" + item.getEmployeeCode() + ")");
        holder.designation.setText(item.getDesignation());
        holder.checkIn.setText(DateUtils2.formatDate(item.getCheckInTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        holder.checkOut.setText(DateUtils2.formatDate(item.getCheckOutTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        holder.status.setText(item.getStatus());

        // "hours:minutes"; "-" when there is none
        String duration = item.getDuration();
        if (duration != null && duration.contains(":")) {
            String[] parts = duration.split(":");
            holder.duration.setText(parts[0] + " hrs " + parts[1] + " mins");
        } else {
            holder.duration.setText("-");
        }

        boolean checkedOut = item.getCheckOutTime() != null && !item.getCheckOutTime().isEmpty()
                && !item.getCheckOutTime().equalsIgnoreCase("null");
        boolean pending = item.getStatus() != null && item.getStatus().equalsIgnoreCase("Pending");
        holder.actions.setVisibility(pending && checkedOut ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public OdRequestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_hr_od_request, parent, false);
        return new OdRequestViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class OdRequestViewHolder extends RecyclerView.ViewHolder {
        private TextView header, name, designation, checkIn, checkOut, duration, status;
        private CardView card;
        private LinearLayout actions;

        OdRequestViewHolder(@NonNull View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.tv_date_header);
            card = itemView.findViewById(R.id.main_card);
            name = itemView.findViewById(R.id.tv_name);
            designation = itemView.findViewById(R.id.tv_designation);
            checkIn = itemView.findViewById(R.id.tv_check_in);
            checkOut = itemView.findViewById(R.id.tv_checkout);
            duration = itemView.findViewById(R.id.tv_duration);
            status = itemView.findViewById(R.id.tv_status);
            actions = itemView.findViewById(R.id.ll_action);

            itemView.findViewById(R.id.tv_approve).setOnClickListener(v -> listener.onApproveClick(items.get(getAdapterPosition())));
            itemView.findViewById(R.id.tv_reject).setOnClickListener(v -> listener.onRejectClick(items.get(getAdapterPosition())));
            card.setOnClickListener(v -> listener.onItemClick(items.get(getAdapterPosition())));
        }
    }

    public interface OdRequestAdapterListener {
        void onApproveClick(OdRequestModel odRequestModel);

        void onRejectClick(OdRequestModel odRequestModel);

        void onItemClick(OdRequestModel odRequestModel);
    }
}
