/*
 * Displays project rows from the caller's list, showing name, code, global flag, description and
 * start and end dates. The context given to the constructor inflates row_project_list_view.
 * Binding reads each field from the Project at the position and formats both dates through
 * DateUtils2. No click handling is attached.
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
import com.gardavik.model.task.Project;
import com.gardavik.util.DateUtils2;

import java.util.ArrayList;

public class ProjectListAdapter extends RecyclerView.Adapter<ProjectListAdapter.ProjectViewHolder> {

    private Context context;
    /**
     * Shared with the caller by reference, so changes show only after the caller notifies the
     * adapter.
     */
    private ArrayList<Project> projects;

    public ProjectListAdapter(Context context, ArrayList<Project> projects) {
        this.context = context;
        this.projects = projects;
    }

    @Override
    public void onBindViewHolder(@NonNull ProjectViewHolder holder, int position) {
        holder.nameView.setText(projects.get(position).getName());
        holder.codeView.setText(projects.get(position).getCode());
        // True shows "(Yes)" and false shows "(No)", with the parentheses included in the text.
        holder.globalView.setText(projects.get(position).isGlobal() ? "(Yes)" : "(No)");
        holder.descriptionView.setText(projects.get(position).getDescription());
        // Both dates are parsed from a seconds-precision timestamp without a zone and shown as
        // day, short month name and year, so the time of day is dropped.
        holder.startDateView.setText(DateUtils2.formatDate(projects.get(position).getStartDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy"));
        holder.endDateView.setText(DateUtils2.formatDate(projects.get(position).getEndDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy"));
    }

    @NonNull
    @Override
    public ProjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_project_list_view, parent, false);
        return new ProjectViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    /**
     * Caches the six text views, and each id must exist in row_project_list_view.
     */
    class ProjectViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView codeView;
        private TextView globalView;
        private TextView descriptionView;
        private TextView startDateView;
        private TextView endDateView;

        public ProjectViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_project_name);
            codeView = itemView.findViewById(R.id.tv_project_code);
            globalView = itemView.findViewById(R.id.tv_is_global);
            descriptionView = itemView.findViewById(R.id.tv_descriptions);
            startDateView = itemView.findViewById(R.id.tv_start_date);
            endDateView = itemView.findViewById(R.id.tv_end_date);
        }
    }
}
