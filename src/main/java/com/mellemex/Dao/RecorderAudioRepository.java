/*
 * A thin layer over RecordingAudioDao. Each method passes its arguments straight to the DAO method
 * of the same name and returns its result, adding no caching, threading or validation.
 */
package com.mellemex.Dao;

import java.util.List;

public class RecorderAudioRepository {

    private RecordingAudioDao recorderAudioDao;

    public RecorderAudioRepository(RecordingAudioDao recorderAudioDao) {
        this.recorderAudioDao = recorderAudioDao;
    }

    public List<RecorderAudio> getAllRecordedAudio() {
        return recorderAudioDao.getAllRecordedAudio();
    }

    public void insert(RecorderAudio recorderAudio) {
        recorderAudioDao.insert(recorderAudio);
    }

    public void update(RecorderAudio recorderAudio) {
        recorderAudioDao.update(recorderAudio);
    }

    public void delete(RecorderAudio recorderAudio) {
        recorderAudioDao.delete(recorderAudio);
    }

    /**
     * audioId is matched against the id column. If no row matches, nothing changes and no error is
     * raised.
     */
    public void updateFolderName(int audioId, String newFolderName) {
        recorderAudioDao.updateFolderName(audioId, newFolderName);
    }

}
