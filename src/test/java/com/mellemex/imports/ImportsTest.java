/*
 * Tests importing from Google Drive and Dropbox, starting at HomeScreen. setUp starts StandIns,
 * signs in, grants storage permission and opens HomeScreen for each test. Tests reach GoogleDrive
 * through HomeScreen's import popup or its beats screen, return the sign-in result with openDrive,
 * then read rows with rows() and tap them with click(). Imported songs and backing tracks are
 * checked on the signed-in account's server data. driveFolder points the Drive listing at a
 * temporary folder through the "swp.standin.files" property, which tearDown clears so later tests
 * see the default files.
 */
package com.mellemex.imports;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mellemex.Utils.GoogleDrive;
import com.mellemex.sspai.DropBox;
import com.mellemex.sspai.HomeScreen;
import com.mellemex.sspai.R;
import com.mellemex.standin.Account;
import com.mellemex.testing.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J30 Google Drive import and J31 Dropbox listing, from HomeScreen's entries against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ImportsTest {
    private Account account;
    private HomeScreen home;

    @Before
    public void setUp() {
        StandIns.startAll();
        account = StandIns.signIn();
        // Granting write access lets the import save into the public Documents folder without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home = Robolectric.buildActivity(HomeScreen.class).setup().get();
    }

    @After
    public void tearDown() {
        // Clears the folder override set by driveFolder so it does not leak into the next test.
        System.clearProperty("swp.standin.files");
    }

    @Test
    public void driveListsFilesAndOpensFolder() {
        GoogleDrive drive = openDrive(driveEntry());
        RecyclerView list = drive.findViewById(R.id.recyclerview_dropbox);
        List<String> root = rows(list);
        // The HomeScreen entry lists text, PDF and Word files and folders, but not audio files;
        // the backing-track entry lists only audio.
        assertTrue(root.toString(), root.containsAll(List.of("lyrics.txt", "sheet.pdf", "draft.docx", "old.doc", "verses", "verse.txt")));
        assertFalse(root.toString(), root.contains("beat.m4a"));

        // Each listing installs a new adapter, so a change in adapter identity signals that the
        // folder's contents have loaded.
        Object before = list.getAdapter();
        click(list, "verses");
        StandIns.await(() -> list.getAdapter() != before);
        assertEquals(List.of("verse.txt"), rows(list));

        Object inFolder = list.getAdapter();
        drive.findViewById(R.id.iv_back).performClick();
        StandIns.await(() -> list.getAdapter() != inFolder);
        // Going back reloads the root listing with the same number of entries.
        assertEquals(root.size(), rows(list).size());
    }

    @Test
    public void driveListsEveryPage() throws Exception {
        Path drive = driveFolder();
        for (int i = 0; i < 120; i++) Files.writeString(drive.resolve("song" + i + ".txt"), "line " + i);
        RecyclerView list = openDrive(driveEntry()).findViewById(R.id.recyclerview_dropbox);
        // The adapter must hold all 120 files, so the listing must collect every page the server
        // returns; getItemCount also counts rows not laid out.
        assertEquals(120, list.getAdapter().getItemCount());
    }

    @Test
    public void cancelledSignInReleasesTheScreen() {
        GoogleDrive drive = Robolectric.buildActivity(GoogleDrive.class, driveEntry()).setup().get();
        ShadowActivity sa = shadowOf(drive);
        // A cancelled sign-in with no data must dismiss the dialog and leave the list without an
        // adapter.
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(((RecyclerView) drive.findViewById(R.id.recyclerview_dropbox)).getAdapter());
    }

    @Test
    public void textPdfAndWordFilesBecomeSongs() {
        // Each case gives the file to tap, the expected song heading (the name without its
        // extension) and text the song's description must contain.
        String[][] cases = {
                {"lyrics.txt", "lyrics", "Summer rain on the window\nI keep singing your name\n"},
                {"sheet.pdf", "sheet", "Midnight train to nowhere\nStars above the station"},
                {"draft.docx", "draft", "Dancing in the kitchen light"}};
        for (int n = 0; n < cases.length; n++) {
            String[] c = cases[n];
            Intent toHome = importFile(openDrive(driveEntry()), c[0], HomeScreen.class);
            assertEquals("fromgoogle", toHome.getStringExtra("fromgoogle"));
            // The song is created only once HomeScreen starts with this intent; songs accumulate
            // across cases, hence n+1.
            Robolectric.buildActivity(HomeScreen.class, toHome).setup();
            int count = n + 1;
            StandIns.await(() -> account.songs().size() == count);
            JsonObject song = account.songs().values().stream()
                    .filter(s -> s.get("songHeading").getAsString().equals(c[1])).findFirst().get();
            assertTrue(song.toString(), song.get("songDescription").getAsString().contains(c[2]));
        }
    }

    @Test
    public void failedWordImportReleasesTheScreen() throws Exception {
        // The temporary folder holds only this file, whose contents cannot be parsed as a Word
        // document.
        Files.writeString(driveFolder().resolve("broken.docx"), "not a Word file");
        click(openDrive(driveEntry()).findViewById(R.id.recyclerview_dropbox), "broken.docx");
        StandIns.await(() -> "Can't import file".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure no dialog may remain showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void audioFileBecomesBackingTrack() throws Exception {
        home.onBeatsClick("");
        home.findViewById(R.id.tv_add).performClick();
        // Reached from the beats screen, the Drive listing shows only the two audio files.
        GoogleDrive drive = openDrive(started(GoogleDrive.class));
        RecyclerView list = drive.findViewById(R.id.recyclerview_dropbox);
        assertEquals(List.of("beat.m4a", "loop.mp3"), rows(list).stream().sorted().toList());

        // The import writes to Documents/extras/<name>; a 65000 ms duration is registered for that
        // path before the import reads it.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "extras/beat.m4a");
        ShadowMediaMetadataRetriever.addMetadata(saved.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        importFile(drive, "beat.m4a", null);
        StandIns.await(() -> account.backTracks().size() == 1);
        JsonObject track = account.backTracks().values().iterator().next();
        assertEquals("beat.m4a", track.get("title").getAsString());
        // 65000 ms is 65 s, shown as 1 minute and 5 seconds with no zero padding.
        assertEquals("1:5", track.get("duration").getAsString());
        // The uploaded bytes, looked up by the track's keyName, must equal the source file.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/files/drive/beat.m4a")),
                StandIns.server().store().fileBytes(track.get("keyName").getAsString()));
    }

    @Test
    public void refusedUploadReleasesTheScreen() {
        home.onBeatsClick("");
        home.findViewById(R.id.tv_add).performClick();
        // commit() writes synchronously, so the upload already carries the replaced token and is
        // refused.
        RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit()
                .putString("accesstoken", "expired").commit();
        importFile(openDrive(started(GoogleDrive.class)), "beat.m4a", null);
        StandIns.await(() -> "Failured".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void dropboxListsRootFolder() {
        home.onImportClick("");
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's second item opens Dropbox.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        DropBox dropBox = Robolectric.buildActivity(DropBox.class, started(DropBox.class)).setup().get();
        RecyclerView list = dropBox.findViewById(R.id.recyclerview_dropbox);
        StandIns.await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(List.of("Demos", "hook.txt", "melody.mp3"), rows(list).stream().sorted().toList());
    }

    /** Points the Drive stand-in at a new empty folder (until the test ends) and returns it. */
    private static Path driveFolder() throws Exception {
        // The listing reads from the "drive" subfolder of the folder named in the property.
        Path base = Files.createTempDirectory("drive");
        System.setProperty("swp.standin.files", base.toString());
        return Files.createDirectory(base.resolve("drive"));
    }

    /** HomeScreen's Drive entry (the menu's popup, first item). */
    private Intent driveEntry() {
        home.onImportClick("");
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's first item opens Google Drive; FROM_HOMEPAGE tells it that the call came
        // from the document import rather than from the beats screen.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        Intent intent = started(GoogleDrive.class);
        assertTrue(intent.getBooleanExtra("FROM_HOMEPAGE", false));
        return intent;
    }

    /** Starts GoogleDrive, hands the sign-in intent back as its result and waits for the listing. */
    private static GoogleDrive openDrive(Intent intent) {
        GoogleDrive drive = Robolectric.buildActivity(GoogleDrive.class, intent).setup().get();
        ShadowActivity sa = shadowOf(drive);
        Intent signIn = sa.getNextStartedActivityForResult().intent;
        // Returns the sign-in intent as its own result data with RESULT_OK.
        sa.receiveResult(signIn, Activity.RESULT_OK, signIn);
        RecyclerView list = drive.findViewById(R.id.recyclerview_dropbox);
        StandIns.await(() -> list.getAdapter() != null);
        return drive;
    }

    /** Taps the file, confirms the "imported" dialog shown after the delay; returns the screen started next. */
    private static Intent importFile(GoogleDrive drive, String name, Class<?> next) {
        click(drive.findViewById(R.id.recyclerview_dropbox), name);
        StandIns.await(() -> {
            // Each poll advances the main looper by 8 s so the delayed dialog gets posted. Only a
            // dialog with tv_ok counts, which excludes other dialogs that lack that button.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.tv_ok) != null;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Successfully imported file " + name, ((TextView) dialog.findViewById(R.id.tv_path)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();
        // Audio imports pass null because they start no screen the test needs.
        return next == null ? null : started(next);
    }

    private static Intent started(Class<?> cls) {
        Intent i;
        // Drains recorded activity starts until one matches; starts for other classes are
        // discarded, and the test fails if none matches.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        throw new AssertionError("not started: " + cls.getName());
    }

    private static List<String> rows(RecyclerView list) {
        // An 800×4000 layout makes rows for small listings; rows that do not fit are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
        }
        return names;
    }

    private static void click(RecyclerView list, String name) {
        // Lays the list out first so its rows exist; an unknown name fails the test.
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(android.R.id.text1)).getText().toString().equals(name)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
