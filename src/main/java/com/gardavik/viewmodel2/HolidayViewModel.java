/*
 * Exposes the holiday list and error text held by a HolidayConfigViewModel and asks it to refetch.
 * Both getters return the wrapped object's own LiveData, so results posted after refreshHolidays
 * reach observers without further calls. The Factory hands its one wrapped object to each view
 * model it creates.
 */
package com.gardavik.viewmodel2;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import com.gardavik.model.HolidayModel;
import com.gardavik.viewmodel.HolidayConfigViewModel;

import java.util.ArrayList;

public final class HolidayViewModel extends ViewModel {
  private final HolidayConfigViewModel repository;

  public HolidayViewModel(HolidayConfigViewModel holidayListRepo) {
    this.repository = holidayListRepo;
  }

  public final MutableLiveData<ArrayList<HolidayModel>> getHolidays() {
    return repository.getHolidays();
  }

  public final MutableLiveData<String> getMessage() {
    return repository.getErrorMessage();
  }

  /**
   * The Context and yearPast go through unchanged. No result is returned here, so callers observe
   * getHolidays and getMessage instead.
   */
  public final void refreshHolidays(Context context, boolean yearPast) {
    repository.fetchHolidayConfig(context, yearPast);
  }

  public static final class Factory implements ViewModelProvider.Factory {
    private final HolidayConfigViewModel repository;

    public Factory(HolidayConfigViewModel holidayListRepo) {
      this.repository = holidayListRepo;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
      return (T) new HolidayViewModel(repository);
    }
  }
}
