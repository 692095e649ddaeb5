/*
 * Lists reimbursement requests in one of two layouts chosen by callerType. The user layout shows
 * the code and a status label from AppConstants.TaskStatus. Any other caller gets the approver
 * layout, with the raw status and the employee's name and code. Both layouts share the dates, bill
 * count and amounts. Tapping the whole row sends the item's id to onPrimaryClick, and tapping the
 * trail area sends it to onSecondaryClick. ReimbursementViewHolder hides the unused layout once at
 * creation, while onBindViewHolder fills only the views of the matching branch, so both must test
 * callerType the same way.
 */
package com.gardavik.reimbursement.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.gardavik.ViewIds
import com.gardavik.constants.AppConstants
import com.gardavik.demohrm.R
import com.gardavik.model.Reimbursement
import com.gardavik.util.DateUtils2
import java.util.ArrayList

/**
 * callerType is compared with AppConstants.UserType.USER.toString(), and any other string selects
 * the approver layout.
 */
class ReimbursementAdapter(
    private val itemList: ArrayList<Reimbursement>,
    private val callerType: String,
    val onItemClickListener: ItemClickListener
) :
    RecyclerView.Adapter<ReimbursementAdapter.ReimbursementViewHolder>() {

    /**
     * Both callbacks receive the reimbursement id, never its position.
     */
    interface ItemClickListener {
        fun onPrimaryClick(id: String)
        fun onSecondaryClick(id: String)
    }

    private fun onSecondaryClick(position: Int, view: View) {
        // An item whose id is null produces no callback at all. position is the one captured when
        // the row was bound.
        onItemClickListener.onSecondaryClick(itemList[position].id ?: return)
    }

    private fun onPrimaryClick(position: Int, view: View) {
        onItemClickListener.onPrimaryClick(itemList[position].id ?: return)
    }

    override fun onBindViewHolder(holder: ReimbursementViewHolder, position: Int) {
        if(callerType.equals(AppConstants.UserType.USER.toString())){
            holder.codeText.text = itemList[position].code
            // The user branch maps status through getStatusLabel, while the approver branch below
            // shows status unchanged.
            holder.statusText.text = AppConstants.TaskStatus.getStatusLabel(itemList[position].status)
            // A null statusColor or the string "null" falls back to dark gray. Any other value
            // must be a color Color.parseColor accepts, or it throws.
            if(itemList[position].statusColor != null){
                if (itemList[position].statusColor.equals("null")){
                    holder.statusText.setTextColor(holder.statusText.context.resources.getColor(R.color.colorDarkGray))
                }else{
                    holder.statusText.setTextColor(Color.parseColor(itemList[position].statusColor))
                }
            }else{
                holder.statusText.setTextColor(holder.statusText.context.resources.getColor(R.color.colorDarkGray))
            }

        }else{
            holder.codeApproverText.text = itemList[position].code
            holder.statusApproverText.text = itemList[position].status
            // The text is parsed as legacy HTML: the name, then the employee code in bold inside
            // parentheses, so any markup in either value is interpreted too. nameText is skipped
            // if the layout has no tv_name.
            holder.nameText?.text = HtmlCompat.fromHtml(itemList[position].name + " <B><font color='000000'>(" + itemList[position].employeeCode + ")</font></B>", HtmlCompat.FROM_HTML_MODE_LEGACY)
            // Same color fallback as the user branch, applied to the approver status text.
            if(itemList[position].statusColor != null){
                if (itemList[position].statusColor.equals("null")){
                    holder.statusApproverText.setTextColor(holder.statusApproverText.context.resources.getColor(R.color.colorDarkGray))
                }else{
                    holder.statusApproverText.setTextColor(Color.parseColor(itemList[position].statusColor))
                }
            }else{
                holder.statusApproverText.setTextColor(holder.statusApproverText.context.resources.getColor(R.color.colorDarkGray))
            }
        }

        // All three dates are parsed with the pattern yyyy-MM-dd'T'HH:mm:ss.SSSZ and shown as day,
        // short month and year. What a failed parse returns is up to DateUtils2.formatDate.
        holder.itemView.findViewById<TextView>(ViewIds.dateTime).text = DateUtils2.formatDate(
            itemList[position].dateTime,
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "dd MMM, yyyy"
        )
        holder.itemView.findViewById<TextView>(ViewIds.endDate).text = DateUtils2.formatDate(
            itemList[position].endDate,
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "dd MMM, yyyy"
        )
        holder.billCountText.text = itemList[position].billCount.toString()
        // The tv_date_time view holds startDate, while the view found by ViewIds.dateTime holds
        // dateTime.
        holder.dateTimeText.text = DateUtils2.formatDate(
            itemList[position].startDate,
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "dd MMM, yyyy"
        )
        holder.billAmountText.text = itemList[position].billAmount.toString()
        // An approveAmount above 0.0 is shown as a number, and zero or less as "_". The value must
        // be non-null here.
        holder.approveAmountText.text = if (itemList[position].approveAmount!! > 0.0) itemList[position].approveAmount.toString() else "_"
        holder.trailLayout.setOnClickListener { onSecondaryClick(position, it) }
        holder.rowView.setOnClickListener { onPrimaryClick(position, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReimbursementViewHolder {
        return ReimbursementViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_reimbursement_list, parent, false), callerType, onItemClickListener
        )
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * callerType only toggles which info layout is visible, once per inflated row.
     */
    class ReimbursementViewHolder(itemView: View, callerType: String, private val onItemClickListener: ItemClickListener) :
        RecyclerView.ViewHolder(itemView) {
        val rowView: View
        val trailLayout: RelativeLayout
        val codeText: TextView
        val codeApproverText: TextView
        val statusText: TextView
        val statusApproverText: TextView
        /**
         * Nullable because tv_name may be absent from the inflated layout.
         */
        val nameText: TextView?
        val billCountText: TextView
        val dateTimeText: TextView
        val billAmountText: TextView
        val approveAmountText: TextView
        private val userInfoLayout: LinearLayout
        private val approverInfoLayout: RelativeLayout

        init {
            rowView = itemView
            trailLayout = itemView.findViewById(R.id.ll_trail)
            codeText = itemView.findViewById(R.id.tv_code)
            codeApproverText = itemView.findViewById(R.id.tv_code_approver)
            statusText = itemView.findViewById(R.id.tv_status)
            statusApproverText = itemView.findViewById(R.id.tv_status_approver)
            nameText = itemView.findViewById(R.id.tv_name)
            billCountText = itemView.findViewById(R.id.tv_no_of_bill)
            dateTimeText = itemView.findViewById(R.id.tv_date_time)
            billAmountText = itemView.findViewById(R.id.tv_bill_amount)
            approveAmountText = itemView.findViewById(R.id.tv_approve_amount)
            userInfoLayout =  itemView.findViewById(R.id.ll_user_info)
            approverInfoLayout = itemView.findViewById(R.id.ll_approver_info)
            if(callerType.equals(AppConstants.UserType.USER.toString())){
                userInfoLayout.visibility = View.VISIBLE
                approverInfoLayout.visibility = View.GONE
            }else{
                userInfoLayout.visibility = View.GONE
                approverInfoLayout.visibility = View.VISIBLE
            }
        }

    }
}
