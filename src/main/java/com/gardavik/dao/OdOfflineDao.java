/*
 * Declares the Room queries over odMainOfflineTable that OdOfflineDaoImpl carries out: rows read
 * as AttendanceRecord, replacing inserts, a full delete and per-row clears of three text columns.
 */
package com.gardavik.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.gardavik.model.offline.AttendanceRecord;

import java.util.List;

@Dao
public interface OdOfflineDao {
    @Query("SELECT * FROM odMainOfflineTable")
    List<AttendanceRecord> getAll();

    /**
     * Observable form of getAll; the list is queried again when the table changes.
     */
    @Query("SELECT * FROM odMainOfflineTable")
    LiveData<List<AttendanceRecord>> getAllLive();

    /**
     * A record that clashes with an existing row on a unique key replaces that row.
     */
    @Insert(onConflict = REPLACE)
    void insert(AttendanceRecord attendanceRecord);


    /**
     * Returns null when no row has that tableId.
     */
    @Query("SELECT * FROM odMainOfflineTable WHERE tableId=:tableId")
    AttendanceRecord getById(int tableId);

    // Reads the first column (tableId) of the newest row, or 0 when the table is empty.
    @Query("SELECT * FROM odMainOfflineTable WHERE tableId =(SELECT MAX(tableId) FROM odMainOfflineTable)")
    int getMaxTableId();


    @Query("delete from odMainOfflineTable")
    void deleteAll();

    // The clear* queries store the text 'null', not SQL NULL.
    @Query("UPDATE odMainOfflineTable SET attendanceModelForCheckIn = 'null' WHERE tableId=:tableId")
    void clearCheckIn(int tableId);

    @Query("UPDATE odMainOfflineTable SET attendanceModelForCheckOut = 'null' WHERE tableId=:tableId")
    void clearCheckOut(int tableId);

    @Query("UPDATE odMainOfflineTable SET odTrackingModelList = 'null' WHERE tableId=:tableId")
    void clearTrackingList(int tableId);


}
