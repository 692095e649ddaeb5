/*
 * Lists attendance requests (Account items) as rows of row_pending_attendance_status with no
 * approve or reject controls. Fields are formatted as in the approver list, but the date, both
 * timestamps and the attachment list are null-checked first. Both colour strings go through
 * setColor, which swallows parse errors so a bad colour does not stop the rest of the bind. Any
 * other exception ends in a catch that only prints the stack trace. The info and attachment icons
 * report to PendingActionListener.
 */
package com.gardavik.adapter.hr2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class PendingAttendanceAdapter extends RecyclerView.Adapter<PendingAttendanceAdapter.PendingViewHolder> {

    private final Context context;

    private ArrayList<Account> items;

    private PendingActionListener listener;

    public PendingAttendanceAdapter(Context context, ArrayList<Account> items, PendingActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull PendingViewHolder holder, final int position) {
        try {
            holder.name.setText(items.get(position).getEmployeeName() + "(" + items.get(position).getEmployeeCode() + ")");
            holder.status.setText(items.get(position).getStatus());
            // A missing or malformed status colour leaves the text colour unchanged and binding
            // continues.
            setColor(holder.status, items.get(position).getStatusColor());
            holder.duration.setText(items.get(position).getDuration() + " Hrs");
            holder.reason.setText(items.get(position).getReason());
            // A null date shows empty text instead of reaching formatDate.
            holder.date.setText(items.get(position).getDate() == null ? "" : DateUtils2.formatDate(items.get(position).getDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy"));
            // A time with fractional seconds loses them; one without stays whole.
            String checkinDate = items.get(position).getCheckInDate();
            // Drop the fractional seconds before reformatting
            if (checkinDate != null) {
                checkinDate = checkinDate.split("[.]")[0];
                // The same global flag as the approver list picks between a numeric 24-hour form
                // and a month-name 12-hour form.
                if (AppConstants.useDayFirstFormat) {
                    checkinDate = DateUtils2.convertDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy HH:mm:ss", checkinDate);
                } else {
                    checkinDate = DateUtils2.convertDate("yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy hh:mm a", checkinDate);
                }
            }
            holder.requestId.setText("(" + items.get(position).getRequestId() + ")");
            // A null check-in arrives here as null, which TextView displays as empty text.
            holder.checkInDate.setText(checkinDate);
            // The approved duration goes through formatHours, while the duration above is shown
            // raw; both get the " Hrs" suffix.
            holder.approvedDuration.setText(StringUtils.formatHours(items.get(position).getApprovedDuration()) + " Hrs");
            String checkoutDate = items.get(position).getCheckOutDate();
            if (checkoutDate != null) {
                checkoutDate = checkoutDate.split("[.]")[0];
                if (AppConstants.useDayFirstFormat) {
                    checkoutDate = DateUtils2.convertDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy HH:mm:ss", checkoutDate);
                } else {
                    checkoutDate = DateUtils2.convertDate("yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy hh:mm a", checkoutDate);
                }
            }
            // Same null handling as check-in: a missing check-out shows empty text.
            holder.checkOutDate.setText(checkoutDate);
            holder.attendance.setText(items.get(position).getAttendance());
            // A malformed attendance color is logged, and the work type and attachment icon are
            // still set.
            setColor(holder.attendance, items.get(position).getAttendanceColor());
            holder.reason.setText(items.get(position).getReason());
            holder.workType.setText(StringUtils.formatWorkType(items.get(position).getWorkType()));

            // A null or empty attachment list hides the icon, so there is
            // nothing to tap.
            if (items.get(position).getAttachments() == null || items.get(position).getAttachments().size() == 0) {
                holder.filePhoto.setVisibility(View.GONE);
            } else {
                holder.filePhoto.setVisibility(View.VISIBLE);
            }

            // The listener captures this bind's position, not getAdapterPosition() at click time,
            // and is replaced on every bind.
            holder.filePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onShowApprovers(items.get(position).getAttachments());
                    }
                }
            });
        } catch (Exception e) {
            // Only logs; fields after the failing step keep whatever the recycled holder last
            // showed.
            e.printStackTrace();
        }
    }

    /**
     * Catches IllegalArgumentException for an unknown colour string and NullPointerException for a
     * null one; in both cases the view keeps its previous text colour.
     */
    private void setColor(TextView view, String color) {
        try {
            view.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public PendingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_pending_attendance_status, parent, false);
        return new PendingViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Logs the count under tag "Size" on every call, and RecyclerView calls this often during
        // layout.
        Log.d("Size", String.valueOf(items.size()));
        return items.size();
    }

    /**
     * Views are looked up once per holder; only the info icon gets its listener here.
     */
    class PendingViewHolder extends RecyclerView.ViewHolder {
        TextView approvedDuration;

        TextView name;
        TextView attendance;
        TextView status;
        TextView requestId;
        TextView date;
        TextView checkInDate;
        TextView checkOutDate;
        TextView duration;
        TextView reason;
        ImageView infoIcon;

        TextView workType;
        ImageView filePhoto;

        public PendingViewHolder(@NonNull View itemView) {
            super(itemView);
            approvedDuration = itemView.findViewById(R.id.tv_approvedDuration);
            name = itemView.findViewById(R.id.tv_name);
            attendance = itemView.findViewById(R.id.tv_attendance);
            status = itemView.findViewById(R.id.tv_status);
            requestId = itemView.findViewById(R.id.tv_requestId);
            date = itemView.findViewById(R.id.tv_date);
            checkInDate = itemView.findViewById(R.id.tv_checkindate);
            checkOutDate = itemView.findViewById(R.id.tv_checkoutdate);
            duration = itemView.findViewById(R.id.tv_duration);
            reason = itemView.findViewById(R.id.tv_reason);
            date = itemView.findViewById(R.id.tv_date);
            infoIcon = itemView.findViewById(R.id.iv_info_icon);
            workType = itemView.findViewById(R.id.tv_work_type);
            filePhoto = itemView.findViewById(R.id.iv_file_photo);

            infoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes only the request id of the item at the holder's current adapter
                        // position.
                        listener.onInfoClick(items.get(getAdapterPosition()).getRequestId());
                    }
                }
            });
        }
    }

    /**
     * Implemented by the host screen; onShowApprovers receives the item's attachment list.
     */
    public interface PendingActionListener {
        void onShowApprovers(ArrayList<Attachment> approvers);

        void onInfoClick(String requestId);
    }
}
