package com.gardavik.adapter.hr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.hr.leave.ApplyForLeaveActivity;
import com.gardavik.demohrm.R;
import com.gardavik.model.leave.LeaveRecord;
import com.gardavik.util.DateUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * The employee's own leave requests. A row opens the request read-only; a pending one can be
 * cancelled, and each shows its trail.
 */
public class LeaveListAdapter extends RecyclerView.Adapter<LeaveListAdapter.LeaveItemViewHolder> {
   private Context context;
   private ArrayList<LeaveRecord> leaves = new ArrayList<>();
   private LeaveItemListener listener;

   public LeaveListAdapter(Context context, LeaveItemListener listener) {
      this.context = context;
      this.listener = listener;
   }

   public void setItems(List<LeaveRecord> items) {
      leaves.clear();
      if (items != null) {
         leaves.addAll(items);
      }
      notifyDataSetChanged();
   }

   @Override
   public LeaveItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(context).inflate(R.layout.row_leave_status, parent, false);
      return new LeaveItemViewHolder(view);
   }

   @Override
   public void onBindViewHolder(LeaveItemViewHolder holder, int position) {
      LeaveRecord record = leaves.get(position);
      holder.leaveTypeView.setText(record.getLeaveType());
      holder.durationView.setText(DateUtils2.convertDateFormat(record.getFromDate(), "yyyy-MM-dd", "dd MMM, yyyy")
          + " to " + DateUtils2.convertDateFormat(record.getToDate(), "yyyy-MM-dd", "dd MMM, yyyy"));
      holder.statusView.setText(record.getStatus());
      holder.reasonView.setText(record.getReason());
      holder.cancelView.setVisibility("Pending".equalsIgnoreCase(record.getStatus()) ? View.VISIBLE : View.GONE);
   }

   @Override
   public int getItemCount() {
      return leaves.size();
   }

   class LeaveItemViewHolder extends RecyclerView.ViewHolder {
      private TextView leaveTypeView;
      private TextView durationView;
      private TextView statusView;
      private TextView reasonView;
      private TextView cancelView;

      LeaveItemViewHolder(View view) {
         super(view);
         leaveTypeView = view.findViewById(R.id.tv_leave_type);
         durationView = view.findViewById(R.id.tv_duration);
         statusView = view.findViewById(R.id.tv_status);
         reasonView = view.findViewById(R.id.tv_reason);
         cancelView = view.findViewById(R.id.tv_cancel);
         ImageView infoIconView = view.findViewById(R.id.iv_info_icon);
         view.setOnClickListener(v -> context.startActivity(
             ApplyForLeaveActivity.newIntent(context, "2", leaves.get(getAdapterPosition()))));
         cancelView.setOnClickListener(v -> listener.onCancelClick(leaves.get(getAdapterPosition())));
         infoIconView.setOnClickListener(v -> listener.onTrailClick(String.valueOf(leaves.get(getAdapterPosition()).getId())));
      }
   }

   public interface LeaveItemListener {
      void onCancelClick(LeaveRecord record);

      void onTrailClick(String id);
   }
}
