package com.gardavik.activities.recruitment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.listeners.ResultListener;
import com.gardavik.model.employee.Employee;

import java.util.ArrayList;

/**
 * Employee names to pick from; a tap hands the employee's id and name to the listener.
 */
public class InterviewerAdapter extends RecyclerView.Adapter<InterviewerAdapter.NameHolder> {

    private final Context context;
    private final ArrayList<Employee> employees;
    private final ResultListener listener;

    public InterviewerAdapter(Context context, ArrayList<Employee> employees, ResultListener listener) {
        this.context = context;
        this.employees = employees;
        this.listener = listener;
    }

    @NonNull
    @Override
    public NameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NameHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NameHolder holder, int position) {
        Employee employee = employees.get(position);
        holder.name.setText(employee.getName());
        holder.itemView.setOnClickListener(v -> listener.onResult(1, employee.getId(), employee.getName()));
    }

    @Override
    public int getItemCount() {
        return employees.size();
    }

    static class NameHolder extends RecyclerView.ViewHolder {
        final TextView name;

        NameHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(android.R.id.text1);
        }
    }
}
