/*
 * Gives the app its Room database. Each DAO getter builds its implementation on the first call and
 * returns that same object on every later call. createOpenHelper builds the
 * SupportSQLiteOpenHelper and installs a RoomOpenHelper whose delegate creates, drops and checks
 * fifteen SQLite tables and reacts when the file is opened. onOpen passes the live handle to the
 * tracker from createInvalidationTracker. The same fifteen table names appear in createAllTables,
 * dropAllTables, clearAllTables, createInvalidationTracker and onValidateSchema, so a table added
 * or renamed in one of them must be changed in all five.
 */
package com.gardavik.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.gardavik.dao.AdvanceAttendanceDao;
import com.gardavik.dao.AdvanceAttendanceDaoImpl;
import com.gardavik.dao.AttendanceImageDao;
import com.gardavik.dao.AttendanceImageDaoImpl;
import com.gardavik.dao.ClearableDao;
import com.gardavik.dao.DieselIssueDaoImpl;
import com.gardavik.dao.DieselSyncFileDaoImpl;
import com.gardavik.dao.DieselTankerDaoImpl;
import com.gardavik.dao.IssueSlipDao;
import com.gardavik.dao.LocationTrackingDaoImpl;
import com.gardavik.dao.MessageDao;
import com.gardavik.dao.MessageDaoImpl;
import com.gardavik.dao.NotificationActionDao;
import com.gardavik.dao.NotificationActionDao2;
import com.gardavik.dao.NotificationActionDaoImpl;
import com.gardavik.dao.NotificationDao;
import com.gardavik.dao.NotificationDaoImpl;
import com.gardavik.dao.NotificationItemDaoImpl;
import com.gardavik.dao.OdOfflineDao;
import com.gardavik.dao.OdOfflineDaoImpl;
import com.gardavik.dao.PendingActionDao;
import com.gardavik.dao.ServiceRequestDao;
import com.gardavik.dao.StateDao;
import com.gardavik.dao.StateDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Every DAO implementation below is constructed with this instance as its only argument. Each
 * getter is an override of a getter in Database, and the getters share one lock, the database
 * object itself.
 */
public final class Database_Impl extends Database {

  /**
   * Each DAO field starts null and is assigned at most once, inside its getter's synchronized
   * block. volatile lets a thread that returns on the unlocked read see a fully constructed DAO
   * and not a partly built one.
   */
  private volatile NotificationDao notificationDao;

  private volatile NotificationActionDao notificationActionDao;

  /**
   * Filled by getNotificationItemDao with a NotificationItemDaoImpl, held through the ClearableDao
   * type.
   */
  private volatile ClearableDao notificationItemDao;

  private volatile StateDao stateDao;

  /**
   * Filled by getDieselIssueDao with a DieselIssueDaoImpl, held through the ServiceRequestDao
   * type.
   */
  private volatile ServiceRequestDao dieselIssueDao;

  /**
   * Filled by getDieselTankerDao with a DieselTankerDaoImpl, held through the IssueSlipDao type.
   */
  private volatile IssueSlipDao dieselTankerDao;

  /**
   * Filled by getDieselSyncFileDao with a DieselSyncFileDaoImpl, held through the PendingActionDao
   * type.
   */
  private volatile PendingActionDao dieselSyncFileDao;

  private volatile MessageDao messageDao;

  private volatile AdvanceAttendanceDao advanceAttendanceDao;

  /**
   * Filled by getOdTrackingDao with a LocationTrackingDaoImpl, held through the
   * NotificationActionDao2 type.
   */
  private volatile NotificationActionDao2 odTrackingDao;

  private volatile OdOfflineDao odMainOfflineDao;

  private volatile AttendanceImageDao attendanceImageDao;

  /**
   * Double-checked lazy creation. Once the DAO exists, the unlocked read returns it, so the lock
   * is taken only while the field may still be null. The other DAO getters in this class repeat
   * this scheme field for field.
   */
  @Override
  public MessageDao getMessageDao() {
    if (messageDao != null) {
      return messageDao;
    } else {
      // Locking on the database object means two threads asking for different DAOs for the first
      // time also wait for each other, but only for the short constructor call.
      synchronized(this) {
        // The field is tested again under the lock because another thread may have built the DAO
        // between the first test and getting the monitor. Without this second test two
        // MessageDaoImpl objects could be built, and one caller would keep an instance no later
        // caller receives.
        if(messageDao == null) {
          messageDao = new MessageDaoImpl(this);
        }
        // Returns the field as read under the lock, which is the single instance whichever thread
        // created it.
        return messageDao;
      }
    }
  }

  /**
   * Same lazy single-instance scheme as getMessageDao. The field and return type are
   * NotificationActionDao, and the instance is a NotificationActionDaoImpl.
   */
  @Override
  public NotificationActionDao getNotificationActionDao() {
    if (notificationActionDao != null) {
      return notificationActionDao;
    } else {
      synchronized(this) {
        if(notificationActionDao == null) {
          notificationActionDao = new NotificationActionDaoImpl(this);
        }
        return notificationActionDao;
      }
    }
  }

  /**
   * Same double-checked scheme. The ClearableDao handed out is the one NotificationItemDaoImpl
   * built on the first call.
   */
  @Override
  public ClearableDao getNotificationItemDao() {
    if (notificationItemDao != null) {
      return notificationItemDao;
    } else {
      synchronized(this) {
        if(notificationItemDao == null) {
          notificationItemDao = new NotificationItemDaoImpl(this);
        }
        return notificationItemDao;
      }
    }
  }

  /**
   * Same scheme. A NotificationDaoImpl is created on first use, and every later call from any
   * thread gets that same object.
   */
  @Override
  public NotificationDao getNotificationDao() {
    if (notificationDao != null) {
      return notificationDao;
    } else {
      synchronized(this) {
        if(notificationDao == null) {
          notificationDao = new NotificationDaoImpl(this);
        }
        return notificationDao;
      }
    }
  }

  /**
   * Same scheme. The NotificationActionDao2 returned is a LocationTrackingDaoImpl kept in the
   * odTrackingDao field.
   */
  @Override
  public NotificationActionDao2 getOdTrackingDao() {
    if (odTrackingDao != null) {
      return odTrackingDao;
    } else {
      synchronized(this) {
        if(odTrackingDao == null) {
          odTrackingDao = new LocationTrackingDaoImpl(this);
        }
        return odTrackingDao;
      }
    }
  }

  /**
   * Same scheme, creating one OdOfflineDaoImpl on the first call.
   */
  @Override
  public OdOfflineDao getOdMainOfflineDao() {
    if (odMainOfflineDao != null) {
      return odMainOfflineDao;
    } else {
      synchronized(this) {
        if(odMainOfflineDao == null) {
          odMainOfflineDao = new OdOfflineDaoImpl(this);
        }
        return odMainOfflineDao;
      }
    }
  }

  /**
   * Same scheme, creating one StateDaoImpl on the first call.
   */
  @Override
  public StateDao getStateDao() {
    if (stateDao != null) {
      return stateDao;
    } else {
      synchronized(this) {
        if(stateDao == null) {
          stateDao = new StateDaoImpl(this);
        }
        return stateDao;
      }
    }
  }

  /**
   * Removes every row from all fifteen tables but keeps their definitions, the unique index on
   * state and the room_master_table row, then checkpoints and vacuums the file. Plain DELETE keeps
   * SQLite's AUTOINCREMENT counters, so if the last logs row had logId 12, the next inserted log
   * gets 13, not 1.
   */
  @Override
  public void clearAllTables() {
    // Room's main-thread check runs before any database work, so a call it rejects fails before a
    // handle is fetched or a transaction is begun.
    super.assertNotMainThread();
    // The writable handle is fetched before the try. If opening fails, the exception leaves
    // without reaching the finally block, which would otherwise end a transaction that was never
    // begun and run a checkpoint on a handle that does not exist.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All fifteen deletes share one transaction. If any statement throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back the deletes already
      // done, so the tables are emptied together or not at all.
      super.beginTransaction();
      // No foreign keys are declared between these tables, as onValidateSchema expects, so the
      // order of the deletes has no effect on the result.
      _db.execSQL("DELETE FROM `notifications`");
      _db.execSQL("DELETE FROM `notificationItems`");
      _db.execSQL("DELETE FROM `notificationActions`");
      _db.execSQL("DELETE FROM `state`");
      _db.execSQL("DELETE FROM `dieselIssues`");
      _db.execSQL("DELETE FROM `dieselTanker`");
      _db.execSQL("DELETE FROM `dieselIssueFiles`");
      _db.execSQL("DELETE FROM `dieselSyncFiles`");
      _db.execSQL("DELETE FROM `logs`");
      _db.execSQL("DELETE FROM `MessageEntity`");
      _db.execSQL("DELETE FROM `AdvanceAttendance`");
      _db.execSQL("DELETE FROM `ODLocationTrackingEntity`");
      _db.execSQL("DELETE FROM `odMainOfflineTable`");
      _db.execSQL("DELETE FROM `totalDistanceTrackingTable`");
      _db.execSQL("DELETE FROM `attendanceImageTable`");
      // Only marks the work as successful. The commit itself happens in endTransaction inside the
      // finally block.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether the deletes succeeded or threw, and commits or rolls back according to
      // whether setTransactionSuccessful was reached.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When the caller already holds an outer
      // transaction, the endTransaction above closed only the nested level and inTransaction stays
      // true, so the vacuum is skipped instead of failing.
      if (!_db.inTransaction()) {
        // VACUUM rebuilds the file, so the pages freed by the deletes are given back and the file
        // shrinks instead of keeping them as free space.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Builds the tracker that records changes to these tables so observers can be told when data
   * changes. Both maps are empty: no table in this schema is an FTS table needing a shadow-table
   * mapping, and no views are declared.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The fifteen names must match the created table names exactly, because the tracker addresses
    // each table by these strings. A table missing here gets no change notifications.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "notifications","notificationItems","notificationActions","state","dieselIssues","dieselTanker","dieselIssueFiles","dieselSyncFiles","logs","MessageEntity","AdvanceAttendance","ODLocationTrackingEntity","odMainOfflineTable","totalDistanceTrackingTable","attendanceImageTable");
  }

  /**
   * Builds the helper that opens the database file. The RoomOpenHelper wrapping the delegate below
   * is installed as the SQLite callback, so creating, upgrading, checking and opening the file all
   * pass through the delegate's methods.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 47 is the schema version given to the delegate. RoomOpenHelper compares it with the version
    // stored in the file to decide whether to create the file, run migrations, or open it as it
    // is.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(47) {
      // Creates every table and the one index on a new file. IF NOT EXISTS makes each statement a
      // no-op for a table already present, so existing rows are never overwritten. It also never
      // changes a table whose existing columns differ, and such a mismatch only shows up in
      // onValidateSchema.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // notifications uses the notificationId it is given as its key, without AUTOINCREMENT, so
        // a second insert with the same notificationId conflicts with the first row. Items and
        // actions also get nullable TEXT columns here, besides their own tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`notificationId` INTEGER NOT NULL, `pushType` INTEGER NOT NULL, `pushLastStatus` TEXT, `pushNumber` INTEGER NOT NULL, `pushId` INTEGER NOT NULL, `departmentId` INTEGER NOT NULL, `departmentName` TEXT, `siteId` INTEGER NOT NULL, `siteName` TEXT, `statusUpdatedByName` TEXT, `statusUpdatedById` INTEGER NOT NULL, `statusUpdatedByDesig` TEXT, `statusUpdatedOnAt` TEXT, `timestampMillis` INTEGER NOT NULL, `newNotification` INTEGER NOT NULL, `notificationItems` TEXT, `notificationActions` TEXT, PRIMARY KEY(`notificationId`))");
        // notificationItems and notificationActions key on an AUTOINCREMENT id and carry
        // notificationId only as a plain NOT NULL column. No foreign key or index ties it to
        // notifications, so the database itself removes nothing here when a notification row is
        // deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notificationItems` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notificationId` INTEGER NOT NULL, `itemId` INTEGER NOT NULL, `requisitionId` INTEGER NOT NULL, `materialId` INTEGER NOT NULL, `indentId` INTEGER NOT NULL, `isHrMaterial` INTEGER NOT NULL, `materialName` TEXT, `assetCode` TEXT, `category` TEXT, `quantity` REAL, `issuedQuantity` REAL, `unit` TEXT, `purpose` TEXT, `remarks` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notificationActions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notificationId` INTEGER NOT NULL, `employeeId` INTEGER NOT NULL, `name` TEXT, `designation` TEXT, `contact` TEXT)");
        // stateId is a plain NOT NULL integer and is not the key. The AUTOINCREMENT id is, so two
        // rows may share a stateId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `state` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stateId` INTEGER NOT NULL, `stateName` TEXT, `stateColor` TEXT)");
        // The unique index rejects a second row with the same non-null stateColor. SQLite treats
        // NULLs in a unique index as distinct, so several rows may have a NULL stateColor.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_state_stateColor` ON `state` (`stateColor`)");
        // dieselIssues is keyed by the AUTOINCREMENT autoGenerateId. Its separate id column is an
        // ordinary NOT NULL integer that may repeat. Its REAL columns here are all NOT NULL, so a
        // missing reading must be stored as a number, not as NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dieselIssues` (`viewHolderType` INTEGER NOT NULL, `autoGenerateId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createdOn` TEXT, `createdOnMillis` INTEGER NOT NULL, `registeredOn` TEXT, `siteId` INTEGER NOT NULL, `siteName` TEXT, `departmentId` INTEGER NOT NULL, `departmentName` TEXT, `hodId` INTEGER NOT NULL, `hodName` TEXT, `preparedById` INTEGER NOT NULL, `preparedByName` TEXT, `approvedById` INTEGER NOT NULL, `approvedByName` TEXT, `supervisorId` INTEGER NOT NULL, `supervisorName` TEXT, `approved` INTEGER NOT NULL, `status` INTEGER NOT NULL, `open` INTEGER NOT NULL, `regularIssue` INTEGER NOT NULL, `equipmentId` INTEGER NOT NULL, `nature` TEXT, `chassisNo` TEXT, `engineNo` TEXT, `serialNo` TEXT, `minRunning` REAL NOT NULL, `maxRunning` REAL NOT NULL, `gpsDeviceId` INTEGER NOT NULL, `assetCode` TEXT, `personDeptId` INTEGER NOT NULL, `personId` INTEGER NOT NULL, `personName` TEXT, `personType` INTEGER NOT NULL, `vehicleNo` TEXT, `vehicleDriverId` INTEGER NOT NULL, `vehicleDriverName` TEXT, `quantityRequested` REAL NOT NULL, `lastOdoReading` REAL NOT NULL, `lastFuelReading` REAL NOT NULL, `forTankerStock` INTEGER NOT NULL, `forContractor` INTEGER NOT NULL, `forEmployee` INTEGER NOT NULL, `odometerDamaged` INTEGER NOT NULL, `distanceCovered` REAL NOT NULL, `currentOdoReading` REAL NOT NULL, `currentFuelReading` REAL NOT NULL, `forceClosed` INTEGER NOT NULL, `rejected` INTEGER NOT NULL, `reasonId` INTEGER NOT NULL, `reasonStr` TEXT, `issueSlipId` INTEGER NOT NULL, `issueSlipNo` INTEGER NOT NULL, `fileUploaded` INTEGER NOT NULL, `faceImagePath` TEXT, `filesArrayStr` TEXT, `issuedQuantity` REAL NOT NULL, `issuedOnAt` TEXT, `issuedOnAtMillis` INTEGER NOT NULL, `runningThresholdEnum` INTEGER NOT NULL, `issuedOnSiteId` INTEGER NOT NULL, `issuedByEmpId` INTEGER NOT NULL, `issuedByTankerId` INTEGER NOT NULL, `issuedByTankerName` TEXT, `issuedAtLatitude` REAL NOT NULL, `issuedAtLongitude` REAL NOT NULL, `issueDistanceToEquipment` REAL NOT NULL, `appAvailableRam` REAL NOT NULL, `deviceTotalRam` REAL NOT NULL, `displayLabel` TEXT, `displayId` INTEGER NOT NULL, `displayName` TEXT, `databaseUniqueKey` TEXT, `synced` INTEGER NOT NULL, `type` INTEGER NOT NULL, `searchType` INTEGER NOT NULL, `searchText` TEXT, `loading` INTEGER NOT NULL, `id` INTEGER NOT NULL, `versionCode` TEXT, `forceUpdate` INTEGER NOT NULL, `maintenanceOngoing` INTEGER NOT NULL)");
        // dieselTanker is keyed by tankerId, so each tanker id has at most one row. Its last four
        // columns, id through maintenanceOngoing, recur with the same types in dieselIssueFiles,
        // dieselSyncFiles and dieselIssues.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dieselTanker` (`tankerId` INTEGER NOT NULL, `stock` REAL NOT NULL, `updateTimestamp` INTEGER NOT NULL, `pump` INTEGER NOT NULL, `assetCode` TEXT, `regNo` TEXT, `id` INTEGER NOT NULL, `versionCode` TEXT, `forceUpdate` INTEGER NOT NULL, `maintenanceOngoing` INTEGER NOT NULL, PRIMARY KEY(`tankerId`))");
        // dieselIssueFiles is keyed by issueSlipId, so it holds one row per slip. dieselSyncFiles,
        // created next, uses an AUTOINCREMENT key and may hold several rows for the same
        // issueSlipId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dieselIssueFiles` (`siteId` INTEGER NOT NULL, `issueSlipId` INTEGER NOT NULL, `fileUploaded` INTEGER NOT NULL, `filesArrayStr` TEXT, `id` INTEGER NOT NULL, `versionCode` TEXT, `forceUpdate` INTEGER NOT NULL, `maintenanceOngoing` INTEGER NOT NULL, PRIMARY KEY(`issueSlipId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dieselSyncFiles` (`autoGenerateId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `equipmentId` INTEGER NOT NULL, `personId` INTEGER NOT NULL, `forEmployee` INTEGER NOT NULL, `forContractor` INTEGER NOT NULL, `issuedOnAt` TEXT, `issuedOnAtMillis` INTEGER NOT NULL, `siteId` INTEGER NOT NULL, `issueSlipId` INTEGER NOT NULL, `fileUploaded` INTEGER NOT NULL, `filesArrayStr` TEXT, `id` INTEGER NOT NULL, `versionCode` TEXT, `forceUpdate` INTEGER NOT NULL, `maintenanceOngoing` INTEGER NOT NULL)");
        // logs keys on the AUTOINCREMENT logId. className and log may be NULL, while type must be
        // set.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `logs` (`logId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `className` TEXT, `type` INTEGER NOT NULL, `log` TEXT)");
        // MessageEntity keys on the AUTOINCREMENT messageId. senderId, receiverId, groupId and
        // seenStatus are NOT NULL integers, and every TEXT column here may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MessageEntity` (`messageId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `senderId` INTEGER NOT NULL, `message` TEXT, `receiverId` INTEGER NOT NULL, `senderName` TEXT, `senderCode` TEXT, `receiverName` TEXT, `taskId` TEXT, `time` TEXT, `groupId` INTEGER NOT NULL, `imageUrl` TEXT, `seenStatus` INTEGER NOT NULL)");
        // employeeId is TEXT in this table, unlike the INTEGER employeeId of notificationActions.
        // onValidateSchema expects TEXT too, so changing the type in one place only makes
        // validation fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AdvanceAttendance` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `employeeName` TEXT, `employeeCode` TEXT, `employeeId` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `createdOn` TEXT, `ipAddress` TEXT, `checkInCheckOutType` INTEGER NOT NULL, `uploadedToServer` INTEGER NOT NULL)");
        // Unlike the earlier tables, this table and the three after it declare their TEXT columns
        // NOT NULL, so inserting a null string fails the constraint instead of storing NULL.
        // Coordinates, distance and accuracy are stored as TEXT here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ODLocationTrackingEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `odId` INTEGER NOT NULL, `createdOn` TEXT NOT NULL, `latitude` TEXT NOT NULL, `longitude` TEXT NOT NULL, `distance` TEXT NOT NULL, `accuracy` TEXT NOT NULL, `isOnline` INTEGER NOT NULL)");
        // odMainOfflineTable keys on the AUTOINCREMENT tableId. odId is a plain column, so several
        // rows may share one odId. Its four model columns and totalDistance are TEXT NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `odMainOfflineTable` (`tableId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `odId` INTEGER NOT NULL, `isAttendance` INTEGER NOT NULL, `isCheckInSynced` INTEGER NOT NULL, `isLocationTrackingSynced` INTEGER NOT NULL, `isCheckOutSynced` INTEGER NOT NULL, `odRequestModel` TEXT NOT NULL, `attendanceModelForCheckIn` TEXT NOT NULL, `attendanceModelForCheckOut` TEXT NOT NULL, `odTrackingModelList` TEXT NOT NULL, `totalDistance` TEXT NOT NULL, `isTripTampered` INTEGER NOT NULL)");
        // Here totalDistance is REAL NOT NULL, while odMainOfflineTable stores its own
        // totalDistance as TEXT NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `totalDistanceTrackingTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `odId` INTEGER NOT NULL, `createdOn` TEXT NOT NULL, `latitude` TEXT NOT NULL, `longitude` TEXT NOT NULL, `distance` TEXT NOT NULL, `accuracy` TEXT NOT NULL, `totalDistance` REAL NOT NULL, `status` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `attendanceImageTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isCheckIn` INTEGER NOT NULL, `recordId` INTEGER NOT NULL, `empIdForAttendance` INTEGER NOT NULL, `filePath` TEXT NOT NULL, `isSupervisor` INTEGER NOT NULL)");
        // room_master_table holds a single row under a fixed id. RoomOpenHelper reads its
        // identity_hash on later opens and compares it with the hash it was given.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the existing row instead of adding a second one. The
        // literal written here must stay identical to the identity hash passed to RoomOpenHelper
        // at the end of the delegate, or the stored and expected values will not match.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'be5b1727eb2eb274ba7773237d40f0f5')");
      }

      // Drops all fifteen tables and their data. RoomOpenHelper calls it when it rebuilds the file
      // instead of migrating it. IF EXISTS lets it run on a file where some tables were never
      // created. Callbacks hear onDestructiveMigration only after every drop has run, so they see
      // a file with none of these tables left.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `notifications`");
        _db.execSQL("DROP TABLE IF EXISTS `notificationItems`");
        _db.execSQL("DROP TABLE IF EXISTS `notificationActions`");
        _db.execSQL("DROP TABLE IF EXISTS `state`");
        _db.execSQL("DROP TABLE IF EXISTS `dieselIssues`");
        _db.execSQL("DROP TABLE IF EXISTS `dieselTanker`");
        _db.execSQL("DROP TABLE IF EXISTS `dieselIssueFiles`");
        _db.execSQL("DROP TABLE IF EXISTS `dieselSyncFiles`");
        _db.execSQL("DROP TABLE IF EXISTS `logs`");
        _db.execSQL("DROP TABLE IF EXISTS `MessageEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `AdvanceAttendance`");
        _db.execSQL("DROP TABLE IF EXISTS `ODLocationTrackingEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `odMainOfflineTable`");
        _db.execSQL("DROP TABLE IF EXISTS `totalDistanceTrackingTable`");
        _db.execSQL("DROP TABLE IF EXISTS `attendanceImageTable`");
        // mCallbacks may be null when no callbacks were registered, hence the check. Otherwise
        // each callback is notified in list order with this same handle.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // RoomOpenHelper runs this after createAllTables on a new file, so a callback's onCreate
      // already finds every table and the state index in place.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // The order matters. The handle is stored in mDatabase first, then the invalidation tracker
      // is set up on it, and only then are callbacks notified. A callback that queries or changes
      // tables therefore finds the database set and change tracking already running.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Sets the tracker up on this open handle. Skipping it would leave observers of the
        // fifteen tables without change notifications.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Left empty: nothing is prepared before migrations run.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      // Removes Room's FTS content-sync triggers after migrations. No table here is an FTS table,
      // so nothing re-adds triggers afterwards.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks each table in turn. It builds the expected TableInfo, reads the live one with
      // TableInfo.read and compares them. The first mismatch returns an invalid result naming the
      // table, its entity class and both descriptions, and later tables are not checked. Columns
      // are held in maps keyed by name, so declaration order does not affect the comparison.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map is sized to the table's column count, 17 for notifications. The capacities of
        // the later maps likewise equal their column counts.
        final HashMap<String, TableInfo.Column> _columnsNotificationActionEntity = new HashMap<String, TableInfo.Column>(17);
        // The Column arguments start with name, declared type, NOT NULL flag and primary-key
        // position. notificationId is INTEGER, NOT NULL and position 1 of the key. pushLastStatus
        // below is nullable with position 0, which means it is not part of the key.
        _columnsNotificationActionEntity.put("notificationId", new TableInfo.Column("notificationId", "INTEGER", true, 1, null, 1));
        _columnsNotificationActionEntity.put("pushType", new TableInfo.Column("pushType", "INTEGER", true, 0, null, 1));
        _columnsNotificationActionEntity.put("pushLastStatus", new TableInfo.Column("pushLastStatus", "TEXT", false, 0, null, 1));
        _columnsNotificationActionEntity.put("pushNumber", new TableInfo.Column("pushNumber", "INTEGER", true, 0, null, 1));
        _columnsNotificationActionEntity.put("pushId", new TableInfo.Column("pushId", "INTEGER", true, 0, null, 1));
        _columnsNotificationActionEntity.put("departmentId", new TableInfo.Column("departmentId", "INTEGER", true, 0, null, 1));
        _columnsNotificationActionEntity.put("departmentName", new TableInfo.Column("departmentName", "TEXT", false, 0, null, 1));
        _columnsNotificationActionEntity.put("siteId", new TableInfo.Column("siteId", "INTEGER", true, 0, null, 1));
        _columnsNotificationActionEntity.put("siteName", new TableInfo.Column("siteName", "TEXT", false, 0, null, 1));
        _columnsNotificationActionEntity.put("statusUpdatedByName", new TableInfo.Column("statusUpdatedByName", "TEXT", false, 0, null, 1));
        _columnsNotificationActionEntity.put("statusUpdatedById", new TableInfo.Column("statusUpdatedById", "INTEGER", true, 0, null, 1));
        _columnsNotificationActionEntity.put("statusUpdatedByDesig", new TableInfo.Column("statusUpdatedByDesig", "TEXT", false, 0, null, 1));
        _columnsNotificationActionEntity.put("statusUpdatedOnAt", new TableInfo.Column("statusUpdatedOnAt", "TEXT", false, 0, null, 1));
        _columnsNotificationActionEntity.put("timestampMillis", new TableInfo.Column("timestampMillis", "INTEGER", true, 0, null, 1));
        _columnsNotificationActionEntity.put("newNotification", new TableInfo.Column("newNotification", "INTEGER", true, 0, null, 1));
        _columnsNotificationActionEntity.put("notificationItems", new TableInfo.Column("notificationItems", "TEXT", false, 0, null, 1));
        _columnsNotificationActionEntity.put("notificationActions", new TableInfo.Column("notificationActions", "TEXT", false, 0, null, 1));
        // No foreign keys and no indices are expected, and the comparison covers both sets. So an
        // index added to notifications in createAllTables but not listed here would make
        // validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationActionEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationActionEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationActionEntity = new TableInfo("notifications", _columnsNotificationActionEntity, _foreignKeysNotificationActionEntity, _indicesNotificationActionEntity);
        final TableInfo _existingNotificationActionEntity = TableInfo.read(_db, "notifications");
        // A mismatch returns at once. The message joins the table name, the entity class and the
        // expected and found descriptions, which Room reports when it refuses the file.
        if (! _infoNotificationActionEntity.equals(_existingNotificationActionEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "notifications(com.gardavik.entities.Notification).\n"
                  + " Expected:\n" + _infoNotificationActionEntity + "\n"
                  + " Found:\n" + _existingNotificationActionEntity);
        }
        // In notificationItems, quantity and issuedQuantity are nullable REAL columns, as created.
        // Making them NOT NULL in only one of the two places would break the comparison.
        final HashMap<String, TableInfo.Column> _columnsNotificationItemEntity = new HashMap<String, TableInfo.Column>(15);
        _columnsNotificationItemEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsNotificationItemEntity.put("notificationId", new TableInfo.Column("notificationId", "INTEGER", true, 0, null, 1));
        _columnsNotificationItemEntity.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 0, null, 1));
        _columnsNotificationItemEntity.put("requisitionId", new TableInfo.Column("requisitionId", "INTEGER", true, 0, null, 1));
        _columnsNotificationItemEntity.put("materialId", new TableInfo.Column("materialId", "INTEGER", true, 0, null, 1));
        _columnsNotificationItemEntity.put("indentId", new TableInfo.Column("indentId", "INTEGER", true, 0, null, 1));
        _columnsNotificationItemEntity.put("isHrMaterial", new TableInfo.Column("isHrMaterial", "INTEGER", true, 0, null, 1));
        _columnsNotificationItemEntity.put("materialName", new TableInfo.Column("materialName", "TEXT", false, 0, null, 1));
        _columnsNotificationItemEntity.put("assetCode", new TableInfo.Column("assetCode", "TEXT", false, 0, null, 1));
        _columnsNotificationItemEntity.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsNotificationItemEntity.put("quantity", new TableInfo.Column("quantity", "REAL", false, 0, null, 1));
        _columnsNotificationItemEntity.put("issuedQuantity", new TableInfo.Column("issuedQuantity", "REAL", false, 0, null, 1));
        _columnsNotificationItemEntity.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, 1));
        _columnsNotificationItemEntity.put("purpose", new TableInfo.Column("purpose", "TEXT", false, 0, null, 1));
        _columnsNotificationItemEntity.put("remarks", new TableInfo.Column("remarks", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationItemEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationItemEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationItemEntity = new TableInfo("notificationItems", _columnsNotificationItemEntity, _foreignKeysNotificationItemEntity, _indicesNotificationItemEntity);
        final TableInfo _existingNotificationItemEntity = TableInfo.read(_db, "notificationItems");
        if (! _infoNotificationItemEntity.equals(_existingNotificationItemEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "notificationItems(com.gardavik.entities.NotificationItem).\n"
                  + " Expected:\n" + _infoNotificationItemEntity + "\n"
                  + " Found:\n" + _existingNotificationItemEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsNotificationActions = new HashMap<String, TableInfo.Column>(6);
        // The AUTOINCREMENT id shows up only as key position 1 with INTEGER type. The
        // AUTOINCREMENT keyword itself is not part of what is compared.
        _columnsNotificationActions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsNotificationActions.put("notificationId", new TableInfo.Column("notificationId", "INTEGER", true, 0, null, 1));
        _columnsNotificationActions.put("employeeId", new TableInfo.Column("employeeId", "INTEGER", true, 0, null, 1));
        _columnsNotificationActions.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsNotificationActions.put("designation", new TableInfo.Column("designation", "TEXT", false, 0, null, 1));
        _columnsNotificationActions.put("contact", new TableInfo.Column("contact", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationActions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationActions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationActions = new TableInfo("notificationActions", _columnsNotificationActions, _foreignKeysNotificationActions, _indicesNotificationActions);
        final TableInfo _existingNotificationActions = TableInfo.read(_db, "notificationActions");
        if (! _infoNotificationActions.equals(_existingNotificationActions)) {
          return new RoomOpenHelper.ValidationResult(false, "notificationActions(com.gardavik.entities.NotificationAction).\n"
                  + " Expected:\n" + _infoNotificationActions + "\n"
                  + " Found:\n" + _existingNotificationActions);
        }
        // state is checked the same way, plus its index set, which here is not empty.
        final HashMap<String, TableInfo.Column> _columnsStateModel = new HashMap<String, TableInfo.Column>(4);
        _columnsStateModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsStateModel.put("stateId", new TableInfo.Column("stateId", "INTEGER", true, 0, null, 1));
        _columnsStateModel.put("stateName", new TableInfo.Column("stateName", "TEXT", false, 0, null, 1));
        _columnsStateModel.put("stateColor", new TableInfo.Column("stateColor", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStateModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStateModel = new HashSet<TableInfo.Index>(1);
        // The expected index is named index_state_stateColor, is unique (true) and covers
        // stateColor alone. Its name, uniqueness flag and column list must all match the CREATE
        // UNIQUE INDEX statement, or the file is rejected.
        _indicesStateModel.add(new TableInfo.Index("index_state_stateColor", true, Arrays.asList("stateColor")));
        final TableInfo _infoStateModel = new TableInfo("state", _columnsStateModel, _foreignKeysStateModel, _indicesStateModel);
        final TableInfo _existingStateModel = TableInfo.read(_db, "state");
        if (! _infoStateModel.equals(_existingStateModel)) {
          return new RoomOpenHelper.ValidationResult(false, "state(com.gardavik.entities.State).\n"
                  + " Expected:\n" + _infoStateModel + "\n"
                  + " Found:\n" + _existingStateModel);
        }
        // dieselIssues is checked with the same steps. The entries follow the CREATE statement's
        // order, although map storage makes that order irrelevant to the result.
        final HashMap<String, TableInfo.Column> _columnsDieselEntity = new HashMap<String, TableInfo.Column>(82);
        _columnsDieselEntity.put("viewHolderType", new TableInfo.Column("viewHolderType", "INTEGER", true, 0, null, 1));
        // autoGenerateId is the only key column, with position 1, even though it is declared
        // second after viewHolderType. Key position, not declaration order, is what is compared.
        _columnsDieselEntity.put("autoGenerateId", new TableInfo.Column("autoGenerateId", "INTEGER", true, 1, null, 1));
        _columnsDieselEntity.put("createdOn", new TableInfo.Column("createdOn", "TEXT", false, 0, null, 1));
        _columnsDieselEntity.put("createdOnMillis", new TableInfo.Column("createdOnMillis", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("registeredOn", new TableInfo.Column("registeredOn", "TEXT", false, 0, null, 1));
        _columnsDieselEntity.put("siteId", new TableInfo.Column("siteId", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("siteName", new TableInfo.Column("siteName", "TEXT", false, 0, null, 1));
        _columnsDieselEntity.put("departmentId", new TableInfo.Column("departmentId", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("departmentName", new TableInfo.Column("departmentName", "TEXT", false, 0, null, 1));
        _columnsDieselEntity.put("hodId", new TableInfo.Column("hodId", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("hodName", new TableInfo.Column("hodName", "TEXT", false, 0, null, 1));
        _columnsDieselEntity.put("preparedById", new TableInfo.Column("preparedById", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("preparedByName", new TableInfo.Column("preparedByName", "TEXT", false, 0, null, 1));
        _columnsDieselEntity.put("approvedById", new TableInfo.Column("approvedById", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("approvedByName", new TableInfo.Column("approvedByName", "TEXT", false, 0, null, 1));
        _columnsDieselEntity.put("supervisorId", new TableInfo.Column("supervisorId", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("supervisorName", new TableInfo.Column("supervisorName", "TEXT", false, 0, null, 1));
        _columnsDieselEntity.put("approved", new TableInfo.Column("approved", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("open", new TableInfo.Column("open", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("regularIssue", new TableInfo.Column("regularIssue", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("equipmentId", new TableInfo.Column("equipmentId", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("nature", new TableInfo.Column("nature", "TEXT", false, 0, null, 1));
        _columnsDieselEntity.put("chassisNo", new TableInfo.Column("chassisNo", "TEXT", false, 0, null, 1));
        _columnsDieselEntity.put("engineNo", new TableInfo.Column("engineNo", "TEXT", false, 0, null, 1));
        _columnsDieselEntity.put("serialNo", new TableInfo.Column("serialNo", "TEXT", false, 0, null, 1));
        _columnsDieselEntity.put("minRunning", new TableInfo.Column("minRunning", "REAL", true, 0, null, 1));
        _columnsDieselEntity.put("maxRunning", new TableInfo.Column("maxRunning", "REAL", true, 0, null, 1));
        _columnsDieselEntity.put("gpsDeviceId", new TableInfo.Column("gpsDeviceId", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("assetCode", new TableInfo.Column("assetCode", "TEXT", false, 0, null, 1));
        _columnsDieselEntity.put("personDeptId", new TableInfo.Column("personDeptId", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("personId", new TableInfo.Column("personId", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("personName", new TableInfo.Column("personName", "TEXT", false, 0, null, 1));
        _columnsDieselEntity.put("personType", new TableInfo.Column("personType", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("vehicleNo", new TableInfo.Column("vehicleNo", "TEXT", false, 0, null, 1));
        _columnsDieselEntity.put("vehicleDriverId", new TableInfo.Column("vehicleDriverId", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("vehicleDriverName", new TableInfo.Column("vehicleDriverName", "TEXT", false, 0, null, 1));
        _columnsDieselEntity.put("quantityRequested", new TableInfo.Column("quantityRequested", "REAL", true, 0, null, 1));
        _columnsDieselEntity.put("lastOdoReading", new TableInfo.Column("lastOdoReading", "REAL", true, 0, null, 1));
        _columnsDieselEntity.put("lastFuelReading", new TableInfo.Column("lastFuelReading", "REAL", true, 0, null, 1));
        _columnsDieselEntity.put("forTankerStock", new TableInfo.Column("forTankerStock", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("forContractor", new TableInfo.Column("forContractor", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("forEmployee", new TableInfo.Column("forEmployee", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("odometerDamaged", new TableInfo.Column("odometerDamaged", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("distanceCovered", new TableInfo.Column("distanceCovered", "REAL", true, 0, null, 1));
        _columnsDieselEntity.put("currentOdoReading", new TableInfo.Column("currentOdoReading", "REAL", true, 0, null, 1));
        _columnsDieselEntity.put("currentFuelReading", new TableInfo.Column("currentFuelReading", "REAL", true, 0, null, 1));
        _columnsDieselEntity.put("forceClosed", new TableInfo.Column("forceClosed", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("rejected", new TableInfo.Column("rejected", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("reasonId", new TableInfo.Column("reasonId", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("reasonStr", new TableInfo.Column("reasonStr", "TEXT", false, 0, null, 1));
        _columnsDieselEntity.put("issueSlipId", new TableInfo.Column("issueSlipId", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("issueSlipNo", new TableInfo.Column("issueSlipNo", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("fileUploaded", new TableInfo.Column("fileUploaded", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("faceImagePath", new TableInfo.Column("faceImagePath", "TEXT", false, 0, null, 1));
        _columnsDieselEntity.put("filesArrayStr", new TableInfo.Column("filesArrayStr", "TEXT", false, 0, null, 1));
        _columnsDieselEntity.put("issuedQuantity", new TableInfo.Column("issuedQuantity", "REAL", true, 0, null, 1));
        _columnsDieselEntity.put("issuedOnAt", new TableInfo.Column("issuedOnAt", "TEXT", false, 0, null, 1));
        _columnsDieselEntity.put("issuedOnAtMillis", new TableInfo.Column("issuedOnAtMillis", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("runningThresholdEnum", new TableInfo.Column("runningThresholdEnum", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("issuedOnSiteId", new TableInfo.Column("issuedOnSiteId", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("issuedByEmpId", new TableInfo.Column("issuedByEmpId", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("issuedByTankerId", new TableInfo.Column("issuedByTankerId", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("issuedByTankerName", new TableInfo.Column("issuedByTankerName", "TEXT", false, 0, null, 1));
        _columnsDieselEntity.put("issuedAtLatitude", new TableInfo.Column("issuedAtLatitude", "REAL", true, 0, null, 1));
        _columnsDieselEntity.put("issuedAtLongitude", new TableInfo.Column("issuedAtLongitude", "REAL", true, 0, null, 1));
        _columnsDieselEntity.put("issueDistanceToEquipment", new TableInfo.Column("issueDistanceToEquipment", "REAL", true, 0, null, 1));
        _columnsDieselEntity.put("appAvailableRam", new TableInfo.Column("appAvailableRam", "REAL", true, 0, null, 1));
        _columnsDieselEntity.put("deviceTotalRam", new TableInfo.Column("deviceTotalRam", "REAL", true, 0, null, 1));
        _columnsDieselEntity.put("displayLabel", new TableInfo.Column("displayLabel", "TEXT", false, 0, null, 1));
        _columnsDieselEntity.put("displayId", new TableInfo.Column("displayId", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
        _columnsDieselEntity.put("databaseUniqueKey", new TableInfo.Column("databaseUniqueKey", "TEXT", false, 0, null, 1));
        _columnsDieselEntity.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("searchType", new TableInfo.Column("searchType", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("searchText", new TableInfo.Column("searchText", "TEXT", false, 0, null, 1));
        _columnsDieselEntity.put("loading", new TableInfo.Column("loading", "INTEGER", true, 0, null, 1));
        // id is NOT NULL with key position 0, so it is not part of the key, matching the ordinary
        // integer column in the CREATE statement.
        _columnsDieselEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("versionCode", new TableInfo.Column("versionCode", "TEXT", false, 0, null, 1));
        _columnsDieselEntity.put("forceUpdate", new TableInfo.Column("forceUpdate", "INTEGER", true, 0, null, 1));
        _columnsDieselEntity.put("maintenanceOngoing", new TableInfo.Column("maintenanceOngoing", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDieselEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDieselEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDieselEntity = new TableInfo("dieselIssues", _columnsDieselEntity, _foreignKeysDieselEntity, _indicesDieselEntity);
        final TableInfo _existingDieselEntity = TableInfo.read(_db, "dieselIssues");
        if (! _infoDieselEntity.equals(_existingDieselEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "dieselIssues(com.gardavik.entities.Diesel).\n"
                  + " Expected:\n" + _infoDieselEntity + "\n"
                  + " Found:\n" + _existingDieselEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsTankerEntity = new HashMap<String, TableInfo.Column>(10);
        // tankerId carries key position 1, matching PRIMARY KEY(`tankerId`) in the table
        // definition. Every other column of dieselTanker has 0.
        _columnsTankerEntity.put("tankerId", new TableInfo.Column("tankerId", "INTEGER", true, 1, null, 1));
        _columnsTankerEntity.put("stock", new TableInfo.Column("stock", "REAL", true, 0, null, 1));
        _columnsTankerEntity.put("updateTimestamp", new TableInfo.Column("updateTimestamp", "INTEGER", true, 0, null, 1));
        _columnsTankerEntity.put("pump", new TableInfo.Column("pump", "INTEGER", true, 0, null, 1));
        _columnsTankerEntity.put("assetCode", new TableInfo.Column("assetCode", "TEXT", false, 0, null, 1));
        _columnsTankerEntity.put("regNo", new TableInfo.Column("regNo", "TEXT", false, 0, null, 1));
        _columnsTankerEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsTankerEntity.put("versionCode", new TableInfo.Column("versionCode", "TEXT", false, 0, null, 1));
        _columnsTankerEntity.put("forceUpdate", new TableInfo.Column("forceUpdate", "INTEGER", true, 0, null, 1));
        _columnsTankerEntity.put("maintenanceOngoing", new TableInfo.Column("maintenanceOngoing", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTankerEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTankerEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTankerEntity = new TableInfo("dieselTanker", _columnsTankerEntity, _foreignKeysTankerEntity, _indicesTankerEntity);
        final TableInfo _existingTankerEntity = TableInfo.read(_db, "dieselTanker");
        if (! _infoTankerEntity.equals(_existingTankerEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "dieselTanker(com.gardavik.entities.Tanker).\n"
                  + " Expected:\n" + _infoTankerEntity + "\n"
                  + " Found:\n" + _existingTankerEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsDieselDbFileModel = new HashMap<String, TableInfo.Column>(8);
        _columnsDieselDbFileModel.put("siteId", new TableInfo.Column("siteId", "INTEGER", true, 0, null, 1));
        // issueSlipId has key position 1, while siteId, declared first, has 0, matching PRIMARY
        // KEY(`issueSlipId`).
        _columnsDieselDbFileModel.put("issueSlipId", new TableInfo.Column("issueSlipId", "INTEGER", true, 1, null, 1));
        _columnsDieselDbFileModel.put("fileUploaded", new TableInfo.Column("fileUploaded", "INTEGER", true, 0, null, 1));
        _columnsDieselDbFileModel.put("filesArrayStr", new TableInfo.Column("filesArrayStr", "TEXT", false, 0, null, 1));
        _columnsDieselDbFileModel.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsDieselDbFileModel.put("versionCode", new TableInfo.Column("versionCode", "TEXT", false, 0, null, 1));
        _columnsDieselDbFileModel.put("forceUpdate", new TableInfo.Column("forceUpdate", "INTEGER", true, 0, null, 1));
        _columnsDieselDbFileModel.put("maintenanceOngoing", new TableInfo.Column("maintenanceOngoing", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDieselDbFileModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDieselDbFileModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDieselDbFileModel = new TableInfo("dieselIssueFiles", _columnsDieselDbFileModel, _foreignKeysDieselDbFileModel, _indicesDieselDbFileModel);
        final TableInfo _existingDieselDbFileModel = TableInfo.read(_db, "dieselIssueFiles");
        if (! _infoDieselDbFileModel.equals(_existingDieselDbFileModel)) {
          return new RoomOpenHelper.ValidationResult(false, "dieselIssueFiles(com.gardavik.entities.DieselDbFileModel).\n"
                  + " Expected:\n" + _infoDieselDbFileModel + "\n"
                  + " Found:\n" + _existingDieselDbFileModel);
        }
        final HashMap<String, TableInfo.Column> _columnsDieselSyncFileEntity = new HashMap<String, TableInfo.Column>(15);
        // Here the key is autoGenerateId and issueSlipId has position 0, which is why several
        // sync-file rows may share a slip id.
        _columnsDieselSyncFileEntity.put("autoGenerateId", new TableInfo.Column("autoGenerateId", "INTEGER", true, 1, null, 1));
        _columnsDieselSyncFileEntity.put("equipmentId", new TableInfo.Column("equipmentId", "INTEGER", true, 0, null, 1));
        _columnsDieselSyncFileEntity.put("personId", new TableInfo.Column("personId", "INTEGER", true, 0, null, 1));
        _columnsDieselSyncFileEntity.put("forEmployee", new TableInfo.Column("forEmployee", "INTEGER", true, 0, null, 1));
        _columnsDieselSyncFileEntity.put("forContractor", new TableInfo.Column("forContractor", "INTEGER", true, 0, null, 1));
        _columnsDieselSyncFileEntity.put("issuedOnAt", new TableInfo.Column("issuedOnAt", "TEXT", false, 0, null, 1));
        _columnsDieselSyncFileEntity.put("issuedOnAtMillis", new TableInfo.Column("issuedOnAtMillis", "INTEGER", true, 0, null, 1));
        _columnsDieselSyncFileEntity.put("siteId", new TableInfo.Column("siteId", "INTEGER", true, 0, null, 1));
        _columnsDieselSyncFileEntity.put("issueSlipId", new TableInfo.Column("issueSlipId", "INTEGER", true, 0, null, 1));
        _columnsDieselSyncFileEntity.put("fileUploaded", new TableInfo.Column("fileUploaded", "INTEGER", true, 0, null, 1));
        _columnsDieselSyncFileEntity.put("filesArrayStr", new TableInfo.Column("filesArrayStr", "TEXT", false, 0, null, 1));
        _columnsDieselSyncFileEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsDieselSyncFileEntity.put("versionCode", new TableInfo.Column("versionCode", "TEXT", false, 0, null, 1));
        _columnsDieselSyncFileEntity.put("forceUpdate", new TableInfo.Column("forceUpdate", "INTEGER", true, 0, null, 1));
        _columnsDieselSyncFileEntity.put("maintenanceOngoing", new TableInfo.Column("maintenanceOngoing", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDieselSyncFileEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDieselSyncFileEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDieselSyncFileEntity = new TableInfo("dieselSyncFiles", _columnsDieselSyncFileEntity, _foreignKeysDieselSyncFileEntity, _indicesDieselSyncFileEntity);
        final TableInfo _existingDieselSyncFileEntity = TableInfo.read(_db, "dieselSyncFiles");
        if (! _infoDieselSyncFileEntity.equals(_existingDieselSyncFileEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "dieselSyncFiles(com.gardavik.entities.DieselSyncFileModel).\n"
                  + " Expected:\n" + _infoDieselSyncFileEntity + "\n"
                  + " Found:\n" + _existingDieselSyncFileEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsLog = new HashMap<String, TableInfo.Column>(4);
        // logId is the key. type is NOT NULL, while className and log may be NULL.
        _columnsLog.put("logId", new TableInfo.Column("logId", "INTEGER", true, 1, null, 1));
        _columnsLog.put("className", new TableInfo.Column("className", "TEXT", false, 0, null, 1));
        _columnsLog.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsLog.put("log", new TableInfo.Column("log", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLog = new TableInfo("logs", _columnsLog, _foreignKeysLog, _indicesLog);
        final TableInfo _existingLog = TableInfo.read(_db, "logs");
        if (! _infoLog.equals(_existingLog)) {
          return new RoomOpenHelper.ValidationResult(false, "logs(com.gardavik.entities.Log).\n"
                  + " Expected:\n" + _infoLog + "\n"
                  + " Found:\n" + _existingLog);
        }
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(12);
        // messageId is the key. The four integer columns are NOT NULL and all TEXT columns are
        // nullable.
        _columnsMessage.put("messageId", new TableInfo.Column("messageId", "INTEGER", true, 1, null, 1));
        _columnsMessage.put("senderId", new TableInfo.Column("senderId", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsMessage.put("receiverId", new TableInfo.Column("receiverId", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("senderName", new TableInfo.Column("senderName", "TEXT", false, 0, null, 1));
        _columnsMessage.put("senderCode", new TableInfo.Column("senderCode", "TEXT", false, 0, null, 1));
        _columnsMessage.put("receiverName", new TableInfo.Column("receiverName", "TEXT", false, 0, null, 1));
        _columnsMessage.put("taskId", new TableInfo.Column("taskId", "TEXT", false, 0, null, 1));
        _columnsMessage.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, 1));
        _columnsMessage.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
        _columnsMessage.put("seenStatus", new TableInfo.Column("seenStatus", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessage = new TableInfo("MessageEntity", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(_db, "MessageEntity");
        if (! _infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "MessageEntity(com.gardavik.entities.Message).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        final HashMap<String, TableInfo.Column> _columnsAdvanceAttendance = new HashMap<String, TableInfo.Column>(10);
        _columnsAdvanceAttendance.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAdvanceAttendance.put("employeeName", new TableInfo.Column("employeeName", "TEXT", false, 0, null, 1));
        _columnsAdvanceAttendance.put("employeeCode", new TableInfo.Column("employeeCode", "TEXT", false, 0, null, 1));
        // employeeId is expected as nullable TEXT, the same as in the AdvanceAttendance CREATE
        // statement.
        _columnsAdvanceAttendance.put("employeeId", new TableInfo.Column("employeeId", "TEXT", false, 0, null, 1));
        _columnsAdvanceAttendance.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsAdvanceAttendance.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsAdvanceAttendance.put("createdOn", new TableInfo.Column("createdOn", "TEXT", false, 0, null, 1));
        _columnsAdvanceAttendance.put("ipAddress", new TableInfo.Column("ipAddress", "TEXT", false, 0, null, 1));
        _columnsAdvanceAttendance.put("checkInCheckOutType", new TableInfo.Column("checkInCheckOutType", "INTEGER", true, 0, null, 1));
        _columnsAdvanceAttendance.put("uploadedToServer", new TableInfo.Column("uploadedToServer", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdvanceAttendance = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdvanceAttendance = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdvanceAttendance = new TableInfo("AdvanceAttendance", _columnsAdvanceAttendance, _foreignKeysAdvanceAttendance, _indicesAdvanceAttendance);
        final TableInfo _existingAdvanceAttendance = TableInfo.read(_db, "AdvanceAttendance");
        if (! _infoAdvanceAttendance.equals(_existingAdvanceAttendance)) {
          return new RoomOpenHelper.ValidationResult(false, "AdvanceAttendance(com.gardavik.entities.AdvanceAttendance).\n"
                  + " Expected:\n" + _infoAdvanceAttendance + "\n"
                  + " Found:\n" + _existingAdvanceAttendance);
        }
        final HashMap<String, TableInfo.Column> _columnsODLocationTracking = new HashMap<String, TableInfo.Column>(8);
        _columnsODLocationTracking.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsODLocationTracking.put("odId", new TableInfo.Column("odId", "INTEGER", true, 0, null, 1));
        // The TEXT columns of ODLocationTrackingEntity carry true for NOT NULL, unlike the
        // nullable TEXT columns in the earlier tables, matching their NOT NULL declarations.
        _columnsODLocationTracking.put("createdOn", new TableInfo.Column("createdOn", "TEXT", true, 0, null, 1));
        _columnsODLocationTracking.put("latitude", new TableInfo.Column("latitude", "TEXT", true, 0, null, 1));
        _columnsODLocationTracking.put("longitude", new TableInfo.Column("longitude", "TEXT", true, 0, null, 1));
        _columnsODLocationTracking.put("distance", new TableInfo.Column("distance", "TEXT", true, 0, null, 1));
        _columnsODLocationTracking.put("accuracy", new TableInfo.Column("accuracy", "TEXT", true, 0, null, 1));
        _columnsODLocationTracking.put("isOnline", new TableInfo.Column("isOnline", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysODLocationTracking = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesODLocationTracking = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoODLocationTracking = new TableInfo("ODLocationTrackingEntity", _columnsODLocationTracking, _foreignKeysODLocationTracking, _indicesODLocationTracking);
        final TableInfo _existingODLocationTracking = TableInfo.read(_db, "ODLocationTrackingEntity");
        if (! _infoODLocationTracking.equals(_existingODLocationTracking)) {
          return new RoomOpenHelper.ValidationResult(false, "ODLocationTrackingEntity(com.gardavik.entities.ODLocationTracking).\n"
                  + " Expected:\n" + _infoODLocationTracking + "\n"
                  + " Found:\n" + _existingODLocationTracking);
        }
        // Every column of odMainOfflineTable is expected NOT NULL, the TEXT model columns and
        // totalDistance included, and tableId is the only key column.
        final HashMap<String, TableInfo.Column> _columnsODOfflineMainModel = new HashMap<String, TableInfo.Column>(12);
        _columnsODOfflineMainModel.put("tableId", new TableInfo.Column("tableId", "INTEGER", true, 1, null, 1));
        _columnsODOfflineMainModel.put("odId", new TableInfo.Column("odId", "INTEGER", true, 0, null, 1));
        _columnsODOfflineMainModel.put("isAttendance", new TableInfo.Column("isAttendance", "INTEGER", true, 0, null, 1));
        _columnsODOfflineMainModel.put("isCheckInSynced", new TableInfo.Column("isCheckInSynced", "INTEGER", true, 0, null, 1));
        _columnsODOfflineMainModel.put("isLocationTrackingSynced", new TableInfo.Column("isLocationTrackingSynced", "INTEGER", true, 0, null, 1));
        _columnsODOfflineMainModel.put("isCheckOutSynced", new TableInfo.Column("isCheckOutSynced", "INTEGER", true, 0, null, 1));
        _columnsODOfflineMainModel.put("odRequestModel", new TableInfo.Column("odRequestModel", "TEXT", true, 0, null, 1));
        _columnsODOfflineMainModel.put("attendanceModelForCheckIn", new TableInfo.Column("attendanceModelForCheckIn", "TEXT", true, 0, null, 1));
        _columnsODOfflineMainModel.put("attendanceModelForCheckOut", new TableInfo.Column("attendanceModelForCheckOut", "TEXT", true, 0, null, 1));
        _columnsODOfflineMainModel.put("odTrackingModelList", new TableInfo.Column("odTrackingModelList", "TEXT", true, 0, null, 1));
        _columnsODOfflineMainModel.put("totalDistance", new TableInfo.Column("totalDistance", "TEXT", true, 0, null, 1));
        _columnsODOfflineMainModel.put("isTripTampered", new TableInfo.Column("isTripTampered", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysODOfflineMainModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesODOfflineMainModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoODOfflineMainModel = new TableInfo("odMainOfflineTable", _columnsODOfflineMainModel, _foreignKeysODOfflineMainModel, _indicesODOfflineMainModel);
        final TableInfo _existingODOfflineMainModel = TableInfo.read(_db, "odMainOfflineTable");
        if (! _infoODOfflineMainModel.equals(_existingODOfflineMainModel)) {
          return new RoomOpenHelper.ValidationResult(false, "odMainOfflineTable(com.gardavik.models.odOffline.ODOfflineMainModel).\n"
                  + " Expected:\n" + _infoODOfflineMainModel + "\n"
                  + " Found:\n" + _existingODOfflineMainModel);
        }
        final HashMap<String, TableInfo.Column> _columnsTotalDistanceTrackingModel = new HashMap<String, TableInfo.Column>(9);
        _columnsTotalDistanceTrackingModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTotalDistanceTrackingModel.put("odId", new TableInfo.Column("odId", "INTEGER", true, 0, null, 1));
        _columnsTotalDistanceTrackingModel.put("createdOn", new TableInfo.Column("createdOn", "TEXT", true, 0, null, 1));
        _columnsTotalDistanceTrackingModel.put("latitude", new TableInfo.Column("latitude", "TEXT", true, 0, null, 1));
        _columnsTotalDistanceTrackingModel.put("longitude", new TableInfo.Column("longitude", "TEXT", true, 0, null, 1));
        _columnsTotalDistanceTrackingModel.put("distance", new TableInfo.Column("distance", "TEXT", true, 0, null, 1));
        _columnsTotalDistanceTrackingModel.put("accuracy", new TableInfo.Column("accuracy", "TEXT", true, 0, null, 1));
        // totalDistance is expected as REAL here, while the odMainOfflineTable check above expects
        // TEXT. Each check uses its own table's declared type.
        _columnsTotalDistanceTrackingModel.put("totalDistance", new TableInfo.Column("totalDistance", "REAL", true, 0, null, 1));
        _columnsTotalDistanceTrackingModel.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTotalDistanceTrackingModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTotalDistanceTrackingModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTotalDistanceTrackingModel = new TableInfo("totalDistanceTrackingTable", _columnsTotalDistanceTrackingModel, _foreignKeysTotalDistanceTrackingModel, _indicesTotalDistanceTrackingModel);
        final TableInfo _existingTotalDistanceTrackingModel = TableInfo.read(_db, "totalDistanceTrackingTable");
        if (! _infoTotalDistanceTrackingModel.equals(_existingTotalDistanceTrackingModel)) {
          return new RoomOpenHelper.ValidationResult(false, "totalDistanceTrackingTable(com.gardavik.models.odOffline.TotalDistanceTrackingModel).\n"
                  + " Expected:\n" + _infoTotalDistanceTrackingModel + "\n"
                  + " Found:\n" + _existingTotalDistanceTrackingModel);
        }
        final HashMap<String, TableInfo.Column> _columnsAttendanceImageModel = new HashMap<String, TableInfo.Column>(6);
        _columnsAttendanceImageModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAttendanceImageModel.put("isCheckIn", new TableInfo.Column("isCheckIn", "INTEGER", true, 0, null, 1));
        _columnsAttendanceImageModel.put("recordId", new TableInfo.Column("recordId", "INTEGER", true, 0, null, 1));
        _columnsAttendanceImageModel.put("empIdForAttendance", new TableInfo.Column("empIdForAttendance", "INTEGER", true, 0, null, 1));
        // filePath must be NOT NULL TEXT, and the three flag and id columns are NOT NULL integers.
        _columnsAttendanceImageModel.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, 1));
        _columnsAttendanceImageModel.put("isSupervisor", new TableInfo.Column("isSupervisor", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttendanceImageModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAttendanceImageModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAttendanceImageModel = new TableInfo("attendanceImageTable", _columnsAttendanceImageModel, _foreignKeysAttendanceImageModel, _indicesAttendanceImageModel);
        final TableInfo _existingAttendanceImageModel = TableInfo.read(_db, "attendanceImageTable");
        if (! _infoAttendanceImageModel.equals(_existingAttendanceImageModel)) {
          return new RoomOpenHelper.ValidationResult(false, "attendanceImageTable(com.gardavik.models.AttendanceImageModel).\n"
                  + " Expected:\n" + _infoAttendanceImageModel + "\n"
                  + " Found:\n" + _existingAttendanceImageModel);
        }
        // Reached only when all fifteen tables matched. The valid result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "be5b1727eb2eb274ba7773237d40f0f5", "d6556aa673d2ee27d268509e1bfe8c2f");
    // The two strings passed along with the delegate are the identity hash, which is the same
    // literal written into room_master_table, and a second legacy hash that RoomOpenHelper also
    // accepts. This builder then takes the context from Room's configuration.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    // The file name comes from Room's configuration. Room's in-memory builder leaves it null, and
    // the SQLite helper then opens an in-memory database instead of a file.
    _sqliteConfigBuilder.name(config.name);
    // Installing the RoomOpenHelper as callback routes SQLite's create, upgrade, downgrade and
    // open events into the delegate above.
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // The factory from Room's configuration creates the actual helper, so a custom factory
    // supplied when the database was built takes the place of the default SQLite implementation
    // here.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Same double-checked scheme. One AdvanceAttendanceDaoImpl is built on the first call and
   * returned from then on.
   */
  @Override
  public AdvanceAttendanceDao getAdvanceAttendanceDao() {
    if (advanceAttendanceDao != null) {
      return advanceAttendanceDao;
    } else {
      synchronized(this) {
        if(advanceAttendanceDao == null) {
          advanceAttendanceDao = new AdvanceAttendanceDaoImpl(this);
        }
        return advanceAttendanceDao;
      }
    }
  }

  /**
   * Same scheme, creating one AttendanceImageDaoImpl on the first call.
   */
  @Override
  public AttendanceImageDao getAttendanceImageDao() {
    if (attendanceImageDao != null) {
      return attendanceImageDao;
    } else {
      synchronized(this) {
        if(attendanceImageDao == null) {
          attendanceImageDao = new AttendanceImageDaoImpl(this);
        }
        return attendanceImageDao;
      }
    }
  }

  /**
   * Same scheme. The ServiceRequestDao returned is a DieselIssueDaoImpl kept in the dieselIssueDao
   * field.
   */
  @Override
  public ServiceRequestDao getDieselIssueDao() {
    if (dieselIssueDao != null) {
      return dieselIssueDao;
    } else {
      synchronized(this) {
        if(dieselIssueDao == null) {
          dieselIssueDao = new DieselIssueDaoImpl(this);
        }
        return dieselIssueDao;
      }
    }
  }

  /**
   * Same scheme. The PendingActionDao returned is a DieselSyncFileDaoImpl kept in the
   * dieselSyncFileDao field.
   */
  @Override
  public PendingActionDao getDieselSyncFileDao() {
    if (dieselSyncFileDao != null) {
      return dieselSyncFileDao;
    } else {
      synchronized(this) {
        if(dieselSyncFileDao == null) {
          dieselSyncFileDao = new DieselSyncFileDaoImpl(this);
        }
        return dieselSyncFileDao;
      }
    }
  }

  /**
   * Same lazy single-instance scheme. The IssueSlipDao returned here is a DieselTankerDaoImpl.
   */
  @Override
  public IssueSlipDao getDieselTankerDao() {
    if (dieselTankerDao != null) {
      return dieselTankerDao;
    } else {
      synchronized(this) {
        if(dieselTankerDao == null) {
          dieselTankerDao = new DieselTankerDaoImpl(this);
        }
        return dieselTankerDao;
      }
    }
  }
}
