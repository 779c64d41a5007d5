/*
 * Maps UserSong entities to the USER_SONG SQLite table for greenDAO: it creates and drops the
 * table, binds an entity's fields into insert and update statements, and rebuilds entities from
 * query cursors. Properties fixes each field's column position, and createTable, bindValues and
 * both readEntity methods follow that same order. Statement parameters are one higher than the
 * property ordinal because SQLite bindings start at 1. Null fields are left unbound so they are
 * stored as NULL, and Date fields are stored as epoch milliseconds. After an insert the new row id
 * is written back into the entity, and attached entities receive the session this DAO was built
 * with.
 */
package com.mellemex.Dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table USER_SONG.
*/
public class UserSongDao extends AbstractDao<UserSong, Long> {

    /**
     * The table name is spelled out again as 'USER_SONG' in createTable and dropTable, so a rename
     * must change all three places.
     */
    public static final String TABLENAME = "USER_SONG";

    /**
     * Properties of entity UserSong.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the cursor offset used by readEntity and is one less than the bind
         * index in bindValues; for example SongName has ordinal 1, is read at offset+1 and is
         * bound at index 2. Only Id is flagged as the primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SongName = new Property(1, String.class, "songName", false, "SONG_NAME");
        public final static Property SpSyncId = new Property(2, String.class, "spSyncId", false, "SP_SYNC_ID");
        public final static Property ThemeName = new Property(3, String.class, "themeName", false, "THEME_NAME");
        public final static Property UserId = new Property(4, String.class, "userId", false, "USER_ID");
        public final static Property ZIndex = new Property(5, Integer.class, "zIndex", false, "Z_INDEX");
        public final static Property FontSize = new Property(6, String.class, "fontSize", false, "FONT_SIZE");
        public final static Property FontFace = new Property(7, String.class, "fontFace", false, "FONT_FACE");
        /**
         * Date properties map to INTEGER columns that hold Date.getTime() milliseconds.
         */
        public final static Property CreationDate = new Property(8, java.util.Date.class, "creationDate", false, "CREATION_DATE");
        public final static Property WordsData = new Property(9, String.class, "wordsData", false, "WORDS_DATA");
        public final static Property PhrasesData = new Property(10, String.class, "phrasesData", false, "PHRASES_DATA");
        public final static Property RhymesData = new Property(11, String.class, "rhymesData", false, "RHYMES_DATA");
        public final static Property RhymeSectionArrayData = new Property(12, String.class, "rhymeSectionArrayData", false, "RHYME_SECTION_ARRAY_DATA");
        public final static Property ModifiedDate = new Property(13, java.util.Date.class, "modifiedDate", false, "MODIFIED_DATE");
        public final static Property SyncDate = new Property(14, java.util.Date.class, "syncDate", false, "SYNC_DATE");
        public final static Property Author = new Property(15, String.class, "author", false, "AUTHOR");
        public final static Property CoAuthor = new Property(16, String.class, "coAuthor", false, "CO_AUTHOR");
        public final static Property Started = new Property(17, java.util.Date.class, "started", false, "STARTED");
        public final static Property Finished = new Property(18, java.util.Date.class, "finished", false, "FINISHED");
        public final static Property Publisher = new Property(19, String.class, "publisher", false, "PUBLISHER");
        public final static Property Key = new Property(20, String.class, "key", false, "KEY");
        public final static Property Tempo = new Property(21, String.class, "tempo", false, "TEMPO");
        public final static Property Bpm = new Property(22, String.class, "bpm", false, "BPM");
        public final static Property Style = new Property(23, String.class, "style", false, "STYLE");
        /**
         * Notes has the last ordinal, 24, so a full row has 25 columns and bindValues uses indexes
         * up to 25; a new property would take ordinal 25 and must be added to the schema, the
         * binding and both readers.
         */
        public final static Property Notes = new Property(24, String.class, "notes", false, "NOTES");
    }

    /**
     * Session handed to each attached entity; it stays null when the single-argument constructor
     * is used.
     */
    private DaoSession daoSession;


    /**
     * Builds the DAO without a session, so attachEntity passes null to entities.
     */
    public UserSongDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session both in the base class and in a local field so that attachEntity can give
     * it to entities.
     */
    public UserSongDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS 'USER_SONG', so
        // running it against an existing table does nothing instead of failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so it aliases SQLite's rowid and ids are not
        // reused after deletes; SONG_NAME and USER_ID are the only NOT NULL columns.
        db.execSQL("CREATE TABLE " + constraint + "'USER_SONG' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SONG_NAME' TEXT NOT NULL ," + // 1: songName
                "'SP_SYNC_ID' TEXT," + // 2: spSyncId
                "'THEME_NAME' TEXT," + // 3: themeName
                "'USER_ID' TEXT NOT NULL ," + // 4: userId
                "'Z_INDEX' INTEGER," + // 5: zIndex
                "'FONT_SIZE' TEXT," + // 6: fontSize
                "'FONT_FACE' TEXT," + // 7: fontFace
                "'CREATION_DATE' INTEGER," + // 8: creationDate
                "'WORDS_DATA' TEXT," + // 9: wordsData
                "'PHRASES_DATA' TEXT," + // 10: phrasesData
                "'RHYMES_DATA' TEXT," + // 11: rhymesData
                "'RHYME_SECTION_ARRAY_DATA' TEXT," + // 12: rhymeSectionArrayData
                "'MODIFIED_DATE' INTEGER," + // 13: modifiedDate
                "'SYNC_DATE' INTEGER," + // 14: syncDate
                "'AUTHOR' TEXT," + // 15: author
                "'CO_AUTHOR' TEXT," + // 16: coAuthor
                "'STARTED' INTEGER," + // 17: started
                "'FINISHED' INTEGER," + // 18: finished
                "'PUBLISHER' TEXT," + // 19: publisher
                "'KEY' TEXT," + // 20: key
                "'TEMPO' TEXT," + // 21: tempo
                "'BPM' TEXT," + // 22: bpm
                "'STYLE' TEXT," + // 23: style
                "'NOTES' TEXT);"); // 24: notes
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_SONG'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserSong entity) {
        // The statement is reused across entities, so clearing it first turns every parameter
        // skipped below into NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite assigns a new rowid on insert; with
        // AUTOINCREMENT, once ids up to 7 have been used the new row gets 8.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // songName and userId are bound without a null check, and bindString throws
        // IllegalArgumentException on null, so both must be set before an insert or update,
        // matching their NOT NULL columns.
        stmt.bindString(2, entity.getSongName());
 
        String spSyncId = entity.getSpSyncId();
        if (spSyncId != null) {
            stmt.bindString(3, spSyncId);
        }
 
        String themeName = entity.getThemeName();
        if (themeName != null) {
            stmt.bindString(4, themeName);
        }
        stmt.bindString(5, entity.getUserId());
 
        Integer zIndex = entity.getZIndex();
        if (zIndex != null) {
            // The Integer zIndex is widened to long for bindLong and is read back with getInt.
            stmt.bindLong(6, zIndex);
        }
 
        String fontSize = entity.getFontSize();
        if (fontSize != null) {
            stmt.bindString(7, fontSize);
        }
 
        String fontFace = entity.getFontFace();
        if (fontFace != null) {
            stmt.bindString(8, fontFace);
        }
 
        java.util.Date creationDate = entity.getCreationDate();
        if (creationDate != null) {
            // Stored as milliseconds since the epoch: a Date of 1000 ms is bound as 1000 and
            // readEntity turns it back into new Date(1000).
            stmt.bindLong(9, creationDate.getTime());
        }
 
        String wordsData = entity.getWordsData();
        if (wordsData != null) {
            stmt.bindString(10, wordsData);
        }
 
        String phrasesData = entity.getPhrasesData();
        if (phrasesData != null) {
            stmt.bindString(11, phrasesData);
        }
 
        String rhymesData = entity.getRhymesData();
        if (rhymesData != null) {
            stmt.bindString(12, rhymesData);
        }
 
        String rhymeSectionArrayData = entity.getRhymeSectionArrayData();
        if (rhymeSectionArrayData != null) {
            stmt.bindString(13, rhymeSectionArrayData);
        }
 
        // modifiedDate, syncDate, started and finished use the same millisecond encoding.
        java.util.Date modifiedDate = entity.getModifiedDate();
        if (modifiedDate != null) {
            stmt.bindLong(14, modifiedDate.getTime());
        }
 
        java.util.Date syncDate = entity.getSyncDate();
        if (syncDate != null) {
            stmt.bindLong(15, syncDate.getTime());
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(16, author);
        }
 
        String coAuthor = entity.getCoAuthor();
        if (coAuthor != null) {
            stmt.bindString(17, coAuthor);
        }
 
        java.util.Date started = entity.getStarted();
        if (started != null) {
            stmt.bindLong(18, started.getTime());
        }
 
        java.util.Date finished = entity.getFinished();
        if (finished != null) {
            stmt.bindLong(19, finished.getTime());
        }
 
        String publisher = entity.getPublisher();
        if (publisher != null) {
            stmt.bindString(20, publisher);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(21, key);
        }
 
        String tempo = entity.getTempo();
        if (tempo != null) {
            stmt.bindString(22, tempo);
        }
 
        String bpm = entity.getBpm();
        if (bpm != null) {
            stmt.bindString(23, bpm);
        }
 
        String style = entity.getStyle();
        if (style != null) {
            stmt.bindString(24, style);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            // notes takes the last parameter, 25, one more than its ordinal 24.
            stmt.bindString(25, notes);
        }
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(UserSong entity) {
        // The base class attachment runs first; then the entity receives this DAO's session, which
        // is null if the session-less constructor built the DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so only the key column at
        // offset+0 is read; a NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserSong readEntity(Cursor cursor, int offset) {
        // Values are passed in property-ordinal order to the UserSong constructor. songName and
        // userId skip the isNull check because their columns are NOT NULL.
        UserSong entity = new UserSong(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // songName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // spSyncId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // themeName
            cursor.getString(offset + 4), // userId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // zIndex
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fontSize
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fontFace
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // creationDate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // wordsData
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // phrasesData
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // rhymesData
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // rhymeSectionArrayData
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)), // modifiedDate
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)), // syncDate
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // author
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // coAuthor
            cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)), // started
            cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)), // finished
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // publisher
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // key
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // tempo
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // bpm
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // style
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // notes
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserSong entity, int offset) {
        // Refreshes an existing instance in place by overwriting every field, so a NULL column
        // clears a value the entity held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSongName(cursor.getString(offset + 1));
        entity.setSpSyncId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThemeName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserId(cursor.getString(offset + 4));
        entity.setZIndex(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setFontSize(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFontFace(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // A NULL date column sets the field to null, not to the epoch.
        entity.setCreationDate(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setWordsData(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPhrasesData(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRhymesData(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRhymeSectionArrayData(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setModifiedDate(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
        entity.setSyncDate(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        entity.setAuthor(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCoAuthor(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStarted(cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)));
        entity.setFinished(cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)));
        entity.setPublisher(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setKey(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setTempo(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setBpm(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setStyle(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setNotes(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UserSong entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, the insert's rowId is the stored _id, so it is
        // copied into the entity and returned as the key; for example rowId 8 sets the id to 8.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserSong entity) {
        // Returns null both for a null entity and for an entity whose id is still null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Marks UserSong as mutable, in line with updateKeyAfterInsert and the three-argument
        // readEntity, which both write into existing entities.
        return true;
    }
    
}
