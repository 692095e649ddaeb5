/*
 * Shows one reimbursement claim with its bills, and lets an approver attach files to single bills
 * and then approve or reject the claim. onCreate builds the view model, reads the intent extras,
 * sets the layout and passes the id and caller type to the view model; observeData then hands each
 * loaded Reimbursement to bindDetails, which fills the header views and the BillAdapter. A bill
 * tap opens an upload dialog, the camera, gallery or picker result comes back through
 * onActivityResult, and addFileToBill appends it to that bill's approverBillPhotos. On reject,
 * uploadNext and uploadFile walk every bill's photos one upload at a time, using the shared
 * uploadIndex, and submitReimbursement then posts the whole bill list as JSON.
 */
package com.gardavik.activities.reimbrusement

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError

import com.google.android.material.button.MaterialButton
import com.gardavik.ViewIds
import com.gardavik.activities.BaseErpActivity
import com.gardavik.adapters.ClickableFilesAdapter
import com.gardavik.adapters2.FileListAdapter
import com.gardavik.reimbursement.adapter.BillAdapter
import com.gardavik.constants.AppConstants
import com.gardavik.demohrm.R
import com.gardavik.fragments.PhotoDialogFragment
import com.gardavik.fragments.reimbursement.ApproveReimbursementDialog
import com.gardavik.fragments.reimbursement.RejectReimbursementDialog
import com.gardavik.model.Attachment
import com.gardavik.model.BillModel
import com.gardavik.model.Reimbursement
import com.gardavik.network.MultipartRequests
import com.gardavik.network.RequestManager
import com.gardavik.progress.ContentStatusController
import com.gardavik.reimbursement.ReimbursementRepository
import com.gardavik.ui.reimbursement.ReimbursementViewModel
import com.gardavik.util.AppHelper
import com.gardavik.util.DateUtils
import com.gardavik.util.DateUtils2
import com.gardavik.util.DialogUtils
import com.gardavik.util.FileUtils
import com.gardavik.util.StringUtils

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.net.URLConnection
import java.util.Hashtable

import org.json.JSONArray
import org.json.JSONObject

/**
 * Most state here is shared across callbacks: bills is the list bound to the adapter, sent to the
 * dialogs and walked by the upload chain; selectedBillId and selectedBillPosition point at the
 * bill whose files are being edited; fileDialog always holds the most recently created dialog.
 */
class ReimbursementDetailsActivity : BaseErpActivity() {
    private var loader: ContentStatusController? = null
    private lateinit var reimbursementListViewModel: ReimbursementViewModel
    private var billsRecycler: RecyclerView? = null
    private var billsAdapter: BillAdapter? = null
    private var statusIcon: ImageView? = null
    private var statusText: TextView? = null
    private var reimbursementId: String? = null
    /**
     * Set from reimbursement.totalAmount in bindDetails and passed to the approve dialog as
     * BILL_AMT.
     */
    private var billAmount: Double = 0.0
    private val cameraRequestCode = 41
    private val galleryRequestCode = 42
    private val fileRequestCode = 43
    private var currentImagePath: String? = null
    private var imageUri: Uri? = null
    /**
     * Set by the observer; the approve and reject buttons refuse to act with a toast until a
     * non-null reimbursement has arrived.
     */
    private var dataLoaded: Boolean = false
    /**
     * Replaced in readIntent; the USER default applies only until then, and an intent without the
     * extra turns it into the text "null", which matches neither user type.
     */
    private var callerType: String = AppConstants.UserType.USER.toString()
    private var codeText: TextView? = null
    private var nameText: TextView? = null
    private var billCountText: TextView? = null
    private var dateTimeText: TextView? = null
    private var billAmountText: TextView? = null
    private var approveAmountText: TextView? = null
    private var voucherText: TextView? = null
    private var actionLayout: LinearLayout? = null
    /**
     * Cleared and refilled in bindDetails rather than replaced, so the adapter built in setupBills
     * keeps pointing at the same list object.
     */
    private var bills: ArrayList<BillModel> = ArrayList()
    private var totalApproveText: TextView? = null
    /**
     * Holds the sum of approved amounts, written both by updateTotals and by the adapter's
     * onTotalUpdated callback, and sent to the approve dialog.
     */
    private var approvedAmount: Double = 0.0
    /**
     * Holds the tapped bill's remarks parsed as an Int; addFileToBill matches bills on this value,
     * not on position.
     */
    private var selectedBillId: Int = 0
    /**
     * A copy of the tapped bill's attachments taken when the upload dialog opens; onActivityResult
     * checks new files by name against it.
     */
    private var selectedFiles: ArrayList<Attachment> = ArrayList()
    private var remarks = ""
    /**
     * Index of the bill whose photos the reject upload chain is handling; it only ever grows.
     */
    private var uploadIndex = 0
    private var selectedBillPosition: Int = 0
    private var fileDialog: Dialog? = null
    private lateinit var filesDeleteAdapter: ClickableFilesAdapter
    /**
     * Compared as case-sensitive suffixes, so "photo.JPG" does not count as an image and takes the
     * download branch instead.
     */
    private val imageExtensions = arrayOf("jpg", "png", "gif", "jpeg")
    private val permissionRequestCode = 1

    companion object {
        /**
         * Builds the launch intent; the "ID" and "CALLER_TYPE" keys must match the ones readIntent
         * reads.
         */
        fun createIntent(
            context: Context,
            reimbursemntId: String,
            callerType: String
        ): Intent {
            val intent =
                Intent(context, ReimbursementDetailsActivity::class.java)
            intent.putExtra("ID", reimbursemntId)
            intent.putExtra("CALLER_TYPE", callerType)
            return intent
        }
    }

    override fun setupToolbar() {
    }

    /**
     * The approve and reject listeners are attached only when callerType already holds the
     * APPROVER value, so readIntent must have run before this point.
     */
    override fun initViews() {
        billsRecycler = findViewById(R.id.rv_reimbursement_bills)
        loader = ContentStatusController(findViewById(R.id.root))
        statusIcon = findViewById(R.id.iv_status)
        statusText = findViewById(R.id.tv_status)
        codeText = findViewById(R.id.tv_code)
        nameText = findViewById(R.id.tv_name)
        billCountText = findViewById(R.id.tv_no_of_bill)
        dateTimeText = findViewById(R.id.tv_date_time)
        billAmountText = findViewById(R.id.tv_bill_amount)
        approveAmountText = findViewById(R.id.tv_approve_amount)
        voucherText = findViewById(R.id.tv_voucher)
        actionLayout = findViewById(R.id.ll_action)
        totalApproveText = findViewById(R.id.tv_total_approve_amount)

        if (callerType == AppConstants.UserType.APPROVER.toString()) {
            val btnReject: MaterialButton = findViewById(R.id.btn_reject)
            val btnApprove: MaterialButton = findViewById(R.id.btn_approve)
            btnReject.setOnClickListener(this)
            btnApprove.setOnClickListener(this)
        }
    }

    override fun setListeners() {
        findViewById<ImageView>(R.id.iv_toolbar_back_icon).setOnClickListener(this)
    }

    /**
     * readIntent runs before setContentView so the id and caller type exist when the views are set
     * up and when the view model call below is made.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        reimbursementListViewModel = ViewModelProvider(
            this,
            ReimbursementViewModel.ReimbursementViewModelFactory(
                ReimbursementRepository(
                    this
                )
            )
        ).get(
            ReimbursementViewModel::class.java
        )
        readIntent()
        setContentView(R.layout.activity_reimbursement_details)
        // With no id extra, no call is made, the observer never fires and the main card stays
        // hidden.
        reimbursementId?.let {
            reimbursementListViewModel.deleteReimbursement(it, callerType)
        }
    }

    override fun onDestroy() {
        fileDialog?.dismiss()
        super.onDestroy()
    }

    override fun observeData() {
        // Each emission hides the progress view; a null value only clears dataLoaded and leaves
        // whatever was bound before on screen.
        reimbursementListViewModel.reimbursement.observe(this, Observer { reimbursement ->
            loader?.hideProgress()
            if (reimbursement == null) {
                dataLoaded = false
            } else {
                dataLoaded = true
                bindDetails(reimbursement)
            }
        })
    }

    /**
     * Fills the header and bill list from one Reimbursement; approveAmount and canApprove are
     * dereferenced with !!, so either being null throws here.
     */
    private fun bindDetails(reimbursement: Reimbursement) {
        findViewById<CardView>(R.id.main_card).visibility = View.VISIBLE
        // The colour is applied only when present: the literal text "null" falls back to dark
        // gray, and a string Color.parseColor rejects is caught and printed, leaving the views'
        // default colours.
        if (reimbursement.color != null) {
            try {
                if (reimbursement.color != "null") {
                    statusText?.setTextColor(Color.parseColor(reimbursement.color))
                    statusIcon?.setColorFilter(
                        Color.parseColor(reimbursement.color),
                        PorterDuff.Mode.MULTIPLY
                    )
                } else {
                    statusText?.setTextColor(resources.getColor(R.color.colorDarkGray))
                    statusIcon?.setColorFilter(
                        resources.getColor(R.color.colorDarkGray),
                        PorterDuff.Mode.MULTIPLY
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        reimbursement.totalAmount?.toDouble()?.let { billAmount = it }

        statusText?.text =
            AppConstants.TaskStatus.getStatusLabel(reimbursement.status)
        codeText?.text = reimbursement.code
        // Renders the name followed by the subtitle in bold inside parentheses, e.g. "Asha
        // <b>(Travel)</b>".
        nameText?.text = HtmlCompat.fromHtml(
            reimbursement.name + " <B><font color='000000'>(" + reimbursement.subtitle + ")</font></B>",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        // Converts a timestamp such as "2023-04-05T10:20:30.000+0530" to the "dd MMM, yyyy"
        // display form.
        dateTimeText?.text = DateUtils2.formatDate(
            reimbursement.date,
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "dd MMM, yyyy"
        )
        billAmountText?.text = reimbursement.totalAmount.toString()
        // A zero or negative approved amount shows "_" instead of a number.
        approveAmountText?.text =
            if (reimbursement.approveAmount!! > 0) reimbursement.approveAmount.toString() else "_"

        bills.clear()
        // This local shadows the field; this.bills is the list the adapter and dialogs use. When
        // the model has no bills, the count, header and totals are left untouched.
        val bills = reimbursement.bills
        if (bills != null) {
            this.bills.addAll(bills)
            billCountText?.text = bills.size.toString()

            val billDetailsTitle = findViewById<TextView>(R.id.tv_bill_details_header)
            val divider = findViewById<View>(R.id.bill_divider)

            if (bills.size > 0) {
                billDetailsTitle.visibility = View.VISIBLE
                divider.visibility = View.VISIBLE
            } else {
                billDetailsTitle.visibility = View.GONE
                divider.visibility = View.GONE
            }
            setupBills(
                this.bills,
                reimbursement.canApprove!!
            )
            // Runs after the adapter is built so the total label reflects the amounts just loaded,
            // overwriting any value the adapter reported.
            updateTotals()
        }

        // Only approver callers have the action row toggled; for other callers it keeps its layout
        // visibility.
        if (callerType == AppConstants.UserType.APPROVER.toString()) {
            if (reimbursement.canApprove!!) {
                actionLayout?.visibility = View.VISIBLE
            } else {
                actionLayout?.visibility = View.GONE
            }
        }
        val voucher = reimbursement.voucher
        // Any voucher text that contains "null" anywhere hides the voucher row entirely.
        if (voucher != null && voucher.contains("null").not())
            voucherText?.text = voucher
        else
            findViewById<RelativeLayout>(R.id.ll_voucher).visibility = View.GONE
    }

    /**
     * Builds a new BillAdapter over the shared bills list each time details are bound; a null list
     * leaves the recycler unchanged.
     */
    private fun setupBills(list: ArrayList<BillModel>?, canApprove: Boolean) {
        list?.let { itemList ->
            billsRecycler?.layoutManager = LinearLayoutManager(this)

            // Initialize the adapter with the necessary listeners
            billsAdapter = BillAdapter(
                2,
                callerType.equals(AppConstants.UserType.APPROVER.toString(), true),
                canApprove,
                itemList,
                { _, _ -> },
                { },
                { files -> showFilesForBill(files, 3) },
                object : BillAdapter.BillChangeListener {
                    // Called by the adapter when approve amounts change; formats to one decimal,
                    // e.g. 1234.56 becomes "Rs. 1234.6".
                    override fun onTotalUpdated(total: Double) {
                        approvedAmount = total
                        val totalTwFormat = String.format("%.1f", total)
                        totalApproveText?.text = "Rs. $totalTwFormat"
                    }

                    // Records which bill is being edited, then opens the upload dialog with the
                    // bill's own attachment list, so later deletes in showFilesDialog act on that
                    // same list.
                    override fun onBillDetailClick(bill: BillModel, position: Int) {
                        selectedBillPosition = position

                        // Throws if remarks is null or not a number; the parsed value is what
                        // addFileToBill later matches.
                        selectedBillId = bill.remarks!!.toInt()

                        // Check if there are existing files
                        val files = bill.approverBillPhotos!!
                        if (files.size > 0) {
                            selectedFiles.clear()
                            selectedFiles.addAll(bill.approverBillPhotos!!)
                            showUploadDialog(
                                bill.approverBillPhotos
                            )
                        } else {
                            selectedFiles.clear()
                            showUploadDialog(null)
                        }
                    }
                }
            )

            billsRecycler?.adapter = billsAdapter
        }
    }


    /**
     * Read-only file viewer: image paths open in PhotoDialogFragment, anything else is downloaded
     * to the public Documents folder.
     */
    private fun showFilesForBill(files: ArrayList<Attachment>, disbursedAmount: Int) {
        // Create a dialog to display files
        val builder = AlertDialog.Builder(this, R.style.MaterialDialog)
        with(builder)
        {
            setTitle("Files")
            setCancelable(true)
        }

        val dialogLayout =
            LayoutInflater.from(this).inflate(R.layout.layout_files_dialog, null)

        builder.setView(dialogLayout)

        // Set up the RecyclerView for files
        val sectionRecycler = dialogLayout.findViewById<RecyclerView>(R.id.recycler_files)
        sectionRecycler.layoutManager = LinearLayoutManager(this)
        sectionRecycler.adapter =
            FileListAdapter(
                disbursedAmount,
                files,
                object : FileListAdapter.OnFileItemClickListener {
                    override fun onItemClick(file: Attachment?) {
                        try {
                            // A null attachment or path throws here and is swallowed by the catch
                            // below, so the tap does nothing.
                            val path = file!!.path!!
                            if (path.endsWith(imageExtensions[0]) || path.endsWith(
                                    imageExtensions[1]
                                ) || path.endsWith(imageExtensions[2]) || path.endsWith(
                                    imageExtensions[3]
                                )
                            ) {
                                //Display the image
                                val mdf = PhotoDialogFragment()
                                val bundle = Bundle()
                                // TYPE "1" marks a remote URL path and "2" a local path for the
                                // photo dialog.
                                val type = if (path.startsWith("http")) "1" else "2"
                                bundle.putString("TYPE", type)
                                bundle.putString("PATH", path)
                                mdf.arguments = bundle
                                val ft = fragmentManager

                                mdf.show(
                                    ft,
                                    "ImagePewview"
                                )
                            } else {
                                // When permission is missing, the request is made and this tap
                                // downloads nothing.
                                if (checkStoragePermission()) {
                                    // getDownloadFile throws for a name that resolves outside the
                                    // target folder; that exception also ends in the catch below.
                                    val downloadFile = getDownloadFile(file)
                                    FileDownloadTask(
                                        this@ReimbursementDetailsActivity,
                                        downloadFile
                                    ).execute(
                                        path
                                    )
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                })

        fileDialog = builder.create()
        fileDialog?.show()
    }

    /**
     * Per-bill action dialog: upload is always offered, view only when the bill already has files.
     */
    fun showUploadDialog(files: ArrayList<Attachment>?) {
        val builder = AlertDialog.Builder(this, R.style.MaterialDialog)
        with(builder)
        {
            setCancelable(true)
        }

        val dialogLayout =
            LayoutInflater.from(this).inflate(R.layout.layout_upload_view_dialog, null)

        builder.setView(dialogLayout)

        val uploadButton: MaterialButton = dialogLayout.findViewById(ViewIds.uploadButton)

        // Opens the photo source chooser and closes this dialog; the chosen file returns through
        // onActivityResult.
        uploadButton.setOnClickListener {
            showAddPhotoDialog()
            fileDialog?.dismiss()
        }

        if (files != null && files.size > 0) {
            val viewButton: MaterialButton = dialogLayout.findViewById(ViewIds.viewButton)
            viewButton.visibility = View.VISIBLE

            // Closes this dialog before showFilesDialog replaces fileDialog with the list dialog.
            viewButton.setOnClickListener {
                fileDialog?.dismiss()
                showFilesDialog(files)
            }
        }

        fileDialog = builder.create()
        fileDialog?.show()

    }

    /**
     * Editable list of a bill's attachments; files is the bill's own approverBillPhotos list, so
     * removing from the bill also removes from what the adapter shows.
     */
    private fun showFilesDialog(files: ArrayList<Attachment>) {
        // Create a dialog to display files
        val builder = AlertDialog.Builder(this, R.style.MaterialDialog)
        with(builder)
        {
            setTitle("Files")
            setCancelable(true)
        }

        val dialogLayout =
            LayoutInflater.from(this).inflate(R.layout.layout_files_dialog, null)

        builder.setView(dialogLayout)

        // Set up the RecyclerView for files
        val sectionRecycler = dialogLayout.findViewById<RecyclerView>(R.id.recycler_files)
        sectionRecycler.layoutManager = LinearLayoutManager(this)
        filesDeleteAdapter =
            ClickableFilesAdapter(
                this,
                files,
                object : ClickableFilesAdapter.FileClickListener {
                    override fun onFileDelete(file: Attachment) {
                        // Finds the first attachment with the same name, ignoring case, and
                        // removes that index from the selected bill; at most one entry is removed
                        // per call.
                        for (i in 0 until files.size) {
                            if (files[i].name.equals(file.name, true)) {
                                bills[selectedBillPosition].approverBillPhotos!!.removeAt(i)
                                break
                            }
                        }

                        filesDeleteAdapter.notifyDataSetChanged()

                        val filesSize = bills[selectedBillPosition].approverBillPhotos!!.size
                        // Closes the dialog once the bill has no attachments left.
                        if (filesSize == 0) {
                            if (fileDialog != null)
                                fileDialog?.dismiss()
                        }
                    }

                    // Opens any attachment in the photo viewer, whatever its type; a null path
                    // throws and is caught.
                    override fun onFileOpen(filePath: Attachment) {
                        try {
                            val mdf = PhotoDialogFragment()
                            val bundle = Bundle()
                            val type = if (filePath.path!!.startsWith("http")) "1" else "2"
                            bundle.putString("TYPE", type)
                            bundle.putString("PATH", filePath.path)
                            mdf.arguments = bundle
                            val ft = fragmentManager

                            mdf.show(
                                ft,
                                "ImagePewview"
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            )
        sectionRecycler.adapter = filesDeleteAdapter

        fileDialog = builder.create()
        fileDialog?.show()
    }

    /**
     * Gives other code access to the dialog currently on screen.
     */
    fun getFileDialog() = fileDialog

    /**
     * Sums the bills and fills in missing approve amounts. For example, bills of 100 and 50 where
     * the second has no approve amount: its approveAmount becomes 50 and the label shows "Rs.
     * 150.0". A bill with neither amount throws at the !! below.
     */
    private fun updateTotals() {
        var total = 0.0
        var totalApproved = 0.0
        bills.forEach { expense ->
            if (expense.billAmount != null)
                total += expense.billAmount!!

            if (expense.approveAmount == null)
                expense.approveAmount = expense.billAmount

            totalApproved += expense.approveAmount!!
        }

        approvedAmount = totalApproved

        val doubleValue = approvedAmount
        val treeDecimal = String.format("%.1f", doubleValue)
        totalApproveText?.text = "Rs. $treeDecimal"
    }

    /**
     * Turns a camera, gallery or file-picker result into a File and adds it to the selected bill;
     * a cancelled result or any other request code returns without change.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val capturedFile: File

        if (requestCode == galleryRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            // Handle image selected from gallery
            imageUri = data.data
            // Gallery picks are resolved to a file path and then compressed before being attached.
            currentImagePath = DateUtils.getImagePath(imageUri, this).trim()
            capturedFile = FileUtils.compressImage(this, currentImagePath!!)
            // isDuplicateFile returns false when a file with the same name is already in
            // selectedFiles, so that file is dropped here.
            if (isDuplicateFile(selectedFiles, capturedFile).not())
                return
        } else if (requestCode == fileRequestCode && resultCode == Activity.RESULT_OK) {
            // Handle Any file selected from file manager
            if (data == null) {
                return
            }
            imageUri = data.data
            // The picker's Uri path is used directly as a file path, and the toast shows that path
            // to the user.
            currentImagePath = data.data?.path

            Toast.makeText(applicationContext, currentImagePath, Toast.LENGTH_SHORT).show()
            capturedFile = File(currentImagePath!!)
            if (isDuplicateFile(selectedFiles, capturedFile).not())
                return

        } else if (requestCode == cameraRequestCode && resultCode == Activity.RESULT_OK) {
            // Handle image captured from the camera
            // Process the captured image
            println("Camera Image URI :" + currentImagePath)

            // Relies on currentImagePath having been set by createImageFile before the camera was
            // launched.
            capturedFile = FileUtils.compressImage(this, currentImagePath)
            if (isDuplicateFile(selectedFiles, capturedFile).not())
                return
        } else {
            return
        }

        addFileToBill(capturedFile)
    }

    /**
     * Appends the file as a new Attachment to every bill whose numeric remarks equal
     * selectedBillId, skipping bills with null or empty remarks, and refreshes the bill list.
     */
    private fun addFileToBill(capturedFile: File) {
        for (i in 0 until bills.size) {
            if (StringUtils.nullToEmpty(bills[i].remarks) != "" && bills[i].remarks!!.toInt() == selectedBillId) {
                val file = Attachment()
                file.path = capturedFile.absolutePath
                file.name = capturedFile.name
                bills[i].approverBillPhotos!!.add(file)

                println("SIZE OF APPROVEBILL " + bills[i].approverBillPhotos!!.size)
                billsAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Returns false if any entry in the list has exactly the same name as the file (with a toast),
     * true otherwise, including for an empty list.
     */
    private fun isDuplicateFile(selectedFiles: ArrayList<Attachment>, capturedFile: File): Boolean {
        if (selectedFiles.size > 0) {
            for (i in 0 until selectedFiles.size) {
                if (selectedFiles.get(i).name == capturedFile.name) {
                    Toast.makeText(this, "Same File Cannot Be Added Twice", Toast.LENGTH_SHORT)
                        .show()
                    return false
                }
            }
        }
        return true
    }

    /**
     * Both actions require loaded data and a reimbursement id; each opens its own dialog with the
     * current bills list.
     */
    override fun onClick(view: View?) {
        super.onClick(view)

        when (view?.id) {
            R.id.btn_approve -> {
                if (!dataLoaded) {
                    Toast.makeText(this, "Data not available", Toast.LENGTH_SHORT).show()
                    return
                }
                // Returns silently when no id was passed; the captured id is reused inside the
                // dialog callback.
                val id = reimbursementId ?: return
                val bundle = Bundle()
                bundle.putString("ID", reimbursementId)
                bundle.putDouble("BILL_AMT", billAmount)
                bundle.putDouble("Approved_Amount", approvedAmount)
                bundle.putParcelableArrayList(
                    "BILL_LIST",
                    bills
                )
                // When the approve dialog calls back, the same view model call made in onCreate is
                // repeated with the same id and caller type.
                ApproveReimbursementDialog {
                    reimbursementListViewModel.deleteReimbursement(
                        id,
                        callerType
                    )
                }.apply {
                    this.arguments = bundle
                    show(this@ReimbursementDetailsActivity.supportFragmentManager, "Approve")
                }
            }
            R.id.btn_reject -> {
                if (!dataLoaded) {
                    Toast.makeText(this, "Data not available", Toast.LENGTH_SHORT).show()
                    return
                }
                if (reimbursementId == null) {
                    return
                }

                val bundle = Bundle()
                bundle.putString("CALLER_TYPE", "REIMBURSEMENT")
                bundle.putParcelableArrayList(
                    "BILL_LIST",
                    bills
                )
                // The reject dialog hands back its remarks text; saving it before uploadNext lets
                // submitReimbursement send it once every upload has finished.
                RejectReimbursementDialog { remarksText ->
                    remarks = remarksText
                    uploadNext()
                }.apply {
                    this.arguments = bundle
                    show(this@ReimbursementDetailsActivity.supportFragmentManager, "Reject")
                }
            }
        }
    }

    /**
     * Reads the extras written by createIntent; a missing CALLER_TYPE yields the text "null"
     * because toString is called on a null String.
     */
    private fun readIntent() {
        reimbursementId = intent?.getStringExtra("ID")
        callerType = intent?.getStringExtra("CALLER_TYPE").toString()
    }

    /**
     * Walks bills from uploadIndex, skipping bills without photos; uploadFile advances uploadIndex
     * and calls back here, so uploads run strictly one after another. Once every bill is done, the
     * rejection is submitted. For example, with bills holding 0, 2 and 1 photos, three uploads
     * run, then one submit.
     */
    private fun uploadNext() {
        if (uploadIndex < bills.size) {
            if (bills[uploadIndex].approverBillPhotos!!.size > 0)
                uploadFile(bills[uploadIndex].approverBillPhotos!!, 0)
            else {
                uploadIndex++
                uploadNext()
            }
        } else {
            submitReimbursement(reimbursementId!!, remarks)
        }
    }

    /**
     * Posts a reject body: the claim id, the top-level approveAmount "0", the remarks, and one
     * entry per bill listing its files and item id. Only bills with state 1 keep their
     * approveAmount and are marked approved; the others send 0 and false.
     */
    private fun submitReimbursement(id: String, rejectRemarks: String) {
        loader?.showProgress()
        val bodyJson = JSONObject()

        bodyJson.put("id", id)

        bodyJson.put("companyId", AppHelper.getUserId())
        bodyJson.put("siteId", AppHelper.getAppSetting())
        bodyJson.put("userId", AppHelper.getSiteId())

        bodyJson.put("approveAmount", "0")

        val arrayJson = JSONArray()
        for (bill in bills) {
            val billJson = JSONObject()

            val fileJsonArray = JSONArray()

            if (bill.approverBillPhotos!!.size > 0) {
                for (file in bill.approverBillPhotos!!) {
                    val fileJson = JSONObject()
                    // Newly attached files carry the id stored in uploadFile; their url is the
                    // local path they were added with.
                    fileJson.put("fileId", file.id)
                    fileJson.put("fileName", file.name)
                    fileJson.put("url", file.path)

                    fileJsonArray.put(fileJson)
                }
            }
            billJson.put("fileDto", fileJsonArray)
            billJson.put("approveAmount", if (bill.state == 1) bill.approveAmount else 0)
            billJson.put("itemId", bill.remarks)
            billJson.put("isApproved", bill.state == 1)

            arrayJson.put(billJson)
        }

        bodyJson.put("itemApproveAmountDTO", arrayJson)

        bodyJson.put("remarks", rejectRemarks)

        AppHelper.getApiClient().postJsonWithToken(
            this,
            "https://app-backend.example:81/api/payroll/rejectReimbursement",
            StringUtils.token,
            bodyJson,
            object : RequestManager.JsonObjectCallback {
                override fun onSuccess(response: JSONObject?) {
                    loader?.hideProgress()
                    print(response.toString())
                    if (response != null) {
                        // Success needs a "status" field of 200 in the body; any other value shows
                        // the server's "message" instead.
                        if (response.optInt("status") == 200) {
                            Toast.makeText(
                                this@ReimbursementDetailsActivity,
                                "Rejected",
                                Toast.LENGTH_SHORT
                            ).show()

                            // After a successful rejection, the same view model call made in
                            // onCreate is repeated with the same id and caller type.
                            reimbursementListViewModel.deleteReimbursement(id, callerType)

                        } else {
                            DialogUtils.showMessage(
                                this@ReimbursementDetailsActivity,
                                response.optString("message")
                            )
                        }
                    } else {
                        DialogUtils.showMessage(
                            this@ReimbursementDetailsActivity,
                            "Something went wrong!"
                        )
                    }
                }

                override fun onError(error: VolleyError?) {
                    print(error)
                    loader?.hideProgress()
                    DialogUtils.showMessage(
                        this@ReimbursementDetailsActivity,
                        "Something went wrong!"
                    )
                }

            },
            false
        )
    }

    /**
     * Uploads fileList[fileListPosition] as a multipart "file" part with the header values below,
     * then recurses on the next position from the completion callback. Past the end it moves
     * uploadIndex to the next bill and resumes uploadNext.
     */
    private fun uploadFile(fileList: ArrayList<Attachment>, fileListPosition: Int) {
        if (fileList.size > fileListPosition) {
            val file = fileList[fileListPosition]
            val headerMap: Hashtable<String, String> = Hashtable<String, String>()
            headerMap.put("companyId", AppHelper.getUserId().toString())
            headerMap.put("createdBy", AppHelper.getSiteId().toString())
            headerMap.put("name", file.name)
            headerMap.put("siteId", AppHelper.getAppSetting().toString())
            MultipartRequests.FileUploadTask(
                this,
                "https://app-backend.example:81/api/hrm_master/files", file.path,
                headerMap,
                "file",
                StringUtils.token,
                false,
                object : MultipartRequests.FileUploadTask.UploadCallback {

                    override fun onComplete(response: String?) {
                        println("Response is " + response.toString())
                        try {
                            if (response != null) {
                                val jsonObject = JSONObject(response)
                                // On status 200 the returned "data" integer becomes the attachment
                                // id that submitReimbursement later sends as fileId.
                                if (jsonObject.optInt("status") == 200) {
                                    bills[uploadIndex].approverBillPhotos!![fileListPosition].id =
                                        jsonObject.optInt("data")
                                    println("File List Id is " + file.id)
                                }
                                // The chain continues to the next file even when the status is not
                                // 200; that attachment then keeps its previous id.
                                uploadFile(fileList, fileListPosition + 1)
                            } else {
                                // A null response or unparsable JSON stops the whole chain here
                                // with a message, so the rejection is never submitted.
                                DialogUtils.showMessage(
                                    this@ReimbursementDetailsActivity,
                                    "Something went wrong!"
                                )
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                            DialogUtils.showMessage(
                                this@ReimbursementDetailsActivity,
                                "Something went wrong!"
                            )
                        }
                    }
                }

            ).execute()
        } else {
            uploadIndex++
            uploadNext()
        }
    }

    /**
     * Returns true only when write-external-storage is already granted; otherwise it asks for it
     * and returns false.
     */
    private fun checkStoragePermission(): Boolean {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            // Permission is not granted, request the permission
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                permissionRequestCode
            )
            return false
        } else {
            return true
        }
    }

    /**
     * Resolves the download target inside Documents/Reimbursement and rejects any name whose
     * canonical path leaves that folder, e.g. "../x.pdf". An existing file of that name is deleted
     * and recreated empty.
     */
    private fun getDownloadFile(
        file: Attachment
    ): File {
        // A null from getReimbursementDir makes the !! throw; the caller's catch absorbs it.
        val reimbursementDirectory = getReimbursementDir("Reimbursement")!!
        var filePath = File(reimbursementDirectory.absolutePath, file.name)
        val baseDirPath = reimbursementDirectory.canonicalPath + File.separator
        if (!filePath.canonicalPath.startsWith(baseDirPath)) {
            throw IllegalArgumentException("Invalid file name: " + file.name)
        }
        if (filePath.exists()) {
            try {
                filePath.delete()
                filePath.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        return filePath
    }

    /**
     * Returns the named folder under the public Documents directory, creating it if needed, or
     * null when it is missing and mkdirs fails.
     */
    private fun getReimbursementDir(reimbursement: String): File? {
        var file: File? = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                .toString() + "/" + reimbursement
        )
        if (!file!!.exists()) {
            if (!file.mkdirs()) {
                file = null
            }
        }
        return file
    }

    /**
     * Creates an empty, uniquely named .jpg in the app's own pictures folder for the camera to
     * write into.
     */
    private fun createImageFile(): File {
        // Create a timestamp for the image filename
        val timeStamp = System.currentTimeMillis().toString()

        // Get the directory for storing external files
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        return File.createTempFile(
            "IMG_$timeStamp",  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        ).apply {
            // Save the file path to a variable (you can use this path when you receive the image from the camera)
            currentImagePath = absolutePath
        }
    }

    /**
     * Offers three choices: camera, gallery or cancel.
     */
    private fun showAddPhotoDialog() {
        val options = arrayOf(
            resources.getString(R.string.takePhoto),
            resources.getString(R.string.chooseFromGalary),
            resources.getString(R.string.cancelOnSelectingImage)
        )


        showImageSourceDialog(options)
    }

    /**
     * Picks the intent by comparing the tapped label with the string resources; a camera photo
     * file that cannot be created aborts the tap without launching anything.
     */
    private fun showImageSourceDialog(options: Array<String>) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Add photo")
        builder.setItems(options) { dialog, item ->
            val takePictureIntent: Intent
            val requestCode: Int

            if (options[item] == getString(R.string.takePhoto)) {
                // Launch camera to capture a photo
                takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // Create the File where the photo should go
                val photoFile: File? = try {
                    createImageFile()
                } catch (ex: IOException) {
                    // Error occurred while creating the File
                    null
                }
                // Continue only if the File was successfully created
                if (photoFile == null) {
                    return@setItems
                }
                // The camera app receives a content Uri from this FileProvider authority, which
                // must match the provider declared for the app.
                imageUri = FileProvider.getUriForFile(
                    this,
                    "com.gardavik.demohrm.provider",
                    photoFile
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                requestCode = cameraRequestCode
            } else if (options[item] == getString(R.string.chooseFromGalary)) {
                // Launch gallery to select an image
                takePictureIntent =
                    Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                takePictureIntent.type = "image/*"
                requestCode = galleryRequestCode
            } else if (options[item] == getString(R.string.choose_from_files)) {
                // Launch a document picker for text and image files
                val fileIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                fileIntent.addCategory(Intent.CATEGORY_OPENABLE)
                fileIntent.setType("*/*")
                fileIntent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("text/*", "image/*"))
                takePictureIntent = Intent.createChooser(fileIntent, "Choose a File")
                requestCode = fileRequestCode
            } else if (options[item] == getString(R.string.cancelOnSelectingImage)) {
                // Cancel the dialog
                dialog.dismiss()
                return@setItems
            } else {
                return@setItems
            }

            // Start the activity with the specified intent and request code
            @Suppress("DEPRECATION")
            startActivityForResult(
                takePictureIntent,
                requestCode
            )
        }
        builder.show()
    }


    /**
     * Downloads one URL to extFile on a background thread and reports success or failure with a
     * toast.
     */
    inner class FileDownloadTask(
        private val context: Context,
        private val extFile: File,
    ) : AsyncTask<String, Void, Boolean>() {

        /**
         * Takes the URL as the first argument; any network or file exception is printed and
         * reported as false.
         */
        override fun doInBackground(vararg strings: String): Boolean {
            val apkURL = strings[0]
            try {
                val apkURL = URL(apkURL)
                val connection: URLConnection = apkURL.openConnection()
                connection.readTimeout = 5000
                connection.connectTimeout = 10000

                val inputStream = connection.getInputStream()
                val inputStream1 = BufferedInputStream(inputStream, 5 * 1024)

                // Streams in 5 KB chunks into a freshly recreated file; both streams are closed by
                // use even if a read or write fails.
                inputStream1.use {
                    if (extFile.exists()) {
                        extFile.delete()
                    }
                    extFile.createNewFile()
                    val fos = FileOutputStream(extFile)
                    fos.use {
                        val buffer = ByteArray(5 * 1024)
                        var len = 0
                        while (inputStream1.read(buffer).also { len = it } != -1) {
                            fos.write(buffer, 0, len)
                        }
                        fos.flush()
                        fos.close()
                    }
                    inputStream1.close()
                }
                return true // Download successful
            } catch (e: Exception) {
                e.printStackTrace()
                return false // Download failed
            }
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            // Throws if the activity has no progress controller; the toast text depends on the
            // download result.
            loader!!.hideProgress()
            val message: String = if (!result) {
                // Handle download failure
                "File Download Failed!"
            } else {
                "File Downloaded at Storage/Documents/Reimbursement!"
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
