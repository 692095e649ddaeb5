package com.gardavik.fragments.reimbursement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.android.volley.VolleyError
import com.gardavik.demohrm.R
import com.gardavik.model.BillModel
import com.gardavik.network.RequestManager
import com.gardavik.util.AppHelper
import com.gardavik.util.DialogUtils
import com.gardavik.util.StringUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * Approves a claim with the bills the approver ticked and their amounts (arguments ID, BILL_AMT,
 * Approved_Amount, BILL_LIST), with remarks; the whole amount approves, less approves in part.
 * Calls back once the server took it.
 */
class ApproveReimbursementDialog(private val onApproved: () -> Unit = {}) : DialogFragment() {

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
        val args = requireArguments()
        val bills = args.getParcelableArrayList<BillModel>("BILL_LIST") ?: ArrayList()
        val billAmount = args.getDouble("BILL_AMT")
        // ticked bills only: the total the approver set may be stale after unticking
        var approved = 0.0
        for (bill in bills) if (bill.state == 1) approved += bill.approveAmount ?: 0.0
        view.findViewById<TextView>(R.id.tv_dialog_title).text = getString(R.string.reimbursement_approve)
        view.findViewById<TextView>(R.id.tv_dialog_amount).text = "Rs. " + String.format("%.1f", approved)
        val remarks = view.findViewById<EditText>(R.id.et_remarks)
        view.findViewById<View>(R.id.btn_submit).setOnClickListener {
            if (approved <= 0.0) {
                Toast.makeText(requireContext(), "Select a bill to approve", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            approve(args.getString("ID"), bills, approved, approved < billAmount, remarks.text.toString().trim())
        }
    }

    private fun approve(id: String?, bills: ArrayList<BillModel>, approved: Double, partly: Boolean, remarks: String) {
        val body = JSONObject()
        body.put("id", id)
        body.put("companyId", AppHelper.getUserId())
        body.put("siteId", AppHelper.getAppSetting())
        body.put("userId", AppHelper.getSiteId())
        val items = JSONArray()
        for (bill in bills) {
            val item = JSONObject()
            val files = JSONArray()
            for (file in bill.approverBillPhotos ?: ArrayList()) {
                files.put(JSONObject().put("fileId", file.fileId).put("fileName", file.fileName).put("url", file.url))
            }
            item.put("fileDto", files)
            item.put("approveAmount", if (bill.state == 1) bill.approveAmount else 0)
            item.put("itemId", bill.remarks)
            item.put("isApproved", bill.state == 1)
            items.put(item)
        }
        body.put("itemApproveAmountDTO", items)
        body.put("statusId", if (partly) STATUS_PARTIALLY_APPROVED else STATUS_APPROVED)
        body.put("approveAmount", approved)
        body.put("remarks", remarks)
        AppHelper.getApiClient().postJsonWithToken(requireContext(),
            "https://servicesv1.example:81/api/payroll/approveReimbursementV2", StringUtils.token, body,
            object : RequestManager.JsonObjectCallback {
                override fun onSuccess(response: JSONObject?) {
                    if (response != null && response.optInt("status") == 200) {
                        dismiss()
                        onApproved()
                    } else {
                        DialogUtils.showMessage(context ?: return, response?.optString("message") ?: "Something went wrong!")
                    }
                }

                override fun onError(error: VolleyError?) {
                    DialogUtils.showMessage(context ?: return, StringUtils.getErrorMessage(error))
                }
            }, false)
    }

    companion object {
        const val STATUS_APPROVED = 2
        const val STATUS_PARTIALLY_APPROVED = 3
    }
}
