/*
 * Lists attendance details, each row showing a name, a designation and a contact, with a call icon
 * on each row. The list starts empty and is filled through setItems. Tapping a row's call icon
 * reports the previously tapped position and the new one to the PairIntListener, then remembers
 * the new one.
 */
package com.gardavik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.demohrm.R;
import com.gardavik.diesel.AttendanceDetail;
import com.gardavik.listeners.PairIntListener;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ActionsAdapter extends RecyclerView.Adapter<ActionsAdapter.ActionsViewHolder> {
    private Context context;
    /**
     * Owned by the adapter: setItems copies entries into it rather than keeping the caller's list.
     */
    private ArrayList<AttendanceDetail> items;
    private PairIntListener listener;
    /**
     * Shared by every holder of this adapter, and -1 until the first call-icon tap.
     */
    private int selectedPosition = -1;

    public ActionsAdapter(Context context, PairIntListener listener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    public AttendanceDetail getItem(int position) {
        return items.get(position);
    }

    @Override
    public ActionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.row_notification_actions, parent, false);
        return new ActionsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ActionsViewHolder holder, int position) {
        AttendanceDetail item = items.get(position);
        // The name and designation go through StringUtils.toTitleCase, and the contact is shown as
        // stored.
        holder.headerText.setText(String.format(Locale.getDefault(), "%s", StringUtils.toTitleCase(item.getName())));
        holder.extraText.setText(String.format(Locale.getDefault(), "Designation - %s", StringUtils.toTitleCase(item.getDesignation())));
        holder.extraText2.setText(String.format(Locale.getDefault(), "Contact - %s", item.getContact()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears the old entries first, so a null list leaves the adapter empty, and then redraws
     * every row.
     */
    public void setItems(List<AttendanceDetail> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        this.notifyDataSetChanged();
    }

    class ActionsViewHolder extends RecyclerView.ViewHolder {
        private TextView headerText;
        private TextView extraText;
        private TextView extraText2;

        private ImageView callIcon;

        public ActionsViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.tv_notification_header);
            extraText = itemView.findViewById(R.id.tv_notification_extra);
            extraText2 = itemView.findViewById(R.id.tv_notification_extra2);
            callIcon = itemView.findViewById(R.id.iv_call);
            // Only the call icon is wired here, so a tap elsewhere on the row does nothing.
            callIcon.setOnClickListener(this::onCallClicked);
            ViewUtils.setMarquee(extraText2);
        }

        private void onCallClicked(View v) {
            if (listener == null) return;
            // The previous value is sent before it is overwritten, so tapping row 3 and then row 5
            // gives (-1, 3) and then (3, 5). With no listener, nothing is recorded.
            listener.onIntPair(selectedPosition, getAdapterPosition());
            selectedPosition = getAdapterPosition();
        }
    }
}
