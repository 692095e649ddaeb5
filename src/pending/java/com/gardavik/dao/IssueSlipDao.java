package com.gardavik.dao;

import androidx.lifecycle.LiveData;

import com.gardavik.diesel.DieselTanker;

import java.util.List;

/**
 * Only observeAll returns LiveData; every other method returns its result directly.
 */
public interface IssueSlipDao {
    void update(DieselTanker tanker);

    List<DieselTanker> getAll();

    int count();

    DieselTanker getLatest();

    void clear();

    void updateQuantity(long id, double quantity);

    LiveData<List<DieselTanker>> observeAll();
}
