package com.mellemex.Dao;

import android.database.sqlite.SQLiteDatabase;

/** 
 * Table "RECORDINGS" of the schema version 2.
 * The recorded takes of a USER_SONG row; FILE_NAME is the take's file in
 * Songwriter's_Pad/<USER_ID>/<SONG_ID>/ (SWPDBUpdateHelper fills it from the old track lists).
*/
public class RecordingsDao {

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'RECORDINGS' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TITLE' TEXT," + // 1: title
                "'FILE_NAME' TEXT," + // 2: fileName
                "'SONG_ID' INTEGER," + // 3: songId
                "'USER_ID' TEXT);"); // 4: userId
    }

}
