/*
 * Drives HomeScreen under Robolectric against the signed-in account to check the song list, its
 * four sorts, song creation, opening songs, recents, multi-select delete, and folder create,
 * delete, rename, move and open. Each test resets two process-wide singletons by reflection, then
 * signs in, so local storage starts fresh. Songs and folders are either placed straight into the
 * account or posted through the app's API client, and the screen is then expected to list them.
 * Local reads go through db on a separate thread, and swipe buttons are reached by calling the
 * ItemTouchHelper callback directly.
 */
package com.mellemex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mellemex.APIs.Api;
import com.mellemex.APIs.ApiInterface;
import com.mellemex.Adapter.GetFolderSongAdapter;
import com.mellemex.Dao.DatabaseClient;
import com.mellemex.Dao.Task;
import com.mellemex.Dao.TaskDao;
import com.mellemex.Utils.Shared_PrefrencePrompster;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.Function;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** J6-J10 through HomeScreen: song list, sorts, create, select/delete, recents, folders and moving songs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class HomeTest {
    /**
     * The signed-in account whose songs and folders maps the assertions treat as the server's
     * state.
     */
    Account account;
    HomeScreen home;
    RecyclerView list;

    @Before
    public void signIn() throws Exception {
        // DatabaseClient and Shared_PrefrencePrompster keep one instance per class loader: a fresh one per test.
        for (Class<?> c : new Class<?>[]{DatabaseClient.class, Shared_PrefrencePrompster.class}) {
            // The static field names differ per class: mInstance in DatabaseClient and instance in
            // Shared_PrefrencePrompster.
            Field f = c.getDeclaredField(c == DatabaseClient.class ? "mInstance" : "instance");
            f.setAccessible(true);
            // Nulling the static makes the next getInstance build a new object for this test's
            // application.
            f.set(null, null);
        }
        StandIns.startAll();
        account = StandIns.signIn();
    }

    /** A song stored on the server from elsewhere (another device), created on that day. */
    String serverSong(String name, String created) {
        JsonObject s = new JsonObject();
        // The id is the lower-cased name plus nanoTime, so repeated names still get distinct keys.
        String id = name.toLowerCase() + System.nanoTime();
        s.addProperty("_id", id);
        s.addProperty("songHeading", name);
        s.addProperty("songDescription", "");
        // Both timestamps fall at 10:00 UTC on the given day, so the sort tests depend only on the
        // date.
        s.addProperty("created_at", created + "T10:00:00.000Z");
        s.addProperty("updated_at", created + "T10:00:00.000Z");
        account.songs().put(id, s);
        return id;
    }

    void openHome(int rows) {
        home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        list = home.findViewById(R.id.rv_list);
        // Waits until the adapter is attached and holds exactly the expected number of rows.
        StandIns.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
    }

    /** Fills the add_folder dialog the last tap opened and confirms it. */
    static void name(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_folder_name)).setText(text);
        dialog.findViewById(R.id.tv_okay).performClick();
    }

    static void layout(View v) {
        // A fixed 800 by 4000 px layout makes every row of these short lists get a bound view
        // holder. titles depends on this, since it reads a holder at each position.
        v.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 800, 4000);
    }

    /**
     * Reads one text view from each bound row in adapter order. A row without a holder would fail
     * with a NullPointerException.
     */
    static List<String> titles(RecyclerView rv, int id) {
        layout(rv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The menu row (recents, entries, folders), opened when it is closed. */
    View menu() {
        RecyclerView rv = home.findViewById(R.id.rv_menu);
        // The menu toggles when rl_menu is clicked, so it is clicked only when closed. Repeated
        // calls keep it open.
        boolean opening = rv.getVisibility() != View.VISIBLE;
        if (opening) home.findViewById(R.id.rl_menu).performClick();
        layout(rv);
        // Its row, laid out, may ask the server for the folders: a late answer would wipe folders made after it.
        if (opening) StandIns.settle();
        // The menu list's first child is the row holding recents, entries and folders.
        return rv.getChildAt(0);
    }

    RecyclerView folders() {
        return menu().findViewById(R.id.rl_recyclerview);
    }

    static <T> T db(Function<TaskDao, T> read) throws Exception {
        // Runs the DAO read on a new single-thread executor and blocks for its result, keeping the
        // query off the main thread.
        Callable<T> c = () -> read.apply(DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase().taskDao());
        return Executors.newSingleThreadExecutor().submit(c).get();
    }

    static void awaitDb(Function<TaskDao, Boolean> cond) {
        StandIns.await(() -> {
            try {
                return db(cond);
            } catch (Exception e) {
                // Checked exceptions from the read become AssertionError, so await's condition can
                // throw them.
                throw new AssertionError(e);
            }
        });
    }

    void sort(int order) {
        home.findViewById(R.id.tv_sort).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the item found by id, instead of showing the
        // popup. order is the menu item id.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(order));
    }

    /** Swipes a folder row left and taps the underlay button at index (0 = rightmost Rename, 1 = Delete). */
    static void swipeButton(RecyclerView rv, int pos, int index) throws Exception {
        layout(rv);
        Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        // The ItemTouchHelper is taken as the last item decoration, and its private mCallback
        // holds the swipe drawing and handling.
        ItemTouchHelper.Callback swipe = (ItemTouchHelper.Callback) f.get(rv.getItemDecorationAt(rv.getItemDecorationCount() - 1));
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(pos);
        View item = holder.itemView;
        // dX equal to minus the row width draws a full left swipe, which lays out the buttons
        // under the row.
        swipe.onChildDraw(new Canvas(), rv, holder, -item.getWidth(), 0, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        swipe.onSwiped(holder, ItemTouchHelper.LEFT);
        // Buttons are 80 px wide from the row's right edge, and the tap lands 40 px in, at the
        // middle. Index 1 gives right minus 120.
        float x = item.getRight() - 40 - 80 * index, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        // One idle second lets the tapped action open its dialog before the caller confirms it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Binds a row's view to another position, as a scroll that recycles the view does. */
    @SuppressWarnings("unchecked")
    static void rebind(RecyclerView rv, RecyclerView.ViewHolder holder, int pos) {
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter()).bindViewHolder(holder, pos);
    }

    static void assertOpens(Intent opened, String song, String serverId) {
        assertEquals(ScriptScreen.class.getName(), opened.getComponent().getClassName());
        assertEquals(song, opened.getStringExtra("song"));
        // For synced songs both idforupdate2 and songid carry the server id.
        assertEquals(serverId, opened.getStringExtra("idforupdate2"));
        assertEquals(serverId, opened.getStringExtra("songid"));
    }

    @Test
    public void songsSortOpenFromRecentsAndDelete() throws Exception {
        String zebra = serverSong("Zebra", "2020-01-05");
        serverSong("Kiwi", "2021-06-01");
        // Zebra's blocks, written on the other device.
        String token = "Bearer " + RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", 0).getString("accesstoken", "");
        for (String heading : new String[]{"Intro", "Chorus"}) {
            // Blocks are posted through the app's own client with execute(), so they exist before
            // Home opens.
            Api.getClient().create(ApiInterface.class).songblock(token, RequestBody.create(MediaType.parse("application/json"),
                    "{\"songId\":\"" + zebra + "\",\"songBlockHeading\":\"" + heading + "\",\"songBlockDescription\":\"la la\"}")).execute();
        }
        openHome(2);
        for (String s : new String[]{"Apple", "Mango"}) {
            // The expected count is computed before the click, so each await waits for exactly one
            // new row.
            int n = list.getAdapter().getItemCount() + 1;
            home.findViewById(R.id.tv_add).performClick();
            name(s);
            StandIns.await(() -> list.getAdapter().getItemCount() == n);
        }
        // Two server songs plus the two created here.
        assertEquals(4, account.songs().size());

        sort(0);
        assertEquals(List.of("Apple", "Kiwi", "Mango", "Zebra"), titles(list, R.id.tv_welcome));
        // The chosen sort is persisted under "sorting".
        assertEquals("ALPHABETICAL", home.getSharedPreferences("MySharedPref", 0).getString("sorting", ""));
        sort(1);
        assertEquals(List.of("Zebra", "Mango", "Kiwi", "Apple"), titles(list, R.id.tv_welcome));
        sort(2);
        // Order 2 is newest created first: today's Mango and Apple, then Kiwi (2021), then Zebra
        // (2020).
        assertEquals(List.of("Mango", "Apple", "Kiwi", "Zebra"), titles(list, R.id.tv_welcome));
        sort(3);
        // Order 3 puts the oldest day first, yet Mango stays ahead of Apple. Songs created on the
        // same day are therefore not ordered by time of day.
        assertEquals(List.of("Zebra", "Kiwi", "Mango", "Apple"), titles(list, R.id.tv_welcome));

        // A row opens its song in ScriptScreen with its title, local key and server id.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_dataa).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertOpens(opened, "Zebra", zebra);
        // The local Task row for Zebra supplies the integer key expected in idforupdate.
        Task stored = db(d -> d.getAll()).stream().filter(t -> t.getSong().equals("Zebra")).findFirst().get();
        assertEquals(stored.getId(), opened.getIntExtra("idforupdate", -1));
        // The synced song opens with the blocks the server holds, in their order.
        awaitDb(d -> d.getSongblock().size() == 2);
        RecyclerView blocks = Robolectric.buildActivity(ScriptScreen.class, opened).setup().get().findViewById(R.id.rv_storyboard);
        StandIns.await(() -> blocks.getAdapter() != null && blocks.getAdapter().getItemCount() == 2);
        // Blocks appear in the order they were posted.
        assertEquals(List.of("Intro", "Chorus"), titles(blocks, R.id.tv_intro));

        // Recents: the newest three, newest first; a tap opens that song.
        RecyclerView recent = menu().findViewById(R.id.rv_recent_script);
        // Recents holds three songs, newest first, so Zebra, the oldest, is left out.
        assertEquals(List.of("Mango", "Apple", "Kiwi"), titles(recent, R.id.tv_data));
        recent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relrecent).performClick();
        // Mango was created from the app, so its server id is looked up in the account by heading.
        String mango = account.songs().values().stream().filter(s -> s.get("songHeading").getAsString().equals("Mango"))
                .findFirst().get().get("_id").getAsString();
        assertOpens(shadowOf(home).getNextStartedActivity(), "Mango", mango);

        // Select the first row (Zebra) and delete it: gone from the list, the local store and the server.
        home.findViewById(R.id.tv_select).performClick();
        // Select mode changes the rows, so they are laid out again before a holder is read.
        layout(list);
        RecyclerView.ViewHolder zebraRow = list.findViewHolderForAdapterPosition(0);
        zebraRow.itemView.findViewById(R.id.inactive).performClick();
        // Its view rebound to an unselected song shows that song unticked.
        rebind(list, zebraRow, 1);
        // A holder rebound to an unselected song must hide its tick. Selection follows the song,
        // not the view.
        assertEquals(View.GONE, zebraRow.itemView.findViewById(R.id.active).getVisibility());
        assertEquals(View.VISIBLE, zebraRow.itemView.findViewById(R.id.inactive).getVisibility());
        // Rebound back to Zebra so the view matches the data again before deleting.
        rebind(list, zebraRow, 0);
        home.findViewById(R.id.tv_delete).performClick();
        StandIns.await(() -> list.getAdapter().getItemCount() == 3 && !account.songs().containsKey(zebra));
        // Reloaded in stored order, then oldest first (same-day songs keep that order).
        assertEquals(List.of("Kiwi", "Apple", "Mango"), titles(list, R.id.tv_welcome));
        // Zebra must also be gone from the local Task table.
        assertTrue(db(d -> d.getAll()).stream().noneMatch(t -> t.getSong().equals("Zebra")));
    }

    @Test
    public void folderCreateDeleteRenameMoveAndOpen() throws Exception {
        // Lullaby is the single song that is later moved.
        String song = serverSong("Lullaby", "2022-02-02");
        // A folder made on another device: Home lists it from the server (its local table is empty).
        String token = "Bearer " + RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", 0).getString("accesstoken", "");
        // Demos is created through the API before Home opens, so its local folder table is empty.
        // The list must come from the server.
        Api.getClient().create(ApiInterface.class).createfolder(token,
                RequestBody.create(MediaType.parse("application/json"), "{\"folderName\":\"Demos\"}")).execute();
        openHome(1);
        // folders() opens the menu, so the await also covers the menu's first layout.
        StandIns.await(() -> folders().getAdapter().getItemCount() == 1);

        for (String f : new String[]{"Old", "Drafts"}) {
            // n counts the account's folders, so the await checks the server and the list
            // together.
            int n = account.folders().size() + 1;
            menu().findViewById(R.id.rl_folder).performClick();
            name(f);
            StandIns.await(() -> account.folders().size() == n && folders().getAdapter().getItemCount() == n);
        }
        List<String> ids = new ArrayList<>(account.folders().keySet());
        // Keys iterate as Demos, Old, Drafts, so index 2 is Drafts. The next assertion checks the
        // local table holds the same id at the same index.
        String folderId = ids.get(2);
        assertEquals(folderId, db(d -> d.getAllFolder()).get(2).getFolderid());

        // Delete the middle folder, then rename the one now in its place: each on the server, locally and in the list.
        swipeButton(folders(), 1, 1);
        // Confirms deleting row 1, which is Old, ids.get(1).
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_okay).performClick();
        StandIns.await(() -> !account.folders().containsKey(ids.get(1)));
        awaitDb(d -> d.getAllFolder().size() == 2);
        // After the delete, row 1 is Drafts. Button 0 renames it.
        swipeButton(folders(), 1, 0);
        name("Keepers");
        StandIns.await(() -> account.folders().get(folderId).get("folderName").getAsString().equals("Keepers"));
        // Local row 1 is now the renamed Drafts.
        awaitDb(d -> d.getAllFolder().get(1).getFoldername().equals("Keepers"));
        assertEquals(List.of("Demos", "Keepers"), titles(folders(), R.id.tv_folders));

        // Move: select the song, Move, tick the folder, Done.
        home.findViewById(R.id.tv_select).performClick();
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.inactive).performClick();
        home.findViewById(R.id.tv_move).performClick();
        // Position 1 in the folder list is Keepers, the folder receiving the song.
        RecyclerView.ViewHolder tick = folders().findViewHolderForAdapterPosition(1);
        tick.itemView.findViewById(R.id.rel_tick).performClick();
        // The tick stays while the folder is selected; its view rebound to another folder shows that one's state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Six seconds of idle time show that the tick is not cleared by a timer.
        assertEquals(View.VISIBLE, tick.itemView.findViewById(R.id.iv_tick).getVisibility());
        rebind(folders(), tick, 0);
        assertEquals(View.GONE, tick.itemView.findViewById(R.id.iv_tick).getVisibility());
        // Rebound back to Keepers so the view matches before Done.
        rebind(folders(), tick, 1);
        home.findViewById(R.id.tv_done).performClick();
        View menuList = home.findViewById(R.id.rv_menu);
        // Done moves the song into Keepers on the server and closes the menu.
        StandIns.await(() -> account.folderSongs(folderId).contains(song) && menuList.getVisibility() == View.GONE);
        // Demos, the unticked folder, gets nothing.
        assertTrue(account.folderSongs(ids.get(0)).isEmpty());

        // The folder's songs, and its song opens.
        folders().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_folders).performClick();
        // Opening a folder swaps the home list's adapter for GetFolderSongAdapter, holding that
        // folder's songs.
        StandIns.await(() -> list.getAdapter() instanceof GetFolderSongAdapter && list.getAdapter().getItemCount() == 1);
        assertEquals("Keepers", ((TextView) home.findViewById(R.id.tv_heading)).getText().toString());
        assertEquals(List.of("Lullaby"), titles(list, R.id.tv_welcome));
        // Rows of the folder list use rl_dataa5 as their tap target instead of rl_dataa.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_dataa5).performClick();
        assertOpens(shadowOf(home).getNextStartedActivity(), "Lullaby", song);
    }

    @Test
    public void deletingTheFirstFolderKeepsTheMenuAndLaterRowsOpenTheirOwnFolder() throws Exception {
        // No songs exist, so Home opens with zero rows.
        openHome(0);
        for (String f : new String[]{"One", "Two", "Three"}) {
            int n = account.folders().size() + 1;
            menu().findViewById(R.id.rl_folder).performClick();
            name(f);
            StandIns.await(() -> account.folders().size() == n && folders().getAdapter().getItemCount() == n);
        }
        // Keeps the menu row view to check that the delete does not replace it.
        View menuRow = menu();
        // Deletes row 0, folder One.
        swipeButton(folders(), 0, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_okay).performClick();
        StandIns.await(() -> account.folders().size() == 2);
        // The same view instance means the menu row was updated in place, not rebuilt.
        assertSame(menuRow, menu());
        folders().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_folders).performClick();
        // With One gone, row 1 is Three, and tapping it must open Three rather than the folder
        // that used to sit at that position.
        assertEquals("Three", ((TextView) home.findViewById(R.id.tv_heading)).getText().toString());
    }
}
