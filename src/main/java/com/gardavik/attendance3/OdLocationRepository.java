/*
 * Wraps the DAO returned by getOdTrackingDao for AttachmentItem rows, covering insert, read-all,
 * delete-all and count. AttendanceViewModel.resetTrip calls clearAll when the user is not checked
 * in.
 */
package com.gardavik.attendance3;

import android.content.Context;
import android.util.Log;

import com.gardavik.dao.NotificationActionDao2;
import com.gardavik.diesel.AttachmentItem;
import com.gardavik.room.AppDatabase;

import java.util.ArrayList;

public final class OdLocationRepository {
    private NotificationActionDao2 odLocationDao;
    private ArrayList<AttachmentItem> odLocations;
    public  OdLocationRepository(Context context){
        this.odLocationDao = AppDatabase.getInstance(context).getDaos().getOdTrackingDao();
        this.odLocations = new ArrayList<>();

    }

    public void saveLocation(AttachmentItem odLocationTracking) {
        // The DAO's insert result and the item's tracking model are only logged, not returned.
        long insertResult = odLocationDao.insert(odLocationTracking);
        Log.d("insertResult",String.valueOf(insertResult));
        Log.d("insertTrackingModel",odLocationTracking.getTrackingModel());
    }

    /**
     * Returns the same list field on every call, cleared and refilled, so earlier results are
     * replaced in place.
     */
    public ArrayList<AttachmentItem> getAllLocations(){
        odLocations.clear();
        Log.d("baseListSize ",String.valueOf(odLocationDao.getAll().size()));
        odLocations.addAll(new ArrayList<>(odLocationDao.getAll()));
        return odLocations;
    }

    public void clearAll() {
        odLocationDao.deleteAll();

    }

    /**
     * The DAO count is logged and returned unchanged.
     */
    public int getRowCount(){
         int Count =  odLocationDao.count();
        Log.d("Row Count",String.valueOf(Count));
         return Count;
    }


}
