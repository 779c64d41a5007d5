/*
 * Creates, drops, checks and empties the ten SQLite tables behind AppDatabase and hands out its
 * single TaskDao. createOpenHelper wraps a RoomOpenHelper delegate: createAllTables builds the
 * tables on a new file, onValidateSchema compares each live table with its expected columns when
 * Room verifies the file, and onOpen stores the connection and starts change tracking before user
 * callbacks run. The same table list is repeated in createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables, so any table or column change
 * must be made in all five together.
 */
package com.mellemex.Dao;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of AppDatabase, written in the form Room's processor generates. Its tables
 * and columns are exactly those TaskDao_Impl's SQL uses.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO; volatile so that the unlocked read in taskDao sees a fully built TaskDao_Impl once
  // the locked branch has published it.
  private volatile TaskDao _taskDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // RoomOpenHelper drives create, open, upgrade and downgrade through this delegate. The 1
    // passed to Delegate is the schema version and matches version = 1 on AppDatabase, so a file
    // stored at any other version goes through Room's migration path before it is used.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Each CREATE uses IF NOT EXISTS, so running it over a file that already holds a table
        // leaves that table and its rows alone. Only the primary key columns are NOT NULL; every
        // other column is nullable TEXT, and these flags must stay in step with the
        // TableInfo.Column entries in onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Task` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id2` TEXT, `song` TEXT, `date` TEXT, `script` TEXT, `conplete_date` TEXT, `publisher` TEXT, `key` TEXT, `tempo` TEXT, `bpm` TEXT, `style` TEXT, `notes` TEXT, `author` TEXT, `co_author` TEXT)");
        // NotebookDao and BeatDao key on noteid and beatid rather than id, and SaveAI below keys
        // on AIkey, so any query or update on those tables must use those column names.
        db.execSQL("CREATE TABLE IF NOT EXISTS `NotebookDao` (`noteid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `noteiid` TEXT, `notebooktitle` TEXT, `notebook` TEXT, `date` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `BeatDao` (`beatid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `beatiid` TEXT, `beattitle` TEXT, `beatpath` TEXT, `beatdate` TEXT, `beatduration` TEXT, `beatextra` TEXT, `beatextra2` TEXT)");
        // Every key is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns a growing value on
        // insert and never reuses a deleted row's key in that table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SongBlockk` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songId` TEXT, `songName` TEXT, `createdAt` TEXT, `songBlockDescription` TEXT, `songBlockHeading` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `FolderList` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `foldername` TEXT, `folderid` TEXT, `status` TEXT, `song` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `FolderSong` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `folder` TEXT, `song` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SaveAI` (`AIkey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songid` TEXT, `aiquestion` TEXT, `aiContent` TEXT, `date` TEXT, `title` TEXT, `typeOfIdeas` TEXT, `genre` TEXT, `theme` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `RhymeDao` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `song` TEXT, `rhyme` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `NewWordDao` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `song` TEXT, `word` TEXT, `status` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `NewPhrasesDao` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `song` TEXT, `status` TEXT, `phrases` TEXT)");
        // Room keeps its schema identity in this table; the string written into it below is the
        // same one handed to RoomOpenHelper after the delegate, and on later opens Room compares
        // the stored value with it to tell whether the file matches this schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd892fa30bf75f4dd4941e0c98075845f')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Used when Room resets the schema instead of migrating; room_master_table is not dropped
        // here, and Room runs createAllTables afterwards, so the app continues with every table
        // present but empty.
        db.execSQL("DROP TABLE IF EXISTS `Task`");
        db.execSQL("DROP TABLE IF EXISTS `NotebookDao`");
        db.execSQL("DROP TABLE IF EXISTS `BeatDao`");
        db.execSQL("DROP TABLE IF EXISTS `SongBlockk`");
        db.execSQL("DROP TABLE IF EXISTS `FolderList`");
        db.execSQL("DROP TABLE IF EXISTS `FolderSong`");
        db.execSQL("DROP TABLE IF EXISTS `SaveAI`");
        db.execSQL("DROP TABLE IF EXISTS `RhymeDao`");
        db.execSQL("DROP TABLE IF EXISTS `NewWordDao`");
        db.execSQL("DROP TABLE IF EXISTS `NewPhrasesDao`");
        // mCallbacks holds the callbacks registered on Room's builder and is null when none were;
        // the same read-then-loop pattern is used by onCreate and onOpen below.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Lets registered callbacks react after every row of the ten tables has been
            // discarded.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs only after createAllTables on a brand-new file, so registered callbacks can seed
        // first data into tables that are known to exist and be empty.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The connection must be stored and change tracking set up before user callbacks run, so
        // that writes made from their onOpen are already seen by the invalidation tracker and
        // reach observers.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes Room's full-text-search sync triggers before migrations run; no FTS tables are
        // declared in this schema, so createAllTables never creates such triggers.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing has to be restored after a migration, since no FTS triggers are recreated for this
      // schema.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Expected shape of Task. Each Column takes the name, SQL type, not-null flag, primary key
        // position (1 for the key column, 0 for the rest) and default value; all must match
        // createAllTables exactly or validation fails. The capacity 14 is just the column count.
        final HashMap<String, TableInfo.Column> _columnsTask = new HashMap<String, TableInfo.Column>(14);
        _columnsTask.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("id2", new TableInfo.Column("id2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("song", new TableInfo.Column("song", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("script", new TableInfo.Column("script", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("conplete_date", new TableInfo.Column("conplete_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("publisher", new TableInfo.Column("publisher", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("tempo", new TableInfo.Column("tempo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("bpm", new TableInfo.Column("bpm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("style", new TableInfo.Column("style", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("co_author", new TableInfo.Column("co_author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are declared for any table, so empty sets are expected, and a
        // live table carrying an index would not compare equal.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTask = new TableInfo("Task", _columnsTask, _foreignKeysTask, _indicesTask);
        // TableInfo.read loads the live table's columns, foreign keys and indices from SQLite so
        // that equals can compare them field by field with the expected description.
        final TableInfo _existingTask = TableInfo.read(db, "Task");
        // The first mismatch returns at once with the expected and found descriptions, so later
        // tables are not checked; RoomOpenHelper then reports this message as an error instead of
        // opening the database.
        if (!_infoTask.equals(_existingTask)) {
          return new RoomOpenHelper.ValidationResult(false, "Task(com.mellemex.Dao.Task).\n"
                  + " Expected:\n" + _infoTask + "\n"
                  + " Found:\n" + _existingTask);
        }
        // Same check for NotebookDao: five columns with noteid as the only not-null column and the
        // primary key.
        final HashMap<String, TableInfo.Column> _columnsNotebookDao = new HashMap<String, TableInfo.Column>(5);
        _columnsNotebookDao.put("noteid", new TableInfo.Column("noteid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebookDao.put("noteiid", new TableInfo.Column("noteiid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebookDao.put("notebooktitle", new TableInfo.Column("notebooktitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebookDao.put("notebook", new TableInfo.Column("notebook", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotebookDao.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotebookDao = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotebookDao = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotebookDao = new TableInfo("NotebookDao", _columnsNotebookDao, _foreignKeysNotebookDao, _indicesNotebookDao);
        final TableInfo _existingNotebookDao = TableInfo.read(db, "NotebookDao");
        if (!_infoNotebookDao.equals(_existingNotebookDao)) {
          return new RoomOpenHelper.ValidationResult(false, "NotebookDao(com.mellemex.Dao.NotebookDao).\n"
                  + " Expected:\n" + _infoNotebookDao + "\n"
                  + " Found:\n" + _existingNotebookDao);
        }
        // BeatDao expects eight columns with beatid as its key; beatextra and beatextra2 must stay
        // listed here as long as createAllTables creates them.
        final HashMap<String, TableInfo.Column> _columnsBeatDao = new HashMap<String, TableInfo.Column>(8);
        _columnsBeatDao.put("beatid", new TableInfo.Column("beatid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeatDao.put("beatiid", new TableInfo.Column("beatiid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeatDao.put("beattitle", new TableInfo.Column("beattitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeatDao.put("beatpath", new TableInfo.Column("beatpath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeatDao.put("beatdate", new TableInfo.Column("beatdate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeatDao.put("beatduration", new TableInfo.Column("beatduration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeatDao.put("beatextra", new TableInfo.Column("beatextra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBeatDao.put("beatextra2", new TableInfo.Column("beatextra2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBeatDao = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBeatDao = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBeatDao = new TableInfo("BeatDao", _columnsBeatDao, _foreignKeysBeatDao, _indicesBeatDao);
        final TableInfo _existingBeatDao = TableInfo.read(db, "BeatDao");
        if (!_infoBeatDao.equals(_existingBeatDao)) {
          return new RoomOpenHelper.ValidationResult(false, "BeatDao(com.mellemex.Dao.BeatDao).\n"
                  + " Expected:\n" + _infoBeatDao + "\n"
                  + " Found:\n" + _existingBeatDao);
        }
        // SongBlockk expects six columns; the column names are case-sensitive in this comparison,
        // so songId and songBlockHeading must keep their exact spelling from createAllTables.
        final HashMap<String, TableInfo.Column> _columnsSongBlockk = new HashMap<String, TableInfo.Column>(6);
        _columnsSongBlockk.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongBlockk.put("songId", new TableInfo.Column("songId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongBlockk.put("songName", new TableInfo.Column("songName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongBlockk.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongBlockk.put("songBlockDescription", new TableInfo.Column("songBlockDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongBlockk.put("songBlockHeading", new TableInfo.Column("songBlockHeading", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSongBlockk = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSongBlockk = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSongBlockk = new TableInfo("SongBlockk", _columnsSongBlockk, _foreignKeysSongBlockk, _indicesSongBlockk);
        final TableInfo _existingSongBlockk = TableInfo.read(db, "SongBlockk");
        if (!_infoSongBlockk.equals(_existingSongBlockk)) {
          return new RoomOpenHelper.ValidationResult(false, "SongBlockk(com.mellemex.Dao.SongBlockk).\n"
                  + " Expected:\n" + _infoSongBlockk + "\n"
                  + " Found:\n" + _existingSongBlockk);
        }
        // FolderList expects five columns, with id as the key and folderid as plain nullable TEXT,
        // so SQLite itself does not prevent two rows sharing a folderid.
        final HashMap<String, TableInfo.Column> _columnsFolderList = new HashMap<String, TableInfo.Column>(5);
        _columnsFolderList.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderList.put("foldername", new TableInfo.Column("foldername", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderList.put("folderid", new TableInfo.Column("folderid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderList.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderList.put("song", new TableInfo.Column("song", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFolderList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFolderList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFolderList = new TableInfo("FolderList", _columnsFolderList, _foreignKeysFolderList, _indicesFolderList);
        final TableInfo _existingFolderList = TableInfo.read(db, "FolderList");
        if (!_infoFolderList.equals(_existingFolderList)) {
          return new RoomOpenHelper.ValidationResult(false, "FolderList(com.mellemex.Dao.FolderList).\n"
                  + " Expected:\n" + _infoFolderList + "\n"
                  + " Found:\n" + _existingFolderList);
        }
        // FolderSong expects four columns; its id key is the only column SQLite keeps unique.
        final HashMap<String, TableInfo.Column> _columnsFolderSong = new HashMap<String, TableInfo.Column>(4);
        _columnsFolderSong.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderSong.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderSong.put("folder", new TableInfo.Column("folder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderSong.put("song", new TableInfo.Column("song", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFolderSong = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFolderSong = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFolderSong = new TableInfo("FolderSong", _columnsFolderSong, _foreignKeysFolderSong, _indicesFolderSong);
        final TableInfo _existingFolderSong = TableInfo.read(db, "FolderSong");
        if (!_infoFolderSong.equals(_existingFolderSong)) {
          return new RoomOpenHelper.ValidationResult(false, "FolderSong(com.mellemex.Dao.FolderSong).\n"
                  + " Expected:\n" + _infoFolderSong + "\n"
                  + " Found:\n" + _existingFolderSong);
        }
        // SaveAI expects nine columns; AIkey is its primary key at position 1 and every other
        // column is nullable.
        final HashMap<String, TableInfo.Column> _columnsSaveAI = new HashMap<String, TableInfo.Column>(9);
        _columnsSaveAI.put("AIkey", new TableInfo.Column("AIkey", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaveAI.put("songid", new TableInfo.Column("songid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaveAI.put("aiquestion", new TableInfo.Column("aiquestion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaveAI.put("aiContent", new TableInfo.Column("aiContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaveAI.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaveAI.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaveAI.put("typeOfIdeas", new TableInfo.Column("typeOfIdeas", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaveAI.put("genre", new TableInfo.Column("genre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaveAI.put("theme", new TableInfo.Column("theme", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSaveAI = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSaveAI = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSaveAI = new TableInfo("SaveAI", _columnsSaveAI, _foreignKeysSaveAI, _indicesSaveAI);
        final TableInfo _existingSaveAI = TableInfo.read(db, "SaveAI");
        if (!_infoSaveAI.equals(_existingSaveAI)) {
          return new RoomOpenHelper.ValidationResult(false, "SaveAI(com.mellemex.Dao.SaveAI).\n"
                  + " Expected:\n" + _infoSaveAI + "\n"
                  + " Found:\n" + _existingSaveAI);
        }
        // RhymeDao, NewWordDao and NewPhrasesDao below follow the same pattern with three, four
        // and four columns.
        final HashMap<String, TableInfo.Column> _columnsRhymeDao = new HashMap<String, TableInfo.Column>(3);
        _columnsRhymeDao.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRhymeDao.put("song", new TableInfo.Column("song", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRhymeDao.put("rhyme", new TableInfo.Column("rhyme", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRhymeDao = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRhymeDao = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRhymeDao = new TableInfo("RhymeDao", _columnsRhymeDao, _foreignKeysRhymeDao, _indicesRhymeDao);
        final TableInfo _existingRhymeDao = TableInfo.read(db, "RhymeDao");
        if (!_infoRhymeDao.equals(_existingRhymeDao)) {
          return new RoomOpenHelper.ValidationResult(false, "RhymeDao(com.mellemex.Dao.RhymeDao).\n"
                  + " Expected:\n" + _infoRhymeDao + "\n"
                  + " Found:\n" + _existingRhymeDao);
        }
        final HashMap<String, TableInfo.Column> _columnsNewWordDao = new HashMap<String, TableInfo.Column>(4);
        _columnsNewWordDao.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewWordDao.put("song", new TableInfo.Column("song", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewWordDao.put("word", new TableInfo.Column("word", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewWordDao.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewWordDao = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewWordDao = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewWordDao = new TableInfo("NewWordDao", _columnsNewWordDao, _foreignKeysNewWordDao, _indicesNewWordDao);
        final TableInfo _existingNewWordDao = TableInfo.read(db, "NewWordDao");
        if (!_infoNewWordDao.equals(_existingNewWordDao)) {
          return new RoomOpenHelper.ValidationResult(false, "NewWordDao(com.mellemex.Dao.NewWordDao).\n"
                  + " Expected:\n" + _infoNewWordDao + "\n"
                  + " Found:\n" + _existingNewWordDao);
        }
        final HashMap<String, TableInfo.Column> _columnsNewPhrasesDao = new HashMap<String, TableInfo.Column>(4);
        _columnsNewPhrasesDao.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewPhrasesDao.put("song", new TableInfo.Column("song", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewPhrasesDao.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewPhrasesDao.put("phrases", new TableInfo.Column("phrases", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewPhrasesDao = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewPhrasesDao = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewPhrasesDao = new TableInfo("NewPhrasesDao", _columnsNewPhrasesDao, _foreignKeysNewPhrasesDao, _indicesNewPhrasesDao);
        final TableInfo _existingNewPhrasesDao = TableInfo.read(db, "NewPhrasesDao");
        if (!_infoNewPhrasesDao.equals(_existingNewPhrasesDao)) {
          return new RoomOpenHelper.ValidationResult(false, "NewPhrasesDao(com.mellemex.Dao.NewPhrasesDao).\n"
                  + " Expected:\n" + _infoNewPhrasesDao + "\n"
                  + " Found:\n" + _existingNewPhrasesDao);
        }
        // Reached only when all ten tables matched their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d892fa30bf75f4dd4941e0c98075845f", "3b9ef2af21d03d221ff7457c8bded4a4");
    // The helper is configured with the database name from Room's builder and the callback above;
    // the factory in config, the framework SQLite one unless the builder supplied another, creates
    // the helper that actually opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views exist, so both maps are empty; the ten names passed after
    // them are the tables whose writes notify observers of this database.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Task","NotebookDao","BeatDao","SongBlockk","FolderList","FolderSong","SaveAI","RhymeDao","NewWordDao","NewPhrasesDao");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because deleting every row and vacuuming can block for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All ten deletes run in one transaction, so either every table is emptied or, if any
      // statement throws, none of them is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Task`");
      _db.execSQL("DELETE FROM `NotebookDao`");
      _db.execSQL("DELETE FROM `BeatDao`");
      _db.execSQL("DELETE FROM `SongBlockk`");
      _db.execSQL("DELETE FROM `FolderList`");
      _db.execSQL("DELETE FROM `FolderSong`");
      _db.execSQL("DELETE FROM `SaveAI`");
      _db.execSQL("DELETE FROM `RhymeDao`");
      _db.execSQL("DELETE FROM `NewWordDao`");
      _db.execSQL("DELETE FROM `NewPhrasesDao`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached; otherwise the deletes
      // are rolled back and the exception carries on after the cleanup below.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open around this call, and the file then keeps its old size.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Tells Room which type converters TaskDao_Impl needs, so that it can check those converters
    // were supplied to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TaskDao.class, TaskDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs exist for this database.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, so any change of schema version needs a manual migration or
    // Room's destructive fallback.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public TaskDao taskDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // null check inside the lock stops two threads from each building one, so every caller gets
    // the same TaskDao_Impl for this database instance.
    if (_taskDao != null) {
      return _taskDao;
    } else {
      synchronized(this) {
        if(_taskDao == null) {
          _taskDao = new TaskDao_Impl(this);
        }
        return _taskDao;
      }
    }
  }
}
