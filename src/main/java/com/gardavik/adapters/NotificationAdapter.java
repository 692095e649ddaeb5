/*
 * Renders a notification feed that mixes date header rows and notification rows in one list. Each
 * NotificationRow reports a view type, 0 for a header and 1 for a notification. onCreateViewHolder
 * picks the matching layout and holder, and onBindViewHolder casts the row to DateHeaderItem or
 * NotificationItem to fill it. Headers and notification times are labelled relative to today's and
 * yesterday's dates, which are worked out at each bind. Tapping a notification whose read state is
 * known sends its id, parsed payload JSON and unread flag to the OnNotificationClickListener.
 */
package com.gardavik.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.demohrm.R;
import com.gardavik.model.DateHeaderItem;
import com.gardavik.model.NotificationItem;
import com.gardavik.model.NotificationModels;
import com.gardavik.model.NotificationRow;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.StringUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<NotificationRow> items;

    /**
     * Public and reassignable. It must be non-null whenever a row with a known read state is
     * tapped, because onRowClicked calls it directly.
     */
    public OnNotificationClickListener listener;

    public NotificationAdapter(Context context, List<NotificationRow> items, OnNotificationClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    private void onRowClicked(NotificationItem notificationItem, JSONObject jsonObject, Boolean isUnread, View v) {
        listener.onNotificationClick(notificationItem.getPayload().getId(), jsonObject, isUnread);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        // The type comes from getItemViewType, that is, from the row's getViewType. Each row must
        // report 0 or 1 for a holder to be built here and for the casts in onBindViewHolder to
        // hold.
        switch (viewType) {
            // date header
            case 0:
                View v1 = inflater.inflate(R.layout.row_notification_header, parent, false);
                viewHolder = new HeaderViewHolder(v1);
                break;
            // notification row
            case 1:
                View v = inflater.inflate(R.layout.row_hrm_notification, parent, false);
                viewHolder = new HrmNotificationViewHolder(v);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        Log.d("getItemCount", String.valueOf(items.size()));
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Today and Yesterday are formatted as day/month/year so they compare as strings with
        // header dates and with each notification's converted date. They are worked out again on
        // every bind, so the labels follow the clock as rows are rebound.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 0);
        String Today = sdf.format(calendar.getTime());
        Log.d("Today Date ", Today);

        Calendar yesterdayCalendar = Calendar.getInstance();
        yesterdayCalendar.add(Calendar.DATE, -1);
        String Yesterday = sdf.format(yesterdayCalendar.getTime());
        Log.d("Yesterday Date ", Yesterday);
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case 0:
                DateHeaderItem dateHeaderItem = (DateHeaderItem) items.get(position);
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                String date = dateHeaderItem.getDate();
                // A header whose date matches today's string reads Today, one matching yesterday's
                // reads Yesterday, and any other shows the stored text as it is. A null date
                // leaves the view unchanged.
                if (date != null) {
                    if (Today.equals(date)) {
                        headerViewHolder.dateText.setText("Today");
                    } else if (Yesterday.equals(date)) {
                        headerViewHolder.dateText.setText("Yesterday");
                    } else {
                        headerViewHolder.dateText.setText(date);
                    }
                }
                break;
            case 1:
                NotificationItem notificationItem = (NotificationItem) items.get(position);

                // Stays null when the payload is missing or is not valid JSON, and the click
                // listener then receives null.
                JSONObject jsonObject = null;
                String payload = notificationItem.getPayload().getPayloadJson();
                if (payload != null) {
                    try {
                        jsonObject = new JSONObject(payload);
                        Log.d("jsonObject Payload", jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                HrmNotificationViewHolder groupViewHolder = (HrmNotificationViewHolder) holder;
                // The creation time is first rewritten in a second-precision pattern without a
                // zone, then cut down to day/month/year for the day comparison, so both strings
                // line up with Today and Yesterday.
                String created = DateUtils2.convertDate("yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ss", notificationItem.getPayload().getCreatedAt());
                String date_ = DateUtils2.formatDate(created, "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy");
                if (created != null) {
                    if (Today.equals(date_)) {
                        try {
                            Date date1 = sdf2.parse(created.trim());
                            // Formatting now and parsing it back drops the milliseconds, so both
                            // times are compared at whole-second precision in the same pattern.
                            Date date2 = sdf2.parse(sdf2.format(calendar.getTime()));

                            if (date1 != null && date2 != null) {
                                // Only a time earlier than now gets a label. The gap is split into
                                // whole hours, and the rest into whole minutes. Created at
                                // 09:15:00 with now at 11:40:30 gives 8,730,000 ms, which is 2
                                // hours with 1,530,000 ms left, so the row reads 2 Hours ago.
                                // Created at 11:20:00 gives 0 hours and 20 minutes, so the row
                                // reads 20 Minutes ago.
                                if (date1.getTime() < date2.getTime()) {
                                    long different = date2.getTime() - date1.getTime();

                                    long secondsInMilli = 1000;
                                    long minutesInMilli = secondsInMilli * 60;
                                    long hoursInMilli = minutesInMilli * 60;

                                    int elapsedHours = (int) (different / hoursInMilli);
                                    different = different % hoursInMilli;

                                    int elapsedMinutes = (int) (different / minutesInMilli);

                                    Log.d("difference in hours", String.valueOf(elapsedHours));
                                    if (elapsedHours > 0) {
                                        groupViewHolder.timeText.setText(String.valueOf(elapsedHours) + " Hours ago");
                                    } else {
                                        groupViewHolder.timeText.setText(String.valueOf(elapsedMinutes) + " Minutes ago");
                                    }
                                }
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    } else if (Yesterday.equals(date_)) {
                        // Yesterday's items show only their clock time, in 12-hour form with an
                        // AM/PM marker, after yesterday at. Older items show the same time after
                        // at, with no date.
                        String date1 = DateUtils2.formatDate(created, "yyyy-MM-dd'T'HH:mm:ss", "hh:mm a");
                        groupViewHolder.timeText.setText("yesterday at " + date1);
                    } else {
                        String date1 = DateUtils2.formatDate(created, "yyyy-MM-dd'T'HH:mm:ss", "hh:mm a");
                        groupViewHolder.timeText.setText("at " + date1);
                    }
                }

                // The sender name is written to the view only when it is not empty.
                String notificationName = StringUtils.nullToEmpty(notificationItem.getPayload().getSenderName());
                if (!notificationName.equals("")) {
                    groupViewHolder.nameText.setText(notificationName);
                }

                NotificationModels.NotificationPayload.SenderInfo sender = notificationItem.getPayload().getData().getSender();

                // The code first cancels any pending Picasso load for this view and resets the
                // default picture. This keeps a recycled holder from showing an earlier row's
                // avatar when that load finishes late or when this row has no avatar.
                Picasso.get().cancelRequest(groupViewHolder.profileImage);
                groupViewHolder.profileImage.setImageResource(R.drawable.profile_pic);
                if (sender != null) {
                    String imagePath = StringUtils.nullToEmpty(sender.getAvatarUrl());
                    if (!imagePath.equals("")) {
                        RequestCreator request = Picasso.get().load(imagePath);
                        request.placeholder(R.drawable.profile_pic);
                        request.error(R.drawable.profile_pic);
                        request.into(groupViewHolder.profileImage);
                    }
                }
                final Boolean isUnread = notificationItem.getPayload().isUnread();

                // If the flag is null, this bind sets no background and clears the click handler.
                if (isUnread != null) {
                    if (isUnread) {
                        Log.d("isUnread", isUnread.toString());
                        groupViewHolder.mainLayout.setBackgroundColor(Color.parseColor("#e9f4ff"));
                    } else {
                        groupViewHolder.mainLayout.setBackgroundColor(Color.parseColor("#fefffe"));
                    }
                    // The lambda needs an effectively final reference, so the parsed JSON goes
                    // into a final local. The listener gets the JSON and the unread flag as they
                    // were at bind time.
                    final JSONObject finalJsonObject = jsonObject;
                    groupViewHolder.mainLayout.setOnClickListener(v -> onRowClicked(notificationItem, finalJsonObject, isUnread, v));
                } else {
                    groupViewHolder.mainLayout.setOnClickListener(null);
                }
                break;
        }
    }

    /**
     * Receives the payload id, the parsed payload JSON, which may be null, and the unread flag.
     * The flag is never null here, because rows with a null flag get no click handler.
     */
    public interface OnNotificationClickListener {
        void onNotificationClick(int notificationId, JSONObject jsonObject, Boolean isUnread);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView dateText;

        public HeaderViewHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.tv_date);
        }
    }

    static class HrmNotificationViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameText;

        private final TextView timeText;
        private final CircleImageView profileImage;
        private final RelativeLayout mainLayout;

        public HrmNotificationViewHolder(View view) {
            super(view);
            mainLayout = view.findViewById(R.id.ll_main);
            profileImage = view.findViewById(R.id.iv_profile);
            nameText = view.findViewById(R.id.tv_notification_name);
            timeText = view.findViewById(R.id.tv_time);
        }
    }
}
