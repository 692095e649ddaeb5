package com.gardavik.adapters.planning.dpr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.demohrm.R;
import com.gardavik.model.site.boq.BoqResource;

import java.util.ArrayList;

/**
 * The resources picked for a DPR: name, quantity and unit per row. A tap selects a row; a swipe
 * removes it through the listener, which owns the list. Rows look the same for a new DPR and
 * for one being edited.
 */
public class ResourceAdapter extends RecyclerView.Adapter<ResourceAdapter.ResourceViewHolder> {

    public interface ResourceActionListener {
        void onResourceSelected(int position);

        void onResourceRemoved(int position);

        void onQuantityChanged(int position, double qty);
    }

    private final Context context;
    private final ArrayList<BoqResource> resources;
    private final ResourceActionListener listener;

    public ResourceAdapter(Context context, ArrayList<BoqResource> resources, ResourceActionListener listener, boolean editing) {
        this.context = context;
        this.resources = resources;
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull RecyclerView view, @NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
                listener.onResourceRemoved(holder.getAdapterPosition());
            }
        }).attachToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public ResourceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ResourceViewHolder(LayoutInflater.from(context).inflate(R.layout.row_dpr_resource, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ResourceViewHolder holder, int position) {
        BoqResource resource = resources.get(position);
        holder.nameView.setText(nameOf(resource));
        holder.quantityView.setText(resource.getQuantity() + " " + unitOf(resource));
        holder.itemView.setOnClickListener(v -> listener.onResourceSelected(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return resources.size();
    }

    private static String nameOf(BoqResource resource) {
        if (resource.getLabour() != null) return resource.getLabour().getName();
        if (resource.getMaterial() != null) return resource.getMaterial().getName();
        if (resource.getEquipment() != null) return resource.getEquipment().getName();
        if (resource.getSubContractor() != null) return resource.getSubContractor().getName();
        if (resource.getMixedDesign() != null) return resource.getMixedDesign().getName();
        if (resource.getPolMaster() != null) return resource.getPolMaster().getName();
        return "";
    }

    private static String unitOf(BoqResource resource) {
        if (resource.getLabour() != null) return resource.getLabour().getDisplayName();
        if (resource.getMaterial() != null) return resource.getMaterial().getDisplayName();
        if (resource.getEquipment() != null) return resource.getEquipment().getDisplayName();
        if (resource.getSubContractor() != null) return resource.getSubContractor().getDisplayName();
        if (resource.getMixedDesign() != null) return resource.getMixedDesign().getDisplayName();
        if (resource.getPolMaster() != null) return resource.getPolMaster().getDisplayName();
        return "";
    }

    static class ResourceViewHolder extends RecyclerView.ViewHolder {

        final TextView nameView;
        final TextView quantityView;

        ResourceViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_resource_name);
            quantityView = itemView.findViewById(R.id.tv_resource_quantity);
        }
    }
}
