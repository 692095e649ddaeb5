package com.gardavik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.demohrm.R;
import com.gardavik.listeners.PairIntListener;
import com.gardavik.model.site.SiteItem;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists sites to pick one. A tap selects the row and reports its position among the shown rows
 * and the site's index in the full list.
 */
public class SiteListAdapter extends RecyclerView.Adapter<SiteListAdapter.SiteViewHolder> {
    private Context context;
    private ArrayList<SiteItem> sites;
    private PairIntListener listener;
    /**
     * Indexes into sites of the rows shown, in order.
     */
    private ArrayList<Integer> shown = new ArrayList<>();
    private int selectedIndex = -1;

    public SiteListAdapter(Context context, ArrayList<SiteItem> sites, PairIntListener listener) {
        this.context = context;
        this.sites = sites;
        this.listener = listener;
        filter("");
    }

    /**
     * Shows only the sites whose name contains the query, ignoring case.
     */
    public void filter(String query) {
        String needle = query.trim().toLowerCase(Locale.getDefault());
        shown.clear();
        for (int i = 0; i < sites.size(); i++) {
            if (sites.get(i).getSiteName().toLowerCase(Locale.getDefault()).contains(needle)) {
                shown.add(i);
            }
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    @Override
    public SiteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_site, parent, false);
        return new SiteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SiteViewHolder holder, int position) {
        int siteIndex = shown.get(position);
        holder.nameText.setText(sites.get(siteIndex).getSiteName());
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context,
                siteIndex == selectedIndex ? R.color.colorSelected : android.R.color.transparent));
        holder.itemView.setOnClickListener(v -> {
            selectedIndex = siteIndex;
            notifyDataSetChanged();
            listener.onIntPair(holder.getAdapterPosition(), siteIndex);
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    static class SiteViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        SiteViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_site_name);
        }
    }
}
