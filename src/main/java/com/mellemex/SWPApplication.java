/*
 * Initialises app-wide state when the process starts. It sets up preferences through GlobalConfig,
 * then opens a database through SWPDBUpdateHelper whose single DaoSession is held in a static
 * field. It then registers a local broadcast receiver for the action com.wom.swp.app, which
 * onTerminate unregisters.
 */
package com.mellemex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.mellemex.Dao.DaoMaster;
import com.mellemex.Dao.DaoSession;
import com.mellemex.Utils.GlobalConfig;
import com.mellemex.Utils.SWPDBUpdateHelper;

public class SWPApplication extends MultiDexApplication {

    /**
     * Null until setupDatabase runs in onCreate, so getDaoSession returns null if called earlier.
     */
    private static DaoSession daoSession;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getIntExtra("type", 0);
        }
    };

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        GlobalConfig.initializePreferences(this);
        setupDatabase();
        // LocalBroadcastManager delivers only broadcasts sent within this process with that exact
        // action.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("com.wom.swp.app"));
    }

    private void loadLoginScreen() {
    }

    public void setupDatabase() {
        SWPDBUpdateHelper helper = new SWPDBUpdateHelper(this, null);
        SQLiteDatabase database = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(database);
        // One session is created per process start and shared through getDaoSession.
        daoSession = daoMaster.newSession();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }
}
