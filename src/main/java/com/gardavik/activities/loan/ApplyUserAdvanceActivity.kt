/*
 * Runs the screen for applying for an advance or acting on an existing one. Five LiveData streams
 * on UserLoanViewModel fill the lists and views here: document types, action buttons, payment
 * modes, repayment modes and the loaded record. The month pickers and the installment field keep
 * three dates in step through startMonthOffset; the dates are stored as dd/MM/yyyy in fields while
 * the inputs show "MMMM yyyy". Files that are picked or captured go into createdFilesList and
 * fileList. A tap on one of the server-defined buttons validates the form, uploads each new file
 * only after the previous one returns an id, then submits and closes after a status dialog.
 */
package com.gardavik.activities.loan

import android.app.Activity
import android.app.AlertDialog
import android.app.DialogFragment
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textfield.TextInputEditText
import com.gardavik.ViewIds
import com.gardavik.activities.BaseErpActivity
import com.gardavik.attendance2.viewmodel.LoanViewModel
import com.gardavik.constants.AppConstants
import com.gardavik.demohrm.R
import com.gardavik.fragments.PhotoDialogFragment
import com.gardavik.model.loan.ActionButton
import com.gardavik.model.loan.LoanDetail
import com.gardavik.model.loan.LoanFile
import com.gardavik.model.loan.LoanSchedule
import com.gardavik.model.loan.SiteItem
import com.gardavik.loan.adapter.FileActionAdapter
import com.gardavik.network.MultipartRequests.FileUploadTask
import com.gardavik.progress.ContentStatusController
import com.gardavik.util.AppHelper
import com.gardavik.util.CameraPermissionChecker
import com.gardavik.util.DateUtils
import com.gardavik.util.DateUtils2
import com.gardavik.util.DialogUtils
import com.gardavik.util.FileUtils
import com.gardavik.util.PrefUtils
import com.gardavik.util.StringUtils
import com.gardavik.viewmodel2.loan.UserLoanViewModel
import com.gardavik.widgets.mothpicker.dialog.MonthPickerDialog

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import java.util.Hashtable

import org.json.JSONObject
import kotlin.math.roundToInt

/**
 * One onClick serves the date inputs, the radio buttons, the add-file button and the back icon,
 * all registered in setListeners; the buttons built at run time get their own listeners instead.
 */
class ApplyUserAdvanceActivity : BaseErpActivity(), View.OnClickListener {

    /**
     * Held as dd/MM/yyyy and sent by uploadFilesThenSubmit. Written by updateDateField when a
     * month is picked, or by populateLoanDetails from the server timestamps.
     */
    private var paymentDate: String = ""
    private var repaymentStartDate: String = ""
    private var repaymentEndDate: String = ""
    private var viewModel: UserLoanViewModel? = null
    /**
     * Wraps the view with id root. It is shown while login runs, and each LiveData callback hides
     * it, so whichever result arrives last leaves it hidden.
     */
    private var loadingHelper: ContentStatusController? = null

    /**
     * Request codes told apart in onActivityResult; the camera and gallery codes are passed to
     * startActivityForResult by onAddPhotoOptionSelected.
     */
    private val cameraRequestCode = 41
    private val galleryRequestCode = 42
    private val documentRequestCode = 43
    /**
     * Sent with every view-model loading call and with the submission; it is not reassigned in
     * this class.
     */
    private var loanTypeId = AppConstants.ADVANCE_TYPE_ID.toString()
    /**
     * Set by createImageFile before the camera starts, and read in the camera branch of
     * onActivityResult, because the camera result itself gives no file path.
     */
    private var imageCaptureUri: Uri? = null
    private var imagePath: String? = null
    /**
     * Cleared by populateLoanDetails for records that can't be edited, so validateForm then
     * accepts files without a document type.
     */
    private var documentTypeRequired: Boolean = true
    /**
     * Not reassigned anywhere here, so every button press starts the upload chain at the first
     * entry of fileList.
     */
    private var fileIndex: Int = 0 // Start Index Of Loan File for Uploading in Sequence

    /**
     * fileList backs the adapter and holds both kinds of file; createdFilesList has only files
     * added on this device, which have no server id until uploaded; receivedFilesList has the
     * files that came with the loan details.
     */
    private lateinit var fileList: ArrayList<LoanFile>
    private lateinit var createdFilesList: ArrayList<LoanFile>
    private lateinit var receivedFilesList: ArrayList<LoanFile>
    private lateinit var userAdvanceDocumentList: ArrayList<SiteItem>
    private lateinit var initialButtonStateButtonsList: ArrayList<ActionButton>
    /**
     * Entry 0 and entry 1 of each mode list map to the first and second radio button of its pair;
     * onClick and populateLoanDetails rely on that order.
     */
    private lateinit var paymentModeTypeList: ArrayList<SiteItem>
    private lateinit var repaymentModeTypeList: ArrayList<LoanSchedule>
    private var fileAdapter: FileActionAdapter? = null

    /**
     * Last month and year picked in the dialog. Both start at 0, so the offsets 1, 2 and 3 in
     * setupFileAdapter count from the current month.
     */
    private var selectedYear: Int = 0
    private var selectedMonth: Int = 0
    /**
     * Months from now to the repayment start. Set by updateDateField for the start field and by
     * populateLoanDetails; read whenever the end date is worked out.
     */
    private var startMonthOffset: Int = 0
    private var monthPickerDialog: MonthPickerDialog? = null

    /**
     * Taken from the loaded details. An approver can't enter an amount above it, and it is sent as
     * text with the submission.
     */
    private var requestedAmount: Double = 0.0
    /**
     * True until loan details arrive, then taken from the record and passed on with the
     * submission.
     */
    private var isFinalSubmit: Boolean = true
    /**
     * Set when a dropdown entry is clicked and copied into every file added afterwards.
     */
    private var documentTypeId: String = ""
    private var loanId: String = ""
    /**
     * Ids sent with the submission. They default to entry 0 of their lists for a new application
     * and are replaced by the record's ids when details load.
     */
    private var paymentModeId: String = ""
    private var repaymentModeId: String = ""
    /**
     * Read from the intent. When true, the mode callbacks leave the radio texts and ids to
     * populateLoanDetails, and onCreate calls requestLoan instead of disburseLoan.
     */
    private var isFromCard = false
    /**
     * Role from preferences; when it equals APPROVER, ignoring case, recalculateInstallment caps
     * the amount at requestedAmount.
     */
    private var loanUserType: String = ""

    companion object {
        // Date field types handled by updateDateField
        private const val FIELD_FROM_DATE = 1
        private const val FIELD_T_DATE = 2
        private const val FIELD_END_DATE = 3

        /**
         * Builds the launch intent. The keys id and isFromCard must match the ones read in
         * readIntentExtras.
         */
        fun createIntent(context: Context, id: String, isFromCard: Boolean): Intent {
            val intent = Intent(context, ApplyUserAdvanceActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("isFromCard", isFromCard)
            return intent
        }
    }

    override fun setupToolbar() {
    }

    /**
     * Registers all five observers with this activity as owner, so they stop with its lifecycle.
     * Every callback hides the progress before it looks at its value.
     */
    private fun observeScreenData() {
        viewModel?.getLoanFiles()?.observe(this, Observer { list -> onDocumentListLoaded(list) })
        viewModel?.getLoanOffers()?.observe(this, Observer { list -> onInitialButtonsLoaded(list) })
        viewModel?.getPaymentModeList()?.observe(this, Observer { list -> onPaymentModesLoaded(list) })
        viewModel?.getLoanSchedules()?.observe(this, Observer { list -> onRepaymentModesLoaded(list) })
        viewModel?.getLoanDetail()?.observe(this, Observer { loanDetail -> onLoanDetailsLoaded(loanDetail) })
    }

    /**
     * Replaces the document types and builds a new dropdown adapter from them; a null list keeps
     * the previous types.
     */
    private fun onDocumentListLoaded(list: ArrayList<SiteItem>?) {
        loadingHelper?.hideProgress()
        if (list != null) {
            Log.d("ApplyUserLoanActivity ", "OnSuccess=> $list")
            userAdvanceDocumentList.clear()
            userAdvanceDocumentList.addAll(list)
            println("Doc list" + userAdvanceDocumentList.size)
            val documentTypeView: AutoCompleteTextView = findViewById(ViewIds.atvDocumentType)
            setupDocumentTypeDropdown(userAdvanceDocumentList, documentTypeView) // Update Adapter on Data Change
        }
    }

    /**
     * Replaces the stored actions and builds their buttons with isDetailsLoaded false; a null list
     * changes nothing.
     */
    private fun onInitialButtonsLoaded(list: ArrayList<ActionButton>?) {
        loadingHelper?.hideProgress()
        if (list != null) {
            if (initialButtonStateButtonsList.size > 0) {
                initialButtonStateButtonsList.clear()
            }
            initialButtonStateButtonsList.addAll(list)
            createDynamicButtons(initialButtonStateButtonsList, false)
        }
    }

    /**
     * For a new application, the texts of the two payment radios come from entries 0 and 1, and
     * entry 0's id is chosen. From a card, a non-empty list is only stored, and
     * populateLoanDetails sets the radios. An empty list stops the installment field from taking
     * focus on touch and hides the payment row; INVISIBLE keeps its space in the layout.
     */
    private fun onPaymentModesLoaded(list: ArrayList<SiteItem>?) {
        loadingHelper?.hideProgress()
        if (list != null) {
            if (paymentModeTypeList.size > 0) {
                paymentModeTypeList.clear()
            }
            paymentModeTypeList.addAll(list)

            if (paymentModeTypeList.size > 0 && !isFromCard) {
                findViewById<com.google.android.material.radiobutton.MaterialRadioButton>(ViewIds.rbOnline)
                    .text = paymentModeTypeList[0].getName()
                if (paymentModeTypeList.size > 1) {
                    findViewById<com.google.android.material.radiobutton.MaterialRadioButton>(ViewIds.rbInHandCash)
                        .text = paymentModeTypeList[1].getName()
                }
                paymentModeId = paymentModeTypeList[0].getId()

            } else if (paymentModeTypeList.size > 0 && isFromCard) {
                return
            } else {
                findViewById<TextInputEditText>(ViewIds.tetInstallments).isFocusableInTouchMode = false
                findViewById<LinearLayout>(ViewIds.llPaymentMode).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Same scheme as the payment modes, applied to the EMI and one-time radios and to
     * repaymentModeId.
     */
    private fun onRepaymentModesLoaded(list: ArrayList<LoanSchedule>?) {
        loadingHelper?.hideProgress()
        if (list != null) {
            if (repaymentModeTypeList.size > 0) {
                repaymentModeTypeList.clear()
            }
            repaymentModeTypeList.addAll(list)
            if (repaymentModeTypeList.size > 0 && !isFromCard) {
                findViewById<com.google.android.material.radiobutton.MaterialRadioButton>(ViewIds.rbEmi)
                    .text = repaymentModeTypeList[0].getName()
                if (repaymentModeTypeList.size > 1) {
                    findViewById<com.google.android.material.radiobutton.MaterialRadioButton>(ViewIds.rbOneTime)
                        .text = repaymentModeTypeList[1].getName()
                }
                repaymentModeId = repaymentModeTypeList[0].getId()
            } else if (repaymentModeTypeList.size > 0 && isFromCard) {
                return
            } else {
                findViewById<TextInputEditText>(ViewIds.tetInstallments).isFocusableInTouchMode = false
                findViewById<LinearLayout>(ViewIds.llRepaymentMode).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The progress is hidden even when the details are null; only non-null details fill the form.
     */
    private fun onLoanDetailsLoaded(loanDetail: LoanDetail?) {
        loadingHelper?.hideProgress()
        if (loanDetail != null) {
            populateLoanDetails(loanDetail)
        }
    }

    /**
     * Initializing UI Components Of Screen
     */
    override fun initViews() {
        // Runs first because isFromCard, read here, decides further down whether the default
        // radios get checked.
        readIntentExtras()
        // The lateinit lists must exist before any observer fires, because the callbacks clear and
        // fill them.
        userAdvanceDocumentList = ArrayList()
        initialButtonStateButtonsList = ArrayList()
        paymentModeTypeList = ArrayList()
        repaymentModeTypeList = ArrayList()

        fileList = ArrayList()      // Total File List
        createdFilesList = ArrayList()     // Locally Created File
        receivedFilesList = ArrayList()     // Already Saved File

        // Get LoanUserType, e.g. 'APPROVER'
        loanUserType = PrefUtils.getString(this, PrefUtils.KEY_USER_ROLE)
        // The shared layout is turned into an advance form: the advance fields are shown, and the
        // loan, interest, loan type and details sections are removed from the layout.
        loadingHelper = ContentStatusController(findViewById(R.id.root))
        findViewById<TextView>(ViewIds.tvTitle).text = "Apply Advance"
        findViewById<LinearLayout>(ViewIds.llAdvanceFields).visibility = View.VISIBLE
        findViewById<LinearLayout>(ViewIds.llLoanFields).visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.llInterestFields).visibility = View.GONE
        findViewById<ConstraintLayout>(ViewIds.clLoanTypeSection).visibility = View.GONE
        findViewById<ConstraintLayout>(ViewIds.clLoanDetailsSection).visibility = View.GONE
        // A new application starts with EMI and the first payment mode checked, matching the
        // entry-0 ids that the mode callbacks choose.
        if (!isFromCard) {  // New Advance Application
            findViewById<com.google.android.material.radiobutton.MaterialRadioButton>(ViewIds.rbEmi).isChecked =
                true
            findViewById<com.google.android.material.radiobutton.MaterialRadioButton>(ViewIds.rbOnline).isChecked =
                true
        }
        findViewById<TextInputEditText>(ViewIds.tetAdvanceAmount).hint = "Advance Amount"
    }

    override fun setListeners() {
        findViewById<View>(ViewIds.tilDocumentType).setOnClickListener(this)
        findViewById<View>(ViewIds.tetPaymentAmountOn).setOnClickListener(this)
        findViewById<View>(ViewIds.tetRepaymentStartDate).setOnClickListener(this)
        findViewById<View>(ViewIds.btnAddFile).setOnClickListener(this)
        findViewById<View>(ViewIds.rbEmi).setOnClickListener(this)
        findViewById<View>(ViewIds.rbOneTime).setOnClickListener(this)
        findViewById<View>(ViewIds.rbInHandCash).setOnClickListener(this)
        findViewById<View>(ViewIds.rbOnline).setOnClickListener(this)
        findViewById<View>(ViewIds.tetInstallments).setOnClickListener(this)
        findViewById<View>(ViewIds.ivBack).setOnClickListener(this)

        // Installments Field TextChangeListener
        findViewById<EditText>(ViewIds.tetInstallments).addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(arg0: android.text.Editable?) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Each edit to the installment count moves the end date. updateDateField works
                // that date out from startMonthOffset and the count in this field.
                if ("${findViewById<EditText>(ViewIds.tetInstallments).text}".isNotBlank()) {
                    //
                    // Repayment End Date
                    //
                    val endDateFieldID = ViewIds.tetRepaymentEndDate
                    val endDateField: TextInputEditText = findViewById(endDateFieldID)

                    // Add Installments Months With Start Date
                    updateDateField(
                        endDateField,
                        FIELD_END_DATE,
                        selectedMonth + ("${findViewById<EditText>(ViewIds.tetInstallments).text}").toInt(),
                        selectedYear
                    )
                    // The amount per installment is only worked out for EMI. For one-time
                    // repayment, setInstallmentsEditable puts the whole amount in instead.
                    if (findViewById<com.google.android.material.radiobutton.MaterialRadioButton>(ViewIds.rbEmi).isChecked) {
                        if ("${findViewById<EditText>(ViewIds.tetInstallments).text}" == "0") {
                            Toast.makeText(
                                this@ApplyUserAdvanceActivity,
                                "Installment must be greater than 0",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else if ("${findViewById<EditText>(ViewIds.tetAdvanceAmount).text}" != "") {
                            // Both values are rounded to Int before dividing, so the remainder is
                            // dropped: 1000 over 3 installments shows 333.
                            findViewById<EditText>(ViewIds.tetInstallmentAmount).setText(
                                "${
                                    (
                                        ("${findViewById<EditText>(ViewIds.tetAdvanceAmount).text}").toDouble()
                                    ).roundToInt() / (("${findViewById<EditText>(ViewIds.tetInstallments).text}").toDouble()).roundToInt()
                                }"
                            )
                        } else {
                            Toast.makeText(
                                this@ApplyUserAdvanceActivity,
                                "Please Enter AdvanceAmount first",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        })

        // Amount Field TextChangeListener
        findViewById<EditText>(ViewIds.tetAdvanceAmount).addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(arg0: android.text.Editable?) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Each amount edit reruns the approver cap and the per-installment amount.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                recalculateInstallment(s)
            }
        })
    }

    /**
     * Each branch turns the result into a File, refuses a file whose name is already in
     * createdFilesList, and otherwise adds it. A result that isn't RESULT_OK changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var file: File
        when {
            requestCode == galleryRequestCode && resultCode == Activity.RESULT_OK -> if (data != null) {
                imageCaptureUri = data.data
                // The gallery URI is resolved to a file path, and the image is compressed to a
                // file before the duplicate check.
                imagePath = DateUtils.getImagePath(imageCaptureUri, this).trim()
                file = FileUtils.compressImage(this, imagePath)
                if (!isNewFile(createdFilesList, file)) {
                    return
                }
                addCompressedFile(createdFilesList, file)
            }
            requestCode == documentRequestCode && resultCode == Activity.RESULT_OK -> {
                if (data == null) {
                    return
                }
                // The URI path is used as the file path as it is, with no compression.
                imageCaptureUri = data.data
                imagePath = imageCaptureUri?.path
                file = File(imagePath!!)
                if (!isNewFile(createdFilesList, file)) {
                    return
                }
                addCompressedFile(createdFilesList, file)
            }
            requestCode == cameraRequestCode && resultCode == Activity.RESULT_OK -> {
                // The camera wrote into the URI built in onAddPhotoOptionSelected, so the path
                // comes from imagePath, which createImageFile stored.
                println("Camera Image URI :$imagePath")
                file = FileUtils.compressImage(this, imagePath)
                if (!isNewFile(createdFilesList, file)) {
                    return
                }
                addCompressedFile(createdFilesList, file)
            }
        }
    }

    /**
     * Views are matched by identity against findViewById. The literals 1 and 2 passed to
     * showMonthPicker are the values of FIELD_FROM_DATE and FIELD_T_DATE.
     */
    override fun onClick(view: View) {
        when {
            view === findViewById<View>(ViewIds.tetPaymentAmountOn) -> showMonthPicker(1)
            view === findViewById<View>(ViewIds.ivBack) -> onBackPressed()
            view === findViewById<View>(ViewIds.tetRepaymentStartDate) -> showMonthPicker(2)
            // Each radio pair is kept exclusive by hand: checking one unchecks the other, then the
            // id comes from entry 0 or 1 of its list.
            view === findViewById<androidx.appcompat.widget.AppCompatRadioButton>(ViewIds.rbEmi) -> {
                findViewById<androidx.appcompat.widget.AppCompatRadioButton>(ViewIds.rbOneTime).isChecked =
                    false
                setInstallmentsEditable(true)
                if (repaymentModeTypeList.size > 0) {
                    repaymentModeId = repaymentModeTypeList[0].getId()
                }
            }
            view === findViewById<androidx.appcompat.widget.AppCompatRadioButton>(ViewIds.rbOneTime) -> {
                // EMI is unchecked before setInstallmentsEditable(false). The installments watcher
                // therefore skips its EMI amount, and the full amount set there is the one that
                // stays.
                findViewById<androidx.appcompat.widget.AppCompatRadioButton>(ViewIds.rbEmi).isChecked =
                    false
                setInstallmentsEditable(false)
                if (repaymentModeTypeList.size > 0) {
                    repaymentModeId = repaymentModeTypeList[1].getId()
                }
            }
            view === findViewById<androidx.appcompat.widget.AppCompatRadioButton>(ViewIds.rbOnline) -> {
                findViewById<androidx.appcompat.widget.AppCompatRadioButton>(ViewIds.rbInHandCash).isChecked =
                    false
                if (paymentModeTypeList.size > 0) {
                    paymentModeId = paymentModeTypeList[0].getId()
                }
            }
            view === findViewById<androidx.appcompat.widget.AppCompatRadioButton>(ViewIds.rbInHandCash) -> {
                findViewById<androidx.appcompat.widget.AppCompatRadioButton>(ViewIds.rbOnline).isChecked =
                    false
                if (paymentModeTypeList.size > 0) {
                    paymentModeId = paymentModeTypeList[1].getId()
                }
            }
            // Without camera permission nothing happens here. With it, a document type must be
            // typed or chosen first, because each added file takes the current type.
            view === findViewById<View>(ViewIds.btnAddFile) -> {
                if (CameraPermissionChecker.hasCameraPermission(this)) {
                    if (findViewById<AutoCompleteTextView>(ViewIds.atvDocumentType).text.length > 0) {
                        promptAddPhoto()
                    } else {
                        Toast.makeText(this, "Please Select Document Type First", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply_user_loan)
        // The view model is built through its factory, with a LoanViewModel bound to this
        // activity.
        viewModel = ViewModelProviders.of(
            this,
            UserLoanViewModel.UserLoanViewModelFactory(LoanViewModel(this))
        ).get(UserLoanViewModel::class.java)
        // With a token already held, the loading calls go out at once; otherwise they wait for
        // login. In both cases the observers are registered straight away, so later results still
        // reach the callbacks.
        if (!StringUtils.token.isNullOrEmpty()) {
            viewModel?.cancelLoan(this, loanTypeId)
            viewModel?.rejectLoan(this, loanTypeId)
            viewModel?.closeLoan(this, loanTypeId)
            // isFromCard chooses between requestLoan, which gets the loan id and role, and
            // disburseLoan.
            if (isFromCard) {   // Apply Advance from Advance Card Button
                viewModel?.requestLoan(this, loanTypeId, loanId, loanUserType)
            } else
            {  // New Advance Application
                viewModel?.disburseLoan(this, loanTypeId)
            }
            observeScreenData()
        } else {
            loadingHelper?.showProgress()
            AppHelper.login(this, object : AppHelper.LoginCallback {
                override fun onTokenReceived(token: String) {
                    loadingHelper?.hideProgress()
                    viewModel?.rejectLoan(this@ApplyUserAdvanceActivity, loanTypeId)
                    viewModel?.cancelLoan(this@ApplyUserAdvanceActivity, loanTypeId)
                    viewModel?.closeLoan(this@ApplyUserAdvanceActivity, loanTypeId)
                    if (isFromCard) {   // Apply Advance from Advance Card Button
                        viewModel?.requestLoan(this@ApplyUserAdvanceActivity, loanTypeId, loanId, loanUserType)
                    } else
                    {  // New Advance Application
                        viewModel?.disburseLoan(this@ApplyUserAdvanceActivity, loanTypeId)
                    }
                }
                // When login fails, only an error dialog is shown; no loading call is made, so the
                // form stays empty.
                override fun onLoginFailed(error: String) {
                    loadingHelper?.hideProgress()
                    DialogUtils.showErrorDialog(this@ApplyUserAdvanceActivity, error)
                }
            })
            observeScreenData()
        }
    }

    /**
     * Fills the three date fields before the adapter is made. With selectedMonth 0, the payment
     * month is one month ahead and the start two months ahead. The start call sets
     * startMonthOffset to 2, so with no installments the end lands at 2 + 1 = 3 months ahead.
     */
    override fun setupFileAdapter() {
        val fromDateField: TextInputEditText = findViewById(ViewIds.tetPaymentAmountOn)
        updateDateField(fromDateField, FIELD_FROM_DATE, selectedMonth + 1, selectedYear)
        val toDateField: TextInputEditText = findViewById(ViewIds.tetRepaymentStartDate)
        updateDateField(toDateField, FIELD_T_DATE, selectedMonth + 2, selectedYear)
        val endDateField: TextInputEditText = findViewById(ViewIds.tetRepaymentEndDate)
        updateDateField(endDateField, FIELD_END_DATE, selectedMonth + 3, selectedYear)

        // File Action Listener
        val actionListener: FileActionAdapter.OnFileActionListener = object : FileActionAdapter.OnFileActionListener {
            override fun onItemClick(fileModel: LoanFile, pos: Int) {
                try {
                    val dialogFragment: DialogFragment = PhotoDialogFragment()
                    val bundle = Bundle()
                    val path = fileModel.getFilePath()
                    // TYPE 1 tells the preview the path is an http address; TYPE 2 means a local
                    // file.
                    bundle.putString("TYPE", if (path.startsWith("http")) "1" else "2")
                    bundle.putString("PATH", path)
                    dialogFragment.setArguments(bundle)
                    dialogFragment.show(fragmentManager, "ImagePreview")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onActionClick(fileModel: LoanFile, pos: Int) {
                // A non-empty file id means the server has the file, so removal asks for
                // confirmation and waits for a status. A local file is dropped from both lists at
                // once.
                if (fileModel.getFileId() != "") { // Remove Saved File From Server
                    val yesClick = Runnable {
                        // Earlier observers are removed first, so an earlier delete can't act
                        // again when the status LiveData changes.
                        viewModel?.getLoanStatus()?.removeObservers(this@ApplyUserAdvanceActivity)
                        viewModel?.getLoanStatus()?.observe(this@ApplyUserAdvanceActivity, Observer { result ->
                            if (result != null) {
                                // Only code 200 removes the file from fileList and
                                // receivedFilesList; any other code shows the server message and
                                // leaves the lists as they are.
                                if (result.getCode() == 200) {
                                    fileList.remove(fileModel)
                                    receivedFilesList.remove(fileModel)
                                    fileAdapter?.notifyDataSetChanged()
                                } else {
                                    DialogUtils.showMessageDialog(this@ApplyUserAdvanceActivity, result.getMessage())
                                }
                            }
                        })
                        viewModel?.uploadLoanFile(this@ApplyUserAdvanceActivity, loanUserType, fileModel)
                    }
                    DialogUtils.showActionDialog(
                        this@ApplyUserAdvanceActivity,
                        "Are You Sure You Want to Delete File",
                        yesClick
                    )
                } else {
                    createdFilesList.remove(fileModel)
                    fileList.remove(fileModel)
                    fileAdapter?.notifyDataSetChanged()
                }
            }
        }
        // The adapter shares fileList itself, so every change to that list must be followed by
        // notifyDataSetChanged.
        fileAdapter = FileActionAdapter(this, fileList, actionListener)
        findViewById<RecyclerView>(ViewIds.rvFiles).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(ViewIds.rvFiles).adapter = fileAdapter
        fileAdapter!!.notifyDataSetChanged()
    }

    /**
     * On Click Of Any Date Field, MonthPickerDialog opens
     */
    private fun showMonthPicker(fieldType: Int) {
        // The picker opens on the current month and year. Its callback turns the choice into a
        // count of months from now and rewrites the fields the choice affects.
        val calendar = Calendar.getInstance()
        calendar.get(Calendar.DAY_OF_MONTH)
        val month = calendar.get(Calendar.MONTH)
        val year = calendar.get(Calendar.YEAR)
        monthPickerDialog = MonthPickerDialog(this, { selectedMonth, selectedYear ->
            Log.d("Selected Year and Month", "$selectedYear $selectedMonth")
            calendar[Calendar.YEAR] = selectedYear
            calendar[Calendar.MONTH] = selectedMonth + 1
            calendar[Calendar.DAY_OF_MONTH] = 0
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            // Stored for the installments watcher, which reads both fields on every later edit.
            this@ApplyUserAdvanceActivity.selectedYear = selectedYear
            this@ApplyUserAdvanceActivity.selectedMonth = selectedMonth
            // updateDateField counts months from now: the picked month and year as such a count
            val monthsFromNow = (selectedYear - year) * 12 + selectedMonth - month
            // Example: the current month index is 10 and the user picks month 1 of the next year,
            // so (1) * 12 + 1 - 10 = 3 months from now.
            when (fieldType) {
                // Picking the payment month puts the repayment start one month after it. The end
                // date then follows the new startMonthOffset and the installment count.
                FIELD_FROM_DATE -> {
                    val fromDateFieldID = ViewIds.tetPaymentAmountOn
                    val fromDateField = findViewById<TextInputEditText>(fromDateFieldID)
                    updateDateField(fromDateField, FIELD_FROM_DATE, monthsFromNow, this@ApplyUserAdvanceActivity.selectedYear)

                    // Repayment Start Date
                    val toDateFieldID = ViewIds.tetRepaymentStartDate
                    val toDateField = findViewById<TextInputEditText>(toDateFieldID)
                    updateDateField(toDateField, FIELD_T_DATE, monthsFromNow + 1, this@ApplyUserAdvanceActivity.selectedYear)

                    // Repayment End Date
                    val endDateFieldID = ViewIds.tetRepaymentEndDate
                    val endDateField = findViewById<TextInputEditText>(endDateFieldID)
                    updateDateField(endDateField, FIELD_END_DATE, selectedMonth + 2, this@ApplyUserAdvanceActivity.selectedYear)
                }
                // Picking the start month leaves the payment date unchanged and works the end date
                // out again from the new start.
                FIELD_T_DATE -> {
                    // Repayment Start Date
                    val fromDateFieldID = ViewIds.tetRepaymentStartDate
                    val fromDateField = findViewById<TextInputEditText>(fromDateFieldID)
                    updateDateField(fromDateField, FIELD_T_DATE, monthsFromNow, this@ApplyUserAdvanceActivity.selectedYear)

                    // Repayment End Date
                    val endDateFieldID = ViewIds.tetRepaymentEndDate
                    val endDateField = findViewById<TextInputEditText>(endDateFieldID)
                    updateDateField(endDateField, FIELD_END_DATE, selectedMonth + 1, this@ApplyUserAdvanceActivity.selectedYear)
                }
            }
        }, year, month)
        // The dialog opens on the current month and year, and the listeners for month and year
        // changes only log.
        monthPickerDialog!!.setActivatedMonth(month)
        monthPickerDialog!!.setActivatedYear(year)
        monthPickerDialog!!.setTitle("Select month")
        monthPickerDialog!!.setOnMonthChangedListener { selectedMonth -> Log.d("Month Selected", "" + selectedMonth) }
        monthPickerDialog!!.setOnYearChangedListener { _ -> }
        val dialog = monthPickerDialog!!.build()
        dialog.show()
    }

    /**
     * Sets the field to the current month moved by the given months and stores the formatted date
     *
     * @param field          Input
     * @param months         Input
     */
    private fun updateDateField(field: TextInputEditText, fieldType: Int, months: Int, year: Int) {
        // Starts from today's date, so the day of the month is kept. Calendar.add clamps that day
        // to the last day of a shorter month; for example, the 31st moved into a 30-day month
        // becomes the 30th.
        val calendar = Calendar.getInstance()
        when (fieldType) {
            FIELD_FROM_DATE -> {
                calendar.add(Calendar.MONTH, months)
                paymentDate = DateUtils2.formatMillis(calendar.timeInMillis, "dd/MM/yyyy")
                paymentDate = DateUtils2.formatDate(paymentDate, "dd/MM/yyyy", "dd/MM/yyyy")
            }
            // The offset is remembered so that later end-date updates count from this start month.
            FIELD_T_DATE -> {  startMonthOffset = months
                calendar.add(Calendar.MONTH, months)
                repaymentStartDate = DateUtils2.formatMillis(calendar.timeInMillis, "dd/MM/yyyy")
                repaymentStartDate = DateUtils2.formatDate(repaymentStartDate, "dd/MM/yyyy", "dd/MM/yyyy")
            }
            FIELD_END_DATE -> {
                // The end month is startMonthOffset - 1 + installments. For a start at offset 2
                // with 6 installments that is 7, so the months at offsets 2 to 7 hold the six
                // payments. An empty installment field puts the end one month after the start.
                if ("${findViewById<EditText>(ViewIds.tetInstallments).text}" == "") {
                    calendar.add(Calendar.MONTH, startMonthOffset + 1)
                } else {
                    calendar.add(
                        Calendar.MONTH,
                        startMonthOffset - 1 + "${findViewById<EditText>(ViewIds.tetInstallments).text}".toInt()
                    )
                }
                repaymentEndDate = DateUtils2.formatMillis(calendar.timeInMillis, "dd/MM/yyyy")
                repaymentEndDate = DateUtils2.formatDate(repaymentEndDate, "dd/MM/yyyy", "dd/MM/yyyy")
            }
        }
        // The input shows only month and year; the full dd/MM/yyyy date stays in the fields for
        // submission.
        field.setText(DateUtils2.formatMillis(calendar.timeInMillis, "MMMM yyyy"))
    }

    /**
     * Creating Loan Initial State Buttons
     */
    private fun createDynamicButtons(buttonsList: ArrayList<ActionButton>?, isDetailsLoaded: Boolean) {
        // Existing children are not removed, so each call adds its buttons after any that are
        // already there. Each button has weight 1, and weightSum is set to this call's count.
        val dynamicLayout = findViewById<LinearLayout>(R.id.llDynamicButtons)
        if (buttonsList != null && buttonsList.size > 0) {
            for (sateItemModel in buttonsList) {
                val button = Button(this)
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                )
                dynamicLayout.weightSum = buttonsList.size.toFloat()
                val shape = GradientDrawable()
                shape.cornerRadius = 10.0f
                // A color without a leading # gets one, and surrounding whitespace is trimmed. A
                // string that Color.parseColor can't read throws.
                shape.setColor(
                    Color.parseColor(
                        if (sateItemModel.getColor()
                                .startsWith("#")
                        ) sateItemModel.getColor().trim { it <= ' ' } else "#" + sateItemModel.getColor()
                            .trim { it <= ' ' })
                )
                button.text = sateItemModel.getName()
                button.background = shape
                layoutParams.setMargins(25, 10, 25, 40)
                dynamicLayout.addView(button, layoutParams)
                button.isFocusable = true
                button.isEnabled = true
                button.isClickable = true
                button.setOnClickListener {
                    // The clicked button is disabled so it can't submit twice, and
                    // enableActionButtons turns the buttons back on if an upload fails. Received
                    // files already have server ids, so they are taken out of fileList and only
                    // new files are uploaded.
                    if (validateForm()) {
                        it.isClickable = false
                        it.isEnabled = false
                        it.isFocusable = false
                        if (receivedFilesList.size > 0) fileList.removeAll(receivedFilesList)
                        uploadFilesThenSubmit(fileList, fileIndex, sateItemModel.getId(), isDetailsLoaded)
                    }
                }
            }
        }
    }

    /**
     * Uploading Files in Advance in Sequence by Waiting For Previous File Upload
     */
    private fun uploadFileAt(fileList: ArrayList<LoanFile>, fileIndex: Int, s: String, isDynamicButtonLoaded: Boolean
    ) {
        // 1, 1, Sending Files If Files Exist
        if (fileList.size > fileIndex) {
            // Uploads one file, and its callback moves on with the next index. Once the index
            // reaches the size, control goes back to uploadFilesThenSubmit, which submits. With
            // two files: upload 0, then upload 1, then index 2 triggers the submission.
            val loanFile = fileList[fileIndex]
            // The upload headers carry the company, site and app setting values from AppHelper and
            // the file's own name; the token is passed separately.
            val headerParams = Hashtable<String, String>()
            headerParams["companyId"] = "${AppHelper.getCompanyId()}"
            headerParams["createdBy"] = "${AppHelper.getSiteId()}"
            headerParams["name"] = loanFile.getFileName()
            headerParams["siteId"] = "${AppHelper.getAppSetting()}"

            // 1, 2, Uploading File
            FileUploadTask(this,
                "https://files.example:81/api/hrm_master/files",
                loanFile.getFilePath(),
                headerParams,
                "file",
                StringUtils.token,
                false,
                object : FileUploadTask.UploadCallback {
                    override fun onComplete(response: String?) {
                        println("Response is $response")
                        // 1, 3, Getting Uploaded File Id
                        var uploaded = false
                        // optString returns an empty string when data is missing. A null response,
                        // unreadable JSON or a missing id therefore all count as a failed upload.
                        try {
                            if (response != null) {
                                val jsonObject = JSONObject(response)
                                val fileIdData = jsonObject.optString("data")
                                fileList[fileIndex].setFileId(fileIdData)
                                uploaded = fileIdData.isNotEmpty()
                                println("File List after Adding Id is" + fileList[fileIndex])
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // A failure ends the chain: later files are not sent and nothing is
                        // submitted. The buttons are enabled again so the user can retry from the
                        // start.
                        if (!uploaded) {
                            DialogUtils.showMessageDialog(this@ApplyUserAdvanceActivity, "File Upload Failed")
                            enableActionButtons()
                            return
                        }
                        // 1, 4, Uploading Next File If exist
                        val incrFileIndex = fileIndex + 1
                        uploadFileAt(fileList, incrFileIndex, s, isDynamicButtonLoaded)
                    }
                }).execute()
        } else {
            // 2, 1 Submitting Advance Data
            uploadFilesThenSubmit(fileList, fileIndex, s, isDynamicButtonLoaded)
        }
    }

    private fun enableActionButtons() {
        val dynamicLayout = findViewById<LinearLayout>(R.id.llDynamicButtons)
        // Enables every child of the button row, not only the one that was pressed.
        for (i in 0 until dynamicLayout.childCount) {
            val button = dynamicLayout.getChildAt(i)
            button.isClickable = true
            button.isEnabled = true
            button.isFocusable = true
        }
    }

    /**
     * Validating Advance Form
     */
    private fun validateForm(): Boolean {
        // Checks run in order and stop at the first empty field, so only one message shows at a
        // time.
        if ("${findViewById<TextInputEditText>(ViewIds.tetAdvanceAmount).text}".isEmpty()) {
            Toast.makeText(this, "Please Enter Advance Amount", Toast.LENGTH_SHORT).show()
            return false
        }
        if ("${findViewById<EditText>(ViewIds.tetInstallments).text}".isEmpty()) {
            Toast.makeText(this, "Please Enter No. of Installments", Toast.LENGTH_SHORT).show()
            return false
        }
        if ("${findViewById<EditText>(ViewIds.tetInstallmentAmount).text}".isEmpty()) {
            Toast.makeText(this, "Please Provide Installment Amount", Toast.LENGTH_SHORT).show()
            return false
        }

        // The document type is only demanded when files were added on this device and the record
        // is editable or new.
        if (createdFilesList.size > 0) {
            if (findViewById<AutoCompleteTextView>(ViewIds.atvDocumentType).text.isEmpty() && documentTypeRequired) {
                Toast.makeText(this, "Please Select Document Type", Toast.LENGTH_SHORT).show()
                return false
            }
        }

        return true
    }

    /**
     * Recalculating Installment Amount according to User Input
     */
    private fun recalculateInstallment(s: CharSequence) {
        // If the amount is too high, setText puts back the requested amount and runs this watcher
        // again. That value isn't greater than requestedAmount, so the cap stops after one round.
        // The text takes Double formatting, such as 5000.0.
        if (isFromCard && loanUserType.equals("APPROVER", ignoreCase = true) && s.toString().isNotEmpty()) {
            if (s.toString().toDouble() > requestedAmount) {
                Toast.makeText(
                    this,
                    "Approved Amount can't be greater than Requested Amount",
                    Toast.LENGTH_SHORT
                ).show()
                findViewById<TextInputEditText>(ViewIds.tetAdvanceAmount).setText(requestedAmount.toString())
            }
        }
        // An installment count that rounds to 0 is skipped, since Int division by zero would
        // throw; any other pair is divided as whole numbers, for example 1000 / 4 = 250.
        if ("${findViewById<EditText>(ViewIds.tetInstallments).text}".isNotEmpty() &&
            "${findViewById<EditText>(ViewIds.tetAdvanceAmount).text}".isNotEmpty() &&
            ("${findViewById<EditText>(ViewIds.tetInstallments).text}".toDouble()).roundToInt() != 0
        ) {
            val value = ("${findViewById<EditText>(ViewIds.tetAdvanceAmount).text}".toDouble()).roundToInt() /
                    ("${findViewById<EditText>(ViewIds.tetInstallments).text}".toDouble()).roundToInt()
            findViewById<EditText>(ViewIds.tetInstallmentAmount).setText("$value")
        }
    }

    /**
     * Setting Existing Loan Details
     */
    private fun populateLoanDetails(loanDetail: LoanDetail) {

        // Setting Field Editability
        if (!loanDetail.isEditable()) {
            // A record that can't be edited has every input and the add-file controls disabled,
            // and the document type check is dropped.
            documentTypeRequired = false
            setFieldEnabled(findViewById<TextInputEditText>(ViewIds.tetInstallments), false)
            setFieldEnabled(findViewById<TextInputEditText>(ViewIds.tetInterestRate), false)
            setFieldEnabled(findViewById<TextInputEditText>(ViewIds.tetPaymentAmountOn), false)
            setFieldEnabled(findViewById<TextInputEditText>(ViewIds.tetRepaymentStartDate), false)
            setFieldEnabled(findViewById<TextInputEditText>(ViewIds.tetRepaymentEndDate), false)
            setFieldEnabled(findViewById<TextInputEditText>(ViewIds.tetAdvanceAmount), false)
            setFieldEnabled(findViewById<TextInputEditText>(ViewIds.tetReason), false)
            setFieldEnabled(findViewById<TextInputEditText>(ViewIds.tetInstallmentAmount), false)
            setRadioEnabled(findViewById<MaterialRadioButton>(ViewIds.rbOneTime), false)
            setRadioEnabled(findViewById<MaterialRadioButton>(ViewIds.rbEmi), false)
            setRadioEnabled(findViewById<MaterialRadioButton>(ViewIds.rbOnline), false)
            setRadioEnabled(findViewById<MaterialRadioButton>(ViewIds.rbInHandCash), false)

            // Disabling File Add Button
            val button: MaterialButton = findViewById(ViewIds.btnAddFile)
            button.isClickable = false
            button.isFocusable = false
            button.isEnabled = false

            // Disabling Input Text Field
            val documentType: AutoCompleteTextView = findViewById(ViewIds.atvDocumentType)
            documentType.isClickable = false
            documentType.isFocusable = false
            documentType.isEnabled = false
        } else {
            // An editable record gets its main inputs back. The installment amount, end date and
            // interest fields aren't listed, so they keep their current state.
            documentTypeRequired = true
            setFieldEnabled(findViewById<TextInputEditText>(ViewIds.tetInstallments), true)
            setFieldEnabled(findViewById<TextInputEditText>(ViewIds.tetPaymentAmountOn), true)
            setFieldEnabled(findViewById<TextInputEditText>(ViewIds.tetRepaymentStartDate), true)
            setFieldEnabled(findViewById<TextInputEditText>(ViewIds.tetAdvanceAmount), true)
            setFieldEnabled(findViewById<TextInputEditText>(ViewIds.tetReason), true)
            setRadioEnabled(findViewById<MaterialRadioButton>(ViewIds.rbOneTime), true)
            setRadioEnabled(findViewById<MaterialRadioButton>(ViewIds.rbEmi), true)
            setRadioEnabled(findViewById<MaterialRadioButton>(ViewIds.rbOnline), true)
            setRadioEnabled(findViewById<MaterialRadioButton>(ViewIds.rbInHandCash), true)

            // Enabling File Add Button
            val button: MaterialButton = findViewById(ViewIds.btnAddFile)
            button.isClickable = true
            button.isFocusable = true
            button.isEnabled = true

            // Enabling Input Text Field
            val documentType: AutoCompleteTextView = findViewById(ViewIds.atvDocumentType)
            documentType.isClickable = true
            documentType.isFocusable = true
            documentType.isEnabled = true
        }

        // The record's ids replace the entry-0 defaults that the mode callbacks chose.
        isFinalSubmit = loanDetail.isFinalSubmit()
        repaymentModeId = loanDetail.getRepaymentModeId()
        paymentModeId = loanDetail.getPaymentModeId()

        // Setting Dates
        paymentDate = DateUtils2.formatDate(loanDetail.getPaymentDate(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd/MM/yyyy")
        // Server timestamps are parsed with an ISO-style pattern and kept as dd/MM/yyyy for
        // submission; the inputs below show the same dates as MMMM yyyy.
        repaymentStartDate = DateUtils2.formatDate(loanDetail.getRepaymentStartDate(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd/MM/yyyy")
        repaymentEndDate = DateUtils2.formatDate(loanDetail.getRepaymentEndDate(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd/MM/yyyy")
        // the end date, worked out again from the installments below, counts from the saved start month
        val now = Calendar.getInstance()
        // In dd/MM/yyyy, substring(6) is the year and substring(3, 5) is the month counted from 1,
        // so 1 is subtracted to match Calendar.MONTH. Example: the current month index is 10 and
        // the start is 01/05 of next year, so 12 + 5 - 1 - 10 = 6.
        startMonthOffset = (repaymentStartDate.substring(6).toInt() - now.get(Calendar.YEAR)) * 12 + repaymentStartDate.substring(3, 5).toInt() - 1 - now.get(Calendar.MONTH)
        findViewById<TextInputEditText>(ViewIds.tetPaymentAmountOn).setText(
            DateUtils2.formatDate(loanDetail.getPaymentDate(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "MMMM yyyy")
        )
        findViewById<TextInputEditText>(ViewIds.tetRepaymentStartDate).setText(
            DateUtils2.formatDate(loanDetail.getRepaymentStartDate(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "MMMM yyyy")
        )
        findViewById<TextInputEditText>(ViewIds.tetRepaymentEndDate).setText(
            DateUtils2.formatDate(loanDetail.getRepaymentEndDate(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "MMMM yyyy")
        )

        // Set before the amount text, because that setText runs recalculateInstallment, which
        // checks an approver's amount against this value.
        requestedAmount = loanDetail.getRequestedAmount().toDouble()

        // Setting Amount
        if (StringUtils.sanitize(loanDetail.getApprovedAmount()).equals("")) {
            findViewById<EditText>(ViewIds.tetAdvanceAmount).setText(StringUtils.formatAmount(loanDetail.getRequestedAmount()))
        } else {
            findViewById<EditText>(ViewIds.tetAdvanceAmount).setText(StringUtils.formatAmount(loanDetail.getApprovedAmount()))
        }

        // Setting Reason
        findViewById<TextInputEditText>(ViewIds.tetReason).setText(loanDetail.getReason())

        // Setting Number Of Installments
        findViewById<EditText>(ViewIds.tetInstallments).setText(loanDetail.getInstallments())
        // Setting the installment count just before this fires that field's watcher. The watcher
        // works out the end date again from startMonthOffset and, for EMI, the amount. This line
        // then puts back the saved installment amount.
        findViewById<EditText>(ViewIds.tetInstallmentAmount).setText(loanDetail.getInstallmentAmount())

        // Updating Buttons
        if (loanDetail.getButtons() != null && loanDetail.getButtons().size > 0) {
            // These buttons pass true through to submitLoanRequest, unlike the ones built from the
            // initial action list.
            createDynamicButtons(loanDetail.getButtons(), true)
        }

        // Setting Payments Mode
        if (paymentModeTypeList.size > 0) {
            // First Radio Button
            if (paymentModeTypeList[0].getName() == loanDetail.getPaymentMode()) {
                findViewById<com.google.android.material.radiobutton.MaterialRadioButton>(ViewIds.rbOnline).setText(
                    loanDetail.getPaymentMode()
                )
                findViewById<com.google.android.material.radiobutton.MaterialRadioButton>(ViewIds.rbOnline).isChecked =
                    true
            }
            // Second Radio Button
            else if (paymentModeTypeList[1].getName() == loanDetail.getPaymentMode()) {
                findViewById<com.google.android.material.radiobutton.MaterialRadioButton>(ViewIds.rbInHandCash).setText(
                    loanDetail.getPaymentMode()
                )
                findViewById<com.google.android.material.radiobutton.MaterialRadioButton>(ViewIds.rbInHandCash).isChecked =
                    true
            }
        }

        // Updating Type of Repayment MODE
        if (loanDetail.getRepaymentMode().equals(
                findViewById<MaterialRadioButton>(ViewIds.rbEmi).text
            )
        ) {
            findViewById<MaterialRadioButton>(ViewIds.rbEmi).text = loanDetail.getRepaymentMode()
            findViewById<MaterialRadioButton>(ViewIds.rbEmi).isChecked = true
        } else if (loanDetail.getRepaymentMode().equals(
                findViewById<MaterialRadioButton>(ViewIds.rbOneTime).text
            )
        ) {
            findViewById<MaterialRadioButton>(ViewIds.rbOneTime).text = loanDetail.getRepaymentMode()
            findViewById<MaterialRadioButton>(ViewIds.rbOneTime).isChecked = true
            // One-time repayment on an editable record locks the installment count.
            if (loanDetail.isEditable()) {
                setFieldEnabled(findViewById<TextInputEditText>(ViewIds.tetInstallments), false)
            }
        }

        // Setting Advance File
        if (loanDetail.getFiles() != null && loanDetail.getFiles().size > 0) {
            // The saved files replace receivedFilesList and are added to the adapter's list, where
            // the action icon deletes them through the server.
            receivedFilesList.clear()
            receivedFilesList.addAll(loanDetail.getFiles())
            fileList.addAll(receivedFilesList)
            fileAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Setting Enable or Disable Radio Button
     *
     * @param radioButton Input
     */
    private fun setRadioEnabled(radioButton: RadioButton, type: Boolean) {
        // Focus, clicks and the enabled state are switched together, so a disabled radio can't be
        // reached in any way.
        radioButton.isFocusable = type
        radioButton.isClickable = type
        radioButton.isEnabled = type
    }

    /**
     * Setting Enable or Disable Field
     *
     * @param field Input
     */
    private fun setFieldEnabled(field: EditText, enabled: Boolean) {
        field.isFocusable = enabled
        field.isClickable = enabled
        field.isEnabled = enabled
    }

    /**
     * Changing State of Installments According to Type of Repayment
     *
     * @param isEnabled Input
     */
    private fun setInstallmentsEditable(isEnabled: Boolean) {
        // All four flags change together, because the field has to stop taking focus on touch as
        // well.
        findViewById<com.google.android.material.textfield.TextInputEditText>(ViewIds.tetInstallments).isEnabled =
            isEnabled
        findViewById<com.google.android.material.textfield.TextInputEditText>(ViewIds.tetInstallments).isFocusable =
            isEnabled
        findViewById<com.google.android.material.textfield.TextInputEditText>(ViewIds.tetInstallments).isClickable =
            isEnabled
        findViewById<com.google.android.material.textfield.TextInputEditText>(ViewIds.tetInstallments).isFocusableInTouchMode =
            isEnabled
        // Locking sets a single installment and copies the whole advance amount as that payment.
        // The 1 also fires the installments watcher, which moves the end date to the start month:
        // startMonthOffset - 1 + 1.
        if (!isEnabled) {
            findViewById<EditText>(ViewIds.tetInstallments).setText("1")
            findViewById<EditText>(ViewIds.tetInstallmentAmount).setText("${findViewById<EditText>(ViewIds.tetAdvanceAmount).text}")
        }
    }

    /**
     * Setting Document Type Dropdowns
     *
     * @param docTypeList Input
     * @param view      Document type field
     */
    private fun setupDocumentTypeDropdown(docTypeList: ArrayList<SiteItem>, view: AutoCompleteTextView) {
        // Names are added in list order, so a position in the unfiltered dropdown points to the
        // same entry in docTypeList.
        val stringArrayList = ArrayList<String>()
        if (docTypeList.size > 0) {
            for (i in docTypeList.indices) {
                stringArrayList.add(docTypeList[i].getName())
            }
            println("stringArrayList Size" + " " + stringArrayList.size)
        }
        view.setAdapter(
            ArrayAdapter(
                this,
                android.R.layout.simple_dropdown_item_1line,
                stringArrayList
            )
        )
        // Suggestions start after one typed character.
        view.threshold = 1

        view.onItemClickListener =
            AdapterView.OnItemClickListener { parent, _, position, _ ->
                onDocumentTypeSelected(docTypeList, parent, position)
            }
        // The dropdown opens on any change of focus, whether the field gains or loses it.
        view.onFocusChangeListener =
            View.OnFocusChangeListener { _, _ ->
                showDropdownOnFocus(view)
            }
    }

    private fun onDocumentTypeSelected(docTypeList: ArrayList<SiteItem>, parent: AdapterView<*>?, position: Int) {
        // The chosen id is stored and used by every file added afterwards and by the submission.
        documentTypeId = docTypeList[position].getId()
        println("docId $documentTypeId")
    }

    private fun showDropdownOnFocus(
        view: AutoCompleteTextView
    ) {
        view.showDropDown()
    }

    /**
     * Showing Add Photo Options
     */
    private fun promptAddPhoto() {
        // onAddPhotoOptionSelected tells the options apart by comparing these texts, so the
        // strings must stay different from each other.
        showAddPhotoDialog(
            arrayOf(
                resources.getString(R.string.takePhoto),
                resources.getString(R.string.chooseFromGalary),
                resources.getString(R.string.cancelOnSelectingImage)
            )
        )
    }

    private fun showAddPhotoDialog(options: Array<String>) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Add photo")
        builder.setItems(options) { dialog, which -> onAddPhotoOptionSelected(options, dialog, which) }
        builder.show()
    }

    /**
     * Opening Camera or Gallery For Selected Option
     */
    private fun onAddPhotoOptionSelected(options: Array<String>, dialog: DialogInterface, which: Int) {
        val intent: Intent
        val requestCode: Int
        // For the camera, a file is created in the app's pictures folder first, and its content
        // URI goes to the camera as the output target.
        if (options[which] == getString(R.string.takePhoto)) {
            intent = Intent("android.media.action.IMAGE_CAPTURE")
            var file: File? = null
            try {
                file = createImageFile()
            } catch (e: IOException) {
                // Camera is not opened when the image file can't be created
            }
            if (file == null) {
                return
            }
            // The authority must match the FileProvider declared for the app; the content URI lets
            // the camera app write into this app's folder.
            imageCaptureUri = FileProvider.getUriForFile(this, "com.gardavik.demohrm.provider", file)
            // output is the key that MediaStore.EXTRA_OUTPUT stands for, so the camera saves the
            // full-size image to that URI.
            intent.putExtra("output", imageCaptureUri)
            requestCode = cameraRequestCode
        } else if (options[which] == getString(R.string.chooseFromGalary)) {
            intent = Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            intent.type = "image/*"
            requestCode = galleryRequestCode
        } else {
            // Cancel only dismisses the dialog, and any other option also returns without starting
            // an activity.
            if (options[which] == getString(R.string.cancelOnSelectingImage)) {
                dialog.dismiss()
            }
            return
        }
        startActivityForResult(intent, requestCode)
    }

    /**
     * Adding Files to List and Notifying Adapter For Data Change
     */
    private fun addCompressedFile(fileList: ArrayList<LoanFile>, _file: File) {
        // Wraps the file with the current document type name and id. It is added to the given list
        // and to fileList, so the adapter shows it. fileAdapter must already have been built by
        // setupFileAdapter.
        val file = LoanFile()
        val name = _file.name
        file.setFileName(name)
        val absolutePath = _file.absolutePath
        file.setFilePath(absolutePath)
        file.setDocumentTypeName(findViewById<AutoCompleteTextView>(ViewIds.atvDocumentType).text.toString())
        file.setDocumentTypeId(documentTypeId)
        file.setDocumentTypeName(findViewById<AutoCompleteTextView>(ViewIds.atvDocumentType).text.toString())
        fileList.add(file)
        this.fileList.add(file)
        fileAdapter!!.notifyDataSetChanged()
    }

    /**
     * Submit Start of Uploading Files and Applying Advance to Server
     *
     * @param fileList           Total File List
     * @param files              Index of the Next File to Upload
     * @param buttonID           Button ID
     * @param isDetailsLoaded  Request Type
     */
    private fun uploadFilesThenSubmit(
        fileList: ArrayList<LoanFile>,
        files: Int,
        buttonID: String,
        isDetailsLoaded: Boolean
    ) {
        // Entry and end point of the upload chain: while files remain from this index, it hands
        // over to uploadFileAt, and it only submits once the index reaches the size.
        if (fileList.size > files) {
            uploadFileAt(fileList, files, buttonID, isDetailsLoaded)
        } else {
            // The submission sends the dd/MM/yyyy values held in the fields, not the MMMM yyyy
            // text of the date inputs. The mode and type ids, the role and requestedAmount as text
            // go with it.
            val paymentDate: String = "${findViewById<TextInputEditText>(ViewIds.tetPaymentAmountOn).text}".trim()
            val installmentAmount = ("${findViewById<EditText>(ViewIds.tetInstallmentAmount).text}".trim())
            val advanceAmount = findViewById<TextInputEditText>(ViewIds.tetAdvanceAmount).text?.toString()?.trim()
            val repaymentStartDate = ("${findViewById<EditText>(ViewIds.tetRepaymentStartDate).text}".trim())
            val repaymentEndDate = ("${findViewById<EditText>(ViewIds.tetRepaymentEndDate).text}".trim())
            val reason = ("${findViewById<EditText>(ViewIds.tetReason).text}".trim())
            val noOfInstallments = ("${findViewById<EditText>(ViewIds.tetInstallments).text}".trim())
            viewModel?.submitLoanRequest(
                this,
                this.paymentDate,
                "",
                installmentAmount,
                advanceAmount!!,
                this.repaymentStartDate,
                this.repaymentEndDate,
                reason,
                fileList,
                loanTypeId,
                noOfInstallments,
                documentTypeId,
                paymentModeId,
                buttonID,
                repaymentModeId,
                loanId,
                isDetailsLoaded,
                "null",
                "null",
                "${AppHelper.getSiteId()}",
                loanUserType,
                "$requestedAmount",
                isFinalSubmit)

            // Observed after the call is made; LiveData gives a new observer its current value.
            // Code 200 shows the success dialog, any other code shows the failure dialog, and Ok
            // closes the screen in both cases.
            viewModel?.getLoanSummary()?.observe(this, Observer { result ->
                if (result != null) {
                    if (result.getCode() == 200) {
                        DialogUtils.showStatusDialog(
                            this@ApplyUserAdvanceActivity, result.getMessage(),
                            result.getMessage(), "Ok", Runnable { finishAfterSuccess() }, false,
                            true,
                            R.drawable.applied
                        )
                    } else {
                        DialogUtils.showStatusDialog(
                            this@ApplyUserAdvanceActivity, "Advance Failed",
                            result.getMessage(), "Ok", Runnable { finishAfterFailure() }, false, true, R.drawable.rejected
                        )
                    }
                }
            })
        }
    }

    private fun finishAfterSuccess() {
        finish()
    }

    private fun finishAfterFailure() {
        finish()
    }

    /**
     * Checking if File Added Previously
     */
    private fun isNewFile(fileList: ArrayList<LoanFile>, newFile: File): Boolean {
        // Files are compared by name only, and only against createdFilesList. A match shows a
        // message and returns false, so the caller doesn't add the file.
        if (fileList.size > 0) {
            for (file in fileList) {
                if (file.getFileName() == newFile.name) {
                    Toast.makeText(this, "Same File Cannot Be Added Twice", Toast.LENGTH_SHORT).show()
                    return false
                }
            }
        }
        return true
    }

    /**
     * Creating Image File In App Specific Folder
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // createTempFile adds random characters between the prefix and the .jpg suffix, so two
        // photos taken in the same millisecond still get different names.
        val saveTimestamp = "${System.currentTimeMillis()}_ta"
        val imageFileName = "PHOTO_$saveTimestamp"
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        )

        // Kept for the camera branch of onActivityResult, which reads this path once the photo has
        // been taken.
        imagePath = image.absolutePath
        return image
    }

    private fun readIntentExtras() {
        if (intent != null) {
            // When the id extra is missing, the string template turns null into the text "null",
            // and that text becomes loanId.
            loanId = "${intent.getStringExtra("id")}"
            isFromCard = intent.getBooleanExtra("isFromCard", false)
        }
    }
}
