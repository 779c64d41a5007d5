/*
 * Drives the Get Ideas screens end to end under Robolectric. The test signs in through StandIns,
 * creates a song through the API and opens the ScriptScreen editor. From the editor's bottom menu
 * it launches GetIdeas, works through the words, phrases, rhymes and dictionary/thesaurus tabs,
 * then opens MyIdeas. Each saved pick is checked against the song's JSON lists on the server,
 * which list() reads under the store's lock. Rhyme and definition results are compared with fresh
 * calls to the same API endpoints. The layout() helper measures the whole window because
 * RecyclerView rows only exist after layout. A second test covers empty and blank rhyme searches.
 */
package com.mellemex.ideas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Looper;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.Model.ModelforDictionary;
import com.Model.RhymesModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mellemex.APIs.Api;
import com.mellemex.APIs.ApiClient;
import com.mellemex.APIs.ApiInterface;
import com.mellemex.APIs.Apis;
import com.mellemex.Dao.DatabaseClient;
import com.mellemex.Dao.NewPhrasesDao;
import com.mellemex.Dao.NewWordDao;
import com.mellemex.Dao.RhymeDao;
import com.mellemex.Dao.TaskDao;
import com.mellemex.Utils.SWPDBUpdateHelper;
import com.mellemex.sspai.GetIdeas;
import com.mellemex.sspai.MyIdeas;
import com.mellemex.sspai.R;
import com.mellemex.sspai.ScriptScreen;
import com.mellemex.standin.Account;
import com.mellemex.testing.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** J21-J24: Get Ideas opened from a song in the editor, its four tabs, and My Ideas. */
@RunWith(RobolectricTestRunner.class)
public class IdeasTest {

    /**
     * Used as the created song's heading, as the editor's "song" extra and as the prefix of the
     * other song's title; GetIdeas must show it in tvsong.
     */
    private static final String TITLE = "Moonlight Song";

    @Test
    public void ideasAreFoundSavedToTheSongAndListedInMyIdeas() throws Exception {
        StandIns.startAll();
        Account account = StandIns.signIn();
        // Reads the token from the same "MySharedPref" file that prefs() opens; createsong sends
        // it as a bearer header.
        String token = prefs().getString("accesstoken", "");
        // The body is built by string concatenation, so TITLE must contain no quote characters;
        // execute() runs the call synchronously, so the song exists before its id is read.
        Api.getClient().create(ApiInterface.class).createsong("Bearer " + token,
                RequestBody.create(MediaType.parse("application/json"), "{\"songHeading\":\"" + TITLE + "\"}")).execute();
        // Takes the first key of the account's songs, which is the created song only while the
        // account holds no other song.
        String songId = account.songs().keySet().iterator().next();
        // Ideas saved before for another song whose title holds this one's: not this song's ideas.
        String other = TITLE + " Reprise";
        // The Room inserts run on a separate thread, and get() blocks until they finish, so the
        // rows exist before the editor opens; a failed insert surfaces here as an
        // ExecutionException.
        Executors.newSingleThreadExecutor().submit(() -> {
            TaskDao dao = DatabaseClient.getInstance(ApplicationProvider.getApplicationContext()).getAppDatabase().taskDao();
            dao.insertword(new NewWordDao(0, other, "elsewhere", ""));
            dao.insertphrases(new NewPhrasesDao(0, other, "", "somewhere else"));
            dao.insertrhyme(new RhymeDao(0, other, "elsewhere"));
        }).get();

        // The editor, opened as HomeScreen opens a song, and its bottom menu's Get Ideas item.
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), ScriptScreen.class)
                .putExtra("song", TITLE).putExtra("songid", songId).putExtra("idforupdate2", songId).putExtra("script", "");
        // setup() takes the activity through create, start and resume so its views and menu
        // listeners are live.
        ScriptScreen editor = Robolectric.buildActivity(ScriptScreen.class, open).setup().get();
        ((BottomNavigationView) editor.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.ideas);
        // Robolectric only records the started intent, so the test builds GetIdeas itself from
        // that intent.
        Intent ideasIntent = shadowOf(editor).getNextStartedActivity();
        assertEquals(GetIdeas.class.getName(), ideasIntent.getComponent().getClassName());
        GetIdeas ideas = Robolectric.buildActivity(GetIdeas.class, ideasIntent).setup().get();
        assertEquals(TITLE, ((TextView) ideas.findViewById(R.id.tvsong)).getText().toString());

        // J21: a love word, then a love phrase; each row tapped is saved to the song.
        String word = tapFirstLoveIdea(ideas, "ZWORDS");
        StandIns.await(() -> list(account, songId, "words").contains(word));
        // Switches GetIdeas to its phrases list; the next tap is checked against the ZPHRASES
        // table.
        ideas.findViewById(R.id.rl_data2).performClick();
        String phrase = tapFirstLoveIdea(ideas, "ZPHRASES");
        StandIns.await(() -> list(account, songId, "phrases").contains(phrase));
        // Exact list equality shows that each tap was saved once and that nothing from the other
        // song's rows reached this song.
        assertEquals(Arrays.asList(word), list(account, songId, "words"));
        assertEquals(Arrays.asList(phrase), list(account, songId, "phrases"));

        // J22: rhymes for "cat", grouped by the syllable counts the service gives (first 50 kept).
        ideas.findViewById(R.id.rl_media).performClick();
        // Runs the fragment change posted by the tab click so the rhymes search field exists
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        EditText search = ideas.findViewById(R.id.rhymes_search_view);
        search.setText("cat");
        // Fires the field's editor-action listener the way the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView heading = ideas.findViewById(R.id.heading);
        StandIns.await(() -> heading.getVisibility() == View.VISIBLE);
        assertEquals("Words that rhyme with cat", heading.getText().toString());
        // Requests the same rhyme list the screen received, so the grouping can be rebuilt here
        // and compared.
        List<RhymesModel> served = Apis.getClient().create(ApiInterface.class).getRhymes("getRhymes", "cat", "100").execute().body();
        // Position g in this array holds the words whose syllable count is g+1. For example,
        // served entries that(1), chat(1), habitat(3) give main_layout "that, chat" and
        // main_layouttsylable2 "habitat".
        int[] groups = {R.id.main_layout, R.id.main_layoutthree, R.id.main_layouttsylable2, R.id.main_layouttone};
        for (int g = 0; g < 4; g++) {
            List<String> expected = new ArrayList<>();
            // Only the first 50 served entries are grouped; Math.min keeps subList valid when
            // fewer than 50 come back.
            for (RhymesModel r : served.subList(0, Math.min(50, served.size()))) {
                if (r.getSyllables().equals(String.valueOf(g + 1))) expected.add(r.getWord());
            }
            assertEquals(String.join(", ", expected), ((TextView) ideas.findViewById(groups[g])).getText().toString());
            // Each shown word must end in "at" or "att" with no vowel, "w", "wh" or "qu" just
            // before that ending. So "cat" and "matt" pass, while "boat", "what" and "squat" fail.
            for (String w : expected) assertTrue(w, w.matches("[a-z]*(?<![aeiouw]|wh|qu)att?"));
            // Each word's link sits on that word, also when it occurs inside an earlier one ("hat" after "that").
            Spannable shown = (Spannable) ((TextView) ideas.findViewById(groups[g])).getText();
            // at is each word's start offset in the joined text; adding length+2 skips ", ". For
            // "that, hat", "that" starts at 0 and "hat" at 6. Offsets are used rather than
            // indexOf, because indexOf("hat") would return 1, inside "that".
            int at = 0;
            for (String w : expected) {
                // Exactly one link may cover the word, and it must start and end on the word's own
                // bounds.
                ClickableSpan[] links = shown.getSpans(at, at + w.length(), ClickableSpan.class);
                assertEquals(w, 1, links.length);
                assertEquals(w, at, shown.getSpanStart(links[0]));
                assertEquals(w, at + w.length(), shown.getSpanEnd(links[0]));
                at += w.length() + 2;
            }
        }
        // Requires at least one two-syllable rhyme, so the check for that group cannot pass with
        // an empty list.
        assertTrue(((TextView) ideas.findViewById(R.id.main_layoutthree)).getText().length() > 0);
        TextView oneSyllable = ideas.findViewById(R.id.main_layout);
        String rhyme = oneSyllable.getText().toString().split(", ")[0];
        // Only triggers the save; the test confirms it after leaving the tab, showing that the
        // store completes even when the rhymes fragment is replaced.
        tapWord(oneSyllable, rhyme);

        // J23: definitions of "love", its synonyms, and the definitions of a tapped synonym. The
        // rhymes tab is left before the tapped rhyme is stored; the rhyme still reaches the song.
        ideas.findViewById(R.id.rl_medias).performClick();
        // Forces the tab's fragment swap to complete now, so the rhyme is awaited only after the
        // rhymes tab is gone.
        ideas.getSupportFragmentManager().executePendingTransactions();
        StandIns.await(() -> list(account, songId, "rhymes").contains(rhyme));
        assertEquals(Arrays.asList(rhyme), list(account, songId, "rhymes"));
        View lookupTab = ideas.findViewById(R.id.frame);
        TextView dictionaryLabel = lookupTab.findViewById(R.id.tv_script);
        TextView thesaurusLabel = lookupTab.findViewById(R.id.tv_storyBoard);
        // The dictionary sub-tab starts selected, shown by a white label while the thesaurus label
        // is another colour.
        assertEquals(Color.WHITE, dictionaryLabel.getCurrentTextColor());
        assertNotEquals(Color.WHITE, thesaurusLabel.getCurrentTextColor());
        EditText lookup = ideas.findViewById(R.id.dict_search_view);
        lookup.setText("love");
        lookup.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = ideas.findViewById(R.id.rvdictionary);
        TextView looked = ideas.findViewById(R.id.textView);
        // Waits for both the bracketed search word and the list adapter, since the two are set
        // separately.
        StandIns.await(() -> "[love]".equals(looked.getText().toString()) && results.getAdapter() != null);
        // The shown list is capped at six definitions: 9 served give 6 rows, 4 served give 4.
        List<ModelforDictionary> defs = ApiClient.getClient().create(ApiInterface.class).getDefinitions("key").execute().body();
        assertEquals(Math.min(6, defs.size()), results.getAdapter().getItemCount());
        // Lays out the window so getChildAt(0) returns a bound row.
        layout(ideas);
        // Definitions are numbered from 1.
        assertEquals("1", ((TextView) results.getChildAt(0).findViewById(R.id.sequencetv)).getText().toString());
        assertEquals(defs.get(0).getText(), ((TextView) results.getChildAt(0).findViewById(R.id.tvtext)).getText().toString());
        lookup.setText("songwriter"); // a one-sense word shows its one definition
        lookup.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIns.await(() -> "[songwriter]".equals(looked.getText().toString()) && results.getAdapter().getItemCount() == 1);
        // Searches "love" again so the thesaurus tab looks up synonyms of "love".
        lookup.setText("love");
        lookup.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIns.await(() -> "[love]".equals(looked.getText().toString()));

        lookupTab.findViewById(R.id.rl_data2).performClick(); // the Thesaurus sub-tab
        // Selecting the thesaurus sub-tab swaps the label colours to gray and white.
        assertEquals(Color.GRAY, dictionaryLabel.getCurrentTextColor());
        assertEquals(Color.WHITE, thesaurusLabel.getCurrentTextColor());
        TextView title = ideas.findViewById(R.id.textViewtitle);
        // The "synonym:" title marks that thesaurus results have loaded.
        StandIns.await(() -> "synonym:".equals(title.getText().toString()));
        layout(ideas);
        String synonym = ((TextView) results.getChildAt(0).findViewById(R.id.wordtv)).getText().toString();
        // Tapping a synonym row copies it into the search field and loads its results.
        results.getChildAt(0).findViewById(R.id.lineartv).performClick();
        StandIns.await(() -> ("[" + synonym + "]").equals(looked.getText().toString()));
        assertEquals(synonym, lookup.getText().toString());
        assertTrue(results.getAdapter().getItemCount() > 0);
        // Switches to the thesaurus again and waits for textView2 before searching, so the next
        // search does not race the tab's own lookup.
        lookupTab.findViewById(R.id.rl_data2).performClick(); // a word the thesaurus doesn't know: no words
        StandIns.await(() -> ideas.findViewById(R.id.textView2).getVisibility() == View.VISIBLE);
        lookup.setText("songwritter");
        lookup.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIns.await(() -> "[songwritter]".equals(looked.getText().toString()));
        // The bracketed word shows that this search finished, and an empty list shows that the
        // word got no entries.
        assertEquals(0, results.getAdapter().getItemCount());

        // J24: My Ideas, from the editor's bottom menu, lists what was saved for the song.
        ((BottomNavigationView) editor.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.myidea);
        // The editor started in this test is still alive, so its menu can launch MyIdeas directly.
        MyIdeas mine = Robolectric.buildActivity(MyIdeas.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        // count() returns -1 until an adapter is set, so this waits for all three lists to be
        // filled.
        StandIns.await(() -> count(mine, R.id.rvwords) >= 0 && count(mine, R.id.rvphrases) >= 0 && count(mine, R.id.rvrhymes) >= 0);
        // One row per list shows that the rows saved under the other song's title are not listed.
        assertEquals(Arrays.asList(1, 1, 1), Arrays.asList(count(mine, R.id.rvwords), count(mine, R.id.rvphrases), count(mine, R.id.rvrhymes)));
        layout(mine);
        assertEquals(word, rowText(mine, R.id.rvwords));
        assertEquals(phrase, rowText(mine, R.id.rvphrases));
        assertEquals(rhyme, rowText(mine, R.id.rvrhymes));
    }

    @Test
    public void emptyRhymeSearchShowsItsError() {
        StandIns.startAll();
        // Only the song extras are given, and the songid "none" matches no song.
        GetIdeas ideas = Robolectric.buildActivity(GetIdeas.class,
                new Intent().putExtra("song", TITLE).putExtra("songid", "none")).setup().get();
        ideas.findViewById(R.id.rl_media).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText search = ideas.findViewById(R.id.rhymes_search_view);
        // Searching with the field empty must set the field's error and leave the progress view
        // and heading hidden.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Enter Valid Text", String.valueOf(search.getError()));
        assertEquals(View.GONE, ideas.findViewById(R.id.progressss).getVisibility());
        assertEquals(View.GONE, ideas.findViewById(R.id.heading).getVisibility());
        // A blank word is sent; the service's error status changes no group.
        search.setText(" ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIns.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(View.GONE, ideas.findViewById(R.id.heading).getVisibility());
    }

    /** Picks the Love mood, taps the first row shown and checks it is that mood's text in the table. */
    private static String tapFirstLoveIdea(GetIdeas ideas, String table) {
        // Runs pending main-thread work so the mood buttons and list are ready.
        shadowOf(Looper.getMainLooper()).idle();
        Button love = ideas.findViewById(R.id.love);
        love.performClick();
        // Love becomes the active mood and Desire does not, so the moods are exclusive.
        assertTrue(love.isActivated());
        assertFalse(ideas.findViewById(R.id.desire).isActivated());
        layout(ideas);
        RecyclerView list = ideas.findViewById(R.id.words_recycler_list);
        // Each list row is itself a TextView.
        TextView row = (TextView) list.getChildAt(0);
        String text = row.getText().toString();
        // Counting rows whose ZLOVE column equals the shown text proves that the row came from the
        // Love mood of the given table; try-with-resources closes the cursor.
        try (Cursor c = SWPDBUpdateHelper.getInstance().getDatabase().rawQuery(
                "SELECT COUNT(*) FROM " + table + " WHERE ZLOVE = ?", new String[]{text})) {
            c.moveToFirst();
            assertTrue(text, c.getInt(0) > 0);
        }
        row.performClick();
        return text;
    }

    /** What LinkMovementMethod does on a tap: select the word's span, then click it. */
    private static void tapWord(TextView view, String word) {
        Spannable text = (Spannable) view.getText();
        // indexOf finds the first occurrence, so callers pass a word that occurs nowhere earlier
        // in the text, such as the group's first word.
        int start = text.toString().indexOf(word);
        ClickableSpan[] spans = text.getSpans(start, start + word.length(), ClickableSpan.class);
        // Sets the selection before the click, as LinkMovementMethod does, so the span's handler
        // sees the same state as a real tap.
        Selection.setSelection(text, start, start + word.length());
        spans[0].onClick(view);
    }

    private static void layout(android.app.Activity a) {
        View root = a.getWindow().getDecorView();
        // Measures at a fixed 1080×1920 so RecyclerViews create their visible rows; idle then runs
        // any work posted during layout.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int count(MyIdeas a, int id) {
        RecyclerView rv = a.findViewById(id);
        // -1 marks a list whose adapter is not yet set, which differs from a set adapter with zero
        // items.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private static String rowText(MyIdeas a, int id) {
        // Reads the first row's tvvword text; this needs a prior layout() so the row exists.
        return ((TextView) ((RecyclerView) a.findViewById(id)).getChildAt(0).findViewById(R.id.tvvword)).getText().toString();
    }

    private static List<String> list(Account a, String songId, String key) {
        List<String> out = new ArrayList<>();
        // Holds the same lock that the server's request handling uses, so a song list is never
        // read in the middle of an update; a missing song or key gives an empty list.
        synchronized (StandIns.server().store()) { // the lock the stand-in's routes run under
            JsonObject song = a.songs().get(songId);
            if (song != null && song.has(key)) {
                for (com.google.gson.JsonElement e : (JsonArray) song.get(key)) out.add(e.getAsString());
            }
        }
        return out;
    }

    private static android.content.SharedPreferences prefs() {
        return ApplicationProvider.getApplicationContext().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
    }
}
