/*
 * Shows leave requests from a caller-supplied list in a RecyclerView, with one row_hr_request row
 * per LeaveRecord. Binding turns each record into a name with code, a formatted date range, a day
 * count, the reason and a colored status. The action bar is shown only for requests still awaiting
 * a decision. The view holder wires the approve, partially approve and reject buttons to start
 * ApproveLeaveActivity for the row's record, and forwards info-icon taps as a leave id to the
 * optional LeaveListener.
 */
package com.gardavik.adapter.hr;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.hr.leave.ApproveLeaveActivity;
import com.gardavik.demohrm.R;
import com.gardavik.model.leave.LeaveRecord;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;

public class LeaveAdapter extends RecyclerView.Adapter<LeaveAdapter.LeaveViewHolder> {
   private Context context;
   /**
    * Holds the caller's own list object. getItemCount, each bind and each click read it live, so
    * positions must match its current contents.
    */
   private ArrayList<LeaveRecord> leaves;
   /**
    * May be null; only the info icon reads it, and it checks for null first.
    */
   private LeaveListener listener;

   public LeaveAdapter(Context context, ArrayList<LeaveRecord> arrayList, LeaveListener listener) {
      this.context = context;
      this.leaves = arrayList;
      this.listener = listener;
   }

   @Override
   public void onBindViewHolder(LeaveAdapter.LeaveViewHolder holder, int position) {
      TextView name = holder.nameView;
      StringBuilder builder = new StringBuilder();
      // Renders the name followed by the code in parentheses, so a code of 42 gives 'Name (42)'.
      builder.append(this.leaves.get(position).getEmployeeName());
      builder.append(" (");
      builder.append(this.leaves.get(position).getEmployeeCode());
      builder.append(")");
      name.setText(builder.toString());
      holder.designationView
          .setText(this.leaves.get(position).getDesignation());
      holder.leaveTypeView
          .setText(this.leaves.get(position).getLeaveType());
      // Despite its name, duration holds the start date and range holds the end date. Both are
      // stored as yyyy-MM-dd and are shown as day, short month name and year.
      String duration = DateUtils2.convertDateFormat(this.leaves.get(position).getFromDate(), "yyyy-MM-dd", "dd MMM, yyyy");
      String range = DateUtils2.convertDateFormat(this.leaves.get(position).getToDate(), "yyyy-MM-dd", "dd MMM, yyyy");
      String sDate = "<b><font color=#000000>" + duration + "</font></b>";
      String eDate = "<b><font color=#000000>" + range + "</font></b>";
      String date = sDate +  " to " + eDate;
      // Html.fromHtml renders the bold black markup around each date, so the row reads '<start> to
      // <end>' with only the dates emphasised.
      holder.durationView.setText(Html.fromHtml(date));
      // A half-day flag takes precedence, and the stored day count is not shown at all.
      if (this.leaves.get(position).isHalfDay()) {
         holder.dayCountView
             .setText("Half Day");
      } else {
         TextView day = holder.dayCountView;
         StringBuilder str_day = new StringBuilder();
         str_day.append(this.leaves.get(position).getNumberOfDays());
         str_day.append(" Day");
         // Appends the plural suffix for every count other than 0 and 1: 1 gives '1 Day', 2 gives
         // '2 Days' and 0 gives '0 Day'.
         if (this.leaves.get(position).getNumberOfDays() != 0
             && this.leaves.get(position).getNumberOfDays() != 1) {
            str_day.append("s");
         }

         day.setText(str_day.toString());
      }

      holder.reasonView
          .setText(StringUtils.formatText(this.leaves.get(position).getReason()));
      holder.statusView
          .setText(this.leaves.get(position).getStatus());
      // Status is matched case-insensitively. Any value not listed here, such as Pending or
      // InProgress, falls through to the yellow branch. getStatus must not return null here, or
      // equalsIgnoreCase throws.
      if (this.leaves.get(position).getStatus().equalsIgnoreCase("Approved")) {
         TextView tv_statusview = holder.statusView;
         tv_statusview.setTextColor(this.context.getResources().getColor(R.color.colorGreen));
      } else if (this.leaves.get(position).getStatus().equalsIgnoreCase("PartiallyApproved")) {
         TextView tv_status = holder.statusView;
         tv_status.setTextColor(this.context.getResources().getColor(R.color.orange_color));
         // Only this status has its raw value replaced with a spaced label for display.
         holder.statusView.setText("Partially Approved");
      } else if (this.leaves.get(position).getStatus().equalsIgnoreCase("Rejected")) {
         TextView tv_check = holder.statusView;
         tv_check.setTextColor(this.context.getResources().getColor(R.color.colorRed));
      } else if (this.leaves.get(position).getStatus().equalsIgnoreCase("Cancelled")) {
         TextView tv_cancel = holder.statusView;
         tv_cancel.setTextColor(this.context.getResources().getColor(R.color.cancel_color));
      } else {
         TextView tv_start = holder.statusView;
         tv_start.setTextColor(this.context.getResources().getColor(R.color.yellow_color));
      }

      // The action buttons and their divider are shown only while a request is Pending or
      // InProgress. Both views are set in each branch because a recycled row keeps the visibility
      // left by the row it showed before.
      if (this.leaves.get(position).getStatus().equalsIgnoreCase("Pending")
          || this.leaves.get(position).getStatus().equalsIgnoreCase("InProgress")) {
         holder.actionLayout.setVisibility(View.VISIBLE);
         holder.dividerView.setVisibility(View.VISIBLE);
      } else {
         holder.dividerView.setVisibility(View.GONE);
         holder.actionLayout.setVisibility(View.GONE);
      }

   }

   @Override
   public LeaveAdapter.LeaveViewHolder onCreateViewHolder(ViewGroup parent, int i) {
      View view =  LayoutInflater
          .from(this.context)
          .inflate(R.layout.row_hr_request, parent, false);
      return new LeaveAdapter.LeaveViewHolder(view);
   }

   @Override
   public int getItemCount() {
      return this.leaves.size();
   }

   class LeaveViewHolder extends RecyclerView.ViewHolder {
      private TextView nameView;
      private TextView designationView;
      private TextView leaveTypeView;
      private TextView statusView;
      private TextView durationView;
      private TextView dayCountView;
      private TextView reasonView;
      private TextView approveView;
      private TextView partiallyApproveView;
      private TextView rejectView;
      private LinearLayout actionLayout;
      private View dividerView;
      private ImageView infoIconView;

      public LeaveViewHolder(View view) {
         super(view);
         ImageView profileView = view.findViewById(R.id.iv_profile);
         this.nameView = view.findViewById(R.id.tv_name);
         this.designationView = view.findViewById(R.id.tv_designation);
         this.leaveTypeView = view.findViewById(R.id.tv_leave_type);
         this.statusView = view.findViewById(R.id.tv_status);
         this.durationView = view.findViewById(R.id.tv_duration);
         this.dayCountView = view.findViewById(R.id.tv_number_of_day);
         this.reasonView = view.findViewById(R.id.tv_reason);
         this.approveView = view.findViewById(R.id.tv_approve);
         this.partiallyApproveView = view.findViewById(R.id.tv_partially_approve);
         this.rejectView = view.findViewById(R.id.tv_reject);
         this.actionLayout = view.findViewById(R.id.ll_action);
         this.dividerView = view.findViewById(R.id.view_divider);
         this.infoIconView = view.findViewById(R.id.iv_info_icon);

         // Each button opens the same screen with an action code: "1" approve, "3" reject.
         // Partially approve opens approve mode too, where narrowing the dates makes it partial
         // (ApproveLeaveActivity treats every code but "1" as reject).
         this.approveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // getAdapterPosition gives the row's current index in leaves at click time, not the
               // index it was bound with.
               context.startActivity(ApproveLeaveActivity
                   .createIntent(context, "1", (LeaveRecord) leaves
                       .get(getAdapterPosition())));
            }
         });
         this.partiallyApproveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               context.startActivity(ApproveLeaveActivity
                   .createIntent(context, "1", (LeaveRecord) leaves
                       .get(getAdapterPosition())));
            }
         });
         this.rejectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               context.startActivity(ApproveLeaveActivity
                   .createIntent(context, "3", (LeaveRecord) leaves
                       .get(getAdapterPosition())));
            }
         });
         this.infoIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if (listener != null) {
                  // Passes only the leave id of the record at the current adapter position.
                  listener.onInfoClick(((LeaveRecord) leaves.get(getAdapterPosition())).getLeaveId());
               }

            }
         });
      }
   }

   /**
    * Receives the leave id of the row whose info icon was tapped.
    */
   public interface LeaveListener {
      void onInfoClick(int leaveId);
   }
}
