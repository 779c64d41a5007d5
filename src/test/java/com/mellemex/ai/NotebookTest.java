/*
 * Tests one note's round trip between Home and Notebook under Robolectric. Home's menu and add
 * button start Notebook, and write types the title and text and shifts focus so the note is saved.
 * After each step the test waits until the server copy in account.notebooks(), the local notebook
 * rows and the toast agree. The note is then reopened from Home, edited and swipe-deleted. Last,
 * two notes with the same title are written to show they stay separate. notes() reads the local
 * rows off the main thread through Screens.db.
 */
package com.mellemex.ai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mellemex.Dao.NotebookDao;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J28: notes on Home, written and edited in Notebook, deleted from Home. */
@RunWith(RobolectricTestRunner.class)
public class NotebookTest {
    /**
     * Each test starts from an empty local database, so the note counts begin at zero.
     */
    @Before
    public void setUp() throws Exception {
        StandIns.freshDatabase();
        StandIns.startAll();
    }

    /** Types a title and text into Notebook and moves the focus off the text, which saves the note. */
    private static void write(Notebook nb, String title, String text) {
        EditText editnote = nb.findViewById(R.id.editnote);
        EditText tv_title = nb.findViewById(R.id.tv_title);
        tv_title.setText(title);
        // The text is focused before it is set, so that the later move back to the title counts as
        // leaving the text.
        editnote.requestFocus();
        editnote.setText(text);
        tv_title.requestFocus();
    }

    /**
     * Wraps the checked exception so that notes() can be called inside await conditions.
     */
    private static List<NotebookDao> notes() {
        try {
            return Screens.db(db -> db.taskDao().getnotebooklist());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void noteWrittenFromHomeIsReopenedEditedAndDeleted() throws Exception {
        Account account = StandIns.signIn();
        ActivityController<HomeScreen> hc = Robolectric.buildActivity(HomeScreen.class).setup();
        HomeScreen home = hc.get();
        RecyclerView list = home.findViewById(R.id.rv_list);
        Screens.menuEntry(home, R.id.rl_script4);
        home.findViewById(R.id.tv_add).performClick();
        hc.pause().stop();
        ActivityController<Notebook> nc = Robolectric.buildActivity(Notebook.class, shadowOf(home).getNextStartedActivity()).setup();
        write(nc.get(), "Groceries", "milk");
        // The first save is done only when the server, the local table and the creation toast all
        // show it.
        StandIns.await(() -> account.notebooks().size() == 1 && notes().size() == 1
                && "Notebook created successfully".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject stored = account.notebooks().values().iterator().next();
        // Leaving the text a second time saves the same new note again, not a second one.
        write(nc.get(), "Groceries", "milk\neggs");
        // Newlines are stored as <br /> both on the server and in the local row, so milk and eggs
        // on two lines become milk<br />eggs.
        StandIns.await(() -> stored.get("notebookContent").getAsString().equals("milk<br />eggs") && notes().get(0).notebook.equals("milk<br />eggs"));
        assertEquals(1, notes().size());
        assertEquals(1, account.notebooks().size());
        String serverId = stored.get("_id").getAsString();
        nc.get().findViewById(R.id.rl_backk).performClick();
        nc.pause().stop().destroy();

        // Back on Home the note is listed, keyed to its server copy.
        hc.restart().resume();
        // The Home row's intent carries the server id in noteiid and the title in titlee.
        Intent open = Screens.openFirstRow(home, list, i -> serverId.equals(i.getStringExtra("noteiid")));
        assertEquals("Groceries", open.getStringExtra("titlee"));
        StandIns.await(() -> list.getAdapter().getItemCount() == 1);

        hc.pause().stop();
        nc = Robolectric.buildActivity(Notebook.class, open).setup();
        // Reopened, the stored <br /> tags come back as newlines in the editor.
        assertEquals("milk\neggs", ((EditText) nc.get().findViewById(R.id.editnote)).getText().toString());
        write(nc.get(), "Groceries", "milk\neggs\nbread");
        String edited = "milk<br />eggs<br />bread";
        StandIns.await(() -> stored.get("notebookContent").getAsString().equals(edited) && notes().get(0).notebook.equals(edited));
        nc.get().findViewById(R.id.rl_backk).performClick();
        nc.pause().stop().destroy();
        hc.restart().resume();
        // Retries until Home's refreshed row passes the edited content in notee, after which there
        // is still only one local row.
        Screens.openFirstRow(home, list, i -> edited.equals(i.getStringExtra("notee")));
        assertEquals(1, notes().size());

        Screens.swipeDelete(list, 0);
        StandIns.await(() -> account.notebooks().isEmpty() && list.getAdapter().getItemCount() == 0 && notes().isEmpty());

        // A new note titled as an older one is a note of its own: the older one keeps its text.
        write(Robolectric.buildActivity(Notebook.class).setup().get(), "Plans", "first");
        StandIns.await(() -> account.notebooks().size() == 1 && notes().size() == 1);
        JsonObject older = account.notebooks().values().iterator().next();
        write(Robolectric.buildActivity(Notebook.class).setup().get(), "Plans", "second");
        StandIns.await(() -> account.notebooks().size() == 2 && notes().size() == 2);
        // The older note keeps first both on the server and in exactly one local row.
        assertEquals("first", older.get("notebookContent").getAsString());
        assertEquals(1, notes().stream().filter(n -> n.notebook.equals("first")).count());
    }
}
