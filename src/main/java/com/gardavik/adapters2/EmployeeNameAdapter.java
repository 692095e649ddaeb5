/*
 * Displays a read-only list of employee names, with one row_emp_name row per employee in the
 * caller's list. The context passed to the constructor inflates the rows. Binding only sets the
 * name text, so the adapter has no click handling or selection state.
 */
package com.gardavik.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.demohrm.R;
import com.gardavik.model.employee.Employee;

import java.util.ArrayList;

public class EmployeeNameAdapter extends RecyclerView.Adapter<EmployeeNameAdapter.EmployeeNameViewHolder> {
    private Context context;
    /**
     * Shared with the caller by reference, so the caller must notify the adapter after changing
     * it.
     */
    private ArrayList<Employee> employees;

    public EmployeeNameAdapter(Context context, ArrayList<Employee> employees) {
        this.context = context;
        this.employees = employees;
    }

    @Override
    public void onBindViewHolder(@NonNull EmployeeNameViewHolder holder, int position) {
        // Only the name is shown. Other employee fields are ignored.
        holder.nameView.setText(employees.get(position).getName());
    }

    @NonNull
    @Override
    public EmployeeNameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_emp_name, parent, false);
        return new EmployeeNameViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return employees.size();
    }

    /**
     * Caches the single tv_name view for each row.
     */
    class EmployeeNameViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public EmployeeNameViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
