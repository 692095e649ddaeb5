/*
 * Collects one time-log entry for a task (start and end date-times, a progress percentage and a
 * comment) in a bottom sheet and hands it to the hosting TaskDetailsActivity. The arguments set by
 * newInstance supply the task's start date and its current progress. The start date becomes the
 * earliest day the date picker allows, and the progress becomes the lowest value the seekbar
 * accepts. Tapping either time field opens a date picker and then a time picker, which writes text
 * into the field picked by the `which` flag. On add, the inputs are validated, the texts are
 * reformatted, the activity's submitTaskWithFile is called and the sheet is dismissed.
 */
package com.gardavik.fragments.addtask

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.button.MaterialButton
import com.gardavik.activities.taskmanagement.user.TaskDetailsActivity
import com.gardavik.demohrm.R
import com.gardavik.fragments.BaseBottomSheetFragment
import com.gardavik.util.DateUtils2
import java.util.Calendar

class AddTimeLogFragment : BaseBottomSheetFragment() {
    private var closeButton: ImageView? = null
    private var progressBar: SeekBar? = null
    private var progressText: TextView? = null
    private var startTimeText: TextView? = null
    private var endTimeText: TextView? = null
    private var addButton: MaterialButton? = null
    private var commentInput: EditText? = null
    /**
     * startDate is the raw argument string, and startMillis is that date in epoch millis, used as
     * the date picker's minimum; both keep their defaults if the argument is missing or fails to
     * parse.
     */
    private var startDate: String = ""
    private var startMillis: Long = 0
    /**
     * initialProgress is the floor the seekbar is pushed back to, while currentProgress follows
     * the latest seekbar value and is the number submitted.
     */
    private var initialProgress = 0
    private var currentProgress = 0
    private var viewCache = mutableMapOf<Int, View>()

    companion object {
        // The keys written here must match the ones read back in onViewCreated.
        fun newInstance(startDate: String, progress: Int) = AddTimeLogFragment().apply {
            arguments = Bundle().apply {
                putString("START_DATE", startDate)
                putInt("PROGRESS", progress)

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.add_time_log_bottomsheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // The !! throws when the argument is absent, and the catch below swallows it, leaving
            // the defaults (empty start date, zero progress, zero start millis) in place.
            startDate = arguments?.getString("START_DATE")!!
            initialProgress = arguments?.getInt("PROGRESS", 0)!!
            currentProgress = initialProgress;
            // The start date is expected with milliseconds and a zone suffix, unlike the
            // "dd/MM/yyyy HH:mm" text the pickers produce.
            startMillis = DateUtils2.getMilliFromDate(startDate, "yyyy-MM-dd'T'HH:mm:ss.SSSz")

            progressBar?.progress = initialProgress
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun initViews(view: View?) {
        closeButton = view?.findViewById(R.id.iv_cross)
        progressBar = view?.findViewById(R.id.task_progress_seekbar)
        progressText = view?.findViewById(R.id.tv_progress)
        startTimeText = view?.findViewById(R.id.tv_start_time)
        endTimeText = view?.findViewById(R.id.tv_end_time)
        addButton = view?.findViewById(R.id.btn_add_time_log)
        commentInput = view?.findViewById(R.id.et_comment)
    }

    override fun setupListeners(view: View?) {
        closeButton?.setOnClickListener(this)
        startTimeText?.setOnClickListener(this)
        endTimeText?.setOnClickListener(this)
        addButton?.setOnClickListener(this)
        progressBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The label is set before the floor check, so a drag below the floor briefly shows
                // the lower value. For example, with a floor of 40 and a drag to 30, the label
                // shows 30, the bar is reset to 40, and this callback runs again with 40,
                // restoring both the label and currentProgress.
                progressText?.text = "Progress so for ($progress%)"
                currentProgress = progress;
                // Progress can not be moved below the value the task already had
                if (currentProgress < initialProgress) {
                    seekBar?.progress = initialProgress
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    private fun clearViewCache() {
        viewCache.clear()
    }

    fun validateInputs(): Boolean {
        // The checks run in order and only the first failure is toasted. An empty start time is
        // reported before anything about the end time, and the description is checked last.
        val errorMessage = when {
            startTimeText?.text.toString().trim().isEmpty() -> "Please select start time"
            endTimeText?.text.toString().trim().isEmpty() -> "Please select end time"
            // The comparison is strict, so an end time equal to the start time passes.
            DateUtils2.getMilliFromDate(endTimeText?.text.toString().trim(), "dd/MM/yyyy HH:mm") <
                    DateUtils2.getMilliFromDate(startTimeText?.text.toString().trim(), "dd/MM/yyyy HH:mm") ->
                "End time can not be before start time"
            commentInput?.text.toString().trim().isEmpty() -> "Please enter description"
            else -> return true
        }
        Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show()
        return false
    }

    private fun showDatePicker(which: Int) {
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        // The dialog opens on today's date. Its month is zero-based, so it is shifted by one
        // before the date is formatted, and the chosen date is then handed to the time picker with
        // the same `which` flag.
        val datePickerDialog = DatePickerDialog(activity!!, { datePicker, year, month, day ->
            val date = DateUtils2.formatDate(
                "$day/${month + 1}/$year",
                "dd/MM/yyyy", "dd/MM/yyyy"
            )
            showTimePicker(which = which, date)

        }, year, month, day)

        // Only days from the task's start date up to today can be picked.
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis();
        datePickerDialog.datePicker.minDate = startMillis;
        datePickerDialog.show()
    }

    fun showTimePicker(which: Int, date: String) {
        val calendar = Calendar.getInstance()
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        val timePicker = TimePickerDialog(activity, { timePicker, hourOfDay, minute ->
            val textView = if (which == 1) startTimeText else endTimeText
            // A `which` of 1 fills the start field and any other value fills the end field. The
            // hour and minute are written as plain numbers, so 14 and 5 give "<date> 14:5".
            textView?.text = "$date $hourOfDay:$minute"
        }, hour, minute, false)
        timePicker.show()
    }

    /**
     * The time fields return early so the sheet stays open while picking. An invalid add also
     * returns early. The close button and a successful add both fall through to dismiss().
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            // The close button only dismisses the sheet
            R.id.iv_cross -> {}
            R.id.tv_start_time -> {
                showDatePicker(1)
                return
            }
            R.id.tv_end_time -> {
                showDatePicker(2)
                return
            }
            R.id.btn_add_time_log -> {
                if (!validateInputs()) return;
                // The displayed texts are converted to a millisecond-and-numeric-offset pattern
                // before being sent.
                val startTime = DateUtils2.formatDate(
                    startTimeText?.text.toString().trim(),
                    "dd/MM/yyyy HH:mm","yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                val endTime = DateUtils2.formatDate(
                    endTimeText?.text.toString().trim(),
                    "dd/MM/yyyy HH:mm","yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                (activity as TaskDetailsActivity).submitTaskWithFile(
                    commentInput?.text.toString().trim(),
                    currentProgress.toString(),
                    startTime ,
                    endTime
                )
            }
            else -> return
        }
        dismiss()
    }
}
