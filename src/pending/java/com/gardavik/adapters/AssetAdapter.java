/*
 * Lists asset items with a name and up to three detail lines: category, asset code, and a value
 * with its unit. The list starts empty and is filled by setItems. The mode given at construction
 * is passed to each item's getValue, so one adapter shows one kind of value for every row. Row
 * taps report the previous and the new position to the PairIntListener.
 */
package com.gardavik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.demohrm.R;
import com.gardavik.diesel.AssetItem;
import com.gardavik.listeners.PairIntListener;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AssetAdapter extends RecyclerView.Adapter<AssetAdapter.AssetViewHolder> {
    private Context context;
    /**
     * Set once at construction and never changed after that.
     */
    private int mode;
    private ArrayList<AssetItem> items;
    private PairIntListener listener;
    private int selectedPosition = -1;

    public AssetAdapter(Context context, int mode, PairIntListener listener) {
        this.context = context;
        this.mode = mode;
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public AssetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.row_notification_items, parent, false);
        return new AssetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AssetViewHolder holder, int position) {
        AssetItem item = items.get(position);
        holder.headerText.setText(item.getName());
        // Each detail line is built from a label and a dash argument, then handed with its view to
        // StringUtils.setTextOrHide. The header is always set from the name.
        StringUtils.setTextOrHide(holder.categoryText, StringUtils.formatField("Category", "-", item.getCategory()));
        StringUtils.setTextOrHide(holder.assetCodeText, StringUtils.formatField("Asset Code", "-", item.getAssetCode()));
        StringUtils.setTextOrHide(holder.valueText, StringUtils.formatValue(item.getValue(mode), item.getUnit()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null list clears the adapter. Otherwise the entries are copied into its own list, and then
     * every row is redrawn.
     */
    public void setItems(List<AssetItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        this.notifyDataSetChanged();
    }

    class AssetViewHolder extends RecyclerView.ViewHolder {
        private TextView headerText;
        private TextView categoryText;
        private TextView assetCodeText;
        private TextView valueText;

        public AssetViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.tv_notification_header);
            categoryText = itemView.findViewById(R.id.tv_notification_extra);
            assetCodeText = itemView.findViewById(R.id.tv_notification_extra2);
            valueText = itemView.findViewById(R.id.tv_notification_extra3);

            itemView.setOnClickListener(this::onItemClicked);
        }

        private void onItemClicked(View v) {
            if (listener == null) return;
            // Sends the earlier selection, which is -1 before any tap, then stores the new
            // position. Taps on rows 2 and then 0 give (-1, 2) and (2, 0).
            listener.onIntPair(selectedPosition, getAdapterPosition());
            selectedPosition = getAdapterPosition();
        }
    }
}
