/*
 * Maps RecorderAudio objects to rows of the recorder_audio table through Room. Insert, update and
 * delete go through entity adapters, two single-column updates reuse shared prepared statements,
 * and the query methods read rows back into new RecorderAudio objects one column at a time. Every
 * call works on the one RoomDatabase passed to the constructor. Each write runs in its own
 * transaction, which is rolled back unless it reaches setTransactionSuccessful. The blocking
 * methods must not be called from a suspending transaction, while getEntityByPosition returns
 * LiveData that re-runs its query when recorder_audio changes.
 */
package com.mellemex.Dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordingAudioDao_Impl implements RecordingAudioDao {
  // Database shared by every adapter, statement and query here; it also supplies the invalidation
  // tracker that getEntityByPosition relies on.
  private final RoomDatabase __db;

  // Built once in the constructor; its bind() fills all nine placeholders for every insert.
  private final EntityInsertionAdapter<RecorderAudio> __insertionAdapterOfRecorderAudio;

  // Deletes by id alone, so only getId() of the passed object matters.
  private final EntityDeletionOrUpdateAdapter<RecorderAudio> __deletionAdapterOfRecorderAudio;

  // Binds ten values: the nine columns, then the id again for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<RecorderAudio> __updateAdapterOfRecorderAudio;

  // One compiled statement that updateRecording reuses across calls through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfUpdateRecording;

  // Same reuse scheme as the statement above, for updateFolderName.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFolderName;

  public RecordingAudioDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecorderAudio = new EntityInsertionAdapter<RecorderAudio>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks the key instead of storing 0;
        // any other id is written as given. OR ABORT makes a conflicting row, such as a duplicate
        // id, throw and undo this statement.
        return "INSERT OR ABORT INTO `recorder_audio` (`id`,`audioFilePath`,`audioData`,`folder_name`,`synced`,`song_id`,`recording_path`,`duration`,`id2`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecorderAudio value) {
        // Indexes 1 to 9 follow the column list in createQuery; adding or reordering a column
        // means renumbering every bind below, and the update adapter as well.
        stmt.bindLong(1, value.getId());
        // Nullable fields bind NULL explicitly, because the typed bind methods take a value rather
        // than null.
        if (value.getAudioFilePath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAudioFilePath());
        }
        if (value.getAudioData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, value.getAudioData());
        }
        if (value.getFolderName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFolderName());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0; the readers further down turn any nonzero value back into
        // true.
        _tmp = value.synced ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getSongId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSongId());
        }
        if (value.getRecording_path() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRecording_path());
        }
        stmt.bindLong(8, value.duration);
        if (value.getId2() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getId2());
        }
      }
    };
    this.__deletionAdapterOfRecorderAudio = new EntityDeletionOrUpdateAdapter<RecorderAudio>(__db) {
      @Override
      public String createQuery() {
        // An id that matches no row deletes nothing and raises no error.
        return "DELETE FROM `recorder_audio` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecorderAudio value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfRecorderAudio = new EntityDeletionOrUpdateAdapter<RecorderAudio>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten from the object, so a field left null on the object becomes
        // NULL in the row; OR ABORT throws on a constraint conflict.
        return "UPDATE OR ABORT `recorder_audio` SET `id` = ?,`audioFilePath` = ?,`audioData` = ?,`folder_name` = ?,`synced` = ?,`song_id` = ?,`recording_path` = ?,`duration` = ?,`id2` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecorderAudio value) {
        stmt.bindLong(1, value.getId());
        if (value.getAudioFilePath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAudioFilePath());
        }
        if (value.getAudioData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, value.getAudioData());
        }
        if (value.getFolderName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFolderName());
        }
        final int _tmp;
        _tmp = value.synced ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getSongId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSongId());
        }
        if (value.getRecording_path() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRecording_path());
        }
        stmt.bindLong(8, value.duration);
        if (value.getId2() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getId2());
        }
        // The WHERE id comes from the same getId() as the SET, so an update cannot move a row to
        // another id; an object whose id matches no row changes nothing.
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfUpdateRecording = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes the caller's value into id2 for the one row matched by id.
        final String _query = "UPDATE recorder_audio SET id2 = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFolderName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only folder_name; every other column of the row keeps its value.
        final String _query = "UPDATE recorder_audio SET folder_name = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final RecorderAudio recordedAudio) {
    // Room check that throws if this blocking call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
      // the insert back.
      __insertionAdapterOfRecorderAudio.insert(recordedAudio);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RecorderAudio recorderAudio) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and runs the DELETE for this one entity.
      __deletionAdapterOfRecorderAudio.handle(recorderAudio);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RecorderAudio recorderAudio) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds all ten values and runs the UPDATE for this one entity.
      __updateAdapterOfRecorderAudio.handle(recorderAudio);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateRecording(final int audioId, final String uploadState) {
    __db.assertNotSuspendingTransaction();
    // acquire hands back the shared compiled statement, or a new one if it is already in use; it
    // must be released afterwards so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecording.acquire();
    // A null uploadState is bound as NULL, which clears id2 for that row.
    if (uploadState == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, uploadState);
    }
    // Binding happens before the transaction starts; only the execution runs inside it.
    _stmt.bindLong(2, audioId);
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so an unknown audioId updates nothing and raises no
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction in finally, so the statement goes back even when the update
      // throws.
      __preparedStmtOfUpdateRecording.release(_stmt);
    }
  }

  @Override
  public void updateFolderName(final int audioId, final String newFolderName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFolderName.acquire();
    // A null newFolderName clears folder_name for the row.
    if (newFolderName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, newFolderName);
    }
    _stmt.bindLong(2, audioId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFolderName.release(_stmt);
    }
  }

  @Override
  public List<RecorderAudio> getAllRecordedAudio() {
    final String _sql = "SELECT * FROM recorder_audio";
    // Borrows a pooled query object with zero arguments; release in finally returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread with no cancellation signal, and false means the cursor is not
    // copied first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, so the SELECT * column order does not matter; a
      // missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAudioFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "audioFilePath");
      final int _cursorIndexOfAudioData = CursorUtil.getColumnIndexOrThrow(_cursor, "audioData");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
      final int _cursorIndexOfRecordingPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_path");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "id2");
      // Sized to the row count; an empty table yields an empty list, never null.
      final List<RecorderAudio> _result = new ArrayList<RecorderAudio>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecorderAudio _item;
        _item = new RecorderAudio();
        final int _tmpId;
        // id is read without a null check, unlike the text and blob columns below.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAudioFilePath;
        if (_cursor.isNull(_cursorIndexOfAudioFilePath)) {
          _tmpAudioFilePath = null;
        } else {
          _tmpAudioFilePath = _cursor.getString(_cursorIndexOfAudioFilePath);
        }
        _item.setAudioFilePath(_tmpAudioFilePath);
        final byte[] _tmpAudioData;
        if (_cursor.isNull(_cursorIndexOfAudioData)) {
          _tmpAudioData = null;
        } else {
          _tmpAudioData = _cursor.getBlob(_cursorIndexOfAudioData);
        }
        _item.setAudioData(_tmpAudioData);
        final String _tmpFolderName;
        if (_cursor.isNull(_cursorIndexOfFolderName)) {
          _tmpFolderName = null;
        } else {
          _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        }
        _item.setFolderName(_tmpFolderName);
        final boolean _tmpSynced;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSynced);
        // Any nonzero value counts as synced, e.g. 1 gives true and 0 gives false.
        _tmpSynced = _tmp != 0;
        _item.synced = _tmpSynced;
        final String _tmpSongId;
        if (_cursor.isNull(_cursorIndexOfSongId)) {
          _tmpSongId = null;
        } else {
          _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
        }
        _item.setSongId(_tmpSongId);
        final String _tmpRecording_path;
        if (_cursor.isNull(_cursorIndexOfRecordingPath)) {
          _tmpRecording_path = null;
        } else {
          _tmpRecording_path = _cursor.getString(_cursorIndexOfRecordingPath);
        }
        _item.setRecording_path(_tmpRecording_path);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.duration = _tmpDuration;
        final String _tmpId2;
        if (_cursor.isNull(_cursorIndexOfId2)) {
          _tmpId2 = null;
        } else {
          _tmpId2 = _cursor.getString(_cursorIndexOfId2);
        }
        _item.setId2(_tmpId2);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled statement are both released in finally, even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RecorderAudio> getRecordedAudioForSong(final String song_id) {
    // A null song_id is bound as NULL, and song_id=NULL is never true in SQL, so null yields an
    // empty list rather than the rows that have no song.
    final String _sql = "SELECT * FROM recorder_audio WHERE song_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (song_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, song_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAudioFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "audioFilePath");
      final int _cursorIndexOfAudioData = CursorUtil.getColumnIndexOrThrow(_cursor, "audioData");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
      final int _cursorIndexOfRecordingPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_path");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "id2");
      // Each matching row becomes a new RecorderAudio mapped exactly as in getAllRecordedAudio.
      final List<RecorderAudio> _result = new ArrayList<RecorderAudio>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecorderAudio _item;
        _item = new RecorderAudio();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAudioFilePath;
        if (_cursor.isNull(_cursorIndexOfAudioFilePath)) {
          _tmpAudioFilePath = null;
        } else {
          _tmpAudioFilePath = _cursor.getString(_cursorIndexOfAudioFilePath);
        }
        _item.setAudioFilePath(_tmpAudioFilePath);
        final byte[] _tmpAudioData;
        if (_cursor.isNull(_cursorIndexOfAudioData)) {
          _tmpAudioData = null;
        } else {
          _tmpAudioData = _cursor.getBlob(_cursorIndexOfAudioData);
        }
        _item.setAudioData(_tmpAudioData);
        final String _tmpFolderName;
        if (_cursor.isNull(_cursorIndexOfFolderName)) {
          _tmpFolderName = null;
        } else {
          _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        }
        _item.setFolderName(_tmpFolderName);
        final boolean _tmpSynced;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSynced);
        _tmpSynced = _tmp != 0;
        _item.synced = _tmpSynced;
        final String _tmpSongId;
        if (_cursor.isNull(_cursorIndexOfSongId)) {
          _tmpSongId = null;
        } else {
          _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
        }
        _item.setSongId(_tmpSongId);
        final String _tmpRecording_path;
        if (_cursor.isNull(_cursorIndexOfRecordingPath)) {
          _tmpRecording_path = null;
        } else {
          _tmpRecording_path = _cursor.getString(_cursorIndexOfRecordingPath);
        }
        _item.setRecording_path(_tmpRecording_path);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.duration = _tmpDuration;
        final String _tmpId2;
        if (_cursor.isNull(_cursorIndexOfId2)) {
          _tmpId2 = null;
        } else {
          _tmpId2 = _cursor.getString(_cursorIndexOfId2);
        }
        _item.setId2(_tmpId2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM recorder_audio";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row here; the 0 branch only covers a cursor that comes back
      // empty.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getMaxId(final String song_id) {
    // Returns how many rows carry this song_id; a null argument matches no row and gives 0.
    final String _sql = "SELECT COUNT(*) FROM recorder_audio WHERE song_id=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (song_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, song_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<RecorderAudio> getEntityByPosition(final int position) {
    final String _sql = "SELECT * FROM recorder_audio WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is compared with the id column, so the LiveData follows the row with that id.
    _statement.bindLong(_argIndex, position);
    // The tracker re-runs call() on a background executor each time recorder_audio is written
    // while the LiveData is active; false means it does not use the transaction executor.
    return __db.getInvalidationTracker().createLiveData(new String[]{"recorder_audio"}, false, new Callable<RecorderAudio>() {
      @Override
      public RecorderAudio call() throws Exception {
        // The statement bound above is reused on every re-run, so it is not released here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAudioFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "audioFilePath");
          final int _cursorIndexOfAudioData = CursorUtil.getColumnIndexOrThrow(_cursor, "audioData");
          final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
          final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
          final int _cursorIndexOfRecordingPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_path");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "id2");
          final RecorderAudio _result;
          // Only the first row is mapped; when no row has that id, observers receive null.
          if(_cursor.moveToFirst()) {
            _result = new RecorderAudio();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpAudioFilePath;
            if (_cursor.isNull(_cursorIndexOfAudioFilePath)) {
              _tmpAudioFilePath = null;
            } else {
              _tmpAudioFilePath = _cursor.getString(_cursorIndexOfAudioFilePath);
            }
            _result.setAudioFilePath(_tmpAudioFilePath);
            final byte[] _tmpAudioData;
            if (_cursor.isNull(_cursorIndexOfAudioData)) {
              _tmpAudioData = null;
            } else {
              _tmpAudioData = _cursor.getBlob(_cursorIndexOfAudioData);
            }
            _result.setAudioData(_tmpAudioData);
            final String _tmpFolderName;
            if (_cursor.isNull(_cursorIndexOfFolderName)) {
              _tmpFolderName = null;
            } else {
              _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
            }
            _result.setFolderName(_tmpFolderName);
            final boolean _tmpSynced;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSynced);
            _tmpSynced = _tmp != 0;
            _result.synced = _tmpSynced;
            final String _tmpSongId;
            if (_cursor.isNull(_cursorIndexOfSongId)) {
              _tmpSongId = null;
            } else {
              _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
            }
            _result.setSongId(_tmpSongId);
            final String _tmpRecording_path;
            if (_cursor.isNull(_cursorIndexOfRecordingPath)) {
              _tmpRecording_path = null;
            } else {
              _tmpRecording_path = _cursor.getString(_cursorIndexOfRecordingPath);
            }
            _result.setRecording_path(_tmpRecording_path);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            _result.duration = _tmpDuration;
            final String _tmpId2;
            if (_cursor.isNull(_cursorIndexOfId2)) {
              _tmpId2 = null;
            } else {
              _tmpId2 = _cursor.getString(_cursorIndexOfId2);
            }
            _result.setId2(_tmpId2);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back only when this callable is garbage-collected, because the
        // LiveData may re-run the query at any time until then.
        _statement.release();
      }
    });
  }

  @Override
  public List<RecorderAudio> getUnsyncedItems() {
    // Matches rows stored with synced false, which the insert and update adapters bind as 0.
    final String _sql = "SELECT * FROM recorder_audio WHERE synced = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAudioFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "audioFilePath");
      final int _cursorIndexOfAudioData = CursorUtil.getColumnIndexOrThrow(_cursor, "audioData");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_name");
      final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
      final int _cursorIndexOfRecordingPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_path");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "id2");
      // Sized to the unsynced row count; no unsynced rows yields an empty list.
      final List<RecorderAudio> _result = new ArrayList<RecorderAudio>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecorderAudio _item;
        _item = new RecorderAudio();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAudioFilePath;
        if (_cursor.isNull(_cursorIndexOfAudioFilePath)) {
          _tmpAudioFilePath = null;
        } else {
          _tmpAudioFilePath = _cursor.getString(_cursorIndexOfAudioFilePath);
        }
        _item.setAudioFilePath(_tmpAudioFilePath);
        final byte[] _tmpAudioData;
        if (_cursor.isNull(_cursorIndexOfAudioData)) {
          _tmpAudioData = null;
        } else {
          _tmpAudioData = _cursor.getBlob(_cursorIndexOfAudioData);
        }
        _item.setAudioData(_tmpAudioData);
        final String _tmpFolderName;
        if (_cursor.isNull(_cursorIndexOfFolderName)) {
          _tmpFolderName = null;
        } else {
          _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        }
        _item.setFolderName(_tmpFolderName);
        final boolean _tmpSynced;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSynced);
        _tmpSynced = _tmp != 0;
        _item.synced = _tmpSynced;
        final String _tmpSongId;
        if (_cursor.isNull(_cursorIndexOfSongId)) {
          _tmpSongId = null;
        } else {
          _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
        }
        _item.setSongId(_tmpSongId);
        final String _tmpRecording_path;
        if (_cursor.isNull(_cursorIndexOfRecordingPath)) {
          _tmpRecording_path = null;
        } else {
          _tmpRecording_path = _cursor.getString(_cursorIndexOfRecordingPath);
        }
        _item.setRecording_path(_tmpRecording_path);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.duration = _tmpDuration;
        final String _tmpId2;
        if (_cursor.isNull(_cursorIndexOfId2)) {
          _tmpId2 = null;
        } else {
          _tmpId2 = _cursor.getString(_cursorIndexOfId2);
        }
        _item.setId2(_tmpId2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, since every field maps straight to an integer, text or blob
  // column.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
