package com.mellemex.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.File;

/**
 * Small shared helpers: the connectivity test and the removal of a temporary file.
 */
public class Util {

    /**
     * True when there is an active network and it is connected; no active network counts as
     * offline, as in the screens' own isNetworkConnected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Deletes the file at path. A file that is not there is left as it is.
     */
    public static void deleteFileData(String path) {
        File file = new File(path);
        if (file.exists() && !file.delete()) {
            Log.e("Util", "Could not delete " + path);
        }
    }
}
