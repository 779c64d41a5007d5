package com.mellemex.Dao;

import android.database.sqlite.SQLiteDatabase;

/** 
 * Table "SONG_BLOCK" of the schema version 2.
 * The text blocks of a USER_SONG row, in SORT_INDEX order (SWPDBUpdateHelper fills it from the
 * old song_text rows).
*/
public class SongBlockDao {

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SONG_BLOCK' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TITLE' TEXT," + // 1: title
                "'CONTENT' TEXT," + // 2: content
                "'SORT_INDEX' INTEGER," + // 3: sortIndex
                "'SONG_ID' INTEGER);"); // 4: songId
    }

}
