package com.mellemex.Dao;

import android.database.sqlite.SQLiteDatabase;

/** 
 * Table "FOLDER" of the schema version 2.
 * A folder of songs of a user. No code reads or writes it yet; its columns are inferred.
*/
public class FolderDao {

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'FOLDER' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'FOLDER_NAME' TEXT," + // 1: folderName
                "'USER_ID' TEXT);"); // 2: userId
    }

}
