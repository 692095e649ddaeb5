package com.gardavik.adapter.hr2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.demohrm.R;
import com.gardavik.listeners.ResultListener;
import com.gardavik.model.attendance.Geofence;

import java.util.ArrayList;

/**
 * Lists locations by name and address; a tapped row reports its id and name to the listener.
 */
public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.LocationViewHolder> {

    private final Context context;
    private final ArrayList<Geofence> locations;
    private final ResultListener listener;

    public LocationAdapter(Context context, ArrayList<Geofence> locations, ResultListener listener) {
        this.context = context;
        this.locations = locations;
        this.listener = listener;
    }

    @NonNull
    @Override
    public LocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LocationViewHolder(LayoutInflater.from(context).inflate(R.layout.row_location, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LocationViewHolder holder, int position) {
        Geofence location = locations.get(position);
        holder.name.setText(location.getName());
        holder.address.setText(location.getAddress());
        holder.itemView.setOnClickListener(v -> listener.onResult(1, location.getId(), location.getName()));
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    static class LocationViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;

        LocationViewHolder(@NonNull View view) {
            super(view);
            name = view.findViewById(R.id.tv_location_name);
            address = view.findViewById(R.id.tv_location_address);
        }
    }
}
