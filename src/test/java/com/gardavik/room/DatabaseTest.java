package com.gardavik.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.gardavik.diesel.ChatMessage;
import com.gardavik.diesel.Diesel;
import com.gardavik.model.offline.AttendanceRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private Database db;

    @After
    public void close() {
        if (db != null) db.close();
    }

    @Test
    public void appDatabaseOpensAtVersion47AndPassesRoomsSchemaCheck() throws Exception {
        // The singleton outlives a test's application; start from the one this test's app opened.
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        db = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getDatabase();

        SupportSQLiteDatabase file = db.getOpenHelper().getWritableDatabase();
        assertEquals(47, file.getVersion());

        // A file that holds the tables but no version goes through Room's create path, where
        // RoomOpenHelper runs Database_Impl.onValidateSchema over all fifteen tables and throws on
        // any difference.
        file.setVersion(0);
        db.close();
        assertEquals(0, db.getDieselIssueDao().countAll());
        assertEquals(47, db.getOpenHelper().getReadableDatabase().getVersion());
    }

    private Database inMemory() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), Database.class)
                .allowMainThreadQueries().build();
        return db;
    }

    @Test
    public void offlineOdRecordRoundTrip() {
        AttendanceRecord record = new AttendanceRecord();
        record.setOdId(311);
        record.setCheckInSynced(true);
        record.setAttendanceModelForCheckIn("{\"remarks\":\"site visit\"}");
        record.setTotalDistance("12.5");
        inMemory().getOdMainOfflineDao().insert(record);

        List<AttendanceRecord> rows = db.getOdMainOfflineDao().getAll();
        assertEquals(1, rows.size());
        AttendanceRecord row = db.getOdMainOfflineDao().getById(rows.get(0).getTableId());
        assertEquals(311, row.getOdId());
        assertTrue(row.isCheckInSynced());
        assertFalse(row.isCheckOutSynced());
        assertEquals("{\"remarks\":\"site visit\"}", row.getAttendanceModelForCheckIn());
        assertEquals("12.5", row.getTotalDistance());
    }

    @Test
    public void chatMessageRoundTrip() {
        ChatMessage message = new ChatMessage();
        message.setMessageId(41);
        message.setTaskId("T-7");
        message.setGroupId(3);
        message.setReceiverId(9);
        message.setSenderId(5);
        message.setSenderName("Asha");
        message.setMessage("Pump 2 is empty");
        message.setTime("2024-05-02T10:15:00");
        inMemory().getMessageDao().insert(message);

        List<ChatMessage> messages = db.getMessageDao().getMessagesAfter("T-7", 40, 3, 9);
        assertEquals(1, messages.size());
        assertEquals("Pump 2 is empty", messages.get(0).getMessage());
        assertEquals("Asha", messages.get(0).getSenderName());
        assertEquals("2024-05-02T10:15:00", messages.get(0).getTime());
        assertEquals(41, db.getMessageDao().getMaxMessageId("T-7", 3, 9));
    }

    @Test
    public void dieselIssueRoundTrip() {
        Diesel request = new Diesel();
        request.setForContractor(true);
        request.setOpen(true);
        request.setPersonId(17);
        request.setPersonName("Ravi Contractors");
        request.setQuantityRequested(120.5);
        request.setIssuedOnAt("2024-05-02 09:30:00");
        inMemory().getDieselIssueDao().insertRequestEntity(request);

        Diesel row = db.getDieselIssueDao().findContractorRequest(17);
        assertEquals("Ravi Contractors", row.getPersonName());
        assertEquals(120.5, row.getQuantityRequested(), 0.0);
        assertEquals("2024-05-02 09:30:00", row.getIssuedOnAt());
        assertTrue(row.isOpen() && row.isForContractor());
        assertEquals(1, db.getDieselIssueDao().getLastId() + db.getDieselIssueDao().countPending());
    }
}
