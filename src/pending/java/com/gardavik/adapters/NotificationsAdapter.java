/*
 * Lists notifications sorted by NotificationComparator. Each row shows the id and title, the
 * subheader and extra, the author with role and date, and a status badge styled by
 * ViewUtils.setBadgeStyle. setItems sorts the entries and copies them in. A row tap reports the
 * previous and the new position to the PairIntListener, then stores the new one.
 */
package com.gardavik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.demohrm.R;
import com.gardavik.diesel.Notification2;
import com.gardavik.listeners.PairIntListener;
import com.gardavik.util.NotificationComparator;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.NotificationViewHolder> {
    private Context context;
    private ArrayList<Notification2> items;
    private PairIntListener listener;
    /**
     * Shared by every row of this adapter, and -1 until the first tap.
     */
    private int selectedPosition = -1;

    public NotificationsAdapter(Context context, PairIntListener listener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    public Notification2 getItem(int position) {
        return items.get(position);
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.row_notifications, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        Notification2 item = items.get(position);
        // For example, id 12 with title Leave gives 12 - Leave.
        holder.headerText.setText(String.format(Locale.getDefault(), "%d - %s", item.getId(), item.getTitle()));
        holder.subheaderText.setText(String.format(Locale.getDefault(), "%s - %s", item.getSubheader(), item.getExtra()));
        // The author name and role are title-cased, and the date is shown as the item stores it.
        holder.extraText.setText(String.format(Locale.getDefault(), "By %s (%s) on %s", StringUtils.toTitleCase(item.getAuthorName()), StringUtils.toTitleCase(item.getAuthorRole()), item.getDate()));
        ViewUtils.setBadgeStyle(item.getStatus(), holder.badgeText);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Sorts the passed list in place, so the caller's list is reordered too. It then replaces this
     * adapter's entries with a copy and redraws every row. The list must not be null.
     */
    public void setItems(List<Notification2> items) {
        Collections.sort(items, new NotificationComparator());
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    class NotificationViewHolder extends RecyclerView.ViewHolder {
        private TextView headerText;
        private TextView subheaderText;
        private TextView extraText;

        private TextView badgeText;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.tv_notification_header);
            subheaderText = itemView.findViewById(R.id.tv_notification_subheader);
            extraText = itemView.findViewById(R.id.tv_notification_extra);
            badgeText = itemView.findViewById(R.id.tv_notification_badge);
            itemView.setOnClickListener(this::onItemClicked);
        }

        private void onItemClicked(View v) {
            // Called with no null check, so the adapter must be built with a listener. Taps on
            // rows 4 and then 1 report (-1, 4) and (4, 1).
            listener.onIntPair(selectedPosition, getAdapterPosition());
            selectedPosition = getAdapterPosition();
        }
    }
}
