/*
 * Binds request records into rows of a RecyclerView. Each row shows the applied date, check-in and
 * check-out times, the status, distance and duration, plus map, details and expense actions.
 * onCreateViewHolder inflates the row layout, and ViewHolder caches its child views once.
 * onBindViewHolder picks the row's look from three things: whether a check-out time exists, the
 * status string, and network availability. It then routes every click back to the
 * OnItemClickListener passed in. applyStatusBackground gives the row's main layout a rounded,
 * bordered background chosen by status.
 */
package com.gardavik.approver.od

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardavik.ViewIds
import com.gardavik.demohrm.R
import com.gardavik.model.attendance.OdRequestModel
import com.gardavik.util.DateUtils2
import com.gardavik.util.NetworkUtils
import com.gardavik.util.DateUtils.dpToPx

class OdRequestAdapter(
    private val context: Context,
    private val items: ArrayList<OdRequestModel>?,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<OdRequestAdapter.ViewHolder>() {

    /**
     * Callbacks that hand the bound item back to the host. onActionSelected receives 1 for the
     * check-in map icon and 2 for the check-out map icon.
     */
    interface OnItemClickListener {
        fun onActionSelected(action: Int, item: OdRequestModel)
        fun onRowClick(item: OdRequestModel)
        fun onDetailsClick(item: OdRequestModel)
        fun onExpenseClick(item: OdRequestModel)
    }

    /**
     * Builds a fresh drawable on each call, so no two rows share one mutable drawable. Every row
     * gets 10dp corners and a 1dp stroke. Matching is case-insensitive. Only "Approved" gets a
     * green stroke and the light approved fill. Rejected, PartiallyApproved and any other value
     * all get a gray stroke with the holiday fill.
     */
    private fun applyStatusBackground(
        view: View,
        status: String
    ) {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.cornerRadius = dpToPx(10).toFloat()

        val backgroundColor: Int
        when {
            status.equals("Approved", ignoreCase = true) -> {
                gradientDrawable.setStroke(dpToPx(1), view.context.resources.getColor(R.color.green_color))
                backgroundColor = view.context.resources.getColor(R.color.light_approved_color)
            }
            status.equals("Rejected", ignoreCase = true) -> {
                gradientDrawable.setStroke(dpToPx(1), view.context.resources.getColor(R.color.colorGray))
                backgroundColor = view.context.resources.getColor(R.color.holiday)
            }
            status.equals("PartiallyApproved", ignoreCase = true) -> {
                gradientDrawable.setStroke(dpToPx(1), view.context.resources.getColor(R.color.colorGray))
                backgroundColor = view.context.resources.getColor(R.color.holiday)
            }
            else -> {
                gradientDrawable.setStroke(dpToPx(1), view.context.resources.getColor(R.color.colorGray))
                backgroundColor = view.context.resources.getColor(R.color.holiday)
            }
        }

        // The fill is applied after the when block because every branch assigns backgroundColor
        // exactly once.
        gradientDrawable.setColor(backgroundColor)
        view.background = gradientDrawable
    }

    /**
     * Child views are looked up once per holder and exposed through read-only getters. The sync
     * label, order id and tv_status_getx are not cached here; onBindViewHolder finds them through
     * ViewIds on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mainLayout: LinearLayout = itemView.findViewById(R.id.ll_main)
        private val appliedDateView: TextView = itemView.findViewById(R.id.tv_applied_date)
        private val statusTitleView: TextView = itemView.findViewById(R.id.tv_status_title)
        private val statusView: TextView = itemView.findViewById(R.id.tv_status)
        private val checkInView: TextView = itemView.findViewById(R.id.tv_check_in)
        private val checkOutView: TextView = itemView.findViewById(R.id.tv_checkout)
        private val detailsView: TextView = itemView.findViewById(R.id.tv_details)
        private val expenseView: TextView = itemView.findViewById(R.id.tv_expense)
        val distanceLayout: LinearLayout = itemView.findViewById(R.id.ll_layoutDistance)
        private val durationView: TextView = itemView.findViewById(R.id.tv_duration)
        private val distanceView: TextView = itemView.findViewById(R.id.tv_distance)
        private val checkInMapView: ImageView = itemView.findViewById(R.id.iv_checkin_map)
        private val checkOutMapView: ImageView = itemView.findViewById(R.id.iv_checkout_map)

        val checkInMap: ImageView get() = checkInMapView
        val checkOutMap: ImageView get() = checkOutMapView
        val appliedDate: TextView get() = appliedDateView
        val checkIn: TextView get() = checkInView
        val checkOut: TextView get() = checkOutView
        val details: TextView get() = detailsView
        val distance: TextView get() = distanceView
        val duration: TextView get() = durationView
        val expense: TextView get() = expenseView
        val status: TextView get() = statusView
        val statusTitle: TextView get() = statusTitleView
    }

    /**
     * attachToRoot is false because RecyclerView attaches rows itself. Passing parent still lets
     * the parent's layout params apply to the inflated row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_od_with_expense, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Keeps this holder out of the recycle pool, so a bound row is not handed to another
        // position from the pool.
        holder.setIsRecyclable(false)

        // Any exception during binding, such as a bad index or a null item hitting g!!, is
        // printed. The row then stays only partly bound, and no click listeners are attached to
        // it.
        try {
            val g = items?.get(position)
            // Reformats a plain date, e.g. year-month-day into "dd MMM, yyyy". The check-in time
            // drops its seconds and uses a two-digit year.
            holder.appliedDate.text = DateUtils2.formatDate(g?.getAppliedDate(), "yyyy-MM-dd", "dd MMM, yyyy")
            holder.checkIn.text =
                DateUtils2.formatDate(g?.getCheckInTime(), "yyyy-MM-dd HH:mm:ss", "dd/MM/yy HH:mm")
            // After g!! the item is smart-cast to non-null, so the later lines and the click
            // lambdas use g directly. The sync label is only ever made visible here.
            if (g!!.isTemp)
                holder.itemView.findViewById<TextView>(ViewIds.tv_sync).visibility = View.VISIBLE
            holder.checkOut.text = DateUtils2.formatDate(
                g.getCheckOutTime(),
                "yyyy-MM-dd HH:mm:ss",
                "dd/MM/yy HH:mm"
            )
            holder.status.text = g.status
            // An id longer than 10 characters is shown as "Temp-" plus its last three characters.
            // For example, 12345678901 (11 chars) shows "Temp-901". Shorter ids are shown
            // unchanged.
            holder.itemView.findViewById<TextView>(ViewIds.tv_order_id).text =
                g.requestId.toString().let {
                    if (it.length > 10) {
                         val req=it.substring(it.length - 3, it.length)
                        "Temp-$req"
                    }else
                        it
                }


            // A check-out counts as present only if it is non-null, non-empty and not the literal
            // text "null". That case shows the full row with distance, duration and status colors.
            // Otherwise the row is drawn as pending.
            if (g.getCheckOutTime() != null && g.getCheckOutTime()!!
                    .isNotEmpty() && !g.getCheckOutTime().equals("null", ignoreCase = true)
            ) {
                holder.itemView.findViewById<TextView>(ViewIds.tv_status_getx).visibility = View.GONE
                holder.checkOutMap.visibility = View.VISIBLE
                holder.distanceLayout.visibility = View.VISIBLE
                holder.statusTitle.visibility = View.VISIBLE
                holder.status.visibility = View.VISIBLE
                val status = (g.status).trim()
                // For finished requests, the expense and details actions appear only when the
                // record already carries that data. Nothing is offered to add.
                if (status.equals("Approved", ignoreCase = true) || status.equals(
                        "PartiallyApproved",
                        ignoreCase = true
                    ) || status.equals("Rejected", ignoreCase = true)
                ) {
                    if (g.expenses != null) {
                        holder.expense.text = "Expenses"
                        holder.expense.visibility = View.VISIBLE
                    } else {
                        holder.expense.text = "Add Expense"
                        holder.expense.visibility = View.GONE
                    }
                    if (g.details == null) {
                        holder.details.text = "Pending Details"
                        holder.details.visibility = View.GONE
                    } else {
                        holder.details.text = "Details"
                        holder.details.visibility = View.VISIBLE
                    }
                } else if (status.equals("Pending", ignoreCase = true) || status.equals(
                        "Created",
                        ignoreCase = true
                    )
                ) {
                    // For Pending or Created requests, existing expenses are always shown.
                    // Otherwise an "Add Expenses" action appears only while the network is
                    // available, and is hidden offline.
                    if (g.expenses != null) {
                        holder.expense.text = "Expenses"
                        holder.expense.visibility = View.VISIBLE
                    } else if (!NetworkUtils.isNetworkAvailable(context)) {
                        holder.expense.visibility = View.GONE
                    } else {
                        holder.expense.text = "Add Expenses"
                        holder.expense.visibility = View.VISIBLE
                    }
                    // Details follow the same rule as expenses: existing details are always shown,
                    // and "Pending Details" appears only when online.
                    if (g.details != null) {
                        holder.details.text = "Details"
                        holder.details.visibility = View.VISIBLE
                    } else if (!NetworkUtils.isNetworkAvailable(context)) {
                        holder.details.visibility = View.GONE
                    } else {
                        holder.details.text = "Pending Details"
                        holder.details.visibility = View.VISIBLE
                    }
                } else {
                    // Any other status hides both actions.
                    holder.details.visibility = View.GONE
                    holder.expense.visibility = View.GONE
                }
                try {
                    // The distance is divided by 1000 and labelled KM, then formatted to two
                    // decimals. For example, 12345 becomes "12.35 KM". String.format uses the
                    // default locale, so the decimal separator can be a comma.
                    val distance = g.distance
                    val distanceInKm = distance / 1000.0
                    val formattedDistance = String.format("%.2f", distanceInKm)
                    holder.distance.text = "$formattedDistance KM"
                } catch (e: Exception) {
                    e.printStackTrace()
                    holder.distance.text = "0 KM"
                }


                // hour and min start at 0, and any parse failure keeps whatever was already set.
                // "02:30" gives "2 hrs 30 mins", "5" gives "5 hrs 0 mins", and "01:15:00" gives "1
                // hrs 15 mins" because extra parts are ignored.
                var hour = 0
                var min = 0
                var hourp = ""
                val duration = g.getDuration()
                if (duration != null && duration.isNotEmpty() && !duration.equals(
                        "null",
                        ignoreCase = true
                    )
                ) {
                    // Duration is given as "hours:minutes"
                    try {
                        val duration_s = duration.split(":").toTypedArray()
                        hour = duration_s[0].toInt()
                        min = duration_s[1].toInt()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    hourp = "$hour hrs $min mins"

                } else {
                    // A missing or literal "null" duration is shown as a dash instead of a zero
                    // duration.
                    hourp = "-"
                }
                holder.duration.text = hourp

                // Sets the status text color and row background. PartiallyApproved also shortens
                // its label to "Partially App.". All remaining statuses get yellow text and the
                // "Other" background, which applyStatusBackground draws in gray.
                if (g.status.equals("Approved", ignoreCase = true)) {
                    holder.status.setTextColor(holder.status.context.resources.getColor(R.color.colorGreen))
                    applyStatusBackground(holder.mainLayout, "Approved")
                } else if (g.status.equals("PartiallyApproved", ignoreCase = true)
                ) {
                    holder.status.text = "Partially App."
                    holder.status.setTextColor(holder.status.context.resources.getColor(R.color.orange_color))
                    applyStatusBackground(holder.mainLayout, "PartiallyApproved")
                } else if (g.status.equals("Rejected", ignoreCase = true)) {
                    holder.status.setTextColor(holder.status.context.resources.getColor(R.color.colorRed))
                    applyStatusBackground(holder.mainLayout, "Rejected")
                } else {
                    holder.status.setTextColor(holder.status.context.resources.getColor(R.color.yellow_color))
                    applyStatusBackground(holder.mainLayout, "Other")
                }
            } else {
                // With no check-out yet, distance and the check-out map are hidden. The status is
                // forced to yellow "Pending" whatever g.status holds. The background uses the
                // PartiallyApproved style, which applyStatusBackground draws in gray.
                holder.itemView.findViewById<TextView>(ViewIds.tv_status_getx).visibility = View.VISIBLE
                holder.distanceLayout.visibility = View.GONE
                applyStatusBackground(holder.mainLayout, "PartiallyApproved")
                holder.checkOutMap.visibility = View.GONE
                holder.status.text = "Pending"
                holder.status.setTextColor(holder.status.context.resources.getColor(R.color.yellow_color))
                // In this pending row, the expense and details actions depend only on network
                // availability, not on whether data exists.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    holder.expense.visibility = View.VISIBLE
                    holder.details.visibility = View.VISIBLE
                } else {
                    holder.expense.visibility = View.GONE
                    holder.details.visibility = View.GONE
                }
            }

            // The click listeners capture g, the item at bind time. They are set only if the
            // binding above finished without throwing.
            holder.details.setOnClickListener {
                listener.onDetailsClick(
                    g
                )
            }

            holder.expense.setOnClickListener {
                listener.onExpenseClick(
                    g
                )
            }

            // The check-in map reports action 1, and the check-out map below reports action 2.
            holder.checkInMap.setOnClickListener  {
                listener.onActionSelected(1,g)
            }

            holder.checkOutMap.setOnClickListener {
                listener.onActionSelected(2,g)
            }

            holder.itemView.setOnClickListener {
                listener.onRowClick(
                    g)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reports the current size of the list passed to the constructor, dereferenced with !!.
     */
    override fun getItemCount(): Int {
        return items!!.size
    }

}
