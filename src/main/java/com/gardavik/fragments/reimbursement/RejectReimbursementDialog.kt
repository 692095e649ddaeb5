package com.gardavik.fragments.reimbursement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.gardavik.demohrm.R

/**
 * Asks for the remarks of a rejection and hands them to the caller, which sends the rejection.
 * Argument CALLER_TYPE names what is rejected; "Approve" (the OD expense approval) asks for the
 * approval's remarks instead, which may be left empty.
 */
class RejectReimbursementDialog(private val onRemarks: (String) -> Unit = {}) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // recreated by the framework (a turn, a restored process) without the caller's callback: closed
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_reimbursement_remarks, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val approving = arguments?.getString("CALLER_TYPE") == "Approve"
        view.findViewById<TextView>(R.id.tv_dialog_title).text =
            getString(if (approving) R.string.reimbursement_approve else R.string.reimbursement_reject)
        val remarks = view.findViewById<EditText>(R.id.et_remarks)
        view.findViewById<View>(R.id.btn_submit).setOnClickListener {
            val text = remarks.text.toString().trim()
            if (text.isEmpty() && !approving) {
                remarks.error = getString(R.string.reimbursement_remarks)
                return@setOnClickListener
            }
            dismiss()
            onRemarks(text)
        }
    }
}
