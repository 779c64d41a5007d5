package com.mellemex.Dao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A recorded take kept on the device. id2 holds its upload state: "local" until it is sent to the
 * server, then "updated".
 */
@Entity(tableName = "recorder_audio")
public class RecorderAudio {

    @PrimaryKey(autoGenerate = true)
    private int id;
    private String audioFilePath;
    private byte[] audioData;
    @ColumnInfo(name = "folder_name")
    private String folderName;
    /**
     * Public primitive, stored as INTEGER NOT NULL. It has a setter but no getter, so Room reads
     * the field itself.
     */
    public boolean synced;
    @ColumnInfo(name = "song_id")
    private String songId;
    private String recording_path;
    /**
     * Primitive long, so the column is NOT NULL and an unset duration is stored as 0.
     */
    public long duration;
    private String id2;

    public RecorderAudio() {
    }

    @Ignore
    public RecorderAudio(String audioFilePath, String folderName) {
        this.audioFilePath = audioFilePath;
        this.folderName = folderName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAudioFilePath() {
        return audioFilePath;
    }

    public void setAudioFilePath(String audioFilePath) {
        this.audioFilePath = audioFilePath;
    }

    public byte[] getAudioData() {
        return audioData;
    }

    public void setAudioData(byte[] audioData) {
        this.audioData = audioData;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getRecording_path() {
        return recording_path;
    }

    public void setRecording_path(String recording_path) {
        this.recording_path = recording_path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getId2() {
        return id2;
    }

    public void setId2(String id2) {
        this.id2 = id2;
    }
}
