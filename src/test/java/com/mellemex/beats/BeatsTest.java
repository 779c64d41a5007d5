/*
 * Drives Home's backing-track list and beat store under Robolectric against the server that
 * StandIns starts. Each test uploads or fetches beats, builds HomeScreen, reaches a list through
 * the side menu, and works its rows by clicks, swipes and rebinding. setUp must run first: it
 * resets the local database, starts the services, signs in an Account whose server-side maps the
 * tests read, and gives every media source a fixed length so the shadow player can play.
 * Reflection reads HomeScreen's private player and beat list, and the swipe helper's callback, to
 * check state the screen does not show.
 */
package com.mellemex.beats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.Model.BeatList;
import com.Model.BeatUploadModel;
import com.google.gson.JsonObject;
import com.mellemex.APIs.Api;
import com.mellemex.APIs.ApiInterface;
import com.mellemex.Adapter.AllBeatAdapter;
import com.mellemex.Adapter.BeatAdapter;
import com.mellemex.Dao.DatabaseClient;
import com.mellemex.sspai.HomeScreen;
import com.mellemex.sspai.R;
import com.mellemex.sspai.ScriptScreen;
import com.mellemex.standin.Account;
import com.mellemex.testing.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** J19 backing tracks on Home (list, play, rename, delete, chosen for a song) and J20 the beat store. */
@RunWith(RobolectricTestRunner.class)
public class BeatsTest {
    /**
     * The signed-in account; its backTracks and favouriteBeats maps show what the server holds
     * after each action.
     */
    Account account;

    @Before
    public void setUp() throws Exception {
        StandIns.freshDatabase();
        StandIns.startAll();
        account = StandIns.signIn();
        // Any data source reports a 3000 ms duration and no preparation delay, so play can start
        // at once without a real audio file.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** Uploads a track the way the Drive import does: multipart title, duration and audioFile. */
    static void upload(String title) {
        MediaType type = MediaType.parse("audio/m4a");
        // The access token comes from the app's "MySharedPref" preferences and is sent as a Bearer
        // header; a missing token falls back to the default given here.
        String token = "Bearer " + ApplicationProvider.getApplicationContext().getSharedPreferences("MySharedPref", 0).getString("accesstoken", "");
        AtomicBoolean done = new AtomicBoolean();
        // Title and duration go as separate text parts, and the file goes as the "audioFile" part
        // named after the title, carrying a few fixed bytes instead of a real recording.
        Api.getClient().create(ApiInterface.class).uploadBeat(token, RequestBody.create(type, title), RequestBody.create(type, "2:3"),
                MultipartBody.Part.createFormData("audioFile", title, RequestBody.create(type, new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'})))
                .enqueue(new Callback<BeatUploadModel>() {
                    public void onResponse(Call<BeatUploadModel> call, Response<BeatUploadModel> response) {
                        // done becomes true only on a successful HTTP status; a failure or error
                        // response leaves it false.
                        done.set(response.isSuccessful());
                    }

                    public void onFailure(Call<BeatUploadModel> call, Throwable t) {
                    }
                });
        // enqueue returns before the request completes, so this blocks until the callback has
        // reported success.
        StandIns.await(done::get);
    }

    /**
     * Measures and lays the list out at exactly 800 by 1600 px so its rows are bound; an unbound
     * position gives a null holder and this line then throws.
     */
    static View row(RecyclerView list, int pos) {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Opens the side menu, waits for its adapter, taps the entry with the given id in the menu's
     * first row, and returns Home's main list. That entry refills the list, so callers still wait
     * for the adapter type they expect.
     */
    static RecyclerView menuEntry(HomeScreen home, int id) {
        home.findViewById(R.id.rl_menu).performClick();
        RecyclerView menu = home.findViewById(R.id.rv_menu);
        StandIns.await(() -> menu.getAdapter() != null);
        row(menu, 0).findViewById(id).performClick();
        return home.findViewById(R.id.rv_list);
    }

    static MediaPlayer player(HomeScreen home) throws Exception {
        // mediaPlayer is private, so it is read by reflection; the tests expect it to be null once
        // playback is paused.
        Field f = HomeScreen.class.getDeclaredField("mediaPlayer");
        f.setAccessible(true);
        return (MediaPlayer) f.get(home);
    }

    /** Swipes a row left and taps the underlay button at index (0 = rightmost, 80 px each). */
    static void swipeButton(RecyclerView list, int pos, int index) throws Exception {
        View item = row(list, pos);
        Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        // The swipe callback is taken from the list's first item decoration, which must be the
        // attached ItemTouchHelper.
        ItemTouchHelper.Callback swipe = (ItemTouchHelper.Callback) f.get(list.getItemDecorationAt(0));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
        // Drawing the row swiped left by its full width makes the callback lay out its underlay
        // buttons before the swipe is reported.
        swipe.onChildDraw(new Canvas(), list, holder, -item.getWidth(), 0, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        swipe.onSwiped(holder, ItemTouchHelper.LEFT);
        // Example: on an 800 px row, index 1 gives x = 800 - 40 - 80 = 680, the centre of the
        // second 80 px button from the right; y is the row's vertical middle.
        float x = item.getRight() - 40 - 80 * index, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up 20 ms apart at the same point form a tap on the underlay button.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        // Runs a second of queued main-thread work so the button's handler, and anything it posts,
        // finishes before the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Binds a row's view to another position, as a scroll that recycles the view does. */
    @SuppressWarnings("unchecked")
    static void rebind(RecyclerView list, RecyclerView.ViewHolder holder, int pos) {
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(holder, pos);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void uploadedTrackIsListedPlayedRenamedAndDeleted() throws Exception {
        // The upload goes through the server first so that Home's list starts with exactly one
        // track.
        upload("Night Loop");
        // The track as the server stored it; its created_at and keyName give the expected date and
        // stream URL.
        JsonObject track = account.backTracks().values().iterator().next();
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        RecyclerView list = menuEntry(home, R.id.rl_recent2);
        StandIns.await(() -> list.getAdapter() instanceof BeatAdapter && list.getAdapter().getItemCount() == 1);
        View r = row(list, 0);
        assertEquals("Night Loop", text(r, R.id.tv_beat));
        assertEquals("2:3", text(r, R.id.tv_duration));
        String day = track.get("created_at").getAsString();
        // The server's created_at begins year-month-day (characters 0-4, 5-7 and 8-10), and the
        // row shows it as day/month/year.
        assertEquals(day.substring(8, 10) + "/" + day.substring(5, 7) + "/" + day.substring(0, 4), text(r, R.id.tv_time));

        // Play streams the server's file; pause stops it.
        r.findViewById(R.id.active).performClick();
        MediaPlayer mp = player(home);
        // The player's source must be the server's file URL built by serverFile, not a local copy.
        assertEquals(DataSource.toDataSource(serverFile(track)), ((ShadowMediaPlayer) Shadow.extract(mp)).getDataSource());
        assertTrue(mp.isPlaying());
        // While the track plays, the row shows its pause icon (inactive).
        assertEquals(View.VISIBLE, r.findViewById(R.id.inactive).getVisibility());
        r.findViewById(R.id.inactive).performClick();
        // Pausing releases the player as well as stopping it, so the private field is read again
        // and must be null.
        assertNull(player(home));

        // Rename (the rightmost swipe button): on the server and in the list.
        swipeButton(list, 0, 0);
        // The rightmost swipe button opens a rename dialog with the same name field and OK button
        // as the add-song dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_folder_name)).setText("Night Loop II");
        dialog.findViewById(R.id.tv_okay).performClick();
        // Waits for both the server title and the laid-out row, because the list is refreshed only
        // after the server replies.
        StandIns.await(() -> "Night Loop II".equals(track.get("title").getAsString()) && "Night Loop II".equals(text(row(list, 0), R.id.tv_beat)));

        // Delete (next button): gone on the server and on the device.
        swipeButton(list, 0, 1);
        // Index 1 is the delete button; both the server's map and the adapter must be empty.
        StandIns.await(() -> account.backTracks().isEmpty() && list.getAdapter().getItemCount() == 0);
        // Room refuses queries on the main thread, so the local beat table is counted on a
        // separate thread and must also be empty.
        assertEquals(0, (int) Executors.newSingleThreadExecutor().submit(() -> DatabaseClient.getInstance(home)
                .getAppDatabase().taskDao().getbeat().size()).get());
    }

    static String serverFile(JsonObject track) {
        // The URL the app streams from: the swp.api.url system property, then "files/", then the
        // track's keyName.
        return System.getProperty("swp.api.url") + "files/" + track.get("keyName").getAsString();
    }

    @Test
    public void beatChosenFromSongReturnsToEditor() {
        upload("Porch Beat");
        String url = serverFile(account.backTracks().values().iterator().next());
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        RecyclerView songs = home.findViewById(R.id.rv_list);
        // Two songs are added through Home's add dialog, waiting after each until the list holds n
        // rows; count copies n because the lambda needs an effectively final value.
        String[] titles = {"Attic Song", "Porch Song"};
        for (int n = 1; n <= titles.length; n++) {
            home.findViewById(R.id.tv_add).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_folder_name)).setText(titles[n - 1]);
            dialog.findViewById(R.id.tv_okay).performClick();
            int count = n;
            StandIns.await(() -> songs.getAdapter() != null && songs.getAdapter().getItemCount() == count);
        }
        // Porch Song, second in Home's list, opened from the recents row (which sends no list position).
        assertEquals("Attic Song", text(row(songs, 0), R.id.tv_welcome));
        // The recents row opens a song without a list position, which the chooser must still send
        // back by name.
        home.findViewById(R.id.rl_menu).performClick();
        RecyclerView menu = home.findViewById(R.id.rv_menu);
        StandIns.await(() -> menu.getAdapter() != null);
        RecyclerView recent = row(menu, 0).findViewById(R.id.rv_recent_script);
        assertEquals("Porch Song", text(row(recent, 0), R.id.tv_data));
        row(recent, 0).findViewById(R.id.relrecent).performClick();
        // The editor is built from the intent Home started, as the system would start it.
        ScriptScreen editor = Robolectric.buildActivity(ScriptScreen.class, shadowOf(home).getNextStartedActivity()).setup().get();

        editor.findViewById(R.id.clickConstraint).performClick();
        Intent ask = shadowOf(editor).getNextStartedActivity();
        // Asking for a beat starts Home again with "frombeat" set to "true", which turns it into a
        // beat chooser.
        assertEquals("true", ask.getStringExtra("frombeat"));
        HomeScreen chooser = Robolectric.buildActivity(HomeScreen.class, ask).setup().get();
        RecyclerView list = chooser.findViewById(R.id.rv_list);
        // The chooser goes straight to the beat list, with the one uploaded track.
        StandIns.await(() -> list.getAdapter() instanceof BeatAdapter && list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.rl_dataa).performClick();

        Intent back = shadowOf(chooser).getNextStartedActivity();
        // The reply carries the beat's server URL in track2, its title in track4 and the song
        // name, then the chooser finishes.
        assertEquals(url, back.getStringExtra("track2"));
        assertEquals("Porch Beat", back.getStringExtra("track4"));
        assertEquals("Porch Song", back.getStringExtra("song"));
        assertTrue(chooser.isFinishing());
        ScriptScreen again = Robolectric.buildActivity(ScriptScreen.class, back).setup().get();
        // An editor built from that reply shows the chosen beat's name and makes img22 visible.
        assertEquals("Porch Beat", ((TextView) again.findViewById(R.id.songname2)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.img22).getVisibility());
    }

    @Test
    public void storeListsBeatsPlaysOneSampleAtATimeAndFavourites() throws Exception {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        RecyclerView list = menuEntry(home, R.id.rl_recent4);
        // The store list is filled from the server with six beats.
        StandIns.await(() -> list.getAdapter() instanceof AllBeatAdapter && list.getAdapter().getItemCount() == 6);
        // Row 0 is a free beat and row 2 a paid one, shown as "Free" and as a dollar price.
        View free = row(list, 0), paid = row(list, 2);
        assertEquals("Midnight Drive", text(free, R.id.tv_beat));
        assertEquals("Free", text(free, R.id.tv_duration));
        assertEquals("$2.99", text(paid, R.id.tv_duration));
        // The length column reads as minutes and two-digit seconds.
        assertTrue(text(free, R.id.tv_time).matches("\\d+:\\d\\d"));

        free.findViewById(R.id.active).performClick();
        Field f = HomeScreen.class.getDeclaredField("allbeatlist");
        f.setAccessible(true);
        // The expected sample path comes from HomeScreen's own allbeatlist, the same data the
        // adapter shows.
        DataSource sample = DataSource.toDataSource(((List<BeatList.Datum4>) f.get(home)).get(0).getItemSamplePath());
        assertEquals(sample, ((ShadowMediaPlayer) Shadow.extract(player(home))).getDataSource());
        // A second sample is refused while one plays.
        paid.findViewById(R.id.active).performClick();
        // Starting a second sample while one plays is refused with a toast, and the player keeps
        // its first source.
        assertEquals("Please Pause Running Song", ShadowToast.getTextOfLatestToast());
        assertEquals(sample, ((ShadowMediaPlayer) Shadow.extract(player(home))).getDataSource());

        paid.findViewById(R.id.Img_fav).performClick();
        // Favouriting goes to the server; the row then swaps to the filled heart (Img_fav2).
        StandIns.await(() -> account.favouriteBeats().size() == 1);
        assertEquals(View.VISIBLE, paid.findViewById(R.id.Img_fav2).getVisibility());
        // The playing row's and the marked row's views, rebound to other beats, show those beats' icons; bound back, their own.
        RecyclerView.ViewHolder playing = list.getChildViewHolder(free), marked = list.getChildViewHolder(paid);
        // Rebinding the playing row's view to beat 1 must reset it to the play icon, and the
        // marked row's view at beat 3 to the empty heart. Binding them back must restore each
        // beat's own state.
        rebind(list, playing, 1);
        rebind(list, marked, 3);
        assertEquals(View.VISIBLE, free.findViewById(R.id.active).getVisibility());
        assertEquals(View.GONE, free.findViewById(R.id.inactive).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.Img_fav2).getVisibility());
        assertEquals(View.VISIBLE, paid.findViewById(R.id.Img_fav).getVisibility());
        rebind(list, playing, 0);
        rebind(list, marked, 2);
        assertEquals(View.VISIBLE, free.findViewById(R.id.inactive).getVisibility());
        assertEquals(View.VISIBLE, paid.findViewById(R.id.Img_fav2).getVisibility());

        // Shown again, the store marks it as a favourite from the server.
        RecyclerView again = menuEntry(home, R.id.rl_recent4);
        StandIns.await(() -> again.getAdapter().getItemCount() == 6);
        assertEquals(View.VISIBLE, row(again, 2).findViewById(R.id.Img_fav2).getVisibility());
        assertEquals(View.GONE, row(again, 0).findViewById(R.id.Img_fav2).getVisibility());
    }
}
