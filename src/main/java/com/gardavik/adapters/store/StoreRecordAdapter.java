package com.gardavik.adapters.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.demohrm.R;
import com.gardavik.listeners.PairIntListener;
import com.gardavik.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list of store records (requisitions, indents): one row per record with a title, two
 * lines and a state, and a loading row at the end while the next page loads. A tapped row shows
 * a progress spinner until the selection is reset; the tap reports the view id and position.
 */
public abstract class StoreRecordAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_RECORD = 0, TYPE_LOADING = 1;

    private final Context context;
    private final PairIntListener listener;
    private final List<T> items = new ArrayList<>();
    private boolean loading;
    private int selected = -1;

    protected StoreRecordAdapter(Context context, PairIntListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The row's texts: title, two lines and the state. */
    protected abstract String[] texts(T item);

    public T getItem(int position) {
        return items.get(position);
    }

    /** Shows the list, ends the loading row and clears the tapped row. */
    public void setItems(List<T> list) {
        items.clear();
        if (list != null) items.addAll(list);
        loading = false;
        selected = -1;
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    public void resetSelection() {
        selected = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? TYPE_RECORD : TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_RECORD ? R.layout.row_store_record : R.layout.row_loading;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_RECORD) return;
        String[] texts = texts(items.get(position));
        int[] ids = {R.id.tv_title, R.id.tv_line1, R.id.tv_line2, R.id.tv_status};
        for (int i = 0; i < ids.length; i++) ((TextView) holder.itemView.findViewById(ids[i])).setText(texts[i]);
        ProgressBar progress = holder.itemView.findViewById(R.id.pb_row);
        ViewUtils.setVisible(position == selected, progress);
        holder.itemView.setOnClickListener(v -> {
            if (selected != -1) return;
            selected = holder.getAdapterPosition();
            notifyItemChanged(selected);
            listener.onIntPair(v.getId(), selected);
        });
    }
}
