/*
 * Writes one RecorderAudio row on a background thread; only the first argument given to execute is
 * inserted, and RecordingDatabase.closeInstance() is called right after.
 */
package com.mellemex.sspai;

import android.os.AsyncTask;

import com.mellemex.Dao.RecorderAudio;
import com.mellemex.Dao.RecordingDatabase;

class InsertRecordedAudioTask extends AsyncTask<RecorderAudio, Void, Void> {
    private RecordingDatabase appDatabase;

    InsertRecordedAudioTask(RecordingDatabase appDatabase) {
        this.appDatabase = appDatabase;
    }

    @Override
    protected Void doInBackground(RecorderAudio... baseModel) {
        appDatabase.recordedAudioDao().insert(baseModel[0]);
        RecordingDatabase.closeInstance();
        return null;
    }
}
