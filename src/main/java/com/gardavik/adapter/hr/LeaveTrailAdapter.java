package com.gardavik.adapter.hr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.demohrm.R;
import com.gardavik.model.leave.LeaveRecord;

import java.util.ArrayList;

/**
 * The steps of a leave request's trail: who acted at which level, the state it left and the
 * remarks. The type is the caller's (0 approver, 1 the employee, 3 the attendance trail, whose
 * steps carry no level).
 */
public class LeaveTrailAdapter extends RecyclerView.Adapter<LeaveTrailAdapter.TrailViewHolder> {
   private Context context;
   private ArrayList<LeaveRecord> trail;
   private int type;

   public LeaveTrailAdapter(Context context, ArrayList<LeaveRecord> trail, int type) {
      this.context = context;
      this.trail = trail == null ? new ArrayList<>() : trail;
      this.type = type;
   }

   @Override
   public TrailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(context).inflate(R.layout.row_leave_trail, parent, false);
      return new TrailViewHolder(view);
   }

   @Override
   public void onBindViewHolder(TrailViewHolder holder, int position) {
      LeaveRecord step = trail.get(position);
      holder.statusView.setText(step.getStatus());
      holder.byView.setText(type == 3 ? step.getUpdatedBy() : step.getUpdatedBy() + " (" + step.getLevelName() + ")");
      holder.dateView.setText(step.getCreatedOn());
      holder.remarksView.setText(step.getRemarks());
   }

   @Override
   public int getItemCount() {
      return trail.size();
   }

   class TrailViewHolder extends RecyclerView.ViewHolder {
      private TextView statusView;
      private TextView byView;
      private TextView dateView;
      private TextView remarksView;

      TrailViewHolder(View view) {
         super(view);
         statusView = view.findViewById(R.id.tv_status);
         byView = view.findViewById(R.id.tv_name);
         dateView = view.findViewById(R.id.tv_date);
         remarksView = view.findViewById(R.id.tv_remark);
      }
   }
}
