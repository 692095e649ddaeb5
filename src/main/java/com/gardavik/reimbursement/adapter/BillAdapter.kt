/*
 * Displays a list of bills in a RecyclerView and turns row taps into calls on the constructor
 * callbacks: edit and delete when mode is 1, photo viewing, and detail clicks through
 * BillChangeListener. When showApprove is set, each row also gets an approved-amount field and a
 * checkbox. Changes to either are written straight into the BillModel objects in billList, so
 * billList is state shared with the caller. Every such change calls calculateTotal, which reports
 * the new sum through onTotalUpdated. Which parts of a row are visible is fixed once per holder in
 * BillViewHolder's init, from mode, showApprove and allowApprove.
 */
package com.gardavik.reimbursement.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.gardavik.demohrm.R
import com.gardavik.model.Attachment
import com.gardavik.model.BillModel
import com.gardavik.util.StringUtils
import com.gardavik.ViewIds
import java.util.ArrayList

/**
 * billList is public, and the approve input and the checkbox change its elements in place, so the
 * caller sees new approveAmount and state values directly.
 */
class BillAdapter(
    private val mode: Int,
    private val showApprove: Boolean,
    private val allowApprove: Boolean,
    val billList: ArrayList<BillModel>,
    private val editAction: (BillModel, Int) -> Unit,
    private val deleteAction: (Int) -> Unit,
    private val billPhotoViewAction: (ArrayList<Attachment>) -> Unit,
    private var onItemChangeListener: BillChangeListener
) : RecyclerView.Adapter<BillAdapter.BillViewHolder>() {

    /**
     * Callbacks to the host: onTotalUpdated receives the recomputed approved total, and
     * onBillDetailClick receives the tapped bill with its adapter position.
     */
    interface BillChangeListener {
        fun onTotalUpdated(totalAmount: Double)
        fun onBillDetailClick(bill: BillModel, position: Int)
    }

    // Sums the approved amounts of the selected bills
    private fun calculateTotal(){
        // Only bills with state 1 and a non-null approveAmount count. For example, (state 1,
        // 100.0), (state 0, 50.0) and (state 1, 20.5) report 120.5, and an empty list reports 0.0.
        var total: Double? = 0.0
        for (bill in billList){
            if(bill.approveAmount != null && bill.state == 1){
                total = (total?.plus(bill.approveAmount!!))
            }
        }
        // total starts at 0.0 and plus never yields null, so the !! here cannot fail.
        onItemChangeListener.onTotalUpdated(total!!)
    }

    private fun onEditClick(holder: BillViewHolder, view: View) {
        // The position is read at click time through adapterPosition, so it reflects the row's
        // current place rather than the place it was bound at.
        editAction(billList[holder.adapterPosition], holder.adapterPosition)
    }

    private fun onDeleteClick(holder: BillViewHolder, view: View) {
        deleteAction(holder.adapterPosition)
    }

    private fun onPhotoClick(holder: BillViewHolder, view: View) {
        // An empty photo list is ignored. This listener is attached only when billPhotos was
        // non-null at bind time.
        if (billList[holder.adapterPosition].billPhotos!!.size > 0) {
            billPhotoViewAction(billList[holder.adapterPosition].billPhotos!!)
        }
    }

    private fun onDetailClick(holder: BillViewHolder, view: View) {
        onItemChangeListener.onBillDetailClick(billList[holder.adapterPosition], holder.adapterPosition)
    }

    private fun onApproveCheckChanged(holder: BillViewHolder, view: View){
        // The checkbox is the only place state is set: 1 when checked, 0 otherwise. That value
        // decides whether the bill's approveAmount enters the total.
        billList[holder.adapterPosition]!!.state = if(holder.checkBox.isChecked) 1 else 0
        calculateTotal()
    }

    override fun onBindViewHolder(holder: BillViewHolder, position: Int) {
        // A holder marked non-recyclable is not reused by RecyclerView for another position, so
        // the listeners and text watcher attached below stay with this row.
        holder.setIsRecyclable(false)
        try{
            holder.typeText.text = billList[holder.adapterPosition].billTypeName
            holder.numberText.text = StringUtils.formatText(billList[holder.adapterPosition].billNum)
            holder.amountText.text = billList[holder.adapterPosition].billAmount.toString()
            // A NaN maxAmount shows as "0.0". A null one throws and lands in the catch below,
            // leaving the rest of the row unset.
            holder.maxAmountText.text = if(billList[holder.adapterPosition].maxAmount!!.isNaN()) "0.0" else billList[holder.adapterPosition].maxAmount.toString()
            // Edit and delete are wired only in mode 1, the same mode in which BillViewHolder
            // shows the action layout.
            if (mode == 1){
                holder.editText.setOnClickListener { onEditClick(holder, it) }
                holder.deleteText.setOnClickListener { onDeleteClick(holder, it) }
            }
            val billPhotos = billList[holder.adapterPosition].billPhotos
            // The photo and detail listeners are attached only when billPhotos is non-null, so a
            // bill with a null list has no detail click either.
            if(billPhotos != null){
                if (billPhotos.size > 0) {
                    holder.photoIcon.visibility = View.VISIBLE
                } else {
                    holder.photoIcon.visibility = View.GONE
                }
                holder.photoIcon.setOnClickListener { onPhotoClick(holder, it) }
                holder.itemView.findViewById<ImageView>(ViewIds.billDetail).setOnClickListener { onDetailClick(holder, it) }
            }
            if(showApprove){
                holder.approveInput.setText(billList[holder.adapterPosition]!!.approveAmount.toString())
                holder.approveInput.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    // Compares the typed value with billAmount. With billAmount 500.0, typing 450
                    // sets approveAmount to 450.0 and recomputes the total. Typing 600 resets the
                    // field to "500.0" and shows a toast. That reset fires this watcher again with
                    // 500.0, which compareTo treats as equal, so it is stored.
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        val amount = StringUtils.toDoubleValue(s.toString())
                        if(billList[holder.adapterPosition].billAmount?.compareTo(amount)!! >= 0 ) {
                            billList[holder.adapterPosition]!!.approveAmount = amount
                            calculateTotal()
                        }else{
                            holder.approveInput.setText(billList[holder.adapterPosition].billAmount.toString())
                            Toast.makeText(holder.approveInput.context, "Approve amount can't be greater than bill amount!", Toast.LENGTH_SHORT).show()
                        }
                    }
                })
                holder.checkBox.setOnClickListener { onApproveCheckChanged(holder, it) }
            }
        }catch(e: Exception){
            e.printStackTrace()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillViewHolder {
        return BillViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_reimbursement_bill,
                parent,
                false
            ), mode, showApprove, allowApprove
        )
    }

    override fun getItemCount(): Int {
        return billList.size
    }

    /**
     * mode, showApprove and allowApprove only set visibility here, once per inflated row. The
     * approve layout needs both showApprove and allowApprove to be true.
     */
    class BillViewHolder(itemView: View, mode: Int, showApprove: Boolean, allowApprove: Boolean): RecyclerView.ViewHolder(itemView){
        private val actionLayout : LinearLayout = itemView.findViewById(R.id.ll_action)
        private val divider: View = itemView.findViewById(R.id.view_divider)
        val typeText: TextView = itemView.findViewById(R.id.tv_bill_type)
        val photoIcon: ImageView = itemView.findViewById(R.id.bill_photo)
        val numberText: TextView = itemView.findViewById(R.id.tv_bill_number)
        val amountText: TextView = itemView.findViewById(R.id.tv_bill_amount)
        val deleteText: TextView = itemView.findViewById(R.id.tv_delete)
        val editText: TextView = itemView.findViewById(R.id.tv_edit)
        val checkBox: CheckBox = itemView.findViewById(R.id.cb_select)
        val approveInput: EditText = itemView.findViewById(R.id.et_approved_amount)
        private val approveLayout: RelativeLayout = itemView.findViewById(R.id.ll_approve)
        val maxAmountText: TextView = itemView.findViewById(R.id.tv_max_amount)
        init {
            if(mode == 1) {
                actionLayout.visibility = View.VISIBLE
                divider.visibility = View.VISIBLE
            }else{
                actionLayout.visibility = View.GONE
                divider.visibility = View.GONE
            }
            if(showApprove && allowApprove){
                approveLayout.visibility = View.VISIBLE
            }else{
                approveLayout.visibility = View.GONE
            }
        }
    }
}
