/*
 * Declares the Room data-access methods for AI answers, phrases, rhymes, words, folder-song links,
 * beats, notebooks, folders, tasks and song blocks; Room generates the implementation at compile
 * time. Most inserts use REPLACE, so a row whose primary key already exists is overwritten rather
 * than rejected. Each entity type has a list-all query. Several types also have bulk deletes,
 * single-row deletes and updates that change chosen columns of the row with a given id.
 */
package com.mellemex.Dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface TaskDao {


    // ai calling
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertai(SaveAI saveAI);
    @Query("select * from SaveAI")
    List<SaveAI> getAi();

    /**
     * Overwrites only the answer column of the row with this id; an id that matches no row changes
     * nothing.
     */
    @Query("update SaveAI set answer = :newCat where id  = :id")
    void updateAiQuestion(int id, String newCat);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertphrases(NewPhrasesDao newPhrasesDao);

    @Query("select * from NewPhrasesDao")
    List<NewPhrasesDao> getNewPhrases();

    /**
     * Clears the whole table and returns how many rows were removed, 0 when it was already empty.
     */
    @Query("DELETE FROM NewPhrasesDao")
    int  deleteallphrases();


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertrhyme(RhymeDao rhymeDao);

    @Query("select * from RhymeDao")
    List<RhymeDao> getRhyme();

    @Query("DELETE FROM RhymeDao")
    int  deleteallrhyme();



    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertword(NewWordDao newWordDao);

    @Query("select * from NewWordDao")
    List<NewWordDao> getnewword();


    @Query("DELETE FROM NewWordDao")
    int  deleteallwords();

    @Query("select * from FolderSong")
    List<FolderSong> getfoldersong();


    @Query("delete from FolderSong where folderId = :folderId and songID = :songId")
    int deleteFolderSong(String folderId, String songId);
    @Query("delete from FolderSong")
    int deleteAllFolderSongs();

    @Delete
    void deleteFolderSong(FolderSong folderSong);


    /**
     * Returns every row for the pair, or an empty list when the pair is absent.
     */
    @Query("select * from FolderSong where folderId = :folderId and songID = :songId")
    List<FolderSong> getFolderSong(String folderId, String songId);


    @Delete
    void delete(BeatDao beatDao);

    @Update
    void update(BeatDao beatDao);

    @Query("update beatDao set beatdata = :newCat where id  = :id")
    void updatebeat(int id, String newCat);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BeatDao beatDao);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFolderSong(FolderSong folderSong);

    @Delete
    void delete(NotebookDao notebookDao);

    @Update
    void update(NotebookDao notebookDao);

    @Query("update NotebookDao set notebooktitle = :newCat, notebook = :newtt where noteid  = :id")
    void updatenote(int id, String newCat,String newtt);

    @Query("update FolderList set foldername = :newCat where id  = :id")
    void updatefolder(int id, String newCat);

    /**
     * The subquery picks the highest id, so only the highest-numbered folder is removed; on an
     * empty table max returns NULL, no row matches and 0 is returned.
     */
    @Query("DELETE FROM FolderList WHERE id = (SELECT max(id) FROM FolderList)")
    int  deletfolder();


    @Query("select * from beatDao")
    List<BeatDao> getbeat();

    @Query("select * from FolderList")
    List<FolderList> getAllFolder();

    @Query("select * from NotebookDao")
    List<NotebookDao> getnotebooklist();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(NotebookDao notebookDao);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFolder(FolderList folderList);

    @Delete
    void deletefolder(FolderList folderList);


    /**
     * Same highest-id rule as deletfolder, applied to the notebook table.
     */
    @Query("DELETE FROM notebookdao  WHERE id = (SELECT max(id) FROM notebookdao)")
    int  deletenote();

    @Query("DELETE FROM beatDao  WHERE id = (SELECT max(id) FROM beatDao)")
    int  deletebeat();


    /**
     * Unlike the other inserts this one uses Room's default ABORT strategy, so inserting a Task
     * whose key already exists throws instead of replacing the row.
     */
    @Insert
    void insert(Task task);

    @Delete
    void delete(Task task);

    @Update
    void update(Task task);

    @Query("SELECT * FROM Task")
    List<Task> getAll();

    /**
     * Deletes the Task with the largest taskId and returns 0 when the table is empty.
     */
    @Query("DELETE FROM Task WHERE taskId = (SELECT max(taskId) FROM Task)")
    int  deletee();


    @Query("DELETE FROM SaveAI")
    int  deleteai();

    @Delete
    void deleteai(SaveAI saveAI);

    // song Block
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertblock(SongBlockk songBlockk);

    @Delete
    void deleteBlock(SongBlockk songBlockk);

    @Update
    void updateBlock(SongBlockk songBlockk);

    @Query("select * from SongBlockk")
    List<SongBlockk> getSongblock();

    @Query("DELETE FROM SongBlockk")
    int  deleteallblock();

    @Query("update SongBlockk set blockdata = :songBlock where id  = :songID")
    void updatesongblock(int songID, String songBlock);

    /**
     * Sets songName and description together in one statement and leaves blockdata and nightmode
     * untouched.
     */
    @Query("update SongBlockk set songName = :songer, description = :desc where id  = :songID")
    void updatesongdec(int songID, String songer, String desc);


    @Query("update SongBlockk set nightmode = :nightData where id  = :songID")
    void updateNightMode(int songID, String nightData);


}
