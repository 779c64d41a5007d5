package com.mellemex.Dao;

import android.database.sqlite.SQLiteDatabase;

/** 
 * Table "FOLDER_SONGS" of the schema version 2.
 * Links USER_SONG rows to FOLDER rows. No code reads or writes it yet; its columns are inferred.
*/
public class FolderSongsDao {

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'FOLDER_SONGS' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'FOLDER_ID' INTEGER," + // 1: folderId
                "'SONG_ID' INTEGER);"); // 2: songId
    }

}
