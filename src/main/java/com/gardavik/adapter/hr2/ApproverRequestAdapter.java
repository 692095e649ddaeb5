/*
 * Shows attendance requests (Account items) as rows of row_attendance_request_approver, with the
 * controls an approver needs. onBindViewHolder copies each item's fields into the row. It
 * reformats the date and check-in/out timestamps through DateUtils2 and colours the status and
 * attendance texts from the colour strings the item carries. The view holder wires the approve,
 * partial-approve, reject and info controls to an ApproverActionListener once per holder. The
 * attachment icon's listener is set again on every bind. The action strip and its divider appear
 * only when the status equals "Pending" ignoring case.
 */
package com.gardavik.adapter.hr2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.constants.AppConstants;
import com.gardavik.demohrm.R;
import com.gardavik.model.Attachment;
import com.gardavik.model.attendance.Account;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;

public class ApproverRequestAdapter extends RecyclerView.Adapter<ApproverRequestAdapter.ApproverViewHolder> {

    private Context context;

    /**
     * The caller's list is kept by reference, not copied, so edits to it show only after the
     * matching notify call on this adapter.
     */
    private ArrayList<Account> items;

    /**
     * May be null; every click handler checks for null before calling it.
     */
    private ApproverActionListener listener;

    public ApproverRequestAdapter(Context context, ArrayList<Account> items, ApproverActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ApproverViewHolder holder, final int position) {
        try {
            // Name and code are joined with no space, e.g. name "A" and code "E1" give "A(E1)".
            holder.name.setText(items.get(position).getEmployeeName() + "(" + items.get(position).getEmployeeCode() + ")");
            holder.status.setText(items.get(position).getStatus());
            holder.workType.setText(StringUtils.formatWorkType(items.get(position).getWorkType()));
            // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a known colour name and throws
            // IllegalArgumentException otherwise.
            holder.status.setTextColor(Color.parseColor(items.get(position).getStatusColor()));
            holder.requestId.setText("(" + items.get(position).getRequestId() + ")");
            holder.duration.setText(items.get(position).getDuration() + " Hrs");
            holder.reason.setText(items.get(position).getReason());
            holder.approvedDuration.setText(StringUtils.formatHours(items.get(position).getApprovedDuration()) + " Hrs");
            // Input must match the pattern with no fractional seconds. The output is a two-digit
            // day, short month name, a comma and a four-digit year.
            holder.date.setText(DateUtils2.formatDate(items.get(position).getDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy"));
            // A time with fractional seconds loses them; one without stays whole.
            String checkinDate = items.get(position).getCheckInDate();
            // Drop the fractional seconds before reformatting
            checkinDate = checkinDate.split("[.]")[0];

            // The global flag is read on every bind. True gives numeric day/month/year with a
            // 24-hour time; false gives a month name with a 12-hour time and AM/PM.
            if (AppConstants.useDayFirstFormat) {
                checkinDate = DateUtils2.convertDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy HH:mm:ss", checkinDate);
            } else {
                checkinDate = DateUtils2.convertDate("yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy hh:mm a", checkinDate);
            }

            // Writes the converted check-in text to standard output on every bind.
            System.out.println(checkinDate);

            holder.checkInDate.setText(checkinDate);

            String checkoutDate = items.get(position).getCheckOutDate();
            // Same trimming as check-in: only the text before the first dot is kept, so a time
            // ending ":00.500" becomes ":00".
            checkoutDate = checkoutDate.split("[.]")[0];
            String checkOutDate;
            if (AppConstants.useDayFirstFormat) {
                checkOutDate = DateUtils2.convertDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy HH:mm:ss", checkoutDate);
            } else {
                checkOutDate = DateUtils2.convertDate("yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy hh:mm a", checkoutDate);
            }
            holder.checkOutDate.setText(checkOutDate);
            holder.attendance.setText(items.get(position).getAttendance());
            holder.attendance.setTextColor(Color.parseColor(items.get(position).getAttendanceColor()));
            holder.reason.setText(items.get(position).getReason());

            // An empty list hides the icon. A null list throws here and ends in the catch, which
            // also hides it.
            if (items.get(position).getAttachments().size() == 0) {
                holder.filePhoto.setVisibility(View.GONE);
            } else {
                holder.filePhoto.setVisibility(View.VISIBLE);
            }

            // The listener is replaced on every bind and captures this bind's position rather than
            // reading getAdapterPosition() at click time.
            holder.filePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onShowApprovers(items.get(position).getAttachments());
                    }
                }
            });


            // A null status throws here and lands in the catch.
            if (items.get(position).getStatus().equalsIgnoreCase("Pending")) {
                holder.actionLayout.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
                holder.actionLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The literal is compared first, so a null status yields GONE instead of a second
            // exception; e.g. status null hides both the action strip and the divider.
            int actions = "Pending".equalsIgnoreCase(items.get(position).getStatus()) ? View.VISIBLE : View.GONE;
            holder.actionLayout.setVisibility(actions);
            holder.divider.setVisibility(actions);
            // After any failure the attachment icon is hidden, whatever the list holds.
            holder.filePhoto.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public ApproverViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent only supplies layout params and RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.row_attendance_request_approver, parent, false);
        return new ApproverViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Views are looked up once per holder. The four action listeners set here stay with the holder
     * across rebinds and read the current adapter position when tapped.
     */
    class ApproverViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        TextView requestId;

        TextView attendance;
        TextView status;
        TextView date;
        TextView checkInDate;
        TextView checkOutDate;
        TextView duration;
        TextView reason;
        ImageView infoIcon, filePhoto;
        TextView workType;
        TextView approvedDuration;

        private TextView approveButton, partialApproveButton, rejectButton;

        private View divider;

        private LinearLayout actionLayout;

        public ApproverViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            requestId = itemView.findViewById(R.id.tv_requestId);
            attendance = itemView.findViewById(R.id.tv_attendance);
            status = itemView.findViewById(R.id.tv_status);
            date = itemView.findViewById(R.id.tv_date);
            checkInDate = itemView.findViewById(R.id.tv_checkindate);
            checkOutDate = itemView.findViewById(R.id.tv_checkoutdate);
            duration = itemView.findViewById(R.id.tv_duration);
            reason = itemView.findViewById(R.id.tv_reason);
            date = itemView.findViewById(R.id.tv_date);
            approveButton = itemView.findViewById(R.id.tv_approve);
            partialApproveButton = itemView.findViewById(R.id.tv_partially_approve);
            rejectButton = itemView.findViewById(R.id.tv_reject);
            infoIcon = itemView.findViewById(R.id.iv_info_icon);
            divider = itemView.findViewById(R.id.view_divider);
            actionLayout = itemView.findViewById(R.id.ll_action);
            approvedDuration = itemView.findViewById(R.id.tv_approvedDuration);
            workType = itemView.findViewById(R.id.tv_work_type);
            filePhoto = itemView.findViewById(R.id.iv_file_photo);

            approveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() returns NO_POSITION (-1) while the holder is removed or
                    // waiting for layout; the check keeps items.get from being called with -1.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onApproveClick(items.get(getAdapterPosition()));
                    }
                }
            });

            partialApproveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onPartialApproveClick(items.get(getAdapterPosition()));
                    }
                }
            });

            rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onRejectClick(items.get(getAdapterPosition()));
                    }
                }
            });

            infoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // Only the request id string is passed, not the whole item.
                        listener.onInfoClick(items.get(getAdapterPosition()).getRequestId());
                    }
                }
            });
        }
    }

    /**
     * Callbacks the host screen implements. onShowApprovers receives the item's attachment list,
     * and the other three action callbacks receive the whole request.
     */
    public interface ApproverActionListener {
        void onShowApprovers(ArrayList<Attachment> approvers);

        void onInfoClick(String requestId);

        void onRejectClick(Account requestItem);

        void onApproveClick(Account requestItem);

        void onPartialApproveClick(Account requestItem);
    }


}
