/*
 * Builds and tracks the greenDAO schema, version 2, over an Android SQLiteDatabase.
 * createAllTables issues the CREATE TABLE statements of seven table classes in turn. OpenHelper
 * calls it only when the database file is first created. It leaves onUpgrade, which
 * SQLiteOpenHelper declares abstract, to a subclass. The constructor registers the configs of
 * three DAO classes, and each newSession call hands that config map to a fresh DaoSession, so a
 * DaoMaster must exist before any session.
 */
package com.mellemex.Dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 2): knows all DAOs.
 * Version 1 kept songs in the old songs and song_text tables; SWPDBUpdateHelper.onUpgrade
 * migrates them into the tables created here.
*/
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        UserSongDao.createTable(db, ifNotExists);
        WordsDao.createTable(db, ifNotExists);
        PhrasesDao.createTable(db, ifNotExists);
        FolderDao.createTable(db, ifNotExists);
        SongBlockDao.createTable(db, ifNotExists);
        FolderSongsDao.createTable(db, ifNotExists);
        RecordingsDao.createTable(db, ifNotExists);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        /**
         * SCHEMA_VERSION goes to SQLiteOpenHelper, which calls onCreate for a new file and
         * onUpgrade when the stored version is lower, e.g. 1 to 2.
         */
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false gives plain CREATE TABLE, which suits a fresh file where no table exists yet.
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserSongDao.class);
        registerDaoClass(WordsDao.class);
        registerDaoClass(PhrasesDao.class);
    }
    
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
