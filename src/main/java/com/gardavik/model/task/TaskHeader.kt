package com.gardavik.model.task

/**
 * A row of the task tree: a project (title, with its task lists as subHeaders) or a task list
 * (subTitle, with its tasks once loaded). id is the project id, assignee the task list id.
 */
class TaskHeader(
    val id: String,
    val assignee: String,
    val title: String,
    val subTitle: String,
    val subHeaders: List<TaskHeader>?,
    var tasks: List<TaskDetail>?
) {
    var isExpanded = false
    var isSubExpanded = false
}
