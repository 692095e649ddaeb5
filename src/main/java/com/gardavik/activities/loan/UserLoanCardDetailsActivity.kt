/*
 * Shows one loan or advance record and lets the user save the screen as a PDF. It reads the record
 * id from the launching intent and picks loan or advance mode from a stored preference. It then
 * asks UserLoanViewModel for the record and its installments, and fills the screen when the
 * observed LiveData emits. The applicant files and installment rows go into two RecyclerView
 * adapters that share their list objects with this activity. The download button draws the scroll
 * content into a bitmap and writes it as a one-page PDF under the public Documents folder.
 */
package com.gardavik.activities.loan

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.pdf.PdfDocument
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.button.MaterialButton
import com.gardavik.ViewIds
import com.gardavik.activities.BaseErpActivity
import com.gardavik.attendance2.viewmodel.LoanViewModel
import com.gardavik.constants.AppConstants
import com.gardavik.demohrm.R
import com.gardavik.fragments.PhotoDialogFragment
import com.gardavik.model.loan.Installment
import com.gardavik.model.loan.LoanDetail
import com.gardavik.model.loan.LoanFile
import com.gardavik.loan.adapter.FileListAdapter
import com.gardavik.loan.adapter.LoanTableAdapter
import com.gardavik.progress.ContentStatusController
import com.gardavik.util.AppHelper
import com.gardavik.util.DateUtils2
import com.gardavik.util.DialogUtils
import com.gardavik.util.PrefUtils
import com.gardavik.util.StringUtils
import com.gardavik.viewmodel2.loan.UserLoanViewModel

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Acts as the click listener for the back and download buttons, which register this activity in
 * setListeners and are told apart in onClick.
 */
class UserLoanCardDetailsActivity : BaseErpActivity() {

    private lateinit var toolbar: Toolbar
    private lateinit var userLoanViewModel: UserLoanViewModel
    private lateinit var contentManager: ContentStatusController
    /**
     * Holds the stored loan-type preference; "LOAN" in any letter case selects loan mode, and any
     * other value selects advance mode. It is lateinit, so reading it before initViews has
     * assigned it throws UninitializedPropertyAccessException.
     */
    private lateinit var loanOrAdvanceType: String
    /**
     * Stays empty until readLoanIdFromIntent runs, and is then sent with every request to the view
     * model.
     */
    private var loanId: String = ""
    /**
     * Filled in initViews with the AppConstants id for the current mode, and passed to requestLoan
     * and updateLoanStatus.
     */
    private var loanTypeId = ""
    private var loanUserType: String = ""

    /**
     * The same list object is handed to FileListAdapter, so setApplierFiles refills it in place
     * instead of reassigning it.
     */
    private lateinit var applierFilesList: ArrayList<LoanFile>
    private lateinit var applierFilesRecyclerAdapter: FileListAdapter

    /**
     * Handed to LoanTableAdapter in setupRecyclerViews, so handleLoanTableItems clears and refills
     * this exact instance.
     */
    private var loanTableItems: ArrayList<Installment> = arrayListOf()
    private lateinit var loanTableViewAdapter: LoanTableAdapter

    /**
     * Set by captureScreenshot and read by saveBitmapAsPdf, which must run after the capture has
     * filled both fields.
     */
    private var screenshotPath: String? = null
    private var screenshotBitmap: Bitmap? = null
    private var screenshotHeight = 0
    private var screenshotWidth = 0
    /**
     * Request code sent with the storage permission request from onClick.
     */
    private val permissionRequestCode = 110

    // Screenshot Name Prefix
    private var screenshotPrefix = "Screenshot"

    /**
     * Both screenshotBitmap and screenshotPath must be set first; the !! operators throw
     * NullPointerException if no capture has run. The page matches the bitmap in pixels, so a
     * 1080x4200 capture gives a single 1080x4200 page numbered 1.
     */
    private fun saveBitmapAsPdf() {
        val pdfDocument = android.graphics.pdf.PdfDocument()

        val pageInfo = PdfDocument.PageInfo.Builder(
            screenshotBitmap!!.width, screenshotBitmap!!.height, 1
        ).create()

        val page = pdfDocument.startPage(pageInfo)

        val canvas = page.canvas
        val paint = Paint()

        // Set the background color of the PDF
        paint.color = Color.parseColor("#ffffff")
        // Fills the whole page white before the bitmap is drawn, so areas the bitmap leaves
        // transparent come out white.
        canvas.drawPaint(paint)

        val modifiedBitmap = Bitmap.createScaledBitmap(
            screenshotBitmap!!, screenshotBitmap!!.width, screenshotBitmap!!.height, true
        )

        paint.color = Color.BLUE

        // Drawn at the origin with no paint; because the page and the bitmap share one size, the
        // image covers the page exactly.
        canvas.drawBitmap(modifiedBitmap, 0F, 0F, null)

        pdfDocument.finishPage(page)

        val file = File(screenshotPath)
        try {
            // The use block closes the stream even when writeTo throws; an IOException is reported
            // in a toast that shows the exception text.
            FileOutputStream(file).use { pdfDocument.writeTo(it) }
            Toast.makeText(
                this@UserLoanCardDetailsActivity, "File stored at $screenshotPath", Toast.LENGTH_SHORT
            ).show()
        } catch (e: IOException) {
            e.printStackTrace()
            Toast.makeText(
                this@UserLoanCardDetailsActivity, "Something Wrong: $e", Toast.LENGTH_SHORT
            ).show()
        }

        // Runs after both the success path and the IOException path, and releases the document.
        pdfDocument.close()
    }


    /**
     * Stops the swipe spinner at once and shows the content controller's progress instead. That
     * progress is hidden later by handleLoanDetails or handleLoanTableItems when the view model
     * emits. Without a token no request is made and progress is hidden right away; unlike
     * onCreate, no login is tried here.
     */
    private fun refreshData() {
        findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = false
        contentManager.showProgress()

        if (StringUtils.token.isNullOrEmpty().not()) {
            userLoanViewModel.requestLoan(this, loanTypeId, loanId, loanUserType)
        } else {
            findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = false
            contentManager.hideProgress()
        }

    }

    private fun observeScreenData() {
        // Both observers are tied to this activity's lifecycle. LiveData hands its latest value to
        // a newly active observer, so results that arrive before this registration in onCreate are
        // still bound.
        userLoanViewModel.loanDetail.observe(
            this
        ) { model: LoanDetail? -> handleLoanDetails(model) }

        userLoanViewModel.loanRequests.observe(
            this
        ) { model: ArrayList<Installment>? -> handleLoanTableItems(model) }
    }

    /**
     * Hides progress on every emission, but only binds the view when a record is present; a null
     * emission leaves the fields as they were.
     */
    private fun handleLoanDetails(model: LoanDetail?) {
        contentManager.hideProgress()
        if (model != null) {
            bindLoanDetails(model)
        }
    }

    /**
     * A null emission leaves both the table's visibility and its rows unchanged. An empty list
     * hides the table section and clears the rows. Otherwise the rows are copied into the shared
     * list and the whole adapter is redrawn.
     */
    private fun handleLoanTableItems(model: ArrayList<Installment>?) {

        contentManager.hideProgress()
        if (model != null) {
            if (model.size == 0) {
                findViewById<LinearLayout>(ViewIds.loanTableLayout).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(ViewIds.loanTableLayout).visibility = View.VISIBLE
            }
            loanTableItems.clear()
            loanTableItems.addAll(model)
            loanTableViewAdapter.notifyDataSetChanged()
        }
    }

    private fun bindLoanDetails(model: LoanDetail?) {

        if (model != null) {
            // All binding sits inside one try block. The first exception, such as an unparsable
            // statusColor or a non-numeric principalAmount, is printed, and every field after it
            // keeps its previous text.
            try {
                // Status is shown only for loans
                if (loanOrAdvanceType.equals("LOAN", ignoreCase = true)) {
                    findViewById<RelativeLayout>(ViewIds.statusLayout).visibility = View.VISIBLE
                } else {
                    findViewById<RelativeLayout>(ViewIds.statusLayout).visibility = View.GONE
                }
                findViewById<TextView>(ViewIds.loanIdText).text =
                    "ID : ${model.id}"
                // Converts a timestamp in the pattern yyyy-MM-dd'T'HH:mm:ss.SSSZ to
                // day/month/year; the start and end fields below use the same input pattern but
                // print the month name and year.
                findViewById<TextView>(ViewIds.dateText).text =
                    DateUtils2.formatDate(
                        model.createdAt,
                        "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd/MM/yyyy"
                    )
                findViewById<TextView>(ViewIds.amountText).text =
                    StringUtils.valueOrDash(model.requestedAmount)
                findViewById<TextView>(ViewIds.approvedAmountText).text =
                    StringUtils.valueOrDash(model.approvedAmount)
                findViewById<TextView>(ViewIds.detailsText).text =
                    StringUtils.valueOrDash(model.details)
                // Joins the installment and the month count, for example "500 (12 Month)", with a
                // dash standing in for any missing part.
                findViewById<TextView>(ViewIds.installmentText).text =
                    StringUtils.valueOrDash(model.installment) + " (" + StringUtils.valueOrDash(
                        model.months
                    ) + " Month)"
                findViewById<TextView>(ViewIds.remarksText).text =
                    StringUtils.valueOrDash(model.remarks)
                findViewById<TextView>(ViewIds.statusText).text =
                    StringUtils.valueOrDash(
                        model.status
                    )
                findViewById<TextView>(ViewIds.interestRateText).text = "${model.interestRate}%"

                // mutate() gives this drawable its own state, so the tint below does not spread to
                // other users of the same drawable resource.
                val leftCurve =
                    resources.getDrawable(R.drawable.bg_left_curve_pending).mutate()

                // Set color filter dynamically
                val colorFilter = PorterDuff.Mode.SRC_ATOP
                val color = model.statusColor.trim().toString()

                // Accepts a status color with or without a leading '#': "4CAF50" becomes
                // "#4CAF50", while "#4CAF50" is used as it is. Color.parseColor throws
                // IllegalArgumentException for any other form, and the catch below absorbs it.
                if (color.contains("#")) {
                    leftCurve.setColorFilter(Color.parseColor(color), colorFilter)
                } else {
                    leftCurve.setColorFilter(Color.parseColor("#" + color), colorFilter)
                }

                findViewById<TextView>(ViewIds.statusText).background = leftCurve

                findViewById<TextView>(ViewIds.startMonthText).text =
                    DateUtils2.formatDate(
                        model.startDate,
                        "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "MMMM yyyy"
                    )
                findViewById<TextView>(ViewIds.endMonthText).text =
                    DateUtils2.formatDate(
                        model.endDate,
                        "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "MMMM yyyy"
                    )

                // The file list is only replaced when the record has files, so an empty list
                // leaves any files shown before.
                if (model.applierFiles.size > 0) {
                    setApplierFiles(model.applierFiles)
                }

                // Comparing the text to "null" catches both a null value, whose toString is
                // "null", and the literal text. For example, principal "1000" with interest "150"
                // gives "Total Amount: 1150.0", while a missing interest gives "Total Amount:
                // 1000.0".
                if (model.interestOnPrincipalAmount.toString() != "null") {
                    findViewById<TextView>(ViewIds.totalAmountText).text =
                        "Total Amount: " + (model.principalAmount.toDouble() + model.interestOnPrincipalAmount.toDouble())
                } else {
                    findViewById<TextView>(ViewIds.totalAmountText).text =
                        "Total Amount: " + model.principalAmount.toDouble()
                }
                if (loanOrAdvanceType.equals("LOAN", ignoreCase = true)) {
                    findViewById<TextView>(ViewIds.approvedText).text =
                        "LOAN Approved: " + StringUtils.valueOrDash(model.approvedAmount)
                } else {
                    findViewById<TextView>(ViewIds.approvedText).text =
                        "Advance Approved: " + StringUtils.valueOrDash(model.approvedAmount)
                }
                findViewById<TextView>(ViewIds.interestText).text =
                    "Interest: " + StringUtils.valueOrDash(model.interestOnPrincipalAmount)
                findViewById<TextView>(ViewIds.paidText).text =
                    "Paid: " + StringUtils.valueOrDash(model.paidByRequester.toString())
                findViewById<TextView>(ViewIds.pendingText).text =
                    "Pending: " + ((StringUtils.toDoubleValue(model.principalAmount) + StringUtils.toDoubleValue(
                        model.interestOnPrincipalAmount
                    )) - StringUtils.toDoubleValue(model.paidByRequester))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun setApplierFiles(applierFiles: ArrayList<LoanFile>) {
        // Refilled in place because FileListAdapter holds this same list instance;
        // notifyDataSetChanged then redraws every row.
        applierFilesList.clear()
        applierFilesList.addAll(applierFiles)
        applierFilesRecyclerAdapter.notifyDataSetChanged()
    }

    private fun onNavigationClick(view: View) {
        onBackPressed()
    }


    private fun captureScreenshot() {
        // Points to a "screenshot" folder inside the public Documents directory; mkdir creates
        // only that last folder.
        val futureStudioIconFile = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                .absolutePath + "/screenshot"
        )

        if (!futureStudioIconFile.exists()) {
            futureStudioIconFile.mkdir()
        }
        screenshotPath = futureStudioIconFile.absolutePath
        // Builds a unique file name from the prefix and the current epoch milliseconds, for
        // example Screenshot followed by the millis and ".pdf".
        screenshotPath = screenshotPath + "/" + screenshotPrefix + System.currentTimeMillis() + ".pdf"

        // The first child of the NestedScrollView holds all of the content. Its height covers the
        // part scrolled off screen, so the capture takes the whole page and not just the visible
        // area.
        val view1 = findViewById<NestedScrollView>(R.id.nestedScrollView).getChildAt(0)
        val v1 = findViewById<NestedScrollView>(R.id.nestedScrollView)
        screenshotHeight = v1.getChildAt(0).height
        screenshotWidth = v1.getChildAt(0).width
        screenshotBitmap = createBitmapFromView(view1, screenshotHeight, screenshotWidth)
        try {
            val fos = FileOutputStream(screenshotPath)
            screenshotBitmap!!.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // The PDF step reads the screenshotBitmap and screenshotPath set above.
        saveBitmapAsPdf()
    }

    // Get Screenshot... By Using Bitmap
    fun createBitmapFromView(view: View, height: Int, width: Int): Bitmap {
        // Bitmap.createBitmap takes width first; this method takes height first, and
        // captureScreenshot passes its arguments in that order. A view that is not yet laid out
        // has zero size, and createBitmap then throws IllegalArgumentException.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val c = Canvas(bitmap)
        // Draws the view's background if it has one, or else fills the bitmap with white;
        // view.draw then paints the view and its children on top.
        view.background?.draw(c) ?: c.drawColor(Color.WHITE)
        view.draw(c)
        return bitmap
    }

    companion object {
        /**
         * Stores the id under the key "id", the same key readLoanIdFromIntent reads.
         */
        fun createIntent(context: Context, id: String): Intent {
            return Intent(context, UserLoanCardDetailsActivity::class.java)
                .apply {
                    putExtra("id", id)
                }
        }
    }

    fun readLoanIdFromIntent() {
        if (intent != null) {
            val idCode = intent.getStringExtra("id")
            // getStringExtra returns null when the extra is absent, and toString turns that into
            // the text "null", which is then sent as the loan id.
            loanId = idCode.toString()
        }
    }

    // Setup views
    public override fun initViews() {
        findViewById<ImageView>(ViewIds.toolbarIcon).visibility = View.GONE
        // The id is read first, because the requests made in onCreate and refreshData send loanId.
        readLoanIdFromIntent()

        contentManager =
            ContentStatusController(findViewById(R.id.root))
        // Read here and read again by bindLoanDetails, which uses it to label the approved amount
        // and to toggle the status section.
        loanOrAdvanceType = PrefUtils.getString(this, PrefUtils.KEY_LOAN_TYPE)
        applierFilesList = arrayListOf<LoanFile>()

        loanUserType = PrefUtils.getString(this, PrefUtils.KEY_USER_ROLE)

        // Interest fields are shown only for loans
        if (loanOrAdvanceType.equals("LOAN", ignoreCase = true)) {
            loanTypeId = AppConstants.LOAN_TYPE_ID.toString()
            findViewById<TextView>(ViewIds.titleText).text = "Loan Details"
            findViewById<RelativeLayout>(ViewIds.statusLayout).visibility =
                View.VISIBLE
            findViewById<TextView>(ViewIds.interestRateLabelText).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.amountLabelText).text = "Loan Amount"
        } else {
            // Advance mode hides the interest line, the interest-rate label and the status
            // section; bindLoanDetails still writes text into the interest fields.
            findViewById<TextView>(ViewIds.interestText).visibility = View.GONE
            findViewById<TextView>(ViewIds.interestRateLabelText).visibility = View.GONE
            findViewById<TextView>(ViewIds.titleText).text = "Advance Details"
            loanTypeId = AppConstants.ADVANCE_TYPE_ID.toString()
            findViewById<RelativeLayout>(ViewIds.statusLayout).visibility = View.GONE
            findViewById<TextView>(ViewIds.amountLabelText).text = "Advance Amount"
        }
    }

    // Event Listeners
    override fun setListeners() {
        // Both buttons route to onClick, which picks the action by comparing the clicked view with
        // these same views.
        findViewById<ImageView>(ViewIds.backButton).setOnClickListener(this)
        findViewById<MaterialButton>(ViewIds.downloadButton).setOnClickListener(this)
        // A pull gesture reloads the record through refreshData.
        findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).setOnRefreshListener {
            refreshData()
        }
    }

    override fun onClick(view: View?) {
        // Each branch looks the view up again and matches it by reference. Below API 23 the
        // download branch does nothing.
        when (view) {
            findViewById<ImageView>(ViewIds.backButton) -> {
                onBackPressed()
            }

            findViewById<MaterialButton>(ViewIds.downloadButton) -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Check if the permissions are already granted
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || (checkSelfPermission(
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED)
                    ) {
                        // Capture starts when read and write storage are granted, or directly from
                        // API 30 where these storage permissions no longer apply.
                        captureScreenshot()
                    } else {
                        // Request the permissions if they are not granted
                        requestPermissions(
                            arrayOf(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            ), permissionRequestCode
                        )
                    }
                }
            }
        }
    }

    // Setup data and Callbacks
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_loan_card_details)
        val wm = getSystemService(WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        // The factory wraps a new LoanViewModel built with this activity. The provider returns the
        // stored UserLoanViewModel instance when one already exists for this activity.
        userLoanViewModel = ViewModelProviders.of(
            this, UserLoanViewModel.UserLoanViewModelFactory(
                LoanViewModel(this)
            )
        ).get(UserLoanViewModel::class.java)

        // Check Token available or not
        if (StringUtils.token.isNullOrEmpty().not()) {
            // With a token present, the details request and updateLoanStatus are both sent at
            // once, using the loanId and loanTypeId set in initViews.
            contentManager.hideProgress()
            userLoanViewModel.requestLoan(this, loanTypeId, loanId, loanUserType)
            userLoanViewModel.updateLoanStatus(this, loanId, loanTypeId)
        } else {
            contentManager.showProgress()
            // Without a token, the app logs in first, and both calls are made only in
            // onTokenReceived. If login fails, a dialog shows the message and nothing is loaded.
            AppHelper.login(this, object : AppHelper.LoginCallback {
                override fun onTokenReceived(response: String) {
                    contentManager.hideProgress()
                    userLoanViewModel.requestLoan(
                        this@UserLoanCardDetailsActivity,
                        loanTypeId,
                        loanId,
                        loanUserType
                    )
                    userLoanViewModel.updateLoanStatus(
                        this@UserLoanCardDetailsActivity,
                        loanId,
                        loanTypeId
                    )
                }

                override fun onLoginFailed(message: String) {
                    contentManager.hideProgress()
                    DialogUtils.showMessageDialog(this@UserLoanCardDetailsActivity, message)
                }
            })
        }

        // Registered after the requests start; the LiveData replay described in observeScreenData
        // still delivers any value that has already arrived.
        observeScreenData()
    }

    // Setup RecyclerViews
    override fun setupRecyclerViews() {
        applierFilesRecyclerAdapter = FileListAdapter(this,
            applierFilesList,
            object : FileListAdapter.OnFileClickListener {
                override fun onFileClick(fileModel: LoanFile, position: Int) {
                    try {
                        val myDialogFragment = PhotoDialogFragment()
                        val bundle = Bundle()

                        val filePath = fileModel.filePath
                        // TYPE is "1" for paths that start with "http" and "2" for anything else,
                        // such as a local file path. PATH carries the raw path to
                        // PhotoDialogFragment.
                        bundle.putString(
                            "TYPE", if (filePath.startsWith("http")) "1" else "2"
                        )
                        bundle.putString("PATH", filePath)

                        myDialogFragment.arguments = bundle
                        myDialogFragment.show(fragmentManager, "ImagePreview")
                    } catch (ex: Exception) {
                        // Any failure while building or showing the preview dialog is only
                        // printed, so a tap on a file can fail without any message to the user.
                        ex.printStackTrace()
                    }
                }
            })

        // Receives loanTableItems itself, which is why handleLoanTableItems mutates that list and
        // never replaces it.
        loanTableViewAdapter = LoanTableAdapter(
            this, loanTableItems
        )

        // Both lists use vertical LinearLayoutManagers.
        findViewById<RecyclerView>(ViewIds.filesRecyclerView).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.loanTableRecyclerView).layoutManager =
            LinearLayoutManager(this)

        findViewById<RecyclerView>(ViewIds.filesRecyclerView).adapter = applierFilesRecyclerAdapter
        findViewById<RecyclerView>(ViewIds.loanTableRecyclerView).adapter = loanTableViewAdapter
    }

    public override fun setupToolbar() {
        toolbar = findViewById(R.id.toolbar_)
        setSupportActionBar(toolbar)
        // The toolbar's navigation icon acts the same as the back button.
        toolbar.setNavigationOnClickListener { view -> onNavigationClick(view) }
    }
}
