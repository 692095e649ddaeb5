package com.gardavik.viewmodel2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import com.gardavik.attendance2.RequestRepository;
import com.gardavik.model.ApiResponse2;
import com.gardavik.model.Attachment;
import com.gardavik.model.Comment;

import java.util.List;

public class ItemViewModel extends ViewModel {
    private RequestRepository repository;

    public ItemViewModel(RequestRepository requestRepository) {
        this.repository = requestRepository;
    }

    public MutableLiveData<List<Comment>> getComments() {
        return this.repository.getRecordList();
    }

    public void loadComments(int moduleId, int recordId, boolean loadMore) {
        this.repository.loadRecords(moduleId, recordId, loadMore);
    }

    public MutableLiveData<ApiResponse2> getUploadStatus() {
        return this.repository.getUploadStatus();
    }

    /**
     * An empty message returns null without calling the repository. A null message throws
     * NullPointerException at isEmpty. Any other text is submitted with no attachment.
     */
    public Comment addComment(int moduleId, int recordId, String message) {
        if (message.isEmpty()) {
            return null;
        }
        return this.repository.submitRequest(moduleId, recordId, message, null);
    }

    /**
     * Only a missing attachment is rejected here. message is passed through unchecked, so empty or
     * null text is submitted as long as an attachment exists.
     */
    public Comment addCommentWithAttachment(int moduleId, int recordId, String message, Attachment attachment) {
        if (attachment == null) {
            return null;
        }
        return this.repository.submitRequest(moduleId, recordId, message, attachment);
    }

    /**
     * create ignores the requested class and always returns an ItemViewModel sharing this one
     * repository. Asking for any other type fails with ClassCastException where the result is
     * used.
     */
    public static class Factory implements ViewModelProvider.Factory {
        private RequestRepository repository;

        public Factory(RequestRepository requestRepository) {
            this.repository = requestRepository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new ItemViewModel(this.repository);
        }
    }
}
