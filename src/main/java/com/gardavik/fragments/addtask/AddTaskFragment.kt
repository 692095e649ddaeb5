/*
 * Drives the first step of a task form in AdminAddTaskActivity: the user picks a project, a task
 * list and a priority, and enters a name and a description. onCreateView builds the view model,
 * and initViews finds the inputs and subscribes to three lists from it. onViewCreated fills
 * projectId, taskListId and priorityId from the activity, either from the task being edited or
 * from its header ids. Each list that arrives rebuilds a dropdown and shows the name of the item
 * whose id matches the stored one. Next checks the stored values, writes them into the activity's
 * form state and moves on to step 2.
 */
package com.gardavik.fragments.addtask

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.gardavik.activities.taskmanagement.admin.AdminAddTaskActivity
import com.gardavik.demohrm.R
import com.gardavik.model.organization.AttendanceState
import com.gardavik.model.task.Project
import com.gardavik.model.task.TaskDetail
import com.gardavik.network2.TaskRepository
import com.gardavik.ui.task.AddTaskViewModel
import com.gardavik.util.StringUtils

class AddTaskFragment : com.gardavik.fragments.BaseFragment() {

    /**
     * Emptied in onDestroyView so it holds no views from a destroyed layout.
     */
    val viewCache = mutableMapOf<Int, View>()

    private var viewModel: AddTaskViewModel? = null

    private var projectInput: AutoCompleteTextView? = null
    private var taskListInput: AutoCompleteTextView? = null
    private var priorityInput: AutoCompleteTextView? = null
    private var taskNameInput: TextInputEditText? = null
    private var taskDescriptionInput: TextInputEditText? = null

    /**
     * Zero ids and an empty priorityId mean nothing is selected, and validateInput rejects them;
     * the item click listeners and the activity's ids replace them.
     */
    private var projectId = 0
    private var taskListId = 0
    private var priorityId = ""

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun initViews(view: View?) {

        projectInput = view?.findViewById(R.id.tv_auto_complete_project)
        taskListInput = view?.findViewById(R.id.tv_auto_complete_lasklist)
        priorityInput = view?.findViewById(R.id.tv_auto_complete_priority)
        taskNameInput = view?.findViewById(R.id.et_task_name)
        taskDescriptionInput = view?.findViewById(R.id.et_task_description)

        observeData()
    }

    /**
     * Each observer rebuilds its dropdown on every list update. These calls use viewModel?., so
     * viewModel must already be set in onCreateView or no observer is registered.
     */
    private fun observeData() {
        viewModel?.filtered?.observe(
            this,
            Observer<ArrayList<Project>> { projectAdapter ->
                setProjectAdapter(projectAdapter)
            })

        viewModel?.drafts?.observe(
            this,
            Observer<ArrayList<Project>> { taskLists ->
                setTaskListAdapter(taskLists)
            })

        viewModel?.records?.observe(
            this,
            Observer<ArrayList<AttendanceState>> { statusAdapter ->
                setPriorityAdapter(statusAdapter)
            })
    }

    private fun setProjectAdapter(projectAdapter: ArrayList<Project>){
        val adapter =
            ArrayAdapter(
                requireContext(),
                R.layout.support_simple_spinner_dropdown_item,
                projectAdapter
            )
        projectInput?.setAdapter(adapter)

        // Preselection runs only when an id is already known. For example, header id "7" gives
        // projectId 7, and if the list has an item with id 7 its name is shown and the field is
        // locked; with no match the field stays empty and editable.
        if (projectId != 0) {
            for (i in projectAdapter.indices) {
                if (projectId == projectAdapter[i].id) {
                    projectInput?.setText(projectAdapter[i].name)
                    projectInput?.isEnabled = false
                    break
                }
            }
        }
    }

    private fun setTaskListAdapter(taskLists: ArrayList<Project>){
        val adapter =
            ArrayAdapter(
                requireContext(),
                R.layout.support_simple_spinner_dropdown_item,
                taskLists
            )
        taskListInput?.setAdapter(adapter)

        // Unlike the project, a matched task list stays enabled, so the user can still choose
        // another list from the dropdown.
        if (taskListId != 0) {
            for (i in taskLists.indices) {
                if (taskListId == taskLists[i].id) {
                    taskListInput?.setText(taskLists[i].name)
                    break
                }
            }
        }
    }

    private fun setPriorityAdapter(statusAdapter: ArrayList<AttendanceState>){
        val adapter =
            ArrayAdapter(
                requireContext(),
                R.layout.support_simple_spinner_dropdown_item,
                statusAdapter
            )
        priorityInput?.setAdapter(adapter)

        // priorityId is a String, so each item's numeric id is turned into a string to compare,
        // for example 3 becomes "3".
        if (priorityId.isNotEmpty()) {
            for (i in statusAdapter.indices) {
                if (priorityId == statusAdapter[i].id.toString()) {
                    priorityInput?.setText(statusAdapter[i].name)
                    break
                }
            }
        }
    }

    override fun onFinalSetup(view: View?) {
    }

    override fun setupListeners(view: View?) {
        view?.run {
            findViewById<MaterialButton>(R.id.btn_next)?.setOnClickListener(this@AddTaskFragment)
        }

        view?.run {
            findViewById<MaterialButton>(R.id.btn_cancel)?.setOnClickListener(this@AddTaskFragment)
        }

        // A new project makes the old task list invalid. The listener clears taskListId and the
        // text, and setText(..., false) clears it without filtering or opening the dropdown. The
        // new id then goes to viewModel.select.
        projectInput?.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val selectedItem = parent?.adapter?.getItem(position)
                // The adapter is built from Project items in setProjectAdapter, so the selected
                // item is cast back to Project.
                val project = selectedItem as Project
                println("Fragment1 Project-> $selectedItem")
                println("Fragment1 Project-> ${project.id} ," +
                        "${project.name}")
                projectId = project.id
                taskListId = 0
                taskListInput?.setText("", false)
                viewModel?.select(projectId)
            }
        })

        taskListInput?.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val selectedItem = parent?.adapter?.getItem(position)
                println("Fragment1 TaskList-> $selectedItem")
                val project = selectedItem as Project
                taskListId = project.id
            }
        })

        priorityInput?.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val selectedItem = parent?.adapter?.getItem(position)
                println("Fragment1 Priority-> $selectedItem")
                val status = selectedItem as AttendanceState
                // Stored as a string so it matches the form state and the check in
                // setPriorityAdapter.
                priorityId = status.id.toString()
            }
        })

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When editing, fields come from the existing task; otherwise preselect from the header ids
        if((activity as AdminAddTaskActivity).isEditable()){
            populateFields((activity as AdminAddTaskActivity).getTaskData())
        } else {
            // Ids from the activity are used only when they are non-empty strings, and
            // StringUtils.toInt turns them into ints.
            if ((activity as AdminAddTaskActivity).getHeaderId().isNullOrEmpty().not()) {
                projectId = StringUtils.toInt((activity as AdminAddTaskActivity).getHeaderId())
            }
            if ((activity as AdminAddTaskActivity).getSubHeaderId().isNullOrEmpty().not()) {
                taskListId = StringUtils.toInt((activity as AdminAddTaskActivity).getSubHeaderId())
            }
        }

        // These calls come after the ids are set above, so select receives the preselected project
        // id; any earlier, it would get 0.
        viewModel?.clear()
        viewModel?.select(projectId)
        viewModel?.reset()
    }

    /**
     * With a null task nothing is changed and all fields keep their empty defaults. The ids are
     * stored here and shown later, when the matching lists arrive through the observers.
     */
    private fun populateFields(data: TaskDetail?) {
        data?.let {
            taskNameInput?.setText(it.taskName)
            taskDescriptionInput?.setText(it.description)
            projectId = StringUtils.toInt(it.projectId)
            taskListId = StringUtils.toInt(it.taskListId)
            priorityId = it.priorityId
        }
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.btn_next -> {
                if (validateInput()) {
                    // The values are written onto the object returned by getFormState before
                    // showStep(2), so the next step can read them from there. The texts are
                    // trimmed, as in validateInput.
                    val taskData = (activity as AdminAddTaskActivity).getFormState()
                    taskData.projectId = projectId
                    taskData.taskListId = taskListId
                    taskData.priorityId = priorityId
                    taskData.taskName = taskNameInput?.text.toString().trim()
                    taskData.description = taskDescriptionInput?.text.toString().trim()
                    (activity as AdminAddTaskActivity).showStep(2)
                }
            }

            R.id.btn_cancel -> {
                activity?.finish()
            }
        }
    }

    /**
     * Checks run in a fixed order, and only the first failure shows a toast and returns false. For
     * example, with a project chosen but taskListId still 0, only "Please select task list!"
     * appears and the name and priority are not checked.
     */
    fun validateInput(): Boolean {
        if (projectId == 0) {
            Toast.makeText(activity, "Please select project!", Toast.LENGTH_SHORT).show()
            return false
        } else if (taskListId == 0) {
            Toast.makeText(activity, "Please select task list!", Toast.LENGTH_SHORT).show()
            return false
        } else if (taskNameInput?.text.toString().trim().isEmpty()) {
            Toast.makeText(activity, "Please enter task name!", Toast.LENGTH_SHORT).show()
            return false
        } else if (taskDescriptionInput?.text.toString().trim().isEmpty()) {
            Toast.makeText(activity, "Please enter task description!", Toast.LENGTH_SHORT).show()
            return false
        } else if (priorityId.isEmpty()) {
            Toast.makeText(activity, "Please select priority level!", Toast.LENGTH_SHORT).show()
            return false
        } else {
            return true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {

        // ViewModelProvider returns the view model already stored for this fragment if there is
        // one. The factory, and with it this repository, is used only when a new one is created.
        val repository = TaskRepository(requireActivity())

        val viewModelFactory =
            AddTaskViewModel.AddTaskViewModelFactory(repository)
        viewModel = ViewModelProvider(this, viewModelFactory)[AddTaskViewModel::class.java]

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(com.gardavik.demohrm.R.layout.fragment_add_task_1, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
