package com.gardavik.room;

import androidx.room.RoomDatabase;

import com.gardavik.dao.AdvanceAttendanceDao;
import com.gardavik.dao.AttendanceImageDao;
import com.gardavik.dao.ClearableDao;
import com.gardavik.dao.IssueSlipDao;
import com.gardavik.dao.MessageDao;
import com.gardavik.dao.NotificationActionDao;
import com.gardavik.dao.NotificationActionDao2;
import com.gardavik.dao.NotificationDao;
import com.gardavik.dao.OdOfflineDao;
import com.gardavik.dao.PendingActionDao;
import com.gardavik.dao.ServiceRequestDao;
import com.gardavik.dao.StateDao;

/**
 * The app's Room database (schema version 47, fifteen tables). Room.databaseBuilder finds the
 * implementation, Database_Impl, by name. The accessor names do not follow the DAOs they return;
 * each accessor is listed with the table its DAO works on.
 */
public abstract class Database extends RoomDatabase {

  /** MessageEntity: chat messages. */
  public abstract MessageDao getLogDao();

  /** notificationActions. */
  public abstract NotificationActionDao getNotificationDao();

  /** notificationItems. */
  public abstract ClearableDao getMessageDao();

  /** notifications. */
  public abstract NotificationDao getAttendanceImageDao();

  /** ODLocationTrackingEntity: the points of an on-duty trip. */
  public abstract NotificationActionDao2 getOdMainOfflineDao();

  /** odMainOfflineTable: offline attendance and on-duty records. */
  public abstract OdOfflineDao getTotalDistanceDao();

  /** state. */
  public abstract StateDao getAdvanceAttendanceDao();

  /** AdvanceAttendance: face attendance records. */
  public abstract AdvanceAttendanceDao getDieselTankerDao();

  /** attendanceImageTable: attendance photos waiting for upload. */
  public abstract AttendanceImageDao getDieselIssueFileDao();

  /** dieselIssues: diesel requests (open) and issued copies (closed). */
  public abstract ServiceRequestDao getNotificationActionDao();

  /** dieselSyncFiles: slip photos waiting for upload. */
  public abstract PendingActionDao getDieselSyncDao();

  /** dieselTanker: tanker stock. */
  public abstract IssueSlipDao getOdTrackingDao();
}
