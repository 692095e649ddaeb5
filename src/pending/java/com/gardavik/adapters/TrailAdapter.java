/*
 * Lists audit entries sorted by TrailDateComparator. Each row shows the entry's status and a line
 * of the form By author (reference) on label. setItems sorts the entries and copies them in. A row
 * tap sends the previous and the new position to the PairIntListener, then stores the new one.
 */
package com.gardavik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.demohrm.R;
import com.gardavik.history.AuditEntry;
import com.gardavik.listeners.PairIntListener;
import com.gardavik.util.StringUtils;
import com.gardavik.util.TrailDateComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class TrailAdapter extends RecyclerView.Adapter<TrailAdapter.TrailViewHolder> {
    private Context context;
    private ArrayList<AuditEntry> items;
    private PairIntListener listener;
    /**
     * Shared across holders, it remembers only the last tapped position.
     */
    private int selectedPosition = -1;

    public TrailAdapter(Context context, PairIntListener listener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public TrailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.row_notification_trails, parent, false);
        return new TrailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TrailViewHolder holder, int position) {
        AuditEntry item = items.get(position);
        holder.headerText.setText(String.format(Locale.getDefault(), "%s", item.getStatus()));
        // The author and reference are title-cased, and the label is shown as stored in the on
        // slot.
        holder.extraText.setText(String.format(Locale.getDefault(), "By %s (%s) on %s", StringUtils.toTitleCase(item.getAuthor()), StringUtils.toTitleCase(item.getReference()), item.getLabel()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Sorts the passed list itself, which reorders the caller's list, before copying the entries
     * in and redrawing every row. A null list is not accepted.
     */
    public void setItems(List<AuditEntry> items) {
        Collections.sort(items, new TrailDateComparator());
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    class TrailViewHolder extends RecyclerView.ViewHolder {
        private TextView headerText;
        private TextView extraText;

        public TrailViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.tv_notification_header);
            extraText = itemView.findViewById(R.id.tv_notification_extra);
            itemView.setOnClickListener(this::onItemClicked);
        }

        private void onItemClicked(View v) {
            if (listener == null) return;
            listener.onIntPair(selectedPosition, getAdapterPosition());
            // The first tap reports -1 as the previous position. With no listener, there is no
            // report and no update.
            selectedPosition = getAdapterPosition();
        }
    }
}
