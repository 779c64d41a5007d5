/*
 * Declares Room queries for RecorderAudio rows in the recorded_audio table; Room generates the
 * implementation. The insert, update and delete methods take whole entities. Every other method
 * runs the SQL in its annotation, binding each :name placeholder to the parameter of the same
 * name.
 */
package com.mellemex.Dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface RecordingAudioDao {
    @Query("SELECT * FROM recorded_audio")
    List<RecorderAudio> getAllRecordedAudio();

    @Insert
    void insert(RecorderAudio recorderAudio);

    @Update
    void update(RecorderAudio recorderAudio);

    @Delete
    void delete(RecorderAudio recorderAudio);
    @Query("UPDATE recorded_audio SET folderName = :newFolderName WHERE id = :audioId")
    void updateFolderName(int audioId, String newFolderName);
    /**
     * Selects the recordings whose note_id column equals songId.
     */
    @Query("SELECT * FROM recorded_audio WHERE note_id = :songId")
    List<RecorderAudio> getRecordedAudioForSong(String songId);
    /**
     * Returns the highest id among one note's recordings. SQL MAX over zero matching rows yields
     * NULL.
     */
    @Query("SELECT MAX(id) FROM recorded_audio WHERE note_id = :noteid")
    int getMaxId(String noteid);

    /**
     * Stores the upload state (callers pass "updated") in id2, which RecordActivity reads.
     */
    @Query("UPDATE recorder_audio SET id2 = :recordingPath WHERE id = :audioId")
    void updateRecording(int audioId,String recordingPath);

    /**
     * Rows whose isSync column is 0 are the ones returned as unsynced.
     */
    @Query("SELECT * FROM recorded_audio WHERE isSync = 0")
    List<RecorderAudio> getUnsyncedItems();
    /**
     * Despite the parameter name, position is compared with the id column. Room refreshes the
     * returned LiveData whenever recorded_audio changes.
     */
    @Query("SELECT * FROM recorded_audio WHERE id = :position")
     LiveData<RecorderAudio> getEntityByPosition(int position);
    /**
     * Counts every row in recorded_audio, with no filter.
     */
    @Query("SELECT COUNT(*) FROM recorded_audio")
    int getCount();

}
