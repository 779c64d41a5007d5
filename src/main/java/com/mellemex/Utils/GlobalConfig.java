package com.mellemex.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Process-wide settings and helpers. initializePreferences runs once from SWPApplication.onCreate.
 */
public class GlobalConfig {

    private static SharedPreferences preferences;
    private static long lastStamp;

    /**
     * Opens the app's preferences file "MySharedPref" at start, so it is loaded before the first
     * screen reads it.
     */
    public static void initializePreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
    }

    /** True when shared external storage is mounted for reading and writing. */
    public static boolean isExternalStorageReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Formats date (now when null) as yyyyMMdd_HHmmssSSS, e.g. 20240131_154502123. It names take
     * files, so for "now" each call gets a later millisecond than the one before.
     */
    public static synchronized String generateTimeStamp(Date date) {
        long time;
        if (date == null) {
            time = Math.max(System.currentTimeMillis(), lastStamp + 1);
            lastStamp = time;
        } else {
            time = date.getTime();
        }
        return new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date(time));
    }
}
