/*
 * Lists the conversations that can be opened and filters them with a search box, then opens the
 * chosen one in TaskChatActivity. Each query change, close-button press, creation and restart
 * sends userId and the sanitized search text to the view model through addNote. At creation and
 * restart the activity logs in through AppHelper first when no token is held, showing progress
 * until the callback. Results arrive through the getNotes observer, which replaces the contents of
 * the list the adapter shows.
 */
package com.gardavik.activities.taskmanagement.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.BaseErpActivity;
import com.gardavik.adapters2.UserAdapter;
import com.gardavik.demohrm.R;
import com.gardavik.model.task.Conversation;
import com.gardavik.network2.InboxRepository;
import com.gardavik.progress.ContentStatusController;
import com.gardavik.ui.task.NoteViewModel;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogUtils;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UserSelectForChatActivity extends BaseErpActivity {
    private UserAdapter userAdapter;
    private RecyclerView userRecyclerView;
    /**
     * The list shared with UserAdapter. Its contents are replaced in place on each result, so the
     * adapter keeps the same instance.
     */
    private ArrayList<Conversation> users;
    private Boolean isAppending = false;
    private String searchText = "";


    private SearchView searchView;
    /**
     * Read from the "id" extra in onCreate, sent with every query and passed to the chat screen as
     * its taskId.
     */
    private String userId = null;


    private NoteViewModel viewModel;
    private ContentStatusController loadingHelper;

    /**
     * chatType 0 opens a one-to-one chat and any other value a group chat. chatType also travels
     * as the chat's group id.
     */
    private void openChat(int chatType, int userId, String name, String empCode, String profileImageUrl) {
        startActivity(TaskChatActivity.createIntent(this, chatType, userId, this.userId, name, chatType != 0, empCode, profileImageUrl));
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, UserSelectForChatActivity.class);
        return intent;
    }

    @Override
    public void initViews() {
        users = new ArrayList<>();
        userRecyclerView = findViewById(R.id.user_recycler_view);
        searchView = findViewById(R.id.search_view);

        // loadingHelper is assigned only here, and onCreate and onRestart use it on their login
        // path, so this method must run before them.
        loadingHelper = new ContentStatusController(findViewById(R.id.root));
        loadingHelper.hideAll();

        // Reaches SearchView's inner text field by its AppCompat id to make the typed text white.
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.colorWhite));

    }

    @Override
    public void setListeners() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submission to SearchView's default handling; filtering
                // already happens on each change.
                return false;
            }

            // Runs on every keystroke with the trimmed text. Without a token it sends nothing and
            // does not log in, unlike onCreate.
            @Override
            public boolean onQueryTextChange(String s) {
                searchText = s;
                Log.d("UserTaskListActivity", searchText);
                if (StringUtils.token != null && !StringUtils.token.isEmpty()) {
                    viewModel.addNote(userId, StringUtils.sanitize(searchText.trim()));
                }

                return false;
            }
        });


        // Replaces the default close action: it resets the search text, queries again with empty
        // text and collapses the view.
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.round_close_white_24);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText = "";
                if (StringUtils.token != null && !StringUtils.token.isEmpty()) {
                    viewModel.addNote(userId, StringUtils.sanitize(searchText.trim()));
                }
                searchView.setQuery("", false);
                searchView.onActionViewCollapsed();
            }
        });

    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        view.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = ViewModelProviders.of(this, new NoteViewModel.NoteViewModelFactory(new InboxRepository(this))).get(NoteViewModel.class);

        setContentView(R.layout.activity_user_select_for_chat);
        // userId must be read before the first query, which sends it along.
        userId = getIntent().getStringExtra("id");

        if (StringUtils.token != null && !StringUtils.token.isEmpty()) {
            viewModel.addNote(userId, StringUtils.sanitize(searchText));
        } else {
            loadingHelper.showProgress();
            AppHelper.login(UserSelectForChatActivity.this, new AppHelper.LoginCallback() {
                @Override
                public void onTokenReceived(String s) {
                    viewModel.addNote(userId, StringUtils.sanitize(searchText));
                    loadingHelper.hideProgress();
                }

                @Override
                public void onLoginFailed(String e) {
                    loadingHelper.hideProgress();
                    DialogUtils.showErrorDialog(UserSelectForChatActivity.this, e);
                }
            });
        }


    }

    /**
     * Repeats the onCreate query with the current search text when the screen comes back after
     * being stopped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (StringUtils.token != null && !StringUtils.token.isEmpty()) {
            viewModel.addNote(userId, StringUtils.sanitize(searchText));
        } else {
            loadingHelper.showProgress();
            AppHelper.login(UserSelectForChatActivity.this, new AppHelper.LoginCallback() {
                @Override
                public void onTokenReceived(String s) {
                    viewModel.addNote(userId, StringUtils.sanitize(searchText));
                    loadingHelper.hideProgress();
                }

                @Override
                public void onLoginFailed(String e) {
                    loadingHelper.hideProgress();
                    DialogUtils.showErrorDialog(UserSelectForChatActivity.this, e);
                }
            });
        }
    }

    @Override
    public void setupRecyclerView() {
        userRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter hands each tapped row's data to openChat.
        userAdapter = new UserAdapter(this, (chatType, userId, name, empCode, profileImageUrl) -> {
            openChat(chatType, userId, name, empCode, profileImageUrl);
        }, users);
        userRecyclerView.setAdapter(userAdapter);


        viewModel.getNotes().observe(this, new Observer<List<Conversation>>() {
            @Override
            public void onChanged(List<Conversation> conversationList) {
                // Each result replaces the whole contents of users before the adapter is
                // refreshed, and isAppending is reset.
                if (!isAppending) {
                    users.clear();
                }
                users.removeAll(users);
                users.addAll(conversationList);
                userAdapter.notifyDataSetChanged();
                isAppending = false;
            }
        });
    }

    @Override
    public void onPostInit() {
        super.onPostInit();

    }

    /**
     * Both toolbar icons route to this activity's onClick.
     */
    @Override
    public void setupToolbar() {
        View backIconView = findViewById(R.id.iv_toolbar_back_icon);
        backIconView.setOnClickListener(this);

        TextView tv = (TextView) findViewById(R.id.tv_toolbar_title);
        tv.setText("Chat");

        View iconView = findViewById(R.id.iv_menu);
        iconView.setOnClickListener(this);
    }


}
