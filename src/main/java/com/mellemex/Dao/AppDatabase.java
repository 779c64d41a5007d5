package com.mellemex.Dao;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The app's local store of songs, folders, blocks, notes, beats, saved AI texts and saved ideas.
 * DatabaseClient builds the one instance.
 */
@Database(entities = {Task.class, NotebookDao.class, BeatDao.class, SongBlockk.class, FolderList.class,
        FolderSong.class, SaveAI.class, RhymeDao.class, NewWordDao.class, NewPhrasesDao.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract TaskDao taskDao();
}
