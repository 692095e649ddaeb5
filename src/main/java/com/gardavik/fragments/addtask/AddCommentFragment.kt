/*
 * Shows a bottom sheet where the user types a comment for a task and attaches photos, either from
 * the camera or picked from the gallery, then passes both to the hosting TaskDetailsActivity.
 * bindButtons creates the attachment list and its horizontal adapter. Until that runs, the list is
 * null and the ?. calls skip any add. Tapping the choose-file button checks permissions and opens
 * an options dialog. The chosen option launches a camera or gallery intent, and onActivityResult
 * turns each returned image into an Attachment appended to that shared list. Submitting needs
 * non-blank text, and closing the cross or submitting dismisses the sheet.
 */
package com.gardavik.fragments.addtask

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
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
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.gardavik.activities.taskmanagement.user.TaskDetailsActivity
import com.gardavik.adapters2.FileListAdapter
import com.gardavik.demohrm.R
import com.gardavik.fragments.BaseBottomSheetFragment
import com.gardavik.model.Attachment
import com.gardavik.util.DateUtils
import com.gardavik.util.FileUtils

import java.io.File
import java.io.IOException

class AddCommentFragment : BaseBottomSheetFragment() {

    private var crossImage: ImageView? = null
    private var fileRecyclerView: RecyclerView? = null
    private var chooseFileButton: MaterialButton? = null
    private var submitButton: MaterialButton? = null
    private var commentInput: EditText? = null

    private var attachments: ArrayList<Attachment>? = null
    private var attachmentAdapter: FileListAdapter? = null

    /**
     * Set by createImageFile before the camera starts and read back for camera results, because
     * the captured photo is located through this stored path rather than through the returned
     * Intent. Gallery results overwrite it with the resolved path of the picked image.
     */
    private var photoPath: String? = null
    private var photoUri: Uri? = null
    private var imageOptions: Array<CharSequence>? = null
    /**
     * These two codes tell camera results from gallery results in onActivityResult, so they must
     * stay distinct.
     */
    private val cameraRequestCode = 41
    private val galleryRequestCode = 42

    companion object {
        fun newInstance(): AddCommentFragment {
            val fragment = AddCommentFragment()
            return fragment
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        val storageDir = activity?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val imageFile = File.createTempFile("PHOTO_${System.currentTimeMillis()}_ta", ".jpg", storageDir)
        photoPath = imageFile.absolutePath
        return imageFile
    }

    private fun showImageOptionsDialog(imageOptions: Array<CharSequence>) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("Add photo")
        builder.setItems(imageOptions) { dialog, index -> handleImageOption(imageOptions, this, dialog, index) }
        builder.show()
    }

    private fun showImagePicker() {
        // handleImageOption matches the tapped entry by its text rather than its position, so
        // reordering these three strings does not change which action runs.
        imageOptions = arrayOf(getString(R.string.takePhoto), getString(R.string.chooseFromGalary), getString(R.string.cancelOnSelectingImage))
        showImageOptionsDialog(imageOptions!!)
    }

    private fun initFileList() {
        // A fresh list is made each time this runs, so any earlier attachments are dropped.
        attachments = ArrayList()

        fileRecyclerView?.layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.HORIZONTAL,
            false
        )

        // onActivityResult appends to attachments and then calls notifyDataSetChanged on this
        // adapter so that new files appear.
        attachmentAdapter = FileListAdapter(1, attachments, null)
        fileRecyclerView?.adapter = attachmentAdapter
    }

    override fun initViews(view: View?) {
        crossImage = view?.findViewById(R.id.iv_cross)
        fileRecyclerView = view?.findViewById(R.id.file_recycler_view)
        chooseFileButton = view?.findViewById(R.id.btn_choose_file)
        submitButton = view?.findViewById(R.id.btn_submit)
        commentInput = view?.findViewById(R.id.et_comment)
    }

    override fun setupListeners(view: View?) {
        crossImage?.setOnClickListener(this)
        chooseFileButton?.setOnClickListener(this)
        submitButton?.setOnClickListener(this)
    }

    override fun bindButtons(view: View?) {
        initFileList()
    }

    /*
       Checks for Camera, Read and write storage permission.
    */
    fun checkAndRequestPermissions(context: Context): Boolean {
        val cameraPermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CAMERA
        )
        val writeStoragePermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val readStoragePermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        // Returns true only when camera, write and read storage are all granted. Otherwise it asks
        // for all three in one request and returns false, so the picker is not opened from this
        // call.
        if (cameraPermission == PackageManager.PERMISSION_GRANTED && writeStoragePermission == PackageManager.PERMISSION_GRANTED &&
            readStoragePermission == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        } else {
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
                // The context is cast to Activity, so callers must pass an Activity; onClick
                // passes the fragment's activity.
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

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The gallery branch needs data because the picked image's URI comes from it. The camera
        // branch does not check data, since the photo was written to the EXTRA_OUTPUT location.
        if (requestCode == galleryRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            // Process selected image from gallery
            val selectedImageUri = data.data
            photoUri = selectedImageUri
            // Resolves the content URI into a filesystem path so FileUtils can build a File from
            // it. Surrounding whitespace is trimmed.
            photoPath = DateUtils.getPathFromUri(photoUri, activity!!)?.trim()
            val imageFile = FileUtils.getFileFromPath(
                activity,
                photoPath
            )

            attachments?.add(
                Attachment(
                    imageFile.name, // File Name
                    imageFile.absolutePath, // File Path
                    "1",
                )
            )
            attachmentAdapter?.notifyDataSetChanged()

            println("Camera Image URI : $photoUri")
        } else if (requestCode == cameraRequestCode && resultCode == Activity.RESULT_OK) {
            // Process captured image from camera
            println("Robin Camera Image Path : $photoPath")
            // Uses the path recorded by createImageFile when the camera was launched.
            val imageFile = FileUtils.getFileFromPath(
                    activity,
                    photoPath
            )

            attachments?.add(
                Attachment(
                    imageFile.name, // File Name
                    imageFile.absolutePath, // File Path
                    "1",
                )
            )
            attachmentAdapter?.notifyDataSetChanged()
        }

    }

    private fun handleImageOption(
        selectImageOptions: Array<CharSequence>,
        fragment: AddCommentFragment,
        dialog: DialogInterface,
        index: Int
    ) {
        // The tapped index selects the label, which is then compared with each resource string to
        // pick the action.
        val option = selectImageOptions[index]
        val requestCode: Int
        val intent: Intent
        if (option == fragment.getString(R.string.takePhoto)) {
            requestCode = fragment.cameraRequestCode
            intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            var photoFile: File? = null
            // If the file cannot be created, photoFile stays null and the camera is never
            // launched.
            try {
                photoFile = fragment.createImageFile()
            } catch (e: IOException) {
                // No photo is taken when the file cannot be created
            }
            if (photoFile != null) {
                // The authority string must match the FileProvider declared in the app manifest,
                // or getUriForFile throws.
                val photoUri = FileProvider.getUriForFile(
                    fragment.activity!!,
                    "com.gardavik.demohrm.provider",
                    photoFile
                )
                fragment.photoUri = photoUri
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                // Starting from the fragment routes the result back to this fragment's
                // onActivityResult.
                fragment.startActivityForResult(intent, requestCode)
            }
        } else if (option == fragment.getString(R.string.chooseFromGalary)) {
            requestCode = fragment.galleryRequestCode
            intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            intent.type = "image/*"
            fragment.startActivityForResult(intent, requestCode)
        } else if (option == fragment.getString(R.string.cancelOnSelectingImage)) {
            // Only Cancel dismisses explicitly. Tapping any item in a setItems list already closes
            // the dialog.
            dialog.dismiss()
        }
    }

    override fun onClick(view: View?) {
        // Every branch except iv_cross returns early, so only the cross reaches dismiss below.
        when (view?.id) {
            R.id.iv_cross -> {
            }
            R.id.btn_choose_file -> {
                if (checkAndRequestPermissions(activity!!)) {
                    showImagePicker()
                }
                return
            }
            R.id.btn_submit -> {
                // A comment made only of whitespace counts as empty, but the text handed on below
                // is the untrimmed original.
                if (commentInput?.text.toString().trim().isEmpty()) {
                    Toast.makeText(activity, "Please enter comment!", Toast.LENGTH_SHORT).show()
                    return
                }

                (activity as TaskDetailsActivity).uploadFiles(attachments, commentInput?.text.toString())
                // The sheet closes once the comment and attachments have been handed to the
                // activity.
                dismiss()
                return
            }
            else -> return
        }
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.add_task_comment_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
