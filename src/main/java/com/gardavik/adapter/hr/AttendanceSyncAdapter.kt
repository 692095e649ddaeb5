/*
 * Shows attendance records awaiting sync as rows of day, check-in time and check-out time. The
 * adapter indexes into the list it was given and hands each record to its view holder. The holder
 * parses the stored check-in and check-out JSON, reads each dateTime and formats it with the
 * device's DateFormat. The day number comes from the check-in when there is one, else from the
 * check-out.
 */
package com.gardavik.adapter.hr

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardavik.ViewIds
import com.gardavik.demohrm.R
import com.gardavik.converter.GsonConverter
import com.gardavik.model.offline.AttendanceRecord
import com.gardavik.util.DateUtils2
import com.gardavik.util.StringUtils

import java.text.SimpleDateFormat

/**
 * The caller's list is kept by reference, so changes to it appear only after the caller notifies
 * the adapter.
 */
class AttendanceSyncAdapter(
    context: Context,
    private val attendanceList: ArrayList<AttendanceRecord>
) : RecyclerView.Adapter<AttendanceSyncAdapter.AttendanceViewHolder>() {
    override fun onBindViewHolder(holder: AttendanceViewHolder, position: Int) {
        val item = attendanceList[position]
        holder.bind(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttendanceViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_attendance_for_sync, parent, false)
        return AttendanceViewHolder(view)
    }

    override fun getItemCount(): Int {
        return attendanceList.size
    }

    class AttendanceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * One parser per holder, reused on every bind of that holder.
         */
        private val parser = GsonConverter()

        /**
         * Every path writes all three text views, which matters because holders are recycled and
         * would otherwise keep text from an earlier row. chkDate stays empty until a day has been
         * shown; a record with only a check-out at 17:45 on day 09 ends with check-in "-",
         * check-out "17:45" and date "09".
         */
        fun bind(record: AttendanceRecord, position: Int) {
            var chkDate: String? = ""
            // Null, empty and the text 'null' (a half the sync has sent) count as no check-in.
            // Otherwise the value is JSON whose dateTime is read.
            if (StringUtils.sanitize(record.attendanceModelForCheckIn) != "") {
                val checkin = parser.fromJson(record.attendanceModelForCheckIn)
                // The converted string is parsed with the same pattern it was converted to, giving
                // a Date from which the day and HH:mm are then cut out.
                val cidate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                    .parse(DateUtils2.convertDate("yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", checkin.dateTime))
                chkDate = DateFormat.format("dd", cidate) as String
                itemView.findViewById<TextView>(ViewIds.tvDate).text = chkDate
                val chkTime = DateFormat.format("HH:mm", cidate) as String
                itemView.findViewById<TextView>(ViewIds.tvCheckIn).text = chkTime
            } else {
                itemView.findViewById<TextView>(ViewIds.tvCheckIn).text = "-"
                itemView.findViewById<TextView>(ViewIds.tvDate).text = ""
            }
            if (StringUtils.sanitize(record.attendanceModelForCheckOut) != "") {
                val checkout = parser.fromJson(record.attendanceModelForCheckOut)
                val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                val codate = dateFormat.parse(DateUtils2.convertDate("yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", checkout.dateTime))
                val chkTime = DateFormat.format("HH:mm", codate) as String
                itemView.findViewById<TextView>(ViewIds.tvCheckOut).text = chkTime
                // Without a check-in, the day comes from the check-out
                if (chkDate == "") {
                    chkDate = DateFormat.format("dd", codate) as String
                    itemView.findViewById<TextView>(ViewIds.tvDate).text = chkDate
                }
            } else {
                // A missing check-out shows blank, whereas a missing check-in shows a dash.
                itemView.findViewById<TextView>(ViewIds.tvCheckOut).text = ""
            }
        }
    }
}
