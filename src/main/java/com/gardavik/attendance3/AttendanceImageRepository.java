/*
 * Wraps the attendance-image DAO from the shared AppDatabase, passing inserts, reads and deletes
 * straight through. Reads are copied into one list held by the repository.
 */
package com.gardavik.attendance3;

import android.content.Context;
import android.util.Log;

import com.gardavik.dao.AttendanceImageDao;
import com.gardavik.model.AttendanceImage;
import com.gardavik.room.AppDatabase;

import java.util.ArrayList;

public final class AttendanceImageRepository {
    private  AttendanceImageDao attendanceDao;
    private ArrayList<AttendanceImage> attendanceImages;
   public AttendanceImageRepository(Context context){
       this.attendanceDao = AppDatabase.getInstance(context).getDaos().getAttendanceImageDao();
       this.attendanceImages = new ArrayList<>();
   }
    public void saveImage(AttendanceImage attendanceImageModel) {
       attendanceDao.insert(attendanceImageModel);
       Log.d("attendanceImageId",String.valueOf(attendanceImageModel.getId()));
    }


    /**
     * Returns the field itself, cleared and refilled on each call, so a list handed out earlier
     * changes when this runs again.
     */
    public  ArrayList<AttendanceImage> getImages() {
        attendanceImages.clear();
        Log.d("attendanceBaseListSize ",String.valueOf(attendanceDao.getAll().size()));
        attendanceImages.addAll(new ArrayList<>(attendanceDao.getAll()));
        return attendanceImages;

    }

    /**
     * Despite its name, this passes the id to the DAO's updateFilePath; no row delete is issued
     * here.
     */
    public  void deleteImage(int imageId) {
        attendanceDao.updateFilePath(imageId);
    }

    /**
     * Removes every stored image row through the DAO's deleteAll.
     */
    public  void clearImages() {
       attendanceDao.deleteAll();
    }
}
