/*
 * Lets a screen read stored attendance preferences and pass a server response on for saving, both
 * through one wrapped AttendanceViewModel. The nested Factory gives that same object to every view
 * model it creates.
 */
package com.gardavik.viewmodel2;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import com.gardavik.attendance3.AttendanceViewModel;
import com.gardavik.model.attendance.AttendancePrefs;

import java.io.File;

public final class AttendanceOfflineViewModel extends ViewModel {
  private final AttendanceViewModel repository;

  public AttendanceOfflineViewModel(AttendanceViewModel attendanceOfflineRepo) {
    this.repository = attendanceOfflineRepo;
  }

  /**
   * Returns the wrapped object's own LiveData, so values it posts after fetchDetails reach this
   * screen's observers.
   */
  public final MutableLiveData<AttendancePrefs> getOfflineAttendance() {
    return repository.getAttendance();
  }

  /**
   * Nothing is returned, and the arguments go through unchanged.
   */
  public final void saveAttendance(Context context, String response, File mySingleUserFile, int userId) {
    repository.fetchDetails(context, response, mySingleUserFile, userId);
  }

  public static final class Factory implements ViewModelProvider.Factory {
    private final AttendanceViewModel repository;

    public Factory(AttendanceViewModel attendanceOfflineRepo) {
      this.repository = attendanceOfflineRepo;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
      return (T) new AttendanceOfflineViewModel(repository);
    }
  }
}
