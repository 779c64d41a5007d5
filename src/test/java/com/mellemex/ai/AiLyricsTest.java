/*
 * Exercises AI lyrics in ScriptScreen under Robolectric in two tests. The first starts
 * ScriptScreen from Home's menu and generates Summer Rain lyrics with Rock, chorus and bridge. It
 * then saves them, reopens them from History and its search, copies them, follows the upgrade and
 * earn links, and renames them. Finally it reopens them from Home and renames them again. The
 * second test sets the account's used words to check the token gate: 75 left refuses and 200 left
 * warns. balance builds the label the screen should show from the account, so waits can compare it
 * exactly.
 */
package com.mellemex.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mellemex.Dao.SaveAI;
import com.mellemex.sspai.HomeScreen;
import com.mellemex.sspai.In_app;
import com.mellemex.sspai.R;
import com.mellemex.sspai.RefActivity;
import com.mellemex.sspai.ScriptScreen;
import com.mellemex.standin.Account;
import com.mellemex.testing.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;
import java.util.List;

/** J25: AI lyrics in ScriptScreen's AI pane (AIFragment), and the word-token gate. */
@RunWith(RobolectricTestRunner.class)
public class AiLyricsTest {
    /**
     * Each test starts from an empty local database, so the counts of saved rows begin at zero.
     */
    @Before
    public void setUp() throws Exception {
        StandIns.freshDatabase();
        StandIns.startAll();
    }

    /**
     * Remaining words are formatted with grouping separators and a trailing space; for example, a
     * limit of 10000 and 2500 used gives My Balance 7,500 followed by a space, in a locale that
     * groups with commas.
     */
    private static String balance(Account a) {
        return "My Balance " + new DecimalFormat("#,###").format(a.getWordLimit() - a.getUsedWordLimit()) + " ";
    }

    /**
     * Fills the theme and style fields that the generation reads.
     */
    private static void theme(ScriptScreen ss, String theme, String style) {
        ((EditText) ss.findViewById(R.id.editTextTextPersonName)).setText(theme);
        ((EditText) ss.findViewById(R.id.editstyle)).setText(style);
    }

    @Test
    public void lyricsAreGeneratedSavedFoundInHistoryAndRenamedFromHome() throws Exception {
        Account account = StandIns.signIn();
        ActivityController<HomeScreen> hc = Robolectric.buildActivity(HomeScreen.class).setup();
        HomeScreen home = hc.get();
        RecyclerView list = home.findViewById(R.id.rv_list);
        // rl_script2 selects AI lyrics, so tv_add starts ScriptScreen; Home is then stopped but
        // kept for the restart later on.
        Screens.menuEntry(home, R.id.rl_script2);
        home.findViewById(R.id.tv_add).performClick();
        Intent newWithAi = shadowOf(home).getNextStartedActivity();
        hc.pause().stop();

        ActivityController<ScriptScreen> sc = Robolectric.buildActivity(ScriptScreen.class, newWithAi).setup();
        ScriptScreen ss = sc.get();
        TextView shown = ss.findViewById(R.id.textView7);
        // Waiting for the exact balance ensures the account has loaded before anything is
        // generated.
        StandIns.await(() -> shown.getText().toString().equals(balance(account)));
        theme(ss, "Summer Rain", "dreamy");
        Screens.pick(ss.findViewById(R.id.textView34), "Rock");
        Screens.pick(ss.findViewById(R.id.textView35), "1");
        ((CheckBox) ss.findViewById(R.id.chorus)).setChecked(true);
        ((CheckBox) ss.findViewById(R.id.bridge)).setChecked(true);
        ss.findViewById(R.id.genrategpt).performClick();
        TextView out = ss.findViewById(R.id.genratedrespo);
        // The balance is awaited again so the label reflects the words this request spent, not the
        // balance from before it.
        StandIns.await(() -> out.getText().toString().contains("Chorus") && shown.getText().toString().equals(balance(account)));
        assertTrue(out.getText().toString().contains("summer rain"));
        assertTrue(out.getText().toString().contains("rock"));
        assertTrue(account.getUsedWordLimit() > 0);
        // Each section flag follows its box: an unticked Chorus is not generated, an unticked Bridge is not saved.
        ((CheckBox) ss.findViewById(R.id.chorus)).setChecked(false);
        ss.findViewById(R.id.genrategpt).performClick();
        // Only Chorus was unticked, so the regenerated lyrics must lack a Chorus yet still contain
        // a Bridge.
        StandIns.await(() -> !out.getText().toString().contains("Chorus") && out.getText().toString().contains("Bridge"));
        ((CheckBox) ss.findViewById(R.id.bridge)).setChecked(false);

        // Bridge is unticked only after generating, so the save records bridge as false even
        // though the text has a Bridge.
        Screens.pick(ss.findViewById(R.id.rl_addopt), "Save");
        StandIns.await(() -> account.lyrics().size() == 1 && Screens.aiRows().size() == 1);
        JsonObject saved = account.lyrics().values().iterator().next();
        assertEquals("Summer Rain", saved.get("aiAssistantLyricsQuestion").getAsString());
        // Lyrics are stored with isTitle as the string false, whereas ideas are stored with true.
        assertEquals("false", saved.get("isTitle").getAsString());
        assertFalse(saved.get("chorus").getAsBoolean());
        assertFalse(saved.get("bridge").getAsBoolean());
        // Line breaks reach the server as <br /> tags.
        assertTrue(saved.get("aiAssistantLyricsContent").getAsString().contains("<br />"));

        Screens.pick(ss.findViewById(R.id.rl_addopt), "History");
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView today = sheet.findViewById(R.id.rvhistory);
        // The History sheet lists the single saved entry, titled by its question, Summer Rain.
        StandIns.await(() -> today.getAdapter() != null && today.getAdapter().getItemCount() == 1);
        View entry = Screens.row(today, 0);
        assertEquals("Summer Rain", ((TextView) entry.findViewById(R.id.tvdate)).getText().toString());
        String lyrics = out.getText().toString();
        // dfdff empties the output, so the next asserts show it is the entry tap that refills both
        // the text and the theme field.
        ss.findViewById(R.id.dfdff).performClick();
        assertEquals("", out.getText().toString());
        entry.findViewById(R.id.constraintclick).performClick();
        // The texts are compared trimmed, so leading or trailing whitespace in the restored text
        // does not fail the check.
        assertEquals(lyrics.trim(), out.getText().toString().trim());
        assertEquals("Summer Rain", ((EditText) ss.findViewById(R.id.editTextTextPersonName)).getText().toString());
        // An entry found by the history's search opens with its lyrics too.
        Screens.pick(ss.findViewById(R.id.rl_addopt), "History");
        Dialog search = ShadowDialog.getLatestDialog();
        RecyclerView found = search.findViewById(R.id.rvhistory);
        StandIns.await(() -> found.getAdapter() != null);
        ((EditText) search.findViewById(R.id.searchet)).setText("rain");
        // The output is emptied again before the search result is tapped, for the same reason as
        // above.
        ss.findViewById(R.id.dfdff).performClick();
        Screens.row(found, 0).findViewById(R.id.constraintclick).performClick();
        assertEquals(lyrics.trim(), out.getText().toString().trim());
        Screens.pick(ss.findViewById(R.id.rl_addopt), "Copy");
        // Copy puts the current output text into the clipboard's primary clip.
        assertEquals(out.getText().toString(), ss.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        // textView9 leads to the plans screen In_app, and erntoken to RefActivity.
        ss.findViewById(R.id.textView9).performClick();
        assertEquals(In_app.class.getName(), shadowOf(ss).getNextStartedActivity().getComponent().getClassName());
        ss.findViewById(R.id.erntoken).performClick();
        assertEquals(RefActivity.class.getName(), shadowOf(ss).getNextStartedActivity().getComponent().getClassName());
        // Rename right after Save reaches the saved lyric, on the server and on the device.
        Screens.pick(ss.findViewById(R.id.rl_addopt), "Rename");
        Dialog renameNow = ShadowDialog.getLatestDialog();
        ((EditText) renameNow.findViewById(R.id.et_path2)).setText("Summer Rain Song");
        renameNow.findViewById(R.id.tv_ok).performClick();
        // This screen's toast reads Title updated successfully, whereas the ideas pane's toast
        // reads Title have been updated successfully.
        StandIns.await(() -> "Title updated successfully".equals(ShadowToast.getTextOfLatestToast())
                && Screens.aiRows().get(0).getAiquestion().equals("Summer Rain Song"));
        assertEquals("Summer Rain Song", saved.get("aiAssistantLyricsQuestion").getAsString());
        sc.pause().stop().destroy();

        // Home lists the saved lyrics once, under the server's id, and opens them in ScriptScreen.
        hc.restart().resume();
        String serverId = saved.get("_id").getAsString();
        // openFirstRow retries until the row's intent carries the server id, which means Home's
        // refreshed list is in place.
        Intent open = Screens.openFirstRow(home, list, i -> serverId.equals(i.getStringExtra("apiposition2")));
        assertEquals(ScriptScreen.class.getName(), open.getComponent().getClassName());
        // Checking the counts after the open shows the refresh did not add a duplicate row.
        StandIns.await(() -> list.getAdapter().getItemCount() == 1 && Screens.aiRows().size() == 1);
        hc.pause().stop();

        ScriptScreen opened = Robolectric.buildActivity(ScriptScreen.class, open).setup().get();
        StandIns.await(() -> opened.findViewById(R.id.rl_addopt) != null);
        assertEquals(lyrics.trim(), ((TextView) opened.findViewById(R.id.genratedrespo)).getText().toString().trim());
        Screens.pick(opened.findViewById(R.id.rl_addopt), "Rename");
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_path2)).setText("Rain Song");
        rename.findViewById(R.id.tv_ok).performClick();
        StandIns.await(() -> saved.get("aiAssistantLyricsQuestion").getAsString().equals("Rain Song")
                && Screens.aiRows().get(0).getAiquestion().equals("Rain Song"));
        // The title view follows the rename as well.
        assertEquals("Rain Song", ((TextView) opened.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void generationIsRefusedAt75TokensLeftAndWarnedAt250() {
        Account account = StandIns.signIn();
        // Used words set to the limit minus 75 leave exactly 75, so the label should read My
        // Balance 75 followed by a space.
        account.setUsedWordLimit(account.getWordLimit() - 75);
        // ScriptScreen is started directly, with the special extra set to the string true, instead
        // of through Home's menu.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScriptScreen.class).putExtra("special", "true");
        ScriptScreen ss = Robolectric.buildActivity(ScriptScreen.class, intent).setup().get();
        TextView shown = ss.findViewById(R.id.textView7);
        StandIns.await(() -> shown.getText().toString().equals("My Balance 75 "));
        theme(ss, "Night Drive", "calm");
        ss.findViewById(R.id.genrategpt).performClick();
        // At 75 words left, the click shows a refusal dialog instead of generating.
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Sorry, you don’t have enough word tokens.", ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // An await whose condition is already true serves as a pause point before the checks that
        // the spinner is hidden and no words were spent.
        StandIns.await(() -> true);
        assertEquals(View.GONE, ss.findViewById(R.id.progress).getVisibility());
        assertEquals(account.getWordLimit() - 75, account.getUsedWordLimit());

        // With 200 left (balance refreshed by the CUSTOM_INTENT broadcast) it warns, and may go on.
        account.setUsedWordLimit(account.getWordLimit() - 200);
        // The broadcast is what updates the label from 75 to 200.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("CUSTOM_INTENT"));
        StandIns.await(() -> shown.getText().toString().equals("My Balance 200 "));
        // Spent meanwhile on the server: the refusal ends the spinner.
        account.setUsedWordLimit(account.getWordLimit());
        // The label still shows 200, so the click warns; choosing the neutral button goes ahead,
        // and the server's refusal for a fully spent account must then hide the spinner.
        ss.findViewById(R.id.genrategpt).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        StandIns.await(() -> ss.findViewById(R.id.progress).getVisibility() == View.GONE);
        // Restoring 200 words left lets the next request succeed.
        account.setUsedWordLimit(account.getWordLimit() - 200);
        ss.findViewById(R.id.genrategpt).performClick();
        AlertDialog warned = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You may not have enough word tokens available to complete this task.", ((TextView) warned.findViewById(android.R.id.message)).getText().toString());
        warned.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TextView out = ss.findViewById(R.id.genratedrespo);
        StandIns.await(() -> out.getText().toString().contains("night drive"));
        // Some words were spent, but used never passes the limit: for a limit L, used ends within
        // L-200 exclusive to L inclusive.
        assertTrue(account.getUsedWordLimit() > account.getWordLimit() - 200 && account.getUsedWordLimit() <= account.getWordLimit());
    }
}
