package com.gardavik.adapters.diesel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.demohrm.R;
import com.gardavik.diesel.Diesel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of diesel requisitions: the type icon, who or what the diesel is for and the quantity.
 */
public class DieselAdapter extends RecyclerView.Adapter<DieselAdapter.Holder> {

    public interface RowListener {
        void onRowClicked(Diesel diesel);
    }

    private final RowListener listener;
    private final List<Diesel> items = new ArrayList<>();

    public DieselAdapter(RowListener listener) {
        this.listener = listener;
    }

    public void setItems(List<Diesel> diesels) {
        items.clear();
        if (diesels != null) items.addAll(diesels);
        notifyDataSetChanged();
    }

    public Diesel getItem(int position) {
        return items.get(position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_diesel, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Diesel diesel = items.get(position);
        int[] icons = diesel.getIconResIds();
        holder.icon.setBackgroundResource(icons[0]);
        holder.icon.setImageResource(icons[1]);
        holder.label.setText(diesel.getDisplayLabel());
        holder.name.setText(diesel.getDisplayName());
        holder.quantity.setText(holder.itemView.getContext().getString(R.string.diesel_quantity,
                diesel.isOpen() ? diesel.getQuantityRequested() : diesel.getIssuedQuantity()));
        holder.itemView.setOnClickListener(v -> listener.onRowClicked(diesel));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;
        final TextView name;
        final TextView quantity;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_diesel_type);
            label = view.findViewById(R.id.tv_diesel_label);
            name = view.findViewById(R.id.tv_diesel_name);
            quantity = view.findViewById(R.id.tv_diesel_quantity);
        }
    }
}
