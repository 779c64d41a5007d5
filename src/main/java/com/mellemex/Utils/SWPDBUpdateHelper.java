/*
 * Opens the app's "swp" SQLite database through the DaoMaster helper and keeps the last
 * constructed helper and its writable database in static fields. On first creation it lets
 * DaoMaster create its tables and then runs the statements in the swp.sql asset. Upgrading to
 * version 2 creates the tables listed in onUpgrade. It then moves each titled song from the old
 * songs and song_text tables, with its recorded .wav files, into USER_SONG, SONG_BLOCK and
 * RECORDINGS, and empties the old tables.
 */
package com.mellemex.Utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;
import android.text.TextUtils;

import com.mellemex.Dao.DaoMaster;
import com.mellemex.Dao.FolderDao;
import com.mellemex.Dao.FolderSongsDao;
import com.mellemex.Dao.PhrasesDao;
import com.mellemex.Dao.RecordingsDao;
import com.mellemex.Dao.SongBlockDao;
import com.mellemex.Dao.UserSongDao;
import com.mellemex.Dao.WordsDao;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SWPDBUpdateHelper extends DaoMaster.OpenHelper {
    private static final String DATABASE = "swp";
    /**
     * Set by the constructor; getInstance returns null until a helper has been built, and each new
     * helper replaces it.
     */
    private static SWPDBUpdateHelper singleton;
    /**
     * Opened in the constructor, so any onCreate or onUpgrade work has finished before the helper
     * is returned.
     */
    private static SQLiteDatabase singletonDatabase;
    private Context mCtx;

    public SWPDBUpdateHelper(Context context, SQLiteDatabase.CursorFactory factory) {
        this(context, DATABASE, factory);
    }

    private SWPDBUpdateHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
        // mCtx must be assigned before getWritableDatabase, because opening may call onCreate,
        // which reads assets through it.
        mCtx = context;
        singletonDatabase = getWritableDatabase();
        singleton = this;
    }

    public static SWPDBUpdateHelper getInstance() {
        return singleton;
    }

    public SQLiteDatabase getDatabase() {
        return singletonDatabase;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // DaoMaster's own tables are created first, then the asset script runs on the same
        // database.
        super.onCreate(db);
        initializeDatabase(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Steps through each version above oldVersion up to newVersion, so one upgrade can apply
        // several steps. Only step 2 has work: 1 to 2 runs it, while 2 to 3 runs nothing.
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            switch (i) {
                case 2:
                    //create newly added tables here
                    FolderDao.createTable(db, true);
                    UserSongDao.createTable(db, true);
                    SongBlockDao.createTable(db, true);
                    FolderSongsDao.createTable(db, true);
                    PhrasesDao.createTable(db, true);
                    WordsDao.createTable(db, true);
                    RecordingsDao.createTable(db, true);
                    // Migration runs after the new tables exist because it inserts into them.
                    migrateDataAfterDBUpdate(db, oldVersion, 2);
                    break;
            }
        }
    }

    private void migrateDataAfterDBUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (newVersion) {
            case 2:
                //migrate data from old tables to new tables here
                Cursor cursor = db.rawQuery("SELECT * FROM songs", null);
                if (cursor == null)
                    return;

                ArrayList<SongData> songDataList = new ArrayList<>();

                while (cursor.moveToNext()) {
                    int songId = cursor.getInt(cursor.getColumnIndex("_id"));

                    String songName = cursor.getString(cursor.getColumnIndex("title"));
                    String recordingTracks = cursor.getString(cursor.getColumnIndex("track"));
                    // Songs with a null or empty title are skipped together with their text and
                    // recordings.
                    if (TextUtils.isEmpty(songName))
                        continue;

                    SongData songData = new SongData();
                    songData.songName = songName;
                    songData.recordingTracks = recordingTracks;
                    songDataList.add(songData);

                    // Text rows are matched by their own _id equal to the song's _id; blocks stays
                    // null for a song with no match.
                    Cursor cursorTexts = db.rawQuery("SELECT * FROM song_text where _id = ?", new String[]{String.valueOf(songId)});
                    if (cursorTexts != null) {
                        while (cursorTexts.moveToNext()) {
                            if (songData.blocks == null) {
                                songData.blocks = new ArrayList<>();
                            }

                            String subTitle = cursorTexts.getString(cursorTexts.getColumnIndex("sub_title"));
                            String subText = cursorTexts.getString(cursorTexts.getColumnIndex("sub_text"));

                            Block block = new Block(subTitle, subText);
                            songData.blocks.add(block);
                        }
                        cursorTexts.close();
                    }

                }
                cursor.close();

                if (songDataList.size() > 0) {
                    db.beginTransaction();
                    try {

                        // Each statement is compiled once and rebound per row, and every migrated
                        // song and recording gets USER_ID "0".
                        SQLiteStatement insertSongs = db.compileStatement("INSERT INTO USER_SONG(SONG_NAME, USER_ID) VALUES(?,?)");
                        SQLiteStatement insertBlocks = db.compileStatement("INSERT INTO SONG_BLOCK(TITLE, CONTENT, SORT_INDEX, SONG_ID) VALUES(?,?,?,?)");
                        SQLiteStatement insertRecordings = db.compileStatement("INSERT INTO RECORDINGS(TITLE,FILE_NAME,SONG_ID,USER_ID) VALUES(?,?,?,?)");

                        for (SongData sd : songDataList) {
                            insertSongs.bindString(1, sd.songName);
                            insertSongs.bindString(2, "0");
                            // The new row id becomes the SONG_ID for the song's blocks and
                            // recordings and the folder name for its moved tracks.
                            long songId = insertSongs.executeInsert();
                            int sortIndex = 0;
                            // songs without any text rows have no block list
                            if (sd.blocks != null) {
                                for (Block block : sd.blocks) {
                                    // bindObjectToProgram binds SQL null for a null title or
                                    // content, where bindString would throw.
                                    DatabaseUtils.bindObjectToProgram(insertBlocks, 1, block.title);
                                    DatabaseUtils.bindObjectToProgram(insertBlocks, 2, block.content);
                                    // SORT_INDEX restarts at 0 for each song and follows the order
                                    // in which song_text rows were returned.
                                    insertBlocks.bindLong(3, sortIndex);
                                    insertBlocks.bindLong(4, songId);
                                    insertBlocks.executeInsert();
                                    sortIndex++;
                                }
                            }

                            // The track string is a comma-separated list. An empty string, the
                            // placeholder text, or isExternalStorageReady returning false leaves
                            // that song's recordings unmigrated.
                            if (!TextUtils.isEmpty(sd.recordingTracks)
                                    && !sd.recordingTracks.equals("No recordings for this song")
                                    && GlobalConfig.isExternalStorageReady()) {
                                String[] recordings = sd.recordingTracks.split(",");
                                File oldSongsDir = new File(Environment.getExternalStorageDirectory(), "Songwriter's_Pad/" + sd.songName);
                                File newSongsDir = new File(Environment.getExternalStorageDirectory(), "Songwriter's_Pad/0/" + songId);

                                for (String rec : recordings) {

                                    // Each entry maps to a file in the folder named after the
                                    // song: " Verse take 2" becomes "Verse-take-2.wav". An entry
                                    // whose file does not exist is skipped.
                                    String trackName = rec.trim().replace(" ", "-").concat(".wav");
                                    File oldTrack = new File(oldSongsDir, trackName);
                                    if (!oldTrack.exists()) {
                                        continue;
                                    }

                                    // The moved file is named Take_ plus the
                                    // GlobalConfig.generateTimeStamp value, and the target folder
                                    // is created only when a track is actually found.
                                    String timeStamp = GlobalConfig.generateTimeStamp(null);
                                    String takeName = "Take_" + timeStamp + ".wav";
                                    File newTrack = new File(newSongsDir, takeName);
                                    if (!newSongsDir.isDirectory()) {
                                        newSongsDir.mkdirs();
                                    }
                                    // renameTo moves the file on disk outside the database
                                    // transaction, so a rollback of the rows does not move it
                                    // back.
                                    boolean result = oldTrack.renameTo(newTrack);

                                    // A RECORDINGS row is written only after a successful rename,
                                    // and its TITLE keeps the untrimmed list entry.
                                    if (result) {
                                        insertRecordings.bindString(1, rec);
                                        insertRecordings.bindString(2, takeName);
                                        insertRecordings.bindLong(3, songId);
                                        insertRecordings.bindString(4, "0");
                                        insertRecordings.executeInsert();
                                    }
                                }
                            }


                        }

                        //delete old songs data
                        db.execSQL("DELETE FROM song_text;");
                        db.execSQL("DELETE FROM songs;");

                        // The old tables are emptied in the same transaction as the inserts, so
                        // the new rows and the deletions commit together.
                        db.setTransactionSuccessful();

                    } finally {
                        db.endTransaction();
                    }


                }

                break;
        }
    }

    private void initializeDatabase(SQLiteDatabase db) {
        AssetManager manager = mCtx.getAssets();
        try (InputStream inputStream = manager.open("swp.sql")) {
            byte buffer[] = new byte[inputStream.available()];
            inputStream.read(buffer);
            // Splitting on ";" gives one fragment per statement, so a statement must not contain a
            // semicolon of its own.
            String dbQueries[] = new String(buffer, "UTF-8").split(";");
            int len = dbQueries.length;
            db.beginTransaction();
            try {
                String query;
                for (int i = 0; i < len; i++) {
                    // Each fragment loses its first CRLF, the one after the previous semicolon,
                    // gets its ";" back and loses any remaining carriage returns. For example, a
                    // trailing "\r\n" after the last statement becomes ";" and is dropped by the
                    // length test.
                    query = dbQueries[i].replaceFirst("\r\n", "") + ";";
                    query = query.replace("\r", "");
                    // Fragments of 10 characters or fewer, semicolon included, are treated as
                    // blank and not executed.
                    if (query.length() > 10) {
                        db.execSQL(query);
                    }
                }
                // All script statements commit together; an IOException reading the asset is only
                // printed, leaving just DaoMaster's tables.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Title and content of one song_text row, copied into SONG_BLOCK's TITLE and CONTENT.
     */
    private class Block {

        private String title;
        private String content;
        private int sortIndex;

        Block() {

        }

        Block(String title, String content) {
            this.title = title;
            this.content = content;

        }

    }

    /**
     * One old songs row gathered during migration: its title, its text blocks (null when none) and
     * its raw comma-separated track list.
     */
    private class SongData {
        private String songName;
        private ArrayList<Block> blocks;
        private String recordingTracks;
    }
}
