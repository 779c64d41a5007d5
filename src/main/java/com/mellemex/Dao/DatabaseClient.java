package com.mellemex.Dao;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the one AppDatabase of the process, stored in file "tasks_database" (RecordingDatabase
 * uses "app_database"). The application context is kept, whatever context the first caller passes.
 */
public class DatabaseClient {

    private static DatabaseClient mInstance;
    private final AppDatabase appDatabase;

    private DatabaseClient(Context context) {
        appDatabase = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "tasks_database").build();
    }

    public static synchronized DatabaseClient getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DatabaseClient(context);
        }
        return mInstance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
