/*
 * Binds a list of OdRequestModel entries into row_approver_od_expense cards that show the
 * requester, the applied date and the check-in and check-out times, plus distance, duration and a
 * colored status once a check-out exists. onBindViewHolder reads each model and decides visibility
 * from its status and from whether checkOutTime holds a real value, meaning neither empty nor the
 * text "null". It then paints the card background through applyStatusStyle. Taps are handed to the
 * ActionListener with that row's model, and the shown code never modifies items. When mode is 1,
 * the live tracking button is shown and cards that already have a check-out are hidden.
 */
package com.gardavik.approver.od

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.gardavik.ViewIds
import com.gardavik.demohrm.R
import com.gardavik.model.attendance.OdRequestModel
import com.gardavik.util.DateUtils
import com.gardavik.util.DateUtils2
import com.gardavik.util.StringUtils
import java.util.Locale

class ApproverOdAdapter(
    private val items: ArrayList<OdRequestModel>?,
    private val listener: ActionListener,
    private val mode: Int
) : RecyclerView.Adapter<ApproverOdAdapter.ApprovalViewHolder>() {

    /**
     * Every callback receives the row's model, which may be null. onMapClick gets 1 for the
     * check-in map icon and 2 for the check-out icon.
     */
    interface ActionListener {
        fun onItemSelected(item: OdRequestModel?)
        fun onApprove(item: OdRequestModel?)
        fun onReject(item: OdRequestModel?)
        fun onMapClick(type: Int, item: OdRequestModel?)
        fun onLiveTracking(item: OdRequestModel?)
    }

    /**
     * Looks up each child view once when the holder is created, so binding reuses these references
     * instead of searching the layout again.
     */
    class ApprovalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mainLayout: LinearLayout = itemView.findViewById(R.id.ll_main)
        val nameText: TextView = itemView.findViewById(R.id.tv_name)
        val appliedDateText: TextView = itemView.findViewById(R.id.tv_applied_date)
        val statusTitleText: TextView = itemView.findViewById(R.id.tv_status_title)
        val statusText: TextView = itemView.findViewById(R.id.tv_status)
        val checkInText: TextView = itemView.findViewById(R.id.tv_check_in)
        val checkOutText: TextView = itemView.findViewById(R.id.tv_checkout)
        val approveText: TextView = itemView.findViewById(R.id.tv_approve)
        val rejectText: TextView = itemView.findViewById(R.id.tv_reject)
        val distanceLayout: LinearLayout = itemView.findViewById(R.id.ll_layoutDistance)
        val durationText: TextView = itemView.findViewById(R.id.tv_duration)
        val distanceText: TextView = itemView.findViewById(R.id.tv_distance)
        val checkInMapImage: ImageView = itemView.findViewById(R.id.iv_checkin_map)
        val checkOutMapImage: ImageView = itemView.findViewById(R.id.iv_checkout_map)
        val actionLayout: LinearLayout = itemView.findViewById(R.id.ll_action)
        val dividerView: View = itemView.findViewById(R.id.view_divider)
        val liveTrackingButton: MaterialButton = itemView.findViewById(R.id.btnLiveTracking)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ApprovalViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_approver_od_expense, parent, false)
        return ApprovalViewHolder(view)
    }

    override fun getItemCount(): Int = items!!.size

    /**
     * Holders are recycled, so most views touched here get an explicit state in both branches
     * rather than relying on their layout defaults.
     */
    override fun onBindViewHolder(holder: ApprovalViewHolder, position: Int) {
        val model = items?.get(position)
        val statusStr = model?.status
        val status = statusStr
        val checkOutTimeStr = model?.checkOutTime
        val checkOutTime = checkOutTimeStr

        holder.itemView.findViewById<TextView>(ViewIds.tvName).text = StringUtils.formatDisplayText(model?.employeeName)
        // String templates print a null field as "null", so a missing code shows as "Name (null)".
        holder.nameText.text = "${model?.name} (${model?.employeeCode})"
        holder.appliedDateText.text = DateUtils2.formatDate(model?.appliedDate, "yyyy-MM-dd", "dd MMM, yyyy")

        holder.checkInText.text = DateUtils2.formatDate(model?.checkInTime, "yyyy-MM-dd HH:mm:ss", "dd/MM/yy HH:mm")
        holder.checkOutText.text = DateUtils2.formatDate(checkOutTime, "yyyy-MM-dd HH:mm:ss", "dd/MM/yy HH:mm")

        holder.itemView.visibility = View.VISIBLE

        // Only mode 1 changes mainLayout here. Rows whose formatted check-out time is an empty
        // string stay visible, and all others are collapsed. In any other mode, mainLayout keeps
        // whatever visibility it already had.
        if (mode == 1) {
            holder.liveTrackingButton.visibility = View.VISIBLE
            if (StringUtils.formatText(model?.checkOutTime) == "") {
                holder.mainLayout.visibility = View.VISIBLE
            } else {
                holder.mainLayout.visibility = View.GONE
            }
        }

        holder.statusText.text = status

        // Approve and reject controls appear only for a Pending status (any case) that also has a
        // real check-out time, so a Pending row still waiting for check-out shows no actions. The
        // nullable equals returns false for a null status.
        if (status.equals("Pending", ignoreCase = true) && !checkOutTime.isNullOrEmpty() && !checkOutTime.equals("null", ignoreCase = true)) {
            holder.actionLayout.visibility = View.VISIBLE
            holder.dividerView.visibility = View.VISIBLE
        } else {
            holder.dividerView.visibility = View.GONE
            holder.actionLayout.visibility = View.GONE
        }

        // A check-out time can only be present when the model itself is present
        if (model != null && !checkOutTime.isNullOrEmpty() && !checkOutTime.equals("null", ignoreCase = true)) {
            holder.checkOutMapImage.visibility = View.VISIBLE
            holder.distanceLayout.visibility = View.VISIBLE
            holder.statusTitleText.visibility = View.VISIBLE
            holder.statusText.visibility = View.VISIBLE

            try {
                val distanceInKm = model.distance.toDouble() / 1000.0
                val odDistance = String.format(Locale.US, "%.2f", distanceInKm)
                holder.distanceText.text = "${odDistance.toDouble()} KM"
            } catch (e: Exception) {
                e.printStackTrace()
                holder.distanceText.text = "0 KM"
            }

            // Duration Conversion
            if (!model.durationText.isNullOrEmpty() && !model.durationText.equals("null", true)) {
                // durationText is split on ":" as hours then minutes, so "2:05" shows "2 hrs 5
                // mins". Values parsed before a failure are kept: "3" alone sets hours to 3, then
                // parts[1] throws and the row shows "3 hrs 0 mins".
                var hours = 0
                var mins = 0
                try {
                    val parts = model.durationText!!.split(":").toTypedArray()
                    hours = parts[0].toInt()
                    mins = parts[1].toInt()
                } catch (e: Exception) { e.printStackTrace() }
                holder.durationText.text = "$hours hrs $mins mins"
            } else {
                holder.durationText.text = "-"
            }

            when {
                // The status picks both the text color and the card style. PartiallyApproved also
                // shortens the label to "Partially App.". Any other value, including Pending,
                // falls to yellow text and the "Other" style.
                status.equals("Approved", ignoreCase = true) -> {
                    holder.statusText.setTextColor(holder.statusText.context.resources.getColor(R.color.colorGreen))
                    applyStatusStyle(holder.mainLayout, "Approved")
                }
                status.equals("PartiallyApproved", ignoreCase = true) -> {
                    holder.statusText.text = "Partially App."
                    holder.statusText.setTextColor(holder.statusText.context.resources.getColor(R.color.orange_color))
                    applyStatusStyle(holder.mainLayout, "PartiallyApproved")
                }
                status.equals("Rejected", ignoreCase = true) -> {
                    holder.statusText.setTextColor(holder.statusText.context.resources.getColor(R.color.colorRed))
                    applyStatusStyle(holder.mainLayout, "Rejected")
                }
                else -> {
                    holder.statusText.setTextColor(holder.statusText.context.resources.getColor(R.color.yellow_color))
                    applyStatusStyle(holder.mainLayout, "Other")
                }
            }
        } else {
            // With no check-out, the card always gets the Approved style whatever its status. The
            // status, the distance block and the check-out map are all hidden.
            holder.distanceLayout.visibility = View.GONE
            applyStatusStyle(holder.mainLayout, "Approved")
            holder.statusTitleText.visibility = View.GONE
            holder.statusText.visibility = View.GONE
            holder.checkOutMapImage.visibility = View.GONE
        }

        // Listeners are set again on every bind so each closure captures this position's model
        // rather than the one from the holder's previous row.
        holder.approveText.setOnClickListener { listener.onApprove(model) }
        holder.rejectText.setOnClickListener { listener.onReject(model) }
        holder.checkInMapImage.setOnClickListener { listener.onMapClick(1, model) }
        holder.checkOutMapImage.setOnClickListener { listener.onMapClick(2, model) }
        holder.itemView.setOnClickListener { listener.onItemSelected(model) }
        holder.liveTrackingButton.setOnClickListener { listener.onLiveTracking(model) }
    }

    /**
     * Creates a new rounded rectangle on every call, with 10dp corners and a 1dp stroke, and
     * compares status ignoring case. Only "Approved" gets a green_color stroke with a
     * light_approved_color fill. The other three branches all use a colorGray stroke with a
     * holiday fill, so those statuses look the same.
     */
    private fun applyStatusStyle(view: View, status: String) {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = DateUtils.dpToPx(10).toFloat()

        val color = if (status.equals("Approved", ignoreCase = true)) {
            drawable.setStroke(DateUtils.dpToPx(1), view.context.resources.getColor(R.color.green_color))
            view.context.resources.getColor(R.color.light_approved_color)
        } else if (status.equals("PartiallyApproved", ignoreCase = true)) {
            drawable.setStroke(DateUtils.dpToPx(1), view.context.resources.getColor(R.color.colorGray))
            view.context.resources.getColor(R.color.holiday)
        } else if (status.equals("Rejected", ignoreCase = true)) {
            drawable.setStroke(DateUtils.dpToPx(1), view.context.resources.getColor(R.color.colorGray))
            view.context.resources.getColor(R.color.holiday)
        } else {
            drawable.setStroke(DateUtils.dpToPx(1), view.context.resources.getColor(R.color.colorGray))
            view.context.resources.getColor(R.color.holiday)
        }

        drawable.setColor(color)
        view.background = drawable
    }
}
