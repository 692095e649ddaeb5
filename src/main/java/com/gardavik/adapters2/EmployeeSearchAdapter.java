/*
 * Shows employees as checkbox rows labelled with name and code, for picking several at once. The
 * selection state lives in each Employee's selected flag, so the caller reads the choices back
 * from the same list it passed in. Binding copies the flag onto the checkbox, and a click handler
 * registered once per holder flips both the flag and the checkbox.
 */
package com.gardavik.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.demohrm.R;
import com.gardavik.model.employee.Employee;

import java.util.ArrayList;

public class EmployeeSearchAdapter extends RecyclerView.Adapter<EmployeeSearchAdapter.EmployeeSearchViewHolder> {
    private Context context;
    private ArrayList<Employee> employees;

    public EmployeeSearchAdapter(Context context, ArrayList<Employee> employees) {
        this.context = context;
        this.employees = employees;
    }

    @Override
    public void onBindViewHolder(@NonNull EmployeeSearchViewHolder holder, int position) {
        // The label is the name followed by the code in parentheses with no space between them.
        holder.checkBox.setText(employees.get(position).getName() + "(" + employees.get(position).getCode() + ")");
        // Set on every bind so a recycled row shows this employee's state rather than the state of
        // the employee it showed before.
        holder.checkBox.setChecked(employees.get(position).isSelected());
    }

    @NonNull
    @Override
    public EmployeeSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_emp_search_name, parent, false);
        return new EmployeeSearchViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return employees.size();
    }

    class EmployeeSearchViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        public EmployeeSearchViewHolder(@NonNull View itemView) {
            super(itemView);

            checkBox = itemView.findViewById(R.id.cb_emp_name);
            // Registered once per holder. It finds the employee through getAdapterPosition() at
            // click time, so it follows whichever item is currently bound.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stored flag, not the checkbox's own toggled state, is the source of
                    // truth. Its negation is written to both, so a flag that was false becomes
                    // true and the box shows checked.
                    boolean isChecked = employees.get(getAdapterPosition()).isSelected();
                    checkBox.setChecked(!isChecked);
                    employees.get(getAdapterPosition()).setSelected(!isChecked);
                }
            });
        }
    }
}
