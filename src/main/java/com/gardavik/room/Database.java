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
 * implementation, Database_Impl, by name. Each accessor is named after the table its DAO works
 * on.
 */
public abstract class Database extends RoomDatabase {

  /** MessageEntity: chat messages. */
  public abstract MessageDao getMessageDao();

  /** notificationActions. */
  public abstract NotificationActionDao getNotificationActionDao();

  /** notificationItems. */
  public abstract ClearableDao getNotificationItemDao();

  /** notifications. */
  public abstract NotificationDao getNotificationDao();

  /** ODLocationTrackingEntity: the points of an on-duty trip. */
  public abstract NotificationActionDao2 getOdTrackingDao();

  /** odMainOfflineTable: offline attendance and on-duty records. */
  public abstract OdOfflineDao getOdMainOfflineDao();

  /** state. */
  public abstract StateDao getStateDao();

  /** AdvanceAttendance: face attendance records. */
  public abstract AdvanceAttendanceDao getAdvanceAttendanceDao();

  /** attendanceImageTable: attendance photos waiting for upload. */
  public abstract AttendanceImageDao getAttendanceImageDao();

  /** dieselIssues: diesel requests (open) and issued copies (closed). */
  public abstract ServiceRequestDao getDieselIssueDao();

  /** dieselSyncFiles: slip photos waiting for upload. */
  public abstract PendingActionDao getDieselSyncFileDao();

  /** dieselTanker: tanker stock. */
  public abstract IssueSlipDao getDieselTankerDao();
}
