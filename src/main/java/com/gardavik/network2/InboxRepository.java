/*
 * Posts an inbox query for one entity reference to the messenger service and publishes the parsed
 * conversations through a single LiveData. The body combines ids from AppHelper with the
 * entityRefId and, when given, trimmed search text. On status 200, each element of the data array
 * becomes a Conversation with explicit defaults for missing fields. Failures are only logged, so
 * observers keep the last published list.
 */
package com.gardavik.network2;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;

import com.gardavik.model.task.Conversation;
import com.gardavik.network.RequestManager;
import com.gardavik.util.AppHelper;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InboxRepository {

    private MutableLiveData<List<Conversation>> inbox;
    /**
     * Stored so each request can be sent with it.
     */
    private Context context;
    private static final String logTag = InboxRepository.class.getCanonicalName();

    public InboxRepository(Context context) {
        this.context = context;
        inbox = new MutableLiveData<>();
    }

    public void fetchInbox(String entityRefId, String msg) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("companyId", AppHelper.getUserId());
            jsonObject.put("userId", AppHelper.getSiteId());
            jsonObject.put("siteId", AppHelper.getAppSetting());
            jsonObject.put("entityRefId", entityRefId);
            // org.json removes the mapping when put is given null, so the body ends up with no
            // receiverId key at all.
            jsonObject.put("receiverId", null);
            // msg must not be null; an empty string sends no search key, while a string of spaces
            // passes this check and sends an empty string after trim.
            if (!msg.equals("")) {
                jsonObject.put("search", msg.trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppHelper.getApiClient().postJsonWithToken(context, "https://services.example:81/api/messenger/inbox", StringUtils.token, jsonObject, new RequestManager.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    Log.d(logTag, response.toString());
                    // A missing status reads as 0 and the response is ignored.
                    int status = response.optInt("status", 0);
                    if (status == 200) {
                        List<Conversation> conversations = new ArrayList<>();
                        JSONArray jUserDetail = response.optJSONArray("data");
                        // With status 200 but no data array nothing is published; an empty array
                        // publishes an empty list.
                        if (jUserDetail != null ) {
                            for (int i = 0; i < jUserDetail.length(); i++) {
                                JSONObject chat = jUserDetail.optJSONObject(i);
                                Conversation conversation = new Conversation();
                                conversation.setId(chat.optInt("id", 0));
                                conversation.setCode(chat.optString("code", ""));
                                conversation.setGroupId(chat.optInt("groupId", 0));
                                conversation.setName(chat.optString("name", ""));
                                conversation.setReceiverId(chat.optInt("receiverId", 0));
                                conversation.setImageUrl(chat.optString("imageUrl", ""));
                                conversation.setUnreadCount(chat.optInt("unreadCount", 0));
                                conversation.setUnread(chat.optBoolean("isUnread", false));
                                // These two fields have no explicit fallback; optString returns an
                                // empty string when they are absent.
                                conversation.setCreatedOn(chat.optString("createdOn"));
                                conversation.setMessage(chat.optString("message"));
                                conversations.add(conversation);
                            }
                            // setValue must be called on the main thread, unlike postValue.
                            inbox.setValue(conversations);
                        }
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                // No value is posted on failure, so observers keep the previous list.
                Log.e(logTag, "Failed to fetch inbox", error);
            }
        }, false);
    }

    public MutableLiveData<List<Conversation>> getInbox() {
        return inbox;
    }
}
