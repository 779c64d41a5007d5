/*
 * Follows one AI song-ideas entry through Robolectric from creation to deletion. Home's menu and
 * add button start Notebook. A first Notebook is destroyed mid-generation, and a second one
 * generates ideas for Ocean, saves them, renames them twice and reopens them from a History
 * search. Home is then resumed to open the saved row, check it against the server record, and
 * swipe-delete it. Each step waits until the server copy in account.lyrics(), the local SaveAI
 * rows from Screens.aiRows() and the views agree.
 */
package com.mellemex.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mellemex.Dao.SaveAI;
import com.mellemex.sspai.HomeScreen;
import com.mellemex.sspai.Notebook;
import com.mellemex.sspai.R;
import com.mellemex.standin.Account;
import com.mellemex.testing.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** J26/J27: AI song ideas in Notebook's AI pane (AiiFragment), saved, listed on Home, opened and deleted. */
@RunWith(RobolectricTestRunner.class)
public class AiIdeasTest {
    /**
     * Each test starts from an empty local database, so the later counts of saved rows begin at
     * zero.
     */
    @Before
    public void setUp() throws Exception {
        StandIns.freshDatabase();
        StandIns.startAll();
    }

    @Test
    public void ideasAreGeneratedSavedOpenedFromHomeAndDeleted() throws Exception {
        Account account = StandIns.signIn();
        ActivityController<HomeScreen> hc = Robolectric.buildActivity(HomeScreen.class).setup();
        HomeScreen home = hc.get();
        RecyclerView list = home.findViewById(R.id.rv_list);
        // With the ideas entry chosen, tv_add is expected to start Notebook, which the next assert
        // checks.
        Screens.menuEntry(home, R.id.rl_script44);
        home.findViewById(R.id.tv_add).performClick();
        Intent newWithAi = shadowOf(home).getNextStartedActivity();
        assertEquals(Notebook.class.getName(), newWithAi.getComponent().getClassName());
        // Home is only paused and stopped, not destroyed, so hc.restart later brings back the same
        // list view.
        hc.pause().stop();

        // This first Notebook only starts a generation and is torn down; the later count of
        // exactly one saved row shows its late answer created no entry.
        ActivityController<Notebook> left = Robolectric.buildActivity(Notebook.class, newWithAi).setup();
        // Generation waits until the balance begins with a digit 1 to 9; a balance starting with 0
        // would not match.
        StandIns.await(() -> left.get().findViewById(R.id.textView7) != null && ((TextView) left.get().findViewById(R.id.textView7)).getText().toString().matches("My Balance [1-9].*"));
        ((EditText) left.get().findViewById(R.id.editstyle)).setText("Ocean");
        left.get().findViewById(R.id.genrategpt).performClick();
        left.pause().stop().destroy(); // left while its ideas are on their way

        ActivityController<Notebook> nc = Robolectric.buildActivity(Notebook.class, newWithAi).setup();
        Notebook nb = nc.get();
        StandIns.await(() -> nb.findViewById(R.id.textView7) != null
                && ((TextView) nb.findViewById(R.id.textView7)).getText().toString().matches("My Balance [1-9].*"));
        ((EditText) nb.findViewById(R.id.editstyle)).setText("Ocean");
        // Type and genre come from popup menus, and they reappear in the ideas header as Jazz
        // inspired Hooks.
        Screens.pick(nb.findViewById(R.id.textView35), "Hooks");
        Screens.pick(nb.findViewById(R.id.textView34), "Jazz");
        nb.findViewById(R.id.genrategpt).performClick();
        TextView generated = nb.findViewById(R.id.genratedrespo);
        // Ideas are numbered, so the appearance of 1. marks the answer as arrived.
        StandIns.await(() -> generated.getText().toString().contains("1. "));
        String ideas = generated.getText().toString();
        // From the note tab back to a new AI pane, the ideas show once under their header, and Save sends them.
        nb.findViewById(R.id.rl_data).performClick();
        nb.findViewById(R.id.rl_data2).performClick();
        // Idling the main looper lets the pane shown after the tab switch bind its text before the
        // view is looked up again.
        shadowOf(Looper.getMainLooper()).idle();
        TextView out = nb.findViewById(R.id.genratedrespo);
        assertEquals(ideas, out.getText().toString());
        assertTrue(out.getText().toString().startsWith("Here are Jazz inspired Hooks that incorporate the theme Ocean:"));
        assertTrue(out.getText().toString().contains("ocean"));
        ((EditText) nb.findViewById(R.id.editstyle)).setText("Ocean");
        Screens.pick(nb.findViewById(R.id.textView35), "Hooks");
        Screens.pick(nb.findViewById(R.id.textView34), "Jazz");

        Screens.pick(nb.findViewById(R.id.rl_addopt), "Save");
        StandIns.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_path2) != null);
        Dialog name = ShadowDialog.getLatestDialog();
        // A first save proposes the default name Song Ideas 01.
        assertEquals("Song Ideas 01", ((EditText) name.findViewById(R.id.et_path2)).getText().toString());
        name.findViewById(R.id.tv_ok).performClick();
        // Exactly one server record and one local row must appear, which also shows the destroyed
        // first Notebook saved nothing.
        StandIns.await(() -> account.lyrics().size() == 1 && Screens.aiRows().size() == 1);
        JsonObject saved = account.lyrics().values().iterator().next();
        String serverId = saved.get("_id").getAsString();
        // Ideas are stored with isTitle as the string true, whereas the lyrics test expects false.
        assertEquals("true", saved.get("isTitle").getAsString());
        assertEquals("Hooks", saved.get("typeOfIdeas").getAsString());
        // The local row keeps the server's _id as its song id, which later links Home's row to the
        // server record.
        assertEquals(serverId, Screens.aiRows().get(0).getSongid());
        assertTrue(saved.get("aiAssistantLyricsContent").getAsString().contains("ocean"));
        Screens.pick(nb.findViewById(R.id.rl_addopt), "Rename"); // renamed twice, each rename reaching the rows
        Dialog renameFirst = ShadowDialog.getLatestDialog();
        ((EditText) renameFirst.findViewById(R.id.et_path2)).setText("Sea Hooks");
        renameFirst.findViewById(R.id.tv_ok).performClick();
        StandIns.await(() -> Screens.aiRows().get(0).getAiquestion().equals("Sea Hooks")
                && saved.get("aiAssistantLyricsQuestion").getAsString().equals("Sea Hooks"));
        Screens.pick(nb.findViewById(R.id.rl_addopt), "Rename");
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_path2)).setText("Ocean Hooks");
        rename.findViewById(R.id.tv_ok).performClick();
        // This wait also covers the toast, which marks the second rename's request as finished;
        // the ideas pane's text reads Title have been updated successfully.
        StandIns.await(() -> saved.get("aiAssistantLyricsQuestion").getAsString().equals("Ocean Hooks")
                && Screens.aiRows().get(0).getAiquestion().equals("Ocean Hooks")
                && "Title have been updated successfully".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // An entry found by the history's search opens with its ideas.
        Screens.pick(nb.findViewById(R.id.rl_addopt), "History");
        Dialog search = ShadowDialog.getLatestDialog();
        RecyclerView found = search.findViewById(R.id.rvhistory);
        StandIns.await(() -> found.getAdapter() != null);
        ((EditText) search.findViewById(R.id.searchet)).setText("hooks");
        // Delete is picked while the History sheet is open; afterwards, tapping the found entry
        // shows the ideas without their header, from the first 1. onward.
        Screens.pick(nb.findViewById(R.id.rl_addopt), "Delete");
        Screens.row(found, 0).findViewById(R.id.constraintclick).performClick();
        assertEquals(ideas.substring(ideas.indexOf("1. ")), out.getText().toString());
        nc.pause().stop().destroy();

        // Restarting Home triggers its background refresh, so openFirstRow keeps tapping until the
        // extras carry the new title Ocean Hooks and the type Hooks.
        hc.restart().resume();
        Intent open = Screens.openFirstRow(home, list, i -> "Ocean Hooks".equals(i.getStringExtra("aisong")) && "Hooks".equals(i.getStringExtra("typeIdea")));
        assertEquals("Ocean Hooks", ((TextView) Screens.row(list, 0).findViewById(R.id.tv_welcome55)).getText().toString());
        assertEquals(Notebook.class.getName(), open.getComponent().getClassName());
        // The row's intent passes the server id in apiposition2.
        assertEquals(serverId, open.getStringExtra("apiposition2"));
        Notebook opened = Robolectric.buildActivity(Notebook.class, open).setup().get();
        assertEquals("Ocean Hooks", ((TextView) opened.findViewById(R.id.tv_title)).getText().toString());
        // Opened from Home, the entry shows the full text again, header included, unlike the
        // History open above.
        StandIns.await(() -> opened.findViewById(R.id.genratedrespo) != null
                && ((TextView) opened.findViewById(R.id.genratedrespo)).getText().toString().contains("ocean"));
        assertTrue(((TextView) opened.findViewById(R.id.genratedrespo)).getText().toString().startsWith("Here are Jazz inspired Hooks"));
        assertEquals(ideas, ((TextView) opened.findViewById(R.id.genratedrespo)).getText().toString());

        // Deleting must clear all three places: the server record, Home's list and the local rows.
        Screens.swipeDelete(list, 0);
        StandIns.await(() -> account.lyrics().isEmpty() && list.getAdapter().getItemCount() == 0 && Screens.aiRows().isEmpty());
    }
}
