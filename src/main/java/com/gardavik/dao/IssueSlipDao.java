package com.gardavik.dao;

import androidx.lifecycle.LiveData;

import com.gardavik.diesel.DieselTanker;

import java.util.List;

/**
 * Only observeTankers returns LiveData; every other method returns its result directly.
 */
public interface IssueSlipDao {
    void insert(DieselTanker tanker);

    List<DieselTanker> getAllTankers();

    int getLatestTankerId();

    DieselTanker getLatestTanker();

    void deleteAll();

    void updateStock(long id, double quantity);

    LiveData<List<DieselTanker>> observeTankers();
}
