/*
 * Implements the TaskDao interface on a Room database, storing rows in ten tables: Task,
 * NotebookDao, BeatDao, SongBlockk, FolderList, FolderSong, SaveAI, RhymeDao, NewWordDao and
 * NewPhrasesDao. The constructor builds every write helper once, as insertion adapters, key-based
 * deletion or update adapters, and shared statements with fixed SQL. Each public write method
 * binds its arguments into one of these helpers and runs it inside a database transaction that
 * commits only if the statement finishes without throwing. Each read method builds a pooled query,
 * copies every cursor row into a new entity object and closes the cursor before returning the
 * list. The only state is the final fields set in the constructor, and every call shares them.
 */
package com.mellemex.Dao;

import android.database.Cursor;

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

/**
 * Writes use three kinds of helper: insertion adapters, deletion or update adapters keyed on one
 * primary column, and shared statements with fixed SQL that take only scalar arguments. Reads
 * build a fresh pooled query on each call. Every column bound or read here is a number key or a
 * String, so no type converter is involved.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TaskDao_Impl implements TaskDao {
  // Database that every adapter and statement is built against. Its beginTransaction and
  // endTransaction calls bracket each write, and its query path serves each read.
  private final RoomDatabase __db;

  // Each insertion adapter holds one INSERT for its table and a bind routine that maps entity
  // fields to the numbered placeholders in column order. The adapter compiles its INSERT when
  // first used and reuses it after that.
  private final EntityInsertionAdapter<Task> __insertionAdapterOfTask;

  // Unlike the Task adapter, this adapter and the ones for RhymeDao, NewWordDao and NewPhrasesDao
  // use INSERT OR REPLACE. A row whose key already exists therefore replaces the stored row
  // instead of making the insert fail.
  private final EntityInsertionAdapter<NotebookDao> __insertionAdapterOfNotebookDao;

  private final EntityInsertionAdapter<BeatDao> __insertionAdapterOfBeatDao;

  private final EntityInsertionAdapter<SongBlockk> __insertionAdapterOfSongBlockk;

  private final EntityInsertionAdapter<FolderList> __insertionAdapterOfFolderList;

  private final EntityInsertionAdapter<FolderSong> __insertionAdapterOfFolderSong;

  private final EntityInsertionAdapter<SaveAI> __insertionAdapterOfSaveAI;

  private final EntityInsertionAdapter<RhymeDao> __insertionAdapterOfRhymeDao;

  private final EntityInsertionAdapter<NewWordDao> __insertionAdapterOfNewWordDao;

  private final EntityInsertionAdapter<NewPhrasesDao> __insertionAdapterOfNewPhrasesDao;

  // Deletion adapters bind only the key field of the object passed in. Two objects with the same
  // key delete the same row whatever their other fields hold, and a key with no matching row
  // deletes nothing without raising an error.
  private final EntityDeletionOrUpdateAdapter<Task> __deletionAdapterOfTask;

  private final EntityDeletionOrUpdateAdapter<NotebookDao> __deletionAdapterOfNotebookDao;

  private final EntityDeletionOrUpdateAdapter<BeatDao> __deletionAdapterOfBeatDao;

  private final EntityDeletionOrUpdateAdapter<SongBlockk> __deletionAdapterOfSongBlockk;

  private final EntityDeletionOrUpdateAdapter<FolderList> __deletionAdapterOfFolderList;

  private final EntityDeletionOrUpdateAdapter<FolderSong> __deletionAdapterOfFolderSong;

  private final EntityDeletionOrUpdateAdapter<SaveAI> __deletionAdapterOfSaveAI;

  // Update adapters rewrite every mapped column of the row whose key matches the object's key, so
  // a field left null in the object overwrites the stored value with NULL. Only Task, NotebookDao,
  // BeatDao and SongBlockk have one here; the other tables change only through the narrower shared
  // statements below.
  private final EntityDeletionOrUpdateAdapter<Task> __updateAdapterOfTask;

  private final EntityDeletionOrUpdateAdapter<NotebookDao> __updateAdapterOfNotebookDao;

  private final EntityDeletionOrUpdateAdapter<BeatDao> __updateAdapterOfBeatDao;

  private final EntityDeletionOrUpdateAdapter<SongBlockk> __updateAdapterOfSongBlockk;

  // Shared statements carry fixed SQL for the hand-written update and bulk-delete methods. Each
  // method acquires, binds, runs and releases its statement within one call. The release lets the
  // next call reuse the compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfUpdateNightMode;

  // Backs deletee(). Its WHERE clause is the bare id column, which SQLite treats as a truth test,
  // so it removes each Task row whose id is neither zero nor NULL and keeps rows where id is 0 or
  // NULL.
  private final SharedSQLiteStatement __preparedStmtOfDeletee;

  private final SharedSQLiteStatement __preparedStmtOfUpdatesongblock;

  private final SharedSQLiteStatement __preparedStmtOfDeleteallblock;

  private final SharedSQLiteStatement __preparedStmtOfUpdatesongdec;

  private final SharedSQLiteStatement __preparedStmtOfDeletfolder;

  private final SharedSQLiteStatement __preparedStmtOfUpdatefolder;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFolderSong;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFolderSongs;

  private final SharedSQLiteStatement __preparedStmtOfDeleteai;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAiQuestion;

  private final SharedSQLiteStatement __preparedStmtOfDeleteallrhyme;

  private final SharedSQLiteStatement __preparedStmtOfDeleteallwords;

  private final SharedSQLiteStatement __preparedStmtOfDeleteallphrases;

  private final SharedSQLiteStatement __preparedStmtOfDeletenote;

  private final SharedSQLiteStatement __preparedStmtOfUpdatenote;

  private final SharedSQLiteStatement __preparedStmtOfUpdatebeat;

  private final SharedSQLiteStatement __preparedStmtOfDeletebeat;

  // Creates each adapter and shared statement but compiles none of their SQL here. Each helper
  // compiles its SQL against the database when it is first acquired, so the schema only has to
  // exist by the first method call.
  public TaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Task rows are written with all fourteen columns. The bind routine below must keep the same
    // order as the column list. Every column after id is bound as text, so a swapped pair would
    // put values in the wrong columns without raising an error.
    this.__insertionAdapterOfTask = new EntityInsertionAdapter<Task>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL and passes any other id through unchanged. A new
        // Task left at id 0 therefore does not write a literal 0 key, while a Task with id 12 is
        // inserted with key 12. OR ABORT makes a clash with an existing key throw and undoes just
        // this statement.
        return "INSERT OR ABORT INTO `Task` (`id`,`id2`,`song`,`date`,`script`,`conplete_date`,`publisher`,`key`,`tempo`,`bpm`,`style`,`notes`,`author`,`co_author`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Task value) {
        // Position 1 takes the numeric id with no null check. Positions 2 to 14 each test for null
        // first, because passing a null String to bindString is rejected with an exception, while
        // bindNull stores SQL NULL.
        stmt.bindLong(1, value.getId());
        if (value.getId2() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId2());
        }
        if (value.getSong() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSong());
        }
        if (value.getDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDate());
        }
        if (value.getScript() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getScript());
        }
        if (value.getConplete_date() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getConplete_date());
        }
        if (value.getPublisher() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPublisher());
        }
        if (value.getKey() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getKey());
        }
        if (value.getTempo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTempo());
        }
        if (value.getBpm() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBpm());
        }
        if (value.getStyle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStyle());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNotes());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAuthor());
        }
        if (value.getCo_author() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCo_author());
        }
      }
    };
    // NotebookDao fields are read directly rather than through getters. Because this insert is OR
    // REPLACE, inserting a note whose noteid already exists overwrites that note in full, and a
    // noteid of 0 is sent as NULL.
    this.__insertionAdapterOfNotebookDao = new EntityInsertionAdapter<NotebookDao>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `NotebookDao` (`noteid`,`noteiid`,`notebooktitle`,`notebook`,`date`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotebookDao value) {
        stmt.bindLong(1, value.noteid);
        if (value.noteiid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.noteiid);
        }
        if (value.notebooktitle == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.notebooktitle);
        }
        if (value.notebook == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.notebook);
        }
        if (value.date == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.date);
        }
      }
    };
    // BeatDao inserts use OR ABORT, so inserting a beat whose beatid already exists throws instead
    // of overwriting. update(BeatDao) is the method that changes an existing beat.
    this.__insertionAdapterOfBeatDao = new EntityInsertionAdapter<BeatDao>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `BeatDao` (`beatid`,`beatiid`,`beattitle`,`beatpath`,`beatdate`,`beatduration`,`beatextra`,`beatextra2`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BeatDao value) {
        stmt.bindLong(1, value.beatid);
        if (value.beatiid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.beatiid);
        }
        if (value.beattitle == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.beattitle);
        }
        if (value.beatpath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.beatpath);
        }
        if (value.beatdate == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.beatdate);
        }
        if (value.beatduration == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.beatduration);
        }
        if (value.beatextra == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.beatextra);
        }
        if (value.beatextra2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.beatextra2);
        }
      }
    };
    // Binding order is id, songId, songName, createdAt, songBlockDescription, songBlockHeading.
    // updatesongdec later changes only the last two of these columns for one id, and
    // updatesongblock changes only songId.
    this.__insertionAdapterOfSongBlockk = new EntityInsertionAdapter<SongBlockk>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `SongBlockk` (`id`,`songId`,`songName`,`createdAt`,`songBlockDescription`,`songBlockHeading`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SongBlockk value) {
        stmt.bindLong(1, value.getId());
        if (value.getSongId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSongId());
        }
        if (value.getSongName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSongName());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCreatedAt());
        }
        if (value.getSongBlockDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSongBlockDescription());
        }
        if (value.getSongBlockHeading() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSongBlockHeading());
        }
      }
    };
    // FolderList carries a folderid string as well as the numeric id. deletefolder(FolderList) and
    // updatefolder both select rows by the numeric id, not by folderid.
    this.__insertionAdapterOfFolderList = new EntityInsertionAdapter<FolderList>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `FolderList` (`id`,`foldername`,`folderid`,`status`,`song`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FolderList value) {
        stmt.bindLong(1, value.getId());
        if (value.getFoldername() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFoldername());
        }
        if (value.getFolderid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFolderid());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStatus());
        }
        if (value.getSong() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSong());
        }
      }
    };
    // If the table holds several rows with the same folder and song strings, getFolderSong returns
    // each of them and deleteFolderSong(String, String) removes each of them and reports how many.
    // With OR ABORT, only a clash on the key column makes this insert throw.
    this.__insertionAdapterOfFolderSong = new EntityInsertionAdapter<FolderSong>(__db) {
      @Override
      public String createQuery() {
        // FolderSong stores folder and song as plain strings. deleteFolderSong and getFolderSong
        // match rows on both strings together.
        return "INSERT OR ABORT INTO `FolderSong` (`id`,`date`,`folder`,`song`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FolderSong value) {
        stmt.bindLong(1, value.getId());
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDate());
        }
        if (value.getFolder() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFolder());
        }
        if (value.getSong() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSong());
        }
      }
    };
    // The SaveAI key column is AIkey, read from a public field, while the other eight columns come
    // through getters. An AIkey of 0 is sent as NULL in the same way as the other tables' keys.
    this.__insertionAdapterOfSaveAI = new EntityInsertionAdapter<SaveAI>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `SaveAI` (`AIkey`,`songid`,`aiquestion`,`aiContent`,`date`,`title`,`typeOfIdeas`,`genre`,`theme`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SaveAI value) {
        stmt.bindLong(1, value.AIkey);
        if (value.getSongid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSongid());
        }
        if (value.getAiquestion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAiquestion());
        }
        if (value.getAiContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAiContent());
        }
        if (value.getDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDate());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        if (value.getTypeOfIdeas() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTypeOfIdeas());
        }
        if (value.getGenre() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGenre());
        }
        if (value.getTheme() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTheme());
        }
      }
    };
    // With OR REPLACE, a RhymeDao whose id already exists replaces that row. In this class the
    // table has no per-row delete or update; it changes only through insertrhyme and
    // deleteallrhyme, and getRhyme reads it.
    this.__insertionAdapterOfRhymeDao = new EntityInsertionAdapter<RhymeDao>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `RhymeDao` (`id`,`song`,`rhyme`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RhymeDao value) {
        stmt.bindLong(1, value.getId());
        if (value.getSong() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSong());
        }
        if (value.getRhyme() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRhyme());
        }
      }
    };
    // Same shape as the RhymeDao adapter plus a status column. NewWordDao likewise has only an
    // insert, a delete-all and a read method in this class.
    this.__insertionAdapterOfNewWordDao = new EntityInsertionAdapter<NewWordDao>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `NewWordDao` (`id`,`song`,`word`,`status`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewWordDao value) {
        stmt.bindLong(1, value.getId());
        if (value.getSong() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSong());
        }
        if (value.getWord() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWord());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStatus());
        }
      }
    };
    // The column list puts status before phrases, and the bind routine follows that order:
    // position 3 gets getStatus() and position 4 gets getPhrases(). Swapping the two calls would
    // store each value in the other column without any error.
    this.__insertionAdapterOfNewPhrasesDao = new EntityInsertionAdapter<NewPhrasesDao>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `NewPhrasesDao` (`id`,`song`,`status`,`phrases`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewPhrasesDao value) {
        stmt.bindLong(1, value.getId());
        if (value.getSong() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSong());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStatus());
        }
        if (value.getPhrases() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhrases());
        }
      }
    };
    // A Task is deleted by matching its id alone. The other thirteen fields of the object passed
    // in are never read.
    this.__deletionAdapterOfTask = new EntityDeletionOrUpdateAdapter<Task>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Task` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Task value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Deletes one note by matching the noteid public field; the title, body and date fields are
    // ignored.
    this.__deletionAdapterOfNotebookDao = new EntityDeletionOrUpdateAdapter<NotebookDao>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `NotebookDao` WHERE `noteid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotebookDao value) {
        stmt.bindLong(1, value.noteid);
      }
    };
    // Deletes one beat by beatid. The object's other fields, including beatpath, are not read, so
    // the statement acts only on the database row.
    this.__deletionAdapterOfBeatDao = new EntityDeletionOrUpdateAdapter<BeatDao>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `BeatDao` WHERE `beatid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BeatDao value) {
        stmt.bindLong(1, value.beatid);
      }
    };
    // Deletes one block by its numeric id. deleteallblock is the bulk counterpart, which uses a
    // truth test on id instead.
    this.__deletionAdapterOfSongBlockk = new EntityDeletionOrUpdateAdapter<SongBlockk>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SongBlockk` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SongBlockk value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Deletes one FolderList row by numeric id. This statement does not touch FolderSong rows that
    // name the folder.
    this.__deletionAdapterOfFolderList = new EntityDeletionOrUpdateAdapter<FolderList>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `FolderList` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FolderList value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Key-based counterpart to the delete that matches folder and song strings. A FolderSong read
    // back through getfoldersong or getFolderSong carries the id that this statement needs.
    this.__deletionAdapterOfFolderSong = new EntityDeletionOrUpdateAdapter<FolderSong>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `FolderSong` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FolderSong value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Deletes one SaveAI row by AIkey. The question, content and other fields of the object are
    // ignored.
    this.__deletionAdapterOfSaveAI = new EntityDeletionOrUpdateAdapter<SaveAI>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SaveAI` WHERE `AIkey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SaveAI value) {
        stmt.bindLong(1, value.AIkey);
      }
    };
    // Updates a Task in full. Under OR ABORT, a constraint failure throws and undoes only this
    // statement, so the row keeps its earlier values.
    this.__updateAdapterOfTask = new EntityDeletionOrUpdateAdapter<Task>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice. SET id = ? writes the key back with the same value, and WHERE id =
        // ? selects the row. Both come from getId(), so the key never changes through this
        // adapter, and a Task whose id matches no row updates nothing without failing.
        return "UPDATE OR ABORT `Task` SET `id` = ?,`id2` = ?,`song` = ?,`date` = ?,`script` = ?,`conplete_date` = ?,`publisher` = ?,`key` = ?,`tempo` = ?,`bpm` = ?,`style` = ?,`notes` = ?,`author` = ?,`co_author` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Task value) {
        stmt.bindLong(1, value.getId());
        if (value.getId2() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId2());
        }
        if (value.getSong() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSong());
        }
        if (value.getDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDate());
        }
        if (value.getScript() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getScript());
        }
        if (value.getConplete_date() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getConplete_date());
        }
        if (value.getPublisher() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPublisher());
        }
        if (value.getKey() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getKey());
        }
        if (value.getTempo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTempo());
        }
        if (value.getBpm() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBpm());
        }
        if (value.getStyle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStyle());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNotes());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAuthor());
        }
        if (value.getCo_author() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCo_author());
        }
        // Position 15 is the WHERE key. It is bound after the fourteen SET values because
        // placeholders are numbered in the order they appear in the SQL.
        stmt.bindLong(15, value.getId());
      }
    };
    // Rewrites a note's noteiid, title, body and date, selected by noteid. updatenote is the
    // narrower statement that changes only the title and body.
    this.__updateAdapterOfNotebookDao = new EntityDeletionOrUpdateAdapter<NotebookDao>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `NotebookDao` SET `noteid` = ?,`noteiid` = ?,`notebooktitle` = ?,`notebook` = ?,`date` = ? WHERE `noteid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotebookDao value) {
        stmt.bindLong(1, value.noteid);
        if (value.noteiid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.noteiid);
        }
        if (value.notebooktitle == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.notebooktitle);
        }
        if (value.notebook == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.notebook);
        }
        if (value.date == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.date);
        }
        // The sixth placeholder is the WHERE noteid, bound from the same field as the first
        // placeholder.
        stmt.bindLong(6, value.noteid);
      }
    };
    // Full update of a BeatDao selected by beatid. updatebeat is the narrower statement that
    // changes only the title.
    this.__updateAdapterOfBeatDao = new EntityDeletionOrUpdateAdapter<BeatDao>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `BeatDao` SET `beatid` = ?,`beatiid` = ?,`beattitle` = ?,`beatpath` = ?,`beatdate` = ?,`beatduration` = ?,`beatextra` = ?,`beatextra2` = ? WHERE `beatid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BeatDao value) {
        stmt.bindLong(1, value.beatid);
        if (value.beatiid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.beatiid);
        }
        if (value.beattitle == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.beattitle);
        }
        if (value.beatpath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.beatpath);
        }
        if (value.beatdate == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.beatdate);
        }
        if (value.beatduration == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.beatduration);
        }
        if (value.beatextra == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.beatextra);
        }
        if (value.beatextra2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.beatextra2);
        }
        // The ninth placeholder selects the row. With beatid 4, both position 1 and position 9
        // receive 4, so the key stays 4.
        stmt.bindLong(9, value.beatid);
      }
    };
    // Full SongBlockk update selected by id. updatesongblock and updatesongdec each change a
    // subset of these columns for one id.
    this.__updateAdapterOfSongBlockk = new EntityDeletionOrUpdateAdapter<SongBlockk>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `SongBlockk` SET `id` = ?,`songId` = ?,`songName` = ?,`createdAt` = ?,`songBlockDescription` = ?,`songBlockHeading` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SongBlockk value) {
        stmt.bindLong(1, value.getId());
        if (value.getSongId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSongId());
        }
        if (value.getSongName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSongName());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCreatedAt());
        }
        if (value.getSongBlockDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSongBlockDescription());
        }
        if (value.getSongBlockHeading() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSongBlockHeading());
        }
        // The seventh placeholder selects the row, using the same id that was bound at position 1.
        stmt.bindLong(7, value.getId());
      }
    };
    // Sets only the song column of the one Task row chosen by id; every other column keeps its
    // stored value.
    this.__preparedStmtOfUpdateNightMode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE TASK SET song = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletee = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The statement has no placeholders, so there is nothing to bind before it runs. SQLite
        // matches table names without regard to case, so task here is the same table as Task in
        // the adapters.
        final String _query = "DELETE FROM task  WHERE task.id ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatesongblock = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Moves a block to another song by rewriting songId for one block id.
        final String _query = "UPDATE SongBlockk SET songId = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteallblock = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The bare songblockk.id in the WHERE clause keeps only rows whose id is 0 or NULL; every
        // other block row is deleted.
        final String _query = "DELETE FROM songblockk  WHERE songblockk.id ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatesongdec = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Two text placeholders come before the id: the description binds first and the heading
        // second, matching the argument order of updatesongdec.
        final String _query = "UPDATE SongBlockk SET songBlockDescription = ?, songBlockHeading = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletfolder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes each FolderList row whose id is neither zero nor NULL. FolderSong rows are left
        // in place.
        final String _query = "DELETE FROM folderlist  WHERE folderlist.id ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatefolder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Renames one folder selected by numeric id. FolderSong rows are not changed by this
        // statement.
        final String _query = "UPDATE FolderList SET foldername = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFolderSong = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes by content rather than by key. Because = never matches NULL, passing null for
        // either the folder or the song deletes nothing.
        final String _query = "DELETE FROM folderSong WHERE folder = ? AND song = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllFolderSongs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Uses the same truth-test WHERE clause as the other bulk deletes. It clears each
        // FolderSong row whose id is neither zero nor NULL.
        final String _query = "DELETE FROM folderSong  WHERE folderSong.id ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteai = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Applies the truth test to AIkey, so each SaveAI row with a key that is neither zero nor
        // NULL is removed.
        final String _query = "DELETE FROM saveai  WHERE saveai.AIkey ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAiQuestion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Replaces only aiquestion for one AIkey; aiContent and the other columns stay as stored.
        final String _query = "UPDATE SaveAI SET aiquestion = ? WHERE AIkey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteallrhyme = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears RhymeDao rows with the same bare-column test. Together with insertrhyme's OR
        // REPLACE, it is one of the two ways this class changes rows in that table.
        final String _query = "DELETE FROM rhymeDao  WHERE rhymeDao.id ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteallwords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Bulk delete for NewWordDao that keeps only rows whose id is 0 or NULL.
        final String _query = "DELETE FROM newWordDao  WHERE newWordDao.id ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteallphrases = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Bulk delete for NewPhrasesDao that keeps only rows whose id is 0 or NULL.
        final String _query = "DELETE FROM newPhrasesDao  WHERE newPhrasesDao.id ";
        return _query;
      }
    };
    this.__preparedStmtOfDeletenote = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Applies the truth test to noteid, the key column of NotebookDao, rather than to a column
        // named id.
        final String _query = "DELETE FROM notebookDao  WHERE notebookDao.noteid ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatenote = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The extra spaces do not matter to SQLite. The title binds at position 1, the body at 2
        // and noteid at 3, and noteiid and date are left untouched.
        final String _query = "UPDATE notebookDao SET notebooktitle = ? ,notebook = ?   WHERE noteid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatebeat = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Renames one beat; its path, date and duration stay as stored.
        final String _query = "UPDATE beatdao SET beattitle = ? WHERE beatid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletebeat = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Bulk delete over beatdao that keeps only rows whose beatid is 0 or NULL.
        final String _query = "DELETE FROM beatdao  WHERE beatdao.beatid ";
        return _query;
      }
    };
  }

  // Inserts one Task inside its own transaction. If the insert throws, the success flag is never
  // set, so endTransaction rolls the insert back before the exception reaches the caller.
  @Override
  public void insert(final Task task) {
    __db.assertNotSuspendingTransaction();
    // If the caller already holds a transaction on this database, this one nests inside it. Its
    // work then commits only when the outer transaction commits.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTask.insert(task);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both the success and the exception path, so the transaction begun above is closed
      // either way.
      __db.endTransaction();
    }
  }

  // Goes through the OR REPLACE adapter, so a note whose noteid already exists is overwritten
  // rather than rejected.
  @Override
  public void insert(final NotebookDao notebookDao) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotebookDao.insert(notebookDao);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // If the beatid already exists, the insert throws; the exception propagates after the
  // transaction has rolled back.
  @Override
  public void insert(final BeatDao beatDao) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBeatDao.insert(beatDao);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Uses the same transaction wrapper as insert(Task), applied to one SongBlockk.
  @Override
  public void insertblock(final SongBlockk songBlockk) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSongBlockk.insert(songBlockk);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Adds one folder. A folder with id 0 is sent to the key column as NULL through nullif.
  @Override
  public void insertFolder(final FolderList folderList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFolderList.insert(folderList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Adds one folder-song link. This method does not check whether a link with the same folder and
  // song strings already exists.
  @Override
  public void insertFolderSong(final FolderSong folderSong) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFolderSong.insert(folderSong);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Stores one SaveAI record; under OR ABORT, a repeated AIkey throws.
  @Override
  public void insertai(final SaveAI saveAI) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSaveAI.insert(saveAI);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts one RhymeDao through OR REPLACE, so an existing id is replaced.
  @Override
  public void insertrhyme(final RhymeDao rhymedao) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRhymeDao.insert(rhymedao);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts one NewWordDao; a repeated id replaces the earlier row.
  @Override
  public void insertword(final NewWordDao newworddao) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNewWordDao.insert(newworddao);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts one NewPhrasesDao; a repeated id replaces the earlier row.
  @Override
  public void insertphrases(final NewPhrasesDao newPhrasesDao) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNewPhrasesDao.insert(newPhrasesDao);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the Task row with this task's id. The adapter's affected-row count is not returned, so
  // a missing row goes unreported.
  @Override
  public void delete(final Task task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTask.handle(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes a note by noteid. The field must hold the stored key: an object built fresh with
  // noteid 0 only matches a row whose key is 0.
  @Override
  public void delete(final NotebookDao noteBookDao) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfNotebookDao.handle(noteBookDao);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes one beat row by beatid inside a transaction.
  @Override
  public void delete(final BeatDao beatDao) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBeatDao.handle(beatDao);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes one block row by id inside a transaction.
  @Override
  public void deleteBlock(final SongBlockk songBlockk) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSongBlockk.handle(songBlockk);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes one FolderList row by id; FolderSong links that name the folder stay.
  @Override
  public void deletefolder(final FolderList folderList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFolderList.handle(folderList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the FolderSong row whose id equals folderSong.getId(); other fields are ignored.
  @Override
  public void deleteFolderSong(final FolderSong folderSong) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFolderSong.handle(folderSong);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes one SaveAI row by AIkey inside a transaction.
  @Override
  public void deleteai(final SaveAI saveAI) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSaveAI.handle(saveAI);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes all Task fields over the row with the same id; a null field clears the stored value.
  @Override
  public void update(final Task task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTask.handle(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes all NotebookDao fields over the row with the same noteid.
  @Override
  public void update(final NotebookDao notebookDao) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNotebookDao.handle(notebookDao);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes all BeatDao fields over the row with the same beatid.
  @Override
  public void update(final BeatDao beatDao) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBeatDao.handle(beatDao);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes all SongBlockk fields over the row with the same id.
  @Override
  public void updateBlock(final SongBlockk songBlockk) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSongBlockk.handle(songBlockk);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Binds the song and then the id into the shared statement, then runs the update in a
  // transaction. The count of changed rows is not returned, so an unknown id goes unreported.
  @Override
  public void updateNightMode(final int id, final String song) {
    __db.assertNotSuspendingTransaction();
    // acquire hands back the cached compiled statement when it is free. The arguments bound next
    // replace any bindings left over from an earlier call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNightMode.acquire();
    int _argIndex = 1;
    // A null song is bound as SQL NULL, which clears the column instead of throwing.
    if (song == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, song);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    // Binding happens before beginTransaction, so only the execution runs inside the transaction.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release sits in the finally block after endTransaction, so the statement is handed
      // back even when the update throws. Without it, later calls could not reuse the compiled
      // statement.
      __preparedStmtOfUpdateNightMode.release(_stmt);
    }
  }

  // Returns how many Task rows were removed. With ids 1, 2 and 5 stored, it deletes all three and
  // returns 3; on an empty table it returns 0.
  @Override
  public int deletee() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletee.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the affected-row count. It is captured before the commit so it
      // can be returned after the finally block ends the transaction.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletee.release(_stmt);
    }
  }

  // Points block id at songid; a null songid is stored as NULL.
  @Override
  public void updatesongblock(final int id, final String songid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatesongblock.acquire();
    int _argIndex = 1;
    if (songid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, songid);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatesongblock.release(_stmt);
    }
  }

  // Deletes each block whose id is neither zero nor NULL and returns how many rows were removed.
  @Override
  public int deleteallblock() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteallblock.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteallblock.release(_stmt);
    }
  }

  // Binds the description, then the heading, then the id. Either text may be null and is then
  // stored as NULL.
  @Override
  public void updatesongdec(final int id, final String description, final String heading) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatesongdec.acquire();
    int _argIndex = 1;
    if (description == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, description);
    }
    _argIndex = 2;
    if (heading == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, heading);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatesongdec.release(_stmt);
    }
  }

  // Returns the number of FolderList rows removed by the bare-id test.
  @Override
  public int deletfolder() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletfolder.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletfolder.release(_stmt);
    }
  }

  // Sets foldername for one id. Nothing is returned, so a missing id goes unreported.
  @Override
  public void updatefolder(final int id, final String foldername) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatefolder.acquire();
    int _argIndex = 1;
    if (foldername == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, foldername);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatefolder.release(_stmt);
    }
  }

  // Deletes each link matching both strings and returns how many were removed. With two identical
  // links for folder A and song B stored, it returns 2. Passing null for either string returns 0.
  @Override
  public int deleteFolderSong(final String folder, final String song) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFolderSong.acquire();
    int _argIndex = 1;
    if (folder == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, folder);
    }
    _argIndex = 2;
    if (song == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, song);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFolderSong.release(_stmt);
    }
  }

  // Deletes each FolderSong row whose id is neither zero nor NULL and returns the number removed.
  @Override
  public int deleteAllFolderSongs() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFolderSongs.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllFolderSongs.release(_stmt);
    }
  }

  // Returns how many SaveAI rows the bare-AIkey delete removed.
  @Override
  public int deleteai() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteai.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteai.release(_stmt);
    }
  }

  // Sets aiquestion for one AIkey. Because getAi sorts on this column, the change can move the row
  // within that list.
  @Override
  public void updateAiQuestion(final int id, final String aiquestion) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAiQuestion.acquire();
    int _argIndex = 1;
    if (aiquestion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, aiquestion);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAiQuestion.release(_stmt);
    }
  }

  // Clears RhymeDao rows through the bare-id test and returns the count.
  @Override
  public int deleteallrhyme() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteallrhyme.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteallrhyme.release(_stmt);
    }
  }

  // Clears NewWordDao rows through the bare-id test and returns the count.
  @Override
  public int deleteallwords() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteallwords.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteallwords.release(_stmt);
    }
  }

  // Clears NewPhrasesDao rows through the bare-id test and returns the count.
  @Override
  public int deleteallphrases() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteallphrases.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteallphrases.release(_stmt);
    }
  }

  // Clears NotebookDao rows whose noteid is neither zero nor NULL and returns the count.
  @Override
  public int deletenote() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletenote.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletenote.release(_stmt);
    }
  }

  // Binds the title, the body and the id in that order. update(NotebookDao) is the method that
  // changes noteiid or date.
  @Override
  public void updatenote(final int id, final String notetitle, final String book) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatenote.acquire();
    int _argIndex = 1;
    if (notetitle == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, notetitle);
    }
    _argIndex = 2;
    if (book == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, book);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatenote.release(_stmt);
    }
  }

  // Renames one beat by id. Because getbeat sorts on beattitle, a rename can move the beat within
  // that list.
  @Override
  public void updatebeat(final int id, final String beattitle) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatebeat.acquire();
    int _argIndex = 1;
    if (beattitle == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, beattitle);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatebeat.release(_stmt);
    }
  }

  // Deletes beats whose beatid is neither zero nor NULL and returns the count.
  @Override
  public int deletebeat() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletebeat.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletebeat.release(_stmt);
    }
  }

  // Reads every Task sorted ascending by song. In SQLite's ascending order, tasks with a NULL song
  // come first.
  @Override
  public List<Task> getAll() {
    final String _sql = "SELECT * FROM task ORDER BY song";
    // The pooled query takes zero arguments. It is released in the finally block, so the pool gets
    // it back even if reading throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // DBUtil.query runs the statement without copying the cursor and with no cancellation signal.
    // The cursor stays open until the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. A missing column throws here,
      // so a renamed column would make every call fail rather than return partial data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "id2");
      final int _cursorIndexOfSong = CursorUtil.getColumnIndexOrThrow(_cursor, "song");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfScript = CursorUtil.getColumnIndexOrThrow(_cursor, "script");
      final int _cursorIndexOfConpleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "conplete_date");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfTempo = CursorUtil.getColumnIndexOrThrow(_cursor, "tempo");
      final int _cursorIndexOfBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "bpm");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfCoAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "co_author");
      // getCount sizes the list to the row count up front. An empty table yields an empty list,
      // never null.
      final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Task _item;
        _item = new Task();
        // The key column is read with getInt and has no null check, unlike the text columns below.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpId2;
        // Each text column is tested with isNull first, so a stored NULL becomes a null field
        // rather than depending on how getString handles NULL.
        if (_cursor.isNull(_cursorIndexOfId2)) {
          _tmpId2 = null;
        } else {
          _tmpId2 = _cursor.getString(_cursorIndexOfId2);
        }
        _item.setId2(_tmpId2);
        final String _tmpSong;
        if (_cursor.isNull(_cursorIndexOfSong)) {
          _tmpSong = null;
        } else {
          _tmpSong = _cursor.getString(_cursorIndexOfSong);
        }
        _item.setSong(_tmpSong);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _item.setDate(_tmpDate);
        final String _tmpScript;
        if (_cursor.isNull(_cursorIndexOfScript)) {
          _tmpScript = null;
        } else {
          _tmpScript = _cursor.getString(_cursorIndexOfScript);
        }
        _item.setScript(_tmpScript);
        final String _tmpConplete_date;
        if (_cursor.isNull(_cursorIndexOfConpleteDate)) {
          _tmpConplete_date = null;
        } else {
          _tmpConplete_date = _cursor.getString(_cursorIndexOfConpleteDate);
        }
        _item.setConplete_date(_tmpConplete_date);
        final String _tmpPublisher;
        if (_cursor.isNull(_cursorIndexOfPublisher)) {
          _tmpPublisher = null;
        } else {
          _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
        }
        _item.setPublisher(_tmpPublisher);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _item.setKey(_tmpKey);
        final String _tmpTempo;
        if (_cursor.isNull(_cursorIndexOfTempo)) {
          _tmpTempo = null;
        } else {
          _tmpTempo = _cursor.getString(_cursorIndexOfTempo);
        }
        _item.setTempo(_tmpTempo);
        final String _tmpBpm;
        if (_cursor.isNull(_cursorIndexOfBpm)) {
          _tmpBpm = null;
        } else {
          _tmpBpm = _cursor.getString(_cursorIndexOfBpm);
        }
        _item.setBpm(_tmpBpm);
        final String _tmpStyle;
        if (_cursor.isNull(_cursorIndexOfStyle)) {
          _tmpStyle = null;
        } else {
          _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
        }
        _item.setStyle(_tmpStyle);
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        _item.setNotes(_tmpNotes);
        final String _tmpAuthor;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        }
        _item.setAuthor(_tmpAuthor);
        final String _tmpCo_author;
        if (_cursor.isNull(_cursorIndexOfCoAuthor)) {
          _tmpCo_author = null;
        } else {
          _tmpCo_author = _cursor.getString(_cursorIndexOfCoAuthor);
        }
        _item.setCo_author(_tmpCo_author);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released. Both calls run whether or not the
      // mapping threw.
      _cursor.close();
      _statement.release();
    }
  }

  // Reads every SongBlockk with no ORDER BY, so rows come back in whatever order SQLite returns.
  // Rows are not filtered here, so blocks of one song have to be picked out by their songId.
  @Override
  public List<SongBlockk> getSongblock() {
    final String _sql = "SELECT * FROM songblockk ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfSongBlockDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "songBlockDescription");
      final int _cursorIndexOfSongBlockHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "songBlockHeading");
      final List<SongBlockk> _result = new ArrayList<SongBlockk>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SongBlockk _item;
        _item = new SongBlockk();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpSongId;
        if (_cursor.isNull(_cursorIndexOfSongId)) {
          _tmpSongId = null;
        } else {
          _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
        }
        _item.setSongId(_tmpSongId);
        final String _tmpSongName;
        if (_cursor.isNull(_cursorIndexOfSongName)) {
          _tmpSongName = null;
        } else {
          _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        }
        _item.setSongName(_tmpSongName);
        final String _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpSongBlockDescription;
        if (_cursor.isNull(_cursorIndexOfSongBlockDescription)) {
          _tmpSongBlockDescription = null;
        } else {
          _tmpSongBlockDescription = _cursor.getString(_cursorIndexOfSongBlockDescription);
        }
        _item.setSongBlockDescription(_tmpSongBlockDescription);
        final String _tmpSongBlockHeading;
        if (_cursor.isNull(_cursorIndexOfSongBlockHeading)) {
          _tmpSongBlockHeading = null;
        } else {
          _tmpSongBlockHeading = _cursor.getString(_cursorIndexOfSongBlockHeading);
        }
        _item.setSongBlockHeading(_tmpSongBlockHeading);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads every folder, unsorted, mapping the numeric id and three text columns.
  @Override
  public List<FolderList> getAllFolder() {
    final String _sql = "SELECT * FROM folderlist";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFoldername = CursorUtil.getColumnIndexOrThrow(_cursor, "foldername");
      final int _cursorIndexOfFolderid = CursorUtil.getColumnIndexOrThrow(_cursor, "folderid");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSong = CursorUtil.getColumnIndexOrThrow(_cursor, "song");
      final List<FolderList> _result = new ArrayList<FolderList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FolderList _item;
        _item = new FolderList();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpFoldername;
        if (_cursor.isNull(_cursorIndexOfFoldername)) {
          _tmpFoldername = null;
        } else {
          _tmpFoldername = _cursor.getString(_cursorIndexOfFoldername);
        }
        _item.setFoldername(_tmpFoldername);
        final String _tmpFolderid;
        if (_cursor.isNull(_cursorIndexOfFolderid)) {
          _tmpFolderid = null;
        } else {
          _tmpFolderid = _cursor.getString(_cursorIndexOfFolderid);
        }
        _item.setFolderid(_tmpFolderid);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpSong;
        if (_cursor.isNull(_cursorIndexOfSong)) {
          _tmpSong = null;
        } else {
          _tmpSong = _cursor.getString(_cursorIndexOfSong);
        }
        _item.setSong(_tmpSong);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads every FolderSong link, unsorted; getFolderSong is the filtered form.
  @Override
  public List<FolderSong> getfoldersong() {
    final String _sql = "SELECT * FROM foldersong";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
      final int _cursorIndexOfSong = CursorUtil.getColumnIndexOrThrow(_cursor, "song");
      final List<FolderSong> _result = new ArrayList<FolderSong>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FolderSong _item;
        _item = new FolderSong();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _item.setDate(_tmpDate);
        final String _tmpFolder;
        if (_cursor.isNull(_cursorIndexOfFolder)) {
          _tmpFolder = null;
        } else {
          _tmpFolder = _cursor.getString(_cursorIndexOfFolder);
        }
        _item.setFolder(_tmpFolder);
        final String _tmpSong;
        if (_cursor.isNull(_cursorIndexOfSong)) {
          _tmpSong = null;
        } else {
          _tmpSong = _cursor.getString(_cursorIndexOfSong);
        }
        _item.setSong(_tmpSong);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Binds the folder and then the song into a two-argument pooled query. A null for either binds
  // NULL, and because = never matches NULL, the result is then empty.
  @Override
  public List<FolderSong> getFolderSong(final String folder, final String song) {
    final String _sql = "SELECT * FROM folderSong WHERE folder = ? AND song = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (folder == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folder);
    }
    _argIndex = 2;
    if (song == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, song);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
      final int _cursorIndexOfSong = CursorUtil.getColumnIndexOrThrow(_cursor, "song");
      final List<FolderSong> _result = new ArrayList<FolderSong>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FolderSong _item;
        _item = new FolderSong();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _item.setDate(_tmpDate);
        final String _tmpFolder;
        if (_cursor.isNull(_cursorIndexOfFolder)) {
          _tmpFolder = null;
        } else {
          _tmpFolder = _cursor.getString(_cursorIndexOfFolder);
        }
        _item.setFolder(_tmpFolder);
        final String _tmpSong;
        if (_cursor.isNull(_cursorIndexOfSong)) {
          _tmpSong = null;
        } else {
          _tmpSong = _cursor.getString(_cursorIndexOfSong);
        }
        _item.setSong(_tmpSong);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads every SaveAI row ascending by aiquestion, so rows with a NULL question come first.
  @Override
  public List<SaveAI> getAi() {
    final String _sql = "SELECT * FROM saveai ORDER BY aiquestion";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAIkey = CursorUtil.getColumnIndexOrThrow(_cursor, "AIkey");
      final int _cursorIndexOfSongid = CursorUtil.getColumnIndexOrThrow(_cursor, "songid");
      final int _cursorIndexOfAiquestion = CursorUtil.getColumnIndexOrThrow(_cursor, "aiquestion");
      final int _cursorIndexOfAiContent = CursorUtil.getColumnIndexOrThrow(_cursor, "aiContent");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTypeOfIdeas = CursorUtil.getColumnIndexOrThrow(_cursor, "typeOfIdeas");
      final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
      final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
      final List<SaveAI> _result = new ArrayList<SaveAI>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SaveAI _item;
        _item = new SaveAI();
        // AIkey is assigned straight to the public field, while the remaining columns go through
        // setters.
        _item.AIkey = _cursor.getInt(_cursorIndexOfAIkey);
        final String _tmpSongid;
        if (_cursor.isNull(_cursorIndexOfSongid)) {
          _tmpSongid = null;
        } else {
          _tmpSongid = _cursor.getString(_cursorIndexOfSongid);
        }
        _item.setSongid(_tmpSongid);
        final String _tmpAiquestion;
        if (_cursor.isNull(_cursorIndexOfAiquestion)) {
          _tmpAiquestion = null;
        } else {
          _tmpAiquestion = _cursor.getString(_cursorIndexOfAiquestion);
        }
        _item.setAiquestion(_tmpAiquestion);
        final String _tmpAiContent;
        if (_cursor.isNull(_cursorIndexOfAiContent)) {
          _tmpAiContent = null;
        } else {
          _tmpAiContent = _cursor.getString(_cursorIndexOfAiContent);
        }
        _item.setAiContent(_tmpAiContent);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _item.setDate(_tmpDate);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpTypeOfIdeas;
        if (_cursor.isNull(_cursorIndexOfTypeOfIdeas)) {
          _tmpTypeOfIdeas = null;
        } else {
          _tmpTypeOfIdeas = _cursor.getString(_cursorIndexOfTypeOfIdeas);
        }
        _item.setTypeOfIdeas(_tmpTypeOfIdeas);
        final String _tmpGenre;
        if (_cursor.isNull(_cursorIndexOfGenre)) {
          _tmpGenre = null;
        } else {
          _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        }
        _item.setGenre(_tmpGenre);
        final String _tmpTheme;
        if (_cursor.isNull(_cursorIndexOfTheme)) {
          _tmpTheme = null;
        } else {
          _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
        }
        _item.setTheme(_tmpTheme);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads every RhymeDao row, unsorted.
  @Override
  public List<RhymeDao> getRhyme() {
    final String _sql = "SELECT * FROM rhymedao";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSong = CursorUtil.getColumnIndexOrThrow(_cursor, "song");
      final int _cursorIndexOfRhyme = CursorUtil.getColumnIndexOrThrow(_cursor, "rhyme");
      final List<RhymeDao> _result = new ArrayList<RhymeDao>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RhymeDao _item;
        _item = new RhymeDao();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpSong;
        if (_cursor.isNull(_cursorIndexOfSong)) {
          _tmpSong = null;
        } else {
          _tmpSong = _cursor.getString(_cursorIndexOfSong);
        }
        _item.setSong(_tmpSong);
        final String _tmpRhyme;
        if (_cursor.isNull(_cursorIndexOfRhyme)) {
          _tmpRhyme = null;
        } else {
          _tmpRhyme = _cursor.getString(_cursorIndexOfRhyme);
        }
        _item.setRhyme(_tmpRhyme);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads every NewWordDao row, unsorted.
  @Override
  public List<NewWordDao> getnewword() {
    final String _sql = "SELECT * FROM newWordDao";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSong = CursorUtil.getColumnIndexOrThrow(_cursor, "song");
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final List<NewWordDao> _result = new ArrayList<NewWordDao>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NewWordDao _item;
        _item = new NewWordDao();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpSong;
        if (_cursor.isNull(_cursorIndexOfSong)) {
          _tmpSong = null;
        } else {
          _tmpSong = _cursor.getString(_cursorIndexOfSong);
        }
        _item.setSong(_tmpSong);
        final String _tmpWord;
        if (_cursor.isNull(_cursorIndexOfWord)) {
          _tmpWord = null;
        } else {
          _tmpWord = _cursor.getString(_cursorIndexOfWord);
        }
        _item.setWord(_tmpWord);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads every NewPhrasesDao row, unsorted; the lower-case table name matches regardless of case.
  @Override
  public List<NewPhrasesDao> getNewPhrases() {
    final String _sql = "SELECT * FROM newphrasesdao";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSong = CursorUtil.getColumnIndexOrThrow(_cursor, "song");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPhrases = CursorUtil.getColumnIndexOrThrow(_cursor, "phrases");
      final List<NewPhrasesDao> _result = new ArrayList<NewPhrasesDao>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NewPhrasesDao _item;
        _item = new NewPhrasesDao();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpSong;
        if (_cursor.isNull(_cursorIndexOfSong)) {
          _tmpSong = null;
        } else {
          _tmpSong = _cursor.getString(_cursorIndexOfSong);
        }
        _item.setSong(_tmpSong);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpPhrases;
        if (_cursor.isNull(_cursorIndexOfPhrases)) {
          _tmpPhrases = null;
        } else {
          _tmpPhrases = _cursor.getString(_cursorIndexOfPhrases);
        }
        _item.setPhrases(_tmpPhrases);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads every note, unsorted, assigning each column straight into the entity's public fields.
  @Override
  public List<NotebookDao> getnotebooklist() {
    final String _sql = "SELECT * FROM NotebookDao ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNoteid = CursorUtil.getColumnIndexOrThrow(_cursor, "noteid");
      final int _cursorIndexOfNoteiid = CursorUtil.getColumnIndexOrThrow(_cursor, "noteiid");
      final int _cursorIndexOfNotebooktitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notebooktitle");
      final int _cursorIndexOfNotebook = CursorUtil.getColumnIndexOrThrow(_cursor, "notebook");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final List<NotebookDao> _result = new ArrayList<NotebookDao>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotebookDao _item;
        _item = new NotebookDao();
        _item.noteid = _cursor.getInt(_cursorIndexOfNoteid);
        if (_cursor.isNull(_cursorIndexOfNoteiid)) {
          _item.noteiid = null;
        } else {
          _item.noteiid = _cursor.getString(_cursorIndexOfNoteiid);
        }
        if (_cursor.isNull(_cursorIndexOfNotebooktitle)) {
          _item.notebooktitle = null;
        } else {
          _item.notebooktitle = _cursor.getString(_cursorIndexOfNotebooktitle);
        }
        if (_cursor.isNull(_cursorIndexOfNotebook)) {
          _item.notebook = null;
        } else {
          _item.notebook = _cursor.getString(_cursorIndexOfNotebook);
        }
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _item.date = null;
        } else {
          _item.date = _cursor.getString(_cursorIndexOfDate);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads every beat ascending by beattitle, so beats with a NULL title come first.
  @Override
  public List<BeatDao> getbeat() {
    final String _sql = "SELECT * FROM beatdao ORDER BY beattitle";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBeatid = CursorUtil.getColumnIndexOrThrow(_cursor, "beatid");
      final int _cursorIndexOfBeatiid = CursorUtil.getColumnIndexOrThrow(_cursor, "beatiid");
      final int _cursorIndexOfBeattitle = CursorUtil.getColumnIndexOrThrow(_cursor, "beattitle");
      final int _cursorIndexOfBeatpath = CursorUtil.getColumnIndexOrThrow(_cursor, "beatpath");
      final int _cursorIndexOfBeatdate = CursorUtil.getColumnIndexOrThrow(_cursor, "beatdate");
      final int _cursorIndexOfBeatduration = CursorUtil.getColumnIndexOrThrow(_cursor, "beatduration");
      final int _cursorIndexOfBeatextra = CursorUtil.getColumnIndexOrThrow(_cursor, "beatextra");
      final int _cursorIndexOfBeatextra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "beatextra2");
      final List<BeatDao> _result = new ArrayList<BeatDao>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BeatDao _item;
        _item = new BeatDao();
        _item.beatid = _cursor.getInt(_cursorIndexOfBeatid);
        if (_cursor.isNull(_cursorIndexOfBeatiid)) {
          _item.beatiid = null;
        } else {
          _item.beatiid = _cursor.getString(_cursorIndexOfBeatiid);
        }
        if (_cursor.isNull(_cursorIndexOfBeattitle)) {
          _item.beattitle = null;
        } else {
          _item.beattitle = _cursor.getString(_cursorIndexOfBeattitle);
        }
        if (_cursor.isNull(_cursorIndexOfBeatpath)) {
          _item.beatpath = null;
        } else {
          _item.beatpath = _cursor.getString(_cursorIndexOfBeatpath);
        }
        if (_cursor.isNull(_cursorIndexOfBeatdate)) {
          _item.beatdate = null;
        } else {
          _item.beatdate = _cursor.getString(_cursorIndexOfBeatdate);
        }
        if (_cursor.isNull(_cursorIndexOfBeatduration)) {
          _item.beatduration = null;
        } else {
          _item.beatduration = _cursor.getString(_cursorIndexOfBeatduration);
        }
        if (_cursor.isNull(_cursorIndexOfBeatextra)) {
          _item.beatextra = null;
        } else {
          _item.beatextra = _cursor.getString(_cursorIndexOfBeatextra);
        }
        if (_cursor.isNull(_cursorIndexOfBeatextra2)) {
          _item.beatextra2 = null;
        } else {
          _item.beatextra2 = _cursor.getString(_cursorIndexOfBeatextra2);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because no column here needs a type converter; every value is bound or
  // read as a number or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
