/*
 * Opens and checks the recording database, whose only table is recorder_audio, and hands out its
 * one DAO. createOpenHelper wraps a RoomOpenHelper delegate at version 2 that creates, drops and
 * validates that table. The delegate also writes the identity hash that RoomOpenHelper compares
 * whenever the file opens. The invalidation tracker watches recorder_audio, clearAllTables empties
 * it, and recordedAudioDao lazily builds one RecordingAudioDao_Impl shared by all callers.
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
 * Room's implementation of RecordingDatabase, written in the form Room's processor generates. Its
 * table recorder_audio has exactly the columns RecordingAudioDao_Impl's SQL uses.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordingDatabase_Impl extends RecordingDatabase {
  // volatile so that threads reading the field outside the lock see a DAO published inside the
  // synchronized block fully built.
  private volatile RecordingAudioDao _recordedAudioDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Schema version 2. Raising it without a matching migration in the configuration makes opening
    // an older file fail, or drops the table when destructive migration is allowed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // synced and duration are NOT NULL because their fields are primitives; every other column
        // accepts null. These columns must stay identical to the expected map in onValidateSchema,
        // or validation fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recorder_audio` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `audioFilePath` TEXT, `audioData` BLOB, `folder_name` TEXT, `synced` INTEGER NOT NULL, `song_id` TEXT, `recording_path` TEXT, `duration` INTEGER NOT NULL, `id2` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single row, so a rerun overwrites the
        // stored hash instead of adding another. The hash must equal the first string passed after
        // this delegate.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '96ec565c82c78c9ce917e7494b5c50e1')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Used for destructive migration; each registered callback is then told through
        // onDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `recorder_audio`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker is initialised and the callbacks run last, so they
        // see a fully opened database.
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
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Each Column gives name, type, not-null flag and primary-key position. id is at position
        // 1; the rest are 0 because they are not in the key.
        final HashMap<String, TableInfo.Column> _columnsRecorderAudio = new HashMap<String, TableInfo.Column>(9);
        _columnsRecorderAudio.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderAudio.put("audioFilePath", new TableInfo.Column("audioFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderAudio.put("audioData", new TableInfo.Column("audioData", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderAudio.put("folder_name", new TableInfo.Column("folder_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderAudio.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderAudio.put("song_id", new TableInfo.Column("song_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderAudio.put("recording_path", new TableInfo.Column("recording_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderAudio.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecorderAudio.put("id2", new TableInfo.Column("id2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecorderAudio = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecorderAudio = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecorderAudio = new TableInfo("recorder_audio", _columnsRecorderAudio, _foreignKeysRecorderAudio, _indicesRecorderAudio);
        // Reads the real schema of the file's table to compare with the expected one, which has no
        // foreign keys or indices.
        final TableInfo _existingRecorderAudio = TableInfo.read(db, "recorder_audio");
        // On mismatch the message lists the expected and found tables, and RoomOpenHelper turns
        // the false result into an IllegalStateException while opening.
        if (!_infoRecorderAudio.equals(_existingRecorderAudio)) {
          return new RoomOpenHelper.ValidationResult(false, "recorder_audio(com.mellemex.Dao.RecorderAudio).\n"
                  + " Expected:\n" + _infoRecorderAudio + "\n"
                  + " Found:\n" + _existingRecorderAudio);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "96ec565c82c78c9ce917e7494b5c50e1", "9e041a1362f844ccb6b10a8c0341e01d");
    // config.name selects the file, and the factory from the configuration builds the actual
    // SQLite helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only recorder_audio is observed; there are no views or shadow tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "recorder_audio");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete, checkpoint and VACUUM touch the
    // disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `recorder_audio`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction so the WAL is written back before VACUUM. VACUUM runs only when
      // no outer transaction is open, since SQLite rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Converters the DAO needs, keyed by DAO class.
    _typeConvertersMap.put(RecordingAudioDao.class, RecordingAudioDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations exist, so both this set and the list below are
    // returned empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public RecordingAudioDao recordedAudioDao() {
    // Double-checked locking: the unlocked read skips synchronization once the DAO is built. The
    // second null check inside the lock stops two threads from each making an instance.
    if (_recordedAudioDao != null) {
      return _recordedAudioDao;
    } else {
      synchronized(this) {
        if(_recordedAudioDao == null) {
          _recordedAudioDao = new RecordingAudioDao_Impl(this);
        }
        return _recordedAudioDao;
      }
    }
  }
}
