/*
 * Shows one task's details and lets the user act on it: start, complete, pause or resume it, add
 * comments and time logs, record and send a voice note, play audio and download attachments. Every
 * request goes through PlanViewModel, and the results come back as LiveData that observeViewModel
 * binds into the views. Most successful changes end in another createPlan call, which reloads the
 * whole screen. The fields tie the steps together: taskDetail, the next-state list in actions, the
 * chosen action ids and the recorded or uploaded audio identifiers are set by observers or
 * recording code and later read by the click handlers.
 */
package com.gardavik.activities.taskmanagement.user;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.gardavik.activities.BaseErpActivity;
import com.gardavik.activities.taskmanagement.admin.AdminAddTaskActivity;
import com.gardavik.adapters2.CommentAdapter;
import com.gardavik.adapters2.FileListAdapter;
import com.gardavik.adapters2.TimeLogAdapter;
import com.gardavik.constants.AppConstants;
import com.gardavik.demohrm.R;
import com.gardavik.fragments.addtask.AddCommentFragment;
import com.gardavik.fragments.addtask.AddTimeLogFragment;
import com.gardavik.fragments.addtask.NameListFragment;
import com.gardavik.fragments.addtask.StartTaskFragment;
import com.gardavik.fragments.addtask.TaskDependencyFragment;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.Attachment;
import com.gardavik.model.employee.Employee;
import com.gardavik.model.task.CommentItem;
import com.gardavik.model.task.NextState;
import com.gardavik.model.task.TaskDetail;
import com.gardavik.model.task.TimeLog;
import com.gardavik.listeners.FloatListener;
import com.gardavik.listeners.ProgressListener;
import com.gardavik.network.FileDownloader;
import com.gardavik.network2.TaskViewModel;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.ui.task.PlanViewModel;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.LogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewAnimator;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TaskDetailsActivity extends BaseErpActivity {

    /**
     * All loading and updating goes through this view model; its results arrive only through the
     * observers registered in observeViewModel.
     */
    private PlanViewModel viewModel;

    /**
     * Progress overlay over the root view. It is assigned in initViews, so it is null until that
     * has run. Each request shows it and the matching observer or callback hides it.
     */
    private ContentStatusController loader;

    /**
     * These identifiers come from the intent extras and are sent unchanged on every createPlan
     * reload; taskId is also the key for every update call.
     */
    private String taskId;
    private String taskHeaderId;
    private String taskSubHeaderId;
    /**
     * Used only to build the "header>subheader" site label in bindTaskDetail.
     */
    private String taskHeaderName;
    private String taskSubHeaderName;

    private RecyclerView timeLogRecyclerView;
    private ImageView statusIcon;
    private TextView statusText;
    private TextView priorityText;
    private TextView durationText;
    private TextView taskCodeText;
    private TextView taskNameText;
    private TextView descriptionText;
    private TextView siteNameText;
    private TextView totalTimeLogText;
    private TextView repeatingSummaryText;
    private TextView assignToText;
    private MaterialButton requiredFileButton;
    private ChipGroup tagsChipGroup;
    private ProgressBar progressBar;
    private TextView progressText;
    private RecyclerView commentRecyclerView;
    private MaterialButton addCommentButton;
    private TextView totalCommentText;
    private MaterialButton startStopButton;
    private MaterialButton pauseResumeButton;
    private LinearLayout userButtonLayout;
    private MaterialButton addTimeLogButton;
    private NestedScrollView timeLogScroll;
    private ImageView timeLogExpandIcon;

    private NestedScrollView commentScroll;
    private ImageView commentExpandIcon;

    /**
     * Latest detail from the summary observer; it stays null until the first successful load. The
     * add-time-log, assign-to and status-action paths dereference it.
     */
    private TaskDetail taskDetail;
    private TimeLogAdapter timeLogAdapter;
    private CommentAdapter commentAdapter;
    private ArrayList<TimeLog> timeLogs;
    private ArrayList<CommentItem> comments;

    /**
     * Raw status from the last bound task; it is passed to StartTaskFragment when the intent asked
     * for that dialog.
     */
    private int status;
    /**
     * Ids taken from the next-state list by the getProjects observer; they stay 0 until that list
     * arrives. updateTask receives them as strings, so whatever is stored here is what gets sent.
     */
    private int pauseActionId = 0;
    private int startStopActionId = 0;
    /**
     * Decides which controls the getProjects observer shows: "USER" gets the start/stop and
     * pause/resume buttons, "APPROVER" gets labelled actions, and any other value gets none.
     * readIntentExtras overwrites this default with the extra.
     */
    private String callerType = "USER";
    /**
     * Full next-state list from the last getProjects result. onZoom, onPosted and onEdit read
     * entries 0, 1 and 2 of it by position.
     */
    private ArrayList<NextState> actions = new ArrayList<>();

    /**
     * Task-level audio from bindTaskDetail; the header play icon plays it with index -1.
     */
    private String audioFilePath = "";
    private MediaPlayer mediaPlayer;
    private TextView audioFileNameText;
    private ImageView playPauseIcon;
    private RelativeLayout audioLayout;
    /**
     * The source and list position for the next toggleAudioPlayback call; callers set both before
     * calling. An index of -1 means the task's own audio and 0 or more means a time-log row.
     */
    private String playbackUrl = "";
    private int currentAudioIndex = -1;

    private int permissionRequestCode = 45;

    private RatingBar ratingBar;

    /**
     * Read from the intent; it makes the first successful summary open StartTaskFragment, then it
     * is cleared so reloads do not open it again.
     */
    private boolean showDialog = false;
    private Vibrator vibrator;
    private RelativeLayout addAudioLayout;
    private LinearLayout sendAudioLayout;
    private RelativeLayout viewAudioLayout;
    private ImageView recordAudioIcon;
    private TextView recordingTimeText;
    private TextView recordTimeText;

    /**
     * Created during field initialisation on the activity's thread, so amplitudeUpdater runs there
     * and may touch views.
     */
    private Handler handler = new Handler();

    /**
     * Set from elapsedRealtime once recording has started and reset to 0 on stop; the on-screen
     * timer is measured from it.
     */
    private long recordStartTime = 0;
    /**
     * Ring buffer of the last 100 max-amplitude samples; amplitudeIndex wraps to 0 after slot 99.
     */
    private int[] amplitudes = new int[100];
    private int amplitudeIndex = 0;
    private MediaRecorder mediaRecorder;
    /**
     * recordedFilePath and recordedFileName are filled only when stopRecording finds the output
     * file. An empty path means the send icon does nothing.
     */
    private File recordedFile;
    private String recordedFilePath = "";
    private String recordedFileName = "";
    /**
     * Server id of the uploaded recording, set by the getTitle observer. It is sent with every
     * status update and cleared after a successful sync or a delete.
     */
    private String uploadedFileId = "";

    /**
     * True between the downloader's onStart and onMessage callbacks.
     */
    private boolean downloading;
    private TextView audioCancelText;
    private ImageView sendAudioIcon;
    private TextView audioNameText;
    private TextView audioTimeText;
    private ImageView deleteAudioIcon;
    /**
     * The most recently built files dialog; an item click dismisses it after starting the
     * download.
     */
    Dialog filesDialog;

    /**
     * Position currently loaded into the player (-1 for the task's own audio) and whether it is
     * sounding. toggleAudioPlayback compares these with currentAudioIndex to choose between
     * pausing, switching source and resuming.
     */
    int playingIndex = -1;
    boolean isPlaying = false;

    /**
     * Builds the launch intent. The extra keys must match those read in readIntentExtras, or the
     * screen loads with null identifiers.
     */
    public static Intent newIntent(Context context, String taskId,
                                   String taskHeaderId, String taskSubHeaderId,
                                   String taskHeaderName, String taskSubHeaderName,
                                   boolean showDialog, String callerType) {
        Intent intent = new Intent(context, TaskDetailsActivity.class);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("TASK_HEADER_ID", taskHeaderId);
        intent.putExtra("TASK_HEADER_NAME", taskHeaderName);
        intent.putExtra("TASK_SUB_HEADER_ID", taskSubHeaderId);
        intent.putExtra("TASK_SUB_HEADER_NAME", taskSubHeaderName);
        intent.putExtra("IS_SHOW_DIALOG", showDialog);
        intent.putExtra("CALLER_TYPE", callerType);
        return intent;
    }

    /**
     * Reposts itself every 100 ms, refreshing the timer text and sampling amplitude, until
     * stopRecording or onDestroy removes it from the handler.
     */
    private Runnable amplitudeUpdater = new Runnable() {
        @Override
        public void run() {
            updateRecordingTime();
            handler.postDelayed(this, 100); // update every 100ms
        }
    };

    /**
     * Names the file from the wall-clock time only, for example 14:05:09 gives "140509.m4a" in the
     * app cache directory. A recording made at the same clock second on any day reuses that file
     * name.
     */
    private File createAudioFile() {
        // Get the current time in HHmmss format
        SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss", Locale.US);
        String timeStamp = timeFormat.format(new Date());

        // Construct the file name using the current time
        File audioFile = new File(getCacheDir(), timeStamp + ".m4a");
        return audioFile;
    }

    /**
     * Loads the task straight away when a token exists; otherwise it logs in first and loads from
     * the callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this,
                new PlanViewModel.PlanViewModelFactory(new TaskViewModel(this)))
                .get(PlanViewModel.class);

        setContentView(R.layout.activity_task_details);
        readIntentExtras();

        // A null or empty token forces the login path. A failed login only shows an alert, so the
        // screen stays on its hidden content.
        if (StringUtils.token != null&&!StringUtils.token.isEmpty()) {
            viewModel.createPlan(callerType,
                    taskId, taskHeaderId, taskSubHeaderId);
        } else {
            // This relies on initViews having already assigned loader.
            loader.showProgress();
            AppHelper.login(this, new AppHelper.LoginCallback() {
                @Override
                public void onTokenReceived(String t) {
                    loader.hideProgress();
                    viewModel.createPlan(callerType,
                            taskId, taskHeaderId, taskSubHeaderId);
                }

                @Override
                public void onLoginFailed(String msg) {
                    loader.hideProgress();
                    DialogUtils.showAlert(TaskDetailsActivity.this, "Failed",
                            msg, "Ok", null, true, false);
                }
            });
        }
    }

    /**
     * Missing string extras come back as null; the boolean defaults to false, so no start dialog
     * is shown unless it was asked for.
     */
    private void readIntentExtras() {
        taskId = getIntent().getStringExtra("TASK_ID");
        taskHeaderId = getIntent().getStringExtra("TASK_HEADER_ID");
        taskSubHeaderId = getIntent().getStringExtra("TASK_SUB_HEADER_ID");

        taskHeaderName = getIntent().getStringExtra("TASK_HEADER_NAME");
        taskSubHeaderName = getIntent().getStringExtra("TASK_SUB_HEADER_NAME");

        showDialog = getIntent().getBooleanExtra("IS_SHOW_DIALOG", false);

        callerType = getIntent().getStringExtra("CALLER_TYPE");
    }

    /**
     * Reloads whenever the user returns to this screen, so edits made in screens started from
     * here, such as the task edit screen, are shown.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        viewModel.createPlan(callerType,
                taskId, taskHeaderId, taskSubHeaderId);
    }

    /**
     * Creates the two backing lists once and hands the same references to the adapters. The
     * observers later clear and refill these lists in place, so reassigning them would leave the
     * adapters showing stale data.
     */
    @Override
    public void setupRecyclerViews() {

        timeLogs = new ArrayList<>();
        timeLogRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A row's play button passes its audio URL and adapter position, so the same toggle logic
        // serves both rows and the header audio.
        timeLogAdapter = new TimeLogAdapter(this, timeLogs, new TimeLogAdapter.TimeLogListener() {
            @Override
            public void onPlayClick(String fileUrl, int position) {

                playbackUrl = fileUrl;
                currentAudioIndex = position;
                toggleAudioPlayback();
            }
        });
        timeLogRecyclerView.setAdapter(timeLogAdapter);

        comments = new ArrayList<>();
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Attachments on a comment open the same download dialog as the task's required files.
        commentAdapter = new CommentAdapter(comments, new CommentAdapter.OnCommentFilesClickListener() {
            @Override
            public void onFilesSelected(ArrayList<Attachment> files) {

                showFilesDialog(files);
            }
        });
        commentRecyclerView.setAdapter(commentAdapter);
    }

    @Override
    public void initData() {
    }

    /**
     * Chooses between three cases. With the same index and audio playing, it pauses. With a
     * different index, it reloads the player with the new URL. Otherwise it resumes, or starts
     * fresh if the player was released. For example, row 2 tapped with playingIndex -1 loads row 2
     * and sets playingIndex to 2; a second tap pauses it; a third tap resumes it.
     */
    private void toggleAudioPlayback() {
        if (mediaPlayer != null && isPlaying&&currentAudioIndex == playingIndex) {
            // Pause the current audio
            mediaPlayer.pause();
            isPlaying = false;
            playPauseIcon.setImageResource(R.drawable.iv_pause);
            timeLogAdapter.setPlaying(currentAudioIndex, isPlaying);
            Toast.makeText(TaskDetailsActivity.this, "Audio has been paused", Toast.LENGTH_SHORT).show();
        } else if (currentAudioIndex != playingIndex) {
            // Start playing the new audio
            // Stop current playback and start new audio
            playPauseIcon.setImageResource(R.drawable.iv_pause);
            startAudioPlayback();
           // Updated after startAudioPlayback returns, even if preparing failed, so the next tap
           // on the same row takes the resume branch. That branch starts a new player when
           // mediaPlayer is null.
           playingIndex = currentAudioIndex;
        } else {
            // Resume playback
            if (mediaPlayer != null) {
                mediaPlayer.start();
                isPlaying = true;
                if(currentAudioIndex == -1)
                playPauseIcon.setImageResource(R.drawable.iv_play);
                timeLogAdapter.setPlaying(currentAudioIndex, isPlaying);

            } else {
                // If MediaPlayer is not initialized, start audio playback
                startAudioPlayback();
            }
        }
    }

    // Function to start audio playback
    private void startAudioPlayback() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.reset();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(playbackUrl);
            mediaPlayer.prepareAsync(); // Use prepareAsync to avoid blocking the UI thread

            // Set listeners for MediaPlayer
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                   if(currentAudioIndex == -1)
                    playPauseIcon.setImageResource(R.drawable.iv_play);
                    isPlaying = true;
                    timeLogAdapter.setPlaying(currentAudioIndex, isPlaying);
                    mp.start();
                }
            });

            // Clears the playing flag at the end, so the next tap on the same index takes the
            // resume branch and replays from the start.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Reset the state when playback is complete
                    playPauseIcon.setImageResource(R.drawable.iv_pause);
                    isPlaying = false;
                    timeLogAdapter.setPlaying(currentAudioIndex, isPlaying);

                }
            });

            // Returning false makes MediaPlayer also call the completion listener, which updates
            // the icon and row state in the same way.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Handle error and reset the state
                    isPlaying = false;
                    timeLogAdapter.setPlaying(currentAudioIndex, isPlaying);
                    return false;
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            isPlaying = false;
            Toast.makeText(this, "Audio could not be played", Toast.LENGTH_SHORT).show();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            isPlaying = false;
            Toast.makeText(this, "Audio could not be played", Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown as soon as preparation is requested, before any sound has actually started.
        Toast.makeText(this, "Audio started playing..", Toast.LENGTH_SHORT).show();

    }

    /**
     * Only looks up views. The main content starts hidden and is shown only when a non-null
     * summary arrives.
     */
    @Override
    public void initViews() {
        loader = new ContentStatusController(findViewById(R.id.root));
        timeLogRecyclerView = findViewById(R.id.time_log_recycler_view);
        statusIcon = findViewById(R.id.iv_status);
        statusText = findViewById(R.id.tv_status);
        TextView assignedByText = findViewById(R.id.tv_assigned_by_name);
        priorityText = findViewById(R.id.tv_priority);
        durationText = findViewById(R.id.tv_duration);
        taskCodeText = findViewById(R.id.tv_task_code);
        taskNameText = findViewById(R.id.tv_task_name);
        descriptionText = findViewById(R.id.tv_descriptions);
        totalTimeLogText = findViewById(R.id.tv_total_time_log);

        siteNameText = findViewById(R.id.tv_site_name);
        repeatingSummaryText = findViewById(R.id.tv_repeating_summary);
        assignToText = findViewById(R.id.tv_assign_to);
        requiredFileButton = findViewById(R.id.btn_required_file);
        tagsChipGroup = findViewById(R.id.tags_chip_group);
        progressBar = findViewById(R.id.task_progress);
        progressText = findViewById(R.id.tv_task_progess);
        commentRecyclerView = findViewById(R.id.comment_recycler_view);
        addCommentButton = findViewById(R.id.btn_add_comment);
        totalCommentText = findViewById(R.id.tv_total_comment);

        startStopButton = findViewById(R.id.btn_start_stop_task);
        pauseResumeButton = findViewById(R.id.btn_pause_resume_task);
        userButtonLayout = findViewById(R.id.ll_user_button_state);
        findViewById(R.id.ll_scroll_view).setVisibility(View.GONE);
        addTimeLogButton = findViewById(R.id.btn_add_time_log);
        timeLogScroll = findViewById(R.id.ll_time_log_trail);
        timeLogExpandIcon = findViewById(R.id.iv_time_log_expandable);
        commentScroll = findViewById(R.id.ll_comment_scroll);
        commentExpandIcon = findViewById(R.id.iv_comment_expandable);

        audioFileNameText = findViewById(R.id.tv_audio_player_name);
        ProgressBar audioProgressBar = findViewById(R.id.audio_progress);
        playPauseIcon = findViewById(R.id.iv_play_pause);
        audioLayout = findViewById(R.id.ll_audio_layout);
        ratingBar = findViewById(R.id.rating);

        addAudioLayout = findViewById(R.id.ll_add_audio);
        sendAudioLayout = findViewById(R.id.ll_send_audio);
        viewAudioLayout = findViewById(R.id.ll_view_audio);
        recordAudioIcon = findViewById(R.id.iv_record_audio);
        recordingTimeText = findViewById(R.id.tv_recording_time);
        recordTimeText = findViewById(R.id.tv_record_time);
        audioCancelText = findViewById(R.id.tv_audio_cancel);
        sendAudioIcon = findViewById(R.id.iv_send_audio);
        audioNameText = findViewById(R.id.tv_audio_name);
        audioTimeText = findViewById(R.id.tv_audio_time);
        deleteAudioIcon = findViewById(R.id.iv_delete_audio);
    }

    /**
     * The activity itself is the click listener for these views; onClick tells them apart by view
     * id.
     */
    @Override
    public void setListeners() {
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        findViewById(R.id.iv_toolbar_back_icon).setOnClickListener(this);
        startStopButton.setOnClickListener(this);
        pauseResumeButton.setOnClickListener(this);
        addCommentButton.setOnClickListener(this);
        requiredFileButton.setOnClickListener(this);
        addTimeLogButton.setOnClickListener(this);
        timeLogExpandIcon.setOnClickListener(this);
        commentExpandIcon.setOnClickListener(this);
        playPauseIcon.setOnClickListener(this);
        audioCancelText.setOnClickListener(this);
        sendAudioIcon.setOnClickListener(this);
        deleteAudioIcon.setOnClickListener(this);

        // Press and hold to record: down starts and up or cancel stops. Returning true consumes
        // the down event, so the matching up event is still delivered to this listener.
        recordAudioIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        vibrator.vibrate(100);
                        startRecording();
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        vibrator.vibrate(100);
                        stopRecording();
                        return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_start_stop_task) {

            // If the offered action is IN_PROCESS, the task starts at once with progress 0. Any
            // other id is treated as completion, which is confirmed and then sent with progress
            // 100.
            if (startStopActionId == AppConstants.TaskStatus.IN_PROCESS.getValue()) {
                updateTaskStatus("", "", 0, false);

            } else {
                DialogUtils.showConfirmation(this, "Confirmation",
                        "Do you want to complete task?", "Yes", new Runnable() {
                            @Override
                            public void run() {
                                updateTaskStatus("", "",
                                        100, false);
                            }
                        }, "No", null, false);
            }

        } else if (v.getId() == R.id.btn_pause_resume_task) {

            // When the offered action is not PAUSE (RESUME, or 0 before the list loads), that id
            // is sent at once. A pause instead opens TaskDependencyFragment to collect input
            // first.
            if (pauseActionId != AppConstants.TaskStatus.PAUSE.getValue()) {

                pauseTask("", "");
            } else {
                //Pause
                TaskDependencyFragment dialog = new TaskDependencyFragment();
                dialog.show(getSupportFragmentManager(), "Pause task");
            }

        } else if (v.getId() == R.id.btn_add_comment) {

            AddCommentFragment dialog = AddCommentFragment.Companion.newInstance();
            dialog.show(getSupportFragmentManager(), "Add Comment");

        } else if (v.getId() == R.id.btn_required_file) {

            // Opens the dialog only when the loaded task has at least one attachment.
            if (taskDetail != null && taskDetail.getAttachments() != null) {

                if (taskDetail.getAttachments().size() > 0) {
                    showFilesDialog(taskDetail.getAttachments());
                }
            }
        } else if (v.getId() == R.id.btn_add_time_log) {

            // Reached only while the button is visible, which bindTaskDetail allows only after
            // taskDetail has been set.
            AddTimeLogFragment dialog = AddTimeLogFragment.Companion
                    .newInstance(taskDetail.getStartDate(), taskDetail.getProgress());
            dialog.show(getSupportFragmentManager(), "Add Time Log");
        } else if (v.getId() == R.id.iv_time_log_expandable) {

            // Expands when the section is currently hidden and collapses otherwise, so each tap
            // flips its state.
            Boolean expandFlag = timeLogScroll.getVisibility() != View.VISIBLE;

            toggleExpandable(expandFlag, timeLogExpandIcon, timeLogScroll);
        } else if (v.getId() == R.id.iv_comment_expandable) {

            Boolean expandFlag = commentScroll.getVisibility() != View.VISIBLE;

            toggleExpandable(expandFlag, commentExpandIcon, commentScroll);
        } else if (v.getId() == R.id.iv_play_pause) {

            // The header icon always plays the task's own audio, so index -1 keeps it apart from
            // the time-log rows.
            playbackUrl = audioFilePath;
            currentAudioIndex = -1;
            toggleAudioPlayback();
        } else if (v.getId() == R.id.tv_audio_cancel) {
            // Throws away the recording reference without deleting the cached file and goes back
            // to the record control.
            recordedFilePath = "";
            recordedFileName = "";
            addAudioLayout.setVisibility(View.VISIBLE);
            sendAudioLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.iv_send_audio) {

            // Uploads the recording through renameTask; the resulting server id, or a failure,
            // arrives in the getTitle observer.
            if (recordedFilePath != null && !recordedFilePath.isEmpty()) {
                loader.showProgress();
                viewModel.renameTask(recordedFileName, recordedFilePath);
            }
        } else if (v.getId() == R.id.iv_delete_audio) {
            // Unlike cancel, this also forgets the uploaded id, so later status updates carry no
            // audio reference.
            recordedFilePath = "";
            recordedFileName = "";
            uploadedFileId = "";
            addAudioLayout.setVisibility(View.VISIBLE);
            sendAudioLayout.setVisibility(View.GONE);
            viewAudioLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tv_assign_to) {

            // This listener is registered only when bindTaskDetail sees more than one assignee.
            NameListFragment dialog = NameListFragment.newInstance(taskDetail.getAssignees());
            dialog.show(getSupportFragmentManager(), "Name List");
        }
    }

    /**
     * Rotates the arrow to match and animates the section open or closed; returns the flag it was
     * given.
     */
    private Boolean toggleExpandable(Boolean expandFlag, ImageView arrow, ViewGroup v) {
        ViewAnimator.rotateArrow(arrow, expandFlag);

        if (expandFlag) {
            ViewAnimator.expand(v);
        } else {
            ViewAnimator.collapse(v);
        }

        return expandFlag;
    }

    @Override
    public void observeViewModel() {

        // Only a non-200 status is reported, as an error dialog; any response hides the progress
        // overlay.
        viewModel.getHistory().observe(this, new Observer<ApiResponse2>() {
            @Override
            public void onChanged(ApiResponse2 apiResponse2) {
                loader.hideProgress();
                if (apiResponse2.getStatusCode() != 200)
                    DialogUtils.showErrorDialog(TaskDetailsActivity.this, apiResponse2.getMessage());
            }
        });

        // A null detail hides the whole content area, while a non-null one is stored and bound.
        viewModel.getSummary().observe(this, new Observer<TaskDetail>() {
            @Override
            public void onChanged(TaskDetail taskDetail) {
                loader.hideProgress();
                if (taskDetail != null) {
                    findViewById(R.id.ll_scroll_view).setVisibility(View.VISIBLE);
                    TaskDetailsActivity.this.taskDetail = taskDetail;
                    bindTaskDetail(taskDetail);

                    if (showDialog) {
                        StartTaskFragment dialog = StartTaskFragment.newInstance(status);
                        dialog.show(getSupportFragmentManager(), "Start Task");
                        showDialog = false;
                    }
                } else {
                    findViewById(R.id.ll_scroll_view).setVisibility(View.GONE);
                }
            }
        });

        viewModel.getProjects().observe(this, new Observer<ArrayList<NextState>>() {
            @Override
            public void onChanged(ArrayList<NextState> nextStates) {

                // The field keeps the full NextState list for the positional handlers, and both
                // user buttons start hidden so stale ones from an earlier status do not stay on
                // screen.
                actions.clear();
                actions.addAll(nextStates);
                pauseResumeButton.setVisibility(View.GONE);
                startStopButton.setVisibility(View.GONE);

                if (callerType.equals("USER")) {

                    // For users, any list-style actions are emptied, and only the two dedicated
                    // buttons below represent the next states.
                    showActions(new ArrayList<>(), false);

                    if (nextStates.size() > 0) {

                        userButtonLayout.setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_audio).setVisibility(View.VISIBLE);
                        // Each id is matched against the known states. If the list holds both a
                        // pause and a resume, or both a completion and a start, the later entry
                        // sets the button's label and id.
                        for (int i = 0; i < nextStates.size(); i++) {

                            if (nextStates.get(i).getId() == AppConstants.TaskStatus.PAUSE.getValue()) {

                                pauseResumeButton.setVisibility(View.VISIBLE);
                                pauseActionId = nextStates.get(i).getId();
                                pauseResumeButton.setText(nextStates.get(i).getLabel());
                                pauseResumeButton.setIcon(getResources().getDrawable(R.drawable.pause_task));
                            } else if (nextStates.get(i).getId() == AppConstants.TaskStatus.RESUME.getValue()) {

                                pauseResumeButton.setVisibility(View.VISIBLE);
                                pauseActionId = nextStates.get(i).getId();
                                pauseResumeButton.setText(nextStates.get(i).getLabel());
                                pauseResumeButton.setIcon(getResources().getDrawable(R.drawable.resume_task));
                            } else if (nextStates.get(i).getId() == AppConstants.TaskStatus.COMPLETED.getValue() || nextStates.get(i).getId() == AppConstants.TaskStatus.IN_PROCESS.getValue()) {

                                startStopButton.setVisibility(View.VISIBLE);
                                startStopActionId = nextStates.get(i).getId();
                                startStopButton.setText(nextStates.get(i).getLabel());
                            }
                        }

                    } else {
                        // With no next states, the buttons and the recording area are hidden, so
                        // no update can be sent from this screen.
                        userButtonLayout.setVisibility(View.GONE);
                        findViewById(R.id.ll_audio).setVisibility(View.GONE);
                    }
                } else {
                    boolean isApprover = callerType.equals("APPROVER");
                    try {
                        if (isApprover) {
                            // This local list shadows the field. It holds only the labels, in the
                            // same order as the field's NextState entries, which onZoom, onPosted
                            // and onEdit read by position.
                            ArrayList<String> actions = new ArrayList<>();
                            for (NextState nextState : nextStates) {
                                actions.add(nextState.getLabel());
                            }

                            showActions(actions, false);
                        } else {

                            showActions(new ArrayList<>(), false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        });

        // On success, sets the shared refreshRequired flag, drops all recorded and uploaded audio
        // state, resets the audio controls and reloads the task. Failures show the server message
        // and keep the recording so it can be sent again.
        viewModel.getSync().observe(this, new Observer<ApiResponse2>() {
            @Override
            public void onChanged(ApiResponse2 apiResponse2) {
                loader.hideProgress();
                if (apiResponse2.getStatusCode() == 200) {

                    AppConstants.refreshRequired = true;
                    Toast.makeText(TaskDetailsActivity.this, "Task Updated Successfully", Toast.LENGTH_SHORT).show();
                    recordedFilePath = "";
                    recordedFileName = "";
                    uploadedFileId = "";
                    addAudioLayout.setVisibility(View.VISIBLE);
                    sendAudioLayout.setVisibility(View.GONE);
                    viewAudioLayout.setVisibility(View.GONE);
                    viewModel.createPlan(callerType,
                            taskId, taskHeaderId, taskSubHeaderId);
                } else {
                    DialogUtils.showErrorDialog(TaskDetailsActivity.this, apiResponse2.getMessage());
                }

            }
        });

        // Refills the shared list in place and redraws all rows.
        viewModel.getProjectList().observe(this, new Observer<ArrayList<TimeLog>>() {
            @Override
            public void onChanged(ArrayList<TimeLog> timeLogArrayList) {

                timeLogs.clear();
                timeLogs.addAll(timeLogArrayList);
                timeLogAdapter.notifyDataSetChanged();
            }
        });

        // Shows the count in brackets, for example "(3)" for three comments, and hides the comment
        // header when the list is empty.
        viewModel.getPlans().observe(this, new Observer<ArrayList<CommentItem>>() {
            @Override
            public void onChanged(ArrayList<CommentItem> planResponse) {

                comments.clear();
                comments.addAll(planResponse);
                commentAdapter.notifyDataSetChanged();
                totalCommentText.setText("(" + comments.size() + ")");

                if (comments.size() > 0) {
                    findViewById(R.id.comment_header_1).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.comment_header_1).setVisibility(View.GONE);
                }

            }
        });

        // Reloads the task only on a 200 response; any other result just hides the progress
        // overlay.
        viewModel.getStatus().observe(this, new Observer<ApiResponse2>() {
            @Override
            public void onChanged(ApiResponse2 apiResponse2) {
                loader.hideProgress();
                if (apiResponse2.getStatusCode() == 200) {

                    viewModel.createPlan(callerType,
                            taskId, taskHeaderId, taskSubHeaderId);
                }
            }
        });

        viewModel.getTitle().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String result) {
                loader.hideProgress();
                // Upload failure covers null, empty, and the literal texts "Failed" and "null".
                // Any other string is taken as the uploaded file's id.
                if ((result != null && !result.isEmpty() && result.equals("Failed"))
                || (result != null && !result.isEmpty() && result.equals("null"))
                        || result == null || result.isEmpty()) {
                    uploadedFileId = "";
                    Toast.makeText(TaskDetailsActivity.this, "File upload failed", Toast.LENGTH_SHORT).show();
                } else {
                    // Switches from the send controls to the uploaded-audio view, labelled with
                    // the file name and the recording length shown on screen.
                    uploadedFileId = result;
                    sendAudioLayout.setVisibility(View.GONE);
                    viewAudioLayout.setVisibility(View.VISIBLE);
                    audioNameText.setText(recordedFileName);
                    audioTimeText.setText(recordingTimeText.getText().toString().trim());
                }
            }
        });
    }

    /**
     * ASSIGNED, Updated and DRAFT open the edit screen with the current next states and task.
     * CLOSED asks for confirmation and sends the closed status with a rating of 0. APPROVED asks
     * for confirmation and then a rating. Any other id does nothing.
     */
    private void handleStatusAction(int id) {
        if (id == AppConstants.TaskStatus.ASSIGNED.getValue() ||
                id == AppConstants.TaskStatus.Updated.getValue() ||
                id == AppConstants.TaskStatus.DRAFT.getValue()) {

            Intent intent = AdminAddTaskActivity.Companion
                    .createIntent(this, actions,
                            taskDetail, true, "", "");
            startActivity(intent);
        } else if (id == AppConstants.TaskStatus.CLOSED.getValue()) {

            Runnable okCallback = new Runnable() {
                @Override
                public void run() {

                    loader.showProgress();
                    // Sends the current task name and employee id with the new status, so the
                    // details must already have been loaded.
                    viewModel.updatePlan(taskId,
                           taskDetail.getTaskName(),
                            "" + AppConstants.TaskStatus.CLOSED.getValue(),
                            taskDetail.getEmployeeId(),
                            taskHeaderId,
                            0.0f);
                }
            };
            DialogUtils.showConfirmation(this, "Confirmation",
                    "Do you want to close task?", "Yes", okCallback,
                    "No", null, false);
        } else if (id == AppConstants.TaskStatus.APPROVED.getValue()) {

            Runnable okCallback = new Runnable() {
                @Override
                public void run() {

                    approveTask();
                }
            };
            DialogUtils.showConfirmation(this, "Confirmation",
                    "Do you want to approve task?", "Yes", okCallback,
                    "No", null, false);
        }
    }

    /**
     * Handles the second entry of actions; this needs at least two next states.
     */
    @Override
    public void onPosted(String comment) {

        handleStatusAction(actions.get(1).getId());
    }

    /**
     * Handles the third entry of actions; this needs at least three next states.
     */
    @Override
    public void onEdit(String occurrence) {

        handleStatusAction(actions.get(2).getId());
    }

    /**
     * Handles the first entry of actions; this needs a non-empty list.
     */
    @Override
    public void onZoom(String occurrence) {

        handleStatusAction(actions.get(0).getId());
    }

    private void bindTaskDetail(TaskDetail task) {

        statusText.setText(AppConstants.TaskStatus.labelOf(task.getStatusId()));

        status = task.getStatus();

        // Time logging is offered only for in-process or overdue tasks that are not at 100 percent
        // progress, for example an overdue task at 60 percent.
        if ((status == AppConstants.TaskStatus.IN_PROCESS.getValue() || status == AppConstants.TaskStatus.OVERDUE.getValue()) && task.getProgress() != 100) {
            addTimeLogButton.setVisibility(View.VISIBLE);
            findViewById(R.id.vv_time_log).setVisibility(View.VISIBLE);
        } else {
            addTimeLogButton.setVisibility(View.GONE);
            findViewById(R.id.vv_time_log).setVisibility(View.GONE);
        }

        // The colour is applied only when the text is present and is not the literal "null". A
        // string that Color.parseColor cannot read throws, is caught, and leaves the default
        // colours.
        if (task.getStatusColor() != null &&
                !task.getStatusColor().isEmpty()&&
                !task.getStatusColor().equalsIgnoreCase("null")) {
            try {
                statusText.setTextColor(Color.parseColor(task.getStatusColor()));
                statusIcon.setColorFilter(Color.parseColor(task.getStatusColor()), PorterDuff.Mode.MULTIPLY);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        priorityText.setText(task.getPriority());

        // For example 2 hours and 30 minutes reads "2 Hrs 30 mins".
        durationText.setText(task.getDurationHours() + " Hrs " +
                task.getDurationMinutes() + " mins");

        taskCodeText.setText(task.getTaskCode());
        taskNameText.setText(task.getTaskName());
        descriptionText.setText(StringUtils.sanitize(task.getDescription()));
        siteNameText.setText(taskHeaderName + ">" + taskSubHeaderName);
        ratingBar.setRating(task.getRating());

        repeatingSummaryText.setText(StringUtils.sanitize(task.getRepeatingSummary()));

        // One assignee shows that name alone. Three assignees show the first name plus a coloured
        // "+2 more" rendered as HTML, and the label then opens the full name list.
        if (task.getAssignees().size() > 0) {
            if (task.getAssignees().size() == 1) {
                assignToText.setText(task.getAssignees().get(0).getName());
            } else {
                String text = task.getAssignees().get(0).getName() +
                        "<font color='#0A8BFA'>" + " +" + (task.getAssignees().size() - 1) + " more" +
                        "</font>";

                assignToText.setText(Html.fromHtml(text));
                assignToText.setOnClickListener(this);
            }
        } else {
            assignToText.setText("_");
        }

        // The button shows only the first attachment's name; tapping it lists all of them.
        if (task.getAttachments().size() > 0) {
            requiredFileButton.setText(task.getAttachments().get(0).getFileName());
        } else {
            requiredFileButton.setText("No File");
        }
        // progressBar takes the same integer, so it is assumed to be on a 0 to 100 scale.
        progressText.setText("Progress so for (" + task.getProgress() + "%)");
        progressBar.setProgress(task.getProgress());
        showTags(task.getTags());

        totalTimeLogText.setText(task.getDurationHours() + " Hrs " +
                task.getDurationMinutes() + " mins");

        audioFilePath = task.getAudioFile();

        if (audioFilePath != null && !audioFilePath.isEmpty()) {
            audioLayout.setVisibility(View.VISIBLE);
            // Shows only the part after the last slash, for example "a/b/note.m4a" gives
            // "note.m4a". A value without a slash is shown whole, because lastIndexOf returns -1.
            String fileName = audioFilePath.substring(audioFilePath.lastIndexOf("/") + 1);
            audioFileNameText.setText("Audio File: " + fileName);
        } else {
            audioLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Removing all chips first means that rebinding after each reload does not duplicate the tags.
     */
    private void showTags(ArrayList<String> tags) {
        tagsChipGroup.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            String tagTxt = tags.get(i);

            Chip chip = new Chip(this);
            // Converts 2 dp to pixels for the current screen, for example 6 px at a density of 3.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    2,
                    getResources().getDisplayMetrics());

            chip.setPadding(padding, padding, padding, padding);
            chip.setText(tagTxt);
            chip.setTextSize(12);
            chip.setTextColor(getResources().getColor(R.color.colorWhite));
            chip.setChipBackgroundColor(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            tagsChipGroup.addView(chip);
        }

    }

    /**
     * RECORD_AUDIO must already be granted, and WRITE_EXTERNAL_STORAGE too below Android Q. Otherwise
     * the permissions are requested and this press records nothing, so the user has to press again after granting them.
     */
    private void startRecording() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            // AAC at 48 kbps on API 16 and later, and AMR-NB otherwise; both write into an MPEG-4
            // container at 16 kHz.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mediaRecorder.setAudioEncodingBitRate(48000);
            } else {
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                mediaRecorder.setAudioEncodingBitRate(64000);
            }
            mediaRecorder.setAudioSamplingRate(16000);

            recordedFile = createAudioFile();
            // Makes sure the cache directory exists before the recorder opens the output path.
            recordedFile.getParentFile().mkdirs();
            mediaRecorder.setOutputFile(recordedFile.getAbsolutePath());

            try {
                mediaRecorder.prepare();
                mediaRecorder.start();
                // The start time is taken only after start succeeds, so the timer measures actual
                // recording.
                recordStartTime = SystemClock.elapsedRealtime();
                handler.postDelayed(amplitudeUpdater, 100); // start updating the UI
                Log.d("Voice Recorder", "started recording to " + recordedFile.getAbsolutePath());
                recordingTimeText.setVisibility(View.VISIBLE);
            } catch (IOException e) {
                Log.e("Voice Recorder", "prepare() failed " + e.getMessage());
                mediaRecorder.release();
                mediaRecorder = null;
            }
        } else {
            // Request the necessary permissions
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, permissionRequestCode);
        }
    }

    /**
     * Formats elapsed time as zero-padded minutes and seconds, for example 75,300 ms gives minutes
     * 1 and seconds 15, shown as "01:15".
     */
    private void updateRecordingTime() {
        long time = recordStartTime >= 0 ? (SystemClock.elapsedRealtime() - recordStartTime) : 0;
        int minutes = (int) (time / 60000);
        int seconds = (int) (time / 1000) % 60;
        int milliseconds = (int) (time / 100) % 10;

        // Update recording time text view
        String recordingTime = (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds);
        recordingTimeText.setText(recordingTime);

        if (mediaRecorder != null) {
            amplitudes[amplitudeIndex] = mediaRecorder.getMaxAmplitude();
            // Writes one sample per tick and wraps the index, so the buffer always holds the most
            // recent 100 samples, about 10 seconds.
            amplitudeIndex = (amplitudeIndex >= amplitudes.length - 1) ? 0 : amplitudeIndex + 1;
        }

    }

    /**
     * Runs only if a recorder is active, so a touch that never started recording does nothing
     * here.
     */
    protected void stopRecording() {
        try {
            if (mediaRecorder != null) {
                recordingTimeText.setVisibility(View.GONE);
                handler.removeCallbacks(amplitudeUpdater);
                // MediaRecorder.stop throws if no valid audio was captured, for example after a
                // very short tap. The catch then releases the recorder, and the recording is not
                // kept.
                mediaRecorder.stop();
                mediaRecorder.release();
                mediaRecorder = null;
                recordStartTime = 0;
                // If record file success done then file will be exist.
                if (recordedFile.exists()) {
                    recordedFilePath = recordedFile.getAbsolutePath();
                    recordedFileName = recordedFile.getName();
                    Toast.makeText(this, "Recording Stop " + recordedFilePath, Toast.LENGTH_SHORT).show();
                    sendAudioLayout.setVisibility(View.VISIBLE);
                    addAudioLayout.setVisibility(View.GONE);
                    // Freezes the last displayed duration, which the uploaded-audio view later
                    // copies.
                    recordTimeText.setText(recordingTimeText.getText().toString().trim()); // Stop record time
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }
    }

    /**
     * Sends the status with the create flag set, attaching whatever recording name and upload id
     * are currently held.
     */
    public void submitTaskWithFile(String summary, String status, String remark, String owner) {
        loader.showProgress();
        viewModel.updateTask(taskId, summary,
                "", "", remark, owner, status,
                true, recordedFileName, uploadedFileId);
    }

    /**
     * Uploads the given attachments and remark against the sub-header and task ids.
     */
    public void uploadFiles(ArrayList<Attachment> files, String remark) {

        loader.showProgress();
        viewModel.syncContacts(files,
                remark, taskSubHeaderId, taskId);
    }

    public void pauseTask(String remark, String owner) {

        hideKeyboard();

        loader.showProgress();
        // The stored pause or resume id is sent as the state, so this acts correctly only after
        // the next states have been loaded.
        viewModel.updateTask(taskId, remark, "" + pauseActionId,
                owner, "",
                "", null, false, recordedFileName,
                uploadedFileId);           //Pause
    }

    /**
     * status here is the progress value, 0 when starting and 100 when completing, while
     * startStopActionId supplies the target state.
     */
    public void updateTaskStatus(String summary, String remark, int status, boolean callCreate) {

        loader.showProgress();
        viewModel.updateTask(taskId, summary,
                "" + startStopActionId,
                remark, "", "", "" + status,
                callCreate, recordedFileName,
                uploadedFileId);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Only a player that is currently sounding is released here; a paused one is kept until
        // onDestroy.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player and recorder and stops the timer ticks, so nothing keeps running
        // after the activity is gone.
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        handler.removeCallbacks(amplitudeUpdater);
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * Builds a fresh dialog on each call. Tapping a file starts its download and closes the
     * dialog.
     */
    private void showFilesDialog(ArrayList<Attachment> files) {
        AlertDialog.Builder builder = new AlertDialog.Builder(TaskDetailsActivity.this, com.gardavik.demohrm.R.style.MaterialDialog);
        builder.setTitle("Files");
        builder.setCancelable(true);
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.layout_files_dialog, null);
        builder.setView(dialogLayout);
        RecyclerView recyclerView = dialogLayout.findViewById(R.id.recycler_files);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new FileListAdapter(2, files, new FileListAdapter.OnFileItemClickListener() {

            @Override
            public void onItemClick(Attachment selectedItem) {
                if (selectedItem != null) {
                    try {
                        LogUtils.debug(TAG + ".initialiseViewerDialog: ", "filePath = " + selectedItem.getFilePath() + "\nfileName = " + selectedItem.getFileName());
                        downloadFile(selectedItem);
                        filesDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));

        filesDialog = builder.create();
        filesDialog.show();
    }

    /**
     * Saves into a fixed folder under external storage and creates it on first use. The mkdirs
     * result is only logged, so the download is still attempted if creation fails.
     */
    private void downloadFile(Attachment file) {
        File folder = Environment.getExternalStorageDirectory();
        File directory = new File(folder, "ExampleSoft");

        if (!directory.exists()) {
            Log.e("AsyncHttpClient", directory.mkdirs() ? "Directory created" : "Directory not created");
        }

        File desFile = new File(directory, file.getFileName());
        // The file name comes from the server; a name such as "../x" that resolves outside the
        // folder is rejected before any download starts.
        if (!isInsideDirectory(directory, desFile)) {
            Log.e("FileDownload", "Invalid file name: " + file.getFileName());
            return;
        }

        FileDownloader.getInstance().download("TaskDetailsFile", file.getFilePath(),
                desFile,
                new ProgressListener() {
                    @Override
                    public void onFinish(String filePath) {
                        // onFinish moves to the UI thread before touching views.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loader.hideProgress();
                                Log.d("FileDownload", "onComplete");
                                Toast.makeText(TaskDetailsActivity.this, "File downloaded", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onMessage(String msg) {
                        loader.hideProgress();
                        Log.d("FileDownload", "Error->" + msg);
                        downloading = false;
                    }

                    @Override
                    public void onProgress(long progressPercentage) {
                        Log.d("FileDownload", "Progress->" + progressPercentage);

                    }

                    @Override
                    public void onStart() {
                        loader.showProgress();

                        downloading = true;
                    }
                });
    }

    /**
     * Compares canonical paths, so ".." segments and links are resolved first. The trailing
     * separator stops a sibling folder with a longer name, such as "DirX" next to "Dir", from
     * passing the prefix test. Any resolution error counts as outside.
     */
    private static boolean isInsideDirectory(File directory, File target) {
        try {
            String base = directory.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Asks for a rating first; the approved status is sent only with the value the dialog returns.
     */
    private void approveTask() {

        FloatListener callback = new FloatListener() {
            @Override
            public void onFloatValue(float value) {

                loader.showProgress();
                viewModel.updatePlan(taskId,
                        taskDetail.getTaskName(),
                        "" + AppConstants.TaskStatus.APPROVED.getValue(),
                        taskDetail.getEmployeeId(),
                        taskHeaderId,
                        value);
            }
        };
        DialogUtils.showRatingDialog(this, callback);
    }
}
