/*
 * Shows one chat thread, either a group chat or a one-to-one chat tied to a task, and keeps it in
 * step with the view model through polling and LiveData observers. onCreate reads the launch
 * extras, builds the list, asks the view model for stored messages and the last stored message id,
 * then starts a timer that every 40 seconds posts a fetch and a read-status update onto the main
 * thread. Entries delivered by the view model go through appendMessages, which adds day separators
 * and either appends newer messages at the bottom or puts an older page in front. The flags
 * isLoadingOlder and isFetchingOlder are set by the scroll listener and cleared when entries
 * arrive, and they decide which direction each fetch and the following reload take. lastMessageId
 * and previousMessageId carry the paging anchors between these calls.
 */
package com.gardavik.activities.taskmanagement.user;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.adapters2.ChatAdapter;
import com.gardavik.demohrm.R;
import com.gardavik.diesel.ChatMessage;
import com.gardavik.fragments.PhotoDialogFragment;
import com.gardavik.model.MessageSyncResult;
import com.gardavik.network2.MessageRepository;
import com.gardavik.ui.task.TimerViewModel;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DateUtils2;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.StringUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.HttpsURLConnection;

public class TaskChatActivity extends BaseErpActivity
        implements PopupMenu.OnMenuItemClickListener {
    private ChatAdapter chatAdapter;

    private RecyclerView chatRecyclerView;

    private ImageView sendButton;
    private EditText messageInput;
    /**
     * The one list shared with ChatAdapter and every observer. It holds real messages mixed with
     * synthetic date-separator entries, so adapter positions are not message indexes.
     */
    private ArrayList<ChatMessage> messages;

    /**
     * Keys for the launch extras. createIntent writes them and readIntentExtras reads them back,
     * so the two must use the same names.
     */
    private static String EXTRA_GROUP_ID = "GROUP_ID";
    private static String EXTRA_RECEIVER_ID = "RECEIVER_ID";
    private static String EXTRA_TASK_ID = "TASK_ID";
    private static String EXTRA_NAME = "NAME";
    private static String EXTRA_IS_GROUP_CHATTING = "IS_GROUP_CHATTING";
    private static String EXTRA_PROFILE_IMAGE_URL = "PROFILE_IMAGE_URL";

    private static String EXTRA_EMP_CODE = "EMP_CODE";
    private long groupId;
    private long receiverId;
    private String logTag = TaskChatActivity.class.getCanonicalName();

    /**
     * Set when the top is reached so that the scroll listener sends only one older-page request.
     * It stays set until the next entries arrive.
     */
    private Boolean isLoadingOlder = false;

    /**
     * Anchor for fetching newer messages. It is set from the last message of each newer batch and
     * overwritten by the id that getElapsed reports.
     */
    private long lastMessageId = 0;
    /**
     * Id of the topmost real message at the time an older page was requested. It anchors that
     * fetch and the delayed reload that follows it.
     */
    private long previousMessageId = 0;

    private ImageView profileImage;
    /**
     * True while an older page is being fetched. appendMessages then prepends instead of
     * appending, and the reload in observeViewModel asks for older messages.
     */
    private boolean isFetchingOlder = false;

    private String chatName = null;
    private String profileImageUrl = "";

    private TimerViewModel viewModel;
    private String taskId = "";
    private boolean isGroupChat = false;
    private LinearLayoutManager layoutManager;

    /**
     * A missing extra yields 0, false or null. taskId and profileImageUrl can therefore end up
     * null even though their fields start as empty strings.
     */
    private void readIntentExtras() {
        groupId = getIntent().getIntExtra(EXTRA_GROUP_ID, 0);
        receiverId = getIntent().getIntExtra(EXTRA_RECEIVER_ID, 0);
        chatName = getIntent().getStringExtra(EXTRA_NAME);
        taskId = getIntent().getStringExtra(EXTRA_TASK_ID);
        isGroupChat = getIntent().getBooleanExtra(EXTRA_IS_GROUP_CHATTING, false);
        getIntent().getStringExtra(EXTRA_EMP_CODE);
        profileImageUrl = getIntent().getStringExtra(EXTRA_PROFILE_IMAGE_URL);
    }

    /**
     * chatType is stored under the group-id key and userId under the receiver-id key, so the chat
     * screen reads them back as groupId and receiverId.
     */
    public static Intent createIntent(Context context, int chatType, int userId, String taskId,
                                      String name, boolean isGroupChatting, String empCode, String profileImageUrl) {
        Intent intent = new Intent(context, TaskChatActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, chatType);
        intent.putExtra(EXTRA_RECEIVER_ID, userId);
        intent.putExtra(EXTRA_TASK_ID, taskId);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_IS_GROUP_CHATTING, isGroupChatting);
        intent.putExtra(EXTRA_EMP_CODE, empCode);
        intent.putExtra(EXTRA_PROFILE_IMAGE_URL, profileImageUrl);
        return intent;
    }

    /**
     * An empty batch changes nothing. In the newer direction, day grouping continues from the last
     * entry shown, so a day already on screen gets no second separator. For example, if the list
     * ends on 03 May and the batch holds two 03 May messages and one from 04 May, only a 04 May
     * separator is added, just before the third message.
     */
    private void appendMessages(List<ChatMessage> list) {
        if (list.size() > 0) {
            if (!isFetchingOlder) {
                String lastAddedDate = "";
                ArrayList<ChatMessage> tempList = new ArrayList<>();
                if (messages.size() > 0) {
                    lastAddedDate =
                            DateUtils2.formatDate(messages.get(messages.size() - 1).getCreatedAt(), "dd MMM, yyyy");
                }

                // A separator is inserted whenever the message's day differs from the previous
                // one.
                for (int i = 0; i < list.size(); i++) {
                    String tempDate = DateUtils2.formatDate(list.get(i).getCreatedAt(), "dd MMM, yyyy");
                    if (!lastAddedDate.equalsIgnoreCase(tempDate)) {
                        // Add Date Separator.
                        ChatMessage dateSeparator = new ChatMessage();
                        dateSeparator.setDateSeparator(true);
                        dateSeparator.setDateText(tempDate);
                        tempList.add(dateSeparator);
                        lastAddedDate = tempDate;
                    }
                    tempList.add(list.get(i));
                }

                messages.addAll(tempList);
                chatAdapter.notifyDataSetChanged();

                // Jumps to the newest entry so that freshly appended messages are in view.
                chatRecyclerView.scrollToPosition(messages.size() - 1);

                // The batch's last message id becomes the anchor for the next fetch of newer
                // messages.
                lastMessageId = list.get(list.size() - 1).getMessageId();

                Log.d(logTag, "Last Message Id " +
                        lastMessageId);
            } else {
                // lastAddedDate starts empty here, so the older page always opens with its own
                // separator whatever its first day is.
                String lastAddedDate = "";
                ArrayList<ChatMessage> tempList = new ArrayList<>();
                String headDate = "";
                if (messages.size() > 1) {
                    // The head entry is a date separator, so the day shown at the top is taken
                    // from the message after it. The batch always starts with its own separator.
                    headDate =
                            DateUtils2.formatDate(messages.get(1).getCreatedAt(), "dd MMM, yyyy");
                }

                for (int i = 0; i < list.size(); i++) {
                    String tempDate = DateUtils2.formatDate(list.get(i).getCreatedAt(), "dd MMM, yyyy");
                    if (!lastAddedDate.equalsIgnoreCase(tempDate)) {
                        // Add Date Separator.
                        ChatMessage dateSeparator = new ChatMessage();
                        dateSeparator.setDateSeparator(true);
                        dateSeparator.setDateText(tempDate);
                        tempList.add(dateSeparator);
                        lastAddedDate = tempDate;
                    }
                    tempList.add(list.get(i));
                }

                // If the page ends on the day the list already starts with, the list's leading
                // separator is removed so that the day keeps a single header. For example, if the
                // page ends on 02 May and messages[1] is from 02 May, the old 02 May header at
                // index 0 goes and the page's own header stays on top.
                if (headDate.equalsIgnoreCase(lastAddedDate)) {
                    messages.remove(0);
                    chatAdapter.notifyItemRemoved(0);
                }
                // A range notification at index 0 updates only the inserted rows instead of
                // rebinding the whole list.
                messages.addAll(0, tempList);
                chatAdapter.notifyItemRangeInserted(0, tempList.size());
            }
        }
    }

    /**
     * Runs on every scroll. Once the first row is visible and no older request is pending, it
     * switches to the older direction and asks for messages before the topmost one.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

            if (messages.size() > 0) {
                if (firstVisiblePosition == 0 && !isLoadingOlder) {
                    Log.d("TaskChatActivity", "onScroll called for top");
                    isLoadingOlder = true;
                    isFetchingOlder = true;
                    // The top entry is usually a date separator. When its id reads 0, the id of
                    // the message below it is used as the anchor instead.
                    previousMessageId = messages.get(0).getMessageId();

                    if (previousMessageId == 0 && messages.size() > 1) {
                        previousMessageId = messages.get(1).getMessageId();
                    }

                    Log.d(logTag, "Previous Message Id->" + previousMessageId);

                    viewModel.fetchMessages(taskId, groupId, receiverId, 0, isFetchingOlder, previousMessageId);

                }
            }
        }
    };

    /**
     * setStackFromEnd fills the list from the bottom, so a short conversation sits next to the
     * input field.
     */
    private void initChatRecyclerView() {
        chatAdapter = new ChatAdapter(this, messages, isGroupChat);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        chatRecyclerView.setLayoutManager(layoutManager);
        chatRecyclerView.setAdapter(chatAdapter);
        chatRecyclerView.addOnScrollListener(scrollListener);

        chatRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {
                // When the view's bottom edge moves up and the view gets shorter, the list scrolls
                // back to its last item after 100 ms. Without this the newest rows would be hidden
                // below the new edge.
                if (bottom < oldBottom) {
                    chatRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            chatRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
                        }
                    }, 100);
                }
            }
        });

    }

    /**
     * A Timer runs on its own thread, so each tick only posts pollRunnable to handler, and the
     * work itself runs on the thread that created handler.
     */
    private Timer pollTimer;
    /**
     * Serves as both the first delay and the period, so the first poll comes 40 s after
     * startPolling.
     */
    private int pollIntervalMs = 40000;

    private Handler handler;
    private Runnable pollRunnable;

    /**
     * Any running timer is cancelled first. As a result, the calls from both onCreate and onResume
     * still leave exactly one timer.
     */
    private void startPolling() {

        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }

        if (pollTimer == null) {
            pollTimer = new Timer();
            pollTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(pollRunnable);
                }
            }, pollIntervalMs, pollIntervalMs);
        }
    }

    /**
     * Does nothing when no timer is running.
     */
    private void stopPolling() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    @Override
    public void observeViewModel() {
        // After each emission it waits 500 ms, then reloads in the direction that isFetchingOlder
        // selects. The flag is read when the delayed task runs, not when the value arrived.
        viewModel.getRunning().observe(this, aBoolean -> {
            Log.d("Message Repo", "Get Message After Insert" + lastMessageId);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFetchingOlder) {
                        viewModel.loadOlderMessages(taskId, groupId, receiverId, previousMessageId);
                    } else {
                        viewModel.loadMessages(taskId, groupId, receiverId, lastMessageId);
                    }
                }
            }, 500);
        });
        // The emitted value becomes lastMessageId and starts a fetch. When StringUtils.token is
        // null or empty, it logs in through AppHelper first and fetches from the login callback.
        viewModel.getElapsed().observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long elapsed) {
                Log.d(logTag, "Last Message Id From DB->" + elapsed);
                lastMessageId = elapsed;
                if (StringUtils.token != null && !StringUtils.token.isEmpty()) {
                    Log.d("Message Repo", "Get Message Api Starting");

                    viewModel.fetchMessages(taskId, groupId, receiverId, 0, isFetchingOlder, lastMessageId);
                } else {
                    AppHelper.login(TaskChatActivity.this, new AppHelper.LoginCallback() {
                        @Override
                        public void onTokenReceived(String s) {
                            viewModel.fetchMessages(taskId, groupId, receiverId, 0, isFetchingOlder, lastMessageId);
                        }

                        @Override
                        public void onLoginFailed(String e) {
                            // On login failure no fetch is made; only the error is shown.
                            DialogUtils.showErrorDialog(TaskChatActivity.this, e);
                        }
                    });
                }
            }
        });
        viewModel.getEntries().observe(this, new Observer<List<ChatMessage>>() {
            @Override
            public void onChanged(List<ChatMessage> chatMessageList) {
                Log.d(logTag, "Messages Size " + chatMessageList.size());
                if (messages.size() == 0) {
                    messages.clear();
                }
                appendMessages(chatMessageList);
                // The flags are cleared only after appendMessages, which still reads
                // isFetchingOlder to choose the direction. Clearing them lets the scroll listener
                // request the next older page.
                isFetchingOlder = false;
                isLoadingOlder = false;
            }
        });

        viewModel.getNote().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Only the value "200" triggers another fetch, of the newer messages, the sent one
                // among them, even while an older page is still loading.
                if (s.equals(String.valueOf(HttpsURLConnection.HTTP_OK))) {
                    isFetchingOlder = false;
                    viewModel.fetchMessages(taskId, groupId, receiverId, 0, isFetchingOlder, lastMessageId);
                }
            }
        });

        // On success, every entry whose id is at or below lastReadId gets read status 1. For
        // example, lastReadId 57 marks ids 55, 56 and 57 but not 58. A result of 0 or less changes
        // nothing.
        viewModel.getStats().observe(this, new Observer<MessageSyncResult>() {
            @Override
            public void onChanged(MessageSyncResult result) {
                long maxMessageId = result.getLastReadId();

                if (result.isSuccess()) {
                    if (maxMessageId > 0) {
                        for (int i = 0; i < messages.size(); i++) {
                            if (messages.get(i).getMessageId() <= maxMessageId) {
                                messages.get(i).setReadStatus(1);
                            }
                        }
                        chatAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Retry
                    viewModel.updateReadStatus(taskId, groupId, receiverId);
                }
            }
        });
    }

    @Override
    public void initViews() {
        chatRecyclerView = findViewById(R.id.chat_recycler_view);
        messageInput = (EditText) findViewById(R.id.et_message);
        sendButton = (ImageView) findViewById(R.id.iv_send_message);
    }

    /**
     * messages is created here and nowhere else. initChatRecyclerView hands this same instance to
     * the adapter. profileImage is assigned only in setupToolbar, which must have run before this
     * method.
     */
    @Override
    public void setListeners() {
        new HashMap<>();
        messages = new ArrayList<>();
        sendButton.setOnClickListener(this);
        profileImage.setOnClickListener(this);
    }

    /**
     * Views with no case here, such as the back icon, get only the handling in super.onClick.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_send_message:
                // Blank or whitespace-only input is ignored. The trimmed text is sent and the
                // field is cleared, but the message is not added to messages here; the list
                // changes only through the observers.
                if (!messageInput.getText().toString().trim().isEmpty()) {
                    viewModel.sendMessage(taskId, groupId, receiverId, messageInput.getText().toString().trim());
                    messageInput.setText("");
                }
                break;
            case R.id.iv_menu:
                PopupMenu popup = new PopupMenu(this, findViewById(R.id.iv_menu));
                popup.setOnMenuItemClickListener(this);
                popup.inflate(R.menu.chat_menu);
                popup.show();
                break;
            case R.id.iv_profile:
                // The literal string "null" counts as no image, the same as null or empty.
                if (profileImageUrl != null && !profileImageUrl.isEmpty() && !profileImageUrl.equalsIgnoreCase("null")) {
                    DialogFragment dialogFragment = new PhotoDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("PATH", profileImageUrl);
                    bundle.putString("TYPE", "1");
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(getFragmentManager(), "ImagePreview");
                } else {
                    Toast.makeText(this, "Profile Image Not Available", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * Extras are read before the list and view model calls, because those calls use taskId,
     * groupId and receiverId. lastMessageId is still 0 when loadMessages is first called;
     * loadLastMessageId then supplies the real anchor through the getElapsed observer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = ViewModelProviders.of(this, new TimerViewModel.TimerViewModelFactory(new MessageRepository(this))).get(TimerViewModel.class);

        readIntentExtras();

        setContentView(R.layout.activity_chat_task);
        initChatRecyclerView();
        viewModel.initChat(taskId, groupId, receiverId);

        Log.d("Message Repo", "Get Message DB Starting");
        viewModel.loadMessages(taskId, groupId, receiverId, lastMessageId);

        viewModel.loadLastMessageId(taskId, groupId, receiverId);

        // handler is created here on the main thread before startPolling, because the timer thread
        // posts pollRunnable to it.
        handler = new Handler();
        pollRunnable = new Runnable() {
            @Override
            public void run() {
                // Each tick fetches in the direction isFetchingOlder currently holds, then
                // refreshes the read status.
                viewModel.fetchMessages(taskId, groupId, receiverId, 0, isFetchingOlder, lastMessageId);
                viewModel.updateReadStatus(taskId, groupId, receiverId);
            }
        };

        startPolling();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPolling();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // Empties the shown list at once and asks the view model to clear the stored chat.
            // Other items return false and are not consumed.
            case R.id.item_clear_chat:
                messages.clear();
                chatAdapter.notifyDataSetChanged();
                viewModel.clearChat(taskId, groupId, receiverId);
                return true;
        }
        return false;
    }

    /**
     * Polling runs only while the screen is in the foreground: it stops here and restarts in
     * onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopPolling();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startPolling();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Without a usable URL, the group or user drawable is shown directly. With a URL, Picasso uses
     * that same drawable as both placeholder and error image.
     */
    @Override
    public void setupToolbar() {
        findViewById(R.id.iv_toolbar_back_icon).setOnClickListener(this);
        findViewById(R.id.iv_menu).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(chatName);
        profileImage = (ImageView) findViewById(R.id.iv_profile);
        if (profileImageUrl != null && !profileImageUrl.isEmpty() && !profileImageUrl.equalsIgnoreCase("null")) {
            RequestCreator creator = Picasso.get().load(profileImageUrl);
            creator.placeholder(isGroupChat ? R.drawable.group_60 : R.drawable.user_60);
            creator.error(isGroupChat ? R.drawable.group_60 : R.drawable.user_60);
            creator.into(profileImage);
        } else {
            profileImage.setImageResource(isGroupChat ? R.drawable.group_60 : R.drawable.user_60);
        }
    }
}
