/*
 * Holds one chat thread, identified by entityRefId, groupId and receiverId, in a local database
 * through MessageDao and in a messenger service, and publishes results through five LiveData
 * holders. The network methods post JSON bodies with the token. fetchMessages stores each received
 * message through the DAO and records the server's last-seen id, while the load methods read the
 * DAO in background tasks and post what they find. A groupId or receiverId of 0 means the id is
 * unset and is left out of the request. Database work runs on AppExecutors tasks, so each call
 * returns before its read or write has finished.
 */
package com.gardavik.network2;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.dao.MessageDao;
import com.gardavik.diesel.ChatMessage;
import com.gardavik.model.MessageSyncResult;
import com.gardavik.network.RequestManager;
import com.gardavik.room.AppDatabase;
import com.gardavik.util.AppExecutors;
import com.gardavik.util.AppHelper;
import com.gardavik.util.StringUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageRepository {

    private Context context;
    private MessageDao dao;
    private MutableLiveData<Long> unreadCount;
    private MutableLiveData<List<ChatMessage>> messages;
    private MutableLiveData<String> saveStatus;
    private MutableLiveData<Boolean> loaded;
    private MutableLiveData<MessageSyncResult> seenState;

    public MessageRepository(Context context) {
        this.context = context;
        // The DAO comes from the shared database instance and is used by every local read and
        // write below.
        this.dao = AppDatabase.getInstance(context).getDatabase().getMessageDao();
        unreadCount = new MutableLiveData<>();
        messages = new MutableLiveData<>();
        saveStatus = new MutableLiveData<>();
        loaded = new MutableLiveData<>();
        seenState = new MutableLiveData<>();
    }

    /**
     * The delete and the reload are queued in one task, so the reload is queued only after the
     * delete has finished; passing lastMessageId 0 asks for all of the thread's messages after id
     * 0.
     */
    public void resetMessages(final String entityRefId, final long groupId, final long receiverId) {
        AppExecutors.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                dao.deleteMessages(entityRefId, groupId, receiverId);
                // loadMessages queues a separate task, so the read happens later than the delete
                // rather than inline.
                loadMessages(entityRefId, groupId, receiverId, 0L);
            }
        });
    }

    public MutableLiveData<Boolean> getLoaded() {
        return loaded;
    }

    /**
     * Posts the highest stored message id for the thread, as returned by getMaxMessageId, into the
     * unreadCount holder.
     */
    public void loadUnreadCount(final String entityRefId, final long groupId, final long receiverId) {
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                unreadCount.postValue(dao.getMaxMessageId(entityRefId, groupId, receiverId));
            }
        });
    }

    public MutableLiveData<Long> getUnreadCount() {
        return unreadCount;
    }

    public MutableLiveData<MessageSyncResult> getSeenState() {
        return seenState;
    }

    /**
     * Asks the server for the thread's last seen message id; groupId or receiverId 0 is left out
     * of the body.
     */
    public void fetchSeenMsgId(String entityRefId, long groupId, long receiverId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("companyId", AppHelper.getUserId());
            if (groupId != 0) {
                jsonObject.put("groupId", groupId);
            }
            if (receiverId != 0) {
                jsonObject.put("receiverId", receiverId);
            }
            jsonObject.put("entityRefId", entityRefId);
            jsonObject.put("siteId", AppHelper.getAppSetting());
            jsonObject.put("senderId", AppHelper.getSiteId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppHelper.getApiClient().postJsonWithToken(context, "https://services.example:81/api/messenger/get_seen_msg_id", StringUtils.token, jsonObject, new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    int status = response.optInt("status", 0);
                    if (status == 200) {
                        // The data field is read as a long, falling back to 0 when it is missing.
                        long msgId = response.optLong("data", 0);
                        MessageSyncResult result = new MessageSyncResult();
                        result.setMessageId(msgId);
                        // fromServer true marks a server value; loadSeenState posts a local value
                        // to the same holder with false, and observers see whichever was posted
                        // last.
                        result.setFromServer(true);
                        seenState.postValue(result);
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        }, false);
    }

    public void loadSeenState(final String entityRefId, final long groupId, final long receiverId) {
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                MessageSyncResult result = new MessageSyncResult();
                result.setMessageId(dao.getMaxSeenMessageId(entityRefId, groupId, receiverId));
                result.setFromServer(false);
                seenState.postValue(result);
            }
        });
    }

    /**
     * Reads messages with an id after lastMessageId, so 0 loads the whole thread.
     */
    public void loadMessages(final String entityRefId, final long groupId, final long receiverId, final long lastMessageId) {
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                messages.postValue(dao.getMessagesAfter(entityRefId, lastMessageId, groupId, receiverId));
            }
        });
    }

    /**
     * Asks for one page of 20 messages relative to lastMessageId; isPrevious is passed through as
     * given to choose which side of that id the server pages.
     */
    public void fetchMessages(final String entityRefId, final long groupId, final long receiverId, int pageNumber, Boolean isPrevious, final long lastMessageId) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("companyId", AppHelper.getUserId());
            jsonObject.put("entityRefId", entityRefId);
            jsonObject.put("lastMsgId", lastMessageId);
            jsonObject.put("isPrevious", isPrevious);
            if (groupId != 0) {
                jsonObject.put("groupId", groupId);
            } else {
                // org.json removes the mapping when put is given null, so an unset id is absent
                // from the body, the same as in sendMessage.
                jsonObject.put("groupId", null);
            }
            if (receiverId != 0) {
                jsonObject.put("receiverId", receiverId);
            } else {
                jsonObject.put("receiverId", null);
            }

            jsonObject.put("senderId", AppHelper.getSiteId());
            jsonObject.put("siteId", AppHelper.getAppSetting());
            jsonObject.put("pageNo", pageNumber);
            jsonObject.put("pageSize", 20);

        } catch (Exception e) {
            e.printStackTrace();
        }

        AppHelper.getApiClient().postJsonWithToken(context, "https://services.example:81/api/messenger/messages", StringUtils.token, jsonObject, new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    int status = response.optInt("status", 0);
                    if (status == 200) {
                        JSONObject data = response.optJSONObject("data");
                        if (data != null) {
                            JSONArray messagesArray = data.optJSONArray("messages");
                            if (messagesArray != null) {
                                // Walks the array from its last element to its first, so the
                                // insert tasks are queued in reverse array order.
                                for (int i = messagesArray.length() - 1; i >= 0; i--) {
                                    JSONObject messageObj = messagesArray.optJSONObject(i);
                                    if (messageObj != null) {
                                        ChatMessage message = new ChatMessage();
                                        // The thread ids come from the call arguments, not the
                                        // response, so stored rows carry the same keys the DAO
                                        // queries use.
                                        message.setReceiverId(receiverId);
                                        message.setGroupId(groupId);
                                        message.setTaskId(entityRefId);
                                        message.setMessageId(messageObj.optLong("id", 0));
                                        message.setMessage(messageObj.optString("message", ""));
                                        message.setSenderName(messageObj.optString("senderName", ""));
                                        message.setSenderId(messageObj.optInt("senderId", 0));
                                        message.setSenderCode(messageObj.optString("senderCode", ""));
                                        message.setImageUrl(messageObj.optString("imageUrl", ""));
                                        message.setTime(messageObj.optString("createdOn", ""));
                                        // Every stored message starts with seen status 0; markSeen
                                        // later updates the thread up to the last seen id.
                                        message.setSeenStatus(0);
                                        // saveMessageLocal only queues the insert, so the rows may
                                        // not be stored yet when this loop ends.
                                        saveMessageLocal(message);
                                        Log.d("Insert Message", String.valueOf(message.getMessage()));
                                    }
                                }
                            }
                            // The seen state is published whenever the data object is present,
                            // even without a messages array; a missing lastSeenMsgId gives 0.
                            MessageSyncResult result = new MessageSyncResult();
                            result.setMessageId(data.optLong("lastSeenMsgId", 0));
                            result.setFromServer(true);
                            seenState.postValue(result);
                            // Queues a local markSeen with the server's last seen id.
                            updateLastSeen(entityRefId, groupId, receiverId, result.getMessageId());
                        }
                        // Set to true on any status 200, even when data is absent; a non-200
                        // status posts nothing here.
                        loaded.postValue(true);
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                // false is posted only when the request itself fails, not for a non-200 status.
                loaded.postValue(false);
            }
        }, false);

    }

    public MutableLiveData<List<ChatMessage>> getMessages() {
        return messages;
    }

    /**
     * Reads stored messages with ids before lastMessageId, for paging back through older messages.
     */
    public void loadMessagePage(final String entityRefId, final long groupId, final long receiverId, final long lastMessageId) {
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                messages.postValue(dao.getMessagesBefore(entityRefId, lastMessageId, groupId, receiverId));
            }
        });
    }

    public MutableLiveData<String> getSaveStatus() {
        return saveStatus;
    }

    /**
     * The insert runs later on the executor from getExecutor, and the method returns at once.
     */
    public void saveMessageLocal(final ChatMessage message) {
        AppExecutors.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                dao.insert(message);
            }
        });
    }

    /**
     * Sends one message; the result is reported only as a status string in saveStatus.
     */
    public void sendMessage(String entityRefId, final long groupId, long receiverId, String messageValue) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("companyId", AppHelper.getUserId());
            if (groupId != 0) {
                jsonObject.put("groupId", groupId);
            }
            if (receiverId != 0) {
                jsonObject.put("receiverId", receiverId);
            }
            jsonObject.put("entityRefId", entityRefId);
            jsonObject.put("message", messageValue);

            jsonObject.put("siteId", AppHelper.getAppSetting());
            jsonObject.put("senderId", AppHelper.getSiteId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppHelper.getApiClient().postJsonWithToken(context, "https://services.example:81/api/messenger/save_messages", StringUtils.token, jsonObject, new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    int status = response.optInt("status", 0);
                    if (status == 200) {
                        // The returned data is read and discarded.
                        response.optString("data");
                    }
                    // Posted for every non-null response, for example "200" on success or "500"
                    // for a server error; a null response posts nothing.
                    saveStatus.postValue(String.valueOf(status));
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Posts the HTTP status of the failed response, or "0" when the error carries no
                // network response, such as on a timeout.
                saveStatus.postValue(String.valueOf(error.networkResponse != null ? error.networkResponse.statusCode : 0));
            }
        }, false);


    }

    /**
     * Queues markSeen for the thread up to lastSeenMessageId and returns before it runs.
     */
    public void updateLastSeen(final String entityRefId, final long groupId, final long receiverId, final long lastSeenMessageId) {
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                dao.markSeen(entityRefId, groupId, receiverId, lastSeenMessageId);
            }
        });
    }
}
