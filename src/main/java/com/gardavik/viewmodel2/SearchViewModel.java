/*
 * Drives notification search and lookups from three input LiveData fields. Setting periodIndex,
 * keyword or typeIndex posts a value, and the matching get...Results LiveData switches to a fresh
 * repository query for it, dropping the previous one. The other methods either trigger repository
 * fetches or return the repository's own LiveData.
 */
package com.gardavik.viewmodel2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import com.gardavik.attendance2.NotificationRepository;
import com.gardavik.diesel.Notification2;
import com.gardavik.history.AuditEntry;
import com.gardavik.model.NotificationModels;

import java.util.List;

public class SearchViewModel extends ViewModel {
    private MutableLiveData<String> keyword;
    private MutableLiveData<Integer> typeIndex;
    private MutableLiveData<Integer> periodIndex;
    private NotificationRepository repository;

    /**
     * The inputs start with no value, so a result LiveData emits nothing until its input is set.
     */
    public SearchViewModel(NotificationRepository repository) {
        this.repository = repository;
        this.keyword = new MutableLiveData<>();
        this.periodIndex = new MutableLiveData<>();
        this.typeIndex = new MutableLiveData<>();
    }

    private LiveData<Notification2> getEmployee(int type) {
        return repository.getNotificationById(type);
    }

    private LiveData<List<AuditEntry>> getLeaveByType(int type) {
        return repository.getCategorizedNotifications(type);
    }

    /**
     * A null keyword, such as one from setKeyword(null), lists every notification instead of
     * searching.
     */
    private LiveData<List<Notification2>> searchByKeyword(String query) {
        if (query == null) {
            return repository.getAllNotifications();
        }
        return repository.searchNotifications(query);
    }

    public MutableLiveData<List<NotificationModels>> getRecords() {
        return repository.getNotificationList();
    }

    /**
     * Both arguments go to fetchNotificationPage unchanged and in the same order.
     */
    public void setPeriod(int type, int today) {
        repository.fetchNotificationPage(type, today);
    }

    public MutableLiveData<String> getStatusText() {
        return repository.getReadStatus();
    }

    /**
     * Each call wraps periodIndex in a new switchMap LiveData. Observe one returned object rather
     * than calling this again for each observer, or each copy runs its own queries.
     */
    public LiveData<Notification2> getEmployeeResults() {
        return Transformations.switchMap(periodIndex, this::getEmployee);
    }

    public LiveData<List<Notification2>> getKeywordResults() {
        return Transformations.switchMap(keyword, this::searchByKeyword);
    }

    public LiveData<List<AuditEntry>> getLeaveResults() {
        return Transformations.switchMap(typeIndex, this::getLeaveByType);
    }

    public void setApproval(int notificationId, Boolean approved) {
        repository.markNotificationRead(notificationId, approved);
    }

    public void refreshData() {
        repository.fetchNotificationList();
    }

    /**
     * postValue works from any thread. Only the last of several quick posts reaches the switchMap,
     * so values that are skipped never trigger a query.
     */
    public void setPeriodIndex(int index) {
        periodIndex.postValue(index);
    }

    public void setKeyword(String filter) {
        keyword.postValue(filter);
    }

    public void setTypeIndex(Integer index) {
        typeIndex.postValue(index);
    }

    public static class Factory implements ViewModelProvider.Factory {
        private NotificationRepository repository;

        public Factory(NotificationRepository repository) {
            this.repository = repository;
        }


        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new SearchViewModel(repository);
        }
    }
}
