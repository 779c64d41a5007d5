/*
 * Holds one process-wide Room database named app_database for the recorder_audio entity, built
 * lazily by getInstance and reached through recordedAudioDao; closeInstance closes it so the next
 * getInstance builds a new one.
 */
package com.mellemex.Dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {RecorderAudio.class}, version =2, exportSchema = false)
public abstract class RecordingDatabase extends RoomDatabase {

    public abstract RecordingAudioDao recordedAudioDao();
    private static RecordingDatabase instance;
    private RecordingDatabase appDatabase;

    public static synchronized RecordingDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(
                    context.getApplicationContext(),
                    RecordingDatabase.class,
                    "app_database")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }
    public static synchronized void closeInstance() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }
    // Returns the static instance, which is null before getInstance and after closeInstance.
    public RecordingDatabase getAppDatabase() {
        return instance;
    }
}
