package com.gardavik.room;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the one Database of the app, opened on first use. Its callers read and write on the main
 * thread too (the offline attendance sync, the check-in screens), so main-thread queries are
 * allowed.
 */
public class AppDatabase {

    private static final String DATABASE_NAME = "demohrm.db";

    private static AppDatabase instance;

    private final Database database;

    private AppDatabase(Context context) {
        database = Room.databaseBuilder(context.getApplicationContext(), Database.class, DATABASE_NAME)
                .allowMainThreadQueries()
                .build();
    }

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new AppDatabase(context);
        }
        return instance;
    }

    public Database getDatabase() {
        return database;
    }

    public Database getAppDatabase() {
        return database;
    }

    public Database getDaos() {
        return database;
    }

    /**
     * Empties the notification tables (notifications with their items and actions, and the
     * states) before a fresh notification list is stored.
     */
    public void clearData() {
        database.runInTransaction(() -> {
            database.getNotificationDao().deleteAll();
            database.getNotificationItemDao().clear();
            database.getNotificationActionDao().deleteAll();
            database.getStateDao().deleteAll();
        });
    }
}
