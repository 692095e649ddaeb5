package com.gardavik.adapters.requisition.create;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.demohrm.R;
import com.gardavik.listeners.PairIntListener;
import com.gardavik.model.requisition.create.selection.AttachmentResult;
import com.gardavik.model.requisition.create.selection.BrandSelection;
import com.gardavik.model.requisition.create.selection.CategorySelection;
import com.gardavik.model.requisition.create.selection.DieselEquipment;
import com.gardavik.model.requisition.create.selection.EquipmentSelection;
import com.gardavik.model.requisition.create.selection.IssueSelection;
import com.gardavik.model.requisition.create.selection.ItemSelection;
import com.gardavik.model.requisition.create.selection.LubricantSelection;
import com.gardavik.model.requisition.create.selection.MaterialSelection2;
import com.gardavik.model.requisition.create.selection.MaterialSelection;
import com.gardavik.model.requisition.create.selection.ProjectSelection;
import com.gardavik.model.requisition.create.selection.SelectionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows a new-requisition search found, of whichever kind was searched; a tap reports the
 * row's view id and position.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final PairIntListener listener;
    private final List<SelectionItem> rows = new ArrayList<>();

    public SearchResultAdapter(Context context, PairIntListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private void setRows(List<? extends SelectionItem> found) {
        rows.clear();
        if (found != null) rows.addAll(found);
        notifyDataSetChanged();
    }

    public SelectionItem getSelection(int position) {
        return rows.get(position);
    }

    public void setIssues(List<IssueSelection> rows) {
        setRows(rows);
    }

    public void setChainages(List<AttachmentResult> rows) {
        setRows(rows);
    }

    public void setMaterials(List<MaterialSelection> rows) {
        setRows(rows);
    }

    public void setBrands(List<BrandSelection> rows) {
        setRows(rows);
    }

    public void setEquipments(List<EquipmentSelection> rows) {
        setRows(rows);
    }

    public void setItems(List<ItemSelection> rows) {
        setRows(rows);
    }

    public void setMaterials2(List<MaterialSelection2> rows) {
        setRows(rows);
    }

    public void setCategories(List<CategorySelection> rows) {
        setRows(rows);
    }

    public void setDieselEquipments(List<DieselEquipment> rows) {
        setRows(rows);
    }

    public void setLubricants(List<LubricantSelection> rows) {
        setRows(rows);
    }

    public void setProjects(List<ProjectSelection> rows) {
        setRows(rows);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_search_result, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(rows.get(position).getName());
        holder.itemView.setOnClickListener(v -> listener.onIntPair(v.getId(), holder.getAdapterPosition()));
    }
}
