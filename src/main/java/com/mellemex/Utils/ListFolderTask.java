/*
 * Lists a Dropbox folder off the main thread and passes the result to the DropBox screen's
 * getDropboxData on the main thread; a failure is only logged.
 */
package com.mellemex.Utils;

import android.os.AsyncTask;
import android.util.Log;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.ListFolderResult;
import com.mellemex.sspai.DropBox;

public class ListFolderTask extends AsyncTask<String, Void, ListFolderResult> {
    private final DbxClientV2 mDbxClient;
    private final DropBox mCallback;
    /**
     * Written in doInBackground and read in onPostExecute; when it is set, the callback is
     * skipped.
     */
    private Exception mException;

    public ListFolderTask(DbxClientV2 dbxClient, DropBox callback) {
        mDbxClient = dbxClient;
        mCallback = callback;
    }

    @Override
    protected void onPostExecute(ListFolderResult result) {
        super.onPostExecute(result);
        if (mException != null) {

            Log.e("allEntries", "" + mException.toString());
        } else {
            mCallback.getDropboxData(result);
        }
    }

    @Override
    protected ListFolderResult doInBackground(String... params) {
        Log.e("Parameterized Value", params[0]);
        try {
            // params[0] is the folder path, and only that first parameter is used.
            return mDbxClient.files().listFolder(params[0]);
        } catch (DbxException e) {
            mException = e;
            Log.e("exceptionCaught", "" + e.getMessage());
        }
        return null;
    }

    public interface Callback {
        void onDataLoaded(ListFolderResult result);

        void onError(Exception e);
    }
}
