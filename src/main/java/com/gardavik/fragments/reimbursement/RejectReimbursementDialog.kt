package com.gardavik.fragments.reimbursement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.gardavik.demohrm.R

/**
 * Asks for the remarks of an approval or a rejection (argument CALLER_TYPE: "Approve", else a
 * rejection) and hands them to the caller on Submit; a rejection needs remarks.
 */
class RejectReimbursementDialog(private val onSubmit: (String) -> Unit) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_reject_reimbursement, container, false)
        val approving = arguments?.getString("CALLER_TYPE") == "Approve"
        val remarks = view.findViewById<EditText>(R.id.et_reject_remarks)
        view.findViewById<TextView>(R.id.tv_reject_title).text = if (approving) "Approve" else "Reject"
        view.findViewById<Button>(R.id.btn_reject_cancel).setOnClickListener { dismiss() }
        view.findViewById<Button>(R.id.btn_reject_submit).setOnClickListener {
            val text = remarks.text.toString().trim()
            if (!approving && text.isEmpty()) {
                Toast.makeText(requireContext(), "Please enter remarks", Toast.LENGTH_SHORT).show()
            } else {
                dismiss()
                onSubmit(text)
            }
        }
        return view
    }
}
