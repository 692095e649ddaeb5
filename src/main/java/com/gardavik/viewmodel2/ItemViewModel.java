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

    public MutableLiveData<List<Comment>> getItems() {
        return this.repository.getRecordList();
    }

    public void setItemStatus(int i, int i2, boolean z) {
        this.repository.loadRecords(i, i2, z);
    }

    public MutableLiveData<ApiResponse2> getSummary() {
        return this.repository.getUploadStatus();
    }

    /**
     * An empty str returns null without calling the repository. A null str throws
     * NullPointerException at isEmpty. Any other text is submitted with no attachment.
     */
    public Comment findItem(int i, int i2, String str) {
        if (str.isEmpty()) {
            return null;
        }
        return this.repository.submitRequest(i, i2, str, null);
    }

    /**
     * Only a missing attachment is rejected here. str is passed through unchecked, so empty or
     * null text is submitted as long as an attachment exists.
     */
    public Comment findItemWithFilter(int i, int i2, String str, Attachment attachment) {
        if (attachment == null) {
            return null;
        }
        return this.repository.submitRequest(i, i2, str, attachment);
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
        public <T extends ViewModel> T create(Class<T> cls) {
            return (T) new ItemViewModel(this.repository);
        }
    }
}
