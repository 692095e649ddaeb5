/*
 * Bottom sheet that collects a name, a project and a description for a new task list and passes
 * them to the host AdminTaskListActivity. Factory.create puts the project list in the arguments,
 * onViewCreated reads it back into the dropdown, and choosing an item stores that project's id.
 * Submit checks the three inputs in turn. Only when all pass does it call onStatusChanged with the
 * trimmed values and dismiss. Cancel and the close icon dismiss without calling it.
 */
package com.gardavik.fragments.addtask

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.Toast
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.gardavik.activities.taskmanagement.admin.AdminTaskListActivity
import com.gardavik.demohrm.R
import com.gardavik.fragments.BaseBottomSheetFragment
import com.gardavik.model.task.Project

class CreateTaskListFragment : BaseBottomSheetFragment() {
    private var closeIcon: ImageView? = null
    private var submitButton: MaterialButton? = null
    private var cancelButton: MaterialButton? = null
    private var projectDropdown: AutoCompleteTextView? = null
    private var taskListNameInput : TextInputEditText? = null
    private var descriptionInput : TextInputEditText? = null
    /**
     * 0 stands for no project chosen, so validation treats it as missing, and a project whose id
     * is 0 would also fail.
     */
    private var selectedProjectId :Int  = 0
    private var projectList = ArrayList<Project>()

    /**
     * Checks the name, then the project, then the description, and toasts only the first failure.
     * For example, an empty name hides a missing project until the name is filled. Blank text
     * counts as empty because of trim.
     */
    private fun validateInputs(): Boolean {
        val msg : String
        when {
            taskListNameInput?.text.toString().trim().isEmpty()-> msg ="Please enter task list name"
            selectedProjectId==0-> msg = "Please select project"
            descriptionInput?.text.toString().trim().isEmpty() ->  msg = "Please enter description"
            else -> return true
        }
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
        return false
    }
    private fun populateProjectDropdown(projectList: ArrayList<Project>) {
        // ArrayAdapter renders each Project with its toString().
        val arrayAdapter =
            ArrayAdapter<Project>(requireActivity(), R.layout.support_simple_spinner_dropdown_item, projectList)
        projectDropdown?.setAdapter(arrayAdapter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Projects arrive through the arguments written by Factory.create; without them the
        // dropdown gets an empty list.
        val list = arguments?.getParcelableArrayList<Project>("PROJECT_LIST")
        list?.let {
            projectList.clear()
            projectList.addAll(it)
        }
        populateProjectDropdown(projectList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is built, for the style to apply.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.add_task_list_bottom_fragment, container, false)
    }

    override fun initViews(view: View?) {
        closeIcon = view?.findViewById(R.id.iv_cross)
        cancelButton = view?.findViewById(R.id.btn_cancel)
        submitButton = view?.findViewById(R.id.btn_submit)
        taskListNameInput = view?.findViewById(R.id.et_task_list_name)
        descriptionInput = view?.findViewById(R.id.et_description)
        projectDropdown = view?.findViewById(R.id.tv_auto_complete_task_project)
    }

    override fun setupListeners(view: View?) {
        cancelButton?.setOnClickListener(this)
        submitButton?.setOnClickListener(this)
        closeIcon?.setOnClickListener(this)
        projectDropdown?.setOnItemClickListener { adapterView, view1, i, l ->
            val project: Project = adapterView?.adapter?.getItem(i) as Project
            println("Fragment1 Project-> " + adapterView?.adapter?.getItem(i))
            println("Fragment1 Project-> " + project.id +" ," + project.name)
            selectedProjectId = project.id
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_cross, R.id.btn_cancel -> {
                // close without submitting
            }
            R.id.btn_submit -> {
                // A failed check returns before dismiss, so the sheet stays open with the user's
                // input.
                if (validateInputs()) {
                    // Values are trimmed here as in validation, so leading or trailing spaces
                    // never reach onStatusChanged. The cast below needs the host to be
                    // AdminTaskListActivity.
                    val taskname = taskListNameInput?.text.toString().trim()
                    val taskDescription = descriptionInput?.text.toString().trim()
                    (activity as AdminTaskListActivity).onStatusChanged(taskname,taskDescription,selectedProjectId)
                }
                else return
            }
            else -> return
        }
        // Reached by cancel, the close icon and a valid submit; other ids return early.
        dismiss()
    }

    companion object Factory {
        /**
         * Use this instead of the constructor so the list stays in the arguments when the fragment
         * is recreated.
         */
        fun create(projectList: ArrayList<Project>): CreateTaskListFragment {
            val bundle = Bundle();
            bundle.putParcelableArrayList("PROJECT_LIST", projectList);
            val sheetFragment = CreateTaskListFragment()
            sheetFragment.arguments = bundle;
            return sheetFragment
        }
    }
}
