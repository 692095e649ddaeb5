/*
 * Declares chat-message storage scoped by a task id, a group id and a second user id. It covers
 * insertion, reads on either side of a message id, deletion, marking messages seen, and the
 * largest total or seen message id.
 */
package com.gardavik.dao;

import com.gardavik.diesel.ChatMessage;

import java.util.List;

public interface MessageDao {
    void insert(ChatMessage message);
    List<ChatMessage> getMessagesAfter(String taskId, long messageId, long groupId, long receiverId);
    List<ChatMessage> getMessagesBefore(String taskId, long messageId, long groupId, long receiverId);
    void deleteMessages(String taskId, long groupId, long senderId);
    long getMaxMessageId(String taskId,long groupId, long senderId);
    void markSeen(String taskId,long groupId,long senderId,long messageId);

    long getMaxSeenMessageId(String taskId, long groupId, long senderId);
}
