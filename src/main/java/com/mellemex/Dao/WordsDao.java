/*
 * Maps the Words entity to the ZWORDS SQLite table through greenDAO's AbstractDao, which drives
 * the methods here. createTable and dropTable manage the schema, and bindValues copies an entity's
 * fields into a prepared statement. readKey and both readEntity methods rebuild values from cursor
 * columns, and updateKeyAfterInsert writes the generated row id back into the entity. Positions
 * must agree everywhere: the column order in CREATE TABLE, the Property ordinal n, the cursor
 * column offset + n, and the statement bind index n + 1.
 */
package com.mellemex.Dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "ZWORDS".
*/
public class WordsDao extends AbstractDao<Words, Long> {

    /**
     * The SQL strings in createTable and dropTable repeat this name as a literal, so renaming the
     * table means changing them as well.
     */
    public static final String TABLENAME = "ZWORDS";

    /**
     * Properties of entity Words.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position, and true marks the primary key; every other
         * property passes false. That position is what readEntity adds to the cursor offset and
         * what bindValues uses, plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ZEnt = new Property(1, Integer.class, "zEnt", false, "Z_ENT");
        public final static Property ZOpt = new Property(2, Integer.class, "zOpt", false, "Z_OPT");
        public final static Property ZJOY = new Property(3, String.class, "ZJOY", false, "ZJOY");
        public final static Property ZLOVE = new Property(4, String.class, "ZLOVE", false, "ZLOVE");
        public final static Property ZINDEX = new Property(5, String.class, "ZINDEX", false, "ZINDEX");
        public final static Property ZSILLY = new Property(6, String.class, "ZSILLY", false, "ZSILLY");
        public final static Property ZSAD = new Property(7, String.class, "ZSAD", false, "ZSAD");
        public final static Property ZHOPE = new Property(8, String.class, "ZHOPE", false, "ZHOPE");
        public final static Property ZDESIRE = new Property(9, String.class, "ZDESIRE", false, "ZDESIRE");
        public final static Property ZFEAR = new Property(10, String.class, "ZFEAR", false, "ZFEAR");
        public final static Property ZHATE = new Property(11, String.class, "ZHATE", false, "ZHATE");
        public final static Property ZANGER = new Property(12, String.class, "ZANGER", false, "ZANGER");
    }


    /**
     * Builds a DAO from the configuration alone, without a session.
     */
    public WordsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session variant passes the DaoSession to the base class along with the configuration.
     */
    public WordsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, SQLite raises an error if ZWORDS is already present; the prefix
        // makes the call harmless on an existing schema.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order written here is the order that bindValues and readEntity assume: _id
        // first, then Z_ENT, Z_OPT and the ten TEXT columns.
        db.execSQL("CREATE TABLE " + constraint + "'ZWORDS' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'Z_ENT' INTEGER," + // 1: zEnt
                "'Z_OPT' INTEGER," + // 2: zOpt
                "'ZJOY' TEXT," + // 3: ZJOY
                "'ZLOVE' TEXT," + // 4: ZLOVE
                "'ZINDEX' TEXT," + // 5: ZINDEX
                "'ZSILLY' TEXT," + // 6: ZSILLY
                "'ZSAD' TEXT," + // 7: ZSAD
                "'ZHOPE' TEXT," + // 8: ZHOPE
                "'ZDESIRE' TEXT," + // 9: ZDESIRE
                "'ZFEAR' TEXT," + // 10: ZFEAR
                "'ZHATE' TEXT," + // 11: ZHATE
                "'ZANGER' TEXT);"); // 12: ZANGER
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ZWORDS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Words entity) {
        // The statement is reused across entities, and SQLite keeps bindings between executions.
        // Clearing first means a null field below leaves its parameter unbound, so it becomes NULL
        // rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, and SQLite then assigns a new key to the INTEGER
        // PRIMARY KEY column on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer zEnt = entity.getZEnt();
        if (zEnt != null) {
            // Bind indices are one-based and sit one above the Property ordinal: zEnt has ordinal
            // 1 and is bound at 2, and the Integer is widened to long.
            stmt.bindLong(2, zEnt);
        }
 
        Integer zOpt = entity.getZOpt();
        if (zOpt != null) {
            stmt.bindLong(3, zOpt);
        }
 
        String ZJOY = entity.getZJOY();
        if (ZJOY != null) {
            stmt.bindString(4, ZJOY);
        }
 
        String ZLOVE = entity.getZLOVE();
        if (ZLOVE != null) {
            stmt.bindString(5, ZLOVE);
        }
 
        String ZINDEX = entity.getZINDEX();
        if (ZINDEX != null) {
            stmt.bindString(6, ZINDEX);
        }
 
        String ZSILLY = entity.getZSILLY();
        if (ZSILLY != null) {
            stmt.bindString(7, ZSILLY);
        }
 
        String ZSAD = entity.getZSAD();
        if (ZSAD != null) {
            stmt.bindString(8, ZSAD);
        }
 
        String ZHOPE = entity.getZHOPE();
        if (ZHOPE != null) {
            stmt.bindString(9, ZHOPE);
        }
 
        String ZDESIRE = entity.getZDESIRE();
        if (ZDESIRE != null) {
            stmt.bindString(10, ZDESIRE);
        }
 
        String ZFEAR = entity.getZFEAR();
        if (ZFEAR != null) {
            stmt.bindString(11, ZFEAR);
        }
 
        String ZHATE = entity.getZHATE();
        if (ZHATE != null) {
            stmt.bindString(12, ZHATE);
        }
 
        String ZANGER = entity.getZANGER();
        if (ZANGER != null) {
            // ZANGER, ordinal 12, is the last parameter, at index 13.
            stmt.bindString(13, ZANGER);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the cursor, which can be above 0 when the
        // row holds other columns first; the key is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Words readEntity(Cursor cursor, int offset) {
        // Each isNull check turns a SQL NULL into a Java null instead of reading it as a number or
        // string.
        Words entity = new Words( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // zEnt
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // zOpt
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ZJOY
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ZLOVE
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ZINDEX
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ZSILLY
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ZSAD
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ZHOPE
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ZDESIRE
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ZFEAR
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ZHATE
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // ZANGER
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Words entity, int offset) {
        // Refills an existing entity in place, column by column, using the same offsets as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setZEnt(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setZOpt(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setZJOY(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setZLOVE(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setZINDEX(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setZSILLY(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setZSAD(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setZHOPE(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setZDESIRE(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setZFEAR(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setZHATE(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setZANGER(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Words entity, long rowId) {
        // After an insert, the row id SQLite assigned is stored in the entity so that it carries
        // its key; the same value is returned as that key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Words entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells the base class that rows of this entity may be updated, not only inserted.
        return true;
    }
    
}
