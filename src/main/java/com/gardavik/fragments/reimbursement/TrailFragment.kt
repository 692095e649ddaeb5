/*
 * Shows an approval trail as a list in a dialog. onCreate applies the dialog style and reads the
 * parcelable list from the arguments before any view exists. onViewCreated then binds a vertical
 * RecyclerView with a TrailAdapter over that list and wires the cross icon to dismiss.
 */
package com.gardavik.fragments.reimbursement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardavik.demohrm.R
import com.gardavik.model.task.ApprovalTrail
import com.gardavik.reimbursement.adapter.TrailAdapter

class TrailFragment : DialogFragment() {

    private var recyclerView: RecyclerView? = null

    private var adapter: TrailAdapter? = null

    private var viewCache = mutableMapOf<Int, View>()

    private var trailList: ArrayList<ApprovalTrail>? = null


    /**
     * Returns a new instance carrying the list under "DATA", the key loadArguments reads.
     */
    fun newInstance(trailList: ArrayList<ApprovalTrail>) = TrailFragment().apply {
        arguments = Bundle().apply {
            putParcelableArrayList("DATA", trailList)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle is called in onCreate, before the dialog and its view are created.
        setStyle(STYLE_NORMAL, R.style.Theme_AppCompat_Dialog_Alert)
        loadArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.reimbursement_trail_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val iVCross: ImageView = view.findViewById(R.id.iv_cross)
        recyclerView = view.findViewById(R.id.trail_recycler_view)
        iVCross.setOnClickListener(this::onCloseClick)
        setupRecycler()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private fun loadArguments() {
        // With no arguments, trailList stays null.
        val arguments = arguments ?: return;
        trailList = arguments.getParcelableArrayList("DATA")
    }

    private fun setupRecycler() {
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        // When trailList is null, no adapter is created, so the list shows no rows.
        adapter = trailList?.let { TrailAdapter(it) }
        recyclerView?.adapter = adapter
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun clearViewCache() {
        viewCache.clear()
    }
}
