/*
 * Renders a two-level task tree as nested RecyclerViews. An adapter built with isHeader true shows
 * headers; each header row builds a child adapter of this class with isHeader false over its
 * sub-headers, and each sub-header row builds a TaskAdapter over its tasks. Expansion state lives
 * on the TaskHeader objects (isExpanded for headers, isSubExpanded for sub-headers), so rebinding
 * restores it while clicks animate and flip it. Opening a sub-header reports its indices through
 * OnTaskHeaderClickListener, and updateTaskList swaps one sub-header's tasks and rebinds.
 */
package com.gardavik.adapters2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.gardavik.demohrm.R
import com.gardavik.model.task.TaskDetail
import com.gardavik.model.task.TaskHeader
import com.gardavik.util.ViewAnimator

/**
 * level matters only in sub-header adapters: a header row passes its own position in as level, so
 * the child adapter knows its parent header's index.
 */
class TaskHeaderAdapter(
    private val callerType: String,
    private val isHeader: Boolean,
    private val level: Int,
    private val onItemClickListener: TaskAdapter.TaskListener,
    private val onTaskHeaderClick: OnTaskHeaderClickListener
) :
    RecyclerView.Adapter<TaskHeaderAdapter.TaskHeaderViewHolder>() {

    /**
     * Called only when a sub-header opens; level is the parent header's index and position the
     * sub-header's index within it.
     */
    interface OnTaskHeaderClickListener {
        fun onTaskHeaderSelected(
            id: String,
            assignee: String,
            title: String,
            subTitle: String,
            level: Int,
            position: Int
        )
    }

    private var taskHeaders = ArrayList<TaskHeader>()
    /**
     * Set by setTaskHeaders and passed unchanged to child adapters, where it gates the approver's
     * add-task button.
     */
    private var isExpanded = false

    /**
     * Serves both row layouts, so row_task_header and row_task_sub_header must each hold the four
     * views found here.
     */
    class TaskHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val subHeaderRecyclerView: RecyclerView = itemView.findViewById(R.id.task_sub_header_recycler_view)
        private val headerName: TextView = itemView.findViewById(R.id.tv_task_header_name)
        private val expandIcon: ImageView = itemView.findViewById(R.id.iv_expandable)
        private val subItemLayout: LinearLayout = itemView.findViewById(R.id.ll_sub_item)

        /**
         * Returns the state it was given so callers can animate and store the new flag in one
         * assignment.
         */
        private fun updateExpandState(
            isExpanded: Boolean,
            icon: ImageView,
            itemLayout: LinearLayout
        ): Boolean {
            ViewAnimator.rotateArrow(icon, isExpanded)
            if (isExpanded) {
                ViewAnimator.expand(itemLayout)
            } else {
                ViewAnimator.collapse(itemLayout)
            }
            return isExpanded
        }

        fun bindHeader(
            callerType: String,
            level: Int,
            taskHeader: TaskHeader,
            onItemClickListener: TaskAdapter.TaskListener,
            onTaskHeaderClick: OnTaskHeaderClickListener,
            isExpanded: Boolean
        ) {
            headerName.text = taskHeader.title
            // A new layout manager and child adapter are made on every bind, so the nested list
            // reflects this header's current subHeaders, not a recycled row's.
            subHeaderRecyclerView.layoutManager = LinearLayoutManager(itemView.context)

            val taskAdapter = TaskHeaderAdapter(
                callerType,
                false,
                level,
                onItemClickListener,
                onTaskHeaderClick
            )
            taskAdapter.setTaskHeaders(taskHeader.subHeaders as ArrayList<TaskHeader>, isExpanded)
            subHeaderRecyclerView.adapter = taskAdapter

            // Binding sets visibility straight from the model without animation; only clicks
            // animate.
            subItemLayout.visibility = if (taskHeader.isExpanded) View.VISIBLE else View.GONE
            ViewAnimator.rotateArrow(expandIcon, taskHeader.isExpanded)

            // The listener is replaced on each bind so it toggles the header now bound to this
            // recycled holder.
            headerName.setOnClickListener { onHeaderToggle(taskHeader, this@TaskHeaderViewHolder, it) }
        }

        private fun onHeaderToggle(taskHeader: TaskHeader, holder: TaskHeaderViewHolder, view: View) {
            taskHeader.isExpanded = updateExpandState(
                !taskHeader.isExpanded,
                holder.expandIcon,
                holder.subItemLayout
            )
        }

        fun bindSubHeader(
            callerType: String,
            level: Int,
            position: Int,
            taskHeader: TaskHeader,
            onItemClickListener: TaskAdapter.TaskListener,
            onTaskHeaderClick: OnTaskHeaderClickListener,
            isExpanded: Boolean
        ) {
            // Approvers get an "add task" button on each sub-header
            val isManager = callerType == "APPROVER"
            // The button is made visible only here, and only when the adapter's isExpanded is
            // true, independent of the sub-header's own isSubExpanded; a click passes this
            // sub-header's id and assignee to onAssigneeClick.
            if (isManager && isExpanded) {
                val llAddTask: RelativeLayout = itemView.findViewById(R.id.ll_add_task)
                val btnAddTask: MaterialButton = itemView.findViewById(R.id.btn_add_task)
                llAddTask.visibility = View.VISIBLE
                btnAddTask.setOnClickListener { onAddTaskClick(onItemClickListener, taskHeader, it) }
            }
            headerName.text = taskHeader.subTitle
            subHeaderRecyclerView.layoutManager = LinearLayoutManager(itemView.context)

            val taskAdapter = TaskAdapter(itemView.context, callerType, onItemClickListener)
            // updateTaskList replaces tasks on the model, and the next bind builds a fresh
            // TaskAdapter from it.
            taskAdapter.setTasks(taskHeader.tasks)
            subHeaderRecyclerView.adapter = taskAdapter

            subItemLayout.visibility = if (taskHeader.isSubExpanded) View.VISIBLE else View.GONE
            ViewAnimator.rotateArrow(expandIcon, taskHeader.isSubExpanded)

            headerName.setOnClickListener {
                onHeaderClick(
                    taskHeader,
                    this@TaskHeaderViewHolder,
                    onTaskHeaderClick,
                    level,
                    position,
                    it
                )
            }
        }

        private fun onAddTaskClick(
            onItemClickListener: TaskAdapter.TaskListener,
            taskHeader: TaskHeader,
            view: View
        ) {
            onItemClickListener.onAssigneeClick(taskHeader.id, taskHeader.assignee)
        }

        private fun onHeaderClick(
            taskHeader: TaskHeader,
            holder: TaskHeaderViewHolder,
            onTaskHeaderClick: OnTaskHeaderClickListener,
            level: Int,
            position: Int,
            view: View
        ) {
            taskHeader.isSubExpanded = updateExpandState(
                !taskHeader.isSubExpanded,
                holder.expandIcon,
                holder.subItemLayout
            )
            // The new state is stored before this check, so the callback fires on opening only; a
            // closed sub-header at index 2 under header 0 opens and reports level 0, position 2.
            if (taskHeader.isSubExpanded) {
                onTaskHeaderClick.onTaskHeaderSelected(
                    taskHeader.id,
                    taskHeader.assignee,
                    taskHeader.title,
                    taskHeader.subTitle,
                    level,
                    position
                )
            }
        }
    }

    override fun onBindViewHolder(holder: TaskHeaderViewHolder, position: Int) {
        if (isHeader) {
            val taskHeader = taskHeaders[position]
            holder.bindHeader(
                callerType,
                position,
                taskHeader,
                onItemClickListener,
                onTaskHeaderClick,
                isExpanded
            )
        } else {
            val taskHeader = taskHeaders[position]
            holder.bindSubHeader(
                callerType,
                level,
                position,
                taskHeader,
                onItemClickListener,
                onTaskHeaderClick,
                isExpanded
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskHeaderViewHolder {
        // The layout depends on isHeader alone, so viewType is unused and every row of one adapter
        // shares a layout.
        val view: View = if (isHeader) {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_task_header, parent, false)
        } else {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_task_sub_header, parent, false)
        }
        return TaskHeaderViewHolder(view)
    }

    /**
     * Copies the elements into the adapter's own list, so the caller may reuse its list; the
     * TaskHeader objects are shared, so expansion flags set on click are seen through the caller's
     * references too.
     */
    fun setTaskHeaders(taskHeaders: List<TaskHeader>, isExpanded: Boolean) {
        this.taskHeaders.clear()
        this.taskHeaders.addAll(taskHeaders)
        this.isExpanded = isExpanded
        notifyDataSetChanged()
    }

    /**
     * headerIndex picks from this adapter's headers and subHeaderIndex from that header's
     * subHeaders, the pair reported as level and position. A null subHeaders skips the assignment
     * but still rebinds; an index outside either list throws, is caught and printed, and leaves
     * the data unchanged.
     */
    fun updateTaskList(list: List<TaskDetail>, headerIndex: Int, subHeaderIndex: Int) {
        try {
            taskHeaders[headerIndex].subHeaders?.get(subHeaderIndex)?.tasks = list
            // Rebinding rebuilds each header's child adapters, so the new tasks reach the nested
            // TaskAdapter.
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return taskHeaders.size
    }
}
