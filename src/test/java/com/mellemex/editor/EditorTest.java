/*
 * Exercises the song editor (ScriptScreen) and the screens it opens, starting from Home, against
 * the server that StandIns runs. Each test creates a song through Home's add dialog and builds the
 * editor from the intent Home started for that row. It then works the editor through clicks,
 * keyboard Done actions, dialogs, touch events and the bottom navigation, and checks both the
 * signed-in Account's server data and the Room tables. Local reads go through off, which runs them
 * on a background pool because Room refuses queries on the main thread. clearAppState runs before
 * and after every test so the static database and the FileProvider root cache start empty each
 * time.
 */
package com.mellemex.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.Model.ShowStoryBoard_Datum;
import com.mellemex.Dao.DatabaseClient;
import com.mellemex.Dao.SongBlockk;
import com.mellemex.Dao.Task;
import com.mellemex.Fragment.ProgressFragment;
import com.mellemex.Utils.Printer;
import com.mellemex.sspai.BottomSheet;
import com.mellemex.sspai.InformationScreen;
import com.mellemex.sspai.HomeScreen;
import com.mellemex.sspai.R;
import com.mellemex.sspai.ScriptScreen;
import com.mellemex.standin.Account;
import com.mellemex.testing.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** J11-J15: the song editor opened from Home: storyboard blocks, rename, preview, export, information. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class EditorTest {

    /**
     * The local database and FileProvider's cache of its roots are static and outlive a test's
     * application and folders: reset them so each test starts as on a new install.
     */
    @Before
    @After
    public void clearAppState() throws Exception {
        // Empties every Room table through the shared DatabaseClient, off the main thread as Room
        // requires.
        off(() -> {
            DatabaseClient.getInstance(ApplicationProvider.getApplicationContext()).getAppDatabase().clearAllTables();
            return null;
        });
        // FileProvider keeps its path roots in the static sCache; clearing it makes the next share
        // build roots for this test's folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Creates a song on Home (server and local) and opens it the way a row tap does. */
    static Intent songFromHome(String title) {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        RecyclerView list = home.findViewById(R.id.rv_list);
        home.findViewById(R.id.tv_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_folder_name)).setText(title);
        dialog.findViewById(R.id.tv_okay).performClick();
        // Waits until Home's list shows a row titled with the new song, since it appears only
        // after the create request completes.
        StandIns.await(() -> row(list, title) != null);
        // Tapping the row's rl_dataa starts the editor. The started intent is returned unstarted
        // so callers can read its extras and build the editor from it.
        row(list, title).findViewById(R.id.rl_dataa).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** The laid-out row showing text (or, for an int position, that adapter position). */
    static View row(RecyclerView list, Object which) {
        // The list is 4000 px tall so that every block of these tests is laid out and findable.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 4000);
        // For a position, an unbound holder gives null here instead of throwing.
        if (which instanceof Integer) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition((Integer) which);
            return h == null ? null : h.itemView;
        }
        // For text, only laid-out children are searched, matching the tv_welcome label exactly.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_welcome);
            if (t != null && which.equals(t.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    static List<String> headings(Account a, String songId) {
        List<String> out = new ArrayList<>();
        // The server's block headings, in the order Account.blocks returns them.
        for (JsonObject b : a.blocks(songId)) out.add(b.get("songBlockHeading").getAsString());
        return out;
    }

    /**
     * A cached pool shared by all tests; off waits on each submitted read, so reads never overlap
     * a test's next step.
     */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    /** Runs a database read off the main thread, as Room requires. */
    static <T> T off(Callable<T> read) {
        // Any failure, including the read's own exception wrapped by get, becomes an
        // AssertionError so the test fails there.
        try {
            return BACKGROUND.submit(read).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static List<SongBlockk> localBlocks(String title) {
        // Keeps the local song blocks whose song name equals title, in the order the DAO's
        // getSongblock query returns them.
        List<SongBlockk> out = new ArrayList<>();
        for (SongBlockk b : off(() -> DatabaseClient.getInstance(ApplicationProvider.getApplicationContext())
                .getAppDatabase().taskDao().getSongblock())) {
            if (title.equals(b.getSongName())) out.add(b);
        }
        return out;
    }

    @Test
    public void blocksAreAddedEditedDuplicatedCopiedDeletedAndDragged() throws Exception {
        StandIns.startAll();
        Account account = StandIns.signIn();
        // The nanoTime suffix keeps titles unique, since songFromHome and row find a song by its
        // title text.
        String title = "Blocks " + System.nanoTime();
        Intent open = songFromHome(title);
        // idforupdate2 carries the server's song id, the key used for Account.blocks.
        String songId = open.getStringExtra("idforupdate2");
        ScriptScreen editor = Robolectric.buildActivity(ScriptScreen.class, open).setup().get();
        RecyclerView rv = editor.findViewById(R.id.rv_storyboard);

        // Adds three blocks, each time waiting until both the server and the adapter count n
        // blocks.
        for (int n = 1; n <= 3; n++) {
            editor.findViewById(R.id.rl_addstory).performClick();
            int count = n;
            StandIns.await(() -> account.blocks(songId).size() == count && rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        }

        // Edit block 0: heading and a two-line body, saved with the keyboard's Done.
        View first = row(rv, 0);
        ((EditText) first.findViewById(R.id.tv_intro)).setText("Verse");
        ((EditText) first.findViewById(R.id.tv_write_text)).setText("line one\nline two");
        ((EditText) first.findViewById(R.id.tv_write_text)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The keyboard's Done saves the block; the body's newline is stored on the server as "<br
        // />".
        StandIns.await(() -> "Verse".equals(headings(account, songId).get(0)));
        assertEquals("line one<br />line two", account.blocks(songId).get(0).get("songBlockDescription").getAsString());

        // Block dialog: Copy puts this block's text on the clipboard, Duplicate adds a copy of it.
        row(rv, 0).findViewById(R.id.view).performClick();
        // The block dialog opened by tapping a block's view area; Copy puts the raw text, with its
        // newline, on the clipboard.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_copy).performClick();
        ClipboardManager cm = (ClipboardManager) editor.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("line one\nline two", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // The dialog tap reloads the blocks, so the second dialog goes through openBlockDialog,
        // which waits for the new adapter.
        openBlockDialog(rv, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_duplicate).performClick();
        // Duplicate appends the copy at the end (index 3) with the same body.
        StandIns.await(() -> account.blocks(songId).size() == 4 && rv.getAdapter().getItemCount() == 4);
        assertEquals("line one<br />line two", account.blocks(songId).get(3).get("songBlockDescription").getAsString());

        // Delete block 1 (confirmed).
        String deleted = account.blocks(songId).get(1).get("_id").getAsString();
        // Delete asks for confirmation in a second dialog, whose OK sends the delete.
        openBlockDialog(rv, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_okay).performClick();
        StandIns.await(() -> account.blocks(songId).size() == 3 && rv.getAdapter().getItemCount() == 3);
        for (JsonObject b : account.blocks(songId)) assertTrue(!deleted.equals(b.get("_id").getAsString()));

        // The reloads above left one divider and one drag helper on the list.
        assertEquals(2, rv.getItemDecorationCount());

        // Drag the last block (the duplicate) above the one before it: long press, move up, release.
        List<String> before = new ArrayList<>();
        // Example: ids [A, B, C], with C dragged above B, must become [A, C, B] on the server.
        for (JsonObject b : account.blocks(songId)) before.add(b.get("_id").getAsString());
        drag(rv, 2, 1);
        List<String> expected = Arrays.asList(before.get(0), before.get(2), before.get(1));
        StandIns.await(() -> expected.equals(ids(account.blocks(songId))));
        // The local rows, read back in row order, follow the new order too.
        StandIns.await(() -> {
            // The local rows' song ids, read in query order, must match the new server order.
            List<String> local = new ArrayList<>();
            for (SongBlockk b : localBlocks(title)) local.add(b.getSongId());
            return expected.equals(local);
        });
        // Once the server has taken the move, the spinner stops.
        StandIns.await(() -> "Song block rearranged successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The spinner is checked only after the server's confirmation toast, so the request has
        // completed.
        assertEquals(View.GONE, editor.findViewById(R.id.progressBar9).getVisibility());

        // An edit of the dragged block, now in row 1, lands on that block on the server and on the device.
        List<String> heads = headings(account, songId);
        // After the move, row 1 holds the dragged duplicate, so editing it must change only the
        // middle heading.
        EditText heading = row(rv, 1).findViewById(R.id.tv_intro);
        heading.setText("Bridge");
        heading.onEditorAction(EditorInfo.IME_ACTION_DONE);
        StandIns.await(() -> headings(account, songId).contains("Bridge"));
        assertEquals(Arrays.asList(heads.get(0), "Bridge", heads.get(2)), headings(account, songId));
        // Saved from the heading's Done, the body keeps its line breaks as HTML.
        assertEquals("line one<br />line two", account.blocks(songId).get(1).get("songBlockDescription").getAsString());
        // The edit must not undo the new order on the server.
        assertEquals(expected, ids(account.blocks(songId)));
        // The local heading is saved later than the server's, so the test waits for it before
        // reading all local rows.
        StandIns.await(() -> {
            for (SongBlockk b : localBlocks(title)) if ("Bridge".equals(b.getSongBlockHeading())) return true;
            return false;
        });
        List<String> localHeads = new ArrayList<>(), localIds = new ArrayList<>();
        for (SongBlockk b : localBlocks(title)) {
            localHeads.add(b.getSongBlockHeading());
            localIds.add(b.getSongId());
        }
        // Locally, only the middle heading changes, and the ids keep the dragged order.
        assertEquals(Arrays.asList(heads.get(0), "Bridge", heads.get(2)), localHeads);
        assertEquals(expected, localIds);
    }

    @Test
    public void blocksAddedOfflineReachTheServerWhenTheSongOpensOnline() throws Exception {
        StandIns.startAll();
        Account account = StandIns.signIn();
        String title = "Offline blocks " + System.nanoTime();
        Intent open = songFromHome(title);
        String songId = open.getStringExtra("idforupdate2");
        // Clearing the active network makes the app see no connection; the previous info is kept
        // to restore it.
        ConnectivityManager cm = (ConnectivityManager) ApplicationProvider.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // An editor built while offline adds one block, which can only be stored locally.
        Robolectric.buildActivity(ScriptScreen.class, open).setup().get().findViewById(R.id.rl_addstory).performClick();
        StandIns.await(() -> localBlocks(title).size() == 1);

        shadowOf(cm).setActiveNetworkInfo(online);
        // Back online, a fresh editor for the same song must send the offline block to the server.
        ScriptScreen editor = Robolectric.buildActivity(ScriptScreen.class, open).setup().get();
        StandIns.await(() -> account.blocks(songId).size() == 1);
        String id = account.blocks(songId).get(0).get("_id").getAsString();
        // The local row must then carry the server's id in place of its offline one.
        StandIns.await(() -> id.equals(localBlocks(title).get(0).getSongId()));
        // The list shows the block under its server id, so an edit reaches the server.
        StandIns.await(() -> id.equals(((List<ShowStoryBoard_Datum>) RecordingTest.field(editor, "showStoryBoard_data")).get(0).getSongid()));
        // Editing the block's heading must reach the server under that id.
        EditText heading = row(editor.findViewById(R.id.rv_storyboard), 0).findViewById(R.id.tv_intro);
        heading.setText("Hook");
        heading.onEditorAction(EditorInfo.IME_ACTION_DONE);
        StandIns.await(() -> Arrays.asList("Hook").equals(headings(account, songId)));
    }

    @Test
    public void renameSavesTheTitleOnTheServerAndLocally() throws Exception {
        StandIns.startAll();
        Account account = StandIns.signIn();
        Intent open = songFromHome("Old " + System.nanoTime());
        String songId = open.getStringExtra("idforupdate2");
        ScriptScreen editor = Robolectric.buildActivity(ScriptScreen.class, open).setup().get();
        RecyclerView rv = editor.findViewById(R.id.rv_storyboard);
        // A block is added first so the test can later check that renaming keeps it.
        editor.findViewById(R.id.rl_addstory).performClick();
        StandIns.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        EditText title = editor.findViewById(R.id.tv_title);
        title.setText("Renamed Song");
        title.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The new title must reach both the server's songHeading and the local Task whose id is
        // idforupdate.
        StandIns.await(() -> "Renamed Song".equals(account.songs().get(songId).get("songHeading").getAsString()));
        StandIns.await(() -> "Renamed Song".equals(localTask(open.getIntExtra("idforupdate", 0)).getSong()));
        // Reopened under its new name, the song still has its block.
        ScriptScreen reopened = Robolectric.buildActivity(ScriptScreen.class, new Intent(open).putExtra("song", "Renamed Song")).setup().get();
        // Opened again under the new name, the editor must still find the song's one block.
        RecyclerView rv2 = reopened.findViewById(R.id.rv_storyboard);
        StandIns.await(() -> rv2.getAdapter() != null && rv2.getAdapter().getItemCount() == 1);

        // Leaving: the spinner takes the frame while the screen closes.
        editor.findViewById(R.id.rl_backk).performClick();
        // Running the queued main-thread work lets the back tap's handling finish before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        // While the screen closes, the frame holds a ProgressFragment.
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ProgressFragment);
    }

    @Test
    public void previewShowsTheBlocksAndEmailExportWritesTheTextFile() throws Exception {
        StandIns.startAll();
        StandIns.signIn();
        String title = "Export " + System.nanoTime();
        Intent open = songFromHome(title);
        ScriptScreen editor = Robolectric.buildActivity(ScriptScreen.class, open).setup().get();
        RecyclerView rv = editor.findViewById(R.id.rv_storyboard);
        editor.findViewById(R.id.rl_addstory).performClick();
        StandIns.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);

        editor.findViewById(R.id.rl_preview).performClick();
        // The looper is advanced 1100 ms before reading the started activity, so work the preview
        // tap posts with a delay of up to that length runs first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent preview = shadowOf(editor).getNextStartedActivity();
        // The preview sheet, built from the intent the editor started, shows the title and each
        // block's default heading and text.
        BottomSheet sheet = Robolectric.buildActivity(BottomSheet.class, preview).setup().get();
        assertEquals(title, ((TextView) sheet.findViewById(R.id.tv_preview_title)).getText().toString());
        String shown = ((TextView) sheet.findViewById(R.id.tv_preview_content)).getText().toString();
        assertTrue(shown, shown.contains("Enter Block Name") && shown.contains("Type here"));
        // A song whose information was never filled in: no "null" in the preview, the text file or the print.
        assertTrue(shown, !shown.contains("null"));

        ((BottomNavigationView) editor.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.share);
        // The share menu's email option first writes the song to a text file under external
        // storage.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_email).performClick();
        File file = new File(Environment.getExternalStorageDirectory(), "Download/SonfWriter/textFile/" + title + ".txt");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // In the file, a blank line comes before the block heading and another between heading and
        // text.
        assertTrue(text, text.contains("\n\nEnter Block Name\n\nType here"));
        assertTrue(text, !text.contains("null"));
        // The share goes through a chooser; its wrapped intent's EXTRA_STREAM must be a content
        // Uri from the app's FileProvider authority pointing at that file.
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mellemex.sspai.provider", stream.getAuthority());
        assertTrue(stream.getPath(), stream.getPath().endsWith("/Download/SonfWriter/textFile/" + title + ".txt"));

        // Print: the page the print service gets has the title and no "null".
        ((BottomNavigationView) editor.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.share);
        // Print loads the page into Printer's static printWebView, read here by reflection for the
        // last HTML it received.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_print).performClick();
        Field page = Printer.class.getDeclaredField("printWebView");
        page.setAccessible(true);
        String printed = shadowOf((WebView) page.get(null)).getLastLoadDataWithBaseURL().data;
        assertTrue(printed, printed.contains(title) && !printed.contains("null"));
    }

    @Test
    public void informationIsSavedLocallyAndOnTheServer() throws Exception {
        StandIns.startAll();
        Account account = StandIns.signIn();
        String title = "Info " + System.nanoTime();
        Intent open = songFromHome(title);
        String songId = open.getStringExtra("idforupdate2");
        ScriptScreen editor = Robolectric.buildActivity(ScriptScreen.class, open).setup().get();
        ((BottomNavigationView) editor.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.info);
        // The information screen is built from the intent the editor started for the info item.
        InformationScreen info = Robolectric.buildActivity(InformationScreen.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        // The screen must find exactly one local Task for this song before its fields are filled.
        StandIns.await(() -> info.matchingTasks.size() == 1);
        ((EditText) info.findViewById(R.id.authoredit)).setText("Ann Writer");
        ((EditText) info.findViewById(R.id.coauthoredit)).setText("Bob Lyric");
        // The server's store is locked while the song's server record is changed, so the change
        // cannot race the server's threads.
        synchronized (StandIns.server().store()) { // a path the server holds; Done leaves it
            account.songs().get(songId).addProperty("file_path", "songs/info.txt");
        }
        ((EditText) info.findViewById(R.id.editkey)).setText("C minor");
        ((EditText) info.findViewById(R.id.edittempo)).setText("Slow");
        info.findViewById(R.id.completiondateedit).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so month index 2 appears as 03 in the
        // day/month/year text checked below.
        picker.updateDate(2026, 2, 14);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the looper lets the picker's callback write the chosen date into the field.
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.done).performClick();
        // Done sends the fields to the server and closes the screen; the test waits for both.
        StandIns.await(() -> account.songs().get(songId).has("key") && info.isFinishing());
        JsonObject song = account.songs().get(songId);
        assertEquals("Ann Writer", song.get("author_names").getAsString());
        assertEquals("C minor", song.get("key").getAsString());
        assertEquals("Slow", song.get("tempo").getAsString());
        assertEquals("Bob Lyric", song.get("co_author").getAsString());
        // Done keeps the file_path set on the server during the edit.
        assertEquals("songs/info.txt", song.get("file_path").getAsString());
        // The local Task row, found by the editor's idforupdate, also receives the author and key.
        Task task = localTask(open.getIntExtra("idforupdate", 0));
        assertEquals("Ann Writer", task.getAuthor());
        assertEquals("C minor", task.getKey());

        // Information opened again from the same editor, then from the song opened again from Home: both show the date.
        ((BottomNavigationView) editor.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.info);
        // The date must come back both in a new information screen from the same editor and after
        // the song is reopened from Home.
        InformationScreen info1 = Robolectric.buildActivity(InformationScreen.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        assertEquals("14/03/2026", ((EditText) info1.findViewById(R.id.completiondateedit)).getText().toString());
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        RecyclerView list = home.findViewById(R.id.rv_list);
        StandIns.await(() -> row(list, title) != null);
        row(list, title).findViewById(R.id.rl_dataa).performClick();
        ScriptScreen again = Robolectric.buildActivity(ScriptScreen.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((BottomNavigationView) again.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.info);
        InformationScreen info2 = Robolectric.buildActivity(InformationScreen.class, shadowOf(again).getNextStartedActivity()).setup().get();
        assertEquals("14/03/2026", ((EditText) info2.findViewById(R.id.completiondateedit)).getText().toString());
    }

    static Task localTask(int id) {
        for (Task t : off(() -> DatabaseClient.getInstance(ApplicationProvider.getApplicationContext())
                .getAppDatabase().taskDao().getAll())) {
            // Returns the local Task with that id, or null when no row has it.
            if (t.getId() == id) return t;
        }
        return null;
    }

    static List<String> ids(List<JsonObject> blocks) {
        List<String> out = new ArrayList<>();
        // The server's block ids, in the order Account.blocks returns them.
        for (JsonObject b : blocks) out.add(b.get("_id").getAsString());
        return out;
    }

    /** Taps a block's dialog area; the dialog's tap also reloads the blocks, awaited as a person would. */
    static void openBlockDialog(RecyclerView rv, int position) {
        // The dialog tap installs a new adapter, so waiting for a different instance shows the
        // reload has happened.
        RecyclerView.Adapter<?> before = rv.getAdapter();
        row(rv, position).findViewById(R.id.view).performClick();
        StandIns.await(() -> rv.getAdapter() != before);
    }

    /** A long press on row from, moved up in small steps until its top passes row to's top, then released. */
    static void drag(RecyclerView rv, int from, int to) {
        View a = row(rv, from), b = row(rv, to);
        // ty is the press point moved up by the gap between the two rows' tops plus 5 px. Example:
        // rows 200 px tall at tops 400 and 200 give y = 500 and ty = 500 - 200 - 5 = 295.
        float x = a.getLeft() + 2, y = a.getTop() + a.getHeight() / 2f, ty = y - (a.getTop() - b.getTop()) - 5;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding the press for a second of looper time lets the long-press timeout fire and start
        // the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Ten moves, each a tenth of the way and 20 ms apart, give the drag helper gradual motion
        // to follow.
        for (int i = 1; i <= 10; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + (ty - y) * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, ty, 0));
        // After the release, the queued work runs, including the reorder it sends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
