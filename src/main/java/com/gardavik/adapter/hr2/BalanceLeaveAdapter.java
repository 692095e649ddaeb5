package com.gardavik.adapter.hr2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.demohrm.R;
import com.gardavik.model.leave.LeaveType;

import java.util.ArrayList;

/**
 * The employee's leave balances, one card per leave type: days remaining and days applied for.
 * The list is the caller's, kept by reference.
 */
public class BalanceLeaveAdapter extends RecyclerView.Adapter<BalanceLeaveAdapter.BalanceViewHolder> {
   private Context context;
   private ArrayList<LeaveType> balances;

   public BalanceLeaveAdapter(Context context, ArrayList<LeaveType> balances) {
      this.context = context;
      this.balances = balances;
   }

   @Override
   public BalanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(context).inflate(R.layout.row_balance_leave, parent, false);
      return new BalanceViewHolder(view);
   }

   @Override
   public void onBindViewHolder(BalanceViewHolder holder, int position) {
      LeaveType type = balances.get(position);
      holder.nameView.setText(type.getName());
      holder.remainingView.setText(String.valueOf(type.getRemainingCount()));
      holder.appliedView.setText("Applied " + type.getAppliedCount());
   }

   @Override
   public int getItemCount() {
      return balances.size();
   }

   class BalanceViewHolder extends RecyclerView.ViewHolder {
      private TextView nameView;
      private TextView remainingView;
      private TextView appliedView;

      BalanceViewHolder(View view) {
         super(view);
         nameView = view.findViewById(R.id.tv_leave_type);
         remainingView = view.findViewById(R.id.tv_remaining);
         appliedView = view.findViewById(R.id.tv_applied);
      }
   }
}
