/*
 * Hosts the "ideas" screen for one song, chosen by the "song" and "songid" Intent extras. Four tab
 * containers each swap a fragment into R.id.frame and restyle all tabs to mark the chosen one.
 * When a fragment reports a new word or phrase, it is inserted into the local database on a
 * background task. All stored rows are then re-read and filtered to this song's title, and the
 * whole list is sent to the server through updatesong with the saved bearer token. Rhymes follow
 * the same read-filter-upload path, and rhyme lookups run in a headless RhymesTaskFragment that is
 * replaced on each request.
 */
package com.mellemex.sspai;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.Model.TwoStringModel;
import com.Model.UpdateSong;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mellemex.APIs.Api;
import com.mellemex.APIs.ApiInterface;
import com.mellemex.Dao.DatabaseClient;
import com.mellemex.Dao.NewPhrasesDao;
import com.mellemex.Dao.NewWordDao;
import com.mellemex.Dao.RhymeDao;
import com.mellemex.Fragment.GetIdeasDictionaryFragment;
import com.mellemex.Fragment.GetIdeasRhymesFragment;
import com.mellemex.Fragment.GetIdeasWordsPhrasesFragment;
import com.mellemex.Fragment.RhymesTaskFragment;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the listener interfaces of the words/phrases, rhymes and rhymes-task fragments, so
 * those fragments call back into this activity to store ideas and start lookups.
 */
public class GetIdeas extends AppCompatActivity implements GetIdeasWordsPhrasesFragment.OnWordsPhrasesInteractionListener,
        GetIdeasRhymesFragment.OnRhymesFragmentInteractionListener, RhymesTaskFragment.OnRhymesTaskListener{


    /**
     * Clickable tab containers. Their background is script_button for the selected tab and
     * script_button2 for the rest; each click handler resets all four.
     */
    RelativeLayout wordsTab, phrasesTab, rl_backk, rhymesTab, lookupTab;
    /**
     * tvsong shows the song title. Each of the four labels is white when its tab is selected and
     * gray otherwise.
     */
    TextView tvsong, wordsLabel, phrasesLabel, rhymesLabel, lookupLabel;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Fixed tag that lets performGetRhymesRequest find and replace the one headless rhymes task
     * fragment.
     */
    private static final String TAG_RHYMES_TASK_FRAGMENT = "rhymes_task_tag";

    /**
     * Song title from the launching Intent. Besides being displayed, it is the key that stored
     * word, phrase and rhyme rows are matched against with equals before upload.
     */
    String Song;
    /**
     * Replaced in onCreate by the "songid" extra, which is null when the Intent lacks it. It is
     * stored as each new row's status and is passed to every updatesong call.
     */
    String songid="";

    /**
     * Each list is cleared and rebuilt from the database right before an upload. Each upload sends
     * the full list for the song, not only the newly added item.
     */
    ArrayList<String>wordList = new ArrayList<>();
    ArrayList<String>phraseslist = new ArrayList<>();
    ArrayList<String>rhymeList = new ArrayList<>();
    /**
     * Read once in onCreate from the "accesstoken" preference, defaulting to an empty string. It
     * is prefixed with "Bearer " on every upload, so a token saved after onCreate is not picked up
     * until the activity is recreated.
     */
    String token;
    SharedPreferences sh;

    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_ideas);
        // Keeps the display awake while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Firebase is initialised before FirebaseAnalytics.getInstance is called on the next line.
        FirebaseApp.initializeApp(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        sh = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        token = sh.getString("accesstoken","");

        Intent intent = getIntent();
        // Both extras are read before any fragment is built, because songid is copied into
        // fragment arguments below.
        Song = intent.getStringExtra("song");
        songid = intent.getStringExtra("songid");

        wordsTab = findViewById(R.id.rl_data);
        phrasesTab = findViewById(R.id.rl_data2);
        rl_backk = findViewById(R.id.rl_backk);
        rhymesTab = findViewById(R.id.rl_media);
        lookupTab = findViewById(R.id.rl_medias);


        tvsong = findViewById(R.id.tvsong);
        wordsLabel = findViewById(R.id.tv_script);
        phrasesLabel = findViewById(R.id.tv_storyBoard);
        rhymesLabel = findViewById(R.id.tv_media);
        lookupLabel = findViewById(R.id.tv_medisa);
        tvsong.setText(Song);
        // Initial state matches the words tab: its label white, wordsTab drawn with script_button,
        // the other three with script_button2.
        wordsLabel.setTextColor(Color.WHITE);
        phrasesTab.setBackground(ContextCompat.getDrawable(GetIdeas.this, R.drawable.script_button2));
        rhymesTab.setBackground(ContextCompat.getDrawable(GetIdeas.this, R.drawable.script_button2));
        lookupTab.setBackground(ContextCompat.getDrawable(GetIdeas.this, R.drawable.script_button2));
        wordsTab.setBackground(ContextCompat.getDrawable(GetIdeas.this, R.drawable.script_button));

        // The first fragment shown gets only the song id. Unlike the words-tab click, no
        // params_view_type is put into its arguments.
        GetIdeasWordsPhrasesFragment scriptFragment = new GetIdeasWordsPhrasesFragment();
        Bundle bundle1 = new Bundle();

        FragmentManager manager1 = getSupportFragmentManager();
        bundle1.putString("songid",songid);

        scriptFragment.setArguments(bundle1);

        // replace drops whatever fragment is in R.id.frame. Every tab click below uses the same
        // container, so only one pane is shown at a time.
        manager1.beginTransaction()
                .replace(R.id.frame, scriptFragment)
                .commit();

        // Must run after the findViewById calls, since init attaches listeners to those fields.
        init();
    }

    public void init() {

        // The back control calls onBackPressed and then finish on the same activity.
        rl_backk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        // Rhymes tab: logs the "rhymes_pane" analytics event with no parameters, then shows the
        // rhymes fragment. That fragment gets the title text from tvsong as "SONG" rather than the
        // song id.
        rhymesTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("rhymes_pane", null);
                mFirebaseAnalytics.logEvent("rhymes_pane", null);

                GetIdeasRhymesFragment scriptFragment = new GetIdeasRhymesFragment();
                Bundle bundle1 = new Bundle();
                FragmentManager manager1 = getSupportFragmentManager();
                bundle1.putString("SONG", tvsong.getText().toString());
                scriptFragment.setArguments(bundle1);
                manager1.beginTransaction()
                        .replace(R.id.frame, scriptFragment)
                        .commit();

                // All four labels and backgrounds are set on every click, so the previously
                // selected tab is cleared whichever one it was.
                wordsLabel.setTextColor(Color.GRAY);
                phrasesLabel.setTextColor(Color.GRAY);
                rhymesLabel.setTextColor(Color.WHITE);
                lookupLabel.setTextColor(Color.GRAY);
                rhymesTab.setBackground(ContextCompat.getDrawable(GetIdeas.this, R.drawable.script_button));
                lookupTab.setBackground(ContextCompat.getDrawable(GetIdeas.this, R.drawable.script_button2));
                wordsTab.setBackground(ContextCompat.getDrawable(GetIdeas.this, R.drawable.script_button2));
                phrasesTab.setBackground(ContextCompat.getDrawable(GetIdeas.this, R.drawable.script_button2));
            }
        });
        // Words tab: logs "ideas_pane_words" and shows the shared words/phrases fragment with view
        // type 0 and the song id.
        wordsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("ideas_pane_words", null);
                mFirebaseAnalytics.logEvent("ideas_pane_words", null);
                GetIdeasWordsPhrasesFragment scriptFragment = new GetIdeasWordsPhrasesFragment();
                Bundle bundle1 = new Bundle();
                FragmentManager manager1 = getSupportFragmentManager();
                // view type 0: words
                bundle1.putInt("params_view_type", 0);
                bundle1.putString("songid",songid);

                scriptFragment.setArguments(bundle1);

                manager1.beginTransaction()
                        .replace(R.id.frame, scriptFragment)
                        .commit();
                wordsLabel.setTextColor(Color.WHITE);
                phrasesLabel.setTextColor(Color.GRAY);
                rhymesLabel.setTextColor(Color.GRAY);
                lookupLabel.setTextColor(Color.GRAY);
                wordsTab.setBackground(ContextCompat.getDrawable(GetIdeas.this, R.drawable.script_button));
                lookupTab.setBackground(ContextCompat.getDrawable(GetIdeas.this, R.drawable.script_button2));
                phrasesTab.setBackground(ContextCompat.getDrawable(GetIdeas.this, R.drawable.script_button2));
                rhymesTab.setBackground(ContextCompat.getDrawable(GetIdeas.this, R.drawable.script_button2));
            }
        });

        // Phrases tab: same fragment class as the words tab, told by view type 1 to act on
        // phrases.
        phrasesTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("ideas_pane_phrases", null);
                mFirebaseAnalytics.logEvent("ideas_pane_phrases", null);
                GetIdeasWordsPhrasesFragment scriptFragment = new GetIdeasWordsPhrasesFragment();
                Bundle bundle1 = new Bundle();
                // view type 1: phrases
                bundle1.putInt("params_view_type", 1);
                bundle1.putString("songid",songid);

                FragmentManager manager1 = getSupportFragmentManager();
                scriptFragment.setArguments(bundle1);
                manager1.beginTransaction()
                        .replace(R.id.frame, scriptFragment)
                        .commit();


                wordsLabel.setTextColor(Color.GRAY);
                phrasesLabel.setTextColor(Color.WHITE);
                rhymesLabel.setTextColor(Color.GRAY);
                lookupLabel.setTextColor(Color.GRAY);
                phrasesTab.setBackground(ContextCompat.getDrawable(GetIdeas.this, R.drawable.script_button));
                lookupTab.setBackground(ContextCompat.getDrawable(GetIdeas.this, R.drawable.script_button2));
                wordsTab.setBackground(ContextCompat.getDrawable(GetIdeas.this, R.drawable.script_button2));
                rhymesTab.setBackground(ContextCompat.getDrawable(GetIdeas.this, R.drawable.script_button2));
            }
        });

        // Lookup tab: shows the dictionary fragment with an empty arguments bundle, so it receives
        // neither the song nor its id.
        lookupTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("lookup_pane", null);
                mFirebaseAnalytics.logEvent("lookup_pane", null);
                GetIdeasDictionaryFragment scriptFragment = new GetIdeasDictionaryFragment();
                Bundle bundle1 = new Bundle();
                FragmentManager manager1 = getSupportFragmentManager();
                scriptFragment.setArguments(bundle1);
                manager1.beginTransaction()
                        .replace(R.id.frame, scriptFragment)
                        .commit();
                wordsLabel.setTextColor(Color.GRAY);
                phrasesLabel.setTextColor(Color.GRAY);
                rhymesLabel.setTextColor(Color.GRAY);
                lookupLabel.setTextColor(Color.WHITE);
                phrasesTab.setBackground(ContextCompat.getDrawable(GetIdeas.this, R.drawable.script_button2));
                lookupTab.setBackground(ContextCompat.getDrawable(GetIdeas.this, R.drawable.script_button));
                wordsTab.setBackground(ContextCompat.getDrawable(GetIdeas.this, R.drawable.script_button2));
                rhymesTab.setBackground(ContextCompat.getDrawable(GetIdeas.this, R.drawable.script_button2));
            }
        });
    }

    /**
     * Called by the words/phrases fragment. viewtype 0 stores a word, 1 stores a phrase, and any
     * other value does nothing. The chain is insert (background), then onPostExecute (main
     * thread), then a re-read of the table, then upload. Example: adding "midnight" as type 0
     * while Song is "Rain" inserts (song "Rain", word "midnight", status songid). Every "Rain"
     * word is then sent as {"words":[..., "midnight"]}.
     */
    @Override
    public void addWordPhrase(String wordphrases, int viewtype) {
        if (viewtype == 0) {
            // The local class captures wordphrases and viewtype from the enclosing call, so each
            // task saves the text it was created for.
            class SaveWord extends AsyncTask<Void, Void, Void> {
                @Override
                protected Void doInBackground(Void... voids) {
                    NewWordDao note = new NewWordDao();
                    note.setSong(Song);
                    note.setWord(wordphrases);
                    note.setStatus(songid);
                    DatabaseClient
                            .getInstance(getApplicationContext())
                            .getAppDatabase()
                            .taskDao()
                            .insertword(note);
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // The table is re-read only after the insert has finished, which guarantees
                    // the new word is in the uploaded list.
                    GetWordList(viewtype);
                    Toast.makeText(getApplicationContext(), "Word " + wordphrases + " added to my ideas", Toast.LENGTH_LONG).show();
                }
            }

            // An AsyncTask instance can be executed only once, so a new task is created for every
            // added item.
            SaveWord st = new SaveWord();
            st.execute();
        }
        // A separate if rather than else, but the two values are exclusive, so at most one branch
        // runs.
        if (viewtype == 1) {
            class SavePhrases extends AsyncTask<Void, Void, Void> {

                @Override
                protected Void doInBackground(Void... voids) {
                    NewPhrasesDao note = new NewPhrasesDao();
                    note.setSong(Song);
                    note.setPhrases(wordphrases);
                    note.setStatus(songid);
                    // Phrase rows carry the same song title and song-id status as word rows, only
                    // in the phrases table.
                    DatabaseClient.getInstance(getApplicationContext()).getAppDatabase()
                            .taskDao()
                            .insertphrases(note);
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // Runs after the phrase insert completes, so the refreshed list includes the
                    // new phrase before upload.
                    GetPhrases(viewtype);
                    Toast.makeText(getApplicationContext(), "Phrases " + wordphrases + " added to my ideas", Toast.LENGTH_LONG).show();

                }
            }

            SavePhrases sp = new SavePhrases();
            sp.execute();
        }
    }

    /**
     * Loads all words, keeps those for the current song in wordList, then uploads them.
     */
    private void GetWordList(int viewtype) {
        // The whole word table is read off the main thread; filtering to the current song happens
        // afterwards in onPostExecute.
        class Gett extends AsyncTask<Void, Void, ArrayList<NewWordDao>> {
            @Override
            protected ArrayList<NewWordDao> doInBackground(Void... voids) {
                return (ArrayList<NewWordDao>) DatabaseClient.getInstance(getApplicationContext()).getAppDatabase()
                        .taskDao()
                        .getnewword();
            }

            /**
             * Runs on the main thread, so wordList is only ever modified there.
             */
            @Override
            protected void onPostExecute(ArrayList<NewWordDao> tasks) {
                super.onPostExecute(tasks);
                wordList.clear();

                for (int i = 0; i < tasks.size(); i++) {
                    // A row is kept when its stored song text is the current title: a song whose
                    // title only contains this one keeps its own words.
                    if (tasks.get(i).getSong().equals(Song)) {
                        wordList.add(tasks.get(i).getWord());
                    }

                }
                // viewtype is passed through unchanged from addWordPhrase, so this always uploads
                // under "words" when reached from a saved word.
                AddServer(viewtype);
            }
        }

        Gett ct = new Gett();
        ct.execute();
    }

    /**
     * Mirrors GetWordList for the phrases table: it rebuilds phraseslist from rows whose song
     * equals Song and then uploads under "phrases".
     */
    private void GetPhrases(int viewtype) {
        class GetP extends AsyncTask<Void, Void, ArrayList<NewPhrasesDao>> {
            @Override
            protected ArrayList<NewPhrasesDao> doInBackground(Void... voids) {
                return (ArrayList<NewPhrasesDao>) DatabaseClient.getInstance(getApplicationContext())
                        .getAppDatabase()
                        .taskDao()
                        .getNewPhrases();
            }

            @Override
            protected void onPostExecute(ArrayList<NewPhrasesDao> tasks) {
                super.onPostExecute(tasks);

                // Clearing first means the list mirrors the database instead of growing with each
                // refresh.
                phraseslist.clear();

                for (int i = 0; i < tasks.size(); i++) {
                    if (tasks.get(i).getSong().equals(Song)) {
                        phraseslist.add(tasks.get(i).getPhrases());
                    }
                }
                AddServer(viewtype);
            }
        }
        GetP gp = new GetP();
        gp.execute();
    }

    /**
     * Loads all rhymes, keeps those for the current song in rhymeList, then uploads them through
     * AddRhymeServer.
     */
    private void GetRhyme() {
        // Reads the full rhyme table in the background; onPostExecute keeps only this song's
        // rhymes.
        class GetRhymr extends AsyncTask<Void, Void, ArrayList<RhymeDao>> {
            @Override
            protected ArrayList<RhymeDao> doInBackground(Void... voids) {
                return (ArrayList<RhymeDao>) DatabaseClient.getInstance(getApplicationContext())
                        .getAppDatabase()
                        .taskDao()
                        .getRhyme();
            }

            @Override
            protected void onPostExecute(ArrayList<RhymeDao> tasks) {
                super.onPostExecute(tasks);

                rhymeList.clear();

                for (int i = 0; i < tasks.size(); i++) {
                    if (tasks.get(i).getSong().equals(Song)) {
                        rhymeList.add(tasks.get(i).getRhyme());
                    }

                }
                // The upload starts only after rhymeList has been rebuilt on the main thread.
                AddRhymeServer();
            }
        }
        GetRhymr grr = new GetRhymr();
        grr.execute();
    }

/**
 * Sends {"rhymes":[...]} built from rhymeList to updatesong for this song. Unlike the word and
 * phrase uploads, a successful response here shows the server's message in a toast.
 */
private void AddRhymeServer(){
    MediaType parse = MediaType.parse("application/json; charset=utf-8");
    JSONObject jsonBody = new JSONObject();
    // JSONArray wraps each string of the list in order, so an empty list is sent as "rhymes": [].
    JSONArray jsArray = new JSONArray(rhymeList);
    try {
        jsonBody.put("rhymes", jsArray);
    } catch (JSONException e) {
        e.printStackTrace();
    }
    // The JSON text becomes the request body with the UTF-8 JSON media type parsed above.
    RequestBody body = RequestBody.create(parse, String.valueOf(jsonBody));
    Api.getClient()
            .create(ApiInterface.class)
            .updatesong(songid,"Bearer " + token,body)
            .enqueue(new Callback<UpdateSong>() {
                @Override
                public void onResponse(Call<UpdateSong> call, Response<UpdateSong> response) {
                    Log.e("signin url", String.valueOf(call.request().toString()));
                    if (response.isSuccessful()) {
                        // A successful rhyme upload shows body().getMessage() from the UpdateSong
                        // response.
                        Toast.makeText(GetIdeas.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(GetIdeas.this, "elseeeeee" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Call<UpdateSong> call, Throwable t) {
                    // Network or conversion errors land here, not in onResponse, and are logged
                    // and reported with a "Failure" toast.
                    Log.e("Filuresignup", String.valueOf(t));
                    Toast.makeText(GetIdeas.this, "Failure", Toast.LENGTH_SHORT).show();
                }
            });
}
    /**
     * viewtype 0 sends wordList under "words" and 1 sends phraseslist under "phrases". Any other
     * value sends nothing.
     */
    private void AddServer(int viewtype) {

        // Words branch: body {"words":[...]} from wordList. On success nothing is shown, and only
        // an unsuccessful HTTP status produces a toast.
        if (viewtype == 0) {
            MediaType parse = MediaType.parse("application/json; charset=utf-8");
            JSONObject jsonBody = new JSONObject();
            JSONArray jsArray = new JSONArray(wordList);
            try {
                jsonBody.put("words", jsArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(parse, String.valueOf(jsonBody));
            Api.getClient()
                    .create(ApiInterface.class)
                    .updatesong(songid,"Bearer " + token,body)
                    .enqueue(new Callback<UpdateSong>() {
                        @Override
                        public void onResponse(Call<UpdateSong> call, Response<UpdateSong> response) {
                            Log.e("signin url", String.valueOf(call.request().toString()));
                            // A failed status reports response.message(); a successful one stays
                            // silent, unlike the rhyme upload.
                            if (!response.isSuccessful()) {
                                Toast.makeText(GetIdeas.this, "elseeeeee" + response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        @Override
                        public void onFailure(Call<UpdateSong> call, Throwable t) {
                            Log.e("Filuresignup", String.valueOf(t));
                            Toast.makeText(GetIdeas.this, "Failure", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
        // Phrases branch: identical request except that phraseslist is sent under the "phrases"
        // key.
        if (viewtype == 1) {
            MediaType parse = MediaType.parse("application/json; charset=utf-8");
            JSONObject jsonBody = new JSONObject();
            JSONArray jsArray = new JSONArray(phraseslist);
            try {
                jsonBody.put("phrases", jsArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(parse, String.valueOf(jsonBody));
            Api.getClient()
                    .create(ApiInterface.class)
                    .updatesong(songid,"Bearer " + token,body)
                    .enqueue(new Callback<UpdateSong>() {
                        @Override
                        public void onResponse(Call<UpdateSong> call, Response<UpdateSong> response) {
                            Log.e("signin url", String.valueOf(call.request().toString()));
                            if (!response.isSuccessful()) {
                                Toast.makeText(GetIdeas.this, "elseeeeee" + response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        @Override
                        public void onFailure(Call<UpdateSong> call, Throwable t) {
                            Log.e("Filuresignup", String.valueOf(t));
                            Toast.makeText(GetIdeas.this, "Failure", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
    /**
     * Called by the rhymes fragment. The upload is built from the rhyme table rather than from the
     * passed text, so a rhyme is included only if it is already stored when GetRhyme reads the
     * table.
     */
    @Override
    public void addRhyme(String rhymes) {
        GetRhyme();
    }

    /**
     * Starts a rhyme lookup for keyword in a headless RhymesTaskFragment, added without a
     * container. Removing any earlier one with the same tag in the same transaction keeps at most
     * one such fragment attached. Example: requesting "fire" and then "light" leaves only the
     * "light" task fragment.
     */
    @Override
    public void performGetRhymesRequest(String keyword) {
        Fragment rhymesFragment = getSupportFragmentManager().findFragmentByTag(TAG_RHYMES_TASK_FRAGMENT);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (rhymesFragment != null) {
            fragmentTransaction.remove(rhymesFragment);
        }
        fragmentTransaction.add(RhymesTaskFragment.newInstance(keyword), TAG_RHYMES_TASK_FRAGMENT);
        fragmentTransaction.commit();

    }

    /**
     * These five RhymesTaskFragment callbacks have empty bodies, so task start, finish, results,
     * messages and progress changes cause no change in this activity.
     */
    @Override
    public void rhymesTaskStarted() {

    }

    @Override
    public void rhymesTaskFinished() {

    }

    @Override
    public void rhymesFetchTaskCompletedWithResult(ArrayList<TwoStringModel> result) {

    }

    @Override
    public void showMessage(String text) {

    }

    @Override
    public void showHideProgress(boolean show) {

    }
}
