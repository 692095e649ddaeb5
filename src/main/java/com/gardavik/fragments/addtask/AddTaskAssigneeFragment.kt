/*
 * Lets an admin pick the employees a task is assigned to, its followers and its tags, then hands
 * them to the host AdminAddTaskActivity's form state. The view model built in onCreateView is
 * observed in initViews, so each employee list it emits fills allEmployees, and onViewCreated
 * starts an empty search to load that list. Tapping either input opens EmployeeSearchFragment with
 * the full list and the current picks. Its answer comes back through onListLoaded, which replaces
 * the matching selection and redraws the summary in that field. Pressing next stores the choices
 * only when at least one employee is picked.
 */
package com.gardavik.fragments.addtask

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.gardavik.activities.taskmanagement.admin.AdminAddTaskActivity
import com.gardavik.demohrm.R
import com.gardavik.fragments.BaseFragment
import com.gardavik.listeners.ListLoadListener
import com.gardavik.model.employee.Employee
import com.gardavik.model.task.TaskDetail
import com.gardavik.network2.TaskRepository
import com.gardavik.ui.task.AddTaskViewModel
import com.gardavik.widgets.chips.ChipItem
import com.gardavik.widgets.chips.ChipsInputLayout

class AddTaskAssigneeFragment : BaseFragment(),  ListLoadListener {
    /**
     * Full roster from the view model, passed to the search dialog as the choices to pick from.
     */
    private val allEmployees: ArrayList<Employee> = ArrayList()
    /**
     * Chosen assignees, which must hold at least one entry before btn_next moves on.
     */
    private val selectedEmployees: ArrayList<Employee> = ArrayList()
    private val selectedFollowers: ArrayList<Employee> = ArrayList()
    // 1 = assign to employee, 2 = assign to group
    private var assignTo: Int = 1
    private var assignToRadioGroup: RadioGroup? = null
    private var employeesInput: TextInputEditText? = null
    private var followersInput: TextInputEditText? = null
    private var chipsLayout: ChipsInputLayout? = null
    private var viewModel: AddTaskViewModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In edit mode the earlier assignees, followers and tags are shown before the roster
        // loads. Both casts throw if the host is not an AdminAddTaskActivity.
        if ((activity as AdminAddTaskActivity).isEditable) {
            restoreSelection((activity as AdminAddTaskActivity).taskData)
        }
        // An empty query asks the view model for employees, and the result arrives through the
        // observer set in observeEmployees.
        viewModel?.search("")
    }

    private fun restoreSelection(taskDetail: TaskDetail?) {
        taskDetail?.let {
            // addAll appends rather than replaces, so anything already in the lists stays;
            // onListLoaded clears them on each later pick.
            selectedEmployees.addAll(it.employees)
            selectedFollowers.addAll(it.followers)
            for (i in 0 until it.tags.size) {
                chipsLayout?.addChip(ChipItem(it.tags[i]))
            }
            updateEmployeesText()
            updateFollowersText()
        }
    }

    /**
     * Summarises the selection in one field. None gives an empty field and one shows that name.
     * More than one shows the first name plus a coloured count, so with three picked the field
     * shows the first name followed by " +2 more". HtmlCompat turns the font tag into a styled
     * span.
     */
    private fun updateEmployeesText() {
        if (selectedEmployees.size > 0) {
            if (selectedEmployees.size == 1) employeesInput?.setText(selectedEmployees[0].name)
            else {
                val par =
                    "${selectedEmployees[0].name}<font color='#0A8BFA'> +${(selectedEmployees.size - 1)} more</font>"
                employeesInput?.setText(HtmlCompat.fromHtml(par, HtmlCompat.FROM_HTML_MODE_LEGACY))

            }
        } else {
            employeesInput?.setText("")
        }
    }

    /**
     * Same summary rule as updateEmployeesText, applied to followers.
     */
    private fun updateFollowersText() {
        if (selectedFollowers.size > 0) {
            if (selectedFollowers.size == 1) followersInput?.setText(selectedFollowers[0].name)
            else {
                val par =
                    "${selectedFollowers[0].name}<font color='#0A8BFA'> +${(selectedFollowers.size - 1)} more</font>"
                followersInput?.setText(HtmlCompat.fromHtml(par, HtmlCompat.FROM_HTML_MODE_LEGACY))
            }
        } else {
            followersInput?.setText("")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val repository = TaskRepository(requireActivity())
        val viewModelFactory = AddTaskViewModel.AddTaskViewModelFactory(repository)
        // The factory supplies the repository that the view model needs, and ViewModelProviders
        // keeps one instance per fragment across configuration changes.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AddTaskViewModel::class.java)
        return inflater.inflate(R.layout.fragment_add_task_3, container, false)
    }

    override fun initViews(view: View?) {
        assignToRadioGroup = view?.findViewById(R.id.assign_to_radio_group)
        employeesInput = view?.findViewById(R.id.tv_auto_complete_employees)
        followersInput = view?.findViewById(R.id.tv_auto_complete_followers)
        chipsLayout = view?.findViewById(R.id.tags_chips)
        // Needs viewModel, which onCreateView assigns; if it were still null, the safe call would
        // skip observing.
        observeEmployees()
    }

    override fun setupListeners(view: View?) {
        val btnDone = view?.findViewById<MaterialButton>(R.id.btn_next)
        btnDone?.setOnClickListener(this)
        val btnCancel = view?.findViewById<MaterialButton>(R.id.btn_cancel)
        btnCancel?.setOnClickListener(this)
        followersInput?.setOnClickListener(this)
        employeesInput?.setOnClickListener(this)
        // Only records the choice; assignTo is written to the form state when next is pressed.
        assignToRadioGroup?.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.employee_radio -> {
                    println("Assign To->Employee")
                    assignTo = 1
                }
                R.id.group_radio -> {
                    println("Assign To->Group")
                    assignTo = 2
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun observeEmployees() {
        // Each emission replaces the whole roster, so the search dialog gets the latest list.
        viewModel?.tasks?.observe(this, Observer<ArrayList<Employee>> { tasks ->
            allEmployees.clear()
            allEmployees.addAll(tasks)
        })
    }

    // id: 1 = employees picked, otherwise followers picked
    override fun onListLoaded(id: Int, empList: ArrayList<Employee>) {
        Log.d("SearchFragment", id.toString())
        // The ids match the numbers passed to EmployeeSearchFragment.newInstance below, 1 from the
        // employees field and 2 from the followers field. Any id other than 1 updates followers.
        if (id == 1) {
            selectedEmployees.clear()
            selectedEmployees.addAll(empList)
            updateEmployeesText()
        } else {
            selectedFollowers.clear()
            selectedFollowers.addAll(empList)
            updateFollowersText()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_next -> {
                // An empty assignee list blocks the step with a toast, while followers and tags
                // may stay empty.
                if (selectedEmployees.size > 0) {
                    val activity = this.activity as AdminAddTaskActivity
                    val formState = activity.getFormState()
                    formState.assignTo = assignTo
                    formState.employees = selectedEmployees
                    formState.followers = selectedFollowers
                    // Only the chip titles are kept as tags, in the order the chip source returns
                    // them.
                    val chips = chipsLayout?.chipDataSource?.selectedChips
                    val tags = ArrayList<String>()
                    for (i in 0 until chips?.size!!) {
                        tags.add(chips[i].title)
                    }
                    formState.tags = tags
                    // Moves the host to the next step once the form state holds this step's
                    // values.
                    activity.showStep(4)
                } else {
                    Toast.makeText(activity, "Please add employee!", Toast.LENGTH_SHORT)
                        .show()
                }
            }
            R.id.tv_auto_complete_employees -> {
                val fragment =
                    EmployeeSearchFragment.newInstance(
                        allEmployees,
                        selectedEmployees,
                        1
                    )
                // The request code matches the id given to newInstance, so onListLoaded can tell
                // which list came back.
                fragment.setTargetFragment(this, 1)
                fragment.show(activity!!.supportFragmentManager, "Search Name")
            }
            R.id.tv_auto_complete_followers -> {
                val fragment =
                    EmployeeSearchFragment.newInstance(
                        allEmployees,
                        selectedFollowers,
                        2
                    )
                fragment.setTargetFragment(this, 2)
                fragment.show(activity!!.supportFragmentManager, "Search Name")
            }
            R.id.btn_cancel -> {
                // A detached fragment has no activity, so the click is ignored.
                val act = activity ?: return
                act.onBackPressed()
            }
        }
    }
}
