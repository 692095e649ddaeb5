/*
 * Lets a user ask for a missed attendance record to be corrected. The user picks a check-in date
 * and time, a check-out date and time, a reason, a work type and an optional attendance status,
 * and may attach up to five images from the camera or the gallery. Two requests started in
 * onCreate fill the status and work-type spinners. Each spinner's name list is kept in the same
 * order as its model list, so the spinner listeners can index the model list by position. The
 * pickers are meant to be used in order, and each earlier choice clears the later fields;
 * updateWorkHours writes the duration once the check-out time is set. On Apply, validateForm gates
 * the submission, the attachments are uploaded one after another with each returned id stored on
 * its Attachment, and the JSON application is posted only after the last upload.
 */
package com.gardavik.activities.hr.attendance

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.android.volley.VolleyError

import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.gardavik.activities.BaseErpActivity
import com.gardavik.demohrm.R
import com.gardavik.model.Attachment
import com.gardavik.model.leave.LeaveType
import com.gardavik.model.hr.WorkType
import com.gardavik.network.MultipartRequests
import com.gardavik.network.RequestManager
import com.gardavik.progress.ContentStatusController
import com.gardavik.util.AppHelper
import com.gardavik.util.DateUtils
import com.gardavik.util.DateUtils2
import com.gardavik.util.DialogUtils
import com.gardavik.util.FileUtils
import com.gardavik.util.StringUtils

import java.io.File
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Hashtable

import org.json.JSONArray
import org.json.JSONObject

/**
 * Each clickable view registers this activity as its listener, so every tap lands in the single
 * onClick below and is dispatched by view id.
 */
class ApplyForPendingAttendanceActivity : BaseErpActivity() {

    private lateinit var
    loader: ContentStatusController
    private lateinit var
    backIcon: ImageView
    private lateinit var
    checkInDate: TextView
    private lateinit var
    checkOutDate: TextView
    private lateinit var
    duration: TextView
    private lateinit var
    fileChipGroup: ChipGroup
    private lateinit var
    reason: EditText
    private lateinit var
    checkInTime: TextView
    private lateinit var
    checkOutTime: TextView
    private lateinit var
    chooseFileButton: MaterialButton
    private lateinit var
    applyButton: MaterialButton
    private lateinit var
    statusSpinner: Spinner
    /**
     * Absolute path of the latest attachment. createImageFile sets it before the camera launches
     * and the gallery branch of onActivityResult sets it too; the camera branch (request 41) reads
     * it back to build its Attachment.
     */
    private var currentPhotoPath: String? = null
    /**
     * Uri handed to the camera as EXTRA_OUTPUT, or the Uri the gallery pick returns.
     */
    private var photoUri: Uri? = null
    private lateinit var options: Array<CharSequence>
    /**
     * Bounds for the check-out date picker, set when a check-in date is picked. minimumDate is
     * midnight of the check-in day and maximumDate is midnight of the day after; both stay 0 until
     * a check-in date is chosen.
     */
    private var minimumDate: Long = 0
    private var maximumDate: Long = 0
    private var checkInDateInMilliseconds: Long = 0
    /**
     * Hour and minute from the check-in time picker, kept as ints so updateWorkHours can rebuild
     * the check-in timestamp when the check-out time is chosen.
     */
    private var checkInHours: Int = 0
    private var checkInMins: Int = 0
    private lateinit var
    reasonError: TextView
    private lateinit var
    checkInDateError: TextView
    private lateinit var
    checkOutDateError: TextView
    private lateinit var
    durationError: TextView
    private lateinit var
    checkInTimeError: TextView
    private lateinit var
    checkOutTimeError: TextView
    private lateinit var
    workTypeSpinner: Spinner
    /**
     * Names and models are filled in the same order, so position i in a spinner's adapter is
     * statusList[i] or workTypeList[i]; the spinner listeners depend on this.
     */
    private lateinit var
    statusNames: ArrayList<String>
    private lateinit var
    workTypeNames: ArrayList<String>
    private lateinit var
    statusList: ArrayList<LeaveType>
    private lateinit var
    workTypeList: ArrayList<WorkType>
    private lateinit var
    statusAdapter: ArrayAdapter<String>
    private lateinit var
    workTypeAdapter: ArrayAdapter<String>
    /**
     * Both stay null until a spinner reports a selection. Only selectedWorkType is required by
     * validateForm; a null selectedStatus is sent as an empty attendanceStatus object.
     */
    private var selectedStatus: LeaveType? = null
    private var selectedWorkType: WorkType? = null
    /**
     * Attachments in the order they were added, capped at five by the choose-file button and by
     * both onActivityResult branches. Each gets its fileId once its upload in uploadAttachment
     * completes.
     */
    private val fileList = ArrayList<Attachment>()

    /**
     * Start index for the upload chain. Nothing here changes it, so every Apply uploads from the
     * first attachment.
     */
    private var index1 = 0

    companion object {
        /**
         * Builds an explicit intent for this screen with no extras, since nothing here reads any.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, ApplyForPendingAttendanceActivity::class.java)
        }
    }

    override fun setupToolbar() {

    }

    /**
     * Looks up every view this screen uses, so it must run before setListeners, setupSpinners or
     * any fetch touches them.
     */
    override fun initViews() {
        loader = ContentStatusController(findViewById(R.id.root))
        // Progress starts hidden; each network call shows it and its callbacks hide it again.
        loader.hideProgress()
        backIcon = findViewById(R.id.iv_toolbar_back_icon)
        checkInDate = findViewById(R.id.tv_checkIn_date)
        checkOutDate = findViewById(R.id.tv_checkout_date)
        duration = findViewById(R.id.tv_duration)
        fileChipGroup = findViewById(R.id.chip_group_pendingAttendance)
        // Stays hidden until onActivityResult adds the first attachment chip.
        fileChipGroup.visibility = View.GONE
        reason = findViewById(R.id.et_reason)
        checkInTime = findViewById(R.id.tv_check_in_time)
        checkOutTime = findViewById(R.id.tv_check_out_time)
        chooseFileButton = findViewById(R.id.btn_choose_file)
        checkInDateError = findViewById(R.id.tv_checkin_date_error)
        checkOutDateError = findViewById(R.id.tv_checkout_date_error)
        checkInTimeError = findViewById(R.id.tv_check_in_time_error)
        checkOutTimeError = findViewById(R.id.tv_check_out_time_error)
        durationError = findViewById(R.id.tv_duration_error)
        reasonError = findViewById(R.id.tv_reason_error)
        applyButton = findViewById(R.id.btn_apply)
        statusSpinner = findViewById(R.id.spinner_attendance_status)
        workTypeSpinner = findViewById(R.id.spinner_work_type)
        setToolbarTitleWithOptions("Apply Attendance Regularization", false, false)

    }

    /**
     * Creates the four backing lists and wires the listeners. The lists must exist before either
     * fetch callback or spinner listener runs, because those clear, fill and index them.
     */
    override fun setListeners() {
        statusNames = ArrayList()
        statusList = ArrayList()
        workTypeNames = ArrayList()
        workTypeList = ArrayList()
        backIcon.setOnClickListener(this)
        checkInDate.setOnClickListener(this)
        checkInTime.setOnClickListener(this)
        checkOutTime.setOnClickListener(this)
        checkOutDate.setOnClickListener(this)
        applyButton.setOnClickListener(this)
        chooseFileButton.setOnClickListener(this)

        reason.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            // Any edit to the reason, even one that empties it, resets its border to the normal
            // style and hides its error; validateForm checks for emptiness again on Apply.
            override fun afterTextChanged(editable: Editable) {
                highlightField(reason, "right")
                reasonError?.visibility = View.GONE
            }
        })

        statusSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // position indexes statusList directly, which is correct only because statusNames was
            // added to the adapter in the same order.
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                Log.d("Spinner Selection", "" + statusList[position].id)
                selectedStatus = statusList[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        workTypeSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                Log.d("Spinner Selection", "" + workTypeList[position].id)
                selectedWorkType = workTypeList[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

    }

    /**
     * Both adapters start empty and are filled by addAll in the fetch callbacks, so this must run
     * before those responses arrive or the lateinit adapters will not be set.
     */
    public override fun setupSpinners() {

        setupStatusSpinner()
        setupWorkTypeSpinner()
    }

    /**
     * Handles the two image sources that showPhotoPicker launches: 42 is the gallery pick and 41
     * is the camera capture. Each adds an Attachment of type "1" plus a closable chip, and each
     * refuses a sixth file with a toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 42 && resultCode == Activity.RESULT_OK) {

            if (data != null) {
                photoUri = data.data
                // The gallery returns a Uri, so DateUtils.getImagePath resolves it to a path.
                // Every leading or trailing character at or below a space is trimmed before
                // FileUtils opens the file.
                currentPhotoPath = DateUtils.getImagePath(photoUri, this).trim { it <= ' ' }
                val file = FileUtils.getFile(this, currentPhotoPath)
                // Duplicates are judged by file name only; on a duplicate, isNewFile shows its own
                // toast and nothing is added.
                if (isNewFile(file)) {
                    if (fileList.size < 5) {
                        fileList.add(Attachment(file.name, file.absolutePath, "1"))
                        val chip = Chip(this)
                        chip.setPadding(10, 5, 10, 2)
                        chip.text = file.name
                        chip.isCloseIconVisible = true
                        chip.isCheckable = false
                        chip.isClickable = false
                        fileChipGroup.addView(chip)
                        fileChipGroup.visibility = View.VISIBLE
                        // The close icon removes both the chip and the matching list entry; the
                        // chips are neither checkable nor clickable.
                        chip.setOnCloseIconClickListener { removeGalleryAttachment(chip, it) }
                        println("Camera Image URI :$photoUri")
                        println("File List :$fileList")
                    } else {
                        Toast.makeText(this, "Maximum File Limit Reached", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } else if (requestCode == 41 && resultCode == Activity.RESULT_OK) {
            // The camera wrote into the file made by createImageFile, whose path was stored before
            // launch. No duplicate check runs here, because createTempFile gives each capture a
            // new name.
            System.out.println("Camera Image URI :$currentPhotoPath")
            val file = FileUtils.getFile(this, currentPhotoPath)
            if (fileList.size < 5) {
                fileList.add(Attachment(file.name, file.absolutePath, "1"))
                val chip = Chip(this)
                chip.text = file.name
                chip.setPadding(10, 5, 10, 2)
                chip.isCloseIconVisible = true
                chip.isCheckable = false
                chip.isClickable = false
                fileChipGroup.addView(chip)
                fileChipGroup.visibility = View.VISIBLE
                chip.setOnCloseIconClickListener { removeCameraAttachment(chip, it) }
            } else {
                Toast.makeText(this@ApplyForPendingAttendanceActivity, "Maximum File Limit Reached", Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * All taps arrive here. Fields are cleared before a picker opens, so a stale later value can
     * never sit beside a newer earlier one.
     */
    override fun onClick(paramView: View) {
        when (paramView.id) {
            R.id.iv_toolbar_back_icon -> {
                onBackPressed()
            }
            // A new check-in date invalidates everything after it, so all later fields are cleared
            // and the duration is reset to 0.0.
            R.id.tv_checkIn_date -> {
                checkInDate.text = ""
                checkInTime.text = ""
                checkOutDate.text = ""
                checkOutTime.text = ""
                duration.text = "0.0"
                showDatePicker(1)
            }
            // A new check-out date keeps the check-in values but clears the check-out time, so
            // updateWorkHours must run again.
            R.id.tv_checkout_date -> {
                checkOutTime.text = ""
                duration.text = "0.0"
                showDatePicker(2)

            }
            // Changing the check-in time clears the check-out date and time, since the duration
            // depends on the check-in time.
            R.id.tv_check_in_time -> {
                checkOutDate.text = ""
                checkOutTime.text = ""
                duration.text = "0.0"
                showTimePicker(1)

            }
            // Check-out time is the last step; its picker callback computes the duration.
            R.id.tv_check_out_time -> {
                showTimePicker(2)
            }
            // The five-file cap is checked before permissions. When a permission is missing,
            // hasPermissions requests it and the options dialog is not shown on this tap.
            R.id.btn_choose_file -> {

                if (fileList.size < 5) {
                    if (hasPermissions(this)) {
                        showPhotoOptions()
                    }
                } else {
                    Toast.makeText(this, "Maximum File Limit Reached", Toast.LENGTH_SHORT).show()

                }
            }
            // The button is disabled before the upload chain starts. It is re-enabled by whichever
            // callback ends the chain: an unparsable upload reply, a submit response or a submit
            // error.
            R.id.btn_apply -> {
                if (validateForm()) {
                    applyButton.isClickable = false
                    applyButton.isFocusable = false
                    uploadAttachmentsThenSubmit(fileList, index1)
                }
            }
        }
    }

    /**
     * Rebuilds both timestamps from the date texts and picked times, then writes their difference
     * into duration. Example: 09:30 to 18:15 on the same day gives 8.45. 22:00 to 06:30 the next
     * day gives 8.30. Thirty minutes gives 0.30. A 26-hour span is rejected.
     */
    private fun updateWorkHours(checkInHour: Int, checkInMin: Int, checkOutHour: Int, checkOutMin: Int) {
        val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm")
        // Produces the date text followed by the unpadded hour and minute, e.g. 9:5 for 09:05.
        // SimpleDateFormat parsing accepts the missing leading zeros.
        val timeIn = "${checkInDate.text.toString().trim { it <= ' ' }} $checkInHour:$checkInMin"
        val timeOut = "${checkOutDate.text.toString().trim { it <= ' ' }} $checkOutHour:$checkOutMin"
        println(timeIn)
        println(timeOut)
        var diff: Long = 0
        var minutes: Long
        var hours: Long
        var days: Long

        try {
            val date1 = sdf.parse(timeIn.trim { it <= ' ' })
            val date2 = sdf.parse(timeOut.trim { it <= ' ' })

            // Check-out may not be now or in the future, and it must be strictly after check-in.
            // Either failure clears only the check-out time and returns before the duration is
            // touched.
            if (date2.time >= System.currentTimeMillis()) {
                Toast.makeText(this, "Please Select Valid Time", Toast.LENGTH_SHORT).show()
                checkOutTime.text = ""
                return
            } else if (date2.time <= date1.time) {
                Toast.makeText(this, "CheckOut Time Must be greater than CheckIn Time", Toast.LENGTH_SHORT).show()
                checkOutTime.text = ""
                return
            }
            diff = date2.time - date1.time


        } catch (e: ParseException) {
            // On a parse failure, such as an empty check-out date, diff stays 0 and ends in the
            // invalid-hours branch below.
            e.printStackTrace()
        }

        // Splits the milliseconds into units. For 8 h 45 min, 31,500,000 ms gives minutes 45,
        // hours 8 and days 0.
        minutes = diff / (60 * 1000) % 60
        hours = diff / (60 * 60 * 1000) % 24
        days = diff / (24 * 60 * 60 * 1000) % 365
        println(hours)
        println(minutes)
        println(days)
        // A span of a day or more adds 24 to the hour remainder. For example, 26 h gives hours 2
        // and days 1, then hours becomes 26, which the checks below reject; exactly 24 h becomes
        // 24 and is rejected as well.
        if (days > 0) hours += 24
        println(hours)
        // Accepted spans are under 24 hours and at least one minute. The text is the hours, a dot,
        // then two-digit minutes, not a decimal fraction, so 8 h 5 min is written as 8.05.
        if (hours > 0 && hours < 24) {
            val hours_minut = "${hours.toString()}.${minutes.toString().padStart(2, '0')}"
            duration.text = hours_minut
        } else if (hours in 0..23 && minutes >= 1) {

            val hours_minut = "${hours.toString()}.${minutes.toString().padStart(2, '0')}"
            duration.text = hours_minut

        } else {

            // Reached for a zero difference, a parse failure, or a span of 24 hours or more; both
            // the duration and the check-out time are cleared.
            Toast.makeText(this, "Please Select Valid Work Hours", Toast.LENGTH_SHORT).show()
            duration.text = ""
            checkOutTime.text = ""
        }

    }

    /**
     * Opens a 24-hour time picker preset to the current time. type 1 fills the check-in time; any
     * other value fills the check-out time.
     */
    fun showTimePicker(type: Int) {
        val mcurrentTime = Calendar.getInstance()
        val hour = mcurrentTime.get(Calendar.HOUR_OF_DAY)
        val minute = mcurrentTime.get(Calendar.MINUTE)
        val timePickerDialog = TimePickerDialog(this, TimePickerDialog.OnTimeSetListener { timePicker, selectedHour, selectedMinute ->
            val timeSet = "$selectedHour:$selectedMinute"
            val time = DateUtils2.convertDateFormat(timeSet, "HH:mm", "HH:mm")
            // For check-in, only the hour and minute are stored for later use. Check-out requires
            // a check-in time first and then triggers updateWorkHours with the stored check-in
            // values.
            if (type == 1) {
                checkInHours = selectedHour
                checkInMins = selectedMinute
                checkInTime.text = time
            } else {
                if (!checkInTime.text.toString().trim { it <= ' ' }.isEmpty()) {
                    checkOutTime.text = time

                    updateWorkHours(checkInHours, checkInMins, selectedHour, selectedMinute)

                } else {
                    Toast.makeText(this, "Please select Check In time first", Toast.LENGTH_SHORT).show()
                    checkOutTime.text = ""
                }
            }
        }, hour, minute, true)//Yes 24 hour time
        timePickerDialog.show()

    }

    /**
     * Opens a date picker preset to today. type 1 sets the check-in date and the check-out bounds;
     * type 2 sets the check-out date within those bounds.
     */
    private fun showDatePicker(type: Int) {

        var day: Int
        var month: Int
        var year: Int
        var dpd: DatePickerDialog? = null

        val c = Calendar.getInstance()
        year = c.get(Calendar.YEAR)
        month = c.get(Calendar.MONTH)
        day = c.get(Calendar.DAY_OF_MONTH)

        val min_cal = GregorianCalendar()
        min_cal.setTime(Date())
        // Check-in dates may go back as far as six months from today.
        min_cal.add(Calendar.MONTH, -6)

        val max_cal = GregorianCalendar()
        max_cal.setTime(Date())
        max_cal.add(Calendar.MONTH, +6)

        val sdf = SimpleDateFormat("dd/MM/yyyy")

        when (type) {
            1 -> {

                dpd = DatePickerDialog(this,
                        DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->

                            val fromDate = dayOfMonth.toString() + "/" + (monthOfYear + 1) + "/" + year
                            // The day after check-in becomes maximumDate. A day past the month's
                            // end, such as 32, is rolled into the next month by SimpleDateFormat's
                            // default lenient parsing.
                            val toDate = (dayOfMonth +  1).toString() + "/" + (monthOfYear + 1) + "/" + year
                            checkInDate.text = fromDate
                            try {
                                var date = sdf.parse(checkInDate.text.toString().trim { it <= ' ' })
                                checkInDateInMilliseconds = date.getTime()
                                // minimumDate is midnight of the check-in day, since the text
                                // carries no time.
                                minimumDate = checkInDateInMilliseconds
                                date = sdf.parse(toDate.trim { it <= ' ' })
                                maximumDate = date.getTime()

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            highlightField(checkInDate, "right")
                            checkInDateError?.visibility = View.GONE
                        }, year, month, day)
                dpd?.getDatePicker()?.setMinDate(min_cal.timeInMillis)
                // Check-in cannot be later than today.
                dpd?.getDatePicker()?.setMaxDate(c.getTimeInMillis())

            }
            2 -> {

                dpd = DatePickerDialog(this,
                        DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->

                            // Display Selected date in TextView
                            val date = dayOfMonth.toString() + "/" + (monthOfYear + 1) + "/" + year
                            checkOutDate.text = date

                            try {
                                val date1 = sdf.parse(checkOutDate.text.toString().trim { it <= ' ' })
                                checkInDateInMilliseconds = date1.getTime()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            highlightField(checkOutDate, "right")
                            checkOutDateError?.visibility = View.GONE

                        }, year, month, day)

                // Check-out is limited to the check-in day or the day after it, and never later
                // than now. A check-in today yields a maximumDate still ahead, so the limit is
                // now; a check-in yesterday yields a maximumDate of today's midnight, which has
                // passed, so today is allowed.
                dpd?.getDatePicker()?.setMinDate(minimumDate)
                if (c.timeInMillis >= maximumDate)
                    dpd?.getDatePicker()?.setMaxDate(maximumDate)
                else
                    dpd?.getDatePicker()?.setMaxDate(c.timeInMillis)


            }

        }

        dpd?.show()
    }

    /**
     * Replaces the view's background with a rounded rectangle with 5 dp corners. Any s containing
     * "error" gets a 2 dp red outline; anything else, such as "right", gets a 1 dp gray one.
     */
    private fun highlightField(view: View, s: String) {

        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.cornerRadius = DateUtils.dpToPx(5).toFloat()

        if (s.contains("error"))
            shape.setStroke(DateUtils.dpToPx(2), resources.getColor(R.color.colorRed))
        else
            shape.setStroke(DateUtils.dpToPx(1), resources.getColor(R.color.colorGray))

        view.background = shape
    }

    /**
     * Attaches an empty dropdown adapter; fetchWorkTypes later appends the names to it.
     */
    private fun setupWorkTypeSpinner() {
        // Empty adapter, filled once the work types are fetched
        val counts = ArrayList<String>()
        counts.add("Select Status")
        workTypeAdapter = ArrayAdapter(this@ApplyForPendingAttendanceActivity, android.R.layout.simple_spinner_dropdown_item)
        workTypeSpinner.adapter = workTypeAdapter
    }

    /**
     * Attaches an empty dropdown adapter; fetchAttendanceStatuses later appends the names to it.
     */
    private fun setupStatusSpinner() {
        // Empty adapter, filled once the statuses are fetched
        val statusCount = ArrayList<String>()
        statusCount.add("Select Status")
        statusAdapter = ArrayAdapter(this@ApplyForPendingAttendanceActivity, android.R.layout.simple_spinner_dropdown_item)
        statusSpinner?.adapter = statusAdapter
    }

    /**
     * Dispatches by comparing the tapped label with the string resources, so options must hold
     * exactly those strings, as showPhotoOptions builds them.
     */
    @SuppressLint("IntentReset")
    private fun showPhotoPicker(options: Array<CharSequence>) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Add photo")
        builder.setItems(options) { dialog, item ->
            when {
                options[item] == getString(R.string.takePhoto) -> {
                    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // Create the File where the photo should go
                    var photoFile: File? = null
                    try {
                        // createImageFile also records the path in currentPhotoPath, which the
                        // request-41 result reads. If it throws, photoFile stays null and no
                        // camera is launched.
                        photoFile = createImageFile()
                    } catch (ex: IOException) {
                        // Error occurred while creating the File

                    }

                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // The camera app receives a FileProvider content Uri for the new file, so
                        // this authority must match a FileProvider configured for the app.
                        photoUri = FileProvider.getUriForFile(this, "com.gardavik.demohrm.provider", photoFile)
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                        startActivityForResult(takePictureIntent, 41)
                    }
                }
                options[item] == getString(R.string.chooseFromGalary) -> {
                    // The result returns to onActivityResult under request code 42.
                    val pickPhoto = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    pickPhoto.type = "image/*"
                    startActivityForResult(pickPhoto, 42)
                }
                options[item] == getString(R.string.cancelOnSelectingImage) -> dialog.dismiss()
            }
        }
        builder.show()
    }

    /**
     * options is rebuilt on each call from the three string resources that showPhotoPicker
     * compares against.
     */
    private fun showPhotoOptions() {
        options = arrayOf<CharSequence>(resources.getString(R.string.takePhoto), resources.getString(R.string.chooseFromGalary), resources.getString(R.string.cancelOnSelectingImage))
        showPhotoPicker(options)
    }

    /**
     * Returns true only when camera, write-storage and read-storage permissions are all granted.
     * showPhotoOptions therefore runs only on a tap where all three are already held.
     */
    private fun hasPermissions(context: Context): Boolean {
        val flag = ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        if (!flag) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Runtime permission requests exist from API 23 (M); on older versions no request
                // is made. Either way false is returned, so the caller shows nothing on this tap.
                ActivityCompat.requestPermissions(context as Activity, arrayOf(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE), 232)
            }
            return false
        }
        return true
    }

    /**
     * Compares by name only, so two different files with the same name count as duplicates. It
     * returns false with a toast on the first match, and true for an empty list.
     */
    private fun isNewFile(file: File): Boolean {

        if (fileList.isNotEmpty()) {
            for (i in fileList.indices) {

                if (fileList[i].name.equals(file.name)) {
                    Toast.makeText(this, "Same File Cannot Be Added Twice", Toast.LENGTH_SHORT).show()
                    return false
                }
            }
        }
        return true
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = System.currentTimeMillis().toString()
        val storageDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(
                "IMG_$timeStamp",  /* prefix */
                ".jpg",  /* suffix */
                storageDir /* directory */
        )

        // Keep the path for the camera result
        currentPhotoPath = image.absolutePath
        return image
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, showing that field's error;
     * check-out time is checked before check-out date. The attendance status is optional, and the
     * duration is not checked here; only its error is hidden at the start.
     */
    private fun validateForm(): Boolean {
        durationError?.visibility = View.GONE
        if (checkInDate.text.toString().trim { it <= ' ' }.isEmpty()) {
            highlightField(checkInDate, "error")
            checkInDateError?.visibility = View.VISIBLE
            return false
        } else if (checkInTime.text.toString().trim { it <= ' ' }.isEmpty()) {
            checkInTimeError?.visibility = View.VISIBLE
            return false
        } else if (checkOutTime.text.toString().trim { it <= ' ' }.isEmpty()) {
            checkOutTimeError?.visibility = View.VISIBLE
            return false
        }
        else if (checkOutDate.text.toString().trim { it <= ' ' }.isEmpty()) {
            highlightField(checkOutDate, "error")
            checkOutDateError?.visibility = View.VISIBLE
            return false
        }
        else if (reason.text.toString().trim { it <= ' ' }.isEmpty()) {
            highlightField(reason, "error")
            reasonError?.visibility = View.VISIBLE
            return false
        } else if (selectedWorkType == null) {
            Toast.makeText(this, "Please select work type", Toast.LENGTH_SHORT).show()
            return false
        } else
            return true
    }

    /**
     * Walks the list, removes each entry whose name matches the chip, and removes the chip.
     * Example: for a, b, c with chip b, i=1 matches, b is removed and the list becomes a, c; the
     * loop then ends because i=2 equals the size.
     */
    private fun removeGalleryAttachment(chip: Chip, view: View) {
        // 7 marks no match. With at most five attachments, valid indices are 0 to 4, so index < 5
        // means a match was found at this step.
        var index = 7
        var i = 0
        while (i < fileList.size) {
            if (chip.text == fileList[i].name)
                index = i
            if (index < 5) {
                fileChipGroup.removeView(chip)
                fileList.removeAt(index) // remove the file from the list
                index = 7
            }
            i++
        }
        println("File List after Removing :$fileList")
    }

    private fun removeCameraAttachment(chip: Chip, view: View) {
        // Same walk as removeGalleryAttachment, with 6 as the starting no-match marker. Any value
        // of 5 or more works, because the list holds at most five entries.
        var index = 6
        var i = 0
        while (i < fileList.size) {
            if (chip.text == fileList[i].name)
                index = i

            if (index < 5) {
                fileChipGroup.removeView(chip)
                fileList.removeAt(index) // remove the file from the list
                index = 7
            }
            i++
        }
        println("File List after Removing :$fileList")
    }

    /*
     * fetch Work type from Server
     */
    private fun fetchWorkTypes() {

        // Fetches the work-type array with the stored token. It shares the loader with
        // fetchAttendanceStatuses, and both start in onCreate, so whichever answers first hides
        // the progress view.
        loader.showProgress()

        AppHelper.getApiClient().getJsonArray(this, "https://services.example:81/api/payroll/api/v1/worktype", object : RequestManager.JsonArrayCallback {

            override fun onSuccess(response: JSONArray?) {
                loader.hideProgress()
                // Each entry becomes a WorkType plus its name, kept in step so spinner position i
                // maps to workTypeList[i]; a missing name is shown as an empty string.
                if (response != null) {
                    workTypeList.clear()
                    workTypeNames.clear()
                    for (i in 0 until response.length()) {
                        val currentObject = response.optJSONObject(i)
                        val workType = WorkType()
                        workType.id = currentObject.optString("id")
                        workType.name = currentObject.optString("name")
                        workType.code = currentObject.optString("code")
                        workType.setActive(currentObject.optBoolean("active"))
                        workTypeList.add(workType)
                        workTypeNames.add(workType.name ?: "")
                    }
                }
                workTypeAdapter.addAll(workTypeNames)
            }

            // Any failure, including an authorization error, shows the same generic dialog and
            // leaves the spinner empty, so validateForm keeps rejecting the form for lack of a
            // work type.
            override fun onError(error: VolleyError?) {
                loader.hideProgress()
                DialogUtils.showDialog(this@ApplyForPendingAttendanceActivity, "Failed", "Something went wrong!", "Ok", null, true, false)
            }
        }, false, false, StringUtils.token)

    }

    /*
       * upload attachment to the Server
       */
    private fun uploadAttachment(fileList: java.util.ArrayList<Attachment>, index: Int) {
        // Uploads fileList[index] as a multipart part named file, then calls itself with index + 1
        // from the completion callback, so files go strictly one at a time. When index reaches the
        // size, control returns to uploadAttachmentsThenSubmit, which submits.
        if (fileList.size > index) {
            val image = fileList[index]
            // Form fields come from AppHelper getters under the keys shown; the attachment's own
            // name is sent as name.
            val params = Hashtable<String, String>()
            params["companyId"] = "" + AppHelper.getUserId()
            params["createdBy"] = "" + AppHelper.getSiteId()
            params["name"] = image.name ?: ""
            params["siteId"] = "" + AppHelper.getAppSetting()
            MultipartRequests.FileUploadTask(
                    this,
                    "https://services.example:81/api/hrm_master/files",
                    image.path ?: "",
                    params,
                    "file",
                    StringUtils.token,
                    false,
                    object : MultipartRequests.FileUploadTask.UploadCallback {
                        override fun onComplete(response: String?) {
                            println("Response is $response")
                            // The data field of the returned JSON is stored as the file's id for
                            // submitApplication. A null response leaves fileId unset, but the
                            // chain continues. An unparsable response shows a failure dialog,
                            // re-enables Apply and stops the chain with nothing submitted.
                            if (response != null) {
                                try {
                                    val jsonObject = JSONObject(response)
                                    fileList[index].fileId = jsonObject.optString("data")
                                    println("File List after Adding Id is${fileList[index]}")
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    DialogUtils.showDialog(this@ApplyForPendingAttendanceActivity, "Failed", "Something went wrong!", "Ok", null, true, false)
                                    applyButton.isClickable = true
                                    applyButton.isFocusable = true
                                    return
                                }
                            }
                            uploadAttachment(fileList, index + 1)
                        }
                    }).execute()
        } else {
            uploadAttachmentsThenSubmit(fileList, index)
        }
    }

    /*
     * uploads the remaining attachments, then submits the application
     */
    private fun uploadAttachmentsThenSubmit(fileList: java.util.ArrayList<Attachment>, index: Int) {
        // Entry point for Apply. While attachments remain, it starts the upload chain at index;
        // otherwise it submits the trimmed form values. An empty list with index 0 submits
        // straight away.
        if (fileList.size > index) {
            uploadAttachment(fileList, index)
        } else {
            submitApplication(checkInDate.text.toString().trim { it <= ' ' }, checkOutDate.text.toString().trim { it <= ' ' },
                    checkInTime.text.toString().trim { it <= ' ' }, checkOutTime.text.toString().trim { it <= ' ' }, duration.text.toString().trim { it <= ' ' },
                    reason.text.toString().trim { it <= ' ' },
                    selectedStatus, selectedWorkType)
        }
    }

    /**
     * Builds the application JSON from the form values, the uploaded file ids and the selections,
     * then posts it with the stored token.
     */
    private fun submitApplication(checkInD: String, checkOutD: String, checkInTime: String, checkOutTime: String, duration: String, reason: String, selectedStatus: LeaveType?, selectedWorkType: WorkType?) {

        loader.showProgress()

        val params = JSONObject()
        try {
            params.put("userId", AppHelper.getSiteId())
            params.put("siteId", AppHelper.getAppSetting())
            params.put("companyId", AppHelper.getUserId())

            val attachmentList = JSONArray()
            // Each attachment contributes its server fileId and its name; an empty list sends an
            // empty fileDto array.
            if (fileList.size > 0) {
                for (i in fileList.indices) {
                    val attachment = fileList[i]
                    val fileDto = JSONObject()
                    fileDto.put("fileId", attachment.fileId)
                    fileDto.put("fileName", attachment.name)
                    attachmentList.put(fileDto)
                    println(attachmentList)
                }
            }
            println(attachmentList)
            // The date and time strings are joined with no separator, which is why the input
            // pattern runs the year straight into the hour. The result is then converted from
            // local time to UTC by localToUTCNew.
            val checkIn = DateUtils2.convertDateFormat(checkInD + checkInTime, "dd/MM/yyyyHH:mm", "yyyy-MM-dd'T'HH:mm")
            var checkOut = DateUtils2.convertDateFormat(checkOutD + checkOutTime, "dd/MM/yyyyHH:mm", "yyyy-MM-dd'T'HH:mm")

            val checkInSubmit = DateUtils2.localToUTCNew("yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd'T'HH:mm", checkIn)
            val checkOutSubmit = DateUtils2.localToUTCNew("yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd'T'HH:mm", checkOut)

            println(checkInSubmit)
            println(checkOutSubmit)
            params.put("fileDto", attachmentList)
            params.put("checkInTime", checkInSubmit)
            params.put("checkOutTime", checkOutSubmit)
            params.put("duration", duration)
            params.put("reason", reason)
            // The record's date is the same UTC check-in timestamp.
            params.put("date", checkInSubmit)
            params.put("createdBy", AppHelper.getSiteId())
            // createdOn is the current moment, formatted by DateUtils2.formatNow and passed
            // through the same local-to-UTC conversion with a seconds-and-Z pattern.
            params.put("createdOn", DateUtils2.localToUTCNew("yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", DateUtils2.formatNow("yyyy-MM-dd'T'HH:mm:ss'Z'", true)))

            val attendanceStatus = JSONObject()

            // Without a chosen status, an empty attendanceStatus object is still sent.
            if (selectedStatus != null) {

                attendanceStatus.put("id", selectedStatus.id)
                attendanceStatus.put("name", selectedStatus.name)
                attendanceStatus.put("code", selectedStatus.code)
                attendanceStatus.put("rgbCode", selectedStatus.rgbCode)
            }
            params.put("attendanceStatus", attendanceStatus)
            // validateForm has already rejected a null selectedWorkType, so the assertion holds
            // when this is reached from Apply.
            params.put("workType", selectedWorkType!!.id)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        AppHelper.getApiClient().postJsonWithToken(
                AppHelper.getContext(),
                "https://services.example:81/api/payroll/missed_attendance/applyMissAtt", StringUtils.token, params,
                object : RequestManager.JsonObjectCallback {
                    override fun onSuccess(response: JSONObject) {
                        loader.hideProgress()
                        Log.d("Response", response.toString())
                        // Success is judged by the status field in the body, not the HTTP code. On
                        // 200, the dialog's Ok closes the screen; otherwise the user stays and can
                        // try again.
                        if (response.optInt("status") == 200) {
                            DialogUtils.showImageDialog(this@ApplyForPendingAttendanceActivity, "Attendance Applied", response.optString("message"), "Ok", Runnable { finish() }, true, true, R.drawable.applied)
                            applyButton.isClickable = true
                            applyButton.isFocusable = true
                        } else {
                            DialogUtils.showImageDialog(this@ApplyForPendingAttendanceActivity, "Failed", response.optString("message"), "Ok", null, true, true, R.drawable.rejected)
                        }
                        // Apply is re-enabled on both outcomes.
                        applyButton.isClickable = true
                        applyButton.isFocusable = true
                    }

                    // A 401 reply gets an Unauthorized message; every other failure, including one
                    // with no network response, gets the generic message.
                    override fun onError(error: VolleyError) {
                        loader.hideProgress()
                        val networkResponse = error.networkResponse
                        if (networkResponse != null && networkResponse.statusCode == 401) {
                            DialogUtils.showDialog(this@ApplyForPendingAttendanceActivity, "Failed", "Unauthorized", "Ok", null, true, false)
                        } else {
                            DialogUtils.showDialog(this@ApplyForPendingAttendanceActivity, "Failed", "Something went wrong!", "Ok", null, true, false)
                        }
                        applyButton.isClickable = true
                        applyButton.isFocusable = true
                    }
                }, false)

    }

    /**
     * fetchAttendanceStatuses calls loader.showProgress immediately, so loader must already be
     * assigned when these calls run. The lists and adapters are needed only once the responses
     * arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply_for_pending_attendance)
        fetchAttendanceStatuses()
        fetchWorkTypes()
    }

    /**
     * Posts the user's identifiers with getPending set to true. A status-200 reply fills the
     * status spinner from its data array; any other status shows the server's responseDescription.
     */
    private fun fetchAttendanceStatuses() {
        loader.showProgress()

        val params = JSONObject()
        try {
            params.put("companyId", AppHelper.getUserId())
            params.put("siteId", AppHelper.getAppSetting())
            params.put("userId", AppHelper.getSiteId())
            params.put("userType", "USER")
            params.put("getPending", true)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        AppHelper.getApiClient().postJsonWithToken(
                AppHelper.getContext(),
                "https://services.example:81/api/payroll/missed_attendance/getAttendnaceStatus", StringUtils.token, params,
                object : RequestManager.JsonObjectCallback {
                    override fun onSuccess(response: JSONObject) {
                        loader.hideProgress()
                        Log.d("Response", response.toString())
                        if (response.optInt("status") == 200) {
                            val responseData = response.optJSONArray("data")
                            if (responseData != null) {
                                statusList.clear()
                                statusNames.clear()
                                // statusList and statusNames are cleared and refilled in the same
                                // order, keeping spinner positions aligned. The id is read as an
                                // int here, while work-type ids are read as strings.
                                for (i in 0 until responseData.length()) {
                                    val currentObject = responseData.optJSONObject(i)
                                    val type = LeaveType()
                                    type.id = currentObject.optInt("id")
                                    type.name = currentObject.optString("name")
                                    type.code = currentObject.optString("code")
                                    type.rgbCode = currentObject.optString("rgbCode")
                                    statusList.add(type)
                                    statusNames.add(type.name ?: "")
                                }
                            }
                            statusAdapter.addAll(statusNames)
                        } else {
                            DialogUtils.showDialog(this@ApplyForPendingAttendanceActivity, "Failed", response.optString("responseDescription"), "Ok", null, true, false)
                        }
                    }

                    // A 401 shows Unauthorized and returns early; a null error, or any other
                    // failure, falls through to the generic dialog.
                    override fun onError(error: VolleyError?) {
                        loader.hideProgress()
                        if (error != null) {
                            val networkResponse = error.networkResponse
                            if (networkResponse != null && networkResponse.statusCode == 401) {
                                DialogUtils.showDialog(this@ApplyForPendingAttendanceActivity, "Failed", "Unauthorized", "Ok", null, true, false)
                                return
                            }
                        }
                        DialogUtils.showDialog(this@ApplyForPendingAttendanceActivity, "Failed", "Something went wrong!", "Ok", null, true, false)
                    }
                }, false)
    }
}
