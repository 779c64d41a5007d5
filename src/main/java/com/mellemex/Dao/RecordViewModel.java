/*
 * Exposes recorded-audio reads and inserts to the UI layer. Each call is forwarded to a
 * RecorderAudioRepository built around the RecordingAudioDao passed in, and the class keeps no
 * other state.
 */
package com.mellemex.Dao;

import androidx.lifecycle.ViewModel;

import java.util.List;

public class RecordViewModel extends ViewModel {

    private RecorderAudioRepository recorderAudioRepository;

    public RecordViewModel(RecordingAudioDao recordingAudioDao) {
        recorderAudioRepository = new RecorderAudioRepository(recordingAudioDao);
    }

    public List<RecorderAudio> getAllRecordedAudio() {
        return recorderAudioRepository.getAllRecordedAudio();
    }

    public void insert(RecorderAudio recorderAudio) {
        recorderAudioRepository.insert(recorderAudio);
    }
}
