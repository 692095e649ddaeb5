/*
 * Drives a message screen through a MessageRepository from TimerViewModelFactory. Most requests
 * take a timerId with startTime and stopTime and forward them unchanged to one repository call.
 * The getters return the repository's LiveData for the loaded flag, unread count, seen state,
 * messages and save status.
 */
package com.gardavik.ui.task;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import com.gardavik.diesel.ChatMessage;
import com.gardavik.model.MessageSyncResult;
import com.gardavik.network2.MessageRepository;

import java.util.List;

public class TimerViewModel extends ViewModel {

    private MessageRepository repo;

    public TimerViewModel(MessageRepository recordRepository) {
        this.repo = recordRepository;
    }


    /**
     * Forwards to resetMessages; nothing is cleared locally.
     */
    public void clearChat(String timerId, long startTime, long stopTime) {
        repo.resetMessages(timerId, startTime, stopTime);
    }

    public MutableLiveData<Boolean> getRunning() {
        return repo.getLoaded();
    }

    /**
     * Triggers loadUnreadCount; getElapsed returns the repository's getUnreadCount as a Long.
     */
    public void loadLastMessageId(String timerId, long startTime, long stopTime) {
        repo.loadUnreadCount(timerId, startTime, stopTime);
    }

    public MutableLiveData<Long> getElapsed() {
        return repo.getUnreadCount();
    }

    public MutableLiveData<MessageSyncResult> getStats() {
        return repo.getSeenState();
    }

    /**
     * Goes to fetchSeenMsgId, while initChat calls loadSeenState; getStats returns getSeenState.
     */
    public void updateReadStatus(String timerId, long startTime, long stopTime) {
        repo.fetchSeenMsgId(timerId, startTime, stopTime);
    }

    public void initChat(String timerId, long startTime, long stopTime) {
        repo.loadSeenState(timerId, startTime, stopTime);
    }

    public void loadMessages(String timerId, long startTime, long stopTime, long elapsedTime) {
        repo.loadMessages(timerId, startTime, stopTime, elapsedTime);
    }

    /**
     * nextStartTime is an int and seenMsgId a boxed Boolean, so null can be passed and is
     * forwarded as-is; the six values keep their order.
     */
    public void fetchMessages(String timerId, long stopTime, long elapsedTime,
                                 int nextStartTime, Boolean seenMsgId, long nextStopTime) {
        repo.fetchMessages(timerId, stopTime, elapsedTime, nextStartTime, seenMsgId, nextStopTime);
    }

    public MutableLiveData<List<ChatMessage>> getEntries() {
        return repo.getMessages();
    }

    /**
     * Calls loadMessagePage with the same four values; messages are exposed through getEntries.
     */
    public void loadOlderMessages(String timerId, long startTime, long stopTime, long elapsedTime) {
        repo.loadMessagePage(timerId, startTime, stopTime, elapsedTime);
    }

    /**
     * Returns the repository's getSaveStatus String LiveData.
     */
    public MutableLiveData<String> getNote() {
        return repo.getSaveStatus();
    }

    /**
     * timerId, startTime, stopTime and message go unchanged to sendMessage.
     */
    public void sendMessage(String timerId, long startTime, long stopTime, String message) {
        repo.sendMessage(timerId, startTime, stopTime, message);
    }

    public static class TimerViewModelFactory implements ViewModelProvider.Factory {

        private MessageRepository repo;

        public TimerViewModelFactory(MessageRepository messageRepository) {
            this.repo = messageRepository;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new TimerViewModel(repo);
        }
    }
}
