/*
 * Pauses a task against a chosen dependency, with a comment, from a bottom sheet. As soon as the
 * view is created it requests the dependency list with a token and fills an autocomplete dropdown
 * with DependencyModel items. Picking an item stores that item's id. Submit requires both the id
 * and a comment, then calls the activity's pauseTask and dismisses. Network callbacks return early
 * if the fragment is no longer added.
 */
package com.gardavik.fragments.addtask

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import com.google.android.material.button.MaterialButton
import com.gardavik.activities.taskmanagement.user.TaskDetailsActivity
import com.gardavik.demohrm.R
import com.gardavik.fragments.BaseBottomSheetFragment
import com.gardavik.model.task.DependencyModel
import com.gardavik.network.RequestManager
import com.gardavik.util.ApiJsonParser
import com.gardavik.util.AppHelper
import com.gardavik.util.DialogUtils
import com.gardavik.util.StringUtils
import com.android.volley.VolleyError
import org.json.JSONObject

class TaskDependencyFragment : BaseBottomSheetFragment() {
    private var closeButton: ImageView? = null
    private var submitButton: MaterialButton? = null
    private var commentInput: EditText? = null
    private var dependencyInput: AutoCompleteTextView? = null
    /**
     * Only an item click in the dropdown sets this. Typing text without picking an item leaves it
     * empty, or at the previous pick.
     */
    private var selectedDependencyId:String=""
    private var viewCache = mutableMapOf<Int, View>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.start_stop_task_bottom_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is requested on every view creation, so reopening the sheet fetches it again.
        fetchDependencies()
    }

    override fun initViews(view: View?) {
        closeButton = view?.findViewById(R.id.iv_cross)
        submitButton = view?.findViewById(R.id.btn_submit)
        commentInput = view?.findViewById(R.id.et_comment)
        dependencyInput = view?.findViewById(R.id.tv_auto_complete_dependency)
    }

    override fun setupListeners(view: View?) {
        closeButton?.setOnClickListener(this)
        submitButton?.setOnClickListener(this)
        dependencyInput?.setOnItemClickListener { parent, view, position, id ->
            val dependency = parent?.adapter?.getItem(position) as DependencyModel
            println("Fragment1 Project-> " + parent?.adapter?.getItem(position))
            println("Fragment1 Project-> " + dependency.id + " ," + dependency.name)
            selectedDependencyId = dependency.id.toString();
        }
    }

    private fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // The close button only dismisses the sheet
            R.id.iv_cross -> {}
            R.id.btn_submit -> {
                // The dependency is checked before the comment, and each failure toasts and keeps
                // the sheet open.
                if (selectedDependencyId.isEmpty()){
                    Toast.makeText(activity,"Please select dependency!",Toast.LENGTH_SHORT).show()
                    return;
                }
                if (commentInput?.text.toString().trim().isEmpty()){
                    Toast.makeText(activity,"Please enter comment!",Toast.LENGTH_SHORT).show()
                    return;
                }
                (activity as TaskDetailsActivity).pauseTask(
                    commentInput?.text.toString().trim(),
                    selectedDependencyId
                )
            }
            else -> return
        }
        dismiss()
    }

    private fun fetchDependencies() {
        // The query carries the company id and the site id, and the request is sent with the
        // stored token.
        RequestManager.getInstance(activity).getJsonObjectWithToken(
            activity,
            "https://servicesv1.example:81/api/taskmgmt/getTaskDependency?compId=" + AppHelper.getCompanyId() + "&userId=" + AppHelper.getSiteId(),
            object : RequestManager.JsonObjectCallback {
                override fun onError(error: VolleyError) {
                    // Once the fragment is detached, a late response is dropped instead of
                    // touching its activity or context.
                    if (!isAdded) return
                    DialogUtils.showErrorDialog(activity, error.message)
                }

                override fun onSuccess(response: JSONObject) {
                    if (!isAdded) return
                    // The status is read from the JSON body. optInt yields 0 when it is absent,
                    // which falls into the error branch.
                    val code = response.optInt("status")
                    if (code == 200) {
                        val data = ApiJsonParser.parseDependencies(response.optJSONArray("data"))
                        populateDropdown(data)
                    } else {
                        DialogUtils.showErrorDialog(activity, "Unable to load dependencies!")
                    }
                }
            }, false, false, StringUtils.token
        )
    }

    private fun populateDropdown(data: ArrayList<DependencyModel>) {
        // ArrayAdapter shows each item using its toString, so that text is what the user sees and
        // matches against.
        val adapter: ArrayAdapter<DependencyModel> =
            ArrayAdapter(requireContext(), R.layout.support_simple_spinner_dropdown_item,data)
        dependencyInput?.setAdapter(adapter)
    }
}
