package com.gardavik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Part of the backend stand-in (not the real service): the task chat. Each task has a group
 * conversation (groupId 1) of its creator, assignees and followers, and a direct one between any
 * two of them (groupId 0, receiverId the other person). Messages are kept in the seed's
 * chatMessages list; chatSeen keeps how far each person has read each conversation.
 */
final class ChatRoutes {

    private static final int GROUP = 1;

    private final Backend backend;

    ChatRoutes(Backend backend) {
        this.backend = backend;
    }

    void register() {
        backend.route("/api/messenger/inbox", this::inbox);
        backend.route("/api/messenger/messages", this::messages);
        backend.route("/api/messenger/save_messages", this::save);
        backend.route("/api/messenger/get_seen_msg_id", this::seen);
        if (!backend.data().has("chatSeen")) backend.data().add("chatSeen", new JsonArray());
    }

    private static Backend.Reply signedIn(Backend.Call call, java.util.function.Supplier<Backend.Reply> reply) {
        return call.employee == null ? Backend.fail(401, "Please sign in.") : reply.get();
    }

    private static long number(Backend.Call call, String key) {
        String value = call.text(key);
        try {
            return value == null || value.isEmpty() ? 0 : (long) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonArray participants(JsonObject task) {
        JsonArray people = new JsonArray();
        people.add(task.get("createdBy"));
        for (String list : new String[]{"assignedTo", "followerList"}) {
            for (JsonElement id : task.getAsJsonArray(list)) {
                if (!people.contains(id)) people.add(id);
            }
        }
        return people;
    }

    /** Whether the message belongs to the conversation the caller asks for. */
    private static boolean inConversation(JsonObject message, long entityRefId, long groupId, long receiverId, long me) {
        if (message.get("entityRefId").getAsLong() != entityRefId) return false;
        if (groupId == GROUP) return message.get("groupId").getAsLong() == GROUP;
        long sender = message.get("senderId").getAsLong();
        long receiver = message.get("receiverId").getAsLong();
        return message.get("groupId").getAsLong() != GROUP
                && (sender == me && receiver == receiverId || sender == receiverId && receiver == me);
    }

    private String key(long entityRefId, long groupId, long receiverId, long me) {
        return groupId == GROUP ? entityRefId + "/group" : entityRefId + "/" + Math.min(me, receiverId) + "-" + Math.max(me, receiverId);
    }

    private JsonObject seenRecord(String conversation, long employeeId) {
        for (JsonElement element : backend.list("chatSeen")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("conversation").getAsString().equals(conversation) && record.get("employeeId").getAsLong() == employeeId) return record;
        }
        JsonObject record = new JsonObject();
        record.addProperty("conversation", conversation);
        record.addProperty("employeeId", employeeId);
        record.addProperty("seenMsgId", 0);
        backend.list("chatSeen").add(record);
        return record;
    }

    /** The last message id someone else has read in the conversation. */
    private long seenByOthers(String conversation, long me) {
        long seen = 0;
        for (JsonElement element : backend.list("chatSeen")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("conversation").getAsString().equals(conversation) && record.get("employeeId").getAsLong() != me) {
                seen = Math.max(seen, record.get("seenMsgId").getAsLong());
            }
        }
        return seen;
    }

    private Backend.Reply inbox(Backend.Call call) {
        return signedIn(call, () -> {
            long me = call.employee.get("id").getAsLong();
            JsonObject task = TaskRoutes.find(backend.list("tasks"), (int) number(call, "entityRefId"));
            if (task == null) return Backend.fail(404, "No such task.");
            JsonArray rows = new JsonArray();
            rows.add(row(task.get("id").getAsLong(), GROUP, 0, task.get("name").getAsString(), "", call, me));
            for (JsonElement id : participants(task)) {
                if (id.getAsLong() == me) continue;
                JsonObject employee = backend.employeeById(id.getAsInt());
                rows.add(row(id.getAsLong(), 0, id.getAsLong(), employee.get("name").getAsString(),
                        employee.get("employeeCode").getAsString(), call, me));
            }
            String search = call.text("search");
            JsonArray found = new JsonArray();
            for (JsonElement row : rows) {
                if (search == null || row.getAsJsonObject().get("name").getAsString().toLowerCase().contains(search.toLowerCase())) found.add(row);
            }
            return Backend.ok("Inbox", found);
        });
    }

    private JsonObject row(long id, long groupId, long receiverId, String name, String code, Backend.Call call, long me) {
        long entityRefId = number(call, "entityRefId");
        String conversation = key(entityRefId, groupId, receiverId, me);
        long seen = seenRecord(conversation, me).get("seenMsgId").getAsLong();
        JsonObject last = null;
        int unread = 0;
        for (JsonElement element : backend.list("chatMessages")) {
            JsonObject message = element.getAsJsonObject();
            if (!inConversation(message, entityRefId, groupId, receiverId, me)) continue;
            last = message;
            if (message.get("id").getAsLong() > seen && message.get("senderId").getAsLong() != me) unread++;
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("code", code);
        row.addProperty("groupId", groupId);
        row.addProperty("name", name);
        row.addProperty("receiverId", receiverId);
        row.addProperty("imageUrl", "");
        row.addProperty("unreadCount", unread);
        row.addProperty("isUnread", unread > 0);
        row.addProperty("createdOn", last == null ? null : java.time.LocalDateTime.parse(last.get("createdOn").getAsString()).atZone(backend.clock.getZone()).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ")));
        row.add("message", last == null ? null : last.get("message"));
        return row;
    }

    /**
     * A page of the conversation, newest first: after lastMsgId, or with isPrevious the page
     * before it. What the caller is sent counts as read by them.
     */
    private Backend.Reply messages(Backend.Call call) {
        return signedIn(call, () -> {
            long me = call.employee.get("id").getAsLong();
            long entityRefId = number(call, "entityRefId");
            long groupId = number(call, "groupId");
            long receiverId = number(call, "receiverId");
            long lastMsgId = number(call, "lastMsgId");
            boolean previous = call.body.has("isPrevious") && call.body.get("isPrevious").getAsBoolean();
            int pageSize = (int) Math.max(number(call, "pageSize"), 1);
            JsonArray page = new JsonArray();
            JsonArray all = backend.list("chatMessages");
            for (int i = all.size() - 1; i >= 0 && page.size() < pageSize; i--) {
                JsonObject message = all.get(i).getAsJsonObject();
                long id = message.get("id").getAsLong();
                if (!inConversation(message, entityRefId, groupId, receiverId, me)) continue;
                if (previous ? id < lastMsgId : id > lastMsgId) page.add(message);
            }
            String conversation = key(entityRefId, groupId, receiverId, me);
            JsonObject seen = seenRecord(conversation, me);
            for (JsonElement message : page) {
                seen.addProperty("seenMsgId", Math.max(seen.get("seenMsgId").getAsLong(), message.getAsJsonObject().get("id").getAsLong()));
            }
            JsonObject data = new JsonObject();
            data.add("messages", page);
            data.addProperty("lastSeenMsgId", seenByOthers(conversation, me));
            return Backend.ok("Messages", data);
        });
    }

    private Backend.Reply save(Backend.Call call) {
        return signedIn(call, () -> {
            String text = call.text("message");
            if (text == null || text.trim().isEmpty()) return Backend.fail(400, "Type a message.");
            long me = call.employee.get("id").getAsLong();
            JsonArray all = backend.list("chatMessages");
            JsonObject message = new JsonObject();
            message.addProperty("id", all.size() == 0 ? 1 : all.get(all.size() - 1).getAsJsonObject().get("id").getAsLong() + 1);
            message.addProperty("entityRefId", number(call, "entityRefId"));
            message.addProperty("groupId", number(call, "groupId"));
            message.addProperty("receiverId", number(call, "receiverId"));
            message.addProperty("senderId", me);
            message.add("senderName", call.employee.get("name"));
            message.add("senderCode", call.employee.get("employeeCode"));
            message.addProperty("imageUrl", "");
            message.addProperty("message", text);
            message.addProperty("createdOn", backend.now());
            all.add(message);
            return Backend.ok("Message sent", new JsonPrimitive(message.get("id").getAsLong()));
        });
    }

    private Backend.Reply seen(Backend.Call call) {
        return signedIn(call, () -> {
            long me = call.employee.get("id").getAsLong();
            String conversation = key(number(call, "entityRefId"), number(call, "groupId"), number(call, "receiverId"), me);
            return Backend.ok("Seen", new JsonPrimitive(seenByOthers(conversation, me)));
        });
    }
}
