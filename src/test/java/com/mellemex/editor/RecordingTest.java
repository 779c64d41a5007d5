/*
 * Drives the editor (ScriptScreen) and the recordings list (RecordActivity) under Robolectric to
 * check that takes are stored locally, uploaded, listed, shared, renamed, deleted and played back,
 * with and without a network. The per-test setup grants the microphone, gives every media source a
 * 3000 ms length and collects each MediaPlayer created into a static list, which the final checks
 * walk. Takes are made through record and finish: they click start, let the countdown run on the
 * main looper, write bytes into the editor's private outputFile as a microphone would, then press
 * stop. The list's swipe buttons are reached through swipeAndTap, and private state is read with
 * field.
 */
package com.mellemex.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.mellemex.Dao.RecorderAudio;
import com.mellemex.Dao.RecordingDatabase;
import com.mellemex.sspai.R;
import com.mellemex.sspai.RecordActivity;
import com.mellemex.sspai.ScriptScreen;
import com.mellemex.standin.Account;
import com.mellemex.testing.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J16-J18: takes recorded in the editor (online and offline), played back, and the recordings list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class RecordingTest {
    /**
     * Every MediaPlayer created during the current test, appended by the create listener and
     * emptied in devices(). The first test relies on it to check that each player reached END once
     * both editors were destroyed.
     */
    private static final List<MediaPlayer> players = new ArrayList<>();

    /**
     * Runs before each test. It first wipes leftover state through the same routine the after-hook
     * uses, so a test that failed midway leaves nothing behind for the next one.
     */
    @Before
    public void devices() throws Exception {
        clearAppState();
        // Granted up front so the editor does not stop at the permission prompt. The microphone
        // test denies it again itself.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every data source reports a 3000 ms duration and no preparation delay, so players
        // prepare and play without real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The list is static and outlives a test, so it must be emptied before new players are
        // added.
        players.clear();
        // A call in the wrong state reports an error, as a device's player does.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(player);
        });
        StandIns.startAll();
        // The database singleton outlives a test's application; each test starts on its own files.
        RecordingDatabase.closeInstance();
    }

    /**
     * Delegates to EditorTest's routine, so both test classes start from and leave the same
     * cleared state.
     */
    @After
    public void clearAppState() throws Exception {
        new EditorTest().clearAppState();
    }

    @Test
    public void twoTakesAreUploadedListedPlayedRenamedAndDeleted() throws Exception {
        Account account = StandIns.signIn();
        // The nanoTime suffix keeps the title unique, so labels such as "<title> - Take 1.m4a"
        // cannot match rows left by other songs.
        String title = "Takes " + System.nanoTime();
        Intent open = EditorTest.songFromHome(title);
        // The song id is the key for the local DAO lookups below and for the extras checked when a
        // take is reopened.
        String songId = open.getStringExtra("songid");
        ActivityController<ScriptScreen> opened = Robolectric.buildActivity(ScriptScreen.class, open).setup();
        ScriptScreen editor = opened.get();

        byte[] take1 = "first take audio".getBytes(StandardCharsets.UTF_8);
        byte[] take2 = "second take, other audio".getBytes(StandardCharsets.UTF_8);
        record(editor, take1, title + " - Take 1.m4a");
        // Holds the second take back until the first is both in the account and in the editor's
        // private recordings list. This keeps the two uploads in sequence.
        StandIns.await(() -> account.recordings().size() == 1 && ((List<?>) field(editor, "recordings")).size() == 1);
        record(editor, take2, title + " - Take 2.m4a");
        StandIns.await(() -> account.recordings().size() == 2);
        List<RecorderAudio> local = EditorTest.off(() -> RecordingDatabase.getInstance(editor).recordedAudioDao().getRecordedAudioForSong(songId));
        assertEquals(2, local.size());
        // In these tests id2 tracks sync state: "local" for a take not yet sent and "updated" once
        // it is uploaded, as the offline test shows.
        assertEquals("updated", local.get(1).getId2());
        assertArrayEquals(take2, local.get(1).getAudioData());

        // J17: the latest take plays; the timing text follows the player.
        editor.findViewById(R.id.pause).performClick();
        // The play view is shown while the take is playing.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.play).getVisibility());
        // 1200 ms of looper time is past one second and short of two, so the timer text must read
        // 00:00:01.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals("00:00:01", ((TextView) editor.findViewById(R.id.timingTextView)).getText().toString());
        editor.findViewById(R.id.play).performClick();

        // J18: the list, opened from the file name.
        editor.findViewById(R.id.songname).performClick();
        // The list screen is built from the intent the editor started, so it receives exactly the
        // extras the editor put there.
        RecordActivity records = Robolectric.buildActivity(RecordActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(R.id.recyclerview_dropbox);
        // Both takes are listed, with take 2 at row 1. The list therefore follows recording order.
        StandIns.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(title + " - Take 2.m4a", ((TextView) EditorTest.row(list, 1).findViewById(R.id.song_name)).getText().toString());
        // A pull with nothing to upload ends its spinner.
        SwipeRefreshLayout pull = records.findViewById(R.id.swipe_container);
        pull.setRefreshing(true);
        // No looper idle follows onRefresh, so the spinner must be turned off within the call
        // itself when nothing is pending.
        records.onRefresh();
        assertFalse(pull.isRefreshing());

        // Share take 2 (swipe, Share): fetched into the cache and offered through the FileProvider.
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "org.example.mail";
        mail.activityInfo.name = "org.example.mail.Send";
        shadowOf(records.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);
        // Take 1 removed meanwhile on the server: Share says so and offers nothing.
        String id1 = account.recordings().keySet().iterator().next();
        // Keeps the removed record so it can be put back after the failure is checked.
        JsonObject gone = account.recordings().remove(id1);
        // Button 2 is the third from the right: 0 is Rename, 1 is Delete and 2 is Share, as the
        // steps below use them.
        swipeAndTap(list, 0, 2);
        StandIns.await(() -> "Failure".equals(ShadowToast.getTextOfLatestToast()));
        // A failed fetch must start no chooser.
        assertNull(shadowOf(records).getNextStartedActivity());
        // Restores take 1 so the rename and delete steps still find it.
        account.recordings().put(id1, gone);
        swipeAndTap(list, 1, 2);
        File shared = new File(records.getCacheDir(), title + " - Take 2.m4a");
        // The cached copy reaching take 2's byte count means the download finished before the
        // chooser is read.
        StandIns.await(() -> shared.length() == take2.length);
        Intent chooser = shadowOf(records).getNextStartedActivity();
        // The chooser wraps the send intent in EXTRA_INTENT, and the file's Uri travels in that
        // intent's EXTRA_STREAM.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mellemex.sspai.provider", stream.getAuthority());

        // Rename take 1 (swipe, Rename).
        swipeAndTap(list, 0, 0);
        // The rename dialog reuses the et_folder_name and tv_okay views that HomeTest fills for
        // folders.
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.et_folder_name);
        name.setText("Chorus idea");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_okay).performClick();
        StandIns.await(() -> names(account).contains("Chorus idea"));

        // Delete take 1 (swipe, Delete, confirm).
        StandIns.await(() -> "Chorus idea".equals(((TextView) EditorTest.row(list, 0).findViewById(R.id.song_name)).getText().toString()));
        // The wait just above ensures row 0 already shows the new name, so Delete acts on the
        // renamed take 1.
        swipeAndTap(list, 0, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_okay).performClick();
        StandIns.await(() -> account.recordings().size() == 1 && list.getAdapter().getItemCount() == 1);
        // Take 2 is then the only name left in the account.
        assertEquals(title + " - Take 2.m4a", names(account).get(0));

        // A tap plays it in the editor: the bytes served are the bytes uploaded. The connection
        // drops just before the tap (the device still holds both takes): the tap opens the row shown.
        ConnectivityManager cm = (ConnectivityManager) records.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the connection can be restored right after the tap.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        EditorTest.row(list, 0).performClick();
        // The network is back before the editor is built from the captured intent. Only the tap
        // itself happens offline.
        shadowOf(cm).setActiveNetworkInfo(online);
        Intent play = shadowOf(records).getNextStartedActivity();
        // idforupdate2 carries the song id into the editor.
        assertEquals(songId, play.getStringExtra("idforupdate2"));
        // Removed meanwhile on the server, it is not selected; back on the screen once it is there again, it plays.
        String id2 = play.getStringExtra("recordingid");
        gone = account.recordings().remove(id2);
        ActivityController<ScriptScreen> played = Robolectric.buildActivity(ScriptScreen.class, play).setup();
        ScriptScreen player = played.get();
        // While the take is missing, the file name view shows "Audio Files" instead of the take's
        // label.
        StandIns.await(() -> "Audio Files".equals(((TextView) player.findViewById(R.id.songname)).getText().toString()));
        account.recordings().put(id2, gone);
        // Pause then resume makes the editor look the take up again, now that it exists.
        played.pause().resume();
        File served = new File(player.getCacheDir(), "temp_audio.m4a");
        // The editor downloads into a fixed temp_audio.m4a in its cache. The test waits for the
        // full byte count before comparing contents.
        StandIns.await(() -> served.exists() && served.length() == take2.length);
        assertArrayEquals(take2, Files.readAllBytes(served.toPath()));
        assertEquals(View.VISIBLE, player.findViewById(R.id.play).getVisibility());
        // Captures the current player. The next pause/resume must replace it with a new instance
        // that is playing.
        Object first = field(player, "mediaPlayer");
        played.pause().resume();
        StandIns.await(() -> field(player, "mediaPlayer") != first && ((MediaPlayer) field(player, "mediaPlayer")).isPlaying());

        // Leaving both editors releases every player and the recorder, and no update loop stays behind.
        played.pause().stop().destroy();
        opened.pause().stop().destroy();
        // END is the state a MediaPlayer reaches after release.
        for (MediaPlayer p : players) assertEquals(ShadowMediaPlayer.State.END, shadowOf(p).getState());
        // Only the second editor's recorder is checked, read from its private mediaRecorder field.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf((MediaRecorder) field(player, "mediaRecorder")).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one idle second the main looper must have no task scheduled. Duration.ZERO here
        // means the queue is empty, so no timer re-posts itself.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void grantingTheMicrophoneAtTheOpeningPromptSetsUpWithoutRecording() throws Exception {
        StandIns.signIn();
        Intent open = EditorTest.songFromHome("Mic " + System.nanoTime());
        Application app = ApplicationProvider.getApplicationContext();
        // Denied before setup, so creating the editor raises the permission prompt.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        ScriptScreen editor = Robolectric.buildActivity(ScriptScreen.class, open).setup().get();
        // The prompt's request code and permissions are handed back unchanged in the result.
        ShadowActivity.PermissionsRequest prompt = shadowOf(editor).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The result is delivered by hand, since Robolectric shows no real dialog.
        editor.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Granting must prepare the recorder without starting a take.
        assertNotEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf((MediaRecorder) field(editor, "mediaRecorder")).getState());
        // The editor's player exists after the grant.
        assertNotNull(field(editor, "mediaPlayer"));
    }

    @Test
    public void anOfflineTakeIsKeptLocallyAndUploadedOnPullToRefresh() throws Exception {
        Account account = StandIns.signIn();
        String title = "Offline " + System.nanoTime();
        Intent open = EditorTest.songFromHome(title);
        String songId = open.getStringExtra("songid");
        // Over a chosen beat: the chooser returns it as track2 (its address) and track4 (its name).
        File beat = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "beat.m4a");
        Files.write(beat.toPath(), "beat audio".getBytes(StandardCharsets.UTF_8));
        open.putExtra("track2", beat.getPath()).putExtra("track4", "Slow Beat");
        ScriptScreen editor = Robolectric.buildActivity(ScriptScreen.class, open).setup().get();
        ConnectivityManager cm = (ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();

        // The network goes off after setup, so only the take itself is made offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        byte[] take = "offline take audio".getBytes(StandardCharsets.UTF_8);
        editor.findViewById(R.id.start_record).performClick();
        // Five idle seconds cover the 3-2-1 countdown before recording starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        MediaPlayer beatPlayer = null;
        // The player left in STARTED after the countdown is taken as the beat player; the last
        // such player found wins.
        for (MediaPlayer p : players) if (shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED) beatPlayer = p;
        // Checks that the started player reads the chosen beat file.
        assertEquals(DataSource.toDataSource(beat.getPath()), shadowOf(beatPlayer).getDataSource());
        finish(editor, take, title + " - Take 1.m4a");
        // Stopping the take also stops the beat.
        assertTrue(!beatPlayer.isPlaying());
        StandIns.await(() -> EditorTest.off(() -> RecordingDatabase.getInstance(editor).recordedAudioDao().getRecordedAudioForSong(songId)).size() == 1);
        // Nothing reaches the account while offline.
        assertEquals(0, account.recordings().size());
        assertEquals("local", EditorTest.off(() -> RecordingDatabase.getInstance(editor).recordedAudioDao().getRecordedAudioForSong(songId)).get(0).getId2());

        editor.findViewById(R.id.songname).performClick();
        RecordActivity records = Robolectric.buildActivity(RecordActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(R.id.recyclerview_dropbox);
        // Listed offline, then online before any server list: Rename takes the local take it shows.
        StandIns.await(() -> EditorTest.row(list, 0) != null);
        // The connection returns after the row is swiped open but before Rename is tapped.
        swipeAndTap(list, 0, 0, () -> shadowOf(cm).setActiveNetworkInfo(online));
        // The dialog is prefilled with the label of the local take shown in that row.
        assertEquals(title + " - Take 1.m4a", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_folder_name)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // With a connection, a pull uploads the pending local take.
        records.onRefresh();
        StandIns.await(() -> account.recordings().size() == 1);
        JsonObject uploaded = account.recordings().values().iterator().next();
        assertEquals(title + " - Take 1.m4a", uploaded.get("recording_name").getAsString());
        // The uploaded size matches the bytes written for the take.
        assertEquals(take.length, uploaded.get("size").getAsInt());
        // Once sent, the local row switches from "local" to "updated".
        StandIns.await(() -> "updated".equals(EditorTest.off(() -> RecordingDatabase.getInstance(editor).recordedAudioDao().getRecordedAudioForSong(songId)).get(0).getId2()));
        StandIns.await(() -> list.getAdapter().getItemCount() == 1);
        // The list is read again, so a later pass finds the take sent; a second pull ends its spinner.
        StandIns.await(() -> {
            // localRecordings is the list screen's private copy of the local rows; it must be
            // reread after the upload.
            List<?> notes = (List<?>) field(records, "localRecordings");
            return notes.size() == 1 && "updated".equals(((RecorderAudio) notes.get(0)).getId2());
        });
        SwipeRefreshLayout pull = records.findViewById(R.id.swipe_container);
        pull.setRefreshing(true);
        // The second pull finds nothing to send, so its spinner must end within the call.
        records.onRefresh();
        assertFalse(pull.isRefreshing());
    }

    /** Start, the 3-2-1 countdown, the microphone's file (written as the device would), the take's label, stop. */
    static void record(ScriptScreen editor, byte[] audio, String label) throws Exception {
        // Start opens the countdown rather than recording at once.
        editor.findViewById(R.id.start_record).performClick();
        // Five seconds of looper time covers the 3-2-1 countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        finish(editor, audio, label);
    }

    /**
     * Completes a take the editor is already recording. It writes the audio to the editor's output
     * path, waits for the expected label and presses stop. Both record and the offline test, which
     * starts the countdown itself, rely on it.
     */
    static void finish(ScriptScreen editor, byte[] audio, String label) throws Exception {
        // The stop view is shown only while recording, so this checks that the countdown ended.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.stop_record).getVisibility());
        // The recorder is shadowed and writes nothing, so the bytes the upload and comparisons
        // expect are put there directly.
        Files.write(new File((String) field(editor, "outputFile")).toPath(), audio);
        TextView name = editor.findViewById(R.id.songname);
        // Waits for the take's label before stopping, so the stored name is the asserted one.
        StandIns.await(() -> label.equals(name.getText().toString()));
        editor.findViewById(R.id.stop_record).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.start_record).getVisibility());
    }

    /**
     * Collects recording_name from every record in the account, in the map's iteration order.
     */
    static List<String> names(Account account) {
        List<String> out = new ArrayList<>();
        for (JsonObject r : account.recordings().values()) out.add(r.get("recording_name").getAsString());
        return out;
    }

    /**
     * Reads a private field declared on the object's runtime class only, not its superclasses. A
     * missing field fails the test as an AssertionError.
     */
    static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Swipes a row to the left (drawing the list as the screen would), then taps one of the buttons under it (0 = rightmost). */
    static void swipeAndTap(RecyclerView list, int position, int button) {
        swipeAndTap(list, position, button, () -> { });
    }

    /** The same, with beforeTap run once the row is open, just before the tap. */
    static void swipeAndTap(RecyclerView list, int position, int button, Runnable beforeTap) {
        // The row must already be laid out, since its top and height place the touches.
        View row = EditorTest.row(list, position);
        // Drawing into this bitmap after each step runs the list's item decorations, which draw
        // the swipe buttons, as a screen frame would.
        Canvas canvas = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
        // Touches run along the row's vertical middle, starting 5 px in from the list's right
        // edge.
        float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 5;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 9% of the width each carry the finger 90% to the left. For a 1000 px
            // list, x goes from 995 to 95 in steps of 90.
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x - (list.getWidth() * 0.9f) * i / 10, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            list.draw(canvas);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x - list.getWidth() * 0.9f, y, 0));
        // Thirty 20 ms frames, 600 ms in all, let the swipe settle with its buttons drawn.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            list.draw(canvas);
        }
        // Buttons are taken as 80 dp wide from the row's right edge, and the tap lands at the
        // middle of one. At density 2, button 2 is at right minus 2.5 × 160 = 400 px.
        float bx = row.getRight() - (button + 0.5f) * 80 * list.getResources().getDisplayMetrics().density;
        beforeTap.run();
        t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bx, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, bx, y, 0));
        // 500 ms lets the tapped action post its dialog or start its work before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
