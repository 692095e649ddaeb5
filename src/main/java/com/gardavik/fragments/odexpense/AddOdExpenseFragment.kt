/*
 * A dialog fragment that collects one expense bill (type, bill number, amount, reason, date,
 * quantity, rate, a linked checkbox and photos) and hands it as a BillModel to the hosting
 * AddODExpenseActivity. onViewCreated first reads the arguments: the editable flag, whether a
 * record was supplied, a caller code and the list of bill types. It then builds the type spinner
 * and photo list, and only after that wires the click listeners. Picking a type fills rate,
 * quantity and maximum amount and may lock the amount field. Submitting runs validateForm, then
 * updates the supplied record in place or builds a new one. Camera and gallery photos arrive
 * through onActivityResult and are appended to the attachments list, which both the PhotoAdapter
 * and the submitted bill share.
 */
package com.gardavik.fragments.odexpense

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.gardavik.ViewIds
import com.gardavik.activities.odexpense.AddODExpenseActivity
import com.gardavik.demohrm.R
import com.gardavik.model.Attachment
import com.gardavik.model.BillModel
import com.gardavik.model.BillType
import com.gardavik.reimbursement.adapter.PhotoAdapter
import com.gardavik.util.DateUtils
import com.gardavik.util.DateUtils2
import com.gardavik.util.FileUtils
import com.gardavik.util.StringUtils
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class AddOdExpenseFragment : DialogFragment() {

    private var billNumberInput: EditText? = null
    private var amountInput: EditText? = null
    private var reasonInput: EditText? = null
    private var dateView: TextView? = null
    private var attachImageView: ImageView? = null
    private var addDetailsButton: MaterialButton? = null
    /**
     * Set from IS_DATA_AVAILABLE; when true, expenseRecord is read from DATA and submit edits that
     * object instead of creating a new BillModel.
     */
    private var dataAvailable = false
    private var expenseRecord: BillModel? = null
    private var photoListView: RecyclerView? = null
    private var photoAdapter: PhotoAdapter? = null
    private var maxAmountView: TextView? = null
    /**
     * Upper limit applied by validateForm; 0.0 means no limit is checked.
     */
    private var maxAmount = 0.0
    /**
     * Read from the CALLER argument; only the value 1 makes type selection compute the amount, set
     * the linked checkbox and apply a maximum amount.
     */
    private var caller = 0

    private var imageUri: Uri? = null
    /**
     * Filled by createImageFile before the camera starts and read back when the camera result
     * arrives; a gallery result overwrites it with the resolved path.
     */
    private var currentPhotoPath: String? = null
    private var imageOptions: Array<CharSequence>? = null
    private var expenseTypeSpinner: Spinner? = null

    /**
     * The two request codes tell onActivityResult which picker produced a result.
     */
    private val cameraRequestCode = 41
    private val galleryRequestCode = 42
    /**
     * selectedType holds the chosen BillType's id and selectedTypeId holds its name; submit copies
     * them to billTypeId and billTypeName. An empty selectedType means no type is chosen, and
     * validateForm rejects that.
     */
    private var selectedType = ""
    private var selectedTypeId = ""
    /**
     * Spinner position 0 is the "Select Type" placeholder, so spinner position p maps to
     * expenseTypes[p - 1].
     */
    private val expenseTypes = ArrayList<BillType>()

    /**
     * The same list instance is passed to PhotoAdapter and assigned to billPhotos, so every change
     * must be followed by notifyDataSetChanged.
     */
    private val attachments = ArrayList<Attachment>()
    private var editable = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect when called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog_Alert)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_add_od_expense, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        expenseTypeSpinner = view.findViewById(R.id.spinner_expense_type)
        billNumberInput = view.findViewById(R.id.et_bill_number)
        amountInput = view.findViewById(R.id.et_amount)
        maxAmountView = view.findViewById(R.id.tv_max_amount)
        reasonInput = view.findViewById(R.id.et_reason)
        attachImageView = view.findViewById(R.id.iv_add_image)
        photoListView = view.findViewById(R.id.rv_photo)
        dateView = view.findViewById(R.id.tv_select_date)

        // readArguments must run before setupExpenseTypeSpinner, because the spinner is built from
        // expenseTypes and preselected by selectedTypeId, and readArguments fills both.
        // populateFields can use requireView here because the view already exists.
        readArguments()
        setupExpenseTypeSpinner()
        setupPhotoList()

        attachImageView?.setOnClickListener {
            onAddPhotoClick(it)
        }
        dateView?.setOnClickListener {
            onDateClick(it)
        }

        addDetailsButton = view.findViewById(R.id.btn_add_details)

        addDetailsButton?.setOnClickListener {
            onSubmitClick(it)
        }

        expenseTypeSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, itemView: View?, pos: Int, id: Long) {
                // The local selectedType shadows the String field of the same name. Example:
                // position 2 maps to expenseTypes[1], and position 0 maps to null.
                var selectedType = if(pos == 0) null else expenseTypes[pos - 1]
                var expenseAmount = 0.0
                if(pos == 0){
                    // The qualified name is needed to reset the field rather than the local
                    // BillType.
                    this@AddOdExpenseFragment.selectedType = ""
                    selectedTypeId = ""
                    maxAmountView?.text = "Maximum Amount: 0.0"
                    maxAmount = 0.0
                }else{
                    selectedType?.id?.let {
                        this@AddOdExpenseFragment.selectedType = it
                    }
                }
                if (selectedType != null) {
                    if(StringUtils.sanitize(selectedType.rate) != ""){
                        requireView().findViewById<EditText>(ViewIds.rateInput).setText(selectedType.rate.toString())
                        if(StringUtils.sanitize(selectedType.quantity) != "")
                        {
                            if(caller == 1){
                                if(selectedType.isLinkedWithOd != null){
                                    requireView().findViewById<CheckBox>(ViewIds.linkedWithOdCheckBox).isChecked = selectedType.isLinkedWithOd!!
                                }
                                if(StringUtils.toDoubleValue(selectedType.quantity) != 0.0)
                                {
                                    // Example: rate "12.5" and quantity "4" give 50.0, and the
                                    // amount field is locked because the value is derived. A zero
                                    // quantity leaves the amount editable only when the form is
                                    // editable.
                                    expenseAmount = StringUtils.toDoubleValue(selectedType.rate) * StringUtils.toDoubleValue(selectedType.quantity!!)

                                    amountInput?.isEnabled = false
                                    amountInput?.isFocusable = false
                                    amountInput?.isClickable = false
                                }else{
                                    amountInput?.isEnabled = editable
                                    amountInput?.isFocusable = editable
                                    amountInput?.isClickable = editable
                                }
                            }
                            requireView().findViewById<EditText>(ViewIds.quantityInput).setText(String.format(Locale.US, "%.2f", selectedType.quantity?.toDouble()))
                            // expenseAmount stays 0.0 unless caller is 1 and the quantity is
                            // non-zero, so in every other case the amount the user typed is kept.
                            if(expenseAmount != 0.0)
                               amountInput!!.setText(expenseAmount.toString())
                        }

                    }
                    if (caller == 1) {
                        // A NaN maximum is treated as no limit, by storing 0.0.
                        if (!selectedType.maxAmount!!.isNaN()) {
                            maxAmountView?.text = "Maximum Amount : " + selectedType.maxAmount
                            maxAmount = selectedType.maxAmount!!
                        } else {
                            maxAmountView?.text = "Maximum Amount : " + "0.0"
                            maxAmount = 0.0
                        }
                    }

                    // The name is also the lookup key that setupExpenseTypeSpinner passes to
                    // getPosition when a saved record is reopened.
                    selectedTypeId = selectedType.name.toString()

                    // Distance-based types, or a type named Travel, relabel the quantity field and
                    // lock it. The amount is locked as well whenever a rate exists, because it is
                    // then computed.
                    if (selectedType.unitType.equals("Distance", true) || selectedType.name.equals("Travel", true)) {
                        requireView().findViewById<TextView>(ViewIds.quantityLabel).text = "Distance"
                        requireView().findViewById<EditText>(ViewIds.quantityInput).hint = "Enter Distance"
                        requireView().findViewById<EditText>(ViewIds.quantityInput).isEnabled = false
                        if (!selectedType.rate.isNullOrEmpty()) {
                            amountInput?.isEnabled = false
                            amountInput?.isFocusable = false
                            amountInput?.isClickable = false

                        } else {
                            amountInput?.isEnabled = true
                            amountInput?.isFocusable = true
                            amountInput?.isClickable = true
                        }
                    } else {
                        requireView().findViewById<TextView>(ViewIds.quantityLabel).text = "Unit"
                        requireView().findViewById<EditText>(ViewIds.quantityInput).hint = "Enter Unit"
                        requireView().findViewById<EditText>(ViewIds.quantityInput).isEnabled = editable
                    }

                }

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}

        }

    }

    /**
     * Covers the spinner, the text inputs, the quantity field and the photo button. The submit
     * button becomes INVISIBLE rather than GONE, so the layout keeps its space.
     */
    private fun setFormEnabled(enabled: Boolean) {
        expenseTypeSpinner?.isEnabled = enabled
        billNumberInput?.isEnabled = enabled
        amountInput?.isEnabled = enabled
        reasonInput?.isEnabled = enabled
        requireView().findViewById<EditText>(ViewIds.quantityInput).isEnabled = enabled
        attachImageView?.isEnabled = enabled
        requireView().findViewById<MaterialButton>(R.id.btn_add_details)?.visibility = if(enabled) View.VISIBLE else View.INVISIBLE
    }

    private fun readArguments() {
        // The !! operators require the fragment to have an arguments bundle; without one, these
        // reads throw.
        editable = arguments?.getBoolean("IS_EDITABLE", true)!!
        dataAvailable = arguments?.getBoolean("IS_DATA_AVAILABLE", false)!!
        caller = arguments?.getInt("CALLER", 0)!!
        if (dataAvailable) {
            expenseRecord = arguments?.getParcelable("DATA")
            // Fields are filled before setFormEnabled runs, so a read-only record still shows its
            // values in disabled inputs.
            populateFields()
        }
        setFormEnabled(editable)
        arguments?.getParcelableArrayList<BillType>("EXPENSE_TYPE_LIST")?.also {
            println(expenseTypes.size)
            // The list is cleared before addAll, so running this again on a recreated view does
            // not duplicate the types.
            expenseTypes.clear()
            println(expenseTypes.size)
            expenseTypes.addAll(it)
            println(expenseTypes.size)
        }
    }

    private fun validateForm(): Boolean {
        return if (selectedType.isEmpty()) {
            Toast.makeText(activity, "Please select type", Toast.LENGTH_SHORT).show()
            false
        } else if (billNumberInput?.text.toString().trim().isEmpty()) {
            Toast.makeText(activity, "Please enter bill number", Toast.LENGTH_SHORT).show()
            false
        } else if (amountInput?.text.toString().trim().isEmpty() || (amountInput?.text.toString().trim() == ".") || (amountInput?.text.toString().trim() == ",") ) {
            Toast.makeText(activity, "Please enter bill amount", Toast.LENGTH_SHORT).show()
            false
        } else if (maxAmount != 0.0 && amountInput?.text.toString().trim().toDouble() > maxAmount) {
                Toast.makeText(activity, "Bill Amount Cannot Be Greater than Max. Amount", Toast.LENGTH_SHORT).show()
                false
        } else if (reasonInput?.text.toString().trim().isEmpty()) {
            Toast.makeText(activity, "Please enter reason", Toast.LENGTH_SHORT).show()
            false
        } else if (amountInput?.text.toString().trim().isNotEmpty() && amountInput?.text.toString().trim().toDouble().let { it == 0.0 || it < 0.0 }) {
            Toast.makeText(activity, "Amount should be greater than 0", Toast.LENGTH_SHORT).show()
            false
        } else {
            true
        }
    }

    private fun onAddPhotoClick(view: View?) {
        // The picker opens only when all three permissions are already granted. Otherwise they are
        // requested and the user must tap again.
        if (checkPermissions(activity!!)) {
            showPhotoPicker()
        }
    }

    private fun onDateClick(view: View?) {
        showDatePicker()
    }

    private fun onSubmitClick(view: View?) {
        if (validateForm()) {
            // An existing record is changed in place, so the activity receives the same object it
            // passed in. Quantity and rate are copied only when their fields are not blank, so
            // otherwise the record keeps its earlier values.
            expenseRecord?.also {
                with(it) {
                    billTypeId = this@AddOdExpenseFragment.selectedType
                    billTypeName = selectedTypeId
                    billNum = billNumberInput?.text.toString().trim()
                    // The displayed dd/MM/yyyy text is stored as yyyy-MM-dd, which is the format
                    // populateFields converts back from.
                    date = DateUtils2.convertDateFormat(
                        dateView?.text.toString().trim(),
                        "dd/MM/yyyy",
                        "yyyy-MM-dd"
                    )

                   if(!StringUtils.sanitize(requireView().findViewById<EditText>(ViewIds.quantityInput).text.toString()).equals("", true)){
                       distance = requireView().findViewById<EditText>(ViewIds.quantityInput).text.toString().toDouble()
                   }

                    if(!StringUtils.sanitize(requireView().findViewById<EditText>(ViewIds.rateInput).text.toString()).equals("", true)){
                        rate = requireView().findViewById<EditText>(ViewIds.rateInput).text.toString().toDouble()
                    }

                    isLinkedWithOd = requireView().findViewById<CheckBox>(ViewIds.linkedWithOdCheckBox).isChecked

                    billAmount = amountInput?.text.toString().trim().toDouble()
                    description = reasonInput?.text.toString().trim()
                    billPhotos = this@AddOdExpenseFragment.attachments
                }
                val activity = activity
                // When the host is not AddODExpenseActivity, the method returns before dismiss, so
                // the dialog stays open.
                if (activity !is AddODExpenseActivity) {
                    return
                } else {
                    activity.addOrUpdateBill(it)
                }
            } ?: run {
                // New-record path; it sets the same fields as the update branch above.
                val expenseRecord = BillModel()
                with(expenseRecord) {
                    billTypeId = this@AddOdExpenseFragment.selectedType
                    billTypeName = selectedTypeId
                    billNum = billNumberInput?.text.toString().trim()
                    date = DateUtils2.convertDateFormat(
                        dateView?.text.toString().trim(),
                        "dd/MM/yyyy",
                        "yyyy-MM-dd"
                    )
                    billAmount = amountInput?.text.toString().trim().toDouble()
                    description = reasonInput?.text.toString().trim()
                    if(!StringUtils.sanitize(requireView().findViewById<EditText>(ViewIds.quantityInput).text.toString()).equals("", true)){
                        distance = requireView().findViewById<EditText>(ViewIds.quantityInput).text.toString().toDouble()
                    }

                    if(!StringUtils.sanitize(requireView().findViewById<EditText>(ViewIds.rateInput).text.toString()).equals("", true)){
                        rate = requireView().findViewById<EditText>(ViewIds.rateInput).text.toString().toDouble()
                    }

                    isLinkedWithOd = requireView().findViewById<CheckBox>(ViewIds.linkedWithOdCheckBox).isChecked
                    billPhotos = this@AddOdExpenseFragment.attachments
                }
                val activity = activity
                if (activity !is AddODExpenseActivity) {
                    return
                } else {
                    activity.addOrUpdateBill(expenseRecord)
                }
            }
            // Reached only after the bill has been handed to the activity.
            dismiss()
        }
    }

    private fun showImageOptions(chooseOption: Array<CharSequence>) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("Add photo")
        // The clicked item index is passed as the requestCode parameter of onImageOptionSelected,
        // which uses it to look up the chosen label.
        builder.setItems(chooseOption) { dialog,index -> onImageOptionSelected(chooseOption,dialog,index) }
        builder.show()
    }

    private fun onImageOptionSelected(
        selectImageOptions: Array<CharSequence>,
        dialog: DialogInterface,
        requestCode: Int
    ) {
        val intent: Intent?
        if (selectImageOptions[requestCode] == getString(R.string.takePhoto)) {
            intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val createImageFile: File? = try {
                createImageFile()
            } catch (e: IOException) {
                null
            }
            // If the temp file cannot be created, the method returns without any message and the
            // camera is not started.
            if (createImageFile == null) {
                return
            }
            imageUri =
                FileProvider.getUriForFile(activity!!, "com.gardavik.demohrm.provider", createImageFile)
            // "output" is the key of MediaStore.EXTRA_OUTPUT. The camera writes the full image to
            // the FileProvider URI, so its result intent carries no image data.
            intent.putExtra("output", imageUri)
            startActivityForResult(intent, cameraRequestCode)

        } else if (selectImageOptions[requestCode] == getString(R.string.chooseFromGalary)) {
            intent = Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            // Restricts the picker to images; the result comes back under galleryRequestCode.
            intent.type = "image/*"
            startActivityForResult(intent, galleryRequestCode)
        } else if (selectImageOptions[requestCode] == getString(R.string.cancelOnSelectingImage)) {
            dialog.dismiss()
            return
        } else {
            return
        }

    }

    private fun showPhotoPicker() {
        val options =  arrayOf<CharSequence>(getString(R.string.takePhoto),  getString(R.string.chooseFromGalary),getString(R.string.cancelOnSelectingImage))
        imageOptions = options
        showImageOptions(options)
    }

    /**
     * Copies the record into the inputs, converting the date from yyyy-MM-dd back to dd/MM/yyyy.
     * selectedType is not set here; only the type name is restored, for the spinner lookup.
     */
    private fun populateFields() {
        expenseRecord?.also {
            billNumberInput?.setText(StringUtils.sanitize(it.billNum?.trim()?.toString()))
            amountInput?.setText(StringUtils.sanitize(it.billAmount.toString().trim()))
            reasonInput?.setText(StringUtils.sanitize(it.description?.trim()?.toString()))
            it.date?.let { d -> if (d.isNotEmpty()) dateView?.text = DateUtils2.convertDateFormat(d, "yyyy-MM-dd", "dd/MM/yyyy") }
            this.selectedTypeId = it.billTypeName.toString()

            // A null maxAmount prints as "null", which the empty check treats as empty.
            if(StringUtils.sanitize(it.maxAmount.toString()) != "" && !it.maxAmount!!.isNaN())
                // Only the number is shown here, without the "Maximum Amount" prefix used
                // elsewhere.
                maxAmountView?.text = it.maxAmount.toString()
            else
                maxAmountView?.text = "Maximum Amount - 0.0"

            if(StringUtils.sanitize(it.rate.toString()) != ""){
                // The !! cannot fail here, because a null rate prints as "null" and is filtered
                // out by the check above. A NaN rate is shown as "0.0".
                if(!it.rate!!.isNaN()){
                    requireView().findViewById<EditText>(ViewIds.rateInput).setText(it.rate.toString())
                }else
                    requireView().findViewById<EditText>(ViewIds.rateInput).setText("0.0")
            }

            if(StringUtils.sanitize(it.distance.toString()) != ""){
                // Same rule as the rate: null is skipped and NaN is shown as "0.0".
                if(!it.distance!!.isNaN()){
                    requireView().findViewById<EditText>(ViewIds.quantityInput).setText(it.distance.toString())
                }else
                    requireView().findViewById<EditText>(ViewIds.quantityInput).setText("0.0")
            }

            if(StringUtils.sanitize(it.isLinkedWithOd.toString()) != "" ){
                requireView().findViewById<CheckBox>(ViewIds.linkedWithOdCheckBox).isChecked = it.isLinkedWithOd!!
            }

            // The list is emptied so photos left over from a previous use of this fragment are not
            // shown against the loaded record; the record's own photos are shown and kept.
            attachments.clear()
            it.billPhotos?.let { photos -> attachments.addAll(photos) }
        }
    }

    private fun setupPhotoList() {
        // Lays out the photo thumbnails in one horizontal row.
        photoListView?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        // The adapter holds the attachments list itself, so later additions appear after
        // notifyDataSetChanged.
        photoAdapter = PhotoAdapter(attachments)
        photoListView?.adapter = photoAdapter
    }

    private fun setupExpenseTypeSpinner(){
        val expenses = java.util.ArrayList<String?>()
        expenses.add("Select Type")
        val spinnerArrayAdapter = activity?.let { ArrayAdapter<String>(it, R.layout.spinner_item_simple) }
        expenseTypeSpinner?.adapter = spinnerArrayAdapter

        // Names are appended in list order after the placeholder. Positions line up with
        // expenseTypes only when every type has a name, because null names are skipped.
        expenseTypes.forEachIndexed {i,record->
            record.name?.also {
                expenses.add(it)
            }
        }

        spinnerArrayAdapter?.run {
            addAll(expenses)
            // getPosition returns -1 when selectedTypeId matches no item, and 0 for the
            // placeholder. The spinner is locked only when a real saved type was found, so a
            // reopened bill cannot change its type.
            val pos: Int = getPosition(selectedTypeId)
            expenseTypeSpinner?.setSelection(pos)
            if(pos > 0){
                expenseTypeSpinner?.isEnabled = false
            }
        }
    }

    private fun showDatePicker() {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val datePickerDialog =
            activity?.let { DatePickerDialog(it, DatePickerDialog.OnDateSetListener(function = this@AddOdExpenseFragment::onDateSet), year, month, day) }
        val datePicker = datePickerDialog?.datePicker
        // The picker opens on today's date, and its maximum date is now, so future dates cannot be
        // chosen.
        datePicker?.maxDate = System.currentTimeMillis()
        datePickerDialog?.show()
    }

    private fun onDateSet(datePicker: DatePicker?, year: Int, month: Int, day: Int) {
        // DatePicker months are zero-based, hence the +1; day and month are not zero-padded. The
        // text is then run through convertDateFormat with dd/MM/yyyy on both sides, which is the
        // pattern onSubmitClick parses.
        val result = "$day/${month + 1}/$year"
        dateView?.text = DateUtils2.convertDateFormat(result, "dd/MM/yyyy", "dd/MM/yyyy")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == galleryRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            imageUri = data.data
            // The gallery returns a content URI, which is resolved to a file path through
            // DateUtils.getImagePath before the File is built.
            currentPhotoPath = DateUtils.getImagePath(imageUri, activity)?.trim()?.toString()
            val file = FileUtils.getFileFromPath(activity, currentPhotoPath)
            attachments.add(Attachment().apply {
                fileName = file.name
                filePath = file.absolutePath
                source = "Gallery"
            })
            photoAdapter?.notifyDataSetChanged()
            println("Camera Image URI : $imageUri")
        }  else if (requestCode == cameraRequestCode && resultCode == Activity.RESULT_OK){
            println("Alex Camera Image Path : $currentPhotoPath")
            // data is not checked in this branch because the camera writes to the file set in
            // EXTRA_OUTPUT. The path comes from createImageFile, which ran before the intent
            // started.
            val file = FileUtils.getFileFromPath(activity, currentPhotoPath)
            attachments.add(Attachment().apply {
                fileName = file.name
                filePath = file.absolutePath
                source = "Camera"
            })
            photoAdapter?.notifyDataSetChanged()
        }
    }

    private fun checkPermissions(activity: Context): Boolean {
        // The three permissions are checked together; if any one is missing, the picker stays
        // closed.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                // Runtime requests exist only on API 23 and above. The request goes through the
                // activity with code 232, so the result is delivered to the activity, and this
                // method returns false either way.
                ActivityCompat.requestPermissions(activity as Activity, arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), 232)
            }
            return false
        }
        return true
    }

    @Throws(IOException::class)
    private fun createImageFile(): File? {
        // The millisecond timestamp plus createTempFile's own random suffix make the file name
        // unique. The file lives in the app's external Pictures folder; if that folder is null,
        // createTempFile falls back to the system temp directory.
        val timeStamp = System.currentTimeMillis().toString() + "_ta"
        val storageDir = activity?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(
            "PHOTO_$timeStamp", /* prefix */
            ".jpg", /* suffix */
            storageDir      /* directory */
        )
        // Stored before returning, because onActivityResult reads this path once the camera
        // finishes.
        currentPhotoPath = image.absolutePath
        return image
    }

}
