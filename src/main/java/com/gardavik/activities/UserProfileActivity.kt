/*
 * Shows the signed-in employee's profile from a JSON endpoint and lets the user attach files of a
 * chosen document type and upload them. loadProfile builds a UserSession from the response and
 * splits the server's already-uploaded documents into arrayFileLoanModelOld, merging them into
 * arrayFileLoanModel, which is the same list the file adapter displays. New files come from the
 * camera, the gallery or a file picker through onActivityResult, and each is tagged with the
 * document type picked in the dropdown. Uploading walks that list one index at a time through
 * uploadFile and uploadFilesFrom, skipping server entries, then passes the list to the view model
 * and closes the screen.
 */
package com.gardavik.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.NetworkResponse
import com.android.volley.VolleyError
import com.gardavik.demohrm.R
import com.gardavik.fragments.PhotoDialogFragment
import com.gardavik.loan.adapter.FileActionAdapter
import com.gardavik.model.UserSession
import com.gardavik.model.document.DocumentType
import com.gardavik.model.loan.LoanFile
import com.gardavik.network.MultipartRequests
import com.gardavik.network.RequestManager
import com.gardavik.progress.ContentStatusController
import com.gardavik.document.DocumentRepository
import com.gardavik.util.AppHelper
import com.gardavik.util.DateUtils2
import com.gardavik.util.DialogUtils
import com.gardavik.util.FileUtils
import com.gardavik.util.StringUtils
import com.gardavik.viewmodel.upload.FileUploadViewModel
import com.squareup.picasso.Picasso
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Hashtable
import org.json.JSONObject

/**
 * The activity is its own click listener: setListeners registers it on four views and onClick
 * dispatches on the view id.
 */
class UserProfileActivity : BaseErpActivity() {

    private lateinit var tvName: TextView
    private lateinit var tvEmpCode: TextView
    private lateinit var tvJoiningDate: TextView
    private lateinit var tvDesignation: TextView
    private lateinit var tvDepartment: TextView
    private lateinit var tvEmail: TextView
    private lateinit var tvPhone: TextView
    private lateinit var tvAadhar: TextView
    private lateinit var tvAddress: TextView
    private lateinit var tvUan: TextView
    private lateinit var tvInsuranceNo: TextView
    private lateinit var uanTextView: TextView
    private lateinit var toolbar: Toolbar
    /**
     * Stays null until a profile response with a data object arrives, and bindProfileViews does
     * nothing while it is null.
     */
    private var employee: UserSession? = null
    private var profileImage: ImageView? = null
    private var contentStatusController: ContentStatusController? = null
    /**
     * Image URL from the last profile bound. It is null before the first successful load and is
     * passed as is to the edit screen and the photo preview.
     */
    private var profilePath: String? = null

    private lateinit var viewUAN: View

    private lateinit var uploadFileViewModel: FileUploadViewModel
    /**
     * Filled in place by the documentTypes observer. The dropdown click handler and the
     * choose-file check both read this list, so it is cleared and refilled rather than replaced.
     */
    private lateinit var documentTypeModels: ArrayList<DocumentType>
    /**
     * Backs fileAdapter directly, so it must be changed in place and followed by a notify call. It
     * holds both server documents and files picked locally in this session.
     */
    private lateinit var arrayFileLoanModel: ArrayList<LoanFile>
    /**
     * Server documents that already have an uploaded file. uploadFile skips these, and loadProfile
     * removes them from arrayFileLoanModel before each reload so they are not added twice.
     */
    private lateinit var arrayFileLoanModelOld: ArrayList<LoanFile>

    private lateinit var autoDropDown: AutoCompleteTextView
    private lateinit var items: Array<CharSequence>
    private lateinit var photoURI: Uri
    /**
     * Holds the camera output path between createImageFile and the result for request code 41,
     * because that branch reads the path from here and not from the result intent.
     */
    private lateinit var imagePath: String
    private lateinit var choosFile: Button
    private lateinit var fileAdapter: FileActionAdapter
    private lateinit var uploadFiles: Button
    private lateinit var recyclerView: RecyclerView

    /**
     * Id of the selected document type. It is set by a dropdown click or by the choose-file check
     * and copied into every LoanFile created in onActivityResult.
     */
    private lateinit var siteListId: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_profile)

        // The view model is built through its factory with a DocumentRepository bound to this
        // activity, so the type list and the document update both go through that repository.
        uploadFileViewModel = ViewModelProvider(
            this, FileUploadViewModel.Factory(
                DocumentRepository(this)
            )
        )[FileUploadViewModel::class.java]

        // Without a token, the code logs in first and fetches document types only after a token
        // arrives. With a token, it fetches them at once. contentStatusController must already
        // exist (set in initViews), or the !! throws.
        val token=StringUtils.token
        if(token==null||token.isEmpty()){
            contentStatusController!!.showProgress()
            AppHelper.login(this,object : AppHelper.LoginCallback{
                override fun onTokenReceived(token: String?) {
                    contentStatusController!!.hideProgress()
                    uploadFileViewModel.fetchDocumentTypes(this@UserProfileActivity)
                }

                override fun onLoginFailed(errorMessage: String?) {
                    contentStatusController!!.hideProgress()
                    DialogUtils.showAlertDialog(this@UserProfileActivity, "Failed", errorMessage, "Ok", null, true, false)
                }

            })
        }
        else{
            uploadFileViewModel.fetchDocumentTypes(this)
        }

        // The observer is registered on both paths, so the dropdown is filled whenever the fetch,
        // direct or after login, publishes its list.
        observeDocumentTypes()

    }

    /**
     * Each emission replaces the whole type list and rebuilds the dropdown adapter from it, so a
     * second emission does not duplicate names.
     */
    private fun observeDocumentTypes() {
        uploadFileViewModel.documentTypes.observe(this) { types ->
            println("documentTypeModels: ${types.size}")
            documentTypeModels.clear()
            documentTypeModels.addAll(types)
            setupDocumentTypeDropdown(documentTypeModels, autoDropDown)
        }
    }

    /**
     * Ends the upload chain. While index is inside the list it hands off to uploadFile. Once index
     * reaches the size, it sends the whole list, server entries included, to
     * updateEmployeeDocuments and finishes the activity. For example, with 3 entries, a call with
     * index 3 triggers the update.
     */
    private fun uploadFilesFrom(arrayFileLoanModel: ArrayList<LoanFile>,index:Int) {
        if(arrayFileLoanModel.size> index){
            uploadFile(arrayFileLoanModel,index)
        }
        else{
            uploadFileViewModel.updateEmployeeDocuments(this, this.arrayFileLoanModel)
            finish()
        }


    }

    /**
     * Returns true only when camera, write and read storage are all granted. Otherwise, on API 23
     * and above, it requests all three under request code 232 and returns false. This class does
     * not reopen the picker after the request, so the user taps choose file again.
     */
    private fun checkPermissions(context: Context): Boolean {
        val permissionCamera = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
        val permissionWrite = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val permissionRead = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)

        if (permissionCamera == PackageManager.PERMISSION_GRANTED &&
            permissionWrite == PackageManager.PERMISSION_GRANTED &&
            permissionRead == PackageManager.PERMISSION_GRANTED
        ) {

            return true
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(
                    context as Activity,
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    232
                )
            }
            return false
        }
    }

    /**
     * Returns true when no listed entry has the same file name. It returns false and shows a toast
     * on the first match. Only names are compared, so two different files with one name count as
     * the same, and an empty list always returns true.
     */
    private fun isFileAlreadyAdded(file: File): Boolean {
        if (arrayFileLoanModel!!.size> 0) {
            for (i in 0 until arrayFileLoanModel!!.size) {
                if (arrayFileLoanModel!!.get(i).name.equals(file.name)) {
                    Toast.makeText(this@UserProfileActivity, "Same File Cannot Be Added Twice", Toast.LENGTH_SHORT).show()
                    return false
                }
            }
        }
        return true

    }

    /**
     * Creates a uniquely named JPEG in the app's external pictures folder. With a millisecond
     * value of 12345, the prefix is "PHOTO_12345_ta" and createTempFile appends its own random
     * part. The absolute path is stored in imagePath so that the camera result can find the file.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        val timeStamp = System.currentTimeMillis().toString() + "_ta"
        val storageDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        val image = File.createTempFile("PHOTO_" + timeStamp, ".jpg", storageDir)
        imagePath = image.getAbsolutePath()

        return image
    }

    /**
     * Handles the three pickers by request code: 42 gallery, 41 camera, 43 file picker. Each
     * successful branch appends one LoanFile carrying the dropdown's current text and siteListId.
     * A cancelled result, a missing intent for 42 or 43, or any other code returns before the
     * adapter is notified.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Gallery branch: the content URI is turned into a file path and the result is checked for
        // a duplicate name before anything is added.
        if (requestCode == 42 && resultCode == RESULT_OK && data != null) {
            photoURI = data.getData()!!
            imagePath = FileUtils.getPathFromUri(this, photoURI).trim()
            val file= FileUtils.getFile(this,imagePath)
            // isFileAlreadyAdded returns false for a duplicate, so the picked file is dropped here
            // and the list is left as it was.
            if (!isFileAlreadyAdded(file)) {
                return
            }
            val documentLoanModel = LoanFile()
            documentLoanModel.name = file!!.getName() as String?
            documentLoanModel.filePath = file!!.getAbsolutePath() as String?
            documentLoanModel.documentTypeName = autoDropDown.getText().toString()
            documentLoanModel.isUploaded=true
            documentLoanModel.documentTypeId= siteListId
            arrayFileLoanModel!!.add(documentLoanModel)
        } else if (requestCode == 41 && resultCode == RESULT_OK) {
            println("Camera Image URI :" + imagePath)
            val file=FileUtils.getFile(this,imagePath)
            val documentLoanModel = LoanFile()
            documentLoanModel.name = file!!.getName() as String?
            documentLoanModel.filePath = file!!.getAbsolutePath() as String?
            documentLoanModel.documentTypeName = autoDropDown.getText().toString()
            documentLoanModel.isUploaded=true
            documentLoanModel.documentTypeId=siteListId
            arrayFileLoanModel!!.add(documentLoanModel)
        } else if(requestCode == 43 && resultCode == RESULT_OK && data != null){
            photoURI = data.getData()!!
            imagePath = FileUtils.getPathFromUri(this, photoURI).trim()
            val file= FileUtils.getFile(this,imagePath)
            val documentLoanModel = LoanFile()
            documentLoanModel.name = file!!.getName() as String?
            documentLoanModel.filePath = file!!.getAbsolutePath() as String?
            documentLoanModel.documentTypeName = autoDropDown.getText().toString()
            documentLoanModel.isUploaded=true
            documentLoanModel.documentTypeId=siteListId
            arrayFileLoanModel!!.add(documentLoanModel)

        } else{
            return
        }
        println("arrayFileLoanModel${arrayFileLoanModel!!.size}")

        // The list was changed in place, so a full refresh is needed for the new row to appear.
        fileAdapter.notifyDataSetChanged()

    }

    /**
     * Picks the action by comparing the tapped label with string resources, not by position.
     * Labels passed in must therefore equal those resources, and an unmatched label does nothing.
     */
    @SuppressLint("IntentReset")
    private fun showAddPhotoDialog(items: Array<CharSequence>) {
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle("Add photo")
        builder.setItems(items, DialogInterface.OnClickListener { dialog, item ->
            if (items[item] == getString(R.string.takePhoto)) {
                // The capture intent gets an output URI from the FileProvider, so the camera
                // writes into the file from createImageFile. The authority string must match a
                // provider declared under that name, or getUriForFile throws.
                val intent = Intent("android.media.action.IMAGE_CAPTURE")
                var photoFile: File? = null
                try {
                    photoFile = createImageFile()
                } catch (ex: IOException) {
                    // Error occurred while creating the File
                }

                // If creating the file threw an IOException, photoFile is still null and the
                // dialog closes without starting the camera.
                if (photoFile == null) {
                    return@OnClickListener
                }
                photoURI = FileProvider.getUriForFile(this, "com.gardavik.demohrm.provider", photoFile)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(intent, 41)
            } else if (items[item] == getString(R.string.chooseFromGalary)) {
                val intent = Intent(
                    Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
                intent.type = "image/*"
                startActivityForResult(intent, 42)

            } else if (items[item] == getString(R.string.choose_from_files)) {


                // GET_CONTENT with any MIME type and the openable category limits results to
                // content that can be opened as a stream.
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "*/*"
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                startActivityForResult(intent, 43)

            }

            else if (items[item] == getString(R.string.cancelOnSelectingImage)) {
                dialog.dismiss()
            }
        })
        builder.show()
    }

    /**
     * Stores the four labels in items in the order they are listed, which is also the order shown
     * in the dialog.
     */
    private fun showPhotoOptions() {
        items = arrayOf<CharSequence>(
            this.resources.getString(R.string.takePhoto),
            this.resources.getString(R.string.chooseFromGalary),
            this.resources.getString(R.string.choose_from_files),
            this.resources.getString(R.string.cancelOnSelectingImage)
        )
        showAddPhotoDialog(items)
    }

    /**
     * Reloads when the user returns to this screen, for example from the edit screen. loadProfile
     * replaces the server entries first, so files picked locally survive the reload.
     */
    override fun onRestart() {
        super.onRestart()
        loadProfile()
    }

    /**
     * Copies the field into a local val so the null check holds for the whole block. Empty fields
     * show blank text through nullToEmpty.
     */
    private fun bindProfileViews() {
        val employee = this.employee
        if (employee != null) {
            tvName!!.text = StringUtils.nullToEmpty(employee.getFullName())
            tvEmpCode!!.text = StringUtils.nullToEmpty(employee.getEmpCode())
            // Reparses the server's ISO-style timestamp (date, time, milliseconds and zone) into
            // day, full month name and year for display.
            tvJoiningDate!!.text = DateUtils2.formatDate(
                employee.getJoiningDate(),
                "yyyy-MM-dd'T'HH:mm:ss.SSSz",
                "dd MMMM, yyyy"
            )
            tvDesignation!!.text = StringUtils.nullToEmpty(employee.getDesignation())
            tvDepartment!!.text = StringUtils.nullToEmpty(employee.getDepartment())
            tvEmail!!.text = StringUtils.nullToEmpty(employee.getEmail())
            tvPhone!!.text = StringUtils.nullToEmpty(employee.getMobileNo())
            tvAadhar!!.text = StringUtils.nullToEmpty(employee.getAadhar())
            tvAddress!!.text = StringUtils.nullToEmpty(employee.getAddress())

            tvUan!!.text = StringUtils.nullToEmpty(employee.getUan())


            tvInsuranceNo!!.text = StringUtils.nullToEmpty(employee.getInsurance())
            // The image URL is saved for the edit and preview actions before loading starts. Any
            // exception raised while starting the Picasso load is printed and the view is left as
            // it was.
            try {
                profilePath = employee.getImageUrl()
                val requestCreator = Picasso.get().load(employee.getImageUrl())
                requestCreator.placeholder(R.drawable.profile_pic)
                requestCreator.into(profileImage)
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Fills the dropdown with type names in list order. threshold = 1 starts filtering after one
     * typed character, and any focus change opens the full list. A click stores the id of the type
     * at the clicked position in siteListId.
     */
    private fun setupDocumentTypeDropdown(documentTypeModels: ArrayList<DocumentType>, autoDropDown: AutoCompleteTextView) {

        val documentTypeNames = mutableListOf<String>()
        for (i in 0 until documentTypeModels.size) {
            documentTypeNames.add(documentTypeModels[i].getName())
        }
        val adapter = ArrayAdapter(
            this@UserProfileActivity,
            android.R.layout.simple_dropdown_item_1line,
            documentTypeNames
        )
        autoDropDown.setAdapter(adapter)
        autoDropDown.threshold = 1

        autoDropDown.setOnFocusChangeListener { view, hasFocus -> autoDropDown.showDropDown() }

        autoDropDown.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, view, i, l ->
                println("siteListName${documentTypeModels[i].getName()}")
                println("siteListId${documentTypeModels[i].getId()}")
                siteListId = documentTypeModels[i].getId().toString()
            }
    }


    /**
     * Uploads entries one at a time. Each success calls itself with index + 1 from the callback,
     * so the next upload starts only after the previous one has finished. Entries found in
     * arrayFileLoanModelOld (matched by LoanFile equality) are skipped at once. For example, with
     * [server A, new B, new C]: index 0 is skipped, B and C upload, and index 3 goes to
     * uploadFilesFrom.
     */
    fun uploadFile(arrayFileLoanModelUpload: ArrayList<LoanFile>, index:Int) {

        if(arrayFileLoanModelUpload.size> index){
            val file = arrayFileLoanModelUpload[index]
            if (arrayFileLoanModelOld.contains(file)) {
                uploadFile(arrayFileLoanModelUpload, index + 1)
                return
            }
            // The multipart form fields are filled from the AppHelper values with the keys shown,
            // plus the file name. The file bytes are read from filePath and sent under the part
            // name "file".
            val map = Hashtable<String, String>()
            map["companyId"] = AppHelper.getUserId().toString()
            map["createdBy"] = AppHelper.getSiteId().toString()
            map["name"] = file.name!!
            map["siteId"] = AppHelper.getAppSetting().toString()
            val name: String?
            name = file?.filePath
            MultipartRequests.FileUploadTask(
                this@UserProfileActivity,
                "https://api.example:81/api/hrm_master/files",
                name,
                map,
                "file",
                StringUtils.token,
                false,
                object : MultipartRequests.FileUploadTask.UploadCallback {
                    override fun onComplete(response: String?) {
                        println("Response is " + response)
                        // An upload counts as done only when the response parses and its "data"
                        // string is not empty. That value becomes the entry's fileId.
                        var uploaded = false
                        if (response != null) {
                            try {
                                val obj = JSONObject(response)
                                arrayFileLoanModelUpload[index].fileId = obj.optString("data")
                                uploaded = obj.optString("data").isNotEmpty()
                                println(
                                    "File List after Adding Id is" + arrayFileLoanModelUpload[index].toString()
                                )
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                        // On failure the chain stops. It shows a toast on the main thread and
                        // neither calls updateEmployeeDocuments nor finishes. Entries that
                        // uploaded earlier keep their new fileId.
                        if (!uploaded) {
                            runOnUiThread {
                                Toast.makeText(this@UserProfileActivity, "File upload failed", Toast.LENGTH_SHORT).show()
                            }
                            return
                        }
                        uploadFile(arrayFileLoanModelUpload,index+1)

                    }
                }).execute()
        }
        else{
            // Index is past the end, for example when the last entries were all server entries, so
            // control goes back to uploadFilesFrom to run the final update.
            uploadFilesFrom(arrayFileLoanModelUpload,index)
        }



    }


    /**
     * Creates the three lists and looks up the views. This must run before initRecyclerView, which
     * hands arrayFileLoanModel to the adapter, and before onCreate uses contentStatusController.
     */
    override fun initViews() {
        documentTypeModels= ArrayList<DocumentType>()
        arrayFileLoanModelOld= ArrayList<LoanFile>()
        arrayFileLoanModel= ArrayList<LoanFile>()
        contentStatusController = ContentStatusController(findViewById(R.id.root))
        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        tvName = findViewById<View>(R.id.tv_name) as TextView
        tvEmpCode = findViewById<View>(R.id.tv_emp_code) as TextView
        tvJoiningDate = findViewById<View>(R.id.tv_date_of_joining) as TextView
        tvDesignation = findViewById<View>(R.id.tv_designation) as TextView
        tvDepartment = findViewById<View>(R.id.tv_department) as TextView
        tvEmail = findViewById<View>(R.id.tv_email) as TextView
        tvPhone = findViewById<View>(R.id.tv_phone_number) as TextView
        tvAadhar = findViewById<View>(R.id.tv_aadhar_card) as TextView
        tvAddress = findViewById<View>(R.id.tv_address) as TextView
        tvUan = findViewById<View>(R.id.tv_uan_number) as TextView
        tvInsuranceNo = findViewById<View>(R.id.tv_insurance_number) as TextView
        profileImage = findViewById<View>(R.id.iv_profile) as ImageView
        uanTextView = findViewById(R.id.tv_uan_numbertext) as TextView
        viewUAN = findViewById(R.id.view_uanNo) as View

        autoDropDown=findViewById(R.id.atvDocumentType)

        choosFile=findViewById<View>(R.id.btn_choose_file) as Button
        recyclerView=findViewById<View>(R.id.file_recycler_view) as RecyclerView
        uploadFiles=findViewById<View>(R.id.btn_Upload_Files) as Button


    }

    /**
     * The adapter shares arrayFileLoanModel, so removing an item means removing it from that list
     * and refreshing. The profile load starts only after the adapter exists, because its success
     * handler notifies fileAdapter.
     */
    override fun initRecyclerView() {

        fileAdapter=FileActionAdapter(this,arrayFileLoanModel!!, object : FileActionAdapter.OnFileActionListener{
            override fun onItemClick(
                fileLoan: LoanFile,
                position: Int
            ) {

            }

            override fun onActionClick(
                fileLoan: LoanFile,
                position: Int
            ) {
                // Removal affects only the main list. A removed server entry stays in
                // arrayFileLoanModelOld but is left out of the list sent by
                // updateEmployeeDocuments.
                arrayFileLoanModel!!.remove(fileLoan)
                fileAdapter.notifyDataSetChanged()

            }

        })
        recyclerView.layoutManager = LinearLayoutManager(this@UserProfileActivity,  RecyclerView.VERTICAL, false)
        recyclerView.adapter=fileAdapter
        fileAdapter.notifyDataSetChanged()
        loadProfile()

    }

    /**
     * Posts the company, site and user ids with miniProfile = false and shows progress until
     * either callback runs. A JSON error while building the params is printed, and the request is
     * still sent.
     */
    fun loadProfile() {
        contentStatusController!!.showProgress()
        val params = JSONObject()
        try {
            params.put("companyId", AppHelper.getUserId())
            params.put("miniProfile", false)
            params.put("siteId", AppHelper.getAppSetting())
            params.put("userId", AppHelper.getSiteId())
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        AppHelper.getApiClient()!!.postJsonWithToken(
            AppHelper.getContext(),
            "https://api.example:81/api/employee/v1/employee/profile",
            StringUtils.token,
            params,
            object : RequestManager.JsonObjectCallback {
                override fun onSuccess(response: JSONObject) {
                    contentStatusController!!.hideProgress()
                    // Takes the previous server entries out of the shared list before rebuilding
                    // them, so entries picked locally stay while server entries are replaced, not
                    // duplicated.
                    arrayFileLoanModel.removeAll(arrayFileLoanModelOld)
                    arrayFileLoanModelOld.clear()
                    Log.d("Response", response.toString())
                    // Success is judged by the responseCode field in the body. Any other value
                    // shows the server's responseDescription in a dialog.
                    if (response.optInt("responseCode") == 200) {

                        val responseObject = response.optJSONObject("data")

                        if (responseObject != null) {
                            employee = UserSession()

                            //Fetch Name
                            var firstName = responseObject.optString("firstName")
                            var middleName = responseObject.optString("middleName")
                            var lastName = responseObject.optString("lastName")
                            // segment is applied to each name part before joining. A missing part
                            // comes back from optString as an empty string.
                            employee!!.fullName = StringUtils.segment(firstName) +
                                    StringUtils.segment(middleName) + StringUtils.segment(lastName)

                            //Fetch Documents
                            var empDocumentList = responseObject.optJSONArray("empDocumentList")
                            if (empDocumentList != null) {

                                // Each document entry becomes a LoanFile carrying its entry id,
                                // its type name and id, and, when uploadedFile is present, the
                                // file id. In that case both name and filePath are set to
                                // imageName. Entries without uploadedFile are built but not kept.
                                for (x in 0 until empDocumentList.length()) {
                                    val jsonObject = empDocumentList.optJSONObject(x)
                                    val documentObject = jsonObject!!.optJSONObject("document")
                                    val uploadFileObject = jsonObject!!.optJSONObject("uploadedFile")
                                    val loanFileModel = LoanFile()
                                    if (uploadFileObject != null) {
                                        loanFileModel.name=uploadFileObject!!.optString("imageName")
                                        loanFileModel.fileId=uploadFileObject.optString("id")
                                        loanFileModel.filePath=uploadFileObject.optString("imageName")
                                    }
                                    if(documentObject!=null) {
                                        loanFileModel.documentTypeName=documentObject!!.optString("name")
                                        loanFileModel.documentTypeId=documentObject!!.optString("id")
                                    }
                                    loanFileModel.id=jsonObject!!.optString("id")
                                    if(uploadFileObject!=null) {
                                        arrayFileLoanModelOld.add(loanFileModel)
                                    }
                                }

                                // Server entries are appended after any local picks still in the
                                // list.
                                arrayFileLoanModel.addAll(arrayFileLoanModelOld)
                                fileAdapter.notifyDataSetChanged()

                            }

                            //Fetch Designation Name
                            var designation = responseObject.optJSONObject("designation")
                            if (designation != null) {
                                employee!!.designation = designation.optString("name")
                            }

                            //Fetch Department Name
                            var department = responseObject.optJSONObject("department")
                            if (department != null) {
                                employee!!.department = department.optString("name")
                            }

                            // optString gives an empty string for a missing key, so these setters
                            // receive empty strings, not nulls.
                            employee!!.setImageUrl(responseObject.optString("imageUrl"))
                            employee!!.setJoiningDate(responseObject.optString("joiningDate"))
                            employee!!.setEmpCode(responseObject.optString("employeeCode"))
                            employee!!.setMobileNo(responseObject.optString("mobileNo"))
                            employee!!.setEmail(responseObject.optString("email"))
                            employee!!.setAadhar(responseObject.optString("aadharNumber"))
                            employee!!.setUan(responseObject.optString("uanNumber"))
                            employee!!.setInsurance(responseObject.optString("insuranceNo"))

                            //Address
                            var addressArray = responseObject.optJSONArray("employeeAddress")
                            // Only the first address is used. The pincode is appended without
                            // segment, after the street, city and state parts.
                            if (addressArray != null && addressArray.length() > 0) {
                                var firstAddress = addressArray.optJSONObject(0)
                                if (firstAddress != null) {

                                    var addressLine = firstAddress.optString("address")
                                    var cityObject = firstAddress.optJSONObject("city")
                                    var cityName = ""
                                    var stateName = ""
                                    if (cityObject != null) {
                                        cityName = cityObject.optString("name")
                                        stateName = cityObject.optString("stateName")
                                    }
                                    var pinCode = firstAddress.optString("pincode")

                                    employee!!.address = StringUtils.segment(addressLine) +
                                            StringUtils.segment(cityName) +
                                            StringUtils.segment(stateName) + pinCode
                                }
                            }

                            // Views are bound only when the response has a data object. A 200
                            // response without one leaves the screen unchanged.
                            bindProfileViews()
                        }
                    } else {
                        DialogUtils.showAlertDialog(
                            this@UserProfileActivity,
                            "Failed",
                            response.optString("responseDescription"),
                            "Ok",
                            null,
                            true, false
                        )
                    }
                }

                // A 401 status gets its own "Unauthorized" dialog and returns early. A null error,
                // a missing network response or any other status falls through to the generic
                // message.
                override fun onError(error: VolleyError?) {
                    contentStatusController!!.hideProgress()
                    if (error != null) {
                        val networkResponse: NetworkResponse? = error.networkResponse
                        if (networkResponse != null) {
                            if (networkResponse.statusCode == 401) {
                                DialogUtils.showAlertDialog(
                                    this@UserProfileActivity,
                                    "Failed",
                                    "Unauthorized",
                                    "Ok",
                                    null,
                                    true, false
                                )
                                return
                            }
                        }
                    }
                    DialogUtils.showAlertDialog(
                        this@UserProfileActivity,
                        "Failed",
                        "Something went wrong!",
                        "Ok",
                        null,
                        true, false
                    )
                }
            },
            false
        )
    }



    override fun setupToolbar() {

    }

    /**
     * Registers the activity for the edit icon, profile image and both buttons. The toolbar's
     * navigation icon goes back.
     */
    override fun setListeners() {
        findViewById<View>(R.id.iv_edit).setOnClickListener(this)
        profileImage!!.setOnClickListener(this)
        choosFile.setOnClickListener(this)
        uploadFiles.setOnClickListener(this)
        toolbar!!.setNavigationOnClickListener(View.OnClickListener {
            onBackPressed()
        })
    }

    override fun onClick(v: View) {
        if (v.id == R.id.iv_edit) {
            // profilePath is still null if no profile has been bound yet.
            startActivity(EditProfileActivity.FACTORY.createIntent(this,profilePath))
        } else if (v.id == R.id.iv_profile) {
            // Opens a preview dialog with the stored image path and a TYPE argument of "1".
            val previewFragment = PhotoDialogFragment()
            val bundle = Bundle()
            bundle.putString("PATH", profilePath)
            bundle.putString("TYPE", "1")
            previewFragment.arguments = bundle
            previewFragment.show(fragmentManager, "ImagePewview")
        }
        else if (v.id == R.id.btn_choose_file) {

            // Accepts a document type only when the dropdown text exactly matches a fetched type
            // name, so an exact typed name works without a click. siteListId is then set from that
            // match before the pickers open.
            val selectedType = documentTypeModels.firstOrNull { it.getName() == autoDropDown.text.toString() }
            if(!autoDropDown.text.toString().equals("") && selectedType != null)
            {
                siteListId = selectedType.getId().toString()
                // If a permission is missing, the request dialog appears and the picker options do
                // not open on this tap.
                if(checkPermissions(this))
                {
                    showPhotoOptions()
                }
            }
            else
            {
                Toast.makeText(this, "Please Select Document Type", Toast.LENGTH_SHORT).show()
            }


        }
        else if (v.id == R.id.btn_Upload_Files) {
            // Uploading starts at index 0 even when every entry came from the server. In that case
            // the chain skips straight to the update and finish.
            if(arrayFileLoanModel!!.size!=0) {
                uploadFilesFrom(arrayFileLoanModel,0)
            }
            else
            {
                Toast.makeText(this@UserProfileActivity,"Please select atleast one Document",Toast.LENGTH_SHORT).show()
            }


        }

    }

    companion object {
        @JvmStatic
        fun createProfileIntent(context: Context?): Intent {
            return Intent(context, UserProfileActivity::class.java)
        }
    }
}
