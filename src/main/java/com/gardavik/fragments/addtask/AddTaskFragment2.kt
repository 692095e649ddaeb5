/*
 * Second step of the admin add/edit task flow: it collects the schedule (task type, weekly day or
 * monthly date, start and end date, end time, optional estimated hours and minutes) and copies it
 * into the host AdminAddTaskActivity's form state. onCreateView builds the AddTaskViewModel from a
 * TaskRepository. initViews binds the widgets and subscribes to three view model streams that fill
 * the task type, week day and month date dropdowns. onViewCreated either prefills from the task
 * being edited or puts today in the start field, then asks the view model to filter by today. The
 * dropdown listeners and the prefill write taskType and repeatOn, and Next validates them before
 * moving to step 3.
 */
package com.gardavik.fragments.addtask

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.gardavik.activities.taskmanagement.admin.AdminAddTaskActivity
import com.gardavik.network2.TaskRepository
import com.gardavik.demohrm.R
import com.gardavik.fragments.BaseFragment
import com.gardavik.model.organization.AttendanceState
import com.gardavik.model.task.TaskDetail
import com.gardavik.ui.task.AddTaskViewModel
import com.gardavik.util.DateUtils2
import com.gardavik.util.StringUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class AddTaskFragment2 : BaseFragment() {

    private var taskTypeInput: AutoCompleteTextView? = null
    private var weekDayInput: AutoCompleteTextView? = null
    private var monthDateInput: AutoCompleteTextView? = null
    private var weekLayout: TextInputLayout? = null
    private var monthLayout: TextInputLayout? = null

    private var startDateInput: TextInputEditText? = null
    private var endDateInput: TextInputEditText? = null
    private var endTimeInput: TextInputEditText? = null

    private var hoursInput: TextInputEditText? = null
    private var minutesInput: TextInputEditText? = null

    private var foreverCheckBox: CheckBox? = null

    private var viewModel: AddTaskViewModel? = null
    /**
     * Lower bound for the end date picker. onViewCreated sets it to the current time, and it is
     * replaced by the edited task's start or by a newly picked start date.
     */
    private var startMillis: Long = 0
    /**
     * Passed unchanged as the third argument of every viewModel.filter call; nothing in this
     * fragment changes it.
     */
    private var repeatInterval = "1"
    /**
     * Name of the chosen task type item; empty means no type is chosen yet, and validateInput
     * rejects that.
     */
    private var taskType = ""
    /**
     * The chosen week day's id for WEEKLY, the chosen day number as text for MONTHLY, and empty
     * after any reset.
     */
    private var repeatOn = ""

    /**
     * Clears the weekly/monthly pick whenever the task type changes, so a day id or month date
     * from another type is never saved. ONCE and DAILY repeat on nothing and hide and clear the
     * forever option. Any other type leaves the section as it is.
     */
    private fun updateRepeatSection() {
        when (taskType) {
            "ONCE", "DAILY" -> {
                foreverCheckBox?.visibility = View.GONE
                foreverCheckBox?.isChecked = false
                weekLayout?.visibility = View.GONE
                monthLayout?.visibility = View.GONE
                repeatOn = ""
            }

            "WEEKLY" -> {
                foreverCheckBox?.visibility = View.VISIBLE
                weekLayout?.visibility = View.VISIBLE
                monthLayout?.visibility = View.GONE
                repeatOn = ""
                weekDayInput?.setText("")
            }

            "MONTHLY" -> {
                foreverCheckBox?.visibility = View.VISIBLE
                weekLayout?.visibility = View.GONE
                monthLayout?.visibility = View.VISIBLE
                repeatOn = ""
                monthDateInput?.setText("")
            }
        }
    }

    /**
     * A null task leaves every field as it is. The start and end strings from the task are parsed
     * with the same ISO-like pattern and shown as dd/MM/yyyy and HH:mm.
     */
    private fun populateFromTask(taskDetail: TaskDetail?) {
        taskDetail?.let { task ->
            startMillis = DateUtils2.getMilliFromDate(task.startDate, "yyyy-MM-dd'T'HH:mm:ss.SSSz").toLong();
            startDateInput?.setText(convertDate(task.startDate,"yyyy-MM-dd'T'HH:mm:ss.SSSz","dd/MM/yyyy"))
            endDateInput?.setText(convertDate(task.endDate,"yyyy-MM-dd'T'HH:mm:ss.SSSz","dd/MM/yyyy"))
            endTimeInput?.setText(convertDate(task.endDate,"yyyy-MM-dd'T'HH:mm:ss.SSSz","HH:mm"))
            taskType = task.repetationType
            hoursInput?.setText(task.hours.toString())
            minutesInput?.setText(task.minutes.toString())
            updateRepeatSection()
            // Set after the section reset so the stored selection survives
            repeatOn = task.repetationOn
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showDatePicker(pickerType: Int) {
        val mcurrentDate = Calendar.getInstance()
        val mYear = mcurrentDate.get(Calendar.YEAR)
        val mMonth = mcurrentDate.get(Calendar.MONTH)
        val mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH)
        val startDateSelected = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            var date = "$dayOfMonth/${monthOfYear + 1}/$year"
            date = DateUtils2.formatDate(date, "dd/MM/yyyy", "dd/MM/yyyy")
            if (pickerType == 1) {
                startDateInput?.setText(date)
                // startMillis is re-read from the text just set, so a later end date pick cannot
                // fall before this start.
                startMillis = DateUtils2.getMilliFromDate(startDateInput?.text.toString().trim(), "dd/MM/yyyy").toLong()
                val rawDate = "$dayOfMonth/${monthOfYear + 1}/$year"
                // The view model is given the month-first form of the same date, in the order
                // onViewCreated also uses.
                val shedule = DateUtils2.formatDate(rawDate, "dd/MM/yyyy", "MM/dd/yyyy")
                viewModel?.filter(shedule, "", repeatInterval)
            } else
                endDateInput?.setText(date)
        }
        val dpd = DatePickerDialog(activity!!, startDateSelected, mYear, mMonth, mDay)
        // The start date cannot be before now. The end date cannot be before startMillis, which is
        // still the time onViewCreated ran if no start was picked and no task was loaded.
        dpd.datePicker.minDate = if (pickerType == 1) System.currentTimeMillis() else startMillis
        dpd.show()
    }


    private fun showTimePicker() {
        val mcurrentTime = Calendar.getInstance()
        val hour = mcurrentTime.get(Calendar.HOUR_OF_DAY)
        val minute = mcurrentTime.get(Calendar.MINUTE)

        // The picker uses the 24-hour clock, and the text is not zero-padded, so 9:05 is stored as
        // "9:5".
        val mTimePicker = TimePickerDialog(activity, TimePickerDialog.OnTimeSetListener { _, selectedHour, selectedMinute -> endTimeInput?.setText("$selectedHour:$selectedMinute") }, hour, minute, true)
        mTimePicker.show()
    }

    /**
     * The widgets must be bound before observeViewModel. Its observers write to these fields, and
     * onViewCreated fills them afterwards.
     */
    override fun initViews(view: View?) {
        taskTypeInput = view?.findViewById(R.id.tv_auto_complete_task_type)
        weekDayInput = view?.findViewById(R.id.tv_auto_complete_week_day)
        monthDateInput = view?.findViewById(R.id.tv_auto_complete_month_date)
        startDateInput = view?.findViewById(R.id.tv_start_date)
        endDateInput = view?.findViewById(R.id.tv_end_date)
        endTimeInput = view?.findViewById(R.id.tv_end_time)
        hoursInput = view?.findViewById(R.id.et_hrs)
        minutesInput = view?.findViewById(R.id.et_mins)
        foreverCheckBox = view?.findViewById(R.id.checkbox_forever)
        weekLayout = view?.findViewById(R.id.ll_week)
        monthLayout = view?.findViewById(R.id.ll_month)
        val sn: TextView? = view?.findViewById(R.id.tv_est_time_title)
        // Renders the estimated time title with a light grey "Optional" suffix through an HTML
        // font tag.
        sn?.text = HtmlCompat.fromHtml("Est. Time <font color='#D3D3D3'>Optional</font>", HtmlCompat.FROM_HTML_MODE_COMPACT)
        observeViewModel()
    }

    override fun setupListeners(view: View?) {
        view?.findViewById<MaterialButton>(R.id.btn_next)?.setOnClickListener(this)
        view?.findViewById<MaterialButton>(R.id.btn_previous)?.setOnClickListener(this)
        startDateInput?.setOnClickListener(this)
        endDateInput?.setOnClickListener(this)
        endTimeInput?.setOnClickListener(this)
        // The item is cast to AttendanceState and its name becomes taskType. updateRepeatSection
        // then clears any day or date picked for the previous type.
        taskTypeInput?.setOnItemClickListener { parent, _, position, _ ->
            val name = parent?.adapter?.getItem(position).toString()
            println("Fragment2-> $name")
            val item = parent?.adapter?.getItem(position) as AttendanceState
            val name1 = item.name
            taskType = name1
            updateRepeatSection()
        }
        // A week day is stored by id, not by name; setWeekDayOptions maps the id back to the name
        // when refilling the list.
        weekDayInput?.setOnItemClickListener { parent, _, position, _ ->
            val name = parent?.adapter?.getItem(position).toString()
            println("Fragment2-> $name")
            val item = parent?.adapter?.getItem(position) as AttendanceState
            val name1 = item.id
            repeatOn = name1
        }
        // Month dates are plain Ints, so picking 15 stores "15".
        monthDateInput?.setOnItemClickListener { parent, _, position, _ ->
            val name = parent?.adapter?.getItem(position).toString()
            println("Fragment2-> $name")
            val item = parent?.adapter?.getItem(position)
            repeatOn = item.toString()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mcurrentDate = Calendar.getInstance()
        val mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH)
        val mYear = mcurrentDate.get(Calendar.YEAR)
        val mMonth = mcurrentDate.get(Calendar.MONTH)
        startMillis = mcurrentDate.timeInMillis
        val shedule = "${mMonth + 1}/$mDay/$mYear"
        if ((activity as AdminAddTaskActivity).isEditable()) {
            populateFromTask((activity as AdminAddTaskActivity).getTaskData())
        } else {
            // Built day-first without going through DateUtils2, e.g. "5/3/2024".
            startDateInput?.setText("$mDay/" + (mMonth + 1) + "/$mYear")
        }
        // The view model is always filtered by today's date, even when an existing task was
        // loaded.
        viewModel?.filter(shedule, "", repeatInterval)
    }

    override fun onFinalSetup(view: View?) {
    }

    /**
     * Returns "" for null, empty or the literal text "null". A parse failure prints the stack
     * trace and also returns "". Both formats use the device's default locale and time zone.
     */
    fun convertDate(dateStr: String?, from: String?, to: String?): String? {
        var formattedDate: String? = ""
        if (dateStr != null && !dateStr.isEmpty() && !dateStr.equals("null", ignoreCase = true)) {

            try {
                val df_input = SimpleDateFormat(from)
                val outputformat = SimpleDateFormat(to)
                val date: Date = df_input.parse(dateStr)
                formattedDate = outputformat.format(date)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        }
        return formattedDate
    }

    /**
     * Checks run in order and only the first failure is shown as a toast. ONCE and DAILY need no
     * repeatOn. End date and time are required even when forever is checked.
     */
    fun validateInput(): Boolean {
        val error = when {
            startDateInput?.text.toString().trim().isEmpty() -> "Please select start date!"
            taskType.isEmpty() -> "Please select task type"
            taskType == "WEEKLY" && repeatOn.isEmpty() -> "Please select day"
            taskType == "MONTHLY" && repeatOn.isEmpty() -> "Please select date"
            endDateInput?.text.toString().trim().isEmpty() -> "Please select end date!"
            endTimeInput?.text.toString().trim().isEmpty() -> "Please select end time!"
            else -> null
        }
        if (error != null) {
            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    /**
     * When a monthly task is being edited, its stored date is written back into the box after the
     * options load.
     */
    fun setMonthDateOptions(monthDateList: ArrayList<Int>) {
        val adapter = ArrayAdapter(requireContext(), R.layout.support_simple_spinner_dropdown_item, monthDateList)
        monthDateInput?.setAdapter(adapter)
        if (repeatOn.isNotEmpty())
            monthDateInput?.setText(repeatOn)
    }

    fun observeViewModel() {
        // Each observer uses the fragment as lifecycle owner and rebuilds its dropdown whenever
        // new data arrives.
        viewModel?.summaries?.observe(this) { taskTypes ->
            setTaskTypeOptions(taskTypes)
        }
        viewModel?.pending?.observe(this) { weekDays ->
            setWeekDayOptions(weekDays)
        }
        // maxDate itself is excluded: a value of 31 yields the options 1 to 30, and a value of 1
        // or less yields an empty list.
        viewModel?.count?.observe(this) { maxDate ->
            val monthDates = ArrayList<Int>()
            for (i in 1 until maxDate) {
                monthDates.add(i)
            }
            setMonthDateOptions(monthDates)
        }
    }

    /**
     * Shows the task type already set by populateFromTask, so an edited task's type appears once
     * the options arrive.
     */
    fun setTaskTypeOptions(taskTypeList: ArrayList<AttendanceState>) {
        val adapter = ArrayAdapter(requireContext(), R.layout.support_simple_spinner_dropdown_item, taskTypeList)
        taskTypeInput?.setAdapter(adapter)
        if (taskType.isNotEmpty()) {
            taskTypeInput?.setText(taskType)
        }
    }

    /**
     * repeatOn holds an id, so the list is searched for the day whose id text matches, ignoring
     * case, and that day's name is shown. The first match wins.
     */
    fun setWeekDayOptions(weekDayList: ArrayList<AttendanceState>) {
        val adapter = ArrayAdapter(requireContext(), R.layout.support_simple_spinner_dropdown_item, weekDayList)
        weekDayInput?.setAdapter(adapter)
        if (repeatOn.isNotEmpty()) {
            for (day in weekDayList) {
                if (repeatOn.equals(day.id.toString(), ignoreCase = true)) {
                    weekDayInput?.setText(day.name)
                    break
                }
            }
        }
    }

    /**
     * Next only writes the form state when validateInput passes.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_next -> {
                if (validateInput()) {
                    val formState = (activity as AdminAddTaskActivity).getFormState()
                    formState.setRepetationType(taskType)
                    formState.setRepetationOn(repeatOn)
                    formState.setStartDate(startDateInput?.text.toString().trim())
                    val date = endDateInput?.text.toString().trim()
                    val time = endTimeInput?.text.toString().trim()
                    // Date and time are joined with one space, e.g. "20/03/2024 9:5".
                    formState.setEndDate("$date $time")
                    // This is a nullable Boolean, null if the checkbox was not bound. ONCE and
                    // DAILY always pass false, because updateRepeatSection unchecks it.
                    formState.setForever(foreverCheckBox?.isChecked)
                    // Hours and minutes are optional, so empty text goes through StringUtils.toInt
                    // rather than being validated.
                    formState.setHours(StringUtils.toInt(hoursInput?.text.toString().trim()))
                    formState.setMinutes(StringUtils.toInt(minutesInput?.text.toString().trim()))
                    (activity as AdminAddTaskActivity).showStep(3)
                }
            }

            R.id.tv_start_date -> showDatePicker(1)
            R.id.tv_end_date -> showDatePicker(2)
            R.id.tv_end_time -> showTimePicker()
            // Previous goes to the earlier step through the activity's back handling.
            R.id.btn_previous -> activity?.onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The view model is created here, before onViewCreated calls filter on it, and is scoped
        // to this fragment through the factory.
        val repository = TaskRepository(requireActivity())
        val factory = AddTaskViewModel.AddTaskViewModelFactory(repository)
        viewModel = ViewModelProviders.of(this, factory)[AddTaskViewModel::class.java]
        return inflater.inflate(R.layout.fragment_add_task_2, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
