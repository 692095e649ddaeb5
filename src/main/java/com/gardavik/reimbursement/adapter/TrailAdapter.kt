/*
 * Shows the approval trail, one row per ApprovalTrail entry. Each bind gives the row a fresh
 * rounded background, a formatted timestamp, the status text in its own color or dark gray, and
 * the remark after StringUtils.sanitize.
 */
package com.gardavik.reimbursement.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardavik.demohrm.R
import com.gardavik.model.task.ApprovalTrail
import com.gardavik.util.DateUtils
import com.gardavik.util.DateUtils2
import com.gardavik.util.StringUtils
import java.util.ArrayList

class TrailAdapter(private val trailList: ArrayList<ApprovalTrail>) :
    RecyclerView.Adapter<TrailAdapter.TrailViewHolder>() {

    /**
     * Builds a new GradientDrawable on each call, with corner radius DateUtils.dpToPx(5). Only
     * type 1 gets a fill and a stroke of DateUtils.dpToPx(1); other types get the rounded shape
     * with no fill set. onBindViewHolder always passes 1.
     */
    private fun styleBackground(v: View, type: Int) {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        val radius = DateUtils.dpToPx(5).toFloat()
        drawable.cornerRadius = radius
        if (type == 1) {
            drawable.setColor(Color.parseColor("#30ECFFED"))
            drawable.setStroke(DateUtils.dpToPx(1), Color.parseColor("#ECFFED"))
        }
        v.background = drawable
    }

    override fun onBindViewHolder(holder: TrailViewHolder, position: Int) {
        styleBackground(holder.mainLayout, 1)
        // The output pattern adds a literal "|" and 24-hour time after the date, unlike the
        // date-only format in ReimbursementAdapter.
        holder.dateTimeText.text = DateUtils2.formatDate(
            trailList[position].dateTime,
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "dd MMM, yyyy '|' HH:mm"
        )
        holder.statusText.text = trailList[position].status
        // The remark is shown only after StringUtils.sanitize, never raw.
        holder.remarkText.text = StringUtils.sanitize(trailList[position].remark)
        // A null statusColor or the string "null" uses dark gray. Any other
        // value must parse as a color.
        if(trailList[position].statusColor != null){
            if (!trailList[position].statusColor.equals("null")) {
                holder.statusText.setTextColor(Color.parseColor(trailList[position].statusColor))
            } else {
                holder.statusText.setTextColor(holder.statusText.context.resources.getColor(R.color.colorDarkGray))
            }
        } else {
            holder.statusText.setTextColor(holder.statusText.context.resources.getColor(R.color.colorDarkGray))
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrailViewHolder {
        return TrailViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_reimbursement_trail, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return trailList.size
    }

    class TrailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mainLayout: LinearLayout = itemView.findViewById(R.id.ll_main)
        val dateTimeText: TextView = itemView.findViewById(R.id.tv_date_time)
        val statusText: TextView = itemView.findViewById(R.id.tv_status)
        val remarkText: TextView = itemView.findViewById(R.id.tv_remark)
    }
}
