/*
 * Binds a list of meal plates to rows that show each plate's name and count. Rows are inflated
 * with the context given at construction, and the item count follows the list's current size.
 */
package com.gardavik.messplates.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.demohrm.R;
import com.gardavik.model.mess.MealPlate;

import java.util.ArrayList;

public class PlateListAdapter extends RecyclerView.Adapter<PlateListAdapter.PlateViewHolder> {

    private Context context;
    /**
     * Kept by reference, so changes to the caller's list appear once the adapter is notified of
     * them.
     */
    private ArrayList<MealPlate> plates;

    public PlateListAdapter(Context context, ArrayList<MealPlate> plates)
    {
        this.context = context;
        this.plates = plates;
    }

    class PlateViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView, countView;
        public PlateViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_name);
            countView = itemView.findViewById(R.id.tv_count);

        }
    }

    @NonNull
    @Override
    public PlateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes attachToRoot as false because RecyclerView adds the row to its parent itself.
        View v = LayoutInflater.from(context).inflate(R.layout.row_mess_plates, parent,false);
        return new PlateViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PlateViewHolder holder, int position) {

        holder.nameView.setText(plates.get(position).getName());
        holder.countView.setText(plates.get(position).getCount());

    }

    @Override
    public int getItemCount() {
        return plates.size();
    }

}
