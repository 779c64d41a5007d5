/*
 * Robolectric tests for application start-up and for upgrading an older database. The first test
 * checks the seeded word and phrase rows, then resolves the package's launch intent and builds
 * that activity. The second closes the shared database helper, replaces the database with a
 * hand-built version 1 schema plus one audio file on external storage, reruns setupDatabase and
 * checks how songs, their text blocks and recordings land in the new tables and folders.
 */
package com.mellemex;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.mellemex.Dao.Phrases;
import com.mellemex.Dao.UserSong;
import com.mellemex.Dao.Words;
import com.mellemex.Utils.SWPDBUpdateHelper;
import com.mellemex.sspai.LoginActivity;
import com.mellemex.sspai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J1: the app's start (stores opened and seeded, launcher shown) and the version 1 to 2 migration. */
@RunWith(RobolectricTestRunner.class)
public class StartAndMigrationTest {

    @Test
    public void startSeedsMoodWordsAndShowsLogin() {
        // Robolectric has run SWPApplication.onCreate: the "swp" db was created and seeded from swp.sql.
        List<Words> words = SWPApplication.getDaoSession().loadAll(Words.class);
        assertFalse(words.isEmpty());
        for (Words w : words) {
            // All nine mood columns are checked for every word; any null or empty value fails the
            // test.
            for (String mood : new String[]{w.getZLOVE(), w.getZHATE(), w.getZJOY(), w.getZSAD(), w.getZDESIRE(),
                    w.getZANGER(), w.getZHOPE(), w.getZFEAR(), w.getZSILLY()}) {
                assertFalse(mood == null || mood.isEmpty());
            }
        }
        List<Phrases> phrases = SWPApplication.getDaoSession().loadAll(Phrases.class);
        assertFalse(phrases.isEmpty());
        // Only the first phrase's silly column is checked.
        assertFalse(phrases.get(0).getZSILLY().isEmpty());

        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's launcher entry, so this asserts that
        // LoginActivity is the start screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        // setup() drives the activity through create, start, resume and visible, so isShown
        // reflects an attached, laid-out window.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.et_email).isShown());
    }

    @Test
    public void versionOneDatabaseIsMigrated() throws Exception {
        SWPApplication app = (SWPApplication) RuntimeEnvironment.getApplication();
        // The helper is closed before the file is deleted so no open connection holds the old
        // database; setupDatabase below must reopen it.
        SWPDBUpdateHelper.getInstance().close();
        app.deleteDatabase("swp");
        SQLiteDatabase old = app.openOrCreateDatabase("swp", Context.MODE_PRIVATE, null);
        // Version 1 schema: songs keyed by _id, and song_text rows pointing to a song through _id
        // with no key of their own.
        old.execSQL("CREATE TABLE songs (_id INTEGER PRIMARY KEY, title TEXT, track TEXT)");
        old.execSQL("CREATE TABLE song_text (_id INTEGER, sub_title TEXT, sub_text TEXT)");
        // Song 1 names two tracks but only one file exists in its folder, and the assertions
        // expect a single recording titled First Take.
        old.execSQL("INSERT INTO songs VALUES (1, 'Blue Road', 'First Take, Missing')");
        // Song 2 has an empty title and a NULL track; with two songs and three blocks expected,
        // and Hum from song 3 as the third block, song 2 and its Lost block are dropped.
        old.execSQL("INSERT INTO songs VALUES (2, '', NULL)");
        old.execSQL("INSERT INTO songs VALUES (3, 'Quiet', 'No recordings for this song')");
        old.execSQL("INSERT INTO song_text VALUES (1, 'Verse', 'down the blue road')");
        old.execSQL("INSERT INTO song_text VALUES (1, 'Chorus', 'keep on rolling')");
        old.execSQL("INSERT INTO song_text VALUES (2, 'Lost', 'untitled text')");
        old.execSQL("INSERT INTO song_text VALUES (3, 'Hum', NULL)");
        // Sets SQLite's user_version, so opening through the helper sees a version 1 database.
        old.setVersion(1);
        old.close();
        // Marks external storage mounted so code that checks the storage state treats it as
        // available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File oldDir = new File(Environment.getExternalStorageDirectory(), "Songwriter's_Pad/Blue Road");
        oldDir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(oldDir, "First-Take.wav"))) {
            out.write(new byte[]{1, 2, 3});
        }

        // Runs the same database setup the application runs at start, now against the version 1
        // file.
        app.setupDatabase();

        List<UserSong> songs = SWPApplication.getDaoSession().loadAll(UserSong.class);
        assertEquals(2, songs.size());
        assertEquals("Blue Road", songs.get(0).getSongName());
        // Migrated songs are owned by user id "0", stored as a string.
        assertEquals("0", songs.get(0).getUserId());
        long blueRoad = songs.get(0).getId();
        SQLiteDatabase db = SWPDBUpdateHelper.getInstance().getDatabase();
        try (Cursor c = db.rawQuery("SELECT TITLE, CONTENT, SORT_INDEX, SONG_ID FROM SONG_BLOCK ORDER BY _id", null)) {
            assertEquals(3, c.getCount());
            c.moveToFirst();
            assertEquals("Verse", c.getString(0));
            assertEquals("down the blue road", c.getString(1));
            // Sort indexes count from 0 within a song in song_text insertion order: Verse 0,
            // Chorus 1.
            assertEquals(0, c.getInt(2));
            assertEquals(blueRoad, c.getLong(3));
            c.moveToNext();
            assertEquals("Chorus", c.getString(0));
            assertEquals(1, c.getInt(2));
            c.moveToNext();
            assertEquals("Hum", c.getString(0));
            // A NULL sub_text stays NULL rather than becoming an empty string.
            assertNull(c.getString(1));
        }
        try (Cursor c = db.rawQuery("SELECT TITLE, FILE_NAME, SONG_ID, USER_ID FROM RECORDINGS", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("First Take", c.getString(0));
            assertEquals(blueRoad, c.getLong(2));
            // The file is expected under Songwriter's_Pad/0/<new song id>/<FILE_NAME>, that is
            // user id first, then the migrated song's id.
            File moved = new File(Environment.getExternalStorageDirectory(), "Songwriter's_Pad/0/" + blueRoad + "/" + c.getString(1));
            assertTrue(moved.exists());
        }
        // Both old tables must still exist and be empty; the summed count is 0 only when each is,
        // and a dropped table would make the query throw.
        try (Cursor c = db.rawQuery("SELECT (SELECT COUNT(*) FROM songs) + (SELECT COUNT(*) FROM song_text)", null)) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        }
    }
}
