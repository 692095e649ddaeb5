/*
 * Passes offline attendance record operations straight to an OdOfflineRepository, one call each,
 * with no logic of its own. getRecords gives observable LiveData, while getPendingRecords returns
 * a plain ArrayList that observers cannot subscribe to. The Factory hands its one repository to
 * every view model it creates.
 */
package com.gardavik.viewmodel2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gardavik.attendance3.OdOfflineRepository;
import com.gardavik.model.offline.AttendanceRecord;

import java.util.ArrayList;
import java.util.List;

public final class OdOfflineViewModel extends ViewModel {
  private final OdOfflineRepository repository;

  public OdOfflineViewModel(OdOfflineRepository odMainOfflineModelRepo) {
    this.repository = odMainOfflineModelRepo;
  }

  public final void deleteAll() {
    repository.clearAll();
  }

  /**
   * Calls the repository's setStatus with the id; that method decides what happens to the record.
   */
  public final void deleteById(int id) {
    repository.setStatus(id);
  }

  /**
   * Calls removeById with the id, and markFailed below calls deleteById. The repository decides
   * what each of these changes.
   */
  public final void markSynced(int id) {
    repository.removeById(id);
  }

  public final void markFailed(int id) {
    repository.deleteById(id);
  }

  public final LiveData<List<AttendanceRecord>> getRecords() {
    return repository.observeAll();
  }

  public final ArrayList<AttendanceRecord> getPendingRecords() {
    return repository.getAll();
  }

  public static final class Factory implements ViewModelProvider.Factory {
    private final OdOfflineRepository repository;

    public Factory(OdOfflineRepository odMainOfflineModelRepo) {
      this.repository = odMainOfflineModelRepo;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
      return (T) new OdOfflineViewModel(repository);
    }
  }
}
