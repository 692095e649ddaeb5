package com.gardavik.adapters.pnm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.demohrm.R;
import com.gardavik.listeners.PairIntListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The plant and machinery lists' rows: a title, a line below and a status on the right (both
 * empty unless given); a tapped
 * row is marked selected and reported to the listener (section 0, position). While a further page
 * loads, a last row says so; getItem gives null for it.
 */
public abstract class RowAdapter<T> extends RecyclerView.Adapter<RowAdapter.RowHolder> {

    private final Context context;
    private final PairIntListener listener;
    private final List<T> items = new ArrayList<>();
    private boolean loading;
    private int selected = -1;

    protected RowAdapter(Context context, PairIntListener listener) {
        this.context = context;
        this.listener = listener;
    }

    protected abstract String getTitle(T item);

    protected String getSubtitle(T item) {
        return "";
    }

    protected String getStatus(T item) {
        return "";
    }

    public T getItem(int position) {
        return position < items.size() ? items.get(position) : null;
    }

    public void setItems(List<T> list) {
        items.clear();
        if (list != null) items.addAll(list);
        loading = false;
        selected = -1;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selected = -1;
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size() + (loading ? 1 : 0);
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.row_pnm_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        T item = getItem(position);
        holder.title.setText(item == null ? context.getString(R.string.pnm_loading_more) : getTitle(item));
        holder.subtitle.setText(item == null ? "" : getSubtitle(item));
        holder.status.setText(item == null ? "" : getStatus(item));
        holder.itemView.setBackgroundColor(position == selected
                ? ContextCompat.getColor(context, R.color.colorSelected) : 0);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            int previous = selected;
            selected = pos;
            if (previous != -1) notifyItemChanged(previous);
            notifyItemChanged(pos);
            listener.onIntPair(0, pos);
        });
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;
        final TextView status;

        RowHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            subtitle = view.findViewById(R.id.tv_subtitle);
            status = view.findViewById(R.id.tv_status);
        }
    }
}
