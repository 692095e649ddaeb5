/*
 * Passes AttendanceRecord operations for offline OD data to the DAO from getOdMainOfflineDao. It
 * also offers one observable LiveData view of all rows. AttendanceViewModel.resetTrip calls
 * clearAll.
 */
package com.gardavik.attendance3;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.gardavik.dao.OdOfflineDao;
import com.gardavik.model.offline.AttendanceRecord;
import com.gardavik.room.AppDatabase;

import java.util.ArrayList;
import java.util.List;

public final class OdOfflineRepository {
    private OdOfflineDao odOfflineDao;
    private ArrayList<AttendanceRecord> odOfflineList;
    public OdOfflineRepository(Context context){
        this.odOfflineDao = AppDatabase.getInstance(context).getDaos().getOdMainOfflineDao();
        this.odOfflineList = new ArrayList<>();
    }
    /**
     * Passes the status value to the DAO's clearCheckIn.
     */
    public void setStatus(int status) {
        odOfflineDao.clearCheckIn(status);
    }

    /**
     * Passes the id to clearCheckOut, while deleteById below passes it to clearTrackingList.
     */
    public void removeById(int id) {
        odOfflineDao.clearCheckOut(id);
    }

    public void deleteById(int id) {
        odOfflineDao.clearTrackingList(id);
    }

    /**
     * Returns the highest table id, not a row count. With ids 1, 2 and 5 it gives 5 although there
     * are three rows.
     */
    public int getCount() {
        int maxId = odOfflineDao.getMaxTableId();
        return maxId;
    }

    public AttendanceRecord getById(int id) {
        return odOfflineDao.getById(id);
    }

    public void saveOd(AttendanceRecord odOfflineMainModel){
            odOfflineDao.insert(odOfflineMainModel);
        }

    /**
     * The list field is reused, so every call clears and refills the same instance it returned
     * before.
     */
    public ArrayList<AttendanceRecord> getAll() {
        odOfflineList.clear();
        odOfflineList.addAll(new ArrayList<>(odOfflineDao.getAll()));
        return odOfflineList;
    }

    public void clearAll() {
        odOfflineDao.deleteAll();
    }

    /**
     * Unlike getAll, this returns the DAO's LiveData, which observers watch instead of a snapshot.
     */
    public LiveData<List<AttendanceRecord>> observeAll() {
        return odOfflineDao.getAllLive();
    }
}
