/*
 * Lists task assignments in a RecyclerView using row_task_user rows. The rows come from an
 * internal list that starts empty and is replaced through setTasks. Binding shows the assigner,
 * with a '+N more' suffix when there are several, plus a status label and color, the task name,
 * code, assignment time, duration and priority. Taps on the whole row, the trail area and the chat
 * area are reported to TaskListener, using ids read from the task at the holder's current
 * position.
 */
package com.gardavik.adapters2;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.constants.AppConstants;
import com.gardavik.demohrm.R;
import com.gardavik.model.employee.Employee;
import com.gardavik.model.task.TaskDetail;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {
   private Context context;
   /**
    * Owned by the adapter and never handed out, so setTasks is the only way to change the rows.
    */
   private List<TaskDetail> tasks;
   private TaskListener listener;

   public TaskAdapter(Context context, String string, TaskListener listener) {
      this.context = context;
      this.listener = listener;
      this.tasks = new ArrayList<>();
   }

   @Override
   public void onBindViewHolder(TaskViewHolder task_viewholder, int i) {
      TaskDetail model = this.tasks.get(i);
      // An empty assigner list shows '_' instead of a name. getAssignedBy must return a list, not
      // null.
      if (model.getAssignedBy().size() <= 0) {
            task_viewholder.assignedByView.setText("_");
      } else if (model.getAssignedBy().size() == 1) {
            task_viewholder.assignedByView
                    .setText(((Employee) model.getAssignedBy().get(0)).getName());
      } else {
            // With three assigners the text becomes the first name followed by a colored ' +2
            // more'. The name is HTML-escaped before it is joined with the markup, so characters
            // such as < or & show literally instead of being parsed by Html.fromHtml.
            String s = "<font color='#0A8BFA'> +" + (model.getAssignedBy().size() - 1) + " more</font>";
            String s1 = TextUtils.htmlEncode(((Employee) model.getAssignedBy().get(0)).getName()) + s;
            task_viewholder.assignedByView.setText(Html.fromHtml(s1));
      }

      task_viewholder.statusView.setText(AppConstants.TaskStatus.labelOf(model.getStatus()));
      // Falls back to gray when the status color is missing or cannot be parsed
      boolean statusColored = false;
      if (model.getStatusColor() != null) {
         if (!model.getStatusColor().isEmpty()) {
            try {
               // Color.parseColor throws on strings it cannot read, for example a value without a
               // leading '#'. The catch absorbs that so the row still binds.
               task_viewholder.statusView.setTextColor(Color.parseColor(model.getStatusColor()));
               statusColored = true;
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }
      if (!statusColored) {
         // Set explicitly because a recycled holder would otherwise keep the color of the row it
         // last showed.
         task_viewholder.statusView.setTextColor(context.getResources().getColor(R.color.colorDarkGray));
      }

      task_viewholder.taskNameView.setText(model.getTaskName());
      task_viewholder.codeView.setText(model.getCode());
      task_viewholder.assignedOnView.setText(model.getAssignedOn());
      // Hours and minutes are shown as stored, with no zero padding, so 2 and 5 give '2 Hrs 5
      // mins'.
      task_viewholder.durationView.setText(model.getHours() + " Hrs " + model.getMinutes() + " mins");
      task_viewholder.priorityView.setText(model.getPriority());
   }

   @Override
   public TaskAdapter.TaskViewHolder onCreateViewHolder(ViewGroup parent, int i) {
      View view = LayoutInflater.from(this.context).inflate(R.layout.row_task_user, parent, false);
      return new TaskAdapter.TaskViewHolder(view);
   }

   /**
    * A null list is ignored and the current rows stay. Otherwise the elements are copied into the
    * internal list, so later adds or removes on the caller's list do not affect the adapter, and
    * then every row is redrawn.
    */
   public void setTasks(List<TaskDetail> list) {
      if (list != null) {
         this.tasks.clear();
         this.tasks.addAll(list);
         this.notifyDataSetChanged();
      }

   }

   @Override
   public int getItemCount() {
      return this.tasks.size();
   }

   class TaskViewHolder extends RecyclerView.ViewHolder {
      TextView assignedByView;
      TextView statusView;
      TextView taskNameView;
      TextView codeView;
      TextView assignedOnView;
      TextView durationView;
      TextView priorityView;
      RelativeLayout trailLayout;
      RelativeLayout chatLayout;

      public TaskViewHolder(View view) {
         super(view);
         this.assignedByView = view.findViewById(R.id.tv_assigned_by_name);
         this.statusView = view.findViewById(R.id.tv_status);
         this.taskNameView = view.findViewById(R.id.tv_task_name);
         this.codeView = view.findViewById(R.id.tv_code);
         this.assignedOnView = view.findViewById(R.id.tv_assigned_on);
         this.durationView = view.findViewById(R.id.tv_duration);
         this.priorityView = view.findViewById(R.id.tv_priority);
         this.trailLayout = view.findViewById(R.id.ll_trail);
         view.findViewById(R.id.view_divider);
         // The trail area is made visible once, when the holder is created; binding never changes
         // it.
         this.trailLayout.setVisibility(View.VISIBLE);
         this.chatLayout = view.findViewById(R.id.ll_chat);
         view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // NO_POSITION is reported while an item is being removed or before layout catches
               // up, so the tap is dropped then. All four values come from the same TaskDetail.
               if (TaskAdapter.this.listener != null && TaskAdapter.TaskViewHolder.this.getAdapterPosition() != RecyclerView.NO_POSITION) {
                  TaskAdapter.this.listener.onTaskClick(((TaskDetail) TaskAdapter.this.tasks.get(TaskAdapter.TaskViewHolder.this.getAdapterPosition())).getTaskId(), ((TaskDetail) TaskAdapter.this.tasks.get(TaskAdapter.TaskViewHolder.this.getAdapterPosition())).getAssignmentId(), ((TaskDetail) TaskAdapter.this.tasks.get(TaskAdapter.TaskViewHolder.this.getAdapterPosition())).getUserId(), ((TaskDetail) TaskAdapter.this.tasks.get(TaskAdapter.TaskViewHolder.this.getAdapterPosition())).getUserType());
               }

            }
         });
         this.trailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Ignores taps while the holder has no adapter position.
               if (TaskAdapter.TaskViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
               TaskAdapter.this.listener.onTrailClick(((TaskDetail) TaskAdapter.this.tasks.get(TaskAdapter.TaskViewHolder.this.getAdapterPosition())).getTaskId(), ((TaskDetail) TaskAdapter.this.tasks.get(TaskAdapter.TaskViewHolder.this.getAdapterPosition())).getAssignmentId(), ((TaskDetail) TaskAdapter.this.tasks.get(TaskAdapter.TaskViewHolder.this.getAdapterPosition())).getUserId());
            }
         });
         this.chatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if (TaskAdapter.TaskViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
               TaskAdapter.this.listener.onChatClick(((TaskDetail) TaskAdapter.this.tasks.get(TaskAdapter.TaskViewHolder.this.getAdapterPosition())).getTaskId());
            }
         });
      }
   }

   /**
    * Row taps deliver the ids read from the tapped TaskDetail.
    */
   public interface TaskListener {
      void onAssigneeClick(String taskId, String assignmentId);

      void onTrailClick(String taskId, String assignmentId, String userId);

      void onTaskClick(String taskId, String assignmentId, String userId, int userType);

      void onChatClick(String taskId);
   }
}
