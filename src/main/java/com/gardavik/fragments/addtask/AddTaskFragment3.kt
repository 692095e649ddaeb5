/*
 * Runs the last step of an admin task form: it collects shared documents, each made of one picked
 * or photographed image, a name and the employees allowed to see it, plus an optional voice note
 * recorded by pressing and holding, and then submits the task. Data from earlier steps lives in
 * the host AdminAddTaskActivity's formState, and this step adds documents, status, uploaded audio
 * URL and audio name to it before handing it to AddTaskViewModel. Results come back through the
 * LiveData observers set up in observeViewModel. The voice note moves between three layouts (add,
 * send, view), driven by audioPath, audioName and uploadedFileUrl. In edit mode the host's button
 * list feeds an ActionButtonsFragment whose callbacks pick entries by fixed position.
 */
package com.gardavik.fragments.addtask

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.gardavik.activities.BaseErpActivity
import com.gardavik.activities.taskmanagement.admin.AdminAddTaskActivity
import com.gardavik.adapters2.DocumentAdapter
import com.gardavik.adapters2.FileListAdapter
import com.gardavik.constants.AppConstants
import com.gardavik.constants.AppConstants.TaskStatus
import com.gardavik.network2.TaskRepository
import com.gardavik.demohrm.R
import com.gardavik.fragments.ActionButtonsFragment
import com.gardavik.fragments.BaseFragment
import com.gardavik.listeners.ListLoadListener
import com.gardavik.listeners.MessageListener
import com.gardavik.listeners.ResultListener
import com.gardavik.model.Attachment
import com.gardavik.model.employee.Employee
import com.gardavik.model.task.NextState
import com.gardavik.model.task.TaskDetail
import com.gardavik.model.task.TaskDocument
import com.gardavik.progress.ContentStatusController
import com.gardavik.ui.task.AddTaskViewModel
import com.gardavik.util.DateUtils
import com.gardavik.util.DialogUtils
import com.gardavik.util.FileUtils
import com.gardavik.util.ViewUtils
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Acts as its own click listener, as the result target of EmployeeSearchFragment (onResult and
 * onListLoaded), and as the callback for ActionButtonsFragment (onZoom, onPosted, onEdit,
 * onHeading, onCancel).
 */
class AddTaskFragment3 : BaseFragment(), ResultListener, MessageListener,
                         ListLoadListener {
    /**
     * Read-only looking field that opens the employee search sheet on click and shows the current
     * selection as text.
     */
    private var visibleToInput: TextInputEditText? = null
    /**
     * Full employee list from the view model, handed to the search sheet as the choices;
     * selectedEmployees holds the picks for the document being built.
     */
    private val allEmployees = ArrayList<Employee>()
    private val selectedEmployees = ArrayList<Employee>()
    private var progressIndicator: ContentStatusController? = null
    private var fileRecyclerView: RecyclerView? = null
    private var fileAdapter: FileListAdapter? = null
    /**
     * Holds at most one item: both image result paths clear it before adding, and btn_add_new
     * clears it after creating a document.
     */
    private var attachments = ArrayList<Attachment>()
    private var chooseFileButton: MaterialButton? = null
    private var documentRecyclerView: RecyclerView? = null
    private var documentAdapter: DocumentAdapter? = null
    /**
     * Documents already added in this step or loaded from the task being edited; written into
     * formState on every submit.
     */
    private val documents = ArrayList<TaskDocument>()
    private var addNewButton: MaterialButton? = null

    private var viewModel: AddTaskViewModel? = null
    private var actionSheet: ActionButtonsFragment? = null
    /**
     * Button definitions from the host activity; in edit mode the action sheet callbacks index
     * into this list by position.
     */
    private var taskSummaries: ArrayList<NextState>? = null
    /**
     * Copied from the host's isEditable and passed to every createTask call, so the view model can
     * tell a new task from an update.
     */
    private var isEditMode = false

    private var createTaskButton: MaterialButton? = null
    private var saveDraftButton: MaterialButton? = null

    // audio record
    private var addAudioLayout: RelativeLayout? = null
    private var sendAudioLayout: LinearLayout? = null
    private var viewAudioLayout: RelativeLayout? = null

    private var recordButton: ImageView? = null
    private var recordingTimeView: TextView? = null
    private var vibrator: Vibrator? = null
    private var mediaRecorder: MediaRecorder? = null
    private var audioFile: File? = null
    /**
     * elapsedRealtime when recording began, reset to 0 when it stops; the timer subtracts it to
     * get the elapsed time.
     */
    private var recordStartTime: Long = 0
    /**
     * Next write slot in amplitudes; wraps from the last index back to 0.
     */
    private var amplitudeIndex = 0

    private var recordTimeView: TextView? = null
    private var audioCancelView: TextView? = null
    private var sendAudioButton: ImageView? = null

    private var audioNameView: TextView? = null
    private var audioDurationView: TextView? = null
    private var deleteAudioButton: ImageView? = null

    /**
     * Local path of the last recording; empty means nothing to send, and iv_send_audio does
     * nothing in that case.
     */
    private var audioPath: String = ""
    private var audioName: String = ""
    /**
     * Server URL of the uploaded voice note, or empty when there is none; sent with the task as
     * the audio file.
     */
    private var uploadedFileUrl = ""

    /**
     * onActivityResult matches these codes to tell a camera capture from a gallery pick.
     */
    private val requestImageCapture = 41
    private val requestPickImage = 42
    /**
     * Passed when asking for microphone permission; no result handler for it is shown here, so
     * recording starts only on the next press.
     */
    private val requestAudioPermission = 45


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model is scoped to this fragment, so its LiveData lives as long as the
        // fragment.
        val taskRepository = TaskRepository(requireActivity())
        viewModel =
            ViewModelProvider(
                this, (AddTaskViewModel.AddTaskViewModelFactory(taskRepository))
            )[AddTaskViewModel::class.java]
        return inflater.inflate(R.layout.fragment_add_task_4, container, false)
    }

    /**
     * Only looks up views and registers observers; listeners come in setupListeners and recyclers
     * in onFinalSetup.
     */
    override fun initViews(view: View?) {
        progressIndicator = ContentStatusController(view?.findViewById<View>(R.id.root))
        fileRecyclerView = view?.findViewById(R.id.file_recycler_view)
        chooseFileButton = view?.findViewById(R.id.btn_choose_file)
        documentRecyclerView = view?.findViewById(R.id.task_document_recycler_view)
        addNewButton = view?.findViewById(R.id.btn_add_new)
        visibleToInput = view?.findViewById(R.id.tv_auto_complete_visible_to)
        documentNameInput = view?.findViewById(R.id.et_document_name)
        createTaskButton = view?.findViewById(R.id.btn_create_task)
        saveDraftButton = view?.findViewById(R.id.btn_save_draft)
        addAudioLayout = view?.findViewById(R.id.ll_add_audio)
        sendAudioLayout = view?.findViewById(R.id.ll_send_audio)
        viewAudioLayout = view?.findViewById(R.id.ll_view_audio)
        recordButton = view?.findViewById(R.id.iv_record_audio)
        recordingTimeView = view?.findViewById(R.id.tv_recording_time)
        recordTimeView = view?.findViewById(R.id.tv_record_time)
        audioCancelView = view?.findViewById(R.id.tv_audio_cancel)
        sendAudioButton = view?.findViewById(R.id.iv_send_audio)

        audioNameView = view?.findViewById(R.id.tv_audio_name)
        audioDurationView = view?.findViewById(R.id.tv_audio_time)
        deleteAudioButton = view?.findViewById(R.id.iv_delete_audio)

        // Observers are registered here so that the search("") call in onViewCreated has a tasks
        // observer ready to receive the employee list.
        observeViewModel()

    }

    override fun setupListeners(view: View?) {
        chooseFileButton?.setOnClickListener(this)
        addNewButton?.setOnClickListener(this)
        visibleToInput?.setOnClickListener(this)
        createTaskButton?.setOnClickListener(this)
        saveDraftButton?.setOnClickListener(this)
        audioCancelView?.setOnClickListener(this)
        sendAudioButton?.setOnClickListener(this)
        deleteAudioButton?.setOnClickListener(this)
        view?.let {
            val actionButton = view.findViewById<MaterialButton>(R.id.btn_show_actions)
            actionButton?.setOnClickListener(this)
        }

        // Cast without a null check, so this needs the fragment attached to an activity.
        vibrator =
            activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Press and release on the record icon start and stop recording; there is no
        // tap-to-toggle.
        recordButton?.setOnTouchListener { touchedView, motionEvent ->
            this.handleRecordTouch(touchedView, motionEvent)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host must be AdminAddTaskActivity; the !! and cast fail otherwise.
        val main = activity as AdminAddTaskActivity?
        isEditMode = main!!.isEditable
        if (isEditMode) {
            val main = activity as AdminAddTaskActivity?
            loadTaskDetail(main!!.taskData)
        }
        // An empty query loads the employee list, which arrives through the tasks observer into
        // onEmployeesLoaded.
        viewModel?.search("")
        // Created before updateActionButtons, which calls actionSheet?.setActions and would skip
        // it while the sheet is still null.
        actionSheet = ActionButtonsFragment(this)
        updateActionButtons()

    }

    override fun onFinalSetup(view: View?) {
        setupFileRecycler()
        setupDocumentRecycler()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_choose_file -> {
                // When permissions are missing they are requested and the dialog is not shown; the
                // user has to press again after granting.
                if (hasRequiredPermissions(activity!!)) {
                    showImageOptions()
                }
            }

            R.id.tv_auto_complete_visible_to -> {
                // Gets the full list and the current picks; the result comes back through onResult
                // or onListLoaded because this fragment is the target.
                val searchUserBottomSheet =
                    EmployeeSearchFragment.newInstance(allEmployees, selectedEmployees, 1)
                searchUserBottomSheet.setTargetFragment(this, 1)
                searchUserBottomSheet.show(
                    activity!!.supportFragmentManager,
                    "Search Name"
                )
            }

            R.id.btn_add_new -> {
                // validateInput ensures a name, at least one employee and one attachment, so
                // docList[0] below cannot be out of range.
                if (validateInput()) {
                    val name = documentNameInput?.text.toString().trim()
                    // Copies are made because selectedEmployees and attachments are cleared right
                    // after; the new document keeps its own lists.
                    val sharedEmployees = ArrayList<Employee>()
                    sharedEmployees.addAll(selectedEmployees)
                    val docList = ArrayList<Attachment>()
                    docList.addAll(attachments)
                    val document = TaskDocument()
                    document.setName(name)
                    document.setEmployees(sharedEmployees)
                    // Uses the local file path of the single attachment as the document URL.
                    document.setUrl(docList[0].path)
                    documents.add(document)
                    documentAdapter?.notifyDataSetChanged()
                    documentNameInput?.setText("")
                    selectedEmployees.clear()
                    attachments.clear()
                    updateVisibleToText()
                    fileAdapter?.notifyDataSetChanged()

                }
            }

            R.id.btn_create_task -> {
                progressIndicator?.showProgress()
                // Create and draft share formState with the host activity, so fields from earlier
                // steps go out in the same request; only status differs between the two buttons.
                val main = activity as AdminAddTaskActivity
                val formState = main.formState
                formState.setDocuments(documents)
                formState.setStatus(TaskStatus.ASSIGNED.value)
                formState.setUploadedFileUrl(uploadedFileUrl)
                formState.setAudioName(audioName)
                // The outcome arrives through the loading observer, which shows a dialog and, on
                // status 200, finishes the activity.
                viewModel?.createTask(formState, isEditMode)
            }

            R.id.btn_save_draft -> {
                progressIndicator?.showProgress()
                val main = activity as AdminAddTaskActivity
                val formState = main.formState
                formState.setDocuments(documents)
                formState.setStatus(TaskStatus.DRAFT.value)
                formState.setUploadedFileUrl(uploadedFileUrl)
                formState.setAudioName(audioName)
                viewModel?.createTask(formState, isEditMode)
            }

            R.id.btn_show_actions -> {
                // Returns quietly if the fragment is detached or the action sheet was never
                // created.
                val fragmentManager = fragmentManager ?: return
                val actionSheet = actionSheet ?: return
                actionSheet.show(fragmentManager, BaseErpActivity.TAG)
            }

            R.id.tv_audio_cancel -> {
                // Discards a recording that was not sent and goes back to the record layout; the
                // file stays in the cache directory.
                audioPath = ""
                audioName = ""
                addAudioLayout?.visibility = View.VISIBLE
                sendAudioLayout?.visibility = View.GONE
            }

            R.id.iv_send_audio -> {
                if (audioPath.isNotEmpty()) {
                    progressIndicator?.showProgress()
                    // Upload result arrives through the error observer into onAudioUploaded, which
                    // sets uploadedFileUrl.
                    viewModel?.attachFile(audioName, audioPath)
                }
            }

            R.id.iv_delete_audio -> {
                // Clears only local state; the server is not called, so the task is later sent
                // with an empty uploadedFileUrl.
                audioPath = ""
                audioName = ""
                uploadedFileUrl = ""
                addAudioLayout?.visibility = View.VISIBLE
                sendAudioLayout?.visibility = View.GONE
                viewAudioLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * The search sheet sends the employee id in name and the display name in email, as the setId
     * and setName calls below show.
     */
    override fun onResult(requestId: Int, name: String?, email: String?) {
        Log.d("SearchFragment", "$email $name")
        var match = false
        for (item in selectedEmployees) {
            // Matching is by exact id: an incoming id is treated as already selected when it
            // equals a selected employee's id. No duplicate is added in that case.
            if (name == item.getId()) {
                match = true
                break
            }
        }
        // New picks are added to the end, so the first employee chosen stays first and gives the
        // name shown by updateVisibleToText.
        if (!match) {
            val employee = Employee()
            employee.setId(name)
            employee.setName(email)
            selectedEmployees.add(employee)
        }
        updateVisibleToText()

    }

    /**
     * Each observer is tied to this fragment's lifecycle, so callbacks stop when the fragment is
     * destroyed.
     */
    private fun observeViewModel() {
        viewModel?.tasks?.observe(
            this
        ) { this.onEmployeesLoaded(it) }

        viewModel?.loading?.observe(
            this
        ) {
            ViewUtils.hideLoading()
            // Status 200 sets AppConstants.refreshRequired so that other screens can reload, then
            // closes this activity once the user dismisses the dialog.
            if (it.statusCode == 200) {
                AppConstants.refreshRequired = true
                progressIndicator?.clearState()
                DialogUtils.showSuccessDialog(activity, false, it.message) {
                    this.finishActivity()
                }
            } else {
                // resetState leaves the form as it was, so the user can change it and submit
                // again.
                progressIndicator?.resetState()
                DialogUtils.showErrorDialog(activity, it.message)
            }

        }

        // This stream carries the upload result URL or a failure marker, and onAudioUploaded tells
        // them apart.
        viewModel?.error?.observe(
            this
        ) { onAudioUploaded(it) }

        viewModel?.success?.observe(
            this
        ) {
            progressIndicator?.hideProgress()
            // On 200 all three audio fields are cleared and the record layout is shown again, the
            // same end state as iv_delete_audio.
            if (it.statusCode == 200) {
                audioPath = ""
                audioName = ""
                uploadedFileUrl = ""
                addAudioLayout?.visibility = View.VISIBLE
                sendAudioLayout?.visibility = View.GONE
                viewAudioLayout?.visibility = View.GONE
            } else {
                Toast.makeText(
                    activity,
                    "File not deleted due to server error",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    }

    /**
     * Replaces rather than appends, so a second load does not duplicate employees.
     */
    private fun onEmployeesLoaded(list: ArrayList<Employee>) {
        progressIndicator?.hideProgress()
        allEmployees.clear()
        allEmployees.addAll(list)

    }

    private fun finishActivity() {
        activity?.finish()
    }

    /**
     * Fills documents and the uploaded audio from the task being edited; a null task leaves
     * documents alone and clears uploadedFileUrl.
     */
    private fun loadTaskDetail(taskDetail: TaskDetail?) {
        if (taskDetail != null) {
            documents.clear()
            val newDoc = taskDetail.getDocuments()
            if (newDoc != null) {
                documents.addAll(newDoc)
            }
            // The adapter may still be null here because the recycler is built later in
            // onFinalSetup; the call is then skipped.
            documentAdapter?.notifyDataSetChanged()
        }

        // load audio file details
        uploadedFileUrl = taskDetail?.getFileUrl()?.toString() ?: ""
        // The server may send the literal text "null", which is treated the same as an empty URL.
        if (uploadedFileUrl.isNotEmpty() && !uploadedFileUrl.equals("null", ignoreCase = true)) {
            val filePath = taskDetail?.getFilePath()
            // Keeps the part after the last slash, so a path such as a/b/Recording101530.m4a gives
            // Recording101530.m4a.
            audioName = filePath?.substring(filePath.lastIndexOf("/") + 1).toString()
            addAudioLayout?.visibility = View.GONE
            sendAudioLayout?.visibility = View.GONE
            viewAudioLayout?.visibility = View.VISIBLE
            audioNameView?.setText(audioName)
            // The length of an existing recording is not known here, so the duration view is left
            // blank.
            audioDurationView?.setText("")
        }

    }

    private fun setupFileRecycler() {

        fileRecyclerView?.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        // The adapter shows the attachments list; the first argument and the null third one are
        // passed as they stand.
        fileAdapter =
            FileListAdapter(1, attachments, null)
        fileRecyclerView?.adapter = fileAdapter
    }

    private fun setupDocumentRecycler() {
        documentRecyclerView?.layoutManager = LinearLayoutManager(activity)
        documentAdapter = DocumentAdapter(documents)
        documentRecyclerView?.adapter = documentAdapter
    }

    private var cameraImagePath: String? = null
    private var imageOptions: Array<CharSequence>? = null
    private var documentNameInput: TextInputEditText? = null

    private var photoUri: Uri? = null

    /**
     * createTempFile adds a unique part after the prefix, so two photos taken in the same
     * millisecond still get separate files; the path is kept in cameraImagePath for
     * onActivityResult.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = System.currentTimeMillis().toString() + "_ta"
        val storageDir = activity?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(
            "PHOTO_" + timeStamp, /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        )
        cameraImagePath = image.absolutePath
        return image
    }

    private fun createAudioFile(): File {
        // Names come from hour, minute and second only, so a second recording in the same second
        // uses the same file; at 14:30:05 the name is Recording143005.m4a.
        val formatter = SimpleDateFormat("HHmmss", Locale.US)
        val file = File(
            activity?.cacheDir,
            "Recording" + formatter.format(Date()) + ".m4a"
        )
        return file
    }

    /**
     * RECORD_AUDIO must be granted, and WRITE_EXTERNAL_STORAGE too below Android Q. Otherwise permission is only
     * requested and nothing is recorded, so the user has to press again after granting.
     */
    private fun startRecording() {
        if (ContextCompat.checkSelfPermission(
                activity!!,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
            && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(
                activity!!,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED)
        ) {
            // Setter order matters: MediaRecorder needs source, then output format, then encoder
            // and file, before prepare and start.
            mediaRecorder = MediaRecorder()
            mediaRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // HE-AAC at 48 kbit/s and 16 kHz sampling keep voice notes small; older devices
                // use plain AAC at 64 kbit/s.
                mediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC)
                mediaRecorder?.setAudioEncodingBitRate(48000)
            } else {
                mediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                mediaRecorder?.setAudioEncodingBitRate(64000)
            }
            mediaRecorder?.setAudioSamplingRate(16000)

            audioFile = createAudioFile()
            audioFile?.parentFile?.mkdirs()
            mediaRecorder?.setOutputFile(audioFile?.absolutePath)
            try {
                mediaRecorder?.prepare()

                mediaRecorder?.start()
                // The start time is taken right after start so the first timer tick, 100 ms later,
                // shows about 00:00.
                recordStartTime = SystemClock.elapsedRealtime()
                handler.postDelayed(amplitudeRunnable, 100)
                Log.d("Voice Recorder", "started recording to " + audioFile?.absolutePath)
                recordingTimeView?.visibility = View.VISIBLE

            } catch (e: IOException) {
                Log.e("Voice Recorder", "prepare() failed " + e.message)
                // After a failed prepare the recorder is released and set to null, so
                // stopRecording finds no recorder and leaves the layouts unchanged.
                mediaRecorder?.release()
                mediaRecorder = null
            }
        } else {
            ActivityCompat.requestPermissions(
                activity!!,
                arrayOf<String>(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                requestAudioPermission
            )
        }
    }

    /**
     * Does nothing when no recorder exists, for example when permission was missing on press, so a
     * release without a recording is harmless.
     */
    private fun stopRecording() {
        try {
            if (mediaRecorder != null) {
                recordingTimeView?.visibility = View.GONE
                handler.removeCallbacks(amplitudeRunnable)
                // MediaRecorder.stop throws when no usable audio was captured, as on a very short
                // press; the catch below still releases the recorder.
                mediaRecorder?.stop()
                mediaRecorder?.release()
                mediaRecorder = null
                recordStartTime = 0
                // Only an existing file moves the UI to the send layout; otherwise the add layout
                // stays visible.
                if (audioFile != null && audioFile!!.exists()) {
                    audioPath = audioFile!!.absolutePath
                    audioName = audioFile!!.name
                    sendAudioLayout?.visibility = View.VISIBLE
                    addAudioLayout?.visibility = View.GONE
                    // Freezes the last timer value into the send layout's label, since the live
                    // timer view is hidden above.
                    recordTimeView?.text = recordingTimeView?.text.toString().trim()
                }

            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            mediaRecorder?.release()
            mediaRecorder = null
            recordStartTime = 0
        }
    }

    /**
     * Always returns true so the view keeps getting the gesture's later events; without consuming
     * ACTION_DOWN no ACTION_UP would arrive to stop recording.
     */
    private fun handleRecordTouch(view: View?, event: MotionEvent): Boolean {
        val sdk = Build.VERSION.SDK_INT
        when (event.action) {
            // A long 200 ms buzz marks the start and a short 50 ms one marks the stop, so the user
            // can tell them apart without looking.
            MotionEvent.ACTION_DOWN -> {
                if (sdk >= Build.VERSION_CODES.O) {
                    // Cancels any prior vibration and vibrate
                    // for 200 ms at default amplitude.
                    vibrator?.cancel()
                    vibrator?.vibrate(VibrationEffect.createOneShot(200, -1))
                } else {
                    vibrator?.vibrate(200)
                }
                startRecording()
                return true
            }

            // ACTION_CANCEL is handled like release, so a gesture taken over by a parent view
            // still stops and saves the recording.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (sdk >= Build.VERSION_CODES.O) {
                    vibrator?.cancel()
                    vibrator?.vibrate(VibrationEffect.createOneShot(50, -1))
                } else {
                    vibrator?.vibrate(50)
                }
                stopRecording()
                return true
            }

        }
        return true

    }

    /**
     * Needs CAMERA always, and both storage permissions only below Android Q; if any is missing it
     * asks for all three and returns false.
     */
    private fun hasRequiredPermissions(context: Context): Boolean {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            == PackageManager.PERMISSION_GRANTED)
        ) {
            return true
        } else {
            // The context is cast to Activity, so callers must pass an activity; the request is
            // made only on Android M and later, where runtime permissions exist.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ActivityCompat.requestPermissions(
                context as Activity,
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                232
            )
            return false
        }

    }

    // Ring buffer of recent recorder amplitudes
    private val amplitudes: IntArray = IntArray(100)

    /**
     * Checks run in order and only the first failure is shown: name, then employees, then
     * attachment.
     */
    fun validateInput(): Boolean {
        val name = documentNameInput?.text.toString().trim()
        var error: String? = null
        if (name.isEmpty()) {
            error = "Please enter document name!"
        } else if (selectedEmployees.size <= 0) {
            error = "Please select employee to visible!"
        } else if (attachments.size <= 0) {
            error = "Please add file!"
        }
        if (error != null) {
            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    /**
     * Both branches replace the single attachment and prefill the document name with the file
     * name, which the user may edit before adding.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestPickImage) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    val contentURI: Uri? = data.data
                    photoUri = contentURI
                    // A gallery pick gives a content URI, which is turned into a file path here
                    // before it is wrapped as an Attachment.
                    val path = DateUtils.getPathFromUri(photoUri, activity!!)
                    cameraImagePath = path?.trim()
                    val mFile = FileUtils.getFileFromPath(activity, cameraImagePath)
                    attachments.clear()
                    // The !! fails if the path could not be resolved to a file.
                    val image = Attachment(mFile!!.name, mFile.absolutePath, "1")
                    attachments.add(image)
                    documentNameInput?.setText(mFile.name)
                    fileAdapter?.notifyDataSetChanged()
                    println("Camera Image URI : " + photoUri)
                }
            }
        } else if (requestCode == requestImageCapture) {
            if (resultCode == Activity.RESULT_OK) {
                println("Robin Camera Image Path : $cameraImagePath")
                // Relies on cameraImagePath set by createImageFile before the camera was launched;
                // the returned intent carries no data because the image was written to
                // EXTRA_OUTPUT.
                val mFile = FileUtils.getFileFromPath(activity, cameraImagePath)
                attachments.clear()
                val image = Attachment(mFile!!.name, mFile.absolutePath, "1")
                attachments.add(image)
                documentNameInput?.setText(mFile.name)
                fileAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun showImageOptions() {
        val options = arrayOf<CharSequence>(getString(R.string.takePhoto),
            getString(R.string.chooseFromGalary),
            getString(R.string.cancelOnSelectingImage)
        )
        imageOptions = options
        showImageOptionsDialog(options)
    }

    private fun showImageOptionsDialog(options: Array<CharSequence>) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("Add photo")
        builder.setItems(options) { dialog, item ->
            this.handleImageOptionSelected(options, dialog, item)
        }
        builder.show()
    }

    private fun handleImageOptionSelected(
        options: Array<CharSequence>,
        dialog: DialogInterface,
        item: Int
    ) {
        var intent: Intent
        var requestCode: Int
        // Options are matched by comparing their text with the string resources, so the labels
        // passed in must be the same strings.
        if (options[item] == this.getString(R.string.takePhoto)) {
            intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
            } catch (ignored: IOException) {
            }

            // If the temp file could not be created the camera is not launched and nothing is
            // shown to the user.
            if (photoFile == null) {
                return
            }

            // The camera app writes through this content URI; the authority must match a
            // FileProvider declared for the app.
            photoUri = FileProvider.getUriForFile(
                activity!!,
                "com.gardavik.demohrm.provider", photoFile
            )
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            requestCode = requestImageCapture
        } else if (options[item] == this.getString(R.string.chooseFromGalary)) {
            intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            intent.type = "image/*"
            requestCode = requestPickImage
        } else if (options[item] == this.getString(R.string.cancelOnSelectingImage)) {
            dialog.dismiss()
            return
        } else {
            return
        }

        // Results come back to onActivityResult with requestImageCapture or requestPickImage.
        startActivityForResult(intent, requestCode)
    }

    /**
     * With three employees selected the field shows the first name followed by " +2 more" in a
     * coloured span; with none it is cleared.
     */
    private fun updateVisibleToText() {
        if (selectedEmployees.size > 0) {
            if (selectedEmployees.size == 1) {
                val employee = selectedEmployees[0]
                visibleToInput?.setText(employee.getName())

            } else {
                val additionalCount = selectedEmployees.size - 1
                val firstName = selectedEmployees[0].getName()
                val displayText =
                    "$firstName<font color='#0A8BFA'> +" + additionalCount + " more</font>"
                visibleToInput?.setText(HtmlCompat.fromHtml(displayText, HtmlCompat.FROM_HTML_MODE_LEGACY))

            }
        } else {
            visibleToInput?.setText("")
        }

    }

    /**
     * Replaces the whole selection with the list from the search sheet, unlike onResult, which
     * adds one employee.
     */
    override fun onListLoaded(from: Int, data: ArrayList<Employee>?) {
        selectedEmployees.clear()
        if (data != null) {
            selectedEmployees.addAll(data)
        }
        updateVisibleToText()

    }


    /**
     * Needs isEditMode and actionSheet already set, so it runs last in onViewCreated.
     */
    private fun updateActionButtons() {
        val main = activity as AdminAddTaskActivity?
        taskSummaries = main!!.getButtonList()

        if (isEditMode) {
            // Edit mode hides the create and draft row and uses the action sheet; the cl_buttons
            // row shows only when at least one label exists.
            val llBtn = view?.findViewById<LinearLayout>(R.id.ll_btn)
            llBtn?.visibility = View.GONE
            try {
                val names = ArrayList<String?>()
                if (taskSummaries != null) {
                    for (summary in taskSummaries!!) {
                        // Labels are added in list order, so position n in the sheet matches
                        // taskSummaries[n], the index the callbacks use.
                        names.add(summary!!.getLabel())
                    }
                }
                if (names.size > 0) {
                    view?.findViewById<LinearLayout>(R.id.cl_buttons)?.visibility = View.VISIBLE
                } else {
                    view?.findViewById<LinearLayout>(R.id.cl_buttons)?.visibility = View.GONE
                }
                actionSheet?.setActions(names, false)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        } else {
            view?.findViewById<LinearLayout>(R.id.cl_buttons)?.visibility = View.GONE
            view?.findViewById<LinearLayout>(R.id.ll_btn)?.visibility = View.VISIBLE

            // Both buttons start hidden and each appears only if a summary with its status is in
            // the list.
            createTaskButton?.visibility = View.GONE
            saveDraftButton?.visibility = View.GONE
            if (taskSummaries != null) {
                for (i in taskSummaries!!.indices) {
                    val summary = taskSummaries!![i]
                    if (summary?.getStatus() == TaskStatus.ASSIGNED.value) {
                        createTaskButton?.visibility = View.VISIBLE
                    } else if (summary?.getStatus() == TaskStatus.DRAFT.value) {
                        saveDraftButton?.visibility = View.VISIBLE
                    }

                }
            }
        }
    }

    /**
     * Created on the thread that builds the fragment, so timer ticks run on that same thread.
     */
    private val handler = Handler()

    /**
     * Reposts itself every 100 ms until stopRecording removes it.
     */
    private val amplitudeRunnable: Runnable = object : Runnable {
        override fun run() {
            updateRecordingTimer()
            handler.postDelayed(this, 100)
        }
    }

    private fun updateRecordingTimer() {
        var duration: Long = 0
        // Gives the time since recordStartTime; 75,300 ms gives minutes 1 and seconds 75 % 60 =
        // 15, shown as 01:15.
        if (recordStartTime >= 0) {
            duration = SystemClock.elapsedRealtime() - recordStartTime
        }

        val minutes = (duration / (60 * 1000)).toInt()
        val seconds = (duration / 1000).toInt() % 60
        val milliseconds = (duration / 100).toInt() % 10
        val minutesString = if (minutes < 10) "0$minutes" else "" + minutes
        val secondsString = if (seconds < 10) "0$seconds" else "" + seconds

        recordingTimeView?.setText("$minutesString:$secondsString")
        if (mediaRecorder != null) {
            val amplitude = mediaRecorder!!.maxAmplitude
            amplitudes[amplitudeIndex] = amplitude
            // With 100 slots and a tick every 100 ms, the buffer holds about the last 10 seconds
            // of amplitude.
            amplitudeIndex = if (amplitudeIndex >= amplitudes.size - 1) {
                0
            } else {
                amplitudeIndex + 1
            }

        }

    }

    /**
     * Uses the fourth button definition, so taskSummaries needs at least four entries; onEdit,
     * onPosted and onZoom use indexes 2, 1 and 0.
     */
    override fun onHeading(heading: String?) {
        if (taskSummaries != null) {
            val summary = taskSummaries!![3]
            if (summary != null) {
                submitTask(summary.getStatus())
            }
        }

    }

    override fun onEdit(name: String?) {
        if (taskSummaries != null) {
            val summary = taskSummaries!![2]
            if (summary != null) {
                submitTask(summary.getStatus())
            }
        }

    }

    override fun onCancel() {

    }

    override fun onPosted(action: String?) {
        if (taskSummaries != null) {
            val summary = taskSummaries!![1]
            if (summary != null) {
                submitTask(summary.getStatus())
            }
        }

    }

    /**
     * Assigned, updated and draft all go through createTask with the status set; closing goes
     * through upload after a confirmation and does not send documents or audio.
     */
    private fun submitTask(status: Int) {
        val main = activity as AdminAddTaskActivity?
        val formState = main!!.getFormState()

        if (status == TaskStatus.ASSIGNED.value) {
            progressIndicator?.showProgress()
            formState.setDocuments(documents)
            formState.setStatus(TaskStatus.ASSIGNED.value)
            formState.setUploadedFileUrl(uploadedFileUrl)
            formState.setAudioName(audioName)
            viewModel?.createTask(formState, isEditMode)
        } else if (status == TaskStatus.Updated.value) {
            progressIndicator?.showProgress()
            formState.setDocuments(documents)
            formState.setStatus(TaskStatus.Updated.value)
            formState.setUploadedFileUrl(uploadedFileUrl)
            formState.setAudioName(audioName)
            viewModel?.createTask(formState, isEditMode)
        } else if (status == TaskStatus.CLOSED.value) {
            // Nothing is sent unless the user picks Yes; the status is passed as text, together
            // with the task's id, title, priority and project.
            DialogUtils.showConfirmation(
                activity, "Confirmation", "Do you want to close task?", "Yes",
                {
                    progressIndicator?.showProgress()
                    formState.let {
                        // The !! on the title fails if the form has no title.
                        viewModel?.upload(formState.getId(), it.getTitle()!!, status.toString(), formState.getPriority(), formState.getProjectId().toString())
                    }
                }, "No", null, false
            )
        } else if (status == TaskStatus.DRAFT.value) {
            progressIndicator?.showProgress()
            formState.setDocuments(documents)
            formState.setStatus(TaskStatus.DRAFT.value)
            formState.setUploadedFileUrl(uploadedFileUrl)
            formState.setAudioName(audioName)
            viewModel?.createTask(formState, isEditMode)
        }

    }

    private fun onAudioUploaded(url: String?) {
        progressIndicator?.hideProgress()
        // An empty value, null, "Failed" or the text "null" all count as failure; the recording
        // stays in the send layout so the user can try again.
        if (url == null || url.isEmpty() || url == "Failed" || url == "null") {
            uploadedFileUrl = ""
            Toast.makeText(activity, "File upload failed", Toast.LENGTH_SHORT).show()
        } else {
            uploadedFileUrl = url
            sendAudioLayout?.visibility = View.GONE
            viewAudioLayout?.visibility = View.VISIBLE
            audioNameView?.setText(audioName)
            // Shows the frozen timer text as the duration; it reads the hidden timer view, which
            // keeps its last value after recording stops.
            audioDurationView?.setText(recordingTimeView?.text.toString().trim())
        }

    }

    /**
     * Uses the first button definition; a null entry does nothing.
     */
    override fun onZoom(name: String?) {
        if (taskSummaries != null) {
            val summary = taskSummaries!![0]
            if (summary != null) {
                submitTask(summary.getStatus())
            }
        }

    }

}
