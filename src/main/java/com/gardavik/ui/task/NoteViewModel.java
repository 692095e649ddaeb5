/*
 * Requests conversations from an InboxRepository supplied by NoteViewModelFactory and exposes the
 * repository's inbox list as LiveData: addNote passes service and platform to fetchInbox, and
 * getNotes returns getInbox.
 */
package com.gardavik.ui.task;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import com.gardavik.model.task.Conversation;
import com.gardavik.network2.InboxRepository;

import java.util.List;

public class NoteViewModel extends ViewModel {

    private InboxRepository repo;

    public NoteViewModel(InboxRepository inboxRepository) {
        this.repo = inboxRepository;
    }

    public void addNote(String service, String platform) {
        repo.fetchInbox(service,platform);
    }

    public MutableLiveData<List<Conversation>> getNotes() {
        return repo.getInbox();
    }

    /**
     * Exists because NoteViewModel needs an InboxRepository in its constructor, which
     * ViewModelProvider cannot supply on its own.
     */
    public static class NoteViewModelFactory implements ViewModelProvider.Factory {
        private InboxRepository repo;

        public NoteViewModelFactory(InboxRepository repository) {
            this.repo = repository;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new NoteViewModel(repo);
        }
    }

}
